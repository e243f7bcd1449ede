package com.michael.jiayoule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.michael.jiayoule.api.response.data.LoadDistrictsResponseData;
import com.michael.jiayoule.application.JiaYouLeApplication;
import com.michael.jiayoule.application.JiaYouLeConstants;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * App-wide helpers that work through the application context. Not to be confused with
 * ui.utils.Utils, which holds view helpers.
 */
public class Utils {

    private static final String TAG = "Utils";

    /**
     * Pixel count a picture is decoded to at most before compressing, about 1600 x 1200.
     */
    private static final int MAX_DECODE_PIXELS = 1600 * 1200;

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) JiaYouLeApplication.get()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Turns [provinceCode, cityCode, countyCode] into "province city county" with the cached
     * district tree. Levels that are missing or not found are left out, so the result is empty
     * while the tree is not loaded.
     */
    public static String convertDistrict(List<String> codes) {
        List<String> names = new ArrayList<>();
        List<LoadDistrictsResponseData.Province> provinceList = JiaYouLeApplication.get().getProvinceList();
        if (codes == null || provinceList == null) {
            return "";
        }
        for (LoadDistrictsResponseData.Province province : provinceList) {
            if (codes.size() > 0 && codes.get(0).equals(province.getProviceCode())) {
                names.add(province.getProviceName());
                if (province.getCityList() == null) {
                    break;
                }
                for (LoadDistrictsResponseData.City city : province.getCityList()) {
                    if (codes.size() > 1 && codes.get(1).equals(city.getCityCode())) {
                        names.add(city.getCityName());
                        if (city.getCountyList() == null) {
                            break;
                        }
                        for (LoadDistrictsResponseData.County county : city.getCountyList()) {
                            if (codes.size() > 2 && codes.get(2).equals(county.getCountyCode())) {
                                names.add(county.getCountyName());
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        return TextUtils.join(" ", names);
    }

    /**
     * ANDROID_ID, or when the device has none a random id generated once and kept in
     * SharedPreferences.
     */
    public static String getDeviceUniqueId() {
        String id = Settings.Secure.getString(JiaYouLeApplication.get().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferenceManager manager = SharedPreferenceManager.getInstance();
        id = manager.getStringValue(JiaYouLeConstants.SHARED_PREFERENCE_NAME, "device_unique_id_shared_preference_key");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            manager.setStringValue(JiaYouLeConstants.SHARED_PREFERENCE_NAME, "device_unique_id_shared_preference_key", id);
        }
        return id;
    }

    /**
     * Returns srcPath when the file is at most maxBytes long. Otherwise the picture is decoded
     * (sampled down when very large), saved as a JPEG of at most maxBytes at dstPath, and dstPath
     * is returned; srcPath again if that fails. Runs on the caller's thread.
     */
    public static String compressPic(String srcPath, String dstPath, int maxBytes) {
        if (new File(srcPath).length() <= maxBytes) {
            return srcPath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sampleSize = 1;
        while ((long) options.outWidth * options.outHeight / ((long) sampleSize * sampleSize) > MAX_DECODE_PIXELS) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        boolean saved = compressBitmapAndSave(bitmap, dstPath, maxBytes);
        bitmap.recycle();
        return saved ? dstPath : srcPath;
    }

    /**
     * Writes the bitmap to path as a JPEG of at most maxBytes, lowering the quality from 90 to 10
     * and then halving the size until it fits. The file is complete when this returns.
     */
    public static boolean compressBitmapAndSave(Bitmap bitmap, String path, int maxBytes) {
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap current = bitmap;
        while (true) {
            int quality = 90;
            out.reset();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (out.size() > maxBytes && quality > 10) {
                quality -= 10;
                out.reset();
                current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            if (out.size() <= maxBytes || current.getWidth() < 2 || current.getHeight() < 2) {
                break;
            }
            Bitmap smaller = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
            if (current != bitmap) {
                current.recycle();
            }
            current = smaller;
        }
        if (current != bitmap) {
            current.recycle();
        }
        OutputStream file = null;
        try {
            file = new FileOutputStream(path);
            out.writeTo(file);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "cannot write " + path, e);
            return false;
        } finally {
            closeQuietly(file);
        }
    }

    /**
     * The file's bytes in Base64 without line breaks, or null when it cannot be read.
     */
    public static String getBase64(String filePath) {
        InputStream in = null;
        try {
            in = new FileInputStream(filePath);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + filePath, e);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
