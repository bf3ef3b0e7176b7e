/*
 * View actions the dine presenter drives: starting or dismissing the flow, the unauthorized
 * screen, stepping back and trust defender.
 */
package com.evtetec.wdpro.opp.dine.activity;

import android.os.Bundle;

import com.evtetec.wdpro.opp.dine.common.MvpView;

public interface OppDineActivityView extends MvpView {

    void startModuleFlow(Bundle savedInstanceState);
    void showUnauthorizedScreen();
    void dismissFlow();
    void navigateOneStepBack();
    void startTrustDefender();
}
