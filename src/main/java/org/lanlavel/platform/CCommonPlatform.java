/*
 * Connects the game script's static *_Lua calls to the BDGameSDK login, account-switch, logout and
 * payment APIs, and sends SDK results back to the script side. Login and top-up requests are
 * posted to mPlatformHandler, whose handleMessage calls CallPlatformFun with id 0 or 1. Payment is
 * then moved again onto the activity's UI thread. Results reach DMXJniHelper through
 * mdmx.runOnGLThread, so those calls run on the GL thread. One shared instance from GetShared
 * holds the SDK helper objects and the last order id and price, and PreInit from the base class
 * must run first because it sets mdmx and mcontext.
 */
package org.lanlavel.platform;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

import org.lanlavel.lib.CGameConfig;
import org.lanlavel.lib.CKeyValue;
import org.lanlavel.lib.DMXJniHelper;

public class CCommonPlatform extends CCommonPlatformBase
{
    	/**
    	 * Message codes for mPlatformHandler; handleMessage maps them to CallPlatformFun ids 0 and
    	 * 1.
    	 */
    	public static final int MSG_LOG_IN = 1;
    	public static final int MSG_TOP_UP = 2;
 		/**
 		 * Created on the first GetShared call; every static *_Lua entry point and the handler go
 		 * through this one instance.
 		 */
 		private static CCommonPlatform commonplat = null;
		
		/**
		 * Filled by initSDK from CGameConfig; a missing appkey or appsecret entry leaves the
		 * earlier value in place.
		 */
		private static String appId = "";
		protected static String appKey = "";
		protected static String appSecret = "";
		private ActivityAdPage mActivityAdPage;
		private ActivityAnalytics mActivityAnalytics;
		/**
		 * Order id and price of the current top-up, written inside TopUp_ProMsg's Runnable just
		 * before buildOrderInfo reads them; each new top-up overwrites them.
		 */
		private String App_order = "";
		private int Price = 0;
		
