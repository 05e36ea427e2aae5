/*
 * Watches process-wide foreground and background changes through ProcessLifecycleOwner, and each
 * time the app comes to the foreground, makes sure VGPInit has run with the stored Application.
 * The first getInstance call creates the single observer and registers it.
 */
package com.ralletix.sdk.initializer;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ralletix.sdk.VGPGameSDK;
import com.ralletix.sdk.utils.Utils;

public class VGPLifeCycle  implements DefaultLifecycleObserver {
    private static VGPLifeCycle defaultInstance;
    private final Application application;

    private VGPLifeCycle(Application application) {
        this.application = application;
    }

    public static synchronized VGPLifeCycle getInstance(Application application) {
        if (defaultInstance == null) {
            synchronized (VGPGameSDK.class) {
                defaultInstance = new VGPLifeCycle(application);

                ProcessLifecycleOwner.get()
                        .getLifecycle().
                        addObserver(defaultInstance);

            }
        }
        return defaultInstance;
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        Utils.log("App in background");
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        Utils.log("App in foreground");
        // Only the first call runs initialization; later foreground events just return the
        // existing VGPInit instance.
        VGPInit.getInstance(application);
    }
}
