// Stand-in for JPush's JPushInterface: no push server is reached; the calls only log.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/** Push-service entry points the app calls; here they do nothing but log. */
public class JPushInterface {
    private static final String TAG = "JPushInterface";

    private JPushInterface() {
    }

    public static void init(Context context) {
        Log.d(TAG, "init (stand-in, no push service)");
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume (stand-in, no push service)");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause (stand-in, no push service)");
    }
}
