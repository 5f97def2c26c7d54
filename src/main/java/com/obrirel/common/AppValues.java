/*
 * Maps each integer key below to a string describing the build, the device, the GL driver or the
 * storage path. Values come from BuildConfig, android.os.Build, three static GL fields or Storage.
 * The GL strings stay "UNKNOWN" until their setters run during GPU detection, so reading those
 * keys earlier returns that default. Logger reads these values to fill crash-report keys.
 */
package com.obrirel.common;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.IntDef;

import com.obrirel.app.BuildConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class AppValues {

	/**
	 * The keys are plain ints, checked at compile time through AppValueDef. A value outside the
	 * set falls through getStringValue and returns "UNKNOWN".
	 */
	public static final int APP_NAME = 0;
	public static final int APPLICATION_ID = 1;
	public static final int VERSION_NAME = 2;
	public static final int VERSION_CODE = 3;
	public static final int BUILD_TYPE = 4;
	public static final int FLAVOR = 5;
	public static final int DEBUG = 6;
	public static final int OS_NAME = 7;
	public static final int MODEL = 8;
	public static final int BRAND = 9;
	public static final int DEVICE = 10;
	public static final int FINGERPRINT = 11;
	public static final int DISPLAY = 12;
	public static final int SUPPORTED_ABIS = 13;
	public static final int BUGSNAG_USER_ID = 14;
	public static final int DISPLAY_SIZE = 15;
	public static final int GL_VERSION = 16;
	public static final int GL_VENDOR = 17;
	public static final int GL_RENDERER = 18;
	public static final int GAME_STORAGE_PATH = 19;

	@IntDef({
			APP_NAME,
			APPLICATION_ID,
			VERSION_NAME,
			VERSION_CODE,
			BUILD_TYPE,
			FLAVOR,
			DEBUG,
			OS_NAME,
			MODEL,
			BRAND,
			DEVICE,
			FINGERPRINT,
			DISPLAY,
			SUPPORTED_ABIS,
			BUGSNAG_USER_ID,
			DISPLAY_SIZE,
			GL_VERSION,
			GL_VENDOR,
			GL_RENDERER,
			GAME_STORAGE_PATH,
	})
	@Retention(RetentionPolicy.SOURCE)
	public @interface AppValueDef {
	}

	/**
	 * Each field holds the last value passed to its setter, and is "UNKNOWN" until then.
	 */
	private static String GLVersion = "UNKNOWN";
	private static String GLVendor = "UNKNOWN";
	private static String GLRenderer = "UNKNOWN";

	public static void setGLVersion(final String GLVersion) {
		AppValues.GLVersion = GLVersion;
	}

	public static void setGLVendor(final String GLVendor) {
		AppValues.GLVendor = GLVendor;
	}

	public static void setGLRenderer(final String GLRenderer) {
		AppValues.GLRenderer = GLRenderer;
	}

	public static String getStringValue(final @AppValueDef int value) {
		// Without a context, DISPLAY_SIZE cannot be measured and returns "UNKNOWN". Every other
		// key ignores the context.
		return getStringValue(value, null);
	}

	public static String getStringValue(final @AppValueDef int value, final Context context) {
		switch (value) {
			case APP_NAME:
				return BuildConfig.APP_NAME;
			case APPLICATION_ID:
				return BuildConfig.APPLICATION_ID;
			case VERSION_NAME:
				return BuildConfig.VERSION_NAME;
			case VERSION_CODE:
				return String.valueOf(BuildConfig.VERSION_CODE);
			case BUILD_TYPE:
				return BuildConfig.BUILD_TYPE;
			case FLAVOR:
				return BuildConfig.FLAVOR;
			case DEBUG:
				return String.valueOf(BuildConfig.DEBUG);
			case OS_NAME:
				try {
					// Produces a string such as "Android 13 REL (33)". Any throwable raised while
					// formatting yields "ERROR" instead of propagating.
					return String.format(Locale.US,
							"Android %s %s (%d)",
							Build.VERSION.RELEASE,
							Build.VERSION.CODENAME,
							Build.VERSION.SDK_INT);
				} catch (Throwable ignored) {
					return "ERROR";
				}
			case MODEL:
				return Build.MODEL;
			case BRAND:
				return Build.BRAND;
			case DEVICE:
				return Build.DEVICE;
			case FINGERPRINT:
				return Build.FINGERPRINT;
			case DISPLAY:
				return Build.DISPLAY;
			case SUPPORTED_ABIS:
				// Joins the ABI list with commas and no spaces, for example
				// "arm64-v8a,armeabi-v7a".
				return String.join(",", Build.SUPPORTED_ABIS);
			case BUGSNAG_USER_ID:
				return BuildConfig.DEBUG ? "very-long-developer-id-that-reaches-the-end-of-input-buffering-in-user-info-field" : "";
			case DISPLAY_SIZE:
				// If the context, the window manager or the display is missing, the code leaves
				// the switch through the break below, so the result is "UNKNOWN".
				if (context != null) {
					final WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

					if (windowManager != null) {
						final Display display = windowManager.getDefaultDisplay();

						if (display != null) {
							// getRealSize учитывает системные элементы экрана, например, системный navigation bar
							final Point size = new Point();

							display.getRealSize(size);

							// Width then height in pixels, for example "1080x2400".
							return size.x + "x" + size.y;
						}
					}
				}
				break;
			case GL_VERSION:
				return GLVersion;
			case GL_VENDOR:
				return GLVendor;
			case GL_RENDERER:
				return GLRenderer;
			case GAME_STORAGE_PATH:
				return Storage.getGameStoragePath();
		}

		// Reached only by DISPLAY_SIZE when it cannot be measured, and by keys outside the defined
		// set.
		return "UNKNOWN";
	}
}
