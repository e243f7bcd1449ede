package com.michael.jiayoule.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import cn.jpush.android.api.JPushInterface;

import com.michael.jiayoule.ApplicationConfig;
import com.michael.jiayoule.api.response.data.LoadDistrictsResponseData;
import com.michael.jiayoule.component.AppComponent;
import com.michael.jiayoule.component.DaggerAppComponent;
import com.michael.jiayoule.modules.AppModule;
import com.michael.jiayoule.utils.SharedPreferenceManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.List;

/**
 * Holds the app-wide singletons (configuration, image loader, push, AppComponent) and the session
 * of the signed-in user. The session lives in memory only; BasePresenter also saves the account,
 * token and password in SharedPreferences.
 */
public class JiaYouLeApplication extends Application {

    private static JiaYouLeApplication instance;

    private AppComponent appComponent;

    private String token;
    private String role;
    private String balance;
    private String phoneNumber;
    private String password;

    /**
     * Last location fix, as String.valueOf(double); null until the first fix.
     */
    private String latitude;
    private String longitude;

    /**
     * District tree used by Utils.convertDistrict; null until loaded.
     */
    private List<LoadDistrictsResponseData.Province> provinceList;

    /**
     * Set first in onCreate, because the JiaYouLeError enum resolves its strings through it.
     */
    public static JiaYouLeApplication get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        ApplicationConfig.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        JPushInterface.init(this);
        // ApplicationConfig must be set first: AppModule reads the hostname from it.
        appComponent = DaggerAppComponent.builder().appModule(new AppModule()).build();

        startService(new Intent(this, CheckVersionService.class));
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    public Context getContext() {
        return this;
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height in pixels of the panels that slide up from the bottom: half the screen.
     */
    public int getBottomPopupWindowHeight() {
        return getResources().getDisplayMetrics().heightPixels / 2;
    }

    /**
     * Folder for camera shots and cropped portraits, created if missing. It is on external storage
     * when that is available, so the camera app can write into it.
     */
    public String getPortraitDir() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public void setCurrentAccountInfo(String account, String token) {
        this.phoneNumber = account;
        this.token = token;
    }

    /**
     * Forgets the signed-in user. The saved token and password are removed too, so the login
     * screen does not sign in again by itself; the saved phone number stays to prefill the form.
     */
    public void clearUser() {
        token = null;
        role = null;
        balance = null;
        phoneNumber = null;
        password = null;
        SharedPreferenceManager.getInstance()
                .removeKey(JiaYouLeConstants.SHARED_PREFERENCE_NAME, JiaYouLeConstants.SIGNED_UP_ACCOUNT_TOKEN_SHARED_PREFERENCE_KEY)
                .removeKey(JiaYouLeConstants.SHARED_PREFERENCE_NAME, JiaYouLeConstants.SIGNED_UP_ACCOUNT_PASSWORD_SHARED_PREFERENCE_KEY);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public List<LoadDistrictsResponseData.Province> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<LoadDistrictsResponseData.Province> provinceList) {
        this.provinceList = provinceList;
    }
}
