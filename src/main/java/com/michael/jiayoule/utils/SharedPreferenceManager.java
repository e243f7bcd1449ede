/*
 * A lazily created singleton over the application's private SharedPreferences, where every call
 * names both the preference file and the key. Setters commit synchronously and return this, so
 * calls can be chained. Getters fall back to fixed defaults (null, 0 or false) when the key is
 * absent or the file name or key is empty, so a stored default cannot be told apart from a missing
 * entry; isContainsKey answers that question.
 */
package com.michael.jiayoule.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.michael.jiayoule.application.JiaYouLeApplication;

/**
 * Turns off the lint check for edits not followed by commit or apply for the whole class; every
 * edit below does end in commit().
 */
@SuppressLint("CommitPrefEdits")
public class SharedPreferenceManager {
    private SharedPreferenceManager() {

    }

    private static SharedPreferenceManager instance;

    /**
     * Creates the instance on the first call without locking; the class holds no state, so an
     * extra instance would behave the same.
     */
    public static SharedPreferenceManager getInstance(){
        if (instance == null){
            instance = new SharedPreferenceManager();
        }
        return instance;
    }

    /**
     * An empty file name or key writes nothing but still returns this, so a chain carries on
     * silently.
     */
    public  SharedPreferenceManager setStringValue(String  spName,String  key, String value){
        if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(spName)){
            // commit() writes synchronously on the calling thread; its success flag is ignored.
            JiaYouLeApplication.get().getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
        }
        return this;
    }
    public SharedPreferenceManager setBooleanValue(String  spName, String key, boolean value){
        if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(spName)){
            JiaYouLeApplication.get().getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
        }
        return this;
    }

    public SharedPreferenceManager setFloatValue(String  spName, String key, float value){
        if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(spName)){
            JiaYouLeApplication.get().getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putFloat(key, value).commit();
        }
        return this;
    }

    public  SharedPreferenceManager setIntValue(String  spName, String key, int value){
        if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(spName)){
            JiaYouLeApplication.get().getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();

        }
        return this;
    }

    public   SharedPreferenceManager setLongValue(String  spName, String key, long value){
        if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(spName)){
            JiaYouLeApplication.get().getSharedPreferences(spName, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
        }
        return this;
    }

    /**
     * Returns false both for a missing key and for an empty file name or key.
     */
    public   boolean isContainsKey(String  spName, String key){
        if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(spName)){
            return JiaYouLeApplication.get().getSharedPreferences(spName, Context.MODE_PRIVATE).contains(key);
        }
        return false;
    }


    /**
     * Removes every key in the named file, not only the keys written through this class.
     */
    public  SharedPreferenceManager reset(String spName) {
        if(!TextUtils.isEmpty(spName)) {
            JiaYouLeApplication.get()
                    .getSharedPreferences(spName, Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .commit();
        }
        return this;

    }

    public  SharedPreferenceManager removeKey(String  spName, String key) {
        if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(spName)){
            JiaYouLeApplication.get().getSharedPreferences(spName, Context.MODE_PRIVATE).edit().remove(key).commit();
        }
        return this;

    }



    /**
     * Returns null when the key is absent, when the file name or key is empty, or when the stored
     * value is itself null.
     */
    public  String getStringValue(String  spName,String key){
        String result=null;
        if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(spName)){
            result = JiaYouLeApplication.get().getSharedPreferences(spName, Context.MODE_PRIVATE).getString(key, null);
        }
        return result;
    }

    /**
     * Returns 0 for a missing key, so a stored 0 looks the same as an absent one.
     */
    public  float getFloatValue (String  spName,String key){
        float result=0;
        if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(spName)){
            result = JiaYouLeApplication.get().getSharedPreferences(spName, Context.MODE_PRIVATE).getFloat(key, 0);
        }
        return result;
    }


    /**
     * Returns false when the key is missing, the same value as a stored false.
     */
    public   boolean getBooleanValue(String  spName, String key){
        boolean result=false;
        if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(spName)){
            result = JiaYouLeApplication.get().getSharedPreferences(spName, Context.MODE_PRIVATE).getBoolean(key, false);
        }
        return result;
    }



    /**
     * Returns 0 for a missing key or invalid arguments.
     */
    public  long getLongValue(String  spName, String key){
        long result = 0;
        if(!TextUtils.isEmpty(key)&&!TextUtils.isEmpty(spName)){
            result = JiaYouLeApplication.get().getSharedPreferences(spName, Context.MODE_PRIVATE).getLong(key, 0);
        }
        return result;
    }


}
