/*
 * Shows one entitlement, passed in the arguments, as a header detail view above a list of its
 * visually linked tickets. getFragmentView reads the entitlement and inflates the layout.
 * onActivityCreated runs after it and builds the header and the adapter from that entitlement. The
 * header is display-only, and onResume turns off the host's up navigation.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evtetec.wdpro.android.mdx.adapters.VisualIDDetailAdapter;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlement;
import com.evtetec.wdpro.android.mdx.views.TicketPassDetailView;
import com.evtetec.wdpro.park.R;

public final class TicketsAndPassesVisualIdDetailFragment extends TicketAndPassesBaseFragment {

    /**
     * Argument key for the serialized entitlement, written by getInstance and read in
     * getFragmentView.
     */
    public final static String ENTITLEMENT_EXTRA = "ENTITLEMENT";
    private TicketPassEntitlement ticketPassEntitlement;

    private ListView mListView;
    private VisualIDDetailAdapter mAdapter;
    private TicketPassDetailView detailView;

    public static TicketsAndPassesVisualIdDetailFragment getInstance(TicketPassEntitlement entitlement) {
        TicketsAndPassesVisualIdDetailFragment frag = new TicketsAndPassesVisualIdDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ENTITLEMENT_EXTRA, entitlement);
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container) {
        // The field is set only when the argument is present; otherwise it stays null.
        if (this.getArguments() != null && this.getArguments().getSerializable(ENTITLEMENT_EXTRA) != null){
            ticketPassEntitlement = (TicketPassEntitlement) getArguments().getSerializable(ENTITLEMENT_EXTRA);
        }

        View view = inflater.inflate(R.layout.fragment_tickets_and_passes_visual_id_detail, container, false);

        mListView = (ListView)view.findViewById(R.id.visual_id_detail_list_view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(R.string.ticket_details_title);
        // The header is built in code and added before setAdapter, as older ListView versions
        // require.
        detailView = new TicketPassDetailView(getActivity());
        mAdapter = new VisualIDDetailAdapter(getActivity(), ticketPassEntitlement.getVisualLinkedTickets());
        // A null listener means the header offers no more-info action.
        detailView.setEntitlement(ticketPassEntitlement, TicketPassDetailView.TicketScreen.VISUAL_DETAILS, null);
        mListView.addHeaderView(detailView);

        // Makes the header non-interactive so it cannot be tapped like a list row.
        detailView.setEnabled(false);
        detailView.setOnClickListener(null);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View view) {
        // Nothing to do
    }

    @Override
    public void onResume() {
        super.onResume();
        // activityIF comes from the base class; the check avoids a call when no host interface is
        // set.
        if (activityIF!= null){
            activityIF.getTicketNavigationIF().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/ticketsandpasses/claim/additionalticketdetail";
    }

}
