/*
 * Builds the markers for FacilityClusterManager clusters. A cluster with more than one item gets a
 * generated pin showing its item count. A single item gets a generated pin showing its wait time
 * when mWaitTimesMap has a present wait for its facility id; otherwise it gets a static pin
 * resource chosen from its facility's type. Both generated pins come from one IconGenerator and
 * two inflated views, which are reused with their text overwritten for each marker, so each icon
 * must be made right after its text is set.
 */
package com.evtetec.wdpro.android.mdx.fragments.maps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.park.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import java.util.Map;

public class FacilityClusterRenderer extends DefaultClusterRenderer {
    private Context mContext;
    protected final IconGenerator mIconGenerator;
    /**
     * Keyed by facility id and read each time an item marker is built; when null, every item falls
     * back to its static pin.
     */
    Map<String, WaitTimeInfo> mWaitTimesMap;
    private View mWaitTimePinView;
    private View mClusterPinView;
    private TextView mLabelTextView;
    private TextView mLabel2TextView;
    private TextView mNumberTextView;
    private TextView mClusterNumberTextView;

    public FacilityClusterRenderer(Context context, GoogleMap map, ClusterManager clusterManager) {
        super(context, map, clusterManager);
        this.mContext = context;
        this.mIconGenerator = new IconGenerator(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        this.mWaitTimePinView = inflater.inflate(R.layout.map_waittime_pin, null);
        this.mClusterPinView = inflater.inflate(R.layout.map_cluster_pin, null);
        this.mNumberTextView = (TextView) this.mWaitTimePinView.findViewById(R.id.txt_number);
        this.mLabelTextView = (TextView) this.mWaitTimePinView.findViewById(R.id.txt_label);
        this.mLabel2TextView = (TextView) this.mWaitTimePinView.findViewById(R.id.txt_label_2);
        this.mClusterNumberTextView = (TextView) this.mClusterPinView.findViewById(R.id.txt_number);
    }

    @Override
    protected final boolean shouldRenderAsCluster(Cluster cluster) {
        // set cluster threshold here
        return cluster.getSize() > 1;
    }

    @Override
    protected final void onBeforeClusterItemRendered(ClusterItem item, MarkerOptions markerOptions) {
        FacilityClusterItem facilityItem = (FacilityClusterItem) item;

        Facility facility = facilityItem.mFacility;

        boolean mapIconFromFacility = true;

        // The labels are set on every call even when a static pin is used later; they only affect
        // the generated wait-time icon.
        mLabelTextView.setText(R.string.wait_times);
        if (mLabel2TextView != null) {
            mLabel2TextView.setText(R.string.common_wait);
        }


        mIconGenerator.setBackground(mContext.getResources().getDrawable(R.drawable.bg_waittime_pin));
        mIconGenerator.setContentView(mWaitTimePinView);
        // if wait time, have pin show min wait time
        if (!(mWaitTimesMap == null || mWaitTimesMap.get(facilityItem.mFacility.getId()) == null)) {
            WaitTimeInfo waitTimeInfo = mWaitTimesMap.get(facilityItem.mFacility.getId());
            if (waitTimeInfo.getWaitTime().isPresent()) {
                mapIconFromFacility = false;
                mNumberTextView.setText(waitTimeInfo.getDisplayableWaitTime());
            }
        }

        BitmapDescriptor icon = null;
        if (mapIconFromFacility) {
            int pinId = facility.getFacilityType().getMapPinId();
            // Check if the guest service facility's pin should be used.
            if (facility.getGuestServiceFacilityType() != null
                    && facility.getGuestServiceFacilityType().getMapPinId() != 0) {
                pinId = facility.getGuestServiceFacilityType().getMapPinId();
            }
            // When both pin ids are 0, icon stays null and markerOptions keeps whatever icon it
            // already had.
            if (pinId != 0) {
                icon = BitmapDescriptorFactory.fromResource(pinId);
            }
        } else {
            icon = BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon());
        }

        if (icon != null) {
            markerOptions.icon(icon);
            // The anchor (0.5, 0) puts the info window at the top center of the icon.
            markerOptions.infoWindowAnchor(0.5f, 0.0f);
        }
    }

    @Override
    protected final void onBeforeClusterRendered(Cluster cluster, MarkerOptions markerOptions) {
        // The count is set before makeIcon so the bitmap shows this cluster's size; a cluster of 7
        // items reads "7".
        mClusterNumberTextView.setText(Integer.toString(cluster.getSize()));
        BitmapDescriptor icon;
        mIconGenerator.setBackground(mContext.getResources().getDrawable(R.drawable.bg_cluster_pin));
        mIconGenerator.setContentView(mClusterPinView);
        icon = BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon());

        markerOptions.icon(icon);
        markerOptions.infoWindowAnchor(0.5f, 0.0f);
    }
}
