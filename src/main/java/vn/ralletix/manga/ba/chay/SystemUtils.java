/*
 * Static getters report network state, device identifiers, hardware, memory, IP, Wi-Fi name,
 * channel data and time as strings, plus an int network code and an md5 helper. Each one that
 * needs a Context gets it from ZuoYaoJi.getContext() on every call, so that context must be set
 * first. Calls that need a permission catch SecurityException and return NETWORK_NONE or "". None
 * of them keeps state; oaid is the only mutable field and nothing here reads it.
 */
package vn.ralletix.manga.ba.chay;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Enumeration;

import org.json.JSONObject;

/**
 * Device and app information for the collect requests and the Lua side. Every getter uses the
 * running activity from ZuoYaoJi.getContext(). They run before any permission is asked, so a
 * getter whose permission is missing returns "" instead of throwing.
 */
public class SystemUtils {

	// 网络状态：没有网络
	public static final int NETWORK_NONE = 0;
	// 网络状态：WIFI
	public static final int NETWORK_WIFI = 1;
	// 网络状态：移动网络（以及其他非WIFI的连接）
	public static final int NETWORK_MOBILE = 2;

	// 随app打包的渠道文件，在 src/main/assets 下，内容如 {"channel":"..."}
	public static final String CHANNEL_FILE = "channel.json";

	// oaid，由 ZuoYaoJi 从 SharedPreferences 读出后赋值
	public static String oaid = "";

	/**
	 * 获取网络状态
	 * @return 0 没有网络，1 WIFI，2 移动网络（其他非WIFI连接也算作2）
	 */
	public static int getNetworkSt() {
		try {
			ConnectivityManager cm = (ConnectivityManager) ZuoYaoJi.getContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// A null info means there is no default network, and a network that is still
			// connecting is not connected yet, so both count as no network.
			if (info == null || !info.isConnected()) {
				return NETWORK_NONE;
			}
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return NETWORK_WIFI;
			}
			return NETWORK_MOBILE;
		} catch (SecurityException e) {
			// 没有 ACCESS_NETWORK_STATE 权限时当作没有网络
			return NETWORK_NONE;
		}
	}

	// 获取 ANDROID_ID
	public static String getAndroidID() {
		String androidId = Settings.Secure.getString(ZuoYaoJi.getContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		// A missing ANDROID_ID becomes "", so callers that join the values never get the text
		// "null".
		return androidId == null ? "" : androidId;
	}

	// 获取手机型号
	public static String getPhoneModel() {
		return Build.MODEL;
	}

	// 获取CPU（硬件名称）
	public static String getDeviceCPU() {
		return Build.HARDWARE;
	}

	/**
	 * 获取本机号码，需要 READ_PHONE_STATE 权限。没有权限或读不到时返回""
	 */
	public static String getNativePhoneNumber() {
		try {
			TelephonyManager tm = (TelephonyManager) ZuoYaoJi.getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			String number = tm.getLine1Number();
			return number == null ? "" : number;
		} catch (SecurityException e) {
			return "";
		}
	}

	// 获取系统版本，例如 "13"
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 从 assets/channel.json 读出 key 对应的值，例如 getJson("channel")。
	 * 文件或 key 不存在时返回""
	 */
	public static String getJson(String key) {
		try {
			InputStream is = ZuoYaoJi.getContext().getAssets().open(CHANNEL_FILE);
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			// Reads in 1024-byte chunks until read returns -1, so a channel file of any size is
			// read whole before parsing.
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			is.close();
			JSONObject json = new JSONObject(new String(os.toByteArray(), StandardCharsets.UTF_8));
			// optString gives "" for a missing key and turns a non-string value into text, so
			// {"channel":5} gives "5" for getJson("channel").
			return json.optString(key);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取本机IP：第一个不是回环地址的IPv4地址（WIFI或移动网络）。没有时返回""
	 */
	public static String getIP() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			// getNetworkInterfaces may return null when the device has no interfaces, which the
			// null check turns into "".
			while (interfaces != null && interfaces.hasMoreElements()) {
				Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					// Loopback and IPv6 addresses are skipped, and the first IPv4 address in
					// interface order wins, so the result depends on which interface the system
					// lists first.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取可用内存，单位MB（整数字符串，例如 "1536"）
	 */
	public static String getAvailMemory() {
		ActivityManager am = (ActivityManager) ZuoYaoJi.getContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes and long division drops the remainder, so 1610612736 bytes gives
		// "1536" and 1610612735 gives "1535".
		return String.valueOf(mi.availMem / (1024 * 1024));
	}

	// 当前时间戳，单位秒
	public static String getTimestamp() {
		// Integer division drops the milliseconds, so 12345678 ms gives "12345".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	/**
	 * 获取当前连接的WIFI名称（去掉系统加的双引号）。没有权限或读不到时返回""；
	 * 没有定位权限时系统返回 "<unknown ssid>"，原样返回
	 */
	public static String getWifiName() {
		try {
			// The application context is used for WifiManager so that the service does not hold on
			// to the activity.
			WifiManager wm = (WifiManager) ZuoYaoJi.getContext().getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm.getConnectionInfo();
			if (info == null || info.getSSID() == null) {
				return "";
			}
			// Every double quote is removed, including any inside the network name, so "\"Home\""
			// becomes "Home".
			return info.getSSID().replace("\"", "");
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * 获取设备ID（IMEI），需要 READ_PHONE_STATE 权限。Android 10 起普通应用读取会抛
	 * SecurityException，此时和没有权限一样返回""
	 */
	@SuppressWarnings("deprecation")
	public static String getDeviceID() {
		try {
			TelephonyManager tm = (TelephonyManager) ZuoYaoJi.getContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = tm.getDeviceId();
			return deviceId == null ? "" : deviceId;
		} catch (SecurityException e) {
			return "";
		}
	}

	/**
	 * 32位小写md5，字符串按UTF-8编码，例如 md5("") = "d41d8cd98f00b204e9800998ecf8427e"
	 */
	public static String md5(String string) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytes = md.digest(string.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// The & 0xff makes each byte unsigned, so (byte) -1 prints as "ff" and each of the
				// 16 digest bytes gives exactly two hex characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 每个平台都有，不会走到这里
			e.printStackTrace();
			return "";
		}
	}

	// 获取当前包名
	public static String getPackageName() {
		return ZuoYaoJi.getContext().getPackageName();
	}

}
