/*
 * Retrofit factory that hands out the shared CheckVersionResponseConverter only when the requested
 * response type is exactly CheckVersionResponseData.
 */
package com.michael.jiayoule.api.converfactory;

import com.michael.jiayoule.api.response.data.CheckVersionResponseData;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class CheckVersionResponseConverterFactory extends Converter.Factory {

    public static final CheckVersionResponseConverterFactory INSTANCE = new CheckVersionResponseConverterFactory();

    public static CheckVersionResponseConverterFactory create() {
        return INSTANCE;
    }

    @Override
    public Converter<ResponseBody, CheckVersionResponseData> responseBodyConverter(Type type,
                                                                                Annotation[] annotations, Retrofit retrofit) {
        // This is an identity check on the Class object, so subclasses or generic wrappers of
        // CheckVersionResponseData do not match.
        if (type == CheckVersionResponseData.class) {
            return CheckVersionResponseConverter.INSTANCE;
        }
        // Returning null tells Retrofit this factory cannot handle the type, so it moves on to the
        // next registered factory.
        return null;
    }
}
