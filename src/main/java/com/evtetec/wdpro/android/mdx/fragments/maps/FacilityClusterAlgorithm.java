/*
 * Groups facility map items into clusters for the map clustering library, and the grouping depends
 * on the zoom level. At zoom 12 or less, items that share a level-3 ancestor facility id become
 * one cluster placed at that ancestor's primary location, which is fetched synchronously through
 * the facility manager. Above zoom 12, each item becomes its own single-item cluster at its own
 * position. Items are kept in a synchronized list that the add, remove and clear calls change, and
 * getClusters holds the same list lock while it iterates, so changes made during clustering wait
 * until it finishes.
 */
package com.evtetec.wdpro.android.mdx.fragments.maps;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.dlog.DLog;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Strings;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.algo.Algorithm;
import com.google.maps.android.clustering.algo.StaticCluster;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class FacilityClusterAlgorithm implements Algorithm {
    private FacilityManager facilityManager;
    private Context mContext;
    /**
     * Backed by Collections.synchronizedList, so each single call is atomic, but iteration needs
     * an explicit lock on this same object, which getClusters takes.
     */
    private Collection<FacilityClusterItem> mItems;

    public FacilityClusterAlgorithm(Context context) {
        this.mContext = context;
        this.mItems = Collections.synchronizedList(new ArrayList<FacilityClusterItem>());
        this.facilityManager = MdxApplication.getGlobalContext().getApiClientComponent()
                .getFacilityManager();
    }

    @Override
    public final void addItem(ClusterItem item) {
        // A ClusterItem of any other type fails here with ClassCastException instead of entering
        // the list.
        FacilityClusterItem qfacilityItem = (FacilityClusterItem) item;
        this.mItems.add(qfacilityItem);
    }

    @Override
    public final void addItems(Collection items) {
        this.mItems.addAll(items);
    }

    @Override
    public final void removeItem(ClusterItem item) {
        this.mItems.remove(item);
    }

    @Override
    public final void clearItems() {
        this.mItems.clear();
    }

    @Override
    public final Set<? extends Cluster<FacilityClusterItem>> getClusters(double zoom) {
        Set<Cluster<FacilityClusterItem>> clusters = new HashSet<Cluster<FacilityClusterItem>>();
        Map<String, StaticCluster<FacilityClusterItem>> group_clusters =
                new HashMap<String, StaticCluster<FacilityClusterItem>>();
        if (mItems == null) {
            return clusters;
        }
        synchronized (mItems) {
            // The threshold is inclusive, so zoom 12.0 takes the grouping branch and zoom 12.5
            // takes the one-cluster-per-item branch.
            if (zoom <= 12) {
                for (FacilityClusterItem item : this.mItems) {
                    // At low zoom, an item whose ancestor id is null or empty is left out of the
                    // result entirely; it is not shown as a single item.
                    String groupParamValue = item.mFacility.getLevel3AncestorFacilityId();

                    if (!Strings.isNullOrEmpty(groupParamValue)) {
                        // group_clusters caches one cluster per ancestor id for this call, so
                        // three items with the same ancestor cost one lookup and give one cluster
                        // of size 3.
                        StaticCluster<FacilityClusterItem> cluster = group_clusters.get(groupParamValue);
                        if (cluster == null) {
                            // This blocking lookup runs while the list lock is held, so its time
                            // adds to how long other threads wait to change the items.
                            Facility poi = facilityManager.getSingleFacilitySync(groupParamValue);
                            if (poi == null) {
                                DLog.w("Unable to fetch ancestor location %s from POI, skipping cluster.",
                                        groupParamValue);
                                // Nothing is cached for a failed id, so each later item with the
                                // same id repeats the lookup and is skipped too.
                                continue;
                            }
                            cluster = new StaticCluster<>(new LatLng(poi.getPrimaryLocation().latitude, poi.getPrimaryLocation().longitude));
                            group_clusters.put(groupParamValue, cluster);
                            clusters.add(cluster);
                        }
                        cluster.add(item);
                    }
                }
            } else {
                for (FacilityClusterItem item : this.mItems) {
                    // Each cluster sits exactly on its item's position, so at this zoom the
                    // renderer treats every result as a single item.
                    StaticCluster<FacilityClusterItem> newCluster = new StaticCluster<>(item.mPosition);
                    newCluster.add(item);
                    clusters.add(newCluster);
                }
            }
        }
        return clusters;
    }

    @Override
    public final Collection<FacilityClusterItem> getItems() {
        return this.mItems;
    }
}
