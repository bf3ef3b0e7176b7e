/*
 * Declares the presenter contract behind OppDineActivity. The activity forwards lifecycle,
 * back-press, payment and login-result calls to it and reads the shared OppSession and payment
 * info from it.
 */
package com.evtetec.wdpro.opp.dine.activity;

import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.opp.dine.common.MvpPresenter;
import com.evtetec.wdpro.opp.dine.common.OppSession;
import com.evtetec.wdpro.opp.dine.payment.OppDinePaymentInfo;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.payment.PaymentReference;

public interface OppDineActivityPresenter extends MvpPresenter<OppDineActivityView> {
    void blockBackPress(boolean value);

    OppSession getSession();
    OppDinePaymentInfo getOppDinePaymentInfo();

    void checkIfAuthorizedForFlow(Bundle savedInstanceState);

    void onSavePayment(PaymentReference reference, Card creditCard, String billingPhone);
    
    /**
     * OppDineActivity checks this before calling onBackPressed and skips both presenter and system
     * handling while it returns true.
     */
    boolean isBackPressBlocked();

    void onBackPressed();

    void onAuthenticationFinished();

    void onVnPlatformInitialized();

    Intent getRestaurantListIntent();

    void onUserInteraction();

    void onResumeFragments();

    /**
     * These events carry no fields, so only their type tells them apart.
     */
    final class IdleEvent extends ResponseEvent {}

    final class BackPressedEvent extends ResponseEvent {}

    final class AuthenticationFinishedEvent extends ResponseEvent {}
}
