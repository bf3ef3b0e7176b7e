/*
 * Shows a fixed sample-tickets layout with no options menu, sets the activity title from a string
 * resource, and turns off the home-as-up arrow on resume.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketAndPassesBaseFragment;

public final class ViewMoreSampleTickets extends TicketAndPassesBaseFragment{

    public static ViewMoreSampleTickets getInstance()  {
        return new ViewMoreSampleTickets();
    }
        
    @Override
    protected View getFragmentView(LayoutInflater inflater, ViewGroup container) {
    	View view = inflater.inflate(R.layout.fragment_view_more_sample_tickets, container, false);
        // The options menu is disabled while the view is built, so this screen adds no menu items.
        setHasOptionsMenu(false);
        return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    	getActivity().setTitle(getString(R.string.sample_tickets_title));
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// The up arrow is changed only when a host interface is present; otherwise onResume does
    	// nothing extra.
    	if (activityIF != null)
    		activityIF.getTicketNavigationIF().setDisplayHomeAsUpEnabled(false);
    }

    @Override
	public String getAnalyticsPageName() {
        // This fixed name is the analytics page name for this screen.
        return "plan_and_manage/ViewMoreSampleTickets";
    }

	@Override
	public void onClick(View view) {
	}

}
