/*
 * Runs AppActivity under Robolectric against the stubbed Baidu SDK and Cocos2d-x bridge, and
 * checks each outcome through the log lines those classes write. BDGameSDK's tag records each SDK
 * call, and the bridge's tag records each Lua call as name(arg). The stubs' static codes, pay
 * answer and listeners outlive a test, so setUp resets them and the log. Work the platform posts
 * to the main looper runs only when idle() drains it, so checks on login and pay results come
 * after idle().
 */
package com.iskygame.xxhscz.Baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.baidu.gamesdk.BDGameSDK;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lanlavel.platform.CCommonPlatform;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private ActivityController<AppActivity> controller;

    @Before
    public void setUp() throws Exception {
        // Tests change these codes, so every test first sets them back to success.
        BDGameSDK.initResultCode = 0;
        BDGameSDK.loginResultCode = 0;
        // -31 is the unpaid answer, which TopUp tests expect unless they set another.
        setPayAnswer(-31);
        ShadowLog.clear();
    }

    private void start() {
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Clearing the log after setup drops the start-up lines (init, getAnnouncementInfo,
        // SDK_init_callbackFun), so a test sees only its own calls.
        ShadowLog.clear();
    }

    /** Only tests set the billing stand-in's answer, and only through this. */
    private static void setPayAnswer(int code) throws Exception {
        // payResultCode is private, so it is set through reflection.
        Field field = BDGameSDK.class.getDeclaredField("payResultCode");
        field.setAccessible(true);
        field.setInt(null, code);
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> lua() {
        return logs(Cocos2dxLuaJavaBridge.TAG);
    }

    /**
     * Returns the first SDK log line that starts with prefix, or null when none does; "init"
     * matches "init appId=...".
     */
    private static String sdkLog(String prefix) {
        for (String msg : logs(BDGameSDK.TAG)) {
            if (msg.startsWith(prefix)) {
                return msg;
            }
        }
        return null;
    }

    /**
     * Runs what was posted to the main looper, where the Handler given to PreInit posts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startUpInitsSdkWithShippedConfigAndCallsLua() {
        // The listeners are cleared first so the check at the end proves this start-up set them,
        // not an earlier test.
        BDGameSDK.changeAccountListener = null;
        BDGameSDK.sessionInvalidListener = null;
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("init appId=1000001 appKey set: true domain=RELEASE orientation=LANDSCAPE", sdkLog("init"));
        assertTrue(logs(BDGameSDK.TAG).contains("getAnnouncementInfo"));
        assertEquals(Arrays.asList("SDK_init_callbackFun()"), lua());
        assertTrue(BDGameSDK.changeAccountListener != null && BDGameSDK.sessionInvalidListener != null);
    }

    @Test
    public void loginSendsUidAndTokenToLua() {
        start();
        CCommonPlatform.Login_Lua();
        idle();
        String uid = BDGameSDK.getLoginUid();
        // The uid fills the first, second and fourth places and the access token the third, joined
        // by LoginCommon's commas.
        assertEquals(Arrays.asList("LoginCommon(" + uid + "," + uid + "," + BDGameSDK.getLoginAccessToken() + "," + uid + ")"), lua());
        assertTrue(logs(BDGameSDK.TAG).contains("showFloatView"));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountSwitchLogsOutAndLogsInAgain() {
        start();
        CCommonPlatform.AccountSwitch_Lua();
        idle();
        // The order shows the switch logs out before it logs in, and the float view is shown only
        // after login answers 0.
        assertEquals(Arrays.asList("logout", "login answers 0", "showFloatView"), logs(BDGameSDK.TAG));
        assertTrue(lua().get(0).startsWith("LoginCommon(" + BDGameSDK.getLoginUid() + ","));
    }

    @Test
    public void topUpStopsLoadingAndPaysTruncatedPriceUnpaid() {
        start();
        CCommonPlatform.TopUp_Lua("1", "order-7", "gem", 6.9f, "s1");
        // exitwaiting() is logged before idle() because runOnGLThread here is runOnUiThread, which
        // runs at once on the UI thread, and the test runs on that thread.
        assertEquals(Arrays.asList("exitwaiting()"), lua());
        idle();
        String pay = sdkLog("pay");
        // The price 6.9 reaches the order as 6 cents, truncated, with no scaling by 100; the
        // product name is replaced by a fixed one, and the serial is 36 UUID-shaped characters.
        assertTrue(pay, pay.matches("pay serial=[0-9a-f-]{36} product=钻石 cents=6 ratio=1 extInfo=order-7 answers -31"));
        assertEquals("支付失败：not paid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quitLogsOutAndTellsLua() {
        start();
        CCommonPlatform.QuitGame_Lua();
        // No idle() is needed here, because quitting logs out and calls Lua at once.
        assertEquals(Arrays.asList("logout"), logs(BDGameSDK.TAG));
        assertEquals(Arrays.asList("G_log_out()"), lua());
    }

    @Test
    public void accountChangedFromFloatWindowLogsOutInLua() {
        start();
        // The test fires the listener as the float window would, with answer 0.
        BDGameSDK.changeAccountListener.onResponse(0, "", null);
        assertEquals("切换账号登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("exitwaiting()", "G_log_out()"), lua());
    }

    @Test
    public void sessionExpiredLogsOutInLua() {
        start();
        BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
        assertEquals(Arrays.asList("exitwaiting()", "G_log_out()"), lua());
    }

    @Test
    public void lifecycleReachesAdAndAnalyticsPages() {
        start();
        controller.pause().stop();
        // Stop reaches only the ad page; analytics is given pause and resume but no stop.
        assertEquals(Arrays.asList("ActivityAdPage onPause", "ActivityAnalytics onPause", "ActivityAdPage onStop"), logs(BDGameSDK.TAG));
        ShadowLog.clear();
        controller.restart().resume();
        assertEquals(Arrays.asList("ActivityAdPage onResume", "ActivityAnalytics onResume"), logs(BDGameSDK.TAG));
        ShadowLog.clear();
        controller.pause().stop();
        controller.destroy();
        // Destroy logs the SDK's destroy, then the ad page's, then closes the float view.
        assertEquals(Arrays.asList("ActivityAdPage onPause", "ActivityAnalytics onPause", "ActivityAdPage onStop",
                "destroy", "ActivityAdPage onDestroy", "closeFloatView"), logs(BDGameSDK.TAG));
    }

    @Test
    public void startUpFailureToastsAndStillCallsLua() {
        // Even when init fails with -10, Lua's start-up callback still runs after the failure
        // toast.
        BDGameSDK.initResultCode = -10;
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("启动失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("SDK_init_callbackFun()"), lua());
    }

    @Test
    public void orientationPreferenceOneIsPortrait() {
        // A stored ORIENTATION of 1 gives PORTRAIT; with no value, start-up uses LANDSCAPE, as the
        // first test shows.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("ORIENTATION", 1).commit();
        Robolectric.buildActivity(AppActivity.class).setup();
        assertTrue(sdkLog("init").endsWith("orientation=PORTRAIT"));
    }

    @Test
    public void loginCancelAndFailureStopLoading() {
        start();
        // Answer -20 counts as a cancel and -1 as a failure, and each stops loading once, hence
        // the two exitwaiting() calls.
        BDGameSDK.loginResultCode = -20;
        CCommonPlatform.Login_Lua();
        idle();
        assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
        BDGameSDK.loginResultCode = -1;
        CCommonPlatform.Login_Lua();
        idle();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("exitwaiting()", "exitwaiting()"), lua());
    }

    @Test
    public void payAnswersPickTheToast() throws Exception {
        start();
        // Answer 5 matches none of the known codes yet still shows a toast with empty text;
        // without a new toast, the latest one would still read the -32 text.
        int[] codes = {0, -30, -32, 5};
        String[] toasts = {"支付成功:paid", "取消支付", "订单已经提交，支付结果未知", ""};
        for (int i = 0; i < codes.length; i++) {
            setPayAnswer(codes[i]);
            CCommonPlatform.TopUp_Lua("1", "o", "gem", 600f, "s1");
            idle();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void accountChangeFailureAndCancelAlsoLogOut() {
        start();
        // Answers -21 and -22 each stop loading and then log out in Lua, as answer 0 does.
        BDGameSDK.changeAccountListener.onResponse(-21, "", null);
        assertEquals("切换账号登录失败", ShadowToast.getTextOfLatestToast());
        BDGameSDK.changeAccountListener.onResponse(-22, "", null);
        assertEquals("取消切换账号", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("exitwaiting()", "G_log_out()", "exitwaiting()", "G_log_out()"), lua());
    }

    @Test
    public void sessionAnswerOtherThanZeroIsIgnoredAndSoIsUnknownPlatformId() {
        start();
        // A session answer other than 0 does nothing, and platform id 999 does nothing either, not
        // even a log line.
        BDGameSDK.sessionInvalidListener.onResponse(-1, "", null);
        CCommonPlatform.GetShared().CallPlatformFun(999, null);
        assertTrue(lua().isEmpty());
        assertTrue(ShadowLog.getLogs().isEmpty());
    }
}
