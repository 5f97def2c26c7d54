/*
 * Resolves app file paths under two static roots that init sets: the app's external files
 * directory and its internal files directory. init must run before the getters that use those
 * roots, since they start as null. It also creates the standard subfolders, marks the class
 * initialized and then starts logcat capture. The folder getters make sure their folder is a
 * directory and throw IllegalStateException when they cannot, unless told not to. They return the
 * folder itself for a null or empty path and a child of it otherwise. Game files go under the
 * external storage root when useExternal is set, and under externalDir/game when it is not.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import app.common.FileUtils;
import app.common.InputUtils;

public abstract class StorageFiles {
    public static File externalDir;
    public static boolean initialized;
    public static File internalDir;
    public static boolean useExternal = false;

    // Replaces anything that is not a directory with a freshly created directory
    public static boolean ensureDir(File file) {
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        FileUtils.delete(file);
        return FileUtils.mkdirs(file);
    }

    public static void ensureDownloadDir() {
        FileUtils.ensureDirectory(getDownloadFile(null), true);
    }

    public static void ensureGameDir() {
        FileUtils.ensureDirectory(getGameFile(null), true);
    }

    public static File getSampLogFile() {
        return getDocumentFile("logs/samp_log.txt");
    }

    public static File getSampSettingsFile() {
        return getGameFile("samp/samp_settings.ini");
    }

    public static File getDocumentFile(String path) {
        File file = getExternalFile("documents");
        if (ensureDir(file)) {
            return InputUtils.isEmpty(path) ? file : new File(file, path);
        }
        throw new IllegalStateException("Fatal error in getDocument: " + path);
    }

    public static File getDownloadFile(String path) {
        return getDownloadFile(path, true);
    }

    /**
     * With enforceDir false the path is returned even when the downloads folder could not be made
     * a directory, so init can run this without throwing.
     */
    public static File getDownloadFile(String path, boolean enforceDir) {
        File file = getInternalFile("downloads");
        if (ensureDir(file) || !enforceDir) {
            return InputUtils.isEmpty(path) ? file : new File(file, path);
        }
        throw new IllegalStateException("Fatal error in getDownload: " + path);
    }

    public static File getExternalGameFile(String path) {
        // A fixed folder under the shared external storage root, independent of the roots that
        // init sets.
        File file = new File(Environment.getExternalStorageDirectory(), "ONLINE RP TEST/files");
        if (ensureDir(file)) {
            return InputUtils.isEmpty(path) ? file : new File(file, path);
        }
        throw new IllegalStateException("Fatal error in getExternalGameFile: " + path);
    }

    public static File getExternalFile(String name) {
        return new File(externalDir, name == null ? "" : name);
    }

    public static File getGameFile(String path) {
        if (isUseExternal()) {
            return getExternalGameFile(path);
        }
        return getInternalGameFile(path);
    }

    public static String getGameDirPath() {
        // Adds a trailing slash, so a game folder such as .../files/game becomes .../files/game/.
        return getGameFile(null).getAbsolutePath() + "/";
    }

    public static File getAdjustableConfigFile() {
        return getGameFile("adjustable.cfg");
    }

    public static File getGtaSaSettingsFile() {
        return getGameFile("gta_sa.set");
    }

    public static File getInternalFile(String name) {
        return new File(internalDir, name == null ? "" : name);
    }

    /**
     * Resolves under externalDir/game, not under internalDir.
     */
    public static File getInternalGameFile(String path) {
        File file = getExternalFile("game");
        if (ensureDir(file)) {
            return InputUtils.isEmpty(path) ? file : new File(file, path);
        }
        throw new IllegalStateException("Fatal error in getInternalGameFile: " + path);
    }

    public static File getLogcatFile() {
        return getDocumentFile("logs/logcat.txt");
    }

    public static String getGamePath(String path) {
        return getGameFile(path).getAbsolutePath();
    }

    /**
     * Returns false and leaves the class uninitialized if either root is unavailable.
     */
    public static boolean init(Context context) {
        AppLog.logVerbose("Init Storage");
        externalDir = context.getExternalFilesDir(null);
        if (externalDir == null) {
            AppLog.logError("Error: Failed to get Files!");
            return false;
        }
        AppLog.logInfo("** Files: " + externalDir.getAbsolutePath());
        internalDir = context.getFilesDir();
        if (internalDir == null) {
            AppLog.logError("Error: Failed to get InternalFiles!");
            return false;
        }
        AppLog.logInfo("** InternalFiles: " + internalDir.getAbsolutePath());
        // Uses the non-enforcing lookup so a failed check cannot throw before initialized is set.
        FileUtils.mkdirs(getDownloadFile(null, false));
        // getExternalFilesDir creates each of these folders when it is missing; the returned File
        // is not needed.
        context.getExternalFilesDir("documents");
        context.getExternalFilesDir("documents/logs");
        context.getExternalFilesDir("game");
        // Must come before initLogcat, which refuses to run while this flag is false.
        initialized = true;
        AppLog.initLogcat();
        return true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean hasFreeSpace(long requiredBytes) {
        // Checks the shared external storage volume, not the app folders; for example, 100 MB
        // required against 80 MB available returns false.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        AppLog.logDebug("*** isSpaceAvailable - required: %s, available: %s", InputUtils.formatSize(requiredBytes), InputUtils.formatSize(stat.getAvailableBytes()));
        return stat.getAvailableBytes() >= requiredBytes;
    }

    public static boolean isUseExternal() {
        return useExternal;
    }
}
