/*
 * Turns a saved integer preference into the BDGameSDK screen orientation used when the SDK is
 * initialised.
 */
package org.lanlavel.platform;

import android.content.Context;

import com.baidu.gamesdk.BDGameSDKSetting;

public class Utils {
    /**
     * 从偏好设置读取横竖屏设置：1 为竖屏，其余为横屏。
     * @param mContext
     * @return
     */
    public static BDGameSDKSetting.Orientation getOrientation(Context mContext) {
        // An unset key reads as the default 0 and so gives LANDSCAPE, as does any value other than
        // 1, such as 2.
        int savedOrientation = PreferenceHelper.getIntValue(mContext, "ORIENTATION", 0);
        BDGameSDKSetting.Orientation mOrientation = BDGameSDKSetting.Orientation.LANDSCAPE;
        switch (savedOrientation) {
        case 1:
            mOrientation = BDGameSDKSetting.Orientation.PORTRAIT;
            break;
        default:
            mOrientation = BDGameSDKSetting.Orientation.LANDSCAPE;
            break;
        }
        return mOrientation;
    }
}
