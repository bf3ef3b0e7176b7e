/*
 * Hosts the whole pass-linking flow in one activity. onCreate reads feature flags from the
 * launching intent and receives its injected services. It then does one of three things: shows a
 * first screen (scanner or manual entry), replays a pending navigation entry, or leaves restored
 * screens alone. Fragments in the flow call back through the listener methods, which route each
 * step through the inherited navigator, mostly with clearHistory. The optional toggle is hidden
 * when the flow moves to the finder or confirmation and is reshown on back. The flow ends with
 * RESULT_OK through onLinkComplete, or through finish from the top-bar arrow.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.AddGuestActivity;
import com.evtetec.wdpro.family_and_friends_ui.ui.activity.base.FriendNavigatorImpl;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.AddGuestFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.AssignTicketFragment;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.profile_ui.utils.NavigationUtils;
import com.evtetec.wdpro.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.wdpro.scanner.zxing.client.camera.CameraManager;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.widget.Loader;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesHostContext;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.MyReservationsTabFragment;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.TicketsAndPassesConfirmAnnualPassFragment;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.TicketsAndPassesConfirmFriendsAndFamilyFragment;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.TicketsAndPassesLinkIdNumberFinderFragment;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.TicketsAndPassesLinkPassesManuallyFragment;
import com.evtetec.wdpro.ticketsandpasses.ui.fragments.TicketsAndPassesLinkPassesScannerFragment;
import com.evtetec.wdpro.ticketsandpasses.ui.listeners.OnTicketsAndPassesLinkPassListener;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.TicketsAndPassesLinkManager;
import com.evtetec.wdpro.ticketsandpasses.ui.views.LinkingToggleButton;

import java.util.ArrayList;
import java.util.Map;

/**
 * This activity handles the navigation process related to Tickets and Passes linking passes {@link Entitlement}, using
 * the natural back stack that occur while using the Android fragment manager and represent the navigation back
 * history.<br/>
 * The idea is to generate a single Activity for the linking flow.<br/>
 * 
 * <br/>
 * <h4>Finish linking successful</h4><br/>
 * <code>
 * 		{@link #onLinkComplete()}
 * </code><br/>
 * The result is always {@link Activity#RESULT_OK}.
 * 
 */
