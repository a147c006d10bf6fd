/*
 * Stand-in for the Baidu game SDK (sign-in, billing and its float window are not rebuilt here).
 * It logs what it gets and answers at once: init and login with the codes a run sets (0 by
 * default), pay always unpaid (-31) unless a test sets its answer. The SDK's listeners are kept
 * where a run can fire them, as the float window and the session check would.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {
    public static final String TAG = "BDGameSDK";

    public static int initResultCode = 0;
    public static int loginResultCode = 0;
    private static int payResultCode = -31;

    public static IResponse<Void> changeAccountListener;
    public static IResponse<Void> sessionInvalidListener;

    private static String loginUid;
    private static String loginAccessToken;

    public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
        Log.d(TAG, "init appId=" + setting.appId + " appKey set: " + (setting.appKey != null && !setting.appKey.isEmpty())
                + " domain=" + setting.domain + " orientation=" + setting.orientation);
        response.onResponse(initResultCode, initResultCode == 0 ? "init ok" : "init failed", null);
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void setSessionInvalidListener(IResponse<Void> listener) {
        sessionInvalidListener = listener;
    }

    public static void login(IResponse<Void> response) {
        if (loginResultCode == 0) {
            loginUid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000L));
            loginAccessToken = UUID.randomUUID().toString().replace("-", "");
        }
        Log.d(TAG, "login answers " + loginResultCode);
        response.onResponse(loginResultCode, "login " + loginResultCode, null);
    }

    public static String getLoginUid() {
        return loginUid;
    }

    public static String getLoginAccessToken() {
        return loginAccessToken;
    }

    public static void logout() {
        Log.d(TAG, "logout");
        loginUid = null;
        loginAccessToken = null;
    }

    public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
        Log.d(TAG, "pay " + order + " answers " + payResultCode);
        response.onResponse(payResultCode, payResultCode == 0 ? "paid" : "not paid", order);
    }

    public static void getAnnouncementInfo(Activity activity) {
        Log.d(TAG, "getAnnouncementInfo");
    }

    public static void showFloatView(Activity activity) {
        Log.d(TAG, "showFloatView");
    }

    public static void closeFloatView(Activity activity) {
        Log.d(TAG, "closeFloatView");
    }

    public static void destroy() {
        Log.d(TAG, "destroy");
    }
}
