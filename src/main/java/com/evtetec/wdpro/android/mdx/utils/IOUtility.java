package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Request;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Static helpers for copying streams to files, reading text from files and assets, and adding
 * tracking headers to outgoing requests.
 */
public class IOUtility {
    private static final String ANONYMOUS_SWID = "00000000-0000-0000-0000-000000000000";
    private static final String UNDEFINED_VERSION_NAME = "UNDEFINED";

    /**
     * Writes a file specified by the inputFileName to the file location specified by its name
     * 
     * @param applicationContext
     *            The application context use for getting asset mgr.
     * @param inputFileName
     *            The id of the Android asset to write to this file location.
     * @param destFile
     *            The destination file.
     * @return True if succeeded, false otherwise.
     * @throws IOException
     *             on some IO failures.
     */
    public static boolean writeAssetToFile(Context applicationContext, String inputFileName, File destFile)
            throws IOException {
        boolean success = false;

        // A null destination returns false before the asset is opened, so nothing is read.
        if (destFile == null) {
            return false;
        }

        InputStream inputStream = null;
        try {
            inputStream = applicationContext.getAssets().open(inputFileName);
            success = writeToFile(inputStream, destFile);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                // closeLoudly lets a failed close of the asset stream reach the caller as an
                // IOException. This is the only way this method throws.
                closeLoudly(inputStream);
            }
        }

