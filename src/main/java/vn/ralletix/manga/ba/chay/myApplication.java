/*
 * Application subclass that, at process start, registers the VGP lifecycle helper with this
 * application and starts Bugly crash reporting with default settings.
 */
package vn.ralletix.manga.ba.chay;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.tencent.bugly.crashreport.CrashReport;
import com.ralletix.sdk.initializer.VGPLifeCycle;

import java.util.List;

public class myApplication extends Application {

    private static ZuoYaoJi sMainActivity;
    public static final String TAG = "vn.ralletix.manga.ba.chay";

    @Override
    public void onCreate() {
        super.onCreate();
        VGPLifeCycle.getInstance(this);
        CrashReport.initCrashReport(getApplicationContext());
    }

    /**
     * Returns true only when a running-process entry has this pid and a name equal to the package
     * name, meaning the main process. A process named like "pkg:push" gives false.
     */
    private boolean shouldInit() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();

        String mainProcessName = getPackageName();
        int myPid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


}
