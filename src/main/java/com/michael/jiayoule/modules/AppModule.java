/*
 * Dagger module that builds the app-wide API client and supplies the application context.
 * provideApiManager puts an OkHttp client with short timeouts, no retry and, in debug builds only,
 * body logging under a Retrofit instance. That instance uses RxJava call adaptation and a response
 * converter fed by a customised Gson, and it returns the generated ApiManager implementation. Both
 * provides methods are application-scoped, so a component hands out one shared instance of each.
 */
package com.michael.jiayoule.modules;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.michael.jiayoule.ApplicationConfig;
import com.michael.jiayoule.BuildConfig;
import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.converfactory.ResponseConverterFactory;
import com.michael.jiayoule.api.converfactory.serializer.IntegerDefault0Serializer;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.scopes.ApplicationScope;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

@dagger.Module
public class AppModule {
    /**
     * Both timeouts are in milliseconds, as passed below with TimeUnit.MILLISECONDS: a connect or
     * a read that stalls for 3000 ms fails after three seconds.
     */
    private final long CONNECT_TIMEOUT = 3000;
    private final long READ_TIMEOUT = 3000;

    @ApplicationScope
    @Provides
    public ApiManager provideApiManager() {
        OkHttpClient okHttpClient = new OkHttpClient();
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        // Connection failures are not retried, so a failed request surfaces as an error at once
        // instead of being repeated.
        builder.retryOnConnectionFailure(false)
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);
        if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(ApplicationConfig.getInstance().getHostname())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ResponseConverterFactory.create(buildGson()))
                .callFactory(builder.build()); //set custom okhttp

        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(ApiManager.class);
    }

    private Gson buildGson() {
        // Dates use this fixed pattern, and the serializer is registered for both boxed Integer
        // and primitive int, so fields of either kind go through it.
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(Integer.class, new IntegerDefault0Serializer())
                .registerTypeAdapter(int.class, new IntegerDefault0Serializer())
                .create();
    }

    @ApplicationScope
    @Provides
    public Context provideContext() {
        return JiaYouLeApplication.get().getContext();
    }
}
