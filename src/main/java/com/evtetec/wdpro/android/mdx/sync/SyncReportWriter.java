package com.evtetec.wdpro.android.mdx.sync;

import android.content.Context;
import android.text.format.DateFormat;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Date;

/**
 * Writes a plain-text report named sync_report_<prefix>.txt in the external cache directory. Each
 * new writer replaces the previous report for that prefix.
 */
public class SyncReportWriter {
	/**
	 * Lines end with the platform separator.
	 */
	private static final String LINE_SEP = System.getProperty("line.separator");

	private Context context;
	private String prefixName;
	private File reportFile;
	private boolean reportFileReady;

	public SyncReportWriter(Context context, String prefixName) {
		this.context = context;
		this.prefixName = prefixName;
		// Readiness is decided once, here. Later writes check the file again on their own.
		reportFileReady = initFile();
	}

	public boolean isReportFileReady() {
		return reportFileReady;
	}

	/**
	 * Write a line to the report file.  If not ready, this method does nothing.
	 * This is synchronized to ensure that no concurrent writes can be made.
	 *
	 * @param line Line to write.
	 */
	public synchronized void writeLine(String line) {
		// If the file has disappeared or cannot be written, the line is skipped silently. IO
		// errors are logged, not thrown.
		if (reportFile != null && reportFile.exists() && reportFile.canWrite()) {
			try {
				// Each call opens, appends and closes the file, using the default charset.
				Files.append(line + LINE_SEP, reportFile, Charset.defaultCharset());
			} catch (IOException e) {
				DLog.e(e, "cannot write to report file");
			}
		}
	}

	/**
	 * Static way of retrieving sync report file based on prefix name (so calling class can read all the report and
	 * format as desired
	 */
	public static File getReportFile(String prefixName, Context context) {
		// The name depends only on the prefix, so readers locate the same file this writer
		// created.
		File reportFile = new File(context.getExternalCacheDir(), "sync_report_" + prefixName + ".txt");
		if (reportFile == null) {
			reportFile = null;
		}
		return reportFile;
	}

	/**
	 * Prepare the report file and prepare this writer to write to the file.
	 *
	 * @return True if the report file can be written to, i.e., this is now ready to do its job.
	 */
	private boolean initFile() {
		boolean ready = false;

		reportFile = SyncReportWriter.getReportFile(prefixName, context);
		if (reportFile == null) {
			DLog.w("SyncReportWriter cannot create sync report, unable establish report file");
		} else {
			// Deleting first makes each writer start a fresh report instead of appending to an old
			// one.
			if (reportFile.exists()) {
				reportFile.delete();
			}
			try {
				reportFile.createNewFile();
			} catch (IOException e) {
				DLog.e(e, "Error creating report file");
				reportFile = null;
			}
			if (reportFile == null || !reportFile.canWrite()) {
				DLog.w("SyncReportWriter cannot create sync report, cannot write to report file");
			} else {
				// The header goes through writeLine, which needs reportFile set but does not look
				// at the ready flag.
				Date now = new Date();
				writeLine(prefixName + " REPORT START " + DateFormat.getMediumDateFormat(context).format(now) + " "
						+ DateFormat.getTimeFormat(context).format(now));
				writeLine("------------------------------------------------------------------- ");
				writeLine(" ");

				DLog.i("SyncReportWriter reportFile:" + reportFile.getAbsolutePath());
				ready = true;
			}
		}
		return ready;
	}
}
