package com.rt.shreenavdurga.UI;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved strings: the signed-in user's id, role, name and mobile, and the last opening
 * balance. A key never saved reads as "".
 */
public class SharePrefs {

    private static SharedPreferences prefs() {
        // One private preferences file, reached through MyApplication, which must already exist.
        return MyApplication.getInstance().getSharedPreferences("shreenavdurga", Context.MODE_PRIVATE);
    }

    public static String getSharePrefStringValue(String key) {
        return prefs().getString(key, "");
    }

    public static void savesharePrefStringValue(String key, String value) {
        // apply writes to disk in the background; a read straight after already sees the new
        // value.
        prefs().edit().putString(key, value).apply();
    }
}
