/*
 * Runs a ticket and pass linking flow inside one activity, switching between screen fragments with
 * the navigator it inherits from its base class. The static factories build a linking intent and
 * add extras, and onCreate reads those extras once to pick the first screen. After that the
 * activity holds the shared flow state: the ticket order and session, the guest xid, and flags
 * exposed through TickeratorActivityIF. It also performs the screen pushes requested through
 * TicketNavigationIF. The subFlow and onCongratulations flags decide how Up and back unwind the
 * fragment stack, and onSaveInstanceState writes every field so the restore branch of onCreate can
 * rebuild them.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.activities.profile.MepActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingActivity;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.ViewMoreSampleTickets;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.ReservationDetailsFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationDetails;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TickeratorActivityIF;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketNavigationIF;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesAssignTicketFragment;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesChooseTypeFragment;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesConfirmationFragment;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesCongratulationsFragment;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesFindMyReservationFragment;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesScanTicketFragment;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesWillCallLanding;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassEntitlement;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassOrder;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketPassSession;
import com.evtetec.wdpro.android.mdx.photopass.MdxPhotoPassMainActivity;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingIntentLauncher;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingManuallyEntryFragment;

import java.io.Serializable;

/**
 * Acts as both the flow's shared state holder and its navigation target, which is why
 * getTicketNavigationIF returns this same instance.
 */
public class TickeratorActivity extends BaseActivity implements TickeratorActivityIF, TicketNavigationIF {

	public static final String LIST_OF_XIDS_ID = "list_of_xids";
	public static final String RELOAD_HOME_SCREEN_ID = "reload_home_screen_id";
	public static final String RELOAD_FRIENDS_ID = "reload_friends_list";

	/**
	 * Extra carrying the code of the first screen onCreate shows, one of the three codes below; a
	 * missing extra reads as 0, the choose-type screen.
	 */
	public static final String EXTRA_SOURCE_FRAGMENT = "ticket_pass_extra_source_fragment";
	/**
	 * Read only on a fresh start; an absent extra means false.
	 */
	public static final String EXTRA_FROM_MEMORY_MAKER_LINK = "link_memory_maker_extra_source_fragment";
	public static final int CHOOSE_TYPE_FRAGMENT = 0;
	public static final int SCAN_TYPE_FGE_FRAGMENT = 1;
	public static final int SCAN_TYPE_MAGICBAND_FRAGMENT = 2;

	/**
	 * Bundle keys written by onSaveInstanceState and read back in onCreate; a field saved under
	 * one key must be restored under the same key, or it falls back to its default after the
	 * activity is re-created.
	 */
	private static final String STATE_XID = "ticketPassXid";
	private static final String STATE_FGE_SHOWN_YET = "ticketPassFgeShownYet";
	private static final String STATE_FLAG = "ticketPassFlag";
	private static final String STATE_TICKET_PASS_ORDER = "ticketPassOrder";
	private static final String STATE_TICKET_PASS_SESSION = "ticketPassSession";
	private static final String STATE_FROM_FGE = "ticketPassFromFge";
	private static final String STATE_ADD_NEW_USER = "ticketPassAddNewUser";
	private static final String STATE_SHOW_MANUAL_ENTRY = "ticketPassManualEntry";
	private static final String STATE_SUB_FLOW = "ticketPassSubFlow";
	private static final String STATE_ON_CONGRATULATIONS = "ticketPassOnCongratulations";
	private static final String STATE_UP_NAVIGATION = "ticketPassUpNav";
	private static final String STATE_WILL_CALL = "ticketPassWillCall";
	private static final String STATE_FROM_PHOTOPASS = "ticketPassFromPhotoPass";
	private static final String STATE_FROM_MEMORY_MAKER_LINK = "ticketPassFromMemoryMakerLink";
	private static final String STATE_ALT_ENTRY= "ticketPassAltEntry";

	/**
	 * First-screen code taken from EXTRA_SOURCE_FRAGMENT; it is saved and restored, but only the
	 * fresh-start path of onCreate switches on it.
	 */
	private int sourceScreen;

