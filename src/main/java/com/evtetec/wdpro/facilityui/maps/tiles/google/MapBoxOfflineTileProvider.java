/*
 * Serves tiles from a read-only MBTiles SQLite database. On first use the constructor copies it
 * from the app assets into the database directory and deletes copies belonging to other tile
 * versions. The constructor then reads the version, minzoom, maxzoom and bounds rows from the
 * metadata table. getTile answers only inside that zoom range, and only when the database version
 * equals the configured tile version or the network was not last reported reachable; in every
 * other case it returns NO_TILE, which lets GoogleMapTileProvider download the tile instead. After
 * close, every lookup returns NO_TILE.
 */
package com.evtetec.wdpro.facilityui.maps.tiles.google;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;
import com.google.common.io.Closeables;
import com.google.common.io.Files;
import com.google.common.io.PatternFilenameFilter;

import java.io.Closeable;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

import javax.inject.Inject;

public final class MapBoxOfflineTileProvider implements TileProvider, Closeable {

    /**
     * Filled with the quoted asset name; for "tiles" it matches names such as "tiles_7.db" and
     * "tiles_7.db-journal".
     */
    private static final String DATABASE_ASSET_REGEX = "%s_.*\\.db(-journal)?";
    private MapConfiguration mapConfiguration;

    private ReachabilityMonitor reachabilityMonitor;

    private SQLiteDatabase mDatabase;

    /**
     * These bounds accept every zoom level when the metadata has no minzoom or maxzoom row.
     */
    private int mMinimumZoom = Integer.MIN_VALUE;

    private int mMaximumZoom = Integer.MAX_VALUE;

    private LatLngBounds mBounds;

    /**
     * Parsed from the configuration string; a non-integer value makes the constructor throw
     * NumberFormatException.
     */
    private int mCurrentMapTileVersion;

    /**
     * Stays 0 when the metadata has no version row.
     */
    private int mDatabaseVersion;

    @Inject
    public MapBoxOfflineTileProvider(Context context, MapConfiguration mapConfiguration,
                                     ReachabilityMonitor reachabilityMonitor) {

        this.mapConfiguration = mapConfiguration;
        this.reachabilityMonitor = reachabilityMonitor;

        File dbFile = context.getDatabasePath(this.mapConfiguration.getTilesDatabaseCompleteName());
        // The copy happens only when the file is absent; an existing file is reused as is.
        if (!dbFile.exists()) {
            InputStream is = null;
            try {
                is = context.getResources().getAssets().open(this.mapConfiguration.getMbtilesDb());
                // The sink closes the file it writes, also when the copy fails.
                Files.asByteSink(dbFile).writeFrom(is);

                // Runs only after a successful copy, so older copies are removed only once the new
                // one exists.
                cleanupOldFiles(dbFile, this.mapConfiguration.getMbtilesDb());
            } catch (IOException e) {
                DLog.e(e, "Unable to copy dlr.mbtiles");
                // Removing the partial file means the next construction tries the copy again
                // instead of opening a truncated database.
                dbFile.delete();
            } finally {
                Closeables.closeQuietly(is);
            }
        }
        String filePath = context.getDatabasePath(mapConfiguration.getTilesDatabaseCompleteName()).getPath();
        // Opened read-only, because tiles are only ever queried here.
        mDatabase = SQLiteDatabase.openDatabase(filePath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS
                | SQLiteDatabase.OPEN_READONLY);
        mCurrentMapTileVersion = Integer.parseInt(mapConfiguration.getTileMapVersion());

        if (isDatabaseAvailable()) {
            // Get the database version
            Cursor c = mDatabase.query("metadata", new String[] { "value" },
                    "name = ?",
                    new String[] { "version" }, null, null, null);
            c.moveToFirst();
            // moveToFirst on an empty result leaves the cursor after the last row, so this check
            // covers a missing version row.
            if (!c.isAfterLast()) {
                mDatabaseVersion = c.getInt(0);
            }
            c.close();
        }

        // Find the minimum and maximum zoom for the local storage
        if (isDatabaseAvailable()) {
            Cursor cursor;
            cursor = mDatabase.query("metadata", new String[] { "value" },
                    "name = ?",
                    new String[] { "minzoom" }, null, null, null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                mMinimumZoom = cursor.getInt(0);
            }
            cursor.close();
            cursor = mDatabase.query("metadata", new String[] { "value" },
                    "name = ?",
                    new String[] { "maxzoom" }, null, null, null);
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {
                mMaximumZoom = cursor.getInt(0);
            }
            cursor.close();
        }

        // Find the latitude and longitude bounds for the local storage
        if (isDatabaseAvailable()) {
            Cursor c;
            c = mDatabase.query("metadata", new String[] { "value" },
                    "name = ?",
                    new String[] { "bounds" }, null, null, null);
            c.moveToFirst();
            if (!c.isAfterLast()) {
                // Read the latitude and longitude components of the bounds
                String storedBounds = c.getString(0);
                // Bounds are stored as "west,south,east,north"; for example, "-81.6, 28.3, -81.5,
                // 28.4" gives west -81.6, south 28.3, east -81.5 and north 28.4.
                String[] bounds = storedBounds.split(",\\s*");
                double west = Double.parseDouble(bounds[0]);
                double south = Double.parseDouble(bounds[1]);
                double east = Double.parseDouble(bounds[2]);
                double north = Double.parseDouble(bounds[3]);
                LatLng northWestCorner = new LatLng(north, east);
                LatLng southEastCorner = new LatLng(south, west);

                // southEastCorner holds (south, west) and northWestCorner holds (north, east),
                // which is the southwest-then-northeast order LatLngBounds takes.
                mBounds = new LatLngBounds(southEastCorner, northWestCorner);
            }
            c.close();
        }
    }

