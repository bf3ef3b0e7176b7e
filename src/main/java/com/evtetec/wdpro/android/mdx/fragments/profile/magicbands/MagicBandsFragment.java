/*
 * Drives the band landing screen, which has three sections: the user's own managed bands, friends'
 * and family's bands, and new bands that can still be customized. After the activity is created
 * and on each logged-in resume, the fragment asks the friend manager for friends, and the result
 * arrives in onRetrieveFriends. That handler either starts three fetches or redraws every section
 * from the session caches. Each fetch that goes to the network raises mNumberOfConCurCall and
 * shows one shared progress dialog, and each completion event lowers the count. The dialog closes
 * once the count drops below 1, and reachability events decide whether error dialogs may appear.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile.magicbands;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.activities.HelpCenterActivity;
import com.evtetec.wdpro.android.mdx.activities.TickeratorActivity;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClient;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClient;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsSessionDataHelper;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.model.HelpAboutFaqType;
import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithManagedBand;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBandManaged;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.android.mdx.utils.ReachabilityMonitor;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MagicBandsFragment extends BaseFragment {

	private TextView mCountUpdateView;
	private LinearLayout mNewMagicBands;
	private MagicBandsApiClient mbApiClient;
	private MagicBandsManagedApiClient mbManagedApiClient;
	private FriendManager friendManager;
	private View mView;
	/**
	 * Number of fetches still waiting for a completion. startDialogIfNeed and the cached paths
	 * raise it, and hideProgressDialogIfDone lowers it.
	 */
	private int mNumberOfConCurCall;
	/**
	 * Keeps the progress dialog from being shown twice while several fetches are running.
	 */
	private boolean progDialogIsStarted = false;
	/**
	 * Kept in step with reachability events. While it is false, notifyOfError shows nothing,
	 * because the network notice has already been shown.
	 */
	private boolean networkReachable = true;
	private LinearLayout managedFriendsBands;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView = null;

		// With no container, nothing is inflated, and init and the click listeners are skipped.
		if (container == null) {return rootView;}

		mView = inflater.inflate(R.layout.magicband_main, container, false);
		
		// Must run before setOnClickListeners, which attaches a listener to mNewMagicBands.
		init();
		setOnClickListeners();

		return mView;

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(R.string.magicband_friends_andclause);
		// The clients are looked up here rather than in onCreateView. onResume, which uses
		// friendManager, runs after this method.
		mbApiClient = apiClientregistry.getMagicBandsApiClient();
		mbManagedApiClient = apiClientregistry.getMagicBandsManagedApiClient();
		friendManager = apiClientregistry.getFriendManager();
		
		// The friend list comes back through onRetrieveFriends, which decides whether to fetch or
		// redraw from the cache.
		friendManager.retrieveFriends();
	}
	
	
	private void init() {
		mCountUpdateView = (TextView) mView.findViewById(R.id.magicband_main_managed_section_dynamic_text);
		mNewMagicBands = (LinearLayout)  mView.findViewById(R.id.magicband_main_new_section);
		// Resets the pending count each time the view is rebuilt, so counts left from an earlier
		// view cannot keep the dialog open.
		mNumberOfConCurCall = 0;
		
	}
	
	
	public void onResume() {
		super.onResume();
		if (session.isUserLoggedIn()){
			friendManager.retrieveFriends();
		}
		else { //if session is expired
			// A null message makes notifyOfError show the generic error.
			notifyOfError(null);
		}
	}
	
	/**
	 * Each of the three fetches either sends a request and counts it, or redraws its section
	 * straight from the session cache.
	 */
	private void fetchAllMagicBands(FriendEntries friendEntries) {
		fetchUsersBands(friendEntries);
		fetchManagedBands(friendEntries);
		fetchMBOrders(friendEntries);
		
	}


	private void fetchUsersBands(FriendEntries friendEntries) {
		
		// Only a null cache triggers a request. An empty list counts as already loaded and is
		// drawn as zero bands.
		if (session.getManagedMagicBands() == null) {
			startDialogIfNeed();
			mbManagedApiClient.retrieveManagedBandData(friendEntries);
		} else {
			onManagedBandRetrievedFromSharedData();
		}
	}

	private void fetchManagedBands(FriendEntries friendEntries) {
		if (session.getManagedFriendsBands() == null) {
			startDialogIfNeed();
			mbManagedApiClient.retrieveFriendsBandData(friendEntries);
		} else {
			onManagedFriendsBandsRetrievedFromSharedData();
		}
	}



	private void fetchMBOrders(FriendEntries friendEntries) {
		// The helper returning -1 means the order count is not known yet, so the orders are
		// requested.
		if (MagicBandsSessionDataHelper.getNumberofCustomizableMagicBands(session) == -1) {
			startDialogIfNeed();
			String managedFriendXids = friendEntries.getXidsForManagedFriends(session.getXid());
			mbApiClient.getMagicBandOrders(managedFriendXids);
		} else {
			// Raised here only so that the decrement inside onNewMBRetrieved leaves the count
			// unchanged on this cached path.
			mNumberOfConCurCall++;
			onNewMBRetrieved();
		}
	}
	private void startDialogIfNeed() {
		// The call is counted even when the dialog is already showing, so every request must be
		// matched by one completion.
		mNumberOfConCurCall++;
		if (!progDialogIsStarted) {
			showProgressDialog();
			progDialogIsStarted = true;
		}
	}

	private void hideProgressDialogIfDone() {
		mNumberOfConCurCall--;
		// Uses < 1 rather than == 0 so the dialog still closes when completions outnumber starts.
		// The cached paths raise the count before calling onNewMBRetrieved.
		if (mNumberOfConCurCall < 1 && progDialogIsStarted) {
			hideProgressDialog();
			progDialogIsStarted = false;

		}
	}

	private void setOnClickListeners() {
		
	//Click listener on Get New Magicbands and cards.	
		mNewMagicBands.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				showConfirmTwoButtonDialog(
						getResources().getString(R.string.magicband_main_new_description),
						getResources().getString(R.string.magicband_dialog_desc),
						R.string.common_yes,
						R.string.common_no_thanks,
						new AlertDialogFragment.DialogListener() {
							public void onDialogPositiveAnswer() {
								// Cached band data is cleared before the browser opens.
								MagicBandsSessionDataHelper.clearAllMagicBandBandData(session);
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse("https://disneyworld.disney.go.com/plan/bands-cards/"));
							    startActivity(intent);
					
							}
		
							// When user clicks this then we stay on the current page
							public void onDialogNegativeAnswer() {
								//Do Nothing..
								
							}
						});
				
			}
		});
		
	//Click listener on my magicbands and cards list item
		LinearLayout managedMagicBands =  (LinearLayout)  mView.findViewById(R.id.magicband_main_managed_section);
		managedMagicBands.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v){
				
				// Checks the client's count before opening the list, and shows an error dialog
				// instead when it is zero.
				if (mbManagedApiClient.getNumberOfManagedBands()> 0){
				
				MagicBandsManagedListFragment newFrag = new MagicBandsManagedListFragment();
				Bundle bundle = new Bundle();
				// The "self" mode makes the list fragment show the user's own bands from the
				// session.
				bundle.putString("mode", "self");
				newFrag.setArguments(bundle);
				baseActivity.pushFragment(newFrag,MagicBandsManagedListFragment.class.getSimpleName());
				}
				//no managed bands, hence this message
				else {
					showErrorDialog(R.string.common_sorry, R.string.magicband_error_no_managed_bands);
				}
			}
			
			
			
		});
		
	//Click listener on Friends and family magicbands/cards list item
		
		managedFriendsBands =  (LinearLayout)  mView.findViewById(R.id.magicband_main_managed_FirendsAndFamilySection);
		managedFriendsBands.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v){
				MagicBandsManagedFamilyAndFriendsFragment newFrag = new MagicBandsManagedFamilyAndFriendsFragment();
				baseActivity.pushFragment(newFrag,MagicBandsManagedListFragment.class.getSimpleName());
		
		}});
		
		
	//Link magicbands/cards for online access section
		LinearLayout invokeLinkTicketsFrag =  (LinearLayout) mView.findViewById(R.id.magicband_main_Help_section);
		invokeLinkTicketsFrag.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v){
				
	        	Intent intent = TickeratorActivity.getTickeratorIntent(getActivity(), null, false, false, true);
	        	intent.putExtra("ticket_pass_extra_source_fragment", 2);
	        	// The request code lets onActivityResult recognise this launch when the result
	        	// comes back.
	        	startActivityForResult(intent, TICKETS_AND_PASSES_RESPONSE_CODE);
			}
			
		});
		
		
	//About - Link magicbands/cards for online access	
		
		LinearLayout invokeHelpFrag =  (LinearLayout) mView.findViewById(R.id.magicband_main_about_section);
		invokeHelpFrag.setOnClickListener(new View.OnClickListener(){
			
			public void onClick(View v){
		
		Intent invokeHelpCenter = new Intent(getActivity(), HelpCenterActivity.class);
		// Tells the help center which FAQ topic to open.
		invokeHelpCenter.putExtra("HelpAboutFaqType", HelpAboutFaqType.MAGIC_BANDS);
		getActivity().startActivity(invokeHelpCenter);
			}
		});
		
		
	}
	
	private void onNewMBRetrieved() {

		// Example: a count of 3 gives part1 + "3" + part2 + "s" + part3, while a count of 1 leaves
		// out the "s". A count of 0 or -1 hides the section.
		int numberOfCustomizableBands = MagicBandsSessionDataHelper.getNumberofCustomizableMagicBands(session);
		
		if (numberOfCustomizableBands > 0) {
			mNewMagicBands.setVisibility(View.VISIBLE);

			String wholeString;

			String stringStart = getString(R.string.magicband_main_new_part1);
			String stringMid = getString(R.string.magicband_main_new_part2);
			String stringEnd = getString(R.string.magicband_main_new_part3);

			// The plural is formed by appending "s" to the middle string, so that string must end
			// where the plural suffix belongs.
			if (numberOfCustomizableBands != 1) {
				stringMid = stringMid + "s";
			}

			wholeString = new StringBuilder(stringStart)
								.append(Integer.toString(numberOfCustomizableBands))
								.append(stringMid)
								.append(stringEnd)
								.toString();

			final TextView txView = (TextView) mView.findViewById(R.id.magicband_main_new_text);
			txView.setText(wholeString);

		} else { // If there are no customizable bands
			mNewMagicBands.setVisibility(View.GONE);
		}
		// Always decrements the count. The cached paths raise it first to match.
		hideProgressDialogIfDone();
	}

	private void onManagedBandRetrieved() {
		
		onManagedBandRetrievedFromSharedData();
		hideProgressDialogIfDone();
	}
	
	private void onManagedBandRetrievedFromSharedData() {
		// The cast assumes the session stores an ArrayList.
		ArrayList<MagicBandManaged> magicBands = (ArrayList<MagicBandManaged>) session.getManagedMagicBands();
		
		// A null list and an empty list both give 0, which hides the count text.
		int numberOfManagedBands = (magicBands == null || magicBands.isEmpty()) ? 0 : magicBands.size();

		if (numberOfManagedBands > 0) {
						
			String stringStart = getString(R.string.magicband_managed_descripton);
		    String stringMid = getString(R.string.magicband_main_your);
		    String stringCount = Integer.toString(numberOfManagedBands);
		    String stringEnd = getResources().getString(R.string.magicband_managed_description_countView);
		
			// A space separates the count from the closing text. The other parts are joined with
			// no separator.
			String wholeString= stringStart+stringMid+stringCount+" "+stringEnd;
		
			mCountUpdateView.setText(wholeString);
			mCountUpdateView.setVisibility(View.VISIBLE);
		} else {
			mCountUpdateView.setVisibility(View.GONE);
		}
	}
	

	public void onManagedFriendsBandsRetrievedFromSharedData(){
		List<FriendWithManagedBand> managedFriendBands =  session.getManagedFriendsBands();
		// The section is shown only when at least one friend has managed bands.
		if (managedFriendBands != null && managedFriendBands.size() > 0 ){
			managedFriendsBands.setVisibility(View.VISIBLE);
			
		}
		else{
			managedFriendsBands.setVisibility(View.GONE);
		}
	}
	
	
	private void onManagedFriendsBandsRetrieved() {
		onManagedFriendsBandsRetrievedFromSharedData();
		hideProgressDialogIfDone();
	}
	
	/**
	 * 
	 * @param errorMsg if null, then generic error message is shown
	 */
	public void notifyOfError(String errorMsg){

		// Nothing is shown while offline or while the fragment is not visible.
		if (networkReachable && isVisible()) {
			if (errorMsg != null) {
				showErrorDialog(null, errorMsg);
			} else {
				showGenericErrorDialog();
			}
		}
	}

	
	@Subscribe
	public void onRetrieveManagedBandData(MagicBandsManagedApiClient.ManagedBandDataRetrievedEvent event) {
		// An error dialog appears only on failure with a throwable. The completion below still
		// runs, so the pending count drops even on failure.
		if (!event.isSuccess() && event.getThrowable() != null) {
			notifyOfError(getResources().getString(R.string.magicband_error_generic));
		}
		onManagedBandRetrieved();
	}
	
	@Subscribe
	public void onNetworkReachabilityEvent(ReachabilityMonitor.NetworkReachabilityEvent event) {
		if (baseActivity != null) {
			// Only a change of state acts, so repeated events with the same reachability show
			// nothing new.
			if (event.isReachable() && !networkReachable) {
				networkReachable = true;
				Crouton.showText(getActivity(), R.string.network_up, Style.INFO);
			} else if (!event.isReachable() && networkReachable) {
				networkReachable = false;
				baseActivity.showCroutonMessage();
			}
		}
	}

	
	@Subscribe
	public void onRetrieveFriendsBandData(MagicBandsManagedApiClient.ManagedFriendsBandsDataRetrievedEvent event) {
		// Completion of the friends' band fetch. It redraws that section from the session and
		// lowers the pending count.
		onManagedFriendsBandsRetrieved();
	}	
	
	@Subscribe
	public void onNewMagicBandOrdersRetrieved(MagicBandsApiClient.MagicBandOrdersRetrieved event) {
		// Completion of the order fetch. onNewMBRetrieved reads the count from the session and
		// lowers the pending count.
		onNewMBRetrieved();
	}

	@Subscribe
	public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent event) {
	// A null friends-bands cache starts the fetches. A failed friends event then shows a generic
	// error. A filled cache redraws all three sections from the session and leaves the count
	// as it was.
	if (session.getManagedFriendsBands() == null ) {
			if (event.isSuccess()) {
			FriendEntries friendEntries = event.getPayload();
	        fetchAllMagicBands(friendEntries);
	      
			} else {
				notifyOfError(null);
			}
	} else  {
			// Balances the decrement inside onNewMBRetrieved. The other two redraws do not touch
			// the count.
			mNumberOfConCurCall++;
			onNewMBRetrieved();
			onManagedFriendsBandsRetrievedFromSharedData();
			onManagedBandRetrievedFromSharedData();
		} 
  }
  

@Override
public String getAnalyticsPageName() {
	return "tools/profile/magicbands/landing";
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Acts only on this fragment's request code with RESULT_OK, and only while it is still
	// attached to an activity.
	if (TICKETS_AND_PASSES_RESPONSE_CODE == requestCode && resultCode == Activity.RESULT_OK && getActivity() != null) {
		if (getActivity() instanceof BaseActivity) {
			((BaseActivity) getActivity()).navigateHome();
			}
		}
	}
	
	private static final String SELF = "self";
	private static final String MODE = "mode";
	/**
	 * Request code passed to startActivityForResult and checked again in onActivityResult.
	 */
	public static final int TICKETS_AND_PASSES_RESPONSE_CODE = 1;

}
