// Stand-in for Umeng's MobclickAgent: no analytics are collected; every call does nothing.
package com.umeng.analytics;

import android.content.Context;

/** Analytics hooks the app calls; here they do nothing. */
public class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }
}