        return success;
    }

    /**
     * Writes an InputStream to the specified file location.
     * 
     * @param inputStream
     *            the InputStream to read from.
     * @param destFile
     *            the destination file.
     * @return True if succeeded, false otherwise.
     */
    public static boolean writeToFile(InputStream inputStream, File destFile) {
        boolean success = false;

        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(destFile);

            byte[] buffer = new byte[1024];
            int readLength = 0;
            // With a 1024-byte buffer, read blocks until it has at least one byte or returns -1 at
            // end of stream, so the loop ends only at end of input.
            while ((readLength = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, readLength);
            }
            // Set only after the whole stream is copied. If the copy fails partway, this returns
            // false and destFile may hold a partial copy.
            success = true;
        } catch (FileNotFoundException e) {
            DLog.e(e, "Writing to a file failed");
        } catch (IOException e) {
            DLog.e(e, "Writing to a file failed");
        } finally {
            // Only the output stream is closed here. The caller still owns inputStream and must
            // close it.
            closeQuietly(outputStream);
        }

        return success;
    }

    /**
     * Closes the closeable closeable quietly. If it fails, it silently logs that
     * a problem occurred and returns.
     * 
     * @param closeable
     *            Should not be null, but if null it will safely return.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                // Null is skipped before closing, so only failures from close() reach the catch.
                closeLoudly(closeable);
            }
        } catch (IOException e) {
            DLog.e(e, "Failed to close closeable - " + e.getMessage());
        }
    }

    /**
     * Closes the closeable closeable loudly. If it fails, it will throw an IOException
     * 
     * @param closeable
     *            Should not be null, but if null it will throw a NullPointerException
     */
    public static void closeLoudly(Closeable closeable) throws IOException {
        closeable.close();
    }

    /**
     * Use a buffered reader to read a UTF-8 string from a file. The reader is closed after reading.
     * 
     * @param file
     *            the file to read from.
     * @return the contents of the file.
     * @throws IOException
     */
    public static String readFromFile(File file) throws IOException {

        FileInputStream fis = new FileInputStream(file);
        // Bytes are decoded as UTF-8 whatever the platform default charset is.
        BufferedReader br = new BufferedReader(new InputStreamReader(fis, "UTF-8"));
        return readFromReader(br);
    }

    /**
     * Use a buffered reader to read a string from an asset in the packaged Android APK. The reader is closed after
     * reading.
     * 
     * @return The string of the file.
     * @throws IOException
     */
    public static String readFromAsset(Context applicationContext, String assetFilename) throws IOException {

        BufferedReader br = new BufferedReader(new InputStreamReader(applicationContext.getAssets().open(assetFilename),
                "UTF-8"));
        return readFromReader(br);
    }

    /**
     * Returns a new input stream reader from the asset manager
     * 
     * @return a new input stream reader from the asset manager
     * @throws IOException
     */
    public static InputStreamReader getInputStreamFromAsset(Context applicationContext,
                                                            String assetFilename) throws IOException {

        // The caller owns the returned reader and must close it.
        InputStreamReader is = new InputStreamReader(applicationContext.getAssets().open(assetFilename), "UTF-8");

        return is;
    }

    /**
     * Reads all lines from the buffered reader, each followed by a newline, and then closes the reader.
     * 
     * @param br
     *            The buffered reader
     * @return String
     * @throws IOException
     */
    public static String readFromReader(BufferedReader br) throws IOException {

        StringBuilder sb = new StringBuilder();

        // Every line gets a trailing '\n', including the last, so "a\nb" and "a\nb\n" both read as
        // "a\nb\n". A "\r\n" terminator also comes back as "\n". Empty input yields "".
        try {
            String nextLine = br.readLine();

            while (nextLine != null) {
                sb.append(nextLine);
                nextLine = br.readLine();
                sb.append('\n');
            }
        } finally {
            // Closing here is why readFromFile and readFromAsset leave closing to this method.
            IOUtility.closeQuietly(br);
        }

        return sb.toString();
    }

    /**
     * Return the data directory of the application.
     * 
     * @return the data directory, or an empty string if the package info can't be found.
     */
    public static String getDataDir(Context applicationContext) {
        try {
            return applicationContext.getPackageManager()
                    .getPackageInfo(applicationContext.getPackageName(), 0).applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            DLog.e(e, "Can't find package info based on the context.getPackageName");
            // Callers get an empty string, not null, when the package lookup fails.
            return "";
        }

    }

    /**
     * Both overloads set the same three headers from the same sources; keep them in step.
     * HttpURLConnection rejects setRequestProperty once connected, so call this before connecting.
     */
    public static void addUniqueRequestIdHeadersToRequest(HttpURLConnection mConnection) {
        mConnection.setRequestProperty("X-Correlation-ID", getCorrelationId());
        mConnection.setRequestProperty("X-Conversation-Id", getConversationId());
        mConnection.setRequestProperty("X-App-Id", getCrossAppId());
    }

    public static void addUniqueRequestIdHeadersToRequest(Request<?> request) {
        request.putHeader("X-Correlation-ID", getCorrelationId());
        request.putHeader("X-Conversation-Id", getConversationId());
        request.putHeader("X-App-Id", getCrossAppId());
    }

    private static String getCorrelationId() {
        // Millisecond timestamp such as "1234567890123". Two requests in the same millisecond get
        // the same value.
        long currTime = System.currentTimeMillis();
        return Long.toString(currTime);
    }

    private static String getConversationId() {
        String clientId = MdxApplication.getGlobalContext().getAppInstanceId();
        // The anonymous swid is used unless a session exists and reports a logged-in user.
        String swid = ANONYMOUS_SWID;
        if (MdxApplication.getGlobalContext().getSession() != null
                && MdxApplication.getGlobalContext().getSession().isUserLoggedIn()) {
            swid = MdxApplication.getGlobalContext().getSession().getSwid();
        }
        // The result has the form "<appInstanceId>~<swid>".
        return String.format("%s~%s", clientId, swid);
    }

    private static String getCrossAppId() {
        PackageInfo pInfo = null;
        String versionName = UNDEFINED_VERSION_NAME;
        try {
            pInfo = MdxApplication.getGlobalContext().getPackageManager()
                    .getPackageInfo(MdxApplication.getGlobalContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            DLog.e(e, "Package name is not found");
        }

        if (pInfo != null) {
            // versionName may itself be null, and String.format renders that as "null".
            versionName = pInfo.versionName;
        }
        // For example, versionName "3.1" gives "WDW-MDX-ANDROID-3.1". A failed lookup gives
        // "WDW-MDX-ANDROID-UNDEFINED".
        String crossAppId = String.format("WDW-MDX-ANDROID-%s", versionName);

        return crossAppId;
    }
}
