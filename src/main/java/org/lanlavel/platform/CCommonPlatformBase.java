/*
 * Base class for the platform bridge that keeps the context, handler and AppActivity used by
 * subclasses. PreInit stores them and then calls preInitSDK, while Init calls initSDK, so PreInit
 * must come first. The remaining hooks are empty defaults that subclasses override.
 */
package org.lanlavel.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.iskygame.xxhscz.Baidu.AppActivity;

public class CCommonPlatformBase extends Activity
{
	public Handler mHandler = null;
	public Context mcontext = null;
	public AppActivity mdmx = null;
	public boolean mCheckedSDKUpdate = false;
	public void Init() {
		
		this.initSDK();
	}
	
	public void preInitSDK() {
		
	}
	
	public void initSDK() {
		Log.d("dmx", "[dmx] call parent's initSDK");
	}
	
	public void Destroy() {}
	
	public void Share_To_QQ(String text, String imagePath, String sucCallBackName, String failedCallBackName){}
	
	
	public void PreInit(Context context,Handler handler,AppActivity dmx)
	{
		mHandler = handler;
		mcontext = context;
		mdmx = dmx;
		
		preInitSDK();
	}
	
	public void ActivityResult(int requestCode, int resultCode, Intent data)
	{
		
	}
}
