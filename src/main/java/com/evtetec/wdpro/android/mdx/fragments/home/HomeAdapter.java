/*
 * Adapts itinerary items to the home plans list, using two row kinds. XPassItem entries flagged as
 * non-standard FastPass get their own layout and renderer. Every other item uses the plans layout
 * and the primary renderer. getItemViewType picks the kind, and getViewTypeCount declares two, so
 * the list reuses rows only within one kind. getView inflates a row only when no recycled view is
 * given, then hands it to the matching renderer.
 */
package com.evtetec.wdpro.android.mdx.fragments.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.BaseRendererArrayAdapter;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;

public class HomeAdapter extends BaseRendererArrayAdapter<ItineraryItem> {

    /**
     * The view type values must stay within 0 to getViewTypeCount() - 1, as ListView requires.
     */
    private static final int NON_STANDARD_FASTPASS = 0;
    private static final int MY_PLAN_ITINERARY = 1;

    private HomePlansRenderer primaryRenderer;
    private HomeNonStandardFastpassRenderer nonStandardRenderer;

    public HomeAdapter(Context context, HomePlansRenderer primaryRenderer, HomeNonStandardFastpassRenderer nonStandardRenderer) {
        super(context, R.layout.home_myplans_list_item, primaryRenderer);
        this.primaryRenderer = primaryRenderer;
        this.nonStandardRenderer = nonStandardRenderer;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not an XPassItem, or an XPassItem that is not non-standard, stays
        // MY_PLAN_ITINERARY.
        int viewType = MY_PLAN_ITINERARY;
        final ItineraryItem item = getItem(position);
        if (item instanceof XPassItem) {
            final XPassItem xPassItem = (XPassItem) item;
            if(xPassItem.isNonStandardFastPass()) viewType = NON_STANDARD_FASTPASS;
        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, here 0 and 1.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layout;
        Renderer renderer;

        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case NON_STANDARD_FASTPASS:
                layout = R.layout.home_fastpass_plus_item;
                renderer = nonStandardRenderer;
                break;
            default:
                layout = R.layout.home_myplans_list_item;
                renderer = primaryRenderer;
                break;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A recycled convertView is reused as given, because the list passes only views of the
        // same view type.
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
        }
        // A null renderer leaves the inflated row unfilled.
        if(renderer != null) renderer.render(getContext(), convertView, getItem(position));

        return convertView;
    }
}
