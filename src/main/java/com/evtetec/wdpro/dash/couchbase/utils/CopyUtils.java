/*
 * Copies a preloaded database file from the classpath into the app's files directory, once per
 * target database name. The single method builds the folder "<databaseName>.cblite2" and, only
 * when that folder does not exist yet, creates it and streams the resource
 * "/<dbNameToCopyFrom>.cblite2/db.sqlite3" into "db.sqlite3" inside it. A failed copy removes the
 * partial file and the folder, and every I/O error is logged rather than thrown to the caller.
 */
package com.evtetec.wdpro.dash.couchbase.utils;

import com.couchbase.lite.Context;
import com.evtetec.wdpro.dlog.DLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Utility class with method to copy a preloaded Couchbase database file from the classpath resources.
 */
public final class CopyUtils {

    private static final String DB_NAME = "db.sqlite3";
    /**
     * Holds the destination folder of the most recent call and is overwritten by each call.
     */
    private static File defaultDestinationParentFile;

    public static void copyCouchbaseDatabase(Context context, String databaseName, String dbNameToCopyFrom) {
        try {
            String directoryToSaveTo = databaseName + ".cblite2";

            defaultDestinationParentFile = new File(context.getFilesDir(), directoryToSaveTo);
            // The folder's existence is the only guard, so an existing folder skips the copy even
            // when it holds no db.sqlite3.
            if (!defaultDestinationParentFile.exists()) {
                defaultDestinationParentFile.mkdirs();
                FileOutputStream outputStream;
                File db = new File(defaultDestinationParentFile, DB_NAME);


                // Open your local db as the input stream
                String pathToDb = "/" + dbNameToCopyFrom + ".cblite2/" + DB_NAME;
                // The path starts with "/", so it is resolved from the classpath root; for
                // dbNameToCopyFrom "seed" it is "/seed.cblite2/db.sqlite3".
                Class<?> clazz = context.getClass();
                InputStream inputStream = clazz.getResourceAsStream(pathToDb);
                if (inputStream != null) {
                    try {
                        outputStream = new FileOutputStream(db);
                    } catch (FileNotFoundException e) {
                        // The input is closed before rethrowing, so the outer catch only has to
                        // log.
                        inputStream.close();
                        throw e;
                    }
                    try {
                        byte[] buffer = new byte[1024];
                        int length;
                        while ((length = inputStream.read(buffer)) > 0) {
                            outputStream.write(buffer, 0, length);
                        }
                    } catch (IOException e) {
                        outputStream.close();
                        // Removing the partial file and then the folder lets a later call retry,
                        // since the folder check no longer skips it.
                        db.delete();
                        defaultDestinationParentFile.delete();
                        throw e;
                    } finally {
                        inputStream.close();
                        outputStream.close();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            DLog.e("File not found in directory", e);
        } catch (IOException e) {
            DLog.e("IO exception while opening or closing", e);
        }
    }
}
