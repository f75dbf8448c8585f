// Stand-in for Tencent MMKV (its native library has no JVM build): a store kept in the app's SharedPreferences named by the id.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

public class MMKV {

    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static MMKV mmkvWithID(String mmapID) {
        return new MMKV(Utils.getApp().getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    // Like MMKV, a key holds one value of any type: decoding it as another type gives the default.
    public long decodeLong(String key, long defaultValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public long decodeLong(String key) {
        return decodeLong(key, 0L);
    }

    public String decodeString(String key, String defaultValue) {
        Object value = prefs.getAll().get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public boolean encode(String key, long value) {
        prefs.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, String value) {
        prefs.edit().putString(key, value).apply();
        return true;
    }

    public void clearAll() {
        prefs.edit().clear().apply();
    }
}
