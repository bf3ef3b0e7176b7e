/*
 * Abstract support fragment for party mix screens that reports each of its starts and stops to the
 * New Relic application state monitor, the way an activity would.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.support.v4.app.Fragment;

import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public abstract class BasePartyMixFragment extends Fragment implements PartyMixActions {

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
