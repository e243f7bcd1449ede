/*
 * Reads three settings once from Android string resources and shares them through a single static
 * instance. init must run before getInstance, which otherwise returns null, and each later init
 * replaces the instance with freshly read values.
 */
package com.michael.jiayoule;

import android.content.Context;

public class ApplicationConfig implements JiaYouLeConfig {

    private static ApplicationConfig instance;

    private final String hostname;

    private final String httpsScheme;

    private final String realmName;

    private ApplicationConfig(Context context) {
        hostname = context.getString(R.string.hostname);
        httpsScheme = context.getString(R.string.httpsScheme);
        realmName = context.getString(R.string.realm_file_name);
    }

    public static void init(Context context) {
        instance = new ApplicationConfig(context);
    }

    public static ApplicationConfig getInstance() {
        return instance;
    }

    @Override
    public String getHostname() {
        return hostname;
    }

    @Override
    public String getHttpsScheme() {
        return httpsScheme;
    }

    @Override
    public String getRealmName() {
        return realmName;
    }
}
