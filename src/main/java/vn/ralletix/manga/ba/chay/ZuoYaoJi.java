/*
 * Hosts the Cocos2d-x game activity and connects it to the VGP SDK. onCreate sets orientation and
 * window flags, builds the static handler and starts SDK setup through initSuccess. Each
 * lifecycle, key, intent and result callback is then forwarded to CommonSDK_Utils. A
 * runtime-permission flow, started by permissionCheck, handles phone state and then external
 * storage through checkPermission. That flow is re-entered from the system result callback, the
 * dialog buttons and the return from app settings, and phoneState, writeState and the asked flags
 * are its shared state. SDK login and logout are passed on, and an OAID value is saved to and
 * restored from a private preferences file.
 */
package vn.ralletix.manga.ba.chay;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.tencent.bugly.crashreport.CrashReport;
import com.ralletix.sdk.VGPGameSDK;
import com.ralletix.sdk.data.model.UserInfo;
import com.ralletix.sdk.interfaces.VGPSDKCallback;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ZuoYaoJi extends Cocos2dxActivity implements
		VGPSDKCallback {


	public boolean permissionCheckSuccess = false;
	public static String TAG= " cocos Muyou --->  ";
	public Context context;
	public static String APP_ID = "YOUR_APP_ID";
	public static String APP_KEY = "YOUR_APP_KEY";
	public static NewGameHandler mainHandler;
	public static String gameVersion = "1.0.0";

	public static final int MY_PERMISSIONS_REQUEST_READ_PHONE_STATE = 11;
	public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 12;

	/**
	 * Non-null while a dialog from showPermissionDialog is on screen, which stops a second dialog
	 * stacking on it; either dialog button clears it.
	 */
	AlertDialog.Builder builders = null;

	/**
	 * Request code for the app-settings screen; onActivityResult matches it to run checkPermission
	 * again.
	 */
	private int intentCode = 11111;
	/**
	 * Latched to true once the permission is seen as granted and never reset, so checkPermission
	 * counts a latched flag as granted.
	 */
	boolean phoneState = false;
	boolean writeState = false;
	/**
	 * Cleared the first time checkPermission finds a permission missing; it only changes which log
	 * line is written, since both paths call initSuccess.
	 */
	boolean isFirstAllAllow = true;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VGPGameSDK.getInstance().setGameVersion(gameVersion);

		// Must be assigned before initSuccess, which passes mainHandler to GameSendDataPT and
		// CommonSDK_Utils; otherwise they would get null or the handler of an earlier instance.
		mainHandler = new NewGameHandler(this);
		context = this;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);	//设置竖屏显示
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	//设置屏幕常亮
		getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);	//设置导航栏透明
		Log.d(TAG, "StartActivityGame 4");

		AndroidUtils.gActivity = this;
        initSuccess();
		//oaid
		SharedPreferences preferences = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
		// The OAID is restored only after saveOaid has set ishaveUUid; otherwise SystemUtils.oaid
		// is left as it was.
		Boolean ishaveKey = preferences.getBoolean("ishaveUUid", false);
		if (ishaveKey) {
			SystemUtils.oaid = preferences.getString("myUUid", "");
			System.out.println("2oaid：" + SystemUtils.oaid);

		}
	}


	public void saveOaid(final String oaid) {

		// The write is posted to the UI thread; commit writes synchronously, so both keys are
		// stored together by the time run returns.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SharedPreferences preferences = context.getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("ishaveUUid", true);
				editor.putString("myUUid", oaid);
				editor.commit();
				Log.d(TAG, "saveOaid： " + oaid);
			}
		});

	}

	public void initSuccess(){
		GameSendDataPT.SendGameStart(mainHandler);
        CommonSDK_Utils.init(this,mainHandler);
    }

	public void buglyReportSetting(Context con){

		// 获取当前包名
		String packageName = con.getPackageName();
		// 获取当前进程名
		String processName = getProcessName(android.os.Process.myPid());
		// 设置是否为上报进程
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		// Uploads come from the main process, whose name equals the package name, or when the name
		// could not be read (null); a process named like "pkg:remote" does not upload.
		strategy.setUploadProcess(processName == null || processName.equals(packageName));
		// 初始化Bugly
		CrashReport.initCrashReport(this, strategy);
	}

	/**
	 * 获取进程号对应的进程名
	 *
	 * @param pid 进程号
	 * @return 进程名
	 */
	private String getProcessName(int pid) {
		BufferedReader reader = null;
		try {
			// cmdline holds NUL-separated arguments with no newline, so readLine returns all of
			// it; String.trim removes every char at or below U+0020, including NUL, turning
			// "pkg\0" into "pkg".
			reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
			String processName = reader.readLine();
			if (!TextUtils.isEmpty(processName)) {
				processName = processName.trim();
			}
			return processName;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException exception) {
				exception.printStackTrace();
			}
		}
		// Reached only after an exception, so callers get null when /proc cannot be read.
		return null;
	}

	//物理键返回键
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of a back press, with repeat count 0, calls sdkExit, so
		// holding the key does not call it again; the event still goes on to super.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0 ){
			CommonSDK_Utils.sdkExit();
		}
		return super.dispatchKeyEvent(event);
	}


	@Override
	protected void onStart() {
		super.onStart();
		CommonSDK_Utils.SDKonStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonSDK_Utils.SDKonResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CommonSDK_Utils.SDKonPause();
	}


	@Override
	protected void onStop() {
		CommonSDK_Utils.SDKonStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		CommonSDK_Utils.SDKdestory();
		// The SDK teardown runs before the process is ended here; super.onDestroy comes after it.
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		CommonSDK_Utils.SDKonRestart();
		super.onRestart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		CommonSDK_Utils.SDKonNewIntent(intent);

		super.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		CommonSDK_Utils. SDKonActivityResult(requestCode,resultCode,data);
		// Coming back from the settings page opened by showPermissionDialog re-runs the check,
		// since the user may have changed permissions there.
		if (requestCode == intentCode) {
			Log.d(TAG, TAG + "授权成功回来！");
			checkPermission();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		CommonSDK_Utils.SDKonConfigurationChanged(newConfig);
	}




	public boolean permissionCheck(){
		SharedPreferences preferences = getSharedPreferences("Cocos2dxPrefsFile", MODE_PRIVATE);
		// A missing key defaults to true, meaning first launch. The flag is committed as false
		// before the dialog is shown, so the intro dialog appears once per set of app data. The
		// method always returns true.
		Boolean isFirstOpenApp = preferences.getBoolean("isfirstOpenApp", true);
		if (isFirstOpenApp)
		{

			Log.d(TAG, TAG+"permissionCheck: first dialog");
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("isfirstOpenApp",false);
			editor.commit();
			showFirstPermissionAllow();
		}else{
			Log.d(TAG, TAG+"permissionCheck: second come in");
			checkPermission();
		}
		return true;
	}

	public void showFirstPermissionAllow(){
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.permission_first_title);
		// The dialog cannot be cancelled, so its button, which starts checkPermission, is the only
		// way out.
		builder.setCancelable(false);
		builder.setMessage(R.string.permission_first_content);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {

				Log.d(TAG, TAG+"first 权限提示 ");
				checkPermission();
			}
		});
		builder.show();

	}

	/**
	 * Record that the system prompt was shown once; a later check with no rationale is then
	 * treated as a permanent denial and leads to the settings dialog.
	 */
	boolean phoneStateAsked = false;
	boolean writeStorageAsked = false;

	public void showPermissionDialog(final String permission,final int requestCode, final boolean isalwayRF){
		Log.d(TAG, TAG+ "showPermissionDialog isalwarRF:"+isalwayRF);
		if (builders != null){
			return;
		}
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.permission_first_title);
		builder.setCancelable(false);
		builder.setMessage(R.string.permission_request_content);


		builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				builders = null;
				Log.d(TAG, TAG+"showPermissionDialog 拒绝");
				// Rejecting re-enters checkPermission. Since nothing has changed, it asks again,
				// so the prompt repeats until the permission is granted.
				checkPermission();
			}
		});



		builder.setPositiveButton("去允许", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				builders = null;
				// When isalwayRF is true the system will not prompt, so the app settings page is
				// opened, and its result returns through onActivityResult via intentCode.
				if (isalwayRF){
					// 已被永久拒绝时跳转到应用设置页
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					Uri uri = Uri.fromParts("package", SystemUtils.getPackageName(), null);
					intent.setData(uri);
					startActivityForResult(intent, intentCode);
				} else {
					Log.d(TAG, TAG+"showPermissionDialog 请求权限");
					// requestCode must be 11 or 12 to be handled in onRequestPermissionsResult.
					ActivityCompat.requestPermissions((Activity) context,
							new String[]{permission},
							requestCode);
				}
				Log.d(TAG, TAG+"showPermissionDialog 允许");
			}
		});
		builder.show();
		// Assigned after show, so the guard at the top holds for as long as the dialog is up.
		builders = builder;
	}


	public void checkPermission() {
		Log.d(TAG, TAG+"checkPermission: come in");
		// && binds tighter than ||, so this passes when both permissions are granted now or when
		// both latched flags are true.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
				==PackageManager.PERMISSION_GRANTED&&
				ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						==PackageManager.PERMISSION_GRANTED ||(phoneState &&writeState) ){
			if (isFirstAllAllow){
				Log.d(TAG, TAG+ "启动的时候权限已经全部允许了");
				initSuccess();
			}else{
				Log.d(TAG, TAG+ "授权完成，重启游戏");
				initSuccess();
			}
			return;
		}else{

			isFirstAllAllow = false;
			Log.d(TAG, TAG+" checkPermission: permission errpr");
			// One permission is handled per call: phone state first, and storage only once
			// phoneState is latched.
			if (!phoneState ) {
				if (ContextCompat.checkSelfPermission(this,
						Manifest.permission.READ_PHONE_STATE)
						== PackageManager.PERMISSION_GRANTED) {
					Log.i(TAG, TAG+"user has the permission already! 11111111111");
					phoneState = true;
					// The recursion ends because phoneState is now true, so the next call moves on
					// to the storage branch.
					checkPermission();
				} else {
					Log.i(TAG, TAG+"==request the permission==44444444444");
					// The rationale is true after the user has denied once without choosing
					// never-ask, so a dialog explains and then asks again with isalwayRF false.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.READ_PHONE_STATE)) {
						Log.i(TAG, TAG+"==request the permission==44444444444 show a explan 请开启READ_PHONE_STATE权限");


						showPermissionDialog(Manifest.permission.READ_PHONE_STATE, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE,false);
						phoneStateAsked = true;

					} else {
						// No explanation needed, we can request the permission.
						Log.i(TAG, TAG+"==request the permission==44444444444 request permission");
						// Worked case: on the first check the rationale is false and
						// phoneStateAsked is false, so the system prompt is shown. If the user
						// then picks never-ask, the rationale stays false with phoneStateAsked
						// true, and the settings dialog opens.
						if (!phoneStateAsked){
							ActivityCompat.requestPermissions(this,
									new String[]{Manifest.permission.READ_PHONE_STATE},
									MY_PERMISSIONS_REQUEST_READ_PHONE_STATE);
							phoneStateAsked = true;
						}else {
							showPermissionDialog(Manifest.permission.READ_PHONE_STATE, MY_PERMISSIONS_REQUEST_READ_PHONE_STATE, true);
						}

					}
				}
			}else if(!writeState) {
				if (ContextCompat.checkSelfPermission(this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE) //读写权限
						== PackageManager.PERMISSION_GRANTED) {
					Log.i(TAG, TAG+"user has the permission already!555555555555");
					writeState = true;
					checkPermission();
				} else {
					Log.i(TAG, TAG+"user do not have this permission!6666666666666");
					if (ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						Log.i(TAG, TAG+"user do not have this permission!6666666666666 show a explan 请开启WRITE_EXTERNAL_STORAGE权限");

						showPermissionDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE,false);
						writeStorageAsked = true;

					} else {
						// No explanation needed, we can request the permission.
						Log.i(TAG, TAG+"user do not have this permission!6666666666666 request permission");
						// Same logic as the phone-state branch, using writeStorageAsked.
						if (!writeStorageAsked){
							ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);

							writeStorageAsked = true;
						}else {
							showPermissionDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE, true);
						}

					}
				}

			}
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		CommonSDK_Utils.SDKonRequestPermissionsResult(requestCode,permissions,grantResults);
		// Other request codes are seen only by the SDK. An empty grantResults, as for an
		// interrupted request, counts as a denial.
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_READ_PHONE_STATE:{
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission was granted
					Log.d(TAG, TAG+"onRequestPermissionsResult: permission allowed 11");
					phoneState = true;
				} else {
					// permission denied
					Log.d(TAG, TAG+"onRequestPermissionsResult: permission denied");
				}
				// The check is re-entered even on denial, so the next step (rationale dialog or
				// settings dialog) follows.
				checkPermission();
				return;
			}
			case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE:{
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// permission was granted
					Log.d(TAG, TAG+"onRequestPermissionsResult: permission allowed 12");
					writeState =  true;

				}
				checkPermission();
				return;
			}
		}
	}



	//厂商ID登录成功
	@Override
	public void onUserLoginSuccess(UserInfo userInfo) {
		Log.e(TAG, "  sdk登录成功  ");
		// The numeric id becomes a string. LoginCB receives username, token, id and an empty
		// fourth argument, in that order.
		String userid =  String.valueOf(userInfo .getId());
		String session =  userInfo.getUserToken();
		String username = userInfo.getUsername();

		Log.e(TAG, "sdk登录 userid: " + userid +", username: " + username);
		CommonSDK_Utils.LoginCB(username,session,userid,"");
	}
	//厂商ID退出登录
	@Override
	public void onUserLogout() {
		CommonSDK_Utils.Logout();
	}
	//内置支付接口完成
	@Override
	public void onPaymentFinished(){

	}
	//内置支付接口成功
	@Override
	public void onPaymentSuccess(){
	}




	private void permission(){
	}

    /**
     * Not calling super means no view or fragment state is saved; onRestoreInstanceState below is
     * likewise empty.
     */
    @Override  
    protected void onSaveInstanceState(Bundle outState) {  
        // 这里什么都不要做就OK了  
    }

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}
}
