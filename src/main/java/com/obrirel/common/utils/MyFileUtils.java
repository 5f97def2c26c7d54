/*
 * Static helpers for Android file work: sizing and deleting directory trees recursively, creating
 * parent directories, moving and copying files, reading or copying app assets, and computing CRC32
 * checksums. Most failures are caught and passed to Logger.recordException, and the method then
 * returns null, false or 0 instead of throwing. copyFile and copyFileFromAssets rely on
 * mkdirsForFile, which uses getDirectoryPathFromFilePath and mkdirs, so a destination path with no
 * '/' after index 0 makes them fail. moveFile and copyFile use java.nio.file on API 26 (O) and
 * later, and stream or channel copies on older releases.
 */
package com.obrirel.common.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.obrirel.common.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.CRC32;

public class MyFileUtils
{
    /**
     * Passes a fixed authority string to FileProvider; any failure, such as a file outside the
     * provider's configured paths, is logged and yields null.
     */
    public static Uri getUriFromFile(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context,"com.obrirel.test.provider",  file);
        } catch (Throwable throwable) {
            Logger.recordException(throwable);
        }

        return null;
    }

    /**
     * Sums file lengths recursively. Null or missing input gives 0, a directory whose listing is
     * null adds 0, and an exception part way through is logged and the sum reached so far is
     * returned.
     */
    public static long getFileOrDirectorySize(File fileOrDirectory) {
        long size = 0;

        if (fileOrDirectory == null || !fileOrDirectory.exists()) {
            return size;
        }

        try {
            if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        size += getFileOrDirectorySize(file);
                    }
                }
            } else {
                size = fileOrDirectory.length();
            }
        }
        catch (Throwable throwable) {
            Logger.recordException(throwable);
        }

        return size;
    }

    /**
     * For example, "a/b/c.txt" gives "a/b". Null, blank, a name with no '/' and a path whose only
     * '/' is at index 0, such as "/c.txt", all give null.
     */
    public static String getDirectoryPathFromFilePath(String filePath) {
        if (MyTextUtils.isNullOrWhiteSpace(filePath)) {
            return null;
        }

        int index = filePath.lastIndexOf('/');
        String substring = null;
        if (index != -1 && index != 0) {
            substring = filePath.substring(0, index);
        }

        return substring;
    }

    public static boolean mkdirs(String dir) {
        return mkdirs(new File(dir));
    }

    public static boolean mkdirs(File dirFile) {
        // Returns early because File.mkdirs returns false when the directory already exists. A
        // regular file at this path falls through to mkdirs, which then fails.
        if (dirFile.exists() && dirFile.isDirectory()) return true;
        try {
            return dirFile.mkdirs();
        } catch (Throwable throwable) {
            Logger.recordException(throwable);
            return false;
        }
    }

    public static boolean mkdirsForFile(String filePath) {
        return mkdirsForFile(new File(filePath));
    }

    /**
     * Creates only the parent directories, never the file itself, and returns false when no parent
     * path can be derived.
     */
    public static boolean mkdirsForFile(File filePath) {
        String path = getDirectoryPathFromFilePath(filePath.getPath());

        if (path == null) {
            return false;
        }

        return mkdirs(path);
    }

    public static void deleteFileOrDirectory(File file) {
        deleteFileOrDirectory(file, false);
    }

    /**
     * Deletes depth first, because File.delete fails on a non-empty directory. Children always go
     * through the full-delete overload, so with deleteDirectoryContentOnly only the top directory
     * is kept.
     */
    public static void deleteFileOrDirectory(File file, boolean deleteDirectoryContentOnly) {
        if (!file.exists()) return;
        if (file.isDirectory()) {
            File[] files = file.listFiles();

            if (files != null) {
                for (File f : files) {
                    deleteFileOrDirectory(f);
                }
            }
        }

        if (file.isDirectory() && deleteDirectoryContentOnly) return;

        try {
            file.delete();
        } catch (Throwable throwable) {
            Logger.recordException(throwable);
        }
    }

    public static boolean moveFile(String sourcePathString, String targetPathString) {
        // On API 26 and later, Files.move replaces any existing target, and any failure is logged
        // and returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                Path sourcePath = Paths.get(sourcePathString);
                Path targetPath = Paths.get(targetPathString);

                Files.move(sourcePath, targetPath, StandardCopyOption.REPLACE_EXISTING);
                return true;
            } catch (Throwable throwable) {
                Logger.recordException(throwable);
            }

            return false;
        }

        // On older releases a move is emulated: the bytes are copied through a 1 KB buffer, then
        // the source is deleted.
        InputStream inStream = null;
        OutputStream outStream = null;

        try {
            File sourceFile = new File(sourcePathString);
            File targetFile = new File(targetPathString);

            if (targetFile.exists()) targetFile.delete();

            inStream = new FileInputStream(sourceFile);
            outStream = new FileOutputStream(targetFile);

            byte[] buff = new byte[1024];
            int len;

            while ((len = inStream.read(buff)) > 0) {
                outStream.write(buff, 0, len);
            }

            // The source is deleted only after the whole copy has finished without an exception.
            sourceFile.delete();

            return true;
        } catch (Throwable throwable) {
            Logger.recordException(throwable);
        } finally {
            try {
                if (inStream != null) inStream.close();
                if (outStream != null) outStream.close();
            } catch (IOException ignored) { }
        }

        return false;
    }

    public static String readFileFromAssets(Context context, String filePathFromAssets) {
        return readFileFromAssets(context, filePathFromAssets, StandardCharsets.UTF_8);
    }

    /**
     * Reads the whole asset into one buffer sized by available(). An asset reporting size 0 gives
     * null rather than an empty string.
     */
    public static String readFileFromAssets(Context context, String filePathFromAssets, Charset charset) {
        try {
            InputStream stream = context.getAssets().open(filePathFromAssets);

            String content = null;
            int size = stream.available();

            if (size > 0) {
                byte[] buffer = new byte[size];
                stream.read(buffer);

                content = new String(buffer, charset);
            }

            stream.close();

            return content;
        }
        catch (Throwable throwable) {
            Logger.recordException(throwable);
        }

        return null;
    }

    /**
     * Returns the destination File, or null when the asset reports size 0, the parent directory
     * cannot be made, or opening the asset fails. returnFile is set before writing starts, so an
     * exception during the write still returns the File.
     */
    public static File copyFileFromAssets(Context context, String filePathFromAssets, String destPath) {
        InputStream is = null;
        FileOutputStream fos = null;
        File returnFile = null;

        try {
            is = context.getAssets().open(filePathFromAssets);

            int size = is.available();

            if (size > 0) {
                if (mkdirsForFile(destPath)) {
                    returnFile = new File(destPath);
                    fos = new FileOutputStream(returnFile);

                    byte[] buffer = new byte[size];
                    int bytesRead;

                    // Reads until -1, so the whole stream is copied even if available() reported
                    // less than the full size.
                    while ((bytesRead = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, bytesRead);
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger.recordException(throwable);
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException exception) {
                Logger.recordException(exception);
            }

            try {
                if (fos != null) fos.close();
            } catch (IOException exception) {
                Logger.recordException(exception);
            }
        }

        return returnFile;
    }

    /**
     * Returns false after logging if the source is missing or the destination's parent directories
     * cannot be created.
     */
    public static boolean copyFile(File src, File dst) {
        if (!src.exists()) {
            Logger.recordException(new IOException("Source file does not exist: " + src.getAbsolutePath()));
            return false;
        }

        if (!mkdirsForFile(dst)) {
            Logger.recordException(new IOException("Failed to create directory for dest file: " + dst.getAbsolutePath()));
            return false;
        }

        // Before API 26, the destination is deleted first, then one transferFrom call copies
        // inChannel.size() bytes starting at position 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            deleteFileOrDirectory(dst);

            try (FileInputStream fis = new FileInputStream(src); FileOutputStream fos = new FileOutputStream(dst)) {
                try (FileChannel inChannel = fis.getChannel(); FileChannel outChannel = fos.getChannel()) {
                    outChannel.transferFrom(inChannel, 0, inChannel.size());
                }

                return true;
            } catch (Throwable throwable) {
                Logger.recordException(throwable);
            }

            return false;
        }

        Path sourcePath = src.toPath();
        Path destinationPath = dst.toPath();

        try {
            // REPLACE_EXISTING overwrites the destination. Only an IOException is caught here.
            Files.copy(sourcePath, destinationPath, StandardCopyOption.REPLACE_EXISTING);

            return true;
        } catch (IOException throwable) {
            Logger.recordException(throwable);
        }

        return false;
    }

    /**
     * Hashes the file in 1 KB chunks and returns uppercase hex without leading zeros; for example,
     * the value 0x0ABC gives "ABC". Returns null if reading fails.
     */
    public static String getCRC32Checksum(String filePath) {
        CRC32 crc = new CRC32();

        try (FileInputStream inputStream = new FileInputStream(filePath)) {
            int bytesRead;
            byte[] buffer = new byte[1024];

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                crc.update(buffer, 0, bytesRead);
            }
        } catch (IOException exception) {
            Logger.recordException(exception);
            return null;
        }

        return Long.toHexString(crc.getValue()).toUpperCase();
    }
}