	private boolean addNewUser;
	private boolean showManualEntry;
	private boolean fgeShownYet;
	private boolean fromFge;
	/**
	 * Set when a sub-flow starts (will-call landing, or an assign screen that is not will-call)
	 * and cleared when Up pops the sub-flow or the activity closes; Up uses it to choose between
	 * popping one entry and popping back to the last flow marker.
	 */
	private boolean subFlow;
	private String xid;
	private TicketPassOrder ticketOrder;
	private TicketPassSession ticketSession;
	/**
	 * True from pushCongratulationsScreen until Up, back or close handles it; while it is set,
	 * back does not take the default pop.
	 */
	private boolean onCongratulations;
	/**
	 * Starts true so Up is shown on a fresh start; onCreate passes whichever value it ends with to
	 * the action bar.
	 */
	private boolean upNavigation = true;
	private boolean willCall;
	private boolean altEntryScreen = false;
	public boolean fromPhotoPass;
	private boolean fromMemoryMakerLink;

	/**
	 * Builds the base linking intent with the manual-entry starting fragment, an alphanumeric
	 * keyboard and friends-and-family assignment enabled; the other two factories add their extras
	 * on top of the same settings.
	 */
	public static Intent getTickeratorIntent(Context context){
		EntitlementLinkingIntentLauncher.LinkingActivityIntentBuilder builder = new EntitlementLinkingIntentLauncher.LinkingActivityIntentBuilder(context);

		builder.isAlphaNumericKeyboard = true;
		builder.isFriendsAndFamilyAssignAvailable = true;
		builder.startingClass = EntitlementLinkingManuallyEntryFragment.class;

		return builder.build();
	}

	/**
	 * The linking screen for a guest (xid, null for the signed-in guest): opened from the FastPass
	 * flow it starts on the scan screen, asked for manual entry it starts there, and otherwise on
	 * the choice of ticket type. The extras use the keys onCreate reads.
	 */
	public static Intent getTickeratorIntent(Context context, String xid, boolean fromFge, boolean addFriend,
			boolean manualEntry) {
		Intent intent = getTickeratorIntent(context);
		intent.putExtra("xid_extra", xid);
		intent.putExtra("from_fge_extra", fromFge);
		intent.putExtra("add_friend", addFriend);
		intent.putExtra("manual_entry", manualEntry);
		// manualEntry is tested first, so (manualEntry true, fromFge true) gives 2, (false, true)
		// gives 1 and (false, false) gives 0.
		intent.putExtra(EXTRA_SOURCE_FRAGMENT, manualEntry ? SCAN_TYPE_MAGICBAND_FRAGMENT
				: fromFge ? SCAN_TYPE_FGE_FRAGMENT : CHOOSE_TYPE_FRAGMENT);
		return intent;
	}

