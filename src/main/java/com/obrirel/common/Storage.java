/*
 * Resolves the app's storage folders: documents and game data under the app-specific external
 * files directory, downloads under the internal files directory. Each lookup recreates its folder
 * if it has vanished, and throws IllegalStateException when that fails. init must run first. It
 * stores the two base directories in static fields, creates the standard subfolders, sets the
 * initialized flag and starts logcat logging. Game files move to a shared-storage folder only when
 * external game files are enabled, which canUseExternalStorage, returning false, does not allow.
 */
package com.obrirel.common;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.obrirel.common.utils.MyFileUtils;
import com.obrirel.common.utils.MyTextUtils;

import java.io.File;
import java.util.Objects;

public class Storage
{
    /**
     * Set by init from getExternalFilesDir(null); it is the parent of the documents and game
     * folders.
     */
    private static File Files;
    private static File InternalFiles;

    private static boolean Initialized = false;

    /**
     * Stays false unless setUsingExternalGameFiles runs while canUseExternalStorage returns true.
     */
    private static boolean UsingExternalGameFiles = false;

    public static boolean canUseExternalStorage()
    {
        return false;
    }

    public static boolean isInitialized()
    {
        return Initialized;
    }

    /* Game storage settings */
    public static boolean isUsingExternalGameFiles()
    {
        return UsingExternalGameFiles;
    }

    public static void setUsingExternalGameFiles(boolean UsingExternalGameFiles)
    {
        // Because canUseExternalStorage returns false, this guard ignores every request and the
        // flag keeps its initial value.
        if (canUseExternalStorage())
            Storage.UsingExternalGameFiles = UsingExternalGameFiles;
    }

    public static boolean init(Context context)
    {
        Logger.event("Init Storage");

        // Can be null when shared storage is unavailable, in which case init fails before
        // Initialized is set.
        Files = context.getExternalFilesDir(null);
        if (Files == null)
        {
            Logger.error("Error: Failed to get Files!");
            return false;
        }
        Logger.info("** Files: " + Files.getAbsolutePath());

        InternalFiles = context.getFilesDir();
        if (InternalFiles == null)
        {
            Logger.error("Error: Failed to get InternalFiles!");
            return false;
        }
        Logger.info("** InternalFiles: " + InternalFiles.getAbsolutePath());

        // Passes checkPathExists false so that a failed creation here does not throw; mkdirs is
        // then tried once more.
        File downloads = getDownload(null, false);
        MyFileUtils.mkdirs(downloads);

        // getExternalFilesDir creates the named directory when it is missing, so these calls are
        // made for that side effect and their results are discarded.
        context.getExternalFilesDir("documents");
        context.getExternalFilesDir("documents/logs");
        context.getExternalFilesDir("game");

        Initialized = true;

        Logger.initLogCat();
        return true;
    }

    private static boolean checkDirectoryIsExists(File file)
    {
        // A missing path, or a regular file occupying the folder's name, is deleted and replaced
        // by a directory. The method returns false only when mkdirs fails.
        if (!file.exists() || !file.isDirectory())
        {
            MyFileUtils.deleteFileOrDirectory(file);

            if (!MyFileUtils.mkdirs(file))
                return false;
        }
        return true;
    }

    private static File getFile(String fileName)
    {
        return new File(Files, fileName != null ? fileName : "");
    }

    private static File getInternalFile(String fileName)
    {
        return new File(InternalFiles, fileName != null ? fileName : "");
    }

    /* Internal Game Folder */
    private static File getInternalGameFile(String fileName)
    {
        // Resolved under Files, the app-specific external files directory.
        File gamePath = getFile("game");

        // In case Android deletes the files, recreate them
        if (!checkDirectoryIsExists(gamePath))
        {
            throw new IllegalStateException("Fatal error in getInternalGameFile: " + fileName);
        }

        // A null, empty or whitespace-only name returns the folder itself, which
        // getGameStoragePath and deleteGameFiles use by passing null.
        if (MyTextUtils.isNullOrWhiteSpace(fileName))
        {
            return gamePath;
        }

        return new File(gamePath, fileName);
    }