		// 把登录/充值请求转到主线程处理
		private Handler mPlatformHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// The Handler uses the no-argument constructor, so this runs on the looper of the
				// thread that created the shared instance; a top-up carries its fields in
				// msg.getData().
				switch (msg.what) {
				case MSG_LOG_IN:
					CCommonPlatform.GetShared().CallPlatformFun(0, null);
					break;
				case MSG_TOP_UP:
					CCommonPlatform.GetShared().CallPlatformFun(1, msg.getData());
					break;
				default:
					break;
				}
			}
		};
		
        /**
         * Later calls return the same object, so its fields and handler are shared by every
         * caller.
         */
        public static CCommonPlatform GetShared()
        {
                if (commonplat == null) {
                	commonplat = new CCommonPlatform();
                }
                
                return commonplat;
        }
         
        @Override
        public void Destroy()
        {
            // The SDK is torn down first, then the ad page, then the float view shown after login
            // is closed; the null checks cover a Destroy that comes before PreInit or preInitSDK.
            BDGameSDK.destroy();
            if(mActivityAdPage != null){mActivityAdPage.onDestroy();}
            if(mdmx != null){BDGameSDK.closeFloatView(mdmx);}
        }
        
        /**
         * Id 0 starts login, id 1 unpacks the bundle written by TopUp, ids 1000 and 1001 forward
         * resume and pause to the ad page and analytics objects, and id 1003 forwards stop to the
         * ad page only; any other id does nothing. For id 1, bd must be non-null.
         */
        public void CallPlatformFun(int funid, Bundle bd) 
    	{
    		switch (funid) {
    		case 0:
    			this.Login_Msg();
    			break;
    		case 1:
    			 String count   	=bd.getString("count");	//商品数量
    			 String app_order 	=bd.getString("app_order");	//订单id号码
    			 String pname 		=bd.getString("pname");	//游戏名称
    			 // TopUp stored the price with putInt after casting the float, so it is read back
    			 // as an int; for example, 6.9 arrives here as 6.
    			 int price 			=bd.getInt("price");		//总价格
    			 String severName 	=bd.getString("severName");//区服名称
    			this.TopUp_ProMsg(count, app_order, pname, price, severName);
    			break;
    		case 1000:
    	    	 if (mActivityAdPage != null) {
    	             mActivityAdPage.onResume();
    	             Log.d("dmx", "[dmx]onResume mActivityAdPage") ;
    	         }
    	    	 if (mActivityAnalytics != null) {
      	             mActivityAnalytics.onResume();
     	             Log.d("dmx", "[dmx]onResume mActivityAnalytics") ;
    	         }
    			Log.d("dmx", "[dmx]onResume") ;
    			break;
     		case 1001:
    	    	 if (mActivityAdPage != null) {
                     mActivityAdPage.onPause();
                     Log.d("dmx", "[dmx]onPause mActivityAdPage");
                 }
    	    	 if (mActivityAnalytics != null) {
       	             mActivityAnalytics.onPause();
      	             Log.d("dmx", "[dmx]onPause mActivityAnalytics") ;
     	         }
    			Log.d("dmx", "[dmx]onPause");
    			break;
     		case 1003:
   	    	 if (mActivityAdPage != null) {
                    mActivityAdPage.onStop();
                    Log.d("dmx", "[dmx]onStop mActivityAdPage");
                }
			break; 
    		default: 
    			break; 
    		
    		}
    	}
        
        /**
         * Each static entry point forwards to the shared instance, so callers need no object
         * reference.
         */
        public static void Login_Lua()
        {
        	CCommonPlatform.GetShared().Login();
        }
        
        public static void AccountSwitch_Lua()
        {
        	CCommonPlatform.GetShared().AccountSwitch();
        }
        
        public static void TopUp_Lua( String count, String app_order, String pname, float price, String severName)
        {
        	CCommonPlatform.GetShared().TopUp(count, app_order, pname, price, severName);
        }
        
        public static void QuitGame_Lua()
        {
        	CCommonPlatform.GetShared().QuitGame();
        }
        
        public static void getUserCenter_lua(){
        	CCommonPlatform.GetShared().getUserCenter();
        }
        
        @Override
    	public void preInitSDK() {
    		    // Runs from PreInit once mdmx is set; these objects are later used by
    		    // CallPlatformFun ids 1000 to 1003 and by Destroy, and the onClose listener does
    		    // nothing.
    		    mActivityAnalytics = new ActivityAnalytics(mdmx);
    		    mActivityAdPage = new ActivityAdPage(mdmx, new ActivityAdPage.Listener() {
    		    	@Override
    		    	public void onClose() {
    		    	}
    		    });
        }
        
        @Override
    	public void initSDK() {
    		
    		appId = CGameConfig.appid;
    		CKeyValue kv = CGameConfig.GetValueByKey("appkey");
    		if(kv != null){
    			appKey = kv.m_StringValue;
    		}
    		kv = CGameConfig.GetValueByKey("appsecret");
    		if(kv != null){
    			appSecret = kv.m_StringValue;
    		}

    		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
    		// Integer.valueOf throws NumberFormatException if appId is empty or not a number, so
    		// CGameConfig.appid must hold digits before this runs.
    		mBDGameSDKSetting.setAppID(Integer.valueOf(appId));  // 设置百度移动游戏AppID
    		mBDGameSDKSetting.setAppKey(appKey);
    		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE); // 设置SDK运行环境

    		mBDGameSDKSetting.setOrientation(Utils.getOrientation(mdmx));
    		BDGameSDK.init(mdmx, mBDGameSDKSetting, new IResponse<Void>() {

                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                    // Success requests the announcement before the script callback; failure shows
                    // a toast but still calls SDK_init_callbackFun with an empty argument, so the
                    // script side is notified either way.
                    switch (resultCode) {
                    case 0:
                    	BDGameSDK.getAnnouncementInfo(mdmx);
                        CCommonPlatform.this.CallLuaFun("SDK_init_callbackFun","");
                        break;
                    default:
                        Toast.makeText(mdmx, "启动失败", Toast.LENGTH_LONG).show();
                        CCommonPlatform.this.CallLuaFun("SDK_init_callbackFun","");
                        break;
                    }
                }
            });
    		

    		Log.d("dmx", "[dmx]initSDK, initSDK is Client_Id " + appId) ;
    		// Logs only whether the key is set, not its value.
    		Log.d("dmx", "[dmx]initSDK, initSDK is Client__SECRET set: " + !TextUtils.isEmpty(appKey)) ;
    		// Both listeners are registered right after init is requested, without waiting for its
    		// callback.
    		this.setSuspendWindowChangeAccountListener();
    		this.setSessionInvalidListener();
    	}
        
        /**
         * Result 0, result -21 and any other code differ only in the toast text; each then calls
         * exitwaiting and then G_log_out through DMXJniHelper on the GL thread.
         */
        private void setSuspendWindowChangeAccountListener() {
            BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                    switch(resultCode) {
                        case 0:
                            Toast.makeText(mcontext, "切换账号登录成功" , Toast.LENGTH_LONG).show();
                            mdmx.runOnGLThread(new Runnable() {

    		    	        	@Override
    		    				public void run() { 
    		    	        		 DMXJniHelper.CallLuaFunction("exitwaiting");
    		 					     DMXJniHelper.CallLuaFunction("G_log_out");
    		    				}
    		    	        });
                            break;
                        case -21 :
                            Toast.makeText(mcontext, "切换账号登录失败" , Toast.LENGTH_LONG).show();
                            mdmx.runOnGLThread(new Runnable() {

    		    	        	@Override
    		    				public void run() { 
    		    	        		DMXJniHelper.CallLuaFunction("exitwaiting");
    		 					  	DMXJniHelper.CallLuaFunction("G_log_out");
    		    				}
    		    	        });
                            break;
                        default :
                            Toast.makeText(mcontext, "取消切换账号" , Toast.LENGTH_LONG).show();
                            mdmx.runOnGLThread(new Runnable() {

    		    	        	@Override
    		    				public void run() { 
    		    	        		DMXJniHelper.CallLuaFunction("exitwaiting");
    		 					    DMXJniHelper.CallLuaFunction("G_log_out");
    		    				}
    		    	        });
                            break;
                    }

                }
            });
        }

        /**
         * Only result code 0 is handled, by calling exitwaiting and then G_log_out on the GL
         * thread; every other code is ignored.
         */
        private void setSessionInvalidListener() {
            BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                    switch(resultCode) {
                    case 0 :
 					  	mdmx.runOnGLThread(new Runnable() {

 		    	        	@Override
 		    				public void run() { 
 		    	        		DMXJniHelper.CallLuaFunction("exitwaiting");
 		    	        		DMXJniHelper.CallLuaFunction("G_log_out");
 		    				}
 		    	        });
                        break;
                    }

                }
            });
        }
        
        /**
         * The SDK is not called here: posting MSG_LOG_IN makes handleMessage run Login_Msg on the
         * handler's thread.
         */
        public void Login()
    	{
    		Message msg = GetShared().mPlatformHandler.obtainMessage();
     		msg.what = MSG_LOG_IN;
    		msg.sendToTarget();
    	}
        
    	/**
    	 * The Runnable captures the two final parameters and passes them on unchanged on the GL
    	 * thread.
    	 */
    	public void CallLuaFun(final String FunName, final String param)
    	{
	        mdmx.runOnGLThread(new Runnable() {

	        	@Override
				public void run() { 
	        		DMXJniHelper.CallLuaFunctionOnePar(FunName, param);
				}
	        });
    	}
    	
    	public void CallLuaLoginCommon(final String uid, final String userName, final String sessionid)
    	{
	        mdmx.runOnGLThread(new Runnable() {

	        	@Override
				public void run() { 
	        		// userName fills both the second and fourth arguments of LoginCommon.
	        		DMXJniHelper.LoginCommon(uid, userName , sessionid , userName );
				}
	        });
    	}
        
        public void Login_Msg()
    	{
            // Result 0 reads the uid and access token, passes them to the script through
            // CallLuaLoginCommon and shows the float view; -20 and every other code only call
            // StopLoading_OnGL. In all cases a toast with the matching text follows.
            BDGameSDK.login(new IResponse<Void>() {
                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                    String msg = "";
                    switch (resultCode) {
                    case 0:
                        msg = "登录成功";
                        String _userId  = BDGameSDK.getLoginUid();
                        String _userSessionId = BDGameSDK.getLoginAccessToken();
                        // The uid is passed as both uid and userName, so LoginCommon receives it
                        // in three argument slots with the token in the third.
                        CCommonPlatform.this.CallLuaLoginCommon(_userId,_userId,_userSessionId);// lua 回调
                        BDGameSDK.showFloatView(mdmx);// 显示悬浮球
                        break;
                    case -20:
                        msg = "取消登录";
                        DMXJniHelper.StopLoading_OnGL();
                        break;
                    default:
                        msg = "登录失败";
                        DMXJniHelper.StopLoading_OnGL();
                        break;
                    }
                    Toast.makeText(mcontext, msg, Toast.LENGTH_LONG).show();
                }
            });
    	}
        
        public void AccountSwitch()
    	{
        	// Logout is called first; the new login runs later from the handler, after this method
        	// has returned.
        	BDGameSDK.logout();
        	this.Login();
    	}
        
        public void QuitGame()
    	{
        	// Logs out of the SDK, then calls G_log_out with an empty argument on the GL thread.
        	BDGameSDK.logout();
    		this.CallLuaFun("G_log_out","");
    	}
        
        /**
         * Empty body, so getUserCenter_lua has no effect.
         */
        public void getUserCenter()
    	{
    	}
        
        

        /**
         * Builds the payment request from the fields TopUp_ProMsg just set: a random UUID as
         * cooperator serial, a fixed product name, Price as the value given to setTotalPriceCent,
         * ratio 1, and App_order as extInfo. For example, Price 6 and App_order "A1" give a total
         * of 6 and extInfo "A1".
         */
        private PayOrderInfo buildOrderInfo() {

            String cpOrderId = UUID.randomUUID().toString();
            String goodsName = "钻石";
            String amount =String.valueOf(this.Price);
            int ratio = 1;
            String extInfo = App_order;

            if (TextUtils.isEmpty(amount)) {
                amount = "0";
            }
            PayOrderInfo payOrderInfo = new PayOrderInfo();
            payOrderInfo.setCooperatorOrderSerial(cpOrderId);
            payOrderInfo.setProductName(goodsName);
            long amountLong = Long.parseLong(amount);
            payOrderInfo.setTotalPriceCent(amountLong);
            payOrderInfo.setRatio(ratio);
            payOrderInfo.setExtInfo(extInfo);

            return payOrderInfo;
        }
        
        public void TopUp_ProMsg( String count, final String app_order, String pname, final int price, String severName)
        {
        	// The fields are set inside the Runnable, on the UI thread, right before
        	// buildOrderInfo, so the order built reflects this call's values.
        	mdmx.runOnUiThread(new Runnable() {
                 @Override
                 public void run() {
                  //创建订单

                      App_order = app_order;
                      Price = price;
                     PayOrderInfo payOrderInfo = buildOrderInfo();
                     if(payOrderInfo != null) {
                         BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
                             @Override
                             public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
                                 String resultStr = "";
                                 // Only a toast is shown and no result is sent to the script side;
                                 // a code outside the four cases leaves resultStr empty.
                                 switch (resultCode) {
                                 case 0:
                                     resultStr = "支付成功:" + resultDesc;
                                     break;
                                 case -30:
                                     resultStr = "取消支付";
                                     break;
                                 case -31:
                                     resultStr = "支付失败：" + resultDesc;
                                     break;
                                 case -32:
                                     resultStr = "订单已经提交，支付结果未知";
                                     break;
                                 default:
                                     break;
                                 }

                                 Toast.makeText(mcontext, resultStr, Toast.LENGTH_LONG).show();

                             }
                         });
                     }

                 }
             });
        }
       
        public void TopUp( String count, String app_order, String pname, float price, String severName)
    	{
    		// Packs the arguments under the keys CallPlatformFun reads back and posts MSG_TOP_UP;
    		// StopLoading_OnGL is called right after posting, before payment has started.
    		Message msg = GetShared().mPlatformHandler.obtainMessage();
     		msg.what = MSG_TOP_UP;
     		Bundle bundle = new Bundle();
     		bundle.putString("count" 	, count);	//商品数量
     		bundle.putString("app_order", app_order);	//订单id号码
     		bundle.putString("pname"	, pname);	//游戏名称
     		// The cast truncates toward zero: 6.9 becomes 6 and 0.5 becomes 0.
     		bundle.putInt("price"		, (int)price);	//价格
     		bundle.putString("severName", severName);//区服名称
     		msg.setData(bundle);
     		msg.sendToTarget();
     		DMXJniHelper.StopLoading_OnGL();
    	}
}
