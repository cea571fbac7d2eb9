/*
 * Reads and writes single values of the private motorsShare preferences through one shared
 * instance, choosing the typed getter or setter from the runtime type of the value passed.
 */
package com.ralrarix.motorfans.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrarix.motorfans.MyApplication;

/**
 * Small values kept on the device in the app's "motorsShare" preferences. read returns a value of
 * the default's type.
 */
public class SharePrefrenceUtil {
    private static final SharePrefrenceUtil INSTANCE = new SharePrefrenceUtil();

    public static SharePrefrenceUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("motorsShare", Context.MODE_PRIVATE);
    }

    public Object read(String key, Object defaultValue) {
        SharedPreferences prefs = prefs();
        // If a key was stored with a different type than the default's, the typed getter throws
        // ClassCastException.
        if (defaultValue instanceof Boolean) return prefs.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return prefs.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return prefs.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return prefs.getFloat(key, (Float) defaultValue);
        // Any other default, such as a Double, is looked up as its toString text, and a null
        // default gives null when the key is absent.
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public void keep(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply writes to disk in the background; a null value goes in as a null string, which
        // SharedPreferences treats as removing the key.
        editor.apply();
    }
}
