/*
 * Passes Java calls to global Lua functions through the Cocos2d-x bridge, always with one string
 * argument, which is "" for calls that need none.
 */
package org.lanlavel.lib;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Java's way into the game's Lua. Except StopLoading_OnGL, callers are already on the GL thread.
 */
public class DMXJniHelper
{
	public static void CallLuaFunctionOnePar(String FunName, String param)
	{
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(FunName, param);
	}
	
	public static void CallLuaFunction(String FunName)
	{
		CallLuaFunctionOnePar(FunName, "");
	}
	
	/**
	 * Lua's LoginCommon gets its four values in one string, separated by commas.
	 */
	public static void LoginCommon(String uid, String userName, String sessionId, String nickName)
	{
		// For example, uid "42", userName "42", sessionId "tok" and nickName "42" give
		// LoginCommon("42,42,tok,42").
		CallLuaFunctionOnePar("LoginCommon", uid + "," + userName + "," + sessionId + "," + nickName);
	}
	
	/**
	 * Stops the game's loading indicator. Called off the GL thread, so it goes through runOnGLThread.
	 */
	public static void StopLoading_OnGL()
	{
		// The context is cast to the activity because only the activity has runOnGLThread.
		Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
		activity.runOnGLThread(new Runnable() {
			
			@Override
			public void run() {
				CallLuaFunction("exitwaiting");
			}
		});
	}
}
