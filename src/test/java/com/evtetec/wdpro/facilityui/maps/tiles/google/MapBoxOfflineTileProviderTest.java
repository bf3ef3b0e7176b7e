/*
 * Checks that building the offline tile provider prepares a tiles database in the app's database
 * directory, and that getTile reads it. The first test gives a tile version and expects the
 * bundled asset copied under a name holding that version. Copies and journals named for other
 * versions must be deleted, and unrelated databases kept. The second test writes its own copy with
 * two tiles. It then expects getTile's y to be flipped into the stored row, and zoom levels above
 * the database's maxzoom to give NO_TILE.
 */
package com.evtetec.wdpro.facilityui.maps.tiles.google;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.android.mdx.models.finder.MapConfigurationProvider;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.google.android.gms.maps.model.TileProvider;
import com.google.common.io.ByteStreams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The offline tiles come from the MBTiles database bundled in the assets, copied once per tile
 * version; the network counts as unreachable until the monitor has reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapBoxOfflineTileProviderTest {

    /**
     * Robolectric application context; getDatabasePath resolves names under its database
     * directory.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets the tile version on a Vendomatic built with null as its second argument and wraps it in
     * the map configuration the provider reads; null leaves the version unset.
     */
    private MapConfigurationProvider configuration(String tilesVersion) {
        Vendomatic vendomatic = new Vendomatic(context, null);
        vendomatic.mapTilesVersion = tilesVersion;
        return new MapConfigurationProvider(vendomatic);
    }

    /**
     * Builds a provider with a new reachability monitor whose other two arguments are null.
     */
    private MapBoxOfflineTileProvider provider(MapConfigurationProvider configuration) {
        return new MapBoxOfflineTileProvider(context, configuration, new ReachabilityMonitor(context, null, null));
    }

    @Test
    public void aNewTileVersionCopiesTheBundledDatabaseAndRemovesTheCopiesOfOtherVersions() throws Exception {
        // Two empty files named for version 63 and one unrelated database, created beforehand.
        File older = context.getDatabasePath("mdx.mbtiles_63.db");
        File olderJournal = context.getDatabasePath("mdx.mbtiles_63.db-journal");
        File other = context.getDatabasePath("other.db");
        assertTrue(older.createNewFile() && olderJournal.createNewFile() && other.createNewFile());

        // Building the provider alone does the copying and deleting checked below.
        MapBoxOfflineTileProvider provider = provider(configuration("70"));

        assertTrue(context.getDatabasePath("mdx.mbtiles_70.db").exists());
        assertFalse(older.exists());
        assertFalse(olderJournal.exists());
        // A file not named like a tiles copy is left in place.
        assertTrue(other.exists());
        // The bundled database holds no tile.
        assertSame(TileProvider.NO_TILE, provider.getTile(100, 200, 15));
        provider.close();
    }

    @Test
    public void tilesAreReadInTmsRowOrderWithinTheZoomRangeOfTheDatabase() throws Exception {
        // No version is set; the test writes the copy itself at the complete name the
        // configuration gives, and the assertions below need the provider to read this copy as
        // written.
        MapConfigurationProvider configuration = configuration(null);
        File copy = context.getDatabasePath(configuration.getTilesDatabaseCompleteName());
        try (InputStream in = context.getAssets().open("mdx.mbtiles"); OutputStream out = new FileOutputStream(copy)) {
            ByteStreams.copy(in, out);
        }
        byte[] image = { 1, 2, 3 };
        // Opens the copy read-write to add rows to its tiles table, and closes it before the
        // provider opens it.
        SQLiteDatabase database = SQLiteDatabase.openDatabase(copy.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // x 5, y 7 at zoom 12 is stored in row 2^12 - 7 - 1; zoom 21 is above the database's maxzoom.
        for (int[] tile : new int[][] { { 12, 5, 4088 }, { 21, 5, 2097144 } }) {
            // Each array is zoom, column and stored row; the second row is 2^21 − 7 − 1 = 2097152
            // − 8 = 2097144, so it matches x 5, y 7 at zoom 21 if that zoom were in range.
            ContentValues values = new ContentValues();
            values.put("zoom_level", tile[0]);
            values.put("tile_column", tile[1]);
            values.put("tile_row", tile[2]);
            values.put("tile_data", image);
            database.insert("tiles", null, values);
        }
        database.close();

        MapBoxOfflineTileProvider provider = provider(configuration);

        // x 5, y 7 at zoom 12 maps to row 4088 and returns the stored bytes.
        assertArrayEquals(image, provider.getTile(5, 7, 12).data);
        // Asking for y 4088 maps to row 4096 − 4088 − 1 = 7, where nothing is stored, which shows
        // that the row is flipped and not used as given.
        assertSame(TileProvider.NO_TILE, provider.getTile(5, 4088, 12));
        // The zoom 21 row exists, but that zoom is outside the database's range, so no tile is
        // returned.
        assertSame(TileProvider.NO_TILE, provider.getTile(5, 7, 21));
        provider.close();
    }
}
