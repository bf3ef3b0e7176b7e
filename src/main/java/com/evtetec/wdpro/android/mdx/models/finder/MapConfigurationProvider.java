/*
 * Supplies fixed map settings to whatever reads this MapConfiguration singleton: timeouts, tile
 * size, zoom levels, a default center and one rectangle of bounds. Only the tile version varies,
 * since getTileMapVersion reads the injected Vendomatic's mapTilesVersion and falls back to
 * getDefaultTilesVersion. getMapUrl and getTilesDatabaseCompleteName both append that version, so
 * the tile URL and the local tiles database name always change together.
 */
package com.evtetec.wdpro.android.mdx.models.finder;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.park.sync.Vendomatic;

import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MapConfigurationProvider implements MapConfiguration {

    private final Vendomatic vendomatic;

    /**
     * Corners of the rectangle built by both getMapPanningBounds and getDestinationPropertyBounds,
     * bottom-left first, then top-right; each call builds a new bounds object from these same four
     * values.
     */
    private static final double BOTTOM_LEFT_LAT = 28.154378753410136;
    private static final double BOTTOM_LEFT_LNG = -81.91049952059984;
    private static final double TOP_RIGHT_LAT = 28.532457434501456;
    private static final double TOP_RIGHT_LNG = -81.21693089604378;

    @Inject
    public MapConfigurationProvider(final Vendomatic vendomatic) {
        this.vendomatic = vendomatic;
    }

    @Override
    public String getMbtilesDb() {
        return "mdx.mbtiles";
    }

    @Override
    public int getConnectTimeoutMillis() {
        // Milliseconds: 15000 is 15 seconds to connect, and 30000 below is 30 seconds to read.
        return 15000;
    }

    @Override
    public int getReadTimeoutMillis() {
        return 30000;
    }

    @Override
    public int getTileSize() {
        return 512;
    }

    @Override
    public String getTileMapVersion() {
        int specificMapsTileVersion = 0;
        // The Vendomatic value is used only when it is non-null, all digits and above zero. For
        // example, "70" gives "70", while null, "0" or "7a" give the default "63". Digits beyond
        // int range make Integer.valueOf throw NumberFormatException.
        if (vendomatic.mapTilesVersion != null && vendomatic.mapTilesVersion.matches("\\d+")) {
            specificMapsTileVersion = Integer.valueOf(vendomatic.mapTilesVersion);
        }
        return specificMapsTileVersion > 0 ? String.valueOf(specificMapsTileVersion) : getDefaultTilesVersion();
    }

    @Override
    public String getMapUrl() {
        return "http://maps.example/media/maps/prod/" + getTileMapVersion();
    }

    @Override
    public double getDefLat() {
        return 28.419275;
    }

    @Override
    public double getDefLng() {
        return -81.581215;
    }

    @Override
    public float getClusterZoom() {
        return 15;
    }

    @Override
    public float getDefaultInitialZoom() {
        return 18;
    }

    @Override
    public float getDefZoom() {
        return 16;
    }

    @Override
    public Float getUserLocationInitialZoom() {
        return 19f;
    }

    @Override
    public float getMinZoom() {
        return 11;
    }

    @Override
    public float getMaxZoom() {
        return 20;
    }

    @Override
    public LatitudeLongitudeBounds getMapPanningBounds() {
        return new LatitudeLongitudeBounds(new LatitudeLongitude(BOTTOM_LEFT_LAT, BOTTOM_LEFT_LNG), new LatitudeLongitude(
                TOP_RIGHT_LAT, TOP_RIGHT_LNG));
    }

    @Override
    public String getTilesDatabaseCompleteName() {
        // Locale.US keeps the formatting fixed whatever the device locale; with the default
        // version this yields "mdx.mbtiles_63.db".
        return String.format(Locale.US, getMbtilesDb() + "_%s.db", getTileMapVersion());
    }

    public String getDefaultTilesVersion() {
        return "63";
    }

    @Override
    public LatitudeLongitudeBounds getDestinationPropertyBounds() {
        return new LatitudeLongitudeBounds(new LatitudeLongitude(BOTTOM_LEFT_LAT, BOTTOM_LEFT_LNG), new LatitudeLongitude(
                TOP_RIGHT_LAT, TOP_RIGHT_LNG));
    }

}
