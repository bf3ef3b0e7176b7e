/*
 * Shows a titled list of AboutElement entries in a vertical RecyclerView. newInstance stores the
 * list and the title in the fragment's arguments. getTitle and onCreateView read them back from
 * there, so the fragment must be created through newInstance or given the same argument keys.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.AboutElement;
import com.evtetec.wdpro.ticket_sales_ui.R;

import java.io.Serializable;
import java.util.List;

public final class TicketSalesAboutTierTicketsFragment extends SalesBaseFragment {

    private static final boolean HAS_FIXED_SIZE = true;
    /**
     * Argument keys shared by newInstance, which writes them, and by getTitle and onCreateView,
     * which read them.
     */
    private static final String KEY_ABOUT_TIER_TICKETS_ARGS = "key_about_tier_tickets_args";
    private static final String KEY_TITLE_STRING = "key_title_resource";

    @Override
    protected final CharSequence getTitle() {
        return getArguments().getCharSequence(KEY_TITLE_STRING);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.ticket_sales_fragment_about_tier_tickets, container, false);

        RecyclerView tierTicketsRecyclerView = (RecyclerView) rootView.findViewById(R.id.about_tier_tickets_recycler_view);
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        tierTicketsRecyclerView.setHasFixedSize(HAS_FIXED_SIZE);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        tierTicketsRecyclerView.setLayoutManager(mLayoutManager);

        // Unchecked cast of the list that newInstance stored as a Serializable under this key.
        AboutTierTicketsAdapter tierTicketsAdapter = new AboutTierTicketsAdapter((List<AboutElement>) getArguments().getSerializable(KEY_ABOUT_TIER_TICKETS_ARGS));
        tierTicketsRecyclerView.setAdapter(tierTicketsAdapter);

        return rootView;
    }

    /**
     * No analytics page name for this screen.
     * @return null
     */
    @Override
    public final String getAnalyticsPageName() {
        return null;
    }

    public static TicketSalesAboutTierTicketsFragment newInstance(final List<AboutElement> aboutElements,
                                                                  final CharSequence titleResource) {
        TicketSalesAboutTierTicketsFragment partyMixFragment = new TicketSalesAboutTierTicketsFragment();

        Bundle data = new Bundle();
        // The cast needs a Serializable list, such as an ArrayList; any other list type throws
        // ClassCastException here.
        data.putSerializable(KEY_ABOUT_TIER_TICKETS_ARGS, (Serializable) aboutElements);
        data.putCharSequence(KEY_TITLE_STRING, titleResource);
        partyMixFragment.setArguments(data);

        return partyMixFragment;
    }

}