	/**
	 * Same base settings with fixed extras: manual entry, source code 2 and from_photo_pass set,
	 * so onCreate opens the scan fragment and closing with a result later opens the photo gallery.
	 */
	public static Intent getPhotoPassTickeratorIntent(Context context){
		EntitlementLinkingIntentLauncher.LinkingActivityIntentBuilder builder = new EntitlementLinkingIntentLauncher.LinkingActivityIntentBuilder(context);

		builder.isAlphaNumericKeyboard = true;
		builder.isFriendsAndFamilyAssignAvailable = true;
		builder.startingClass = EntitlementLinkingManuallyEntryFragment.class;

		Intent intent = builder.build();
		intent.putExtra("from_fge_extra", false);
		intent.putExtra("add_friend", false);
		intent.putExtra("manual_entry", true);
		intent.putExtra(EXTRA_SOURCE_FRAGMENT, SCAN_TYPE_MAGICBAND_FRAGMENT);
		intent.putExtra("from_photo_pass", true);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh start reads the launch extras and pushes the first screen; on a restore nothing
		// is pushed, because super.onCreate has already had the fragment manager re-create the
		// saved fragments.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			// getIntExtra falls back to 0 here; the reads below call getExtras() directly, so the
			// launch intent must carry an extras bundle, and any missing boolean in it reads as
			// false.
			this.sourceScreen = intent.getIntExtra(EXTRA_SOURCE_FRAGMENT, 0);
			this.fromFge = intent.getExtras().getBoolean("from_fge_extra");
			this.addNewUser = intent.getExtras().getBoolean("add_friend");
			this.showManualEntry = intent.getExtras().getBoolean("manual_entry");
			this.xid = intent.getExtras().getString("xid_extra");
			this.fromPhotoPass = intent.getExtras().getBoolean("from_photo_pass");
			this.fromMemoryMakerLink = intent.getBooleanExtra(EXTRA_FROM_MEMORY_MAKER_LINK, false);

			// Codes 1 and 2 both open the scan fragment through a builder with noPush set; any
			// other code logs a warning and falls back to the choose-type screen.
			switch (this.sourceScreen) {
				case CHOOSE_TYPE_FRAGMENT:
					pushChooseTicketTypeScreen();
					break;
				case SCAN_TYPE_FGE_FRAGMENT: {
					FragmentNavigationEntry.Builder builder = navigator.to(TicketsAndPassesScanTicketFragment.getInstance());
					builder.noPush = true;
					builder.navigate();
					break;
				}
				case SCAN_TYPE_MAGICBAND_FRAGMENT:
					pushShowManualEntryScreen();
					break;
				default:
					DLog.w("Passed in without a valid flag");
					pushChooseTicketTypeScreen();
					break;
			}
		} else {
			this.ticketOrder = (TicketPassOrder)savedInstanceState.getSerializable(STATE_TICKET_PASS_ORDER);
			this.ticketSession = (TicketPassSession)savedInstanceState.getSerializable(STATE_TICKET_PASS_SESSION);
			this.fromFge = savedInstanceState.getBoolean(STATE_FROM_FGE);
			this.xid = savedInstanceState.getString(STATE_XID);
			this.fgeShownYet = savedInstanceState.getBoolean(STATE_FGE_SHOWN_YET);
			this.sourceScreen = savedInstanceState.getInt(STATE_FLAG);
			this.addNewUser = savedInstanceState.getBoolean(STATE_ADD_NEW_USER);
			this.showManualEntry = savedInstanceState.getBoolean(STATE_SHOW_MANUAL_ENTRY);
			// subFlow, onCongratulations, fromPhotoPass and fromMemoryMakerLink fall back to false
			// when their key is absent; upNavigation also reads false then, though
			// onSaveInstanceState always writes it.
			this.subFlow = savedInstanceState.getBoolean(STATE_SUB_FLOW, false);
			this.onCongratulations = savedInstanceState.getBoolean(STATE_ON_CONGRATULATIONS, false);
			this.upNavigation = savedInstanceState.getBoolean(STATE_UP_NAVIGATION);
			this.willCall = savedInstanceState.getBoolean(STATE_WILL_CALL);
			this.altEntryScreen = savedInstanceState.getBoolean(STATE_ALT_ENTRY);
			this.fromPhotoPass = savedInstanceState.getBoolean(STATE_FROM_PHOTOPASS, false);
			this.fromMemoryMakerLink = savedInstanceState.getBoolean(STATE_FROM_MEMORY_MAKER_LINK, false);
		}

