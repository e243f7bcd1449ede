/*
 * Turns a whole response body into a CheckVersionResponseData with Gson. It does no resultCode
 * check, so a version reply is read as a bare object rather than through a ResultResponse wrapper.
 */
package com.michael.jiayoule.api.converfactory;

import com.google.gson.Gson;
import com.michael.jiayoule.api.response.data.CheckVersionResponseData;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class CheckVersionResponseConverter implements Converter<ResponseBody, CheckVersionResponseData> {

    public static final CheckVersionResponseConverter INSTANCE = new CheckVersionResponseConverter();

    @Override
    public CheckVersionResponseData convert(ResponseBody value) throws IOException {
        // string() reads the body to its end, so the body cannot be read again afterwards.
        String jsonString = value.string();
        Gson gson = new Gson();
        return gson.fromJson(jsonString, CheckVersionResponseData.class);
    }

}
