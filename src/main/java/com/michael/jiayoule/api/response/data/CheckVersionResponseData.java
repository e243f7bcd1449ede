/*
 * Gson model for the version-check reply, read by CheckVersionResponseConverter straight from the
 * body rather than through a ResultResponse envelope.
 */
package com.michael.jiayoule.api.response.data;

import java.util.List;

public class CheckVersionResponseData {

    private String apkDownloadUrl;
    /**
     * The force-update flag and versionCode stay strings, so comparing versions needs parsing by
     * the caller.
     */
    private String isForceUpdate;
    private String versionCode;
    private String versionName;
    private List<String> updateContent;

    public String getApkDownloadUrl() {
        return apkDownloadUrl;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public List<String> getUpdateContent() {
        return updateContent;
    }
}
