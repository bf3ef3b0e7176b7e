/*
 * Supplies map tiles by first asking the offline tile provider and, only when it answers NO_TILE,
 * downloading a JPEG from the configured map URL using the configured timeouts and tile size. The
 * result is the tile when one is found, NO_TILE when the server answers with a 4xx status, and
 * null on timeouts and other failures. Under the Maps TileProvider contract, null means the tile
 * may be requested again later, while NO_TILE marks it as absent.
 */
package com.evtetec.wdpro.facilityui.maps.tiles.google;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;
import com.google.common.io.ByteStreams;
import com.newrelic.agent.android.instrumentation.HttpInstrumentation;

import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import javax.inject.Inject;

/**
 * Serves tiles from the offline tile database and downloads them when no offline tile is available.
 * The connect timeout, read timeout and tile size are configured on
 * {@link com.evtetec.wdpro.facilityui.maps.MapConfiguration}.
 */
public final class GoogleMapTileProvider implements TileProvider {

    private final boolean debugHttpCache = false;

    private MapBoxOfflineTileProvider offlineTileProvider;

    private MapConfiguration mapConfiguration;

    /**
     * Read once in the constructor, so every tile URL uses the map URL the configuration held at
     * that moment.
     */
    private String currentTileUrl;

    @Inject
    public GoogleMapTileProvider(MapConfiguration mapConfiguration, MapBoxOfflineTileProvider offlineTileProvider) {
        this.offlineTileProvider = offlineTileProvider;
        this.mapConfiguration = mapConfiguration;
        currentTileUrl = mapConfiguration.getMapUrl();
    }

    @Override
    public final Tile getTile(int x, int y, int zoom) {
        HttpURLConnection connection = null;
        // The URL is built as zoom/x/y; for a base of "B", zoom 3, x 5 and y 2 this gives
        // "B/3/5/2.jpg".
        String tileURL = String.format(currentTileUrl + "/%d/%d/%d.jpg", zoom, x, y);

        try {
            Tile tile = offlineTileProvider.getTile(x, y, zoom);
            // Reference comparison with the NO_TILE sentinel; any other result, including a real
            // offline tile, is returned without touching the network.
            if (tile == TileProvider.NO_TILE) {
                URL url = new URL(tileURL);
                connection = (HttpURLConnection) HttpInstrumentation.openConnection(url.openConnection());

                connection.setDefaultUseCaches(true);
                connection.setUseCaches(true);
                connection.setConnectTimeout(mapConfiguration.getConnectTimeoutMillis());
                connection.setReadTimeout(mapConfiguration.getReadTimeoutMillis());
                byte[] buffer = ByteStreams.toByteArray(connection.getInputStream());
                tile = new Tile(mapConfiguration.getTileSize(), mapConfiguration.getTileSize(), buffer);
            }
            return tile;
        } catch (SocketTimeoutException e) {
            // A timeout counts as temporary, so null lets the map ask for this tile again.
            return null;
        } catch (Exception e) {
            DLog.e(e, "Error getting map tile for:" + tileURL);
            try {
                // If the failure happened before a connection was opened, connection is still
                // null; the resulting exception is caught below and the result is null.
                int responseCode = connection.getResponseCode();
                // A 4xx status means the server has no such tile, so NO_TILE stops further
                // requests; for example, 404 gives NO_TILE and 503 gives null.
                if (responseCode >= 400 && responseCode < 500) {
                    return TileProvider.NO_TILE;
                } else {
                    return null;
                }
            } catch (Exception e2) {
                DLog.e(e, "Error getting HTTP response code for:" + tileURL);
                return null;
            }
        } finally {
            // This runs after the return value has been computed, including after the response
            // code was read in the catch block.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
