package vn.ralletix.manga.ba.chay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.startup.AppInitializer;
import androidx.startup.InitializationProvider;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.ralletix.sdk.VGPGameSDK;
import com.ralletix.sdk.data.AppDataManager;
import com.ralletix.sdk.data.remote.implement.ServerAPIImpl;
import com.ralletix.sdk.initializer.VGPInit;
import com.ralletix.sdk.initializer.VGPLifeCycle;
import com.ralletix.sdk.tracking.VGPTracking;
import com.ralletix.sdk.utils.Constants;
import com.ralletix.sdk.utils.billing.BillingDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Starts the app as a device would: the stand-in server on this machine, the manifest's content
 * providers, then the launcher activity. The SDK's singletons outlive a test, so after each one its
 * activities are ended (the process goes to the background), the singletons are cleared, and the
 * next test's Application starts them again.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StandInServer server;
    protected Application app;
    private final List<ActivityController<?>> activities = new ArrayList<>();

    @Before
    public void setUpApp() {
        if (server == null) {
            server = new StandInServer(18080);
            server.start();
        }
        app = RuntimeEnvironment.getApplication();
        // normal permissions, which a device grants at install
        shadowOf(app).grantPermissions(android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.ACCESS_WIFI_STATE);
        // The collect server's address is read when the game activity first uses GameSendDataPT,
        // whose fields need the running activity: point it at the stand-in as the activity is created.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                if (a instanceof ZuoYaoJi) GameSendDataPT.STARTNETBASIC = server.url();
            }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
    }

    @After
    public void endApp() throws Exception {
        for (int i = activities.size() - 1; i >= 0; i--) {
            try {
                activities.get(i).pause().stop().destroy();
            } catch (RuntimeException alreadyEnded) {
                // finished and destroyed by the test itself
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Field lifeCycle = VGPLifeCycle.class.getDeclaredField("defaultInstance");
        lifeCycle.setAccessible(true);
        if (lifeCycle.get(null) != null) {
            ProcessLifecycleOwner.get().getLifecycle().removeObserver((VGPLifeCycle) lifeCycle.get(null));
        }
        // the next Application's startup provider attaches the process lifecycle to it again
        clear(AppInitializer.class, "sInstance");
        FirebaseApp.clearInstancesForTest();
        Method topics = Class.forName("com.google.firebase.messaging.TopicsStore").getDeclaredMethod("clearCaches");
        topics.setAccessible(true);
        topics.invoke(null);
        clear(VGPInit.class, "defaultInstance", "application", "appContainer");
        clear(VGPLifeCycle.class, "defaultInstance");
        clear(AppDataManager.class, "instance");
        clear(VGPGameSDK.class, "defaultInstance");
        clear(ServerAPIImpl.class, "retrofit", "responseAPI", "responseDecodeAPI");
        clear(VGPTracking.class, "defaultInstance");
        clear(BillingDataSource.class, "sInstance");
        clear(Constants.class, "IS_SERVER_CONFIG_INITIALIZED");
    }

    private static void clear(Class<?> owner, String... names) throws Exception {
        for (String name : names) {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? false : null);
        }
    }

    /** Starts the manifest's launcher activity and waits until the SDK has its settings. */
    protected ActivityController<ZuoYaoJi> launchGame(Bundle extras) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (extras != null) launch.putExtras(extras);
        @SuppressWarnings("unchecked")
        Class<ZuoYaoJi> launcher = (Class<ZuoYaoJi>) Class.forName(launch.getComponent().getClassName());
        ActivityController<ZuoYaoJi> game = Robolectric.buildActivity(launcher, launch).setup();
        activities.add(game);
        await(() -> VGPInit.appContainer != null);
        return game;
    }

    /** Creates the activity that the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> ActivityController<A> started(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
        ActivityController<A> controller = Robolectric.buildActivity(cls, intent).setup();
        activities.add(controller);
        return controller;
    }

    /** The Lua code the game has been handed so far, one chunk a line. */
    protected static String luaLines() {
        StringBuilder lines = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dx-lua")) lines.append(item.msg).append('\n');
        return lines.toString();
    }

    /** Runs the main looper until the condition holds, letting background threads work (30 s at most). */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
