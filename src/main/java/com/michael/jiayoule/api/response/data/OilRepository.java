/*
 * Gson model for one oil depot entry: address, carStore and oilDepotStore values, depot id and
 * name, oil number and type, product name and telephone, all as raw strings.
 */
package com.michael.jiayoule.api.response.data;

public class OilRepository {
    private String address;
    private String carStore;
    /**
     * The class has no nesting and no setters. Gson fills every field by name, and missing keys
     * stay null.
     */
    private String depotId;
    private String oilDepotName;
    private String oilDepotStore;
    private String oilNumber;
    private String oilType;
    private String productName;
    private String telephone;

    public String getAddress() {
        return address;
    }

    public String getCarStore() {
        return carStore;
    }

    public String getDepotId() {
        return depotId;
    }

    public String getOilDepotName() {
        return oilDepotName;
    }

    public String getOilDepotStore() {
        return oilDepotStore;
    }

    public String getOilNumber() {
        return oilNumber;
    }

    public String getOilType() {
        return oilType;
    }

    public String getProductName() {
        return productName;
    }

    public String getTelephone() {
        return telephone;
    }
}
