/*
 * Stand-in for the Baidu game SDK's analytics page (analytics are not rebuilt here): it logs each call.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAnalytics {
    public ActivityAnalytics(Activity activity) {
        Log.d(BDGameSDK.TAG, "ActivityAnalytics created");
    }

    public void onResume() {
        Log.d(BDGameSDK.TAG, "ActivityAnalytics onResume");
    }

    public void onPause() {
        Log.d(BDGameSDK.TAG, "ActivityAnalytics onPause");
    }
}
