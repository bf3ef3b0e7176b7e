/*
 * Base class for the app's activities. onCreate fetches shared singletons from the application
 * object, runs a subclass hook, sets the layout the subclass names, starts a repeating
 * notification check and builds two event-bus subscribers. onResume registers the activity and
 * both subscribers with the bus and starts reachability monitoring, and onPause undoes each of
 * these, so bus events are delivered only between those two calls. A network change reaches
 * handleNetworkReachabilityChange, which logs an analytics action and shows a crouton, and a
 * sign-in-screen event clears notifications, logs the user out and goes home. Fragment and
 * activity navigation goes through a per-activity Navigator, whose state is written into the saved
 * instance bundle.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.app.NotificationManager;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.apiclient.ApiClientRegistry;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.NotificationMessageManager;
import com.evtetec.wdpro.android.mdx.fragments.NotificationsFragment;
import com.evtetec.wdpro.android.mdx.fragments.home.HomeMyPlansFragment;
import com.evtetec.wdpro.android.mdx.models.NavMenuItem;
import com.evtetec.wdpro.android.mdx.utils.LocationUtils;
import com.evtetec.wdpro.android.mdx.utils.NetworkUtils;
import com.evtetec.wdpro.android.mdx.utils.ReachabilityMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.park.httpclient.authentication.AuthenticatorHandler;
import com.evtetec.wdpro.park.settings.Settings;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

/**
 * Top level abstract class for all MDX activities.
 */
public abstract class BaseActivity extends ActionBarActivity {
	
	/**
	 * Request code matched in onActivityResult; it differs from the 5162 used for sign-in, so the
	 * two results stay apart.
	 */
	private static final int REQUEST_CODE_RECOVER_PLAY_SERVICES = 1001;
	
    /**
     * Cached bar texts; setTitle also resets the subtitle to null.
     */
    private CharSequence mTitle;
    private CharSequence mSubTitle;
	/**
	 * Created in onCreate and used by showCroutonMessage, so a crouton shown before onCreate would
	 * find it null.
	 */
	private LayoutInflater inflater;
	/**
	 * Started in onCreate and cancelled only in onDestroy, so checks keep firing while the
	 * activity is paused.
	 */
	private Timer notificationTimer;

    /**
     * Interface for fragments capable of handling the back key when users click back on the device.
     */
    public interface BackKeyListener {
        /**
         * Returns true when the fragment consumed the press; only resumed fragments are asked.
         */
        public boolean onBackPressed();
    }

    /**
     * Application object cast in onCreate; it supplies every singleton field below.
     */
    protected MdxApplication application;

    /** Singletons. */
    protected AnalyticsHelper analyticsHelper;
    protected Bus bus;
    protected MdxSession session;
    protected Settings mdxSettings;
    protected ApiClientRegistry apiClientRegistry;
    protected ReachabilityMonitor reachabilityMonitor;
    protected Navigator navigator;
    protected MdxConfig mdxConfig;
    protected CrashHelper crashHelper;
    
    /** Boolean tracks the current network reachablity state. */
    private boolean networkReachable = true;

    /** NetworkListener tracks changes in network reachablity. */
    private Object mNetworkListener;
    
    /** AuthenticatorListener tracks login info on the device. */
    private Object mAuthenticatorListener;
    
    /** Indicates whether or not the device has Google Play Services available. */
    protected boolean playServicesAvailable;

    public BaseActivity() {
        super();
    }

    /**
     * Never returns null: a null intent or one without extras yields an empty Bundle.
     */
    public static Bundle intentToFragmentArguments(final Intent intent) {
        Bundle arguments = new Bundle();
        if (intent == null) {
            return arguments;
        }

        final Bundle extras = intent.getExtras();
        if (extras != null) {
            arguments.putAll(intent.getExtras());
        }

        return arguments;
    }

