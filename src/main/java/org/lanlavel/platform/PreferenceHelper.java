/*
 * Reads an int from the app's default shared preferences and gives defValue when the key is
 * absent.
 */
package org.lanlavel.platform;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The app's saved settings.
 */
public class PreferenceHelper {
    public static int getIntValue(Context mContext, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(key, defValue);
    }
}