    /* External Game Folder */
    private static File getExternalGameFile(String fileName)
    {
        // A fixed folder under the root of shared external storage, not the app-specific
        // directory.
        File gamePath = new File(Environment.getExternalStorageDirectory(), "ONLINE RP TEST/files");

        // In case Android deletes the files, recreate them
        if (!checkDirectoryIsExists(gamePath))
        {
            throw new IllegalStateException("Fatal error in getExternalGameFile: " + fileName);
        }

        if (MyTextUtils.isNullOrWhiteSpace(fileName))
        {
            return gamePath;
        }

        return new File(gamePath, fileName);
    }

    /* documents */
    public static File getDocument(String fileName)
    {
        File documentsPath = getFile("documents");

        // In case Android deletes the files, recreate them
        if (!checkDirectoryIsExists(documentsPath))
        {
            throw new IllegalStateException("Fatal error in getDocument: " + fileName);
        }

        if (MyTextUtils.isNullOrWhiteSpace(fileName))
        {
            return documentsPath;
        }

        return new File(documentsPath, fileName);
    }

    public static String getPathToDocument(String fileName)
    {
        return getDocument(fileName).getAbsolutePath();
    }

    /* downloads */
    public static File getDownload(String fileName)
    {
        return getDownload(fileName, true);
    }

    public static File getDownload(String fileName, boolean checkPathExists)
    {
        File downloadPath = getInternalFile("downloads");

        // In case Android deletes the files, recreate them
        if (!checkDirectoryIsExists(downloadPath) && checkPathExists)
        {
            throw new IllegalStateException("Fatal error in getDownload: " + fileName);
        }

        if (MyTextUtils.isNullOrWhiteSpace(fileName))
        {
            return downloadPath;
        }

        return new File(downloadPath, fileName);
    }

    public static String getPathToDownload(String fileName)
    {
        return getDownload(fileName).getAbsolutePath();
    }

    /* game folder */
    public static File getGameFile(String fileName)
    {
        if (isUsingExternalGameFiles())
        {
            return getExternalGameFile(fileName);
        }
        return getInternalGameFile(fileName);
    }

    public static String getPathToGameFile(String fileName)
    {
        return getGameFile(fileName).getAbsolutePath();
    }

    /* Files */
    public static File getLogCatFile()
    {
        return getDocument(Logger.LOGCAT_FILE_PATH);
    }

    public static File getClientLogFile()
    {
        return getDocument(Logger.CLIENT_LOG_FILE_PATH);
    }

    public static File getClientSettingsFile()
    {
        return getGameFile("samp/samp_settings.ini");
    }

    public static File getGtaSettingsFile()
    {
        return getGameFile("gta_sa.set");
    }

    public static File getGtaAdjustableFile()
    {
        return getGameFile("adjustable.cfg");
    }

    public static String getGameStoragePath()
    {
        // The appended slash makes the returned path end with a separator.
        return Objects.requireNonNull(getGameFile(null)).getAbsolutePath() + "/";
    }

    public static void deleteDownloads()
    {
        // getDownload(null) uses the checking overload, so this throws IllegalStateException if
        // the downloads folder cannot be recreated before it is deleted.
        MyFileUtils.deleteFileOrDirectory(Storage.getDownload(null), true);
    }

    public static void deleteGameFiles()
    {
        MyFileUtils.deleteFileOrDirectory(Storage.getGameFile(null), true);
    }

    /* Checkers */
    public static boolean isSpaceAvailable(long size)
    {
        // Measures free space on the shared external storage volume; for example, size 200 MB with
        // 150 MB free returns false.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());

        Logger.debug("*** isSpaceAvailable - required: %s, available: %s", MyTextUtils.formatFileSize(size),
                MyTextUtils.formatFileSize(stat.getAvailableBytes()));
        return stat.getAvailableBytes() >= size;
    }
}