    /**
     * Reverse of intentToFragmentArguments; the result has only extras, with no component or
     * action set.
     */
    public static Intent fragmentArgumentsToIntent(final Bundle arguments) {
        Intent intent = new Intent();

        if (arguments == null) {
            return intent;
        }

        intent.putExtras(arguments);

        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        inflater = LayoutInflater.from(this);

        // The cast holds only while the manifest's application class is MdxApplication; otherwise
        // a ClassCastException is thrown here.
        application = (MdxApplication) getApplicationContext();

        analyticsHelper = application.getAnalyticsHelper();
        bus = application.getBus();
        session = application.getSession();
        mdxSettings = application.getMdxSettings();
        apiClientRegistry = application.getApiClientRegistry();
        reachabilityMonitor = application.getReachabilityMonitor();
        // The Navigator receives the saved state that onSaveInstanceState fills through
        // navigator.saveInstanceState.
        navigator = new Navigator(this, savedInstanceState);
        mdxConfig = application.getMdxConfig();
        crashHelper = application.getCrashHelper();

        // The hook runs after all singleton fields are set but before setContentView, so overrides
        // may use those fields but not views.
        beforeSettingContentView(savedInstanceState);
		setContentView(getContentViewResId());

		// Must come after the fields above are assigned, because the scheduled task reads session,
		// apiClientRegistry and mdxConfig.
		notificationCheck();
        // Separate anonymous subscriber objects, registered and unregistered with the bus
        // alongside the activity itself.
        mNetworkListener = new Object() {
            @Subscribe public void onNetworkReachabilityEvent(
                    ReachabilityMonitor.NetworkReachabilityEvent event) {
                // Only transitions are handled. Because networkReachable starts true, a reachable
                // event right after launch does nothing; an unreachable one sets it false and
                // calls the handler once, and repeated unreachable events are ignored until a
                // reachable one arrives.
                if (event.isReachable() && !networkReachable) {
                    networkReachable = true;
                    handleNetworkReachabilityChange(true);
                } else if (!event.isReachable() && networkReachable) {
                    networkReachable = false;
                    handleNetworkReachabilityChange(false);
                }
            }
        };
        mAuthenticatorListener = new Object() {
            @Subscribe
            public void displaySignIn(AuthenticatorHandler.DisplaySignInScreenEvent displaySignInScreenEvent) {
                // clearNotifications checks isUserLoggedIn and reads the swid, so it runs before
                // logoutUser.
                clearNotifications();
                apiClientRegistry.getLoginApiClient().logoutUser();
                BaseActivity.this.navigateHome();
            }
        };
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Navigator state goes into the same bundle that onCreate later hands to the new
        // Navigator.
        navigator.saveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered here and unregistered in onPause, so a paused activity receives no bus
        // events.
        bus.register(this);
        bus.register(mNetworkListener);
        bus.register(mAuthenticatorListener);
        reachabilityMonitor.startMonitor();
    }

