/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.Manager. The served library stores through
 * its own native SQLite build, which has no Java build for every machine the tests run on (none for
 * Linux Arm), so a plain in-memory document store stands in for it. Each database lives in memory
 * and is written as JSON to <files dir>/<name>.cblite2/db.json, so it survives a reopen. Two
 * managers that open the same database each hold their own copy, and the last write wins (the app
 * opens each database once).
 */
package com.couchbase.lite;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the databases kept in a context's files directory.
 */
public final class Manager {

    public static final ManagerOptions DEFAULT_OPTIONS = new ManagerOptions();

    static final String DATABASE_SUFFIX = ".cblite2";

    private final Context context;
    private final File directory;
    private final Map<String, Database> databases = new HashMap<>();

    public Manager(Context context, ManagerOptions options) throws IOException {
        this.context = context;
        this.directory = context.getFilesDir();
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Unable to create directory " + directory);
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Opens the named database, creating it when it does not exist yet. The same manager hands out
     * the same instance until the database is deleted.
     */
    public synchronized Database getDatabase(String name) throws CouchbaseLiteException {
        Database database = databases.get(name);
        if (database == null) {
            database = Database.open(this, name, new File(directory, name + DATABASE_SUFFIX));
            databases.put(name, database);
        }
        return database;
    }

    /**
     * @return the names of every database in the directory, sorted
     */
    public List<String> getAllDatabaseNames() {
        List<String> names = new ArrayList<>();
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                String fileName = file.getName();
                if (file.isDirectory() && fileName.endsWith(DATABASE_SUFFIX)) {
                    names.add(fileName.substring(0, fileName.length() - DATABASE_SUFFIX.length()));
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    synchronized void forget(Database database) {
        if (databases.get(database.getName()) == database) {
            databases.remove(database.getName());
        }
    }
}
