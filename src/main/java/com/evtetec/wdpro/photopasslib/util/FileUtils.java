/*
 * Manages files on disk: it makes sure a directory exists, copies a stream into a file once and
 * reuses a non-empty copy afterwards, and deletes files recursively under a filter.
 * ensureDirExists, copyFile and deleteFolderTree report failure through a false result and a log
 * line.
 */
package com.evtetec.wdpro.photopasslib.util;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.io.Files;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;

/**
 * Used for saving resources to local Cache Dir.
 */
public final class FileUtils {

    /**
     * Returns false when dir is null, exists as a non-directory, or cannot be created. The
     * exceptions thrown inside only route all three cases to the single log-and-false path.
     */
    public static boolean ensureDirExists(final File dir) {
        boolean success = true;
        try {
            if (dir != null) {
                if (dir.exists()) {
                    if (dir.isDirectory() == false) {
                        throw new IllegalStateException(dir.getAbsolutePath() + " already exists and is not a directory");
                    }
                } else {
                    if (dir.mkdirs() == false) {
                        throw new IllegalStateException("Unable to create directory: " + dir.getAbsolutePath());
                    }
                }
            } else {
                throw new IllegalStateException("Failed to get external storage public directory");
            }
        } catch (final IllegalStateException ex) {
            DLog.e("Failed to ensure that the directory exists [error=%s]", ex.getMessage());
            success = false;
        }

        return success;
    }

    public static boolean copyFile(final InputStream is, final File destinationFile) {

        // An existing non-empty file is taken as a finished copy and the stream is not read; a
        // zero-length file is deleted and written again.
        if (destinationFile.exists()) {
            DLog.w("File already exists in cache [%s]", destinationFile.getAbsoluteFile());
            if (destinationFile.length() > 0) {
                return true;
            } else {
                DLog.w("Cached file already exists and is corrupt. Deleting it [%s].", destinationFile.getAbsoluteFile());
                boolean deleteSuccess = destinationFile.delete();
                DLog.w("Delete corrupt cached file [%s]. [success=%b].", destinationFile.getAbsoluteFile(), deleteSuccess);
                if (!deleteSuccess) {
                    return false;
                }
            }
        }

        boolean success = false;
        // ByteSink.writeFrom does not close the input stream, so the caller still owns is and must
        // close it.
        try {
            // The sink closes the file it writes, also when the copy fails.
            Files.asByteSink(destinationFile).writeFrom(is);
        } catch (IOException ex) {
            DLog.e("Failed to save the cached file [error=%s]", ex.getMessage());
            // Removes a partial file, since a non-empty leftover would be taken as a finished copy
            // on the next call.
            destinationFile.delete();
            return success;
        }

        // An empty input stream produces a zero-length file and a false result; the next call
        // deletes that file.
        success = destinationFile.exists() && destinationFile.length() > 0;
        return success;
    }

    public static void deleteFolderContents(final File folderRoot, FileFilter fileFilter) {
        if (folderRoot != null && folderRoot.isDirectory()) {
            File[] children = folderRoot.listFiles(fileFilter);
            // Only direct children of the root that pass the filter are removed, together with
            // their matching contents; the root itself stays.
            for (File subFile : children) {
                deleteFolderTree(subFile, fileFilter);
            }
        }
    }

    public static boolean deleteFolderTree(final File f, FileFilter fileFilter) {
        // Children are removed first because File.delete fails on a non-empty directory. The
        // filter applies at every level, so a directory that keeps non-matching children fails to
        // delete, and that failure is only logged.
        if (f.isDirectory()) {
            File[] children = f.listFiles(fileFilter);
            for (File subFile : children) {
                deleteFolderTree(subFile, fileFilter);
            }
        }

        // The result covers f alone; failures on its children are only logged.
        final boolean success = f.delete();
        if (!success) {
            DLog.e("FileUtils: deleteFolderTree: cannot delete the file [%s]", f.getPath());
        }
        return success;
    }

}
