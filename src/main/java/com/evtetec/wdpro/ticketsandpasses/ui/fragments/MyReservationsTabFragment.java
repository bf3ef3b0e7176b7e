/*
 * Reports this fragment's visibility to the New Relic ApplicationStateMonitor, calling
 * activityStarted after the superclass onStart and activityStopped after the superclass onStop.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments;

import android.support.v4.app.Fragment;

import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public final class MyReservationsTabFragment extends Fragment {

    @Override
    public void onStart() {

        super.onStart();

        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {

        super.onStop();

        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
