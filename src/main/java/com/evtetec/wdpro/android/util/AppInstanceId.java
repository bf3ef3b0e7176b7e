/*
 * Returns a per-installation ID made of the caller's prefix, a hyphen and a random UUID, written
 * once to the app's private files directory and reused across calls and launches. The first
 * successful call caches the file's contents statically; later calls skip the file.
 */
package com.evtetec.wdpro.android.util;

import android.content.Context;

import com.evtetec.wdpro.dlog.DLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * Provides get method to retrieve application instance ID
 *
 */
public final class AppInstanceId {

    private static final String APP_INSTANCE_ID_FILE_NAME = "APP_INSTANCE_ID";

    private static String sAppInstanceId;

    /**
     * Returns the Application Instance ID
     * @return application instance ID
     */
    public static synchronized String getAppInstanceId(Context context, String appPrefix) {
        if (sAppInstanceId == null) {
            File aidFile = new File(context.getFilesDir(), APP_INSTANCE_ID_FILE_NAME);

            try {
                // The prefix only matters on creation; an existing file keeps its stored value
                // even if appPrefix changes.
                if (!aidFile.exists()) {
                    String aid = appPrefix + "-" + UUID.randomUUID().toString();
                    FileOutputStream fos = new FileOutputStream(aidFile);
                    fos.write(aid.getBytes("UTF-8"));
                    fos.close();
                }

                RandomAccessFile f = new RandomAccessFile(aidFile, "r");
                byte[] bytes = new byte[(int) f.length()];
                f.readFully(bytes);
                f.close();
                sAppInstanceId = new String(bytes, "UTF-8");
            } catch (Exception e) {
                DLog.e(e, "Unable to read/write app instance id from/to file: " + aidFile.getAbsolutePath());
                // The cache stays null on failure, so the next call retries.
                throw new RuntimeException(e);
            }
        }

        return sAppInstanceId;
    }
}
