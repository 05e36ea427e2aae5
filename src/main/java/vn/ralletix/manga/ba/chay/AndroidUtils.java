/*
 * Static helpers that run Lua source through Cocos2dxHelper, end or relaunch the process, and
 * report network status from SystemUtils. RestartGame reads gActivity, so that field must be set
 * first. The two MiPush methods only log their argument.
 */
package vn.ralletix.manga.ba.chay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxHelper;

public class AndroidUtils {

	public static int networkSt;
	public static Activity gActivity;
	public static void excuteLuaCode(String luacode)
	{
		Cocos2dxHelper.excuteLuaCode(luacode);
	}
	
	public static void SystemExit()
	{
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	public static void MiPush_setAlias(final String alias) {
		Log.d("mipush", "MiPushClient.setAlias " + alias);
	}
	
	public static void MiPush_subscribe(final String topic) {
		Log.d("mipush", "MiPushClient.subscribe " + topic);
	}
	
	public static int NetworkSt(){		
		return SystemUtils.getNetworkSt();
	}
	
	public static  void RestartGame()
	{
		// Builds the app's own launch intent, starts it, and then kills the current process, so
		// the game comes back as a fresh process.
		Intent i = gActivity.getPackageManager().getLaunchIntentForPackage(gActivity.getPackageName());
	    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    gActivity.startActivity(i);
	    android.os.Process.killProcess(android.os.Process.myPid());
	}

}
