/*
 * Shows a titled, scrolling list of about-elements for a ticket product, with both the list and
 * the title carried in the fragment's argument bundle. newInstance packs them into the arguments,
 * getTitle reads the title back, and onCreateView builds a vertical RecyclerView whose adapter
 * receives the list. Because the data lives in the arguments, the framework restores it when it
 * recreates the fragment, so the fragment must be built through newInstance.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.base_sales_ui_lib.adapters.AboutTierTicketsAdapter;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.AboutElement;

import java.io.Serializable;
import java.util.List;

/**
 * A fragment to show info about the user selected ticket product.
 */
public final class TicketSalesAboutTierTicketsFragment extends SalesBaseFragment {

    private static final boolean HAS_FIXED_SIZE = true;
    private static final String KEY_ABOUT_TIER_TICKETS_ARGS = "key_about_tier_tickets_args";
    private static final String KEY_TITLE_STRING = "key_title_resource";

    /**
     * @param resourceForText
     *            the list of the about this product paragraphs
     * @param resourceForTitle
     *            the title
     * @return instance of this fragment
     */
    public static TicketSalesAboutTierTicketsFragment newInstance(List<AboutElement> resourceForText,
                                                                  CharSequence resourceForTitle) {

        TicketSalesAboutTierTicketsFragment fragment = new TicketSalesAboutTierTicketsFragment();
        Bundle arguments = new Bundle();
        // The cast requires the caller's list to be a Serializable implementation such as
        // ArrayList; any other list fails here with a ClassCastException.
        arguments.putSerializable(KEY_ABOUT_TIER_TICKETS_ARGS, (Serializable) resourceForText);
        arguments.putCharSequence(KEY_TITLE_STRING, resourceForTitle);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override protected CharSequence getTitle() {
        return getArguments().getCharSequence(KEY_TITLE_STRING);
    }

    @Override public String getAnalyticsPageName() {
        // No analytics page name is reported for this screen, so callers receive null.
        return null;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.ticket_sales_fragment_about_tier_tickets, container, false);

        RecyclerView recyclerView = (RecyclerView) fragmentView.findViewById(R.id.about_tier_tickets_recycler_view);
        // Tells the RecyclerView that changes to the adapter's content never change the view's own
        // size, so it can skip a full relayout on item changes.
        recyclerView.setHasFixedSize(HAS_FIXED_SIZE);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // Unchecked cast that matches what newInstance stored under the same key; without those
        // arguments getArguments() returns null and this line throws.
        List< AboutElement > aboutTicketProductsList = (List<AboutElement>) getArguments().getSerializable(KEY_ABOUT_TIER_TICKETS_ARGS);

        AboutTierTicketsAdapter adapter = new AboutTierTicketsAdapter(aboutTicketProductsList);
        recyclerView.setAdapter(adapter);

        return fragmentView;
    }
}