public class TicketsAndPassesLinkPassActivity extends BaseActivity
	implements AssignTicketFragment.AssignTicketFragmentAddGuestListener,
	OnTicketsAndPassesLinkPassListener,
	LinkingToggleButton.ToggleButtonActionsListener {

	/**
	 * Prepended to the help-desk number in callDisneySupport to form a dial URI.
	 */
	public static final String PREFIX_PHONE_NUMBER = "tel:";

	/**
	 * Intent extra holding a FragmentNavigationEntry; when it is present on a fresh start,
	 * onCreate navigates straight to it instead of building the first screen.
	 */
	public static final String PENDING_NAVIGATION_KEY = "pendingNavigation";

	/**
	 * Filled by the members injector during onCreate; it supplies the theme park, help-desk number
	 * and site URL, so it is null until inject runs.
	 */
	protected TicketsAndPassesHostContext hostContext;

	/**
	 * Read from the intent; only TicketsAndPassesLinkPassesScannerFragment.class changes
	 * behaviour, choosing the scanner when a rear camera exists.
	 */
	private Class<?> startingClass;

	protected AuthenticationManager authenticationManager;

	protected FriendNavigatorImpl friendNavigation;

	protected NavigationUtils navigationUtils;

	protected SharedTransitionHelper sharedTransitionHelper;

	protected TicketsAndPassesLinkManager ticketsAndPassesLinkManager;

	private TextView actionBarTitle;

	private ViewGroup layoutArrowTopBar;

	/**
	 * Passed to every new manual-entry fragment; false when the launching intent lacks the extra.
	 */
	private boolean isAlphaNumericKeyboard;

	/**
	 * When true on a fresh authenticated start, the linking toggle is wired to this activity and
	 * made visible.
	 */
	private boolean isRoomWithTicketsLinkingAvailable;

	/**
	 * Chooses the friends-and-family confirmation over the annual pass confirmation in
	 * showLinkedPassConfirmation.
	 */
	private boolean isFriendsAndFamilyAssignAvailable;

	private Loader catapultLoader;

	/**
	 * Stays null unless the room-linking flag was set on a fresh authenticated start, so every use
	 * checks for null first.
	 */
	private LinkingToggleButton linkingToggleButton;

	/**
	 * The top-bar arrow closes the whole flow without setting a result.
	 */
	private View.OnClickListener topBarOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			finish();
		}
	};

	@Override
	protected void onCreate(final Bundle bundle) {
		sharedTransitionHelper = new SharedTransitionHelper(this);
		super.onCreate(bundle);

		getSupportActionBar().hide();
		setContentView(R.layout.activity_tickets_and_passes_link_pass);
		((TicketsAndPassesComponentProvider) getApplication())
			.getTicketsAndPassesComponent().inject(this);
		// Each flag defaults to false when the intent omits it.
		isRoomWithTicketsLinkingAvailable = getIntent().getBooleanExtra("isRoomTicketsLinkingAvailable", false);
		isAlphaNumericKeyboard = getIntent().getBooleanExtra("isAlphanumericKeyboardAvailable", false);
		isFriendsAndFamilyAssignAvailable = getIntent().getBooleanExtra("isFriendsAndFamilyAssignAvailable", false);
		startingClass = (Class<?>) getIntent()
				.getSerializableExtra("linkingStartingClassKey");
		actionBarTitle = (TextView) findViewById(R.id.txt_screen_name);
		layoutArrowTopBar = (ViewGroup) findViewById(R.id.layout_top_arrow_bar);
		catapultLoader = (Loader) findViewById(R.id.tickets_and_passes_link_loader);


		// DLR gets its own title; any other park uses the generic linking title.
		switch (hostContext.getThemePark()) {
			case DLR:
					actionBarTitle.setText(getString(R.string.tickets_and_passes_link_passes_title));
					break;
			default:
				actionBarTitle.setText(getString(R.string.wdw_tickets_and_passes_link_generic));
		}
		layoutArrowTopBar.setOnClickListener(topBarOnClickListener);

		// The first screen is built only on a fresh start with no pending entry. A fresh start with
		// an entry replays that entry instead; on recreation the restored screens stay.
		if (bundle == null &&
				!getIntent().hasExtra(PENDING_NAVIGATION_KEY)) {
			// An unauthenticated user gets no screen on a fresh start; the activity closes at
			// once.
			if (!(authenticationManager.isUserAuthenticated())) {
				finish();
			} else {
				if (isRoomWithTicketsLinkingAvailable) {
					linkingToggleButton = (LinkingToggleButton) findViewById(R.id.linking_toggle_view);
					linkingToggleButton.setCustomToggleButtonActionsListener(this);
					linkingToggleButton.setVisibility(View.VISIBLE);
				}
				// The scanner is used only when the caller asked for it and the device has a rear
				// camera; otherwise manual entry opens with no inline error and no back stack
				// entry.
				if (startingClass == TicketsAndPassesLinkPassesScannerFragment.class && CameraManager.isRearCameraPresent()) {
					showScanPassUIAndCleanNavigation();
				} else {
					showLinkPassesManuallyAndCleanNavigation(null, false);
				}
			}
		} else if (bundle == null) {
			// Replays the saved entry. On recreation (bundle not null) neither branch runs, and
			// the fragment manager's restored screens remain.
			FragmentNavigationEntry entry = getIntent()
					.getParcelableExtra(PENDING_NAVIGATION_KEY);
			navigator.navigateTo(entry);
		}
		// These wrap navigator and are only used by onAddGuestItemClick; they are rebuilt on every
		// create, including recreation.
		navigationUtils = new NavigationUtils(this, sharedTransitionHelper, navigator);
		friendNavigation = new FriendNavigatorImpl(navigator, navigationUtils);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void finish() {
		super.finish();
		// Applied after super.finish, so the exit slides down to the bottom while the screen
		// beneath does not animate; onLinkComplete and the top-bar arrow both go through here.
		overridePendingTransition(R.anim.do_nothing,
				R.anim.pull_down_to_bottom);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void showScanPassUIAndCleanNavigation() {
		dismissKeyboard();
		// noPush with clearHistory keeps no earlier screen to return to.
		navigator.to(TicketsAndPassesLinkPassesScannerFragment.newInstance()).
				noPush().clearHistory().navigate();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void showLinkPassesManuallyAndCleanNavigation(final String inlineError, boolean pushCurrentFragmentToBackStack) {
		// clearHistory always drops earlier screens. The current screen is pushed only when
		// pushCurrentFragmentToBackStack is true; onCreate and the left toggle pass false.
		FragmentNavigationEntry.Builder navigationEntryBuilder = navigator.to(TicketsAndPassesLinkPassesManuallyFragment.newInstance
				(inlineError, isAlphaNumericKeyboard)).clearHistory();
		if (!pushCurrentFragmentToBackStack) {
			navigationEntryBuilder.noPush();
		}
		navigationEntryBuilder.navigate();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void showPassIdNumberFinder() {
		dismissKeyboard();
		// Hides the toggle because the finder is pushed on top; onBackPressed shows it again when
		// the user comes back.
		disableLinkingToggle();
		navigator.to(TicketsAndPassesLinkIdNumberFinderFragment.newInstance()).navigate();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void showLinkedPassConfirmation(final String validationSessionId, final Entitlement entitlement, final boolean isFromScannerFlow) {
		// Either confirmation replaces the whole history. Only the friends-and-family path uses
		// the SnowballNextFlowAnimation.
		disableLinkingToggle();
		if (isFriendsAndFamilyAssignAvailable) {
			navigator.to(TicketsAndPassesConfirmFriendsAndFamilyFragment.newInstance(validationSessionId, entitlement, isFromScannerFlow))
					.noPush().clearHistory().withAnimations(new SnowballNextFlowAnimation()).navigate();
		} else {
			navigator.to(TicketsAndPassesConfirmAnnualPassFragment.newInstance(validationSessionId, entitlement, isFromScannerFlow))
					.noPush().clearHistory().navigate();
		}
	}


	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void switchActionBarTitle(final String actionBarNewTitle) {
		actionBarTitle.setText(actionBarNewTitle);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void callDisneySupport() {
		final PackageManager packageManager = getPackageManager();
		// A device without telephony gets a cancelable banner instead of a dial intent.
		if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			// ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
			// place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(PREFIX_PHONE_NUMBER
				+ hostContext.getTicketsAndPassesHelpDeskDialPhoneNumber()));
			startActivity(intent);
		} else {
			Banner.from(getString(R.string.common_not_supported),
					"NO_TELEPHONY", this).isCancelable(true).show();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void showLinkPassesWebSite() {
		// Opens the park URL from the host context in whatever app handles ACTION_VIEW; a missing
		// handler is caught by the startActivity override below.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(hostContext.getThemeParkUrlAddress()));
		startActivity(browserIntent);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void dismissKeyboard() {

		// With no focused view there is no window token to hide the keyboard from, so nothing is
		// done.
		if (getCurrentFocus() != null) {
			InputMethodManager inputManager = (InputMethodManager) this.getApplicationContext().getSystemService(
				INPUT_METHOD_SERVICE);
			// The flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
			inputManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 2);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onLinkComplete() {
		// The result is set before finish so the caller receives RESULT_OK.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void startActivity(final Intent intent) {
		try {
			// Every startActivity from this activity, including the dial and browser intents,
			// passes through here; a missing handler is logged instead of crashing the flow.
			super.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			DLog.e("Unexpected Error: %s", e.getMessage());
		}
	}

	public final TicketsAndPassesHostContext getHostContext() {
		return hostContext;
	}

	/**
	 * Does nothing when the toggle was never created.
	 */
	private void disableLinkingToggle() {
		if (linkingToggleButton != null) {
			linkingToggleButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Shows the toggle again after any back press that left it hidden; only the finder and
		// confirmation paths hide it.
		if (linkingToggleButton != null && linkingToggleButton.getVisibility() == View.GONE) {
			linkingToggleButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onToggleButtonLeftSelected() {
		showLinkPassesManuallyAndCleanNavigation(null, false);
	}

	@Override
	public final void onToggleButtonRightSelected() {
		// Reservations replace the current screen without a back stack entry, and history is not
		// cleared here.
		navigator.to(new MyReservationsTabFragment())
				.noPush().navigate();
	}

	@Override
	public final void onAddGuestItemClick(final AssignTicketFragment assignTicketFragment, final ArrayList<UIPerson> listSelectedFriends) {
		// The entry for AddGuestFragment is built but not navigated here; it is wrapped in an
		// AddGuestActivity intent and opened through the friend navigator.
		AddGuestFragment fragment = AddGuestFragment.newInstance(listSelectedFriends);
		FragmentNavigationEntry.Builder builder = navigator.to(fragment).noPush();
		FragmentNavigationEntry entry = builder.build();

		FriendNavigatorImpl.NavigationInformation navInfo = new FriendNavigatorImpl.NavigationInformation(entry);
		// The request code and the calling AssignTicketFragment travel to openFriendPanelActivity
		// with the entry and intent.
		navInfo.requestCode = 10000;
		navInfo.listenerFragment = assignTicketFragment;
		Intent intent = AddGuestActivity.createIntent(this, entry);
		navInfo.intent = intent;
		friendNavigation.openFriendPanelActivity(this, navInfo);
		// Tracked after the panel is opened; the default context map gets one extra TktsandPass
		// entry.
		Map<String, Object> data = analyticsHelper.getDefaultContext();
		data.put("TktsandPass", "TktsandPass");
		analyticsHelper.trackAction("AddGuest", data);
	}
}
