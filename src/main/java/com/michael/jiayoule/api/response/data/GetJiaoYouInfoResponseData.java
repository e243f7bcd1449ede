/*
 * Gson model with an image URL and the oil number and type, all returned as plain strings.
 */
package com.michael.jiayoule.api.response.data;

public class GetJiaoYouInfoResponseData {
    private String imageUrl;
    private String oilNumber;
    private String oilType;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOilNumber() {
        return oilNumber;
    }

    public String getOilType() {
        return oilType;
    }
}
