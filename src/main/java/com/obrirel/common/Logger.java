/*
 * Sends formatted messages to Android logcat under the build's log tag and mirrors each one into
 * Crashlytics as a log line. It also records exceptions there and sets crash-report custom keys
 * from AppValues. init writes the app and device keys; traceGPUInfo adds display and GL keys once
 * GPU detection has filled them. initLogCat also starts a logcat process that writes into a file
 * under Storage, so Storage must be initialized first.
 */
package com.obrirel.common;

import android.content.Context;
import android.util.Log;

import androidx.annotation.IntDef;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrirel.app.BuildConfig;
import com.obrirel.common.utils.MyFileUtils;
import com.obrirel.common.utils.MyTextUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Logger {
	// 32 МБ
	private static final long LOGCAT_MAX_FILE_LENGTH = 33554432L;

	public static final int LOG_TYPE_INFO = 0;
	public static final int LOG_TYPE_DEBUG = 1;
	public static final int LOG_TYPE_VERBOSE = 2;
	public static final int LOG_TYPE_WARN = 3;
	public static final int LOG_TYPE_ERROR = 4;

	@IntDef({LOG_TYPE_INFO, LOG_TYPE_DEBUG, LOG_TYPE_VERBOSE, LOG_TYPE_WARN, LOG_TYPE_ERROR})
	@Retention(RetentionPolicy.SOURCE)
	public @interface LogTypeDef {
	}

	public static void init() {
		Logger.traceAppInfo();
	}

	public static final String CLIENT_LOG_FILE_PATH = "logs/samp_log.txt";
	public static final String LOGCAT_FILE_PATH = "logs/logcat.txt";

	/**
	 * Инициализация логирования логкат
	 */
	public static void initLogCat() {
		Logger.event("Init LogCat");
		if (!Storage.isInitialized()) {
			Logger.error("Storage is not initialized yet!");
			return;
		}

		try {
			final File file = Storage.getLogCatFile();

			// An existing path that is too large or is not a regular file, such as a directory, is
			// removed and recreated. A missing one gets its parent directories and then the file.
			// Any failure lands in the catch below and is only logged and recorded.
			if (file.exists() && (file.length() > LOGCAT_MAX_FILE_LENGTH || file.isFile() == false)) {
				MyFileUtils.deleteFileOrDirectory(file);

				if (file.createNewFile() == false) {
					throw new RuntimeException("Failed to create logcat file (1)!");
				}
			} else if (file.exists() == false && (MyFileUtils.mkdirsForFile(file) == false || file.createNewFile() == false)) {
				throw new RuntimeException("Failed to create logcat file (2)!");
			}

			final String command = "logcat -f " + file.getAbsolutePath();
			// The started process is neither waited for nor stored, so this method returns right
			// after launching it.
			Runtime.getRuntime().exec(command);
		} catch (Throwable t) {
			Logger.error("Failed!");
			Logger.recordException(t);
		}
	}

	public static void log(final @LogTypeDef int logType, final String msg) {
		// A type outside the five constants writes nothing to logcat but is still sent to
		// Crashlytics below.
		switch (logType) {
			case LOG_TYPE_INFO: Log.i(BuildConfig.LOG_TAG, msg); break;
			case LOG_TYPE_DEBUG: Log.d(BuildConfig.LOG_TAG, msg); break;
			case LOG_TYPE_VERBOSE: Log.v(BuildConfig.LOG_TAG, msg); break;
			case LOG_TYPE_WARN: Log.w(BuildConfig.LOG_TAG, msg); break;
			case LOG_TYPE_ERROR: Log.e(BuildConfig.LOG_TAG, msg); break;
		}

		FirebaseCrashlytics.getInstance().log(msg);
	}

	public static void info(final String format, final Object... args) {
		log(LOG_TYPE_INFO, MyTextUtils.formatString(format, args));
	}

	public static void verbose(final String format, final Object... args) {
		log(LOG_TYPE_VERBOSE, MyTextUtils.formatString(format, args));
	}

	public static void warn(final String format, final Object... args) {
		log(LOG_TYPE_WARN, MyTextUtils.formatString(format, args));
	}

	public static void error(final String format, final Object... args) {
		log(LOG_TYPE_ERROR, MyTextUtils.formatString(format, args));
	}

	public static void debug(final String format, final Object... args) {
		log(LOG_TYPE_DEBUG, MyTextUtils.formatString(format, args));
	}

	/**
	 * Events are formatted here, then logged at verbose level.
	 */
	public static void event(final String format, final Object... args) {
		Logger.verbose(MyTextUtils.formatString(format, args));
	}

	public static void printException(final Throwable t) {
		if (t == null) {
			return;
		}

		// Writes the throwable's short description at error level, then prints the full stack
		// trace to standard error.
		Logger.error(t.toString());
		t.printStackTrace();
	}

	public static void recordException(final Throwable t) {
		Logger.recordException(t, false);
	}

	/**
	 * Запись эксепшена
	 * t - эскепшен
	 * isPrinted - вызывалось ли printException с такой же ошибкой
	 *
	 * В некоторых ошибки нужно писать StackTrace в лог, иначе толку от этого в FireBase визуально нет
	 */
	public static void recordException(final Throwable t, final boolean isPrinted) {
		if (t == null) {
			return;
		}

		// Passing true skips printing, so a caller that already called printException does not log
		// the same error twice.
		if (isPrinted == false) {
			Logger.printException(t);
		}

		FirebaseCrashlytics.getInstance().recordException(t);
	}

	private static void traceAppInfo() {
		final FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();

		// Keys use the same names as the AppValues constants. None of these lookups needs a
		// context, so the one-argument form is used.
		instance.setCustomKey("APP_NAME", AppValues.getStringValue(AppValues.APP_NAME));
		instance.setCustomKey("APPLICATION_ID", AppValues.getStringValue(AppValues.APPLICATION_ID));
		instance.setCustomKey("VERSION_NAME", AppValues.getStringValue(AppValues.VERSION_NAME));
		instance.setCustomKey("VERSION_CODE", AppValues.getStringValue(AppValues.VERSION_CODE));
		instance.setCustomKey("BUILD_TYPE", AppValues.getStringValue(AppValues.BUILD_TYPE));
		instance.setCustomKey("FLAVOR", AppValues.getStringValue(AppValues.FLAVOR));
		instance.setCustomKey("DEBUG", AppValues.getStringValue(AppValues.DEBUG));
		instance.setCustomKey("OS_NAME", AppValues.getStringValue(AppValues.OS_NAME));
		instance.setCustomKey("MODEL", AppValues.getStringValue(AppValues.MODEL));
		instance.setCustomKey("BRAND", AppValues.getStringValue(AppValues.BRAND));
		instance.setCustomKey("DEVICE", AppValues.getStringValue(AppValues.DEVICE));
		instance.setCustomKey("FINGERPRINT", AppValues.getStringValue(AppValues.FINGERPRINT));
		instance.setCustomKey("DISPLAY", AppValues.getStringValue(AppValues.DISPLAY));
		instance.setCustomKey("SUPPORTED_ABIS", AppValues.getStringValue(AppValues.SUPPORTED_ABIS));
		instance.setCustomKey("BUGSNAG_USER_ID", AppValues.getStringValue(AppValues.BUGSNAG_USER_ID));
	}

	public static void traceGPUInfo(final Context context) {
		final FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();

		// DISPLAY_SIZE is the only key here that needs the context. With a null context it is sent
		// as "UNKNOWN".
		instance.setCustomKey("DISPLAY_SIZE", AppValues.getStringValue(AppValues.DISPLAY_SIZE, context));
		instance.setCustomKey("GL_VERSION", AppValues.getStringValue(AppValues.GL_VERSION));
		instance.setCustomKey("GL_VENDOR", AppValues.getStringValue(AppValues.GL_VENDOR));
		instance.setCustomKey("GL_RENDERER", AppValues.getStringValue(AppValues.GL_RENDERER));
	}
}
