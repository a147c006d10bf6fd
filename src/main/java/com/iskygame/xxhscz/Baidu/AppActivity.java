/*
 * Builds the game's activity on the Cocos2d-x activity and ties it to the shared CCommonPlatform.
 * At creation it loads the shipped config, then gives the platform the activity and a Handler
 * through PreInit before calling Init; later lifecycle steps reach the platform as numbered
 * CallPlatformFun calls.
 */
package com.iskygame.xxhscz.Baidu;

import android.os.Bundle;
import android.os.Handler;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.lanlavel.lib.CGameConfig;
import org.lanlavel.platform.CCommonPlatform;

/**
 * The app's start: the game's activity, joined to the Baidu platform.
 */
public class AppActivity extends Cocos2dxActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The config is loaded first because Init passes the config's appid to the SDK, as the
		// start-up test checks.
		CGameConfig.Load(this);
		// onCreate runs on the main thread, so this Handler posts to the main looper, which the
		// tests drain with idle().
		CCommonPlatform.GetShared().PreInit(this, new Handler(), this);
		CCommonPlatform.GetShared().Init();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The tests expect 1000 to reach the ad page's and analytics' onResume, 1001 both onPause
		// calls, and 1003 only the ad page's onStop.
		CCommonPlatform.GetShared().CallPlatformFun(1000, null);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		CCommonPlatform.GetShared().CallPlatformFun(1001, null);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		CCommonPlatform.GetShared().CallPlatformFun(1003, null);
	}
	
	@Override
	protected void onDestroy()
	{
		// Per the lifecycle test, this logs the SDK's destroy, then the ad page's onDestroy, then
		// closeFloatView.
		CCommonPlatform.GetShared().Destroy();
		super.onDestroy();
	}
}
