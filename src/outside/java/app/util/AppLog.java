/*
 * Sends app log messages to logcat, to Crashlytics when App.crashlyticsEnabled is set, and to
 * DiagnosticsSink, all through one log method keyed by an integer level. The per-level helpers
 * format a pattern with InputUtils.format and hand the result to log. Exceptions go through
 * reportException, which logs the stack trace unless silent and records the throwable in
 * Crashlytics. Device and display details from DeviceInfo are copied into Crashlytics custom keys
 * and DiagnosticsSink entries. initLogcat needs StorageFiles to be initialized, and
 * StorageFiles.init calls it right after setting that flag.
 */
package app.util;

import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrirel.App;

import io.sentry.android.core.b3_2;

import java.io.File;

import app.diagnostics.DiagnosticsSink;

import app.common.FileUtils;
import app.common.InputUtils;

public abstract class AppLog {
    public static void logDebug(String pattern, Object... args) {
        log(1, InputUtils.format(pattern, args));
    }

    public static void logError(String pattern, Object... args) {
        log(4, InputUtils.format(pattern, args));
    }

    /**
     * Formats once here, then logVerboseFormat formats the result again with no arguments before
     * logging at level 2.
     */
    public static void logVerbose(String pattern, Object... args) {
        logVerboseFormat(InputUtils.format(pattern, args));
    }

    public static void logInfo(String pattern, Object... args) {
        log(0, InputUtils.format(pattern, args));
    }

    public static void initCrashKeys() {
        setDeviceCrashKeys();
    }

    /**
     * Starts a separate logcat process that writes the device log into StorageFiles.getLogcatFile;
     * any failure, including a file that cannot be recreated, is logged and swallowed rather than
     * thrown.
     */
    public static void initLogcat() {
        logVerbose("Init LogCat");
        if (!StorageFiles.isInitialized()) {
            logError("Storage is not initialized yet!");
            return;
        }
        try {
            File logcatFile = StorageFiles.getLogcatFile();
            // Recreate the file when it grew past 32 MiB or is not a regular file
            if (logcatFile.exists() && (logcatFile.length() > 33554432 || !logcatFile.isFile())) {
                FileUtils.delete(logcatFile);
                if (!logcatFile.createNewFile()) {
                    throw new RuntimeException("Failed to create logcat file (1)!");
                }
            } else if (!logcatFile.exists() && (!FileUtils.ensureParent(logcatFile) || !logcatFile.createNewFile())) {
                throw new RuntimeException("Failed to create logcat file (2)!");
            }
            // The started process is neither kept nor stopped here, so each call starts another
            // one.
            Runtime.getRuntime().exec("logcat -f " + logcatFile.getAbsolutePath());
        } catch (Throwable th) {
            logError("Failed!");
            logException(th);
        }
    }

    /**
     * Level 0 is info, 1 debug, 2 verbose, 3 warn and 4 error; levels 0 to 2 go to
     * android.util.Log and 3 and 4 go to b3_2, all under the tag ORP_TEST. Every message, whatever
     * its level, then goes to Crashlytics when enabled and to DiagnosticsSink with a label such as
     * "AppLog: warn".
     */
    public static void log(int level, String message) {
        String levelName;
        if (level == 0) {
            Log.i("ORP_TEST", message);
            levelName = "info";
        } else if (level == 1) {
            Log.d("ORP_TEST", message);
            levelName = "debug";
        } else if (level != 2) {
            if (level == 3) {
                b3_2.g("ORP_TEST", message);
                levelName = "warn";
            } else if (level != 4) {
                // Unknown level: not written to logcat, reported as debug
                levelName = "debug";
            } else {
                b3_2.e("ORP_TEST", message);
                levelName = "error";
            }
        } else {
            Log.v("ORP_TEST", message);
            levelName = "verbose";
        }
        if (App.crashlyticsEnabled.get()) {
            FirebaseCrashlytics.getInstance().log(message);
        }
        DiagnosticsSink.record(message, "AppLog: " + levelName);
    }

    /**
     * A null throwable is ignored; otherwise its toString is logged at the error level and the
     * full trace is printed to standard error.
     */
    public static void logStackTrace(Throwable th) {
        if (th != null) {
            logError(th.toString());
            th.printStackTrace();
        }
    }

    public static void logException(Throwable th) {
        reportException(th, false);
    }

