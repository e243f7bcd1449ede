/*
 * Gson model for the login reply, holding amount, role, token and user ID, all as strings. userID
 * binds only to that exact key.
 */
package com.michael.jiayoule.api.response.data;

public class LoginResponseData {
    private String amount;
    private String role;
    private String token;
    private String userID;

    public String getAmount() {
        return amount;
    }

    public String getRole() {
        return role;
    }

    public String getToken() {
        return token;
    }

    public String getUserID() {
        return userID;
    }
}