	/**
	 * A Timer thread fires at fixed rate and posts the task to a Handler made on the calling
	 * thread, the main thread in onCreate, so the session and manager calls run there. Timer
	 * periods are in milliseconds: the first run comes after getNotificationCheckDelay, then one
	 * every getNotificationCheckFrequency.
	 */
	private void notificationCheck() {
		final Runnable notificationTask = new Runnable() {

			@Override
			public void run() {
				// Nothing happens when logged out; invites are fetched only when the message
				// manager reports it is notification time.
				if (session.isUserLoggedIn()) {
					NotificationMessageManager messageService = apiClientRegistry
							.getNotificationMessageManager();
					if (messageService.checkIfItIsNotificationTime()) {
						FriendManager friendManager = apiClientRegistry
								.getFriendManager();
						friendManager.retrieveReceivedInvites();
					}
				}
			}
		};

		final Handler handler = new Handler();

		notificationTimer = new Timer();

		notificationTimer.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				handler.post(notificationTask);
			}
		}, mdxConfig.getNotificationCheckDelay(), mdxConfig.getNotificationCheckFrequency());

	}
    
    /**
     * Clear all open notifications in the notification tab.
     */
    public void clearNotifications() {
        // A logged-out session leaves notifications untouched.
        if (!session.isUserLoggedIn()) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The notification id is the swid's hashCode, the same id onNewIntent cancels.
        notificationManager.cancel(session.getSwid().hashCode());
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Otto throws IllegalArgumentException when unregistering an object that is not
            // registered; here it is logged and swallowed so the rest of onPause still runs.
            bus.unregister(this);
        } catch(IllegalArgumentException e) {
            crashHelper.logHandledException(e);
            DLog.e("Class is already unregistered. Exception : %s", e.getMessage());    
        }
        bus.unregister(mNetworkListener);
        bus.unregister(mAuthenticatorListener);
        reachabilityMonitor.stopMonitor();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later runs; the null check covers a timer that was never created.
        if (notificationTimer != null) {
            notificationTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Continues only with extras, a true notification flag and a swid; any missing piece
        // returns silently.
        final Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }

        // The boolean defaults to false when the extra is absent.
        final boolean fromNotification = extras.getBoolean("5b64ae9e-7dc8-4919-a6a0-f863cb4d19fe", false);
        if (!fromNotification) {
            return;
        }

        final String swid = extras.getString("57d9c5ce-21ff-4be6-8af0-4e5e6b6ff147", null);
        if (swid == null) {
            return;
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Cancels the notification under swid.hashCode(), matching clearNotifications.
        notificationManager.cancel(swid.hashCode());

        // The notifications screen opens directly only for the signed-in user whose swid matches;
        // otherwise sign-in is launched with HomeMyPlansFragment on cancel and
        // NotificationsFragment on success.
        if(session.isUserLoggedIn() && swid.equals(session.getSwid())) {
            pushFragment(new NotificationsFragment());
        } else {
            launchSigninActivity(HomeMyPlansFragment.class, NotificationsFragment.class);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	// A cancelled play-services recovery toasts and finishes the activity; other results for
    	// that code just break, and other codes go to super.
    	switch(requestCode){
    	case REQUEST_CODE_RECOVER_PLAY_SERVICES:{
            if(resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "Google Play Services must be installed.", Toast.LENGTH_SHORT).show();
                finish();
            }
    		break;
    	}
    	default:
    		super.onActivityResult(requestCode, resultCode, data);
    	}
    }

    @Override
    public void setTitle(final CharSequence title) {
        // Assumes an action bar is present; setting a title also clears the subtitle, so set the
        // subtitle after the title.
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
        setSubTitle(null);
    }

    public void setSubTitle(final CharSequence subTitle) {
        mSubTitle = subTitle;
        getSupportActionBar().setSubtitle(mSubTitle);
    }

    /**
     * No-op by default; see onCreate for when it runs.
     */
    public void beforeSettingContentView(final Bundle savedInstanceState) {
        // to be overridden
    }
    /**
     * The resource layout id of the content view.
     */
    abstract public int getContentViewResId();

    /**
     * We will use the BackKeyListener interface to delegate to the fragments to optionally handle the back key
     * when user clicks back key. If the back key is not handled, the standard back behaviour will behave.
     * @return whether a resumed fragment handled the back key
     */
    public final boolean isFragmentBackKeyHandled() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The support FragmentManager can return null when no fragments were ever added.
        if (supportFragmentManager.getFragments() == null) {
            return false;
        }
        boolean backHandled = false;
        // Every resumed BackKeyListener is called. Any one that handles the key consumes the
        // press.
        for (Fragment fragment : supportFragmentManager.getFragments()) {
            if (fragment instanceof BackKeyListener && fragment.isResumed()) {
                BackKeyListener listener = (BackKeyListener) fragment;
                // The non-short-circuit |= calls every resumed listener even after one returns
                // true; for example, true from the first and false from the second still yields
                // true.
                backHandled |= listener.onBackPressed();
            }
        }
        return backHandled;
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when no fragment consumed the press.
        boolean backKeyHandled = isFragmentBackKeyHandled();
        if (!backKeyHandled) {
            super.onBackPressed();
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;
		
		switch (item.getItemId()) {
		// The Up button is routed through onBackPressed, so fragment listeners see it too.
		case android.R.id.home:
			onBackPressed();
			handled = true;
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		
		return handled;
	}
    
    protected void handleNetworkReachabilityChange(boolean isReachable) {
        // Location fields are added only when a last location exists.
        Location lastLocation = application.getLocationMonitor().getLastKnownLocation(true);
        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();

        if (lastLocation != null) {
        	analyticsContext.put("lat", lastLocation.getLatitude());
        	analyticsContext.put("lng", lastLocation.getLongitude());
            analyticsContext.put("onproperty", LocationUtils.onPropertyAnalytics(lastLocation));
        }

        // connection.type is set only when reachable. For example, losing the network sends
        // reachability false, no connection type, and the breadcrumb "Reachability Change:false".
        analyticsContext.put("reachability", isReachable);
        if (isReachable) {
            analyticsContext.put("connection.type", NetworkUtils.isWifiNetworkAvailable() ? "wifi" : "carrier");    
        }

        analyticsHelper.trackActionWithCustomBreadcrumb("Reachability Change",
        		"Reachability Change:" + isReachable,
        		analyticsContext);

        // A crouton message follows the analytics call for either state.
        if(isReachable) {
            showCroutonMessage(R.string.network_up);
        } else if(!isReachable) {
            showCroutonMessage(R.string.network_down);
        }
    }

    @Deprecated
    public void popBackStack() {
        // Resolves to navigator.navigateBack(null, true) through the overloads below.
        popBackStack(null);
    }

    @Deprecated
    public void popBackStack(final String tag) {
        popBackStack(tag, true);
    }

    @Deprecated
    public void clearBackStack() {
        navigator.clearFragmentNavigationHistory();
    }

    @Deprecated
    public void popBackStack(final String tag, final boolean inclusive) {
        navigator.navigateBack(tag, inclusive);
    }

    @Deprecated
    public void pushFragment(Fragment fragment) {
    	// The tag defaults to the simple class name, so two pushes of one fragment class share a
    	// tag.
    	String baseTag = fragment.getClass().getSimpleName();
    	pushFragment(fragment, baseTag);
    }

    @Deprecated
    public void pushFragment(Fragment fragment, String tag) {
    	navigator.to(fragment).withTag(tag).navigate();
    }

    @Deprecated
    public void pushFragmentNoBackStack(Fragment fragment) {
        // Navigates with noPush() set on the navigator.
        navigator.to(fragment).noPush().navigate();
    }

    /**
     * Launches the SigninActivity to enable the session/guest to sign-in.
     * @param fragToLaunchOnCancel The fragment to return back to when Cancel button is clicked.
     * @param onSuccessFragToLaunch The fragment to return back to when the sign-in is successful.
     */
    public void launchSigninActivity(
            Class<? extends Fragment> fragToLaunchOnCancel,
            Class<? extends Fragment> onSuccessFragToLaunch,
            Boolean gotoOnSuccess) {
        // Extras carry sign-in mode 1, the cancel and success fragment classes and the stay flag;
        // the result returns under request code 5162.
        final Intent intent = new Intent(this, SignInActivity.class);
        intent.putExtra("SignInMode", 1);
        intent.putExtra("com.evtetec.wdpro.android.mdx.activities.signinactivity.oncancel", fragToLaunchOnCancel);
        intent.putExtra("com.evtetec.wdpro.android.mdx.activities.signinactivity.onsignin", onSuccessFragToLaunch);
        intent.putExtra("com.evtetec.wdpro.android.mdx.activities.signinactivity.onsignin.stay", gotoOnSuccess);

        navigator.to(intent).withRequestCode(5162).navigate();
    }

    public void launchSigninActivity(
            Class<? extends Fragment> fragToLaunchOnCancel,
            Class<? extends Fragment> onSuccessFragToLaunch) {
        // Shorthand overloads pass false for the stay flag, and the no-argument form also passes
        // null for both classes.
        launchSigninActivity(fragToLaunchOnCancel, onSuccessFragToLaunch, false);
    }

    public void launchSigninActivity() {
        launchSigninActivity(null, null, false);
    }

    /**
     * Show a crouton notification message. 
     */
	public void showCroutonMessage(final int stringId) {
        showCroutonMessage(getString(stringId));
    }
    
    /**
     * Show a crouton notification message. 
     */
	public void showCroutonMessage(final String croutonMessage) {
        // A fresh view, inflated with no parent, for each crouton.
        View croutonView = inflater.inflate(R.layout.custom_crouton_view, null);
        TextView textView = (TextView) croutonView.findViewById(R.id.croutonMessage);
        textView.setText(croutonMessage);
		// The inflated view is shown as a crouton attached to this activity.
		Crouton.show(this, croutonView);
	}

    /**
     * Navigate to the home screen, cleaning the back stack.
     */
    public void navigateHome() {
        Intent intent = new Intent(this, MdxFinderActivity.class);

        // Starts the finder activity with clearTop() set on the navigator.
        navigator.to(intent).clearTop().navigate();
    }

    /**
     * Navigate to the activity of a menu item, cleaning the back stack.
     */
    public void navigateToMenuItem(NavMenuItem menuItem) {
        // Items that are not activity navigation are ignored.
        if (menuItem.isActivityNavigation()) {
            Intent intent = new Intent(this, menuItem.getActivityClass());

            navigateToActivityCleaningStack(intent);
        }
    }

    public void navigateToActivityCleaningStack(Intent activityIntent) {
        // we insert the home screen as part of the fake back stack
        TaskStackBuilder tsb = TaskStackBuilder.from(this);
        tsb.addNextIntent(new Intent(this, MdxFinderActivity.class));
        tsb.addNextIntent(activityIntent);
        tsb.startActivities();
    }

}
