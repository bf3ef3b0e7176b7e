/*
 * Reuses the finder list binding for the map's bottom list, with a map cell layout and the
 * location line always shown. When the facility config enables wayfinding entry points, each bound
 * row also shows a directions button. A completed tap on that button passes the row's facility id
 * to OnFinderMapAdapterListener.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.model.FacilityType;

public class FinderMapAdapter extends FinderListAdapter {

    /**
     * Receives the facility id when a directions tap completes.
     */
    OnFinderMapAdapterListener onFinderMapAdapterListener;
    /**
     * Read once from the config in the constructor; later config changes do not affect this
     * adapter.
     */
    private boolean showWayfindingEntryPoints;

    public interface OnFinderMapAdapterListener {
        void onGetDirectionsClicked(String facilityId);
    }

    /**
     * Final, and it delegates to the overridden createFinderViewHolder, so every row uses the map
     * cell.
     */
    @Override
    public final FinderListViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createFinderViewHolder(parent);
    }

    public FinderMapAdapter(final Context context, final OnFinderMapAdapterListener onFinderMapAdapterListener,
                            final FacilityLocationRule facilityLocationRule, final FacilityStatusRule facilityStatusRule,
                            final FacilityConfig facilityConfig) {
        super(context, facilityLocationRule, facilityStatusRule);
        showWayfindingEntryPoints = facilityConfig.getWayfindingFacilityConfig().showWayfindingEntryPoints;
        this.onFinderMapAdapterListener = onFinderMapAdapterListener;
    }

    @Override
    public final FinderListViewHolder createFinderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_map_item, parent, false);
        return new FinderListViewHolder(v);

    }

    @Override
    protected final boolean shouldShowLocation(FacilityType facilityType) {
        return true;
    }

    @Override
    public void onBindViewHolder(FinderListViewHolder viewHolder, final int position) {
        // Parent binding runs first, so the wayfinding block below can override the parent's
        // divider choice.
        super.onBindViewHolder(viewHolder, position);

        if(showWayfindingEntryPoints) {
            // In wayfinding mode the divider shows on every row, including the last, which the
            // parent had hidden.
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.getDirectionsButton.setVisibility(View.VISIBLE);
            // Returning false leaves the touch to normal handling. Only ACTION_UP inside the
            // button triggers directions.
            viewHolder.getDirectionsButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Requiring the lift to land inside the view's bounds means a drag that ends
                    // outside the button does not start directions.
                    if(MotionEvent.ACTION_UP == motionEvent.getActionMasked()
                            && motionEvent.getX() >= 0 && motionEvent.getX() < view.getWidth()
                            && motionEvent.getY() >= 0 && motionEvent.getY() < view.getHeight()) {
                        // Uses the position captured at bind time to look up the facility id in
                        // the current list.
                        onFinderMapAdapterListener.onGetDirectionsClicked(facilities.get(position).getId());
                    }
                    return false;
                }
            });
        } else {
            // Without wayfinding the divider is hidden on every row, not only the last.
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.getDirectionsButton.setVisibility(View.GONE);
        }


    }



}
