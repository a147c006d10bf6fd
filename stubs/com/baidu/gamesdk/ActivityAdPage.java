/*
 * Stand-in for the Baidu game SDK's ad page (ads are not rebuilt here): it logs each call.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAdPage {
    public interface Listener {
        void onClose();
    }

    /**
     * The listener is ignored here, so onClose never fires, unlike the SDK's ad page.
     */
    public ActivityAdPage(Activity activity, Listener listener) {
        Log.d(BDGameSDK.TAG, "ActivityAdPage created");
    }

    public void onResume() {
        Log.d(BDGameSDK.TAG, "ActivityAdPage onResume");
    }

    public void onPause() {
        Log.d(BDGameSDK.TAG, "ActivityAdPage onPause");
    }

    public void onStop() {
        Log.d(BDGameSDK.TAG, "ActivityAdPage onStop");
    }

    public void onDestroy() {
        Log.d(BDGameSDK.TAG, "ActivityAdPage onDestroy");
    }
}
