package com.evtetec.wdpro.commons;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.commons.di.CommonsComponent;
import com.evtetec.wdpro.commons.di.CommonsComponentProvider;
import com.evtetec.wdpro.commons.navigation.NavigationExecutor;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.sticky.StickyEventListener;
import com.squareup.otto.StickyEventBus;

/**
 *
 * Base activity for all FragmentActivities.<br>
 * Use this activity if any of the following is needed:<br>
 * * {@link StickyEventBus}
 * * {@link AuthenticationManager}<br>
 * * {@link NavigationExecutor}<br>
 * * {@link AnalyticsHelper}<br>
 * 
 */
public abstract class BaseActivity extends AppCompatActivity implements NavigationExecutor, StickyEventListener {

    /**
     * Key used to save the instance of stickyListenerId
     * 
     * @see #stickyListenerId
     */
    private static final String STICKY_LISTENER_ID = "STICKY_LISTENER_ID";

    /**
     * Request code used to do sign first and then navigate to the pending navigation
     * 
     * @see Navigator
     */
    public static final Integer REQUEST_SIGNIN = 99;

    /**
     * Sticky bus instance used to synchronize the data events.
     */
    public StickyEventBus bus;

    /**
     * Instance to the {@link AuthenticationManager}.
     */
    public AuthenticationManager authenticationManager;

    /**
     * Instance to the {@link AnalyticsHelper}
     */
    public AnalyticsHelper analyticsHelper;

    /**
     * Helper used to send crash breadcrumbs.
     */
    public CrashHelper crashHelper;

    /**
     * Instance to the {@link Navigator} where all navigation actions are delegated.
     */
    public Navigator navigator;

    /**
     * Listener handed to the {@link Navigator}, provided by the {@link CommonsComponent}.
     */
    protected Navigator.NavigationListener navigationListener;

    /**
     * Unique id of this {@link StickyEventListener} to identify the events sent back on sticky bus.
     * 
     * @see #getStickyListenerId()
     */
    private String stickyListenerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application must implement CommonsComponentProvider, otherwise this cast throws
        // ClassCastException.
        CommonsComponent commonsComponent = ((CommonsComponentProvider) getApplication()).getCommonsComponent();
        this.bus = commonsComponent.getStickyEventBus();
        this.authenticationManager = commonsComponent.getAuthenticationManager();
        // Fetched before the Navigator is built, since the listener is passed to its constructor.
        this.navigationListener = commonsComponent.getNavigationListener();
        this.analyticsHelper = commonsComponent.getAnalyticsHelper();
        this.crashHelper = commonsComponent.getCrashHelper();

        crashHelper.sendBreadcrumb(this.getClass().getSimpleName());

        // Initializes the navigator
        this.navigator =
                new Navigator(this, savedInstanceState, R.id.fragment_container, navigationListener);

        // initializes an unique id for the sticky listener, when the activity is recreated it should keep the
        // stickyListenerId
        if (savedInstanceState == null) {
            // The id is the simple class name plus the current time, e.g. "SomeActivity:<millis>".
            // A recreated activity reuses the saved id, so it stays the same listener across
            // recreation.
            stickyListenerId = this.getClass().getSimpleName() + ":" + System.currentTimeMillis();
        } else {
            stickyListenerId = savedInstanceState.getString(STICKY_LISTENER_ID);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Must stay paired with the read in onCreate; without it a recreated activity would read a
        // null id.
        outState.putString(STICKY_LISTENER_ID, stickyListenerId);
    }

    /**
     * Handling sign in request.
     * 
     * If the result is {@link #RESULT_OK} {@link Navigator#executePendingNavigation(String)} is called with the pending
     * navigation id. Otherwise calls {@link Navigator#removePendingNavigation(String)}
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The int request code is compared with the boxed constant by unboxing, so 99 matches. The
        // pending navigation is keyed by "99", the constant's string form.
        if (requestCode == REQUEST_SIGNIN) {
            if (resultCode == RESULT_OK) {
                navigator.executePendingNavigation(REQUEST_SIGNIN.toString());
            } else {
                navigator.removePendingNavigation(REQUEST_SIGNIN.toString());
            }
        } else {
            // Other request codes go to the superclass so fragment results still arrive.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Events are received only between onResume and onPause; each register here is matched by
        // the unregister in onPause.
        bus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    @Override
    public String getStickyListenerId() {
        return stickyListenerId;
    }

    @Override
    public void navigate(String requestId, NavigationEntry<?> entry) {
        navigator.navigateTo(entry);
    }

}
