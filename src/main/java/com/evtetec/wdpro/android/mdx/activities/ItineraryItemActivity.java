/*
 * Hosts either the add-reservation screen for a date or the detail screen of one itinerary item,
 * chosen from intent extras, and answers callbacks from the fragments it implements to move on to
 * edit, note, dining, FastPass, location, reservation-link and CagGate screens. The createIntent
 * overloads set the extras that onCreate reads: EXTRA_ITEM wins and selects a detail fragment,
 * otherwise EXTRA_DATE is required. The first fragment is added only when there is no saved state,
 * so a recreated activity keeps the fragments the fragment manager restores. Several callbacks
 * simply finish the activity, and the FP+ manage callback forwards the flow type given at launch.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateAnalyticPageName;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateEntryPoint;
import com.evtetec.wdpro.android.mdx.fragments.cag_gate.CagGateFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.AddReservationFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.EventFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassDetailFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.ItineraryItemDetailListFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.NoteFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.FindMyReservationFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassItinerary;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassUserGroup;
import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;

import java.util.Date;

/**
 * Activity to display the {@link AddReservationFragment} or the detail screen of an itinerary item
 */
public class ItineraryItemActivity extends BaseActivity implements FastPassDetailFragment.FastPassDetailActions,
  									ItineraryItemDetailListFragment.ItineraryItemDetailListActions, 
	  								AddReservationFragment.AddReservationActions, 
	  								NoteFragment.NoteActions, 
	  								CagGateFragment.CagGateActions, 
	  								EventFragment.AddItineraryActions {

	/**
	 * Intent extra keys shared by the createIntent overloads and onCreate.
	 */
	private static final String EXTRA_ITEM = "EXTRA_ITEM";
	private static final String EXTRA_IS_PAST = "EXTRA_IS_PAST";
	private static final String EXTRA_DATE = "EXTRA_DATE";
	
	// The flow the user came from, passed on when starting the FP+ manage flow.
	private static final String EXTRA_FLOW_TYPE = "EXTRA_FLOW_TYPE";

	/**
	 * Date-only intent: with no EXTRA_ITEM, onCreate shows AddReservationFragment for this date.
	 */
	public static Intent createIntent(Context context, Date date) {
		Intent intent = new Intent(context, ItineraryItemActivity.class);
		intent.putExtra(EXTRA_DATE, date);
		return intent;
	}

	/**
	 * Item-only intent: onCreate then reads isPast as false and the analytics page name as null.
	 */
	public static Intent createIntent(Context context, ItineraryItem item) {
		Intent intent = new Intent(context, ItineraryItemActivity.class);
		intent.putExtra(EXTRA_ITEM, item);
		return intent;
	}
	
    public static Intent createIntent(Context context, ItineraryItem item, CagGateAnalyticPageName analyticPageName) {
    	Intent intent = new Intent(context, ItineraryItemActivity.class);
		intent.putExtra(EXTRA_ITEM, item);
		// The literal "analytics_page_name" key is read back in onCreate and copied into the
		// fragment arguments under the same key.
		intent.putExtra("analytics_page_name", analyticPageName);
		return intent;
	}
    
    /**
     * Adds the flow type on top of the analytics overload; startFPManageFlow checks for it later
     * on this activity's intent.
     */
    public static Intent createIntent(Context context, ItineraryItem item, CagGateAnalyticPageName analyticPageName, FastPassSession.FlowType flowType) {
    	Intent intent = createIntent(context, item, analyticPageName);
		intent.putExtra(EXTRA_FLOW_TYPE, flowType);
		return intent;
	}

	/**
	 * This overload sets no analytics page name, so the detail fragment receives null for it.
	 */
	public static Intent createIntent(Context context, ItineraryItem item, boolean isPast) {
		Intent intent = createIntent(context, item);
		intent.putExtra(EXTRA_IS_PAST, isPast);
		return intent;
	}

	/**
	 * XPassItem gets FastPassDetailFragment and every other item gets
	 * ItineraryItemDetailListFragment; both receive the same three arguments, with the whole item
	 * stored under "item_id".
	 */
	private Fragment createDetailFragment(ItineraryItem item, boolean isPast, CagGateAnalyticPageName analyticPageName) {
		Fragment fragment = (item instanceof XPassItem) ? new FastPassDetailFragment()
				: new ItineraryItemDetailListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("item_id", item);
		bundle.putBoolean("com.evtetec.wdpro.android.mdx.itinerary.pastitem", isPast);
		bundle.putSerializable("analytics_page_name", analyticPageName);
		fragment.setArguments(bundle);
		return fragment;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
        	Intent intent = getIntent();

        	Fragment fragment = null;
        	if (intent.hasExtra(EXTRA_ITEM)) {
        		ItineraryItem item = (ItineraryItem) intent.getSerializableExtra(EXTRA_ITEM);
        		boolean isPast = intent.getBooleanExtra(EXTRA_IS_PAST, false);
		    	CagGateAnalyticPageName analyticPageName = (CagGateAnalyticPageName) intent.getSerializableExtra("analytics_page_name");
        		fragment = createDetailFragment(item, isPast, analyticPageName);
        	} else {
        		// Precondition: without EXTRA_ITEM the intent must carry EXTRA_DATE, or date is
        		// null and getTime throws NullPointerException.
        		Date date = (Date) intent.getSerializableExtra(EXTRA_DATE);
        		fragment = AddReservationFragment.getInstance(date.getTime());
        	}
            
    		// The initial fragment is navigated with noPush, unlike the later fragment navigations
    		// in this class.
    		navigator.to(fragment).noPush().navigate();
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_core;
    }

	@Override
	public void startFPManageFlow(Date startDateTime, FastPassUserGroup userGroup, FastPassItinerary fastPassItinerary) {

    	Intent currentIntent = getIntent();
		Intent intent = null;
		// A flow type from launch goes through createIntentFrom; without one the plain
		// createIntent is used.
		if (currentIntent.hasExtra(EXTRA_FLOW_TYPE)){
			FastPassSession.FlowType flow = (FastPassSession.FlowType)currentIntent.getSerializableExtra(EXTRA_FLOW_TYPE);
			intent = FastPassManageActivity.createIntentFrom(ItineraryItemActivity.this, startDateTime, userGroup, fastPassItinerary, flow);
		} else {
			intent = FastPassManageActivity.createIntent(ItineraryItemActivity.this, startDateTime, userGroup, fastPassItinerary);
		}
		
		navigator.to(intent).navigate();
	}

	@Override
	public void showItineraryItemEditScreen(ItineraryItem itineraryItem) {
		Fragment frag = null;
        // Only GuestEnteredItem opens NoteFragment and NonBookableItem opens EventFragment; any
        // other item type leaves frag null and nothing happens.
        if (itineraryItem instanceof GuestEnteredItem) {
        	frag = NoteFragment.newInstance(itineraryItem);
        } else if (itineraryItem instanceof NonBookableItem) {
        	frag = EventFragment.newInstance(itineraryItem, true);
		}
        
        if (frag != null) {
        	navigator.to(frag).navigate();
        }
	}

	@Override
	public void finishItemEdition() {
		// Ending an edit, closing a note and saving an item all close this activity rather than
		// returning to a fragment.
		finish();
	}

	@Override
	public void closeNoteScreen() {
		finish();
	}

	@Override
	public void showDiningScreen(long planDate) {
		Intent intent = DiningFilterActivity.createIntent(ItineraryItemActivity.this, planDate);
		navigator.to(intent).navigate();
	}

	@Override
	public void showAddNoteScreen(long planDate) {
		// A new note is created for the plan date passed in the "plan_date" argument, in
		// milliseconds like the other planDate callbacks.
		BaseFragment fragment = new NoteFragment();
		Bundle args = new Bundle();
        args.putLong("plan_date", planDate);
		fragment.setArguments(args);		
		navigator.to(fragment).navigate();
	}

	@Override
	public void showFPScreen() {
	    Intent intent = new Intent(this, FastPassMainActivity.class);
	    // Unlike the other screen changes, FastPassMainActivity is opened through
	    // navigateToActivityCleaningStack instead of navigator.
	    navigateToActivityCleaningStack(intent);
	}

	@Override
	public void showLocationSelectionScreen(String facetValue, long planDate) {
		Intent intent = ThingsToDoSelectionActivity.createIntent(ItineraryItemActivity.this, facetValue, planDate);
		navigator.to(intent).navigate();
	}


	@Override
    public void showLinkReservationScreen() {
        // FindMyReservationFragment is hosted in SinglePaneFragmentActivity, with its arguments
        // built for dining reservations and copied into the intent extras.
        Intent intent = SinglePaneFragmentActivity.getIntent(this, FindMyReservationFragment.class);
        intent.putExtras(FindMyReservationFragment.getInstanceBundle(Constants.ReservationType.DINING));
        navigator.to(intent).navigate();
    }
	
	@Override
    public void showCagGateScreen(CagGateEntryPoint cagGateEntryPoint, CagGateAnalyticPageName analyticPageName, Bundle data) {
        // The CagGate screen stays inside this activity as a fragment, built from the entry point,
        // analytics page name and data bundle.
        navigator.to(CagGateFragment.newInstance(cagGateEntryPoint, analyticPageName, data)).navigate();
	}

	@Override
	public void onItineraryItemSaved(Date date) {
		finish();
	}
}