    /**
     * With silent true nothing is written to the local logs, but the throwable is still recorded
     * in Crashlytics when enabled; null is ignored in both cases.
     */
    public static void reportException(Throwable th, boolean silent) {
        if (th != null) {
            if (!silent) {
                logStackTrace(th);
            }
            if (App.crashlyticsEnabled.get()) {
                FirebaseCrashlytics.getInstance().recordException(th);
            }
        }
    }

    /**
     * Each value is read from DeviceInfo by its index, 0 to 13, and set both in Crashlytics,
     * without checking App.crashlyticsEnabled, and in DiagnosticsSink, some keys through addKey
     * and others through addValue.
     */
    public static void setDeviceCrashKeys() {
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        instance.setCustomKey("APP_NAME", DeviceInfo.getInfo(0));
        DiagnosticsSink.addKey("APP_NAME", DeviceInfo.getInfo(0));
        instance.setCustomKey("APPLICATION_ID", DeviceInfo.getInfo(1));
        DiagnosticsSink.addKey("APPLICATION_ID", DeviceInfo.getInfo(1));
        instance.setCustomKey("VERSION_NAME", DeviceInfo.getInfo(2));
        DiagnosticsSink.addValue("VERSION_NAME", DeviceInfo.getInfo(2));
        instance.setCustomKey("VERSION_CODE", DeviceInfo.getInfo(3));
        DiagnosticsSink.addValue("VERSION_CODE", DeviceInfo.getInfo(3));
        instance.setCustomKey("BUILD_TYPE", DeviceInfo.getInfo(4));
        DiagnosticsSink.addValue("BUILD_TYPE", DeviceInfo.getInfo(4));
        instance.setCustomKey("FLAVOR", DeviceInfo.getInfo(5));
        DiagnosticsSink.addValue("FLAVOR", DeviceInfo.getInfo(5));
        instance.setCustomKey("DEBUG", DeviceInfo.getInfo(6));
        DiagnosticsSink.addValue("DEBUG", DeviceInfo.getInfo(6));
        instance.setCustomKey("OS_NAME", DeviceInfo.getInfo(7));
        DiagnosticsSink.addValue("OS_NAME", DeviceInfo.getInfo(7));
        instance.setCustomKey("MODEL", DeviceInfo.getInfo(8));
        DiagnosticsSink.addValue("MODEL", DeviceInfo.getInfo(8));
        instance.setCustomKey("BRAND", DeviceInfo.getInfo(9));
        DiagnosticsSink.addValue("BRAND", DeviceInfo.getInfo(9));
        instance.setCustomKey("DEVICE", DeviceInfo.getInfo(10));
        DiagnosticsSink.addValue("DEVICE", DeviceInfo.getInfo(10));
        instance.setCustomKey("FINGERPRINT", DeviceInfo.getInfo(11));
        DiagnosticsSink.addKey("FINGERPRINT", DeviceInfo.getInfo(11));
        instance.setCustomKey("DISPLAY", DeviceInfo.getInfo(12));
        DiagnosticsSink.addKey("DISPLAY", DeviceInfo.getInfo(12));
        instance.setCustomKey("SUPPORTED_ABIS", DeviceInfo.getInfo(13));
        DiagnosticsSink.addValue("SUPPORTED_ABIS", DeviceInfo.getInfo(13));
    }

    /**
     * Needs a Context for the display size (index 15), which is UNKNOWN when no default display is
     * found; the GL values are whatever DeviceInfo holds at call time, so they are UNKNOWN until
     * its setters have run.
     */
    public static void setDisplayCrashKeys(Context context) {
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        instance.setCustomKey("DISPLAY_SIZE", DeviceInfo.getInfoWithContext(15, context));
        DiagnosticsSink.addKey("DISPLAY_SIZE", DeviceInfo.getInfoWithContext(15, context));
        String glVersion = DeviceInfo.getInfo(16);
        instance.setCustomKey("GL_VERSION", glVersion);
        DiagnosticsSink.addValue("GL_VERSION", glVersion);
        String glVendor = DeviceInfo.getInfo(17);
        instance.setCustomKey("GL_VENDOR", glVendor);
        DiagnosticsSink.addValue("GL_VENDOR", glVendor);
        String glRenderer = DeviceInfo.getInfo(18);
        instance.setCustomKey("GL_RENDERER", glRenderer);
        DiagnosticsSink.addValue("GL_RENDERER", glRenderer);
    }

    public static void logVerboseFormat(String msg, Object... args) {
        log(2, InputUtils.format(msg, args));
    }

    public static void logWarn(String pattern, Object... args) {
        log(3, InputUtils.format(pattern, args));
    }
}
