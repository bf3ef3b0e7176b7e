package com.evtetec.wdpro.facilityui.maps;

import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;

/**
 * Map settings of the destination: where the tiles come from, the default camera and the zoom
 * levels, and the bounds of the property.
 */
public interface MapConfiguration {

    /**
     * @return the base name of the offline tiles database bundled with the app
     */
    String getMbtilesDb();

    int getConnectTimeoutMillis();

    int getReadTimeoutMillis();

    /**
     * @return the size of a tile, in pixels
     */
    int getTileSize();

    String getTileMapVersion();

    /**
     * @return the base URL of the online tiles
     */
    String getMapUrl();

    double getDefLat();

    double getDefLng();

    /**
     * @return the zoom level from which pins are no longer clustered
     */
    float getClusterZoom();

    float getDefaultInitialZoom();

    float getDefZoom();

    Float getUserLocationInitialZoom();

    float getMinZoom();

    float getMaxZoom();

    LatitudeLongitudeBounds getMapPanningBounds();

    /**
     * @return the file name of the offline tiles database of the current tile version
     */
    String getTilesDatabaseCompleteName();

    /**
     * @return the area of the destination; a guest inside it counts as on property
     */
    LatitudeLongitudeBounds getDestinationPropertyBounds();
}
