/*
 * Carries the URL string of an uploaded head image.
 */
package com.michael.jiayoule.api.response.data;

public class UploadHeadResponseData {

    private String headUrl;

    public String getHeadUrl() {
        return headUrl;
    }
}
