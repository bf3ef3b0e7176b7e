package com.evtetec.wdpro.facility.business;

import android.content.Context;
import android.text.format.DateFormat;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;

/**
 * Utility class convenient to write a report during a sync operation.
 */
public final class ReportWriter {

    private static final String LINE_SEP = System.getProperty("line.separator");
    private File reportFile;
    private Context context;
    private String prefixName;
    private boolean reportFileReady;

    /**
     * Constructor.
     *
     * @param context    context used to initialize report file
     * @param prefixName prefix used in the report file name and header
     */
    public ReportWriter(Context context, String prefixName) {
        this.context = context;
        this.prefixName = prefixName;
        // Each new writer starts a fresh report file, deleting any earlier one with the same
        // prefix.
        reportFileReady = initFile();
    }

    /**
     * Method which writes a new line in the current report file.
     *
     * @param line will be appended
     */
    public final void writeLine(String line) {
        // The file checks run before taking the lock. Each call opens, appends and closes the
        // file, using the platform default charset and line separator.
        if (reportFile != null && reportFile.exists() && reportFile.canWrite()) {
            synchronized (this) {
                try {
                    Files.append(line + LINE_SEP, reportFile, Charset.defaultCharset());
                } catch (IOException e) {
                    DLog.e(e, "cannot write to report file");
                }
            }
        }

    }

    /**
     * Initialize the current report file used to log
     */
    private boolean initFile() {
        boolean ready = false;

        reportFile = new File(context.getExternalCacheDir(),
                "sync_report_" + prefixName + ".txt");

        // Delete report if already exists
        if (reportFile.exists()) {
            // If delete() fails, createNewFile() returns false without throwing, and the header
            // below is appended after the old content.
            if (!reportFile.delete()) {
                DLog.e("Error deleting report file");
            }
        }

        try {
            reportFile.createNewFile();
        } catch (IOException e) {
            DLog.e(e, "Error creating report file");
            reportFile = null;
        }

        if (reportFile != null && reportFile.canWrite()) {
            Date now = new Date();
            // writeLine does not look at reportFileReady, so the header can be written here before
            // that flag is set.
            writeLine(prefixName + " REPORT START " + DateFormat.getMediumDateFormat(context).format(now) + " "
                    + DateFormat.getTimeFormat(context).format(now));
            writeLine("------------------------------------------------------------------- ");
            writeLine(" ");
            DLog.i("SyncReportWriter reportFile:" + reportFile.getAbsolutePath());
            ready = true;
        } else {
            DLog.w("SyncReportWriter cannot create sync report, cannot write to report file");
        }

        return ready;
    }


}
