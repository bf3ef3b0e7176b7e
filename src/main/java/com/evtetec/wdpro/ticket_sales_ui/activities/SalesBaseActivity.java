/*
 * Shared base for sales screens. onCreate pulls the UI component, analytics helper and
 * authentication manager from the application, builds a fragment navigator that gates login-only
 * entries, and sets up an identifier that survives recreation. Navigating to an entry that needs
 * login while signed out parks that entry under a request code and launches the login screen;
 * onActivityResult then either replays or drops the parked entry. A progress dialog is recreated
 * on each resume and dismissed on pause.
 */
package com.evtetec.wdpro.ticket_sales_ui.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_ui.di.TicketSalesUIComponent;
import com.evtetec.wdpro.ticket_sales_ui.di.TicketSalesUIComponentProvider;

public abstract class SalesBaseActivity extends BaseActivity {

    private static final String STICKY_LISTENER_ID = "STICKY_LISTENER_ID";
    private static final Integer REQUEST_SIGNIN = 99;

    private ProgressDialog progressBar;
    private String stickyListenerId;

    protected TicketSalesUIComponent ticketSalesUIComponent;
    protected TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must implement TicketSalesUIComponentProvider, or this cast
        // throws ClassCastException.
        ticketSalesUIComponent = ((TicketSalesUIComponentProvider) getApplication()).getTicketSalesUiComponent();
        ticketSalesAnalyticsHelper = ticketSalesUIComponent.getTicketSalesAnalyticsHelper();
        authenticationManager = ticketSalesUIComponent.getAuthenticationManager();

        navigator = new Navigator(this, savedInstanceState,
                R.id.fragment_container, new Navigator.NavigationListener() {
            @Override
            public boolean onNavigate(final Navigator navigator, final NavigationEntry<?> entry) {
                if (entry.isLoginRequired() && !authenticationManager.isUserAuthenticated()) {
                    // The entry is stored under the same key that onActivityResult later uses to
                    // run or discard it.
                    navigator.addPendingNavigation(REQUEST_SIGNIN.toString(), entry);
                    IntentNavigationEntry.Builder builder =
                            navigator.to(new Intent(SalesBaseActivity.this, LoginActivity.class));
                    builder.code = REQUEST_SIGNIN;
                    builder.navigate();
                    return true;
                }
                return false;
            }
        });

        if (null == savedInstanceState) {
            // Unique per activity instance: class name plus creation time.
            stickyListenerId = getClass().getSimpleName() + ':' + System.currentTimeMillis();
        } else {
            // After recreation the saved identifier is reused, so it stays the same across a
            // restart.
            stickyListenerId = savedInstanceState.getString(STICKY_LISTENER_ID);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On the sign-in result, RESULT_OK replays the parked navigation, and any other result
        // code, such as a cancel, discards it.
        if (requestCode == REQUEST_SIGNIN) {
            if (resultCode == RESULT_OK) {
                navigator.executePendingNavigation(REQUEST_SIGNIN.toString());
            } else {
                navigator.removePendingNavigation(REQUEST_SIGNIN.toString());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Creating the dialog here rather than in onCreate pairs it with the dismiss in onPause.
        progressBar = new ProgressDialog(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        progressBar.dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Persist off the sticky identifier, for activity restart.
        outState.putString(STICKY_LISTENER_ID, stickyListenerId);
    }

    @Override
    public String getStickyListenerId() {
        return stickyListenerId;
    }


}
