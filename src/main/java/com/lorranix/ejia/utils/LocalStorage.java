/*
 * Key-value store over one private SharedPreferences file named after the package. getInstance
 * creates a single instance lazily, from the first context passed, and reuses it afterwards.
 * Writes are ignored, and reads return null, when the key is null or empty.
 */
package com.lorranix.ejia.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStorage {
    private SharedPreferences sharedPreferences;
    private static LocalStorage localStorage = null;

    private LocalStorage(Context context) {
        String packageName = context.getPackageName();
        sharedPreferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
    }

    public static LocalStorage getInstance(Context context) {
        // This check is not synchronized, and any later context argument is ignored.
        if (localStorage == null) {
            localStorage = new LocalStorage(context);
        }
        return localStorage;
    }

    public boolean hasKey(String key) {
        if (key == null || key.equals("")) {
            return false;
        }
        return sharedPreferences.contains(key);
    }

    public void putBoolean(String key, Boolean value) {
        // A Boolean is never equal to the empty string, so only a null value is skipped. commit
        // writes synchronously, and its result is dropped.
        if (key == null || key.equals("") || value == null || value.equals("")) {
            return;
        }
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public Boolean getBoolean(String key) {
        if (key == null || key.equals("")) {
            return null;
        }
        // An absent key reads as false, so a stored false can be told apart from a missing key
        // only with hasKey.
        return sharedPreferences.getBoolean(key, false);
    }


    public void putString(String key, String value) {
        // Empty values are dropped, so this method cannot overwrite an entry with the empty
        // string.
        if (key == null || key.equals("") || value == null || value.equals("")) {
            return;
        }
        sharedPreferences.edit().putString(key, value).commit();
    }

    public String getString(String key, String... defaultValue) {
        if (key == null || key.equals("")) {
            return null;
        }
        String value;
        // Only the first optional default is used. With no default, a missing key returns the
        // empty string.
        if (defaultValue.length >= 1) {
            value = defaultValue[0];
        } else {
            value = "";
        }
        return sharedPreferences.getString(key, value);
    }
}
