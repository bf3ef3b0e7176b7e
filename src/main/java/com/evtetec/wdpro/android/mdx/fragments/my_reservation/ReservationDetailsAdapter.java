/*
 * Shows reservation guest rows in four forms: headers, guests with no matched friend, selectable
 * matched friends and non-selectable auto-matched guests. getItemViewType picks the form from each
 * item. getView uses that form to choose a layout and renderer, inflates the layout only when no
 * recycled view is supplied, and then lets the renderer fill the row. Only items marked selectable
 * are enabled for clicks.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.adapters.BaseRendererArrayAdapter;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationGuestHeaderListItem;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationGuestListItem;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.AutoMatchedGuestsRenderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.HeaderLayoutRenderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.MatchedLayoutRenderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.UnmatchedLayoutRenderer;
import com.evtetec.wdpro.park.R;

public final class ReservationDetailsAdapter extends BaseRendererArrayAdapter<ReservationGuestListItem> {
    /**
     * View-type ids must stay within 0 to 3, because getViewTypeCount returns 4 and ListView needs
     * every type to be below the count.
     */
    private static final int AUTO_MATCHED_GUEST = 0;
    private static final int UNMATCHED_GUEST = 1;
    private static final int MATCHED_GUEST = 2;
    private static final int HEADER = 3;
    private int autoMatchedLayout = R.layout.auto_matched_item;
    private int unmatchedLayout = R.layout.unmatched_layout;
    private int matchedLayout = R.layout.matched_layout;
    private int headerLayout = R.layout.custome_header_layout;

    private AutoMatchedGuestsRenderer autoMatchedLayoutRenderer;
    private UnmatchedLayoutRenderer unmatchedLayoutRenderer;
    private MatchedLayoutRenderer matchedLayoutRenderer;
    private HeaderLayoutRenderer headerLayoutRenderer;

    private Constants.ReservationType mType;

    public ReservationDetailsAdapter(Context context, Constants.ReservationType type, AutoMatchedGuestsRenderer autoMatchedLayoutRenderer,
            UnmatchedLayoutRenderer unmatchedLayoutRenderer, MatchedLayoutRenderer matchedLayoutRenderer, HeaderLayoutRenderer headerRenderer) {
        // The base class receives the auto-matched layout and renderer as its defaults, but
        // getView below picks both per row.
        super(context, R.layout.auto_matched_item, autoMatchedLayoutRenderer);
        this.autoMatchedLayoutRenderer = autoMatchedLayoutRenderer;
        this.unmatchedLayoutRenderer = unmatchedLayoutRenderer;
        this.matchedLayoutRenderer = matchedLayoutRenderer;
        this.headerLayoutRenderer = headerRenderer;
        mType = type;
    }

    @Override public int getItemViewType(int position) {
        // The checks run in order: header first, then a null friend means unmatched even if the
        // item is selectable, then selectable means matched, and anything else is auto-matched.
        // For example, an item with a friend and isSelectable false gives 0.
        int formType = 0;
        ReservationGuestListItem guestItem = getItem(position);
        if (guestItem instanceof ReservationGuestHeaderListItem) {
            formType = HEADER;
        } else {
            if (guestItem.mFriend == null) {
                formType = UNMATCHED_GUEST;
            } else if (guestItem.isSelectable) {
                formType = MATCHED_GUEST;
            } else {
                formType = AUTO_MATCHED_GUEST;
            }
        }
        return formType;
    }

    /**
     * Must match the number of distinct values getItemViewType can return, so that recycled views
     * are kept separate per type.
     */
    @Override public int getViewTypeCount() {
        return 4;
    }

    @Override public boolean isEnabled(int position) {

        ReservationGuestListItem item = getItem(position);

        // Headers are items too, so their isSelectable flag also decides whether they can be
        // clicked.
        return item.isSelectable;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Renderer<ReservationGuestListItem> renderer = null;
        int layout = 0;
        switch (getItemViewType(position)) {
            case AUTO_MATCHED_GUEST:
                renderer = autoMatchedLayoutRenderer;
                layout = autoMatchedLayout;
                break;
            case UNMATCHED_GUEST:
                renderer = unmatchedLayoutRenderer;
                layout = unmatchedLayout;
                break;
            case MATCHED_GUEST:
                renderer = matchedLayoutRenderer;
                layout = matchedLayout;
                break;
            case HEADER:
                renderer = headerLayoutRenderer;
                layout = headerLayout;
                break;

        }


        LayoutInflater inflater = LayoutInflater.from(getContext());
        // ListView only passes back a recycled view of the same view type, so reusing convertView
        // keeps the layout that matches the row.
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
        }
        // renderer stays null only for a view type outside the switch, which getItemViewType never
        // returns.
        if (renderer != null) {
            renderer.render(getContext(), convertView, getItem(position));
        }
        return convertView;
    }

}
