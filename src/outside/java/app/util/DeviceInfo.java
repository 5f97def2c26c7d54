/*
 * Maps an integer index to a piece of text about the app build, the device, the display, the GL
 * context or the game directory, and returns UNKNOWN for any index it does not handle. The GL
 * values are static fields filled in by the setters and read back through indexes 16 to 18.
 */
package app.util;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.util.Locale;

public abstract class DeviceInfo {
    /**
     * Each holds UNKNOWN until its matching setter stores a value.
     */
    public static String glVersion = "UNKNOWN";
    public static String glVendor = "UNKNOWN";
    public static String glRenderer = "UNKNOWN";

    /**
     * Passes no Context, so index 15 always gives UNKNOWN through this path.
     */
    public static String getInfo(int type) {
        return getInfoWithContext(type, null);
    }

    public static String getInfoWithContext(int type, Context context) {
        switch (type) {
            case 0:
                return "ONLINE RP TEST";
            case 1:
                return "com.obrirel.test";
            case 2:
                return "4.22.0 test";
            case 3:
                return String.valueOf(740);
            case 4:
                return "release";
            case 5:
                return "orp_test";
            case 6:
                return String.valueOf(false);
            case 7:
                try {
                    // Gives text such as "Android 13 REL (33)"; any failure while formatting
                    // returns ERROR.
                    return String.format(Locale.US, "Android %s %s (%d)", Build.VERSION.RELEASE, Build.VERSION.CODENAME, Build.VERSION.SDK_INT);
                } catch (Throwable unused) {
                    return "ERROR";
                }
            case 8:
                return Build.MODEL;
            case 9:
                return Build.BRAND;
            case 10:
                return Build.DEVICE;
            case 11:
                return Build.FINGERPRINT;
            case 12:
                return Build.DISPLAY;
            case 13:
                // Joins the ABIs with commas, for example "arm64-v8a,armeabi-v7a".
                return String.join(",", Build.SUPPORTED_ABIS);
            case 14:
                return "";
            // Gives the real screen size in pixels as width x height, for example "1080x2400"; a
            // null context, window manager or display breaks out of the switch and returns
            // UNKNOWN.
            case 15:
                if (context != null) {
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    if (windowManager != null) {
                        Display defaultDisplay = windowManager.getDefaultDisplay();
                        if (defaultDisplay != null) {
                            Point point = new Point();
                            defaultDisplay.getRealSize(point);
                            return point.x + "x" + point.y;
                        }
                    }
                }
                break;
            case 16:
                return glVersion;
            case 17:
                return glVendor;
            case 18:
                return glRenderer;
            case 19:
                // Resolved through StorageFiles, so the result depends on the roots that
                // StorageFiles.init has set.
                return StorageFiles.getGameDirPath();
        }
        return "UNKNOWN";
    }

    public static void setGlRenderer(String renderer) {
        glRenderer = renderer;
    }

    public static void setGlVendor(String vendor) {
        glVendor = vendor;
    }

    public static void setGlVersion(String version) {
        glVersion = version;
    }
}
