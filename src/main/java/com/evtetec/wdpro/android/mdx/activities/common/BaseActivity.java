/*
 * Base activity that takes the application-wide services from MdxApplication when it is created,
 * inflates the layout its subclass names, and reacts to bus events for network reachability,
 * remote config payloads and remote config conflicts. The activity and its three listener objects
 * are registered on the sticky bus in onResume and unregistered in onPause, so they receive events
 * only between those calls. Navigation goes through a Navigator whose markers and pending
 * navigations are saved with the instance state, together with a sticky listener id that survives
 * recreation. Back presses are offered first to resumed fragments that implement BackKeyListener.
 */
package com.evtetec.wdpro.android.mdx.activities.common;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.analytics.AdobeAnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.application.di.ApiClientComponent;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.utils.NetworkBannerUtils;
import com.evtetec.wdpro.android.mdx.utils.RemoteConfigHandler;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.android.mdx.views.NavigationDrawer;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.authentication.AuthenticatorListener;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.fragments.DashboardAnonymousFragment;
import com.evtetec.wdpro.park.fragments.DashboardAuthenticatedFragment;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity;
import com.evtetec.wdpro.sticky.StickyEventListener;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.MissingResourceException;
import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public abstract class BaseActivity extends AppCompatActivity implements
		NavigationDrawer.NavigationDrawerActivityActions, StickyEventListener {

	/**
	 * Checked in onActivityResult, where a cancelled result for this request shows a toast and
	 * finishes the activity.
	 */
	private static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;

	/**
	 * Bundle key under which stickyListenerId is saved in onSaveInstanceState and read back in
	 * onCreate.
	 */
	private static final String STICKY_LISTENER_ID = "STICKY_LISTENER_ID";

	public ApiClientComponent apiClientComponent;

	public MdxApplication application;

	protected MdxConfig mdxConfig;

	public AdobeAnalyticsHelper analyticsHelper;

	protected StickyEventBus bus;

	public CrashHelper crashHelper;

	protected Settings mdxSettings;

	public Navigator navigator;

	public MdxSession session;

	/**
	 * Starts true, so isNetworkReachable reports reachable until the first reachability event
	 * arrives.
	 */
	private final AtomicBoolean networkReachable = new AtomicBoolean(true);
	private AuthenticatorListener authenticationListener;

	/**
	 * Passed unchanged to NetworkBannerUtils with every reachability change.
	 */
	public boolean subclassCreatesNetworkBanner;

	private CharSequence mTitle;

	private CharSequence mSubTitle;

	private String stickyListenerId;

	private LayoutInflater inflater;
	/**
	 * Inflated once in onCreate with no parent, then reused by showCroutonMessage for every
	 * message.
	 */
	private View croutonView;
	private Object mNetworkListener;
	private Object mConflictListener;
	/**
	 * Replaced by a new handler built from the payload whenever a remote config event arrives, and
	 * onResume uses whichever instance is current.
	 */
	private RemoteConfigHandler remoteConfigHandler;
	private Object mRemoteConfigListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		inflater = LayoutInflater.from(this);
		croutonView = inflater.inflate(R.layout.view_network_status_crouton,
				null);

		// These fields are set before setContentView, so fragments inflated from the subclass
		// layout can already read them.
		application = ((MdxApplication) getApplicationContext());
		analyticsHelper = application.analyticsHelper;
		bus = application.bus;
		session = application.session;
		mdxSettings = application.mdxComponent.getSettings();
		apiClientComponent = application.getApiClientComponent();
		// Receives savedInstanceState, which holds the markers and pending navigations written in
		// onSaveInstanceState.
		navigator = new Navigator(this, savedInstanceState,
				R.id.content_frame, null);
		mdxConfig = application.mdxConfig;
		crashHelper = application.crashHelper;
		authenticationListener = application.mdxComponent
		        .getAuthenticatorHandler();
        remoteConfigHandler = new RemoteConfigHandler(this);

		// The layout comes from the subclass, and the action bar setup below is skipped when the
		// theme supplies no support action bar.
		setContentView(getContentViewResId());

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayUseLogoEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
			getSupportActionBar().setLogo(0);
		}

		// Separate subscriber objects let each listener be registered and unregistered on the bus
		// on its own, apart from the activity.
		mNetworkListener = new Object() {
			@Subscribe
			public final void onNetworkReachabilityEvent(
					ReachabilityMonitor.NetworkReachabilityEvent event) {
				// The flag is stored before the banner helper runs, so isNetworkReachable already
				// gives the new state during that call.
				networkReachable.set(event.reachable);
				NetworkBannerUtils.handleNetworkReachabilityChange(
						BaseActivity.this, application, event.reachable,
						event.lastEventTime, subclassCreatesNetworkBanner);
			}
		};

		mRemoteConfigListener = new Object() {
			@Subscribe
            public final void onRemoteConfigEvent(RemoteConfigManager.RemoteConfigEvent event) {
                // The new handler is built from this payload, evaluated at once, and kept for
                // later re-evaluation in onResume.
                remoteConfigHandler = new RemoteConfigHandler(BaseActivity.this, event.payload);
                remoteConfigHandler.evaluateLastRemoteConfig();
            }
		};

		// Shows the dialog matching the detected remote config conflict
		mConflictListener = new Object() {
			@Subscribe
			public final void onRemoteConfigConflictDetected(
					RemoteConfigHandler.RemoteConfigConflictEvent conflictEvent) {
				// Soft and force upgrade dialogs are made non-cancelable, while the kill switch
				// dialog keeps the default.
				AlertDialogFragment alertDialogFragment = null;
				switch (conflictEvent.conflictType) {
				case SOFT_UPGRADE:
					alertDialogFragment = AlertDialogFragment
							.newInstanceCustomButtons(
									getString(R.string.soft_upgrade_title),
									getString(R.string.soft_upgrade_message),
									R.string.soft_upgrade_positive_button,
									R.string.soft_upgrade_negative_button,
									new RemoteConfigHandler.SoftUpgradeHandler(
											navigator, BaseActivity.this, bus));
					alertDialogFragment.setCancelable(false);
					break;
				case FORCE_UPGRADE:
					alertDialogFragment = AlertDialogFragment
							.newInstanceOneCustomButton(
									getString(R.string.force_upgrade_title),
									getString(R.string.force_upgrade_message),
									new RemoteConfigHandler.ForceUpgradeHandler(
											BaseActivity.this, navigator));
					alertDialogFragment.setCancelable(false);
					break;
				case KILL_SWITCH_ENABLED:
					alertDialogFragment = AlertDialogFragment
							.newInstanceOkCancel(
									getString(R.string.kill_switch_title),
									getString(R.string.kill_switch_message),
									new RemoteConfigHandler.KillSwitchHandler(
											BaseActivity.this, navigator));
					break;
				}

				final FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				ft.add(alertDialogFragment, "alert_dialog");
				// Allowing state loss lets the dialog be added even when the event arrives after
				// the activity state has been saved.
				ft.commitAllowingStateLoss();
			}
		};

		// A new id joins the class simple name, a colon and the current time in milliseconds;
		// after recreation the saved id is reused, so the sticky listener keeps the same identity.
		if (savedInstanceState == null) {
			stickyListenerId = getClass().getSimpleName() + ":"
					+ System.currentTimeMillis();
		} else {
			stickyListenerId = savedInstanceState.getString(STICKY_LISTENER_ID);
		}
	}

	public abstract int getContentViewResId();

	@Override
	public void onBackPressed() {
		// The default back handling runs only when no fragment consumed the press.
		if (!isFragmentBackKeyHandled()) {
			super.onBackPressed();
		}
	}

	/**
	 * Reflects the last reachability event received while subscribed.
	 */
	public final boolean isNetworkReachable() {
		return networkReachable.get();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_RECOVER_PLAY_SERVICES:
			// Only a cancelled result ends the activity; any other result code for this request is
			// ignored.
			if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "Google Play Services must be installed.",
						Toast.LENGTH_SHORT).show();
				finish();
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// An IllegalArgumentException from any unregister call is logged and not rethrown, and the
		// calls after the failing one in this block do not run.
		try {
			bus.unregister(this);
			bus.unregister(mNetworkListener);
			bus.unregister(mConflictListener);
			bus.unregister(mRemoteConfigListener);
		} catch (IllegalArgumentException e) {
			crashHelper.logHandledException(e);
			DLog.e("Class is already unregistered. Exception : %s", e.getMessage());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Pairs with the unregistration in onPause, so registration follows the resumed state.
		bus.register(this);
		bus.register(mNetworkListener);
		bus.register(mConflictListener);
		bus.register(mRemoteConfigListener);

        // Only once the application has the remote config response does resume sync the handler
        // and re-evaluate it, after the listeners above are registered.
        if(application.remoteConfigServiceResponseReceived){
            remoteConfigHandler.sync();
            remoteConfigHandler.evaluateLastRemoteConfig();
        }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString(STICKY_LISTENER_ID, stickyListenerId);

		outState.putSerializable(Navigator.MARKERS, navigator.flowMarkers);
		outState.putBundle(Navigator.PENDING_NAVIGATIONS,
				navigator.pendingNavigations);
	}

	@Override
	public String getStickyListenerId() {
		return stickyListenerId;
	}

	/**
	 * Takes a pending fragment class and optional bundle from the session and clears both before
	 * navigating, so one stored request is handled once. Dashboard fragments are not shown
	 * directly: the finder activity opens with a cleared stack instead.
	 */
	public void manageNavigation() {
		final Class<? extends BaseFragment> nav = session.getNavigation();
		final Bundle bundle = (Bundle) session
				.getSharedData(SharedData.NAVIGATION_BUNDLE);

		if (nav != null) {
			session.setSharedData(SharedData.NAVIGATION, null);
			session.setSharedData(SharedData.NAVIGATION_BUNDLE, null);

			navigator.clearFragmentNavigationHistory();

			try {
				// The class is instantiated reflectively, so any failure here, including a missing
				// no-argument constructor, is rethrown below as a RuntimeException.
				final Fragment fragment = nav.newInstance();
				if (fragment instanceof DashboardAuthenticatedFragment
						|| fragment instanceof DashboardAnonymousFragment) {
					final IntentNavigationEntry.Builder builder = navigator
							.to(new Intent(getApplicationContext(),
									MdxFinderActivity.class));
					builder.clearStack().navigate();
				} else {
					// The stored bundle becomes the fragment's arguments only on this branch;
					// dashboard requests drop it.
					if (bundle != null) {
						fragment.setArguments(bundle);
					}

					final FragmentNavigationEntry.Builder builder = navigator
							.to(fragment);
					builder.noPush().navigate();
				}
			} catch (final Exception e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * The non-short-circuit |= means later listeners still receive the press after an earlier one
	 * returned true.
	 */
	public final boolean isFragmentBackKeyHandled() {
		boolean isHandled = false;
		final FragmentManager fragmentManager = getSupportFragmentManager();
		if (fragmentManager.getFragments() != null) {
			// Every resumed BackKeyListener is asked in turn. Any one that handles the key
			// consumes the press.
			for (final Fragment fragment : fragmentManager.getFragments()) {
				// Fragments that are not resumed are skipped even if they implement
				// BackKeyListener.
				if (fragment instanceof BackKeyListener && fragment.isResumed()) {
					isHandled |= ((BackKeyListener) fragment).onBackPressed();
				}
			}
		}
		return isHandled;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean isHandled = false;
		switch (item.getItemId()) {
		// The action bar home button is handled exactly like a back press.
		case android.R.id.home:
			onBackPressed();
			isHandled = true;
			break;
		default:
			isHandled = super.onOptionsItemSelected(item);
		}
		return isHandled;
	}

	/**
	 * Setting a title always clears any subtitle.
	 */
	@Override
	public void setTitle(final CharSequence title) {
		mTitle = title;
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(mTitle);
		}
		mSubTitle = null;
		if (getSupportActionBar() != null) {
			getSupportActionBar().setSubtitle(mSubTitle);
		}
	}

	
	/**
	 * @deprecated use {@link #navigator}
	 */
	@Deprecated
	public void popBackStack(final String nameOfFirstFragment,
			final boolean inclusive) {
		// A null name pops only the top entry, and a named pop with inclusive also removes that
		// named entry.
		if (nameOfFirstFragment != null) {
			if (inclusive)
				getSupportFragmentManager().popBackStack(nameOfFirstFragment,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			else
				getSupportFragmentManager().popBackStack(nameOfFirstFragment, 0);
		} else {
			getSupportFragmentManager().popBackStack();
		}
	}

	@Override
	public final void showCroutonMessage() {
		// The text is reset on the shared croutonView before each show.
		final String messageForUser = getString(R.string.no_connection_crouton);
		((TextView) croutonView
				.findViewById(com.evtetec.wdpro.android.mdx.R.id.crouton_title_view))
				.setText(messageForUser);
		Crouton.make(this, croutonView).show();
	}

	@Override
	public final void navigateHome() {
		// Returns to the finder activity through the navigator with clearTop.
		navigator.to(new Intent(this, MdxFinderActivity.class)).clearTop()
				.navigate();

	}

	@Deprecated
	public final void pushFragment(final Fragment fragment,
			final String tag) {
		final FragmentNavigationEntry.Builder builder = navigator
				.to(fragment);
		builder.tag(tag).navigate();
	}

	@Deprecated
	public final void pushFragment(final Fragment fragment) {
		// The tag defaults to the fragment's simple class name.
		pushFragment(fragment, fragment.getClass().getSimpleName());
	}

	@Deprecated
	public final void pushFragmentNoBackStack(final Fragment fragment) {
		final FragmentNavigationEntry.Builder builder = navigator
				.to(fragment);
		// Same as pushFragment except that noPush() is set on the builder and no tag is given.
		builder.noPush().navigate();
	}

	public final void launchSigninActivity() {

		// This entry, which targets the finder activity with clearTop, is handed to
		// LoginActivity.createIntent as the cancel destination.
		final IntentNavigationEntry cancelNavigationEntry = new IntentNavigationEntry.Builder(
				new Intent(this, MdxFinderActivity.class)).clearTop().build();
		navigator.to(LoginActivity.createIntent(this, cancelNavigationEntry))
				.navigate();

	}

	public final void navigateToActivityCleaningStack(final Intent activityToLaunch) {
		// The resulting stack is the finder activity with the given activity on top of it.
		final TaskStackBuilder stackBuilder = TaskStackBuilder.from(this);
		stackBuilder.addNextIntent(new Intent(this, MdxFinderActivity.class));
		stackBuilder.addNextIntent(activityToLaunch);
		stackBuilder.startActivities();
	}

	@Override
	public final MdxConfig getMdxConfig() {
		return mdxConfig;
	}

	/**
	 * Writes the stored version code on every call, so the result depends on call order. With a
	 * stored code of 0, shouldShowTutorial is true and the result is !countryCodeSkipTutorial; on
	 * a later call the stored code is 402, so it returns false unless is_first_launch is still
	 * true (default true) and the country is not listed.
	 */
	public final boolean shouldShowIntroTutorial() {
		boolean countryCodeSkipTutorial = false;
		try {
			final String countryIso = application.getDeviceLocale().getISO3Country();

			// default to displaying this tutorial unless the tickets feature
			// is disabled for the device's country.

			if (Constants.TICKET_SALES_DISABLED_COUNTRIES.contains(countryIso)) {
				countryCodeSkipTutorial = true;
			}
		} catch (MissingResourceException e) {
			DLog.e(e, "Missing resource looking up 3 letter ISO code");
		}

		// check the current version code
		boolean shouldShowTutorial = SharedPreferenceUtility.getInt(
				this.mdxConfig.context, "curr_version_code",
				0) < 402;

		// only done when upgrading from an older version code
		if (shouldShowTutorial) {

			// Only accounts whose type equals this package name are read, and only the first of
			// them is used.
			AccountManager manager = AccountManager
					.get(this.getApplicationContext());
			Account[] accounts = manager.getAccountsByType(this
					.getPackageName());
			if (accounts.length > 0) {
				// An existing periodic sync for that authority is removed, using an empty extras
				// bundle.
				if (ContentResolver.getPeriodicSyncs(accounts[0],
						"com.evtetec.wdpro.wdw.sync").isEmpty() == false) {
					DLog.i("Removing old sync adapter");
					ContentResolver.removePeriodicSync(accounts[0],
							"com.evtetec.wdpro.wdw.sync",
							new Bundle());
				}

				// Runs for the first account during each pass in which the stored version code is
				// below 402, whether or not a sync was removed.
				authenticationListener.onCreateAccount(accounts[0]);
			}

		}

		// set the pref to the current version code
		SharedPreferenceUtility.putInt(this.mdxConfig.context,
				"curr_version_code", 402);

		// evaluate if we should show the tutorial
		return !(countryCodeSkipTutorial || (!PreferenceManager.getDefaultSharedPreferences(
				this.mdxConfig.context).getBoolean(
				"is_first_launch", true) && !shouldShowTutorial));
	}

	/**
	 * Fragments implement this to take back presses; returning true marks the press as handled, so
	 * the activity's default back handling is skipped.
	 */
	public static interface BackKeyListener {

		public boolean onBackPressed();

	}

}