		// Runs on both paths so the action bar matches either the fresh default of true or the
		// restored value.
		setDisplayHomeAsUpEnabled(upNavigation);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	@Override
	public final int getContentViewResId() {
		return R.layout.activity_tickerator;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item is always consumed, even with upNavigation off, in which case nothing
		// happens; every other item goes to the superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				if (upNavigation) {
					// With an empty back stack there is nothing to pop, so Up finishes the
					// activity instead.
					boolean backStackPresent = getSupportFragmentManager().getBackStackEntryCount() > 0;

					if (backStackPresent) {
						if (subFlow) {
							// On the congratulations screen Up reuses onBackPressed, which either
							// closes for photo pass or restarts at the scan screen, and then the
							// flag is cleared.
							if (onCongratulations) {
								onBackPressed();
								onCongratulations = false;
							} else {
								// Pop back to where the current sub-flow started
								Integer flowMarker = navigator.flowMarkers.pollLast();
								// pollLast takes the most recently added marker; when none is
								// recorded nothing is popped, but both flags are still cleared.
								if (flowMarker != null) {
									DLog.d("Ending subflow.");
									// POP_BACK_STACK_INCLUSIVE also removes the marked entry
									// itself, leaving the screen that was shown before the
									// sub-flow began.
									navigator.fragmentManager.popBackStack(flowMarker, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
								}
								subFlow = false;
								onCongratulations = false;
							}
						} else {
							// Outside a sub-flow, Up acts as a single back step.
							navigator.fragmentManager.popBackStack();
						}
					} else {
						finish();
					}
				}
				return true;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Every value written here has a matching read in the restore branch of onCreate; super is
		// called last, after these fields are in the bundle.
		outState.putSerializable(STATE_TICKET_PASS_ORDER, this.ticketOrder);
		outState.putSerializable(STATE_TICKET_PASS_SESSION, this.ticketSession);
		outState.putBoolean(STATE_FROM_FGE, this.fromFge);
		outState.putString(STATE_XID, this.xid);
		outState.putBoolean(STATE_FGE_SHOWN_YET, this.fgeShownYet);
		outState.putInt(STATE_FLAG, this.sourceScreen);
		outState.putBoolean(STATE_ADD_NEW_USER, this.addNewUser);
		outState.putBoolean(STATE_SHOW_MANUAL_ENTRY, this.showManualEntry);
		outState.putBoolean(STATE_SUB_FLOW, this.subFlow);
		outState.putBoolean(STATE_ON_CONGRATULATIONS, this.onCongratulations);
		outState.putBoolean(STATE_UP_NAVIGATION, upNavigation);
		outState.putBoolean(STATE_WILL_CALL, this.willCall);
		outState.putBoolean(STATE_ALT_ENTRY, this.altEntryScreen);
		outState.putBoolean(STATE_FROM_PHOTOPASS, fromPhotoPass);
		outState.putBoolean(STATE_FROM_MEMORY_MAKER_LINK, this.fromMemoryMakerLink);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final TicketPassOrder getTicketOrder() {
		return this.ticketOrder;
	}

	@Override
	public final void setTicketOrder(TicketPassOrder ticketOrder) {
		this.ticketOrder = ticketOrder;
	}

	@Override
	public final void clearTicketOrder() {
		this.ticketOrder = null;
	}

	@Override
	public final TicketPassSession getTicketSession() {
		return this.ticketSession;
	}

	@Override
	public final void setTicketSession(final TicketPassSession ticketSession) {
		this.ticketSession = ticketSession;
	}

	@Override
	public final TicketNavigationIF getTicketNavigationIF() {
		return this;
	}

	@Override
	public final boolean isFromFGE() {
		return this.fromFge;
	}

	@Override
	public final String getXid() {
		// Maps a null xid to an empty string, so callers never get null.
		return this.xid != null ? this.xid : "";
	}

	@Override
	public final boolean isAddNewGuest() {
		return this.addNewUser;
	}

	@Override
	public final boolean isManualEntry() {
		return this.showManualEntry;
	}

	@Override
	public final void setManualEntry(Boolean manualEntry) {
		// The Boolean is auto-unboxed, so passing null throws NullPointerException.
		this.showManualEntry = manualEntry;
	}

	@Override
	public final boolean isFgeShownYet() {
		return fgeShownYet;
	}

	@Override
	public final void setFgeShownYet() {
		// One-way within this class: nothing here sets it back to false, and it is carried across
		// re-creation through STATE_FGE_SHOWN_YET.
		this.fgeShownYet = true;
	}

	@Override
	public final boolean isWillCall() {
		return this.willCall;
	}

	@Override
	public final void setWillCall(boolean isWillCall) {
		this.willCall = isWillCall;
	}

	@Override
	public final boolean isAltScanScreen() {
		return this.altEntryScreen;
	}

	@Override
	public final void setAltScanScreen(boolean altScreen) {
		this.altEntryScreen = altScreen;
	}

	@Override
	public final boolean isFromPhotoPass() {
		return this.fromPhotoPass;
	}

	@Override
	public final boolean isFromMemoryMakerLink() {
		return this.fromMemoryMakerLink;
	}

	@Override
	public final void launchFastPass() {

		// Opens the FastPass landing activity through the navigator's intent path rather than
		// calling startActivity directly.
		Intent intent = new Intent(this, FastPassLandingActivity.class);

		navigator.to(intent).navigate();
	}

	@Override
	public final void pushWillCallLandingScreen() {
		// The flag is set before the sub-flow starts so that a later Up pops back to the flow
		// marker instead of taking one step.
		this.subFlow = true;

		TicketsAndPassesWillCallLanding fragment = TicketsAndPassesWillCallLanding.getInstance();

		navigator.to(fragment).startSubFlow();
	}

	@Override
	public final void pushFindMyReservationScreen(int titleResourceId) {
		TicketsAndPassesFindMyReservationFragment fragment = TicketsAndPassesFindMyReservationFragment
				.getInstance(titleResourceId);

		FragmentNavigationEntry.Builder builder = navigator.to(fragment);
		// Like the scanner and choose-type screens, this one navigates with noPush set on the
		// builder.
		builder.noPush = true;
		builder.navigate();
	}

	@Override
	public final void pushReservationsDetailFragment(ReservationDetails details, Constants.ReservationType reservationType,
													 String confirmationNumber, String lastName, Profile profile) {
		ReservationDetailsFragment fragment = ReservationDetailsFragment.getInstance(
				details,
				reservationType,
				confirmationNumber,
				lastName,
				profile
		);

		navigator.to(fragment).navigate();
	}

	@Override
	public final void pushScannerScreen() {
		FragmentNavigationEntry.Builder builder = navigator.to(TicketsAndPassesScanTicketFragment.getInstance());
		builder.noPush = true;
		builder.navigate();
	}

	private void pushShowManualEntryScreen() {
		FragmentNavigationEntry.Builder builder = navigator.to(TicketsAndPassesScanTicketFragment.getInstance());
		builder.noPush = true;
		builder.navigate();
	}

	@Override
	public final void pushAssignScreen(Serializable responseObject, boolean isWillCall) {
		TicketsAndPassesAssignTicketFragment fragment = TicketsAndPassesAssignTicketFragment.getInstance(responseObject, isWillCall);

		// Will-call assignment is a plain step in the current flow and leaves subFlow unchanged;
		// otherwise assignment starts its own sub-flow and sets subFlow, so Up unwinds it with one
		// press.
		if (isWillCall) {
			navigator.to(fragment).navigate();
		} else {
			this.subFlow = true;

			navigator.to(fragment).startSubFlow();
		}
	}

	@Override
	public final void pushConfirmationScreen() {
		TicketsAndPassesConfirmationFragment fragment = TicketsAndPassesConfirmationFragment.getInstance();
		navigator.to(fragment).navigate();
	}

	@Override
	public final void pushCongratulationsScreen() {

		TicketsAndPassesCongratulationsFragment fragment = TicketsAndPassesCongratulationsFragment.getInstance();
		// Set before navigating so back and Up see the congratulations state; the builder is
		// flagged clearHistory.
		this.onCongratulations = true;

		FragmentNavigationEntry.Builder builder = navigator.to(fragment);
		builder.clearHistory = true;
		builder.navigate();
	}

	private void pushChooseTicketTypeScreen() {
		TicketsAndPassesChooseTypeFragment fragment = new TicketsAndPassesChooseTypeFragment();
		FragmentNavigationEntry.Builder builder = navigator.to(fragment);
		builder.noPush = true;
		builder.navigate();
	}

	@Override
	public final void pushShowSampleTicketsScreen() {
		ViewMoreSampleTickets fragment = ViewMoreSampleTickets.getInstance();
		navigator.to(fragment).navigate();
	}

	@Override
	public final void showLinkYourPass() {
		startActivity(MepActivity.createIntent(TickeratorActivity.this));
	}

	@Override
	public final void closeTickeratorActivity() {
		// Resets both flow flags and finishes without setting a result.
		this.subFlow = false;
		this.onCongratulations = false;
		finish();
	}

	@Override
	public final void takeMeHome() {
		navigateHome();
	}

	@Override
	public final void closeTickeratorActivity(Intent resultIntent) {
		// The result is set before finish so the caller receives RESULT_OK with this intent; for
		// photo pass the gallery activity is started first, then this activity finishes.
		setResult(RESULT_OK, resultIntent);
		this.subFlow = false;
		this.onCongratulations = false;
		if(fromPhotoPass) {
			Intent intent = MdxPhotoPassMainActivity.createIntentToShowPhotoPassGallery(this);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public final void pushShowEditAssignTicketScreen(TicketPassEntitlement ticket) {
		// Uses the support fragment manager directly rather than the navigator: it replaces
		// content_frame and adds an unnamed back-stack entry, so a back press returns to the
		// previous screen.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_frame, TicketsAndPassesAssignTicketFragment.getInstance(ticket, true))
				.addToBackStack(null).commit();
	}

	@Override
	public final void setDisplayHomeAsUpEnabled(boolean enabled) {
		getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
		upNavigation = enabled;
	}

	@Override
	public void onBackPressed() {
		// Outside congratulations, back uses the default handling. On it, photo pass closes with
		// an empty result intent and opens the gallery, while other sources clear the navigation
		// history and start again at the scan screen.
		if (!onCongratulations) {
			super.onBackPressed();

		} else {
			if(fromPhotoPass) {
				Intent intent = new Intent();
				closeTickeratorActivity(intent);
			} else {
				navigator.clearFragmentNavigationHistory();
				pushShowManualEntryScreen();
				onCongratulations = false;
			}
		}
	}
}
