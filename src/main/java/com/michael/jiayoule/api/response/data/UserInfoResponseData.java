/*
 * Holds a user's profile as strings: identity, contact details, vehicle details and account
 * figures such as amount and litres. No field is assigned here, and every value is only read
 * through its getter.
 */
package com.michael.jiayoule.api.response.data;

public class UserInfoResponseData {

    private String IMEI;

    private String amount;

    private String brand;

    private String carTeamID;

    private String createDate;

    private String headUrl;

    private String litres;

    private String name;

    private String plate;

    /**
     * A string in the same form as the ROLE_ constants "1" to "4", which
     * OrderStatus.getOrderStatusByRole compares against.
     */
    private String role;

    private String soure;

    private String tel;

    private String userID;

    public String getIMEI() {
        return IMEI;
    }

    public String getAmount() {
        return amount;
    }

    public String getBrand() {
        return brand;
    }

    public String getCarTeamID() {
        return carTeamID;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getLitres() {
        return litres;
    }

    public String getPlate() {
        return plate;
    }

    public String getRole() {
        return role;
    }

    public String getSoure() {
        return soure;
    }

    public String getTel() {
        return tel;
    }

    public String getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