    @Override
    public final Tile getTile(int x, int y, int z) {
        Tile tile = NO_TILE;
        // With no recorded event yet, reachable is false, so connectivity that is still unknown is
        // treated like being offline.
        boolean reachable = reachabilityMonitor.previousEvent != null
                && reachabilityMonitor.previousEvent.reachable;

        boolean isRequestedTileWithinMaxAndMinZoomLevel = z >= mMinimumZoom && z <= mMaximumZoom;
        // For example, with database version 3 and configured version 4, an online device gets
        // NO_TILE and the tile is downloaded; an offline device gets the older stored tile.
        if (isRequestedTileWithinMaxAndMinZoomLevel && isDatabaseAvailable() &&
                (mDatabaseVersion == mCurrentMapTileVersion || !reachable)) {

            Cursor c;

            // MBTiles stores rows in TMS order, so the y coordinate is flipped
            c = mDatabase.query("tiles", new String[] { "tile_data" },
                    "tile_row = ? AND tile_column = ? AND zoom_level = ?",
                    new String[] { String.valueOf((int) (Math.pow(2, z) - y) - 1),
                            String.valueOf(x), String.valueOf(z) }, null, null, null);

            if (c != null) {
                c.moveToFirst();
                if (!c.isAfterLast()) {
                    // The size is fixed at 256 here and does not use the configured tile size.
                    tile = new Tile(256, 256, c.getBlob(0));
                }
                c.close();
            }
        }
        return tile;
    }

    @Override
    public final void close() {
        // Setting the field to null makes repeated calls harmless and makes isDatabaseAvailable
        // false afterwards.
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
    }

    private boolean isDatabaseAvailable() {
        return mDatabase != null && mDatabase.isOpen();
    }

    /**
     * Deletes the copies of the tiles database of other tile versions in the database directory,
     * including journal files, except currentDbFile itself.
     */
    private static void cleanupOldFiles(File currentDbFile, String mbtilesDb) {
        // Pattern.quote makes characters in the asset name, such as dots, match literally.
        Pattern pattern = Pattern.compile(String.format(DATABASE_ASSET_REGEX, Pattern.quote(mbtilesDb)));
        FilenameFilter filter = new PatternFilenameFilter(pattern);
        File dbDir = currentDbFile.getParentFile();
        for (File f : dbDir.listFiles(filter)) {
            // The filter also matches the file that was just copied, so that file is skipped here.
            if (!f.getAbsolutePath().equals(currentDbFile.getAbsolutePath())) {
                f.delete();
            }
        }
    }
}
