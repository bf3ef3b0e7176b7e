/*
 * Shows one profile fragment inside a swipe-to-dismiss panel with a header. The fragment to show
 * arrives as a pending navigation entry packed into the launch intent by createIntent. onCreate
 * prepares the shared-element transition before the base activity's own creation, then fetches the
 * plugin provider from the application component and builds the NavigationUtils that later
 * callbacks use. Hosted fragments call back through the implemented listeners: a successful
 * personal-info update closes the panel, a link click opens whatever intent the plugin provider
 * supplies, and sign-in cancel and screen announcements are handed to the provider and
 * AccessibilityUtil.
 */
package com.evtetec.wdpro.profile_ui.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.profile_ui.adapters.LinkMEPDelegateAdapter;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.wdpro.profile_ui.ui.activities.base.SignInCancelListener;
import com.evtetec.wdpro.profile_ui.ui.fragments.PersonalInfoFragment;
import com.evtetec.wdpro.profile_ui.utils.NavigationUtils;
import com.evtetec.wdpro.profile_ui.utils.SharedTransitionHelper;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;
import com.evtetec.wdpro.support.util.AccessibilityUtil;

/**
 * The Activity that will display the Vertical Panel Fragments, used in swipe to dismiss panel style
 * presentation
 * 
 */
public class ProfileSecondLevelActivity extends SwipeToDismissWithHeaderActivity implements
		LinkMEPDelegateAdapter.OnLinkMEPClickListener, SignInCancelListener, PersonalInfoFragment.OnPersonalInfoListener {

	protected ProfilePluginProvider profilePluginProvider;
	protected NavigationUtils navigationUtils;
	protected SharedTransitionHelper transitionHelper;

	/**
	 * Creates the {@link Intent} used to launch this Activity.
	 * 
	 */
	public static Intent createIntent(Context context, FragmentNavigationEntry pendingNavigation) {
		Intent intent = new Intent(context, ProfileSecondLevelActivity.class);
		// The entry is stored under this literal key, so whatever reads the pending navigation
		// must use the same string.
		intent.putExtra("SwipeToDismissActivity.PendingNavigation", pendingNavigation);

		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The helper is created on every version because NavigationUtils needs it below, but the
		// transition itself is only set up on Lollipop or above. This runs before super.onCreate,
		// so it precedes the base class's own creation work.
		transitionHelper = new SharedTransitionHelper(this);
		if (SharedTransitionHelper.isLollipopOrAbove()) {
			transitionHelper.initSecondLevelActivityTransition();
		}
		super.onCreate(savedInstanceState);

		profilePluginProvider = ((ProfileUIComponentProvider) getApplication()).getProfileUiComponent()
				.getProfilePluginProvider();
		// navigator comes from the base class, so this has to follow super.onCreate.
		navigationUtils = new NavigationUtils(this, transitionHelper, navigator);
	}

	// Callback from the Panel's
	@Override
	public final void onPersonalInfoUpdateSuccessful() {
		// Closes the panel as soon as the personal info fragment reports a successful update.
		finish();
	}

	@Override
	public final void onLinkMEPClick() {
		Intent intent = profilePluginProvider.getLinkMainEntrancePassIntent(this);
		// A null intent means the plugin provider offers no link-pass screen; the click is then
		// only logged and nothing opens.
		if (intent != null) {
			navigationUtils.navigateToSecondLevelActivity(intent);
		} else {
			DLog.e("No intent defined for Link Mep");
		}
	}

	// Base activity to trigger cancel sign in properly
	@Override
	public final NavigationEntry getCancelSignInNavigation() {
		return profilePluginProvider.getSignInCancelNavigationEntry(this);
	}

	// Sets the title and announces the screen name for accessibility
	@Override
	public final void announceScreenName(String screenName) {
		AccessibilityUtil.setTitleAndAnnounceScreen(this, screenName);
	}
}
