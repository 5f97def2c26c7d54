/*
 * Starts process-wide services on application creation: logging, then storage and connectivity
 * with this context, then analytics, which reports its initial events only after its own init.
 */
package com.obrirel;

import android.app.Application;
import android.os.Build;

import com.obrirel.app.BuildConfig;
import com.obrirel.common.Connectivity;
import com.obrirel.common.Logger;
import com.obrirel.common.Storage;

public class App extends Application {
    /** The app runs as a 32-bit process (armeabi-v7a) on a device that has no 64-bit ABI. */
    public static final boolean IS_32_BIT = Build.SUPPORTED_64_BIT_ABIS.length == 0;

    /**
     * Joins name and code, e.g. name N and code C give "N (C)".
     */
    public static String getAppVersion() {
        return BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ")";
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.init();
        Storage.init(this);
        Connectivity.init(this);
        Analytics.INSTANCE.init(this);
        Analytics.INSTANCE.reportInitialEvents();
    }
}
