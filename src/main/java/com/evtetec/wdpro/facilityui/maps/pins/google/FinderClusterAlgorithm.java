/*
 * getClusters switches between the library's distance-based grouping and one cluster per pin. The
 * choice uses the cluster zoom, which is read from the map configuration on every call.
 */
package com.evtetec.wdpro.facilityui.maps.pins.google;

import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm;
import com.google.maps.android.clustering.algo.StaticCluster;

import java.util.HashSet;
import java.util.Set;

/**
 * Groups close pins into clusters while the map is zoomed out. From the configured cluster zoom
 * on, every pin stands alone.
 */
public final class FinderClusterAlgorithm extends NonHierarchicalDistanceBasedAlgorithm<GoogleFinderClusterItem> {

    private final MapConfiguration mapConfiguration;

    public FinderClusterAlgorithm(MapConfiguration mapConfiguration) {
        this.mapConfiguration = mapConfiguration;
    }

    @Override
    public Set<? extends Cluster<GoogleFinderClusterItem>> getClusters(double zoom) {
        // With a cluster zoom of 16, zoom 15.5 uses the library's grouping, while 16.0 and above
        // take the loop below.
        if (zoom < mapConfiguration.getClusterZoom()) {
            return super.getClusters(zoom);
        }
        Set<Cluster<GoogleFinderClusterItem>> clusters = new HashSet<>();
        for (GoogleFinderClusterItem item : getItems()) {
            // Each cluster sits at its item's own position and holds only that item.
            StaticCluster<GoogleFinderClusterItem> cluster = new StaticCluster<>(item.getPosition());
            cluster.add(item);
            clusters.add(cluster);
        }
        return clusters;
    }
}
