/*
 * Returns the application's private "preferences" store, so every caller reads and writes the same
 * file.
 */
package com.lansaza.active.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * The app's preferences file that GetPreferencesValue reads.
 */
public class GetPreferences {

    public static SharedPreferences getPreferences() {
        return Utils.getApp().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }
}
