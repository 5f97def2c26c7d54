package com.obrirel.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts a zip archive into a directory and refuses any entry whose resolved path falls outside
 * that directory.
 */
public class MyZipUtils {
    private static final int BUFFER_SIZE = 4096;

    /**
     * Unzip the file to the destination directory.
     *
     * @param src  Source zip file.
     * @param dest Destination directory.
     * @throws IOException If an I/O error occurs.
     */
    public static void unzip(File src, File dest) throws IOException {
        // Create dest dir if it doesn't exist
        if (!MyFileUtils.mkdirs(dest)) {
            throw new IOException("Failed to create dest directory: " + dest.getAbsolutePath());
        }

        // Open the zip file
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(src))) {
            ZipEntry entry;
            // One buffer is reused for every entry. Each read loop stops at the end of the current
            // entry, not the end of the archive.
            byte[] buffer = new byte[BUFFER_SIZE];

            // Iterate through all entries in the zip file
            while ((entry = in.getNextEntry()) != null) {
                // The path is checked before anything is created or written, so an escaping entry
                // aborts the whole extraction.
                File entryFile = newFile(dest, entry);

                if (entry.isDirectory()) {
                    // Create directory
                    if (!entryFile.isDirectory() && !entryFile.mkdirs()) {
                        throw new IOException("Failed to create directory: " + entryFile);
                    }

                } else {
                    // Create parent directory
                    File parent = entryFile.getParentFile();
                    // A null parent also throws. The mkdirs call runs only when the parent is not
                    // already a directory.
                    if (parent == null || !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("Failed to create directory: " + parent);
                    }

                    // Extract file
                    try (FileOutputStream out = new FileOutputStream(entryFile)) {
                        int len;
                        while ((len = in.read(buffer)) > 0) {
                            out.write(buffer, 0, len);
                        }
                    }
                }

                // Closes the current entry so that getNextEntry starts cleanly at the following
                // one.
                in.closeEntry();
            }
        }
    }

    /**
     * Create a new file for the zip entry.
     *
     * @param base  Destination directory.
     * @param entry Zip entry.
     * @return New file.
     * @throws IOException If an I/O error occurs.
     */
    private static File newFile(File base, ZipEntry entry) throws IOException {
        File destFile = new File(base, entry.getName());

        String destDirPath = base.getCanonicalPath();
        // Canonical paths resolve "..", "." and symlinks. For example, with base /data/out, entry
        // "../x" becomes /data/x and is rejected.
        String destFilePath = destFile.getCanonicalPath();

        // Appending the separator rejects sibling paths like /data/out2/f. An entry that resolves
        // to the base directory itself is rejected too.
        if (!destFilePath.startsWith(destDirPath + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + entry.getName());
        }

        return destFile;
    }
}
