/*
 * Exposes host name, HTTPS scheme and realm name as plain strings.
 */
package com.michael.jiayoule;

public interface JiaYouLeConfig {
    String getHostname();

    String getHttpsScheme();

    String getRealmName();
}
