/*
 * Manages one SQLite file per locale, named from the locale and schema version. init seeds that
 * file from a supplied stream when it is missing and deletes other facilities database files in
 * the same directory. getInstance keeps a single shared helper and replaces it when the requested
 * locale changes. onCreate builds every table and index from TableDefinition, and both database
 * getters turn on write-ahead logging.
 */
package com.evtetec.wdpro.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evtetec.wdpro.database.schema.Table;
import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.io.Closeables;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public final class DisneySqliteOpenHelper extends SQLiteOpenHelper {

	private static final DisneyLocale DEFAULT_LOCALE = new DisneyLocale("en", "us");
	private static final String DATABASE_ASSET_FORMAT = "facilities_%s_%s.db";
	/**
	 * The optional "-..." suffix also matches companion files such as "facilities_a.db-wal" and
	 * "-journal".
	 */
	private static final String DATABASE_ASSET_REGEX = "facilities.*\\.db(-.*)?";

	private static DisneySqliteOpenHelper mInstance;
	private DisneyLocale locale;

	private static String getDatabaseName(DisneyLocale targetLocale) {
		// The locale is formatted through its toString, and Locale.US keeps the version digits
		// ASCII on any device.
		return String.format(Locale.US, DATABASE_ASSET_FORMAT, targetLocale, TableDefinition.DATABASE.version);
	}

	public static void init(Context context, InputStream inputStream, DisneyLocale primaryLanguage) {
		String targetDatabase = getDatabaseName(primaryLanguage);
		File databasePath = context.getDatabasePath(targetDatabase);

		try {
			if (!databasePath.exists()) {
				String path = databasePath.getParent();

				if (path != null) {
					File dir = new File(path);
					dir.mkdirs();
				}

				// createNewFile returns false if the file appeared meanwhile, and init then
				// returns without the cleanup below.
				boolean success = databasePath.createNewFile();
				if (success) {
					DLog.d("Created DB: %s", databasePath.getName());
					// This closes inputStream. A failed copy removes the partial file, and the cleanup
					// below runs either way.
					if (!writeAssetToFile(inputStream, databasePath) && !databasePath.delete()) {
						DLog.d("The DB file %s could not be deleted", databasePath.getName());
					}
				} else {
					return;
				}

			} else {
				DLog.d("Using DB: %s", databasePath.getName());
			}
		} catch (IOException e) {
			// An error here skips the cleanup of older files.
			DLog.e(e, "Failed to copy database from apk.");
			return;
		}

		// Manage old database files.
		File dir = databasePath.getParentFile();
		for (File file : dir.listFiles()) {
			DLog.d("Found DB: %s", file.getName());
			// contains keeps the target and its companions, so for target facilities_A_160.db the
			// file facilities_A_160.db-wal survives while facilities_B_160.db is deleted.
			if (file.getName().matches(DATABASE_ASSET_REGEX) && !file.getName().contains(targetDatabase)) {
				if (file.delete()) {
					DLog.d("Deleted DB: %s", file.getName());
				} else {
					DLog.d("The DB file %s could not be deleted", file.getName());
				}
			}
		}
	}

	/**
	 * A different locale means a different file, so the old helper is closed before a helper for
	 * the new name replaces it.
	 */
	public static synchronized DisneySqliteOpenHelper getInstance(Context context, DisneyLocale locale) {
		if (mInstance == null) {
			mInstance = new DisneySqliteOpenHelper(context, locale);
		} else if (!mInstance.locale.equals(locale)) {
			mInstance.close();
			mInstance = new DisneySqliteOpenHelper(context, locale);
		}
		return mInstance;
	}

	/**
	 * The current helper, or one for the default locale when there is none yet.
	 */
	public static synchronized DisneySqliteOpenHelper getInstance(Context context) {
		// The nested call re-enters the same class lock.
		return mInstance != null ? mInstance : getInstance(context, DEFAULT_LOCALE);
	}

	// Not allow other classes to instantiate the DisneySqliteOpenHelper class.
	private DisneySqliteOpenHelper(Context context, DisneyLocale locale) {
		// The version passed here decides when the platform calls onCreate or onUpgrade.
		super(context, getDatabaseName(locale), null, TableDefinition.DATABASE.version);
		mInstance = this;
		this.locale = locale;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		DLog.d("Creating the database...");

		// Each table gets an autoincrement _id first, then its columns and optional constraints:
		// "CREATE TABLE IF NOT EXISTS t(_id INTEGER PRIMARY KEY
		// AUTOINCREMENT,<columns>,UNIQUE(x))".
		for (Table table : TableDefinition.Tables.values()) {
			StringBuilder create = new StringBuilder(Table.BUILDER_SIZE);
			create.append("CREATE TABLE IF NOT EXISTS ").append(table.name).append("(_id INTEGER PRIMARY KEY AUTOINCREMENT,")
					.append(Table.getColumnInsertionQuery(table.columns));

			if (!Strings.isNullOrEmpty(table.constraints)) {
				create.append(",").append(table.constraints);
			}

			create.append(")");
			db.execSQL(create.toString());
		}

		// Indexes run only after all tables exist, and the loop walks a copy of the list.
		for (String index : ImmutableList.copyOf(TableDefinition.DATABASE.indexes)) {
			db.execSQL(index);
		}

		DLog.d("Database created.");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only logs, leaving the schema unchanged.
		DLog.i("upgrading from version " + oldVersion + " to " + newVersion);
	}

	@Override
	public final SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase database = super.getReadableDatabase();
		// Write-ahead logging is switched on each time a database is handed out.
		database.enableWriteAheadLogging();
		return database;
	}

	@Override
	public final SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase database = super.getWritableDatabase();
		database.enableWriteAheadLogging();
		return database;
	}

	/**
	 * Closes the stream once the file is non-null, and turns copy errors into false, while an
	 * error from close reaches init's catch.
	 */
	private static boolean writeAssetToFile(InputStream in, File toAsset) throws IOException {
		if (toAsset != null) {
			try {
				return writeToFile(in, toAsset);
			} catch (IOException e) {
				DLog.e(e, "Trying to write the database file.");
			} finally {
				in.close();
			}
		}
		return false;
	}

	/**
	 * Returns true only after the whole stream is copied, and Closeables.close with true swallows
	 * a failure while closing the output.
	 */
	private static boolean writeToFile(InputStream in, File file) throws IOException {
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			byte[] buf = new byte[1024];
			int len;

			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}

			return true;
		} catch (FileNotFoundException e) {
			DLog.e(e, "Writing to a file failed");
		} catch (IOException e) {
			DLog.e(e, "Writing to a file failed");
		} finally {
			Closeables.close(out, true);
		}

		return false;
	}
}
