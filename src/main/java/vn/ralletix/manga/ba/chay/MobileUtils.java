/*
 * Gives callers device details: SIM state and phone type as short labels, total memory read from
 * /proc/meminfo, the app cache path and the Android version. It can also put a string on the
 * clipboard. Most methods get their Context from ZuoYaoJi.getContext(), so that call must return
 * one.
 */
package vn.ralletix.manga.ba.chay;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxHelper;

public class MobileUtils {
	public static String getOpenUDID() {
		return SystemUtils.getAndroidID();
	}

	// 判断SIM卡状态
	public static String SimState() {
		// Returned for any SIM state not matched below.
		String stateString = "default";
		switch (((TelephonyManager) ZuoYaoJi.getContext().getSystemService(
				Context.TELEPHONY_SERVICE)).getSimState()) {
			case TelephonyManager.SIM_STATE_ABSENT:
				stateString = "noSIM";
				break;
			case TelephonyManager.SIM_STATE_UNKNOWN:
				stateString = "unknown";
				break;
			case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
				stateString = "lock_by_NETWORK";
				break;
			case TelephonyManager.SIM_STATE_PIN_REQUIRED:
				stateString = "lock_by_PIN";
				break;
			case TelephonyManager.SIM_STATE_PUK_REQUIRED:
				stateString = "lock_by_PUK";
				break;
			case TelephonyManager.SIM_STATE_READY:
				stateString = "ready";
				break;
		}
		return stateString;
	}

	// 获取电话类型
	public static String PhoneType() {
		// Returned for any phone type not matched below.
		String phoneType = "default";
		switch (((TelephonyManager) ZuoYaoJi.getContext().getSystemService(
				Context.TELEPHONY_SERVICE)).getPhoneType()) {
			case TelephonyManager.PHONE_TYPE_CDMA:
				phoneType = "CDMA";
				break;
			case TelephonyManager.PHONE_TYPE_GSM:
				phoneType = "GSM";
				break;
			case TelephonyManager.PHONE_TYPE_NONE:
				phoneType = "NONE";
				break;
			case TelephonyManager.PHONE_TYPE_SIP:
				phoneType = "SIP";
				break;
		}
		return phoneType;
	}

	// 获取MEM大小信息
	public static String getTotalMemory() {// 获取android总内存大小

		// Stays 0 if the file cannot be read, so an IOException gives the result "0".
		long totalMemoryKb = 0;
		try {
			FileReader fileReader = new FileReader("/proc/meminfo");
			BufferedReader bufferedReader = new BufferedReader(
					fileReader, 8192);
			String firstLine = bufferedReader.readLine();// meminfo的第一行则是系统内存信息，格式为："MemTotal:　　512264　kB"
			// A first line "MemTotal:   512264 kB" splits into "MemTotal:", "512264" and "kB", so
			// fields[1] is the size in kB, here 512264.
			String[] fields = firstLine.split("\\s+"); // 根据空格来分离文本，存到一个字符串数组中去
			for (String num : fields) {
				Log.i(firstLine, num + "\t");
			}
			// Only IOException is caught; a value that does not parse as an int, or a missing
			// first line, throws out of the method.
			totalMemoryKb = Integer.valueOf(fields[1]).intValue();
			bufferedReader.close();
		} catch (IOException e) {
		}

		return ("" + totalMemoryKb);

	}

	// 这里使用的是应用内存缓存区域，而不是Sd卡
	public static final String getWritablePath() {
		Context context = ZuoYaoJi.getContext();
		Cocos2dxHelper.getDeviceModel();
		// Returns the app's internal cache directory, which the system may clear when storage runs
		// low.
		return context.getCacheDir().getPath();
	}

	public static void setStringToPasteBoard(String luastring) {
		Log.d("setStringToPasteBoard", "= " + luastring);
		Context context = ZuoYaoJi.getContext();
		// 每个线程只能创建一个Looper
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(luastring);// 设置剪切板内容
	}

	// 获取手机system version
	public static String getSystemVersion() {
		// Delegates to SystemUtils, so both classes report the same version string.
		return SystemUtils.getSystemVersion();
	}

}
