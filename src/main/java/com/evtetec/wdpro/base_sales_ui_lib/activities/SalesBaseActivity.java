/*
 * Base activity for the sales screens. It wires dependencies from the application, holds back
 * navigation that needs a signed-in user until login succeeds, and keeps a listener id stable
 * across recreation. onCreate reads the component, analytics helper and authentication manager,
 * then builds a Navigator whose listener redirects to LoginActivity, and onActivityResult resumes
 * or drops the held navigation. A progress dialog is recreated on each resume and dismissed on
 * pause.
 */
package com.evtetec.wdpro.base_sales_ui_lib.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIComponentProvider;
import com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;

/**
 * Common functionality for the sales base activities
 */
public abstract class SalesBaseActivity extends SwipeToDismissWithHeaderActivity {

    private static final String STICKY_LISTENER_ID = "STICKY_LISTENER_ID";
    /**
     * Request code for the login screen; its string form "99" also keys the pending navigation.
     */
    private static final Integer REQUEST_SIGNIN = 99;

    private ProgressDialog progressBar;
    protected TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper;
    private String stickyListenerId;
    protected TicketSalesUIComponent ticketSalesUIComponent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must implement TicketSalesUIComponentProvider, otherwise this
        // cast throws ClassCastException.
        ticketSalesUIComponent = ((TicketSalesUIComponentProvider) getApplication()).getTicketSalesUIComponent();
        ticketSalesAnalyticsHelper = ticketSalesUIComponent.getTicketSalesAnalyticsHelper();
        authenticationManager = ticketSalesUIComponent.getAuthenticationManager();

        // listener for when signin is required
        navigator = new Navigator(this, savedInstanceState, R.id.fragment_container,
                new Navigator.NavigationListener() {
                    @Override
                    public final boolean onNavigate(Navigator navigator, NavigationEntry<?> action) {
                        // Returning true means the listener took over and the requested action is
                        // not carried out now; false lets the navigator proceed.
                        if (action.isLoginRequired() && !authenticationManager.isUserAuthenticated()) {

                            // The action is parked under the request code key so onActivityResult
                            // can run or discard it once the login screen returns.
                            navigator.addPendingNavigation(REQUEST_SIGNIN.toString(), action);

                            IntentNavigationEntry.Builder builder = navigator.to(
                                    new Intent(SalesBaseActivity.this, LoginActivity.class));
                            builder.code = REQUEST_SIGNIN;
                            builder.navigate();

                            return true;// we have redirected so return true

                        }
                        return false;// go on with navigation
                    }
                });
        if (savedInstanceState == null) {
            // A new id combines the class name and the current time, e.g.
            // "SalesActivity:1500000000000". After recreation the saved value is restored, so the
            // id stays the same for the activity's whole lifetime.
            stickyListenerId = getClass().getSimpleName() + ":" + System.currentTimeMillis();
        } else {
            stickyListenerId = savedInstanceState.getString(STICKY_LISTENER_ID);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the login request is handled here. On RESULT_OK the parked navigation runs; on any
        // other result it is removed so it cannot fire later. Every other request code goes to the
        // parent.
        if (requestCode == REQUEST_SIGNIN.intValue()) {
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
    public void onResume() {
        super.onResume();
        // A fresh dialog on each resume pairs with the dismiss in onPause, which therefore expects
        // onResume to have run first.
        progressBar = new ProgressDialog(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        progressBar.dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so onCreate can restore the same id after recreation.
        outState.putString(STICKY_LISTENER_ID, stickyListenerId);
    }

    @Override
    public String getStickyListenerId() {
        return stickyListenerId;
    }

}
