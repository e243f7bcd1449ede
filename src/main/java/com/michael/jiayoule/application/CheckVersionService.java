package com.michael.jiayoule.application;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.michael.jiayoule.api.ApiManager;
import com.michael.jiayoule.api.response.ResultResponse;
import com.michael.jiayoule.api.response.data.CheckVersionResponseData;
import com.michael.jiayoule.component.DaggerDataProviderComponent;
import com.michael.jiayoule.rxbus.RxBus;
import com.michael.jiayoule.rxbus.event.UpdateVersionEvent;

import javax.inject.Inject;

/**
 * Asks the server for the latest version once per start. When it is newer than the installed one,
 * an UpdateVersionEvent is posted on the main thread; BasePresenter shows it as the update dialog.
 */
public class CheckVersionService extends IntentService {

    private static final String TAG = "CheckVersionService";

    @Inject
    ApiManager apiManager;

    public CheckVersionService() {
        super("CheckVersionService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerDataProviderComponent.builder()
                .appComponent(JiaYouLeApplication.get().getAppComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            ResultResponse<CheckVersionResponseData> response = apiManager.checkVersion().execute().body();
            if (response == null || response.getData() == null) {
                Log.w(TAG, "no version data");
                return;
            }
            CheckVersionResponseData data = response.getData();
            int latestCode = Integer.parseInt(data.getVersionCode());
            int installedCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            if (latestCode > installedCode) {
                final UpdateVersionEvent event = new UpdateVersionEvent(data.getApkDownloadUrl(),
                        data.getIsForceUpdate(), data.getUpdateContent(), data.getVersionName());
                // Handlers update the UI, so the event is delivered on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.getDefault().post(event);
                    }
                });
            }
        } catch (Exception e) {
            Log.e(TAG, "version check failed", e);
        }
    }
}
