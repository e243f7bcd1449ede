/*
 * Gson model for the product list. Each Product carries id, name, image URL, oil number and type,
 * density, and lower and upper prices per litre and per ton, all as strings.
 */
package com.michael.jiayoule.api.response.data;

import java.util.List;

public class ProductListResponseData {
    private List<Product> productList;

    public List<Product> getProductList() {
        return productList;
    }

    public class Product {
        private String density;
        private String litreLowerPrice;
        /**
         * Gson binds by field name, so the Uper spelling must stay to match the reply's keys.
         */
        private String litreUperPrice;
        private String oilNumber;
        private String oilType;
        private String productID;
        private String productImageUrl;
        private String productName;
        /**
         * Lower and upper prices are separate strings; no range check or parsing happens here.
         */
        private String tonLowerPrice;
        private String tonUperPrice;

        public String getTonLowerPrice() {
            return tonLowerPrice;
        }

        public String getTonUperPrice() {
            return tonUperPrice;
        }

        public String getDensity() {
            return density;
        }

        public String getLitreLowerPrice() {
            return litreLowerPrice;
        }

        public String getLitreUperPrice() {
            return litreUperPrice;
        }

        public String getProductID() {
            return productID;
        }

        public String getProductImageUrl() {
            return productImageUrl;
        }

        public String getProductName() {
            return productName;
        }

        public String getOilNumber() {
            return oilNumber;
        }

        public String getOilType() {
            return oilType;
        }
    }
}
