/*
 * Gives the profile screens a plain activity to run in during tests. onCreate builds a single
 * frame container, and show swaps a screen into it. The listener callbacks either copy what the
 * screen reports into public fields or finish the activity. Tests read those fields, or
 * isFinishing(), after a screen acts. Each field starts as null and holds only the latest report,
 * and the confirm panel calls are accepted and ignored.
 */
package com.evtetec.wdpro.profile_ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.LoginFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.RegistrationFragment;
import com.evtetec.wdpro.profile_ui.utils.LoginRequisites;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.evtetec.wdpro.support.accessibility.AccessibilityListener;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelListener;

/**
 * Hosts one profile screen and records what the screen reports to its host. The app's hosts are
 * sliding panels, whose panel widget reads resources that the test resource table does not hold,
 * so the tests put the screens in this plain activity, which answers the same host interfaces.
 */
public class ProfileTestHostActivity extends BaseActivity implements AccessibilityListener,
        LoginFragment.OnLoginListener, AddEditPaymentFragment.SavePaymentListener, ConfirmPanelConfiguration,
        RegistrationFragment.OnRegistrationListener {

    /**
     * Set together with signedInPassword by onLoginRequisitesMissing, and null until a login
     * screen reports missing requisites.
     */
    public LoginRequisites signedInRequisites;
    public String signedInPassword;
    /**
     * Written by onForgotPasswordClicked, onAccountLocked and onAccountSecurityLocked, so a test
     * sees the username from whichever of the three ran last, but not which one it was.
     */
    public String lockedAccount;
    /**
     * Set together with savedCard by onSavePayment; the billing phone and save-to-profile flag
     * that the callback also receives are not kept.
     */
    public PaymentReference savedPaymentReference;
    public Card savedCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate because the platform needs the theme in place before the
        // activity's views are inflated.
        setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container takes the fragment_container id so show can target it; without the id,
        // replace would find no view to hold the screen.
        container.setId(R.id.fragment_container);
        setContentView(container);
    }

    /**
     * Shows the screen and runs it up to resumed, as the host's navigator does.
     */
    public void show(Fragment fragment) {
        // commitNow runs the transaction synchronously, so once show returns, findViewById on the
        // activity reaches the screen's views; a plain commit would leave them pending on the main
        // looper.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitNow();
    }

    @Override
    public void setScreenTitleContentDescription(String contentDescription) {
        // Both accessibility callbacks write the activity title, so getTitle gives the last
        // description or name announced.
        setTitle(contentDescription);
    }

    @Override
    public void announceScreenName(String screenName) {
        setTitle(screenName);
    }

    @Override
    public void onForgotPasswordClicked(String username) {
        lockedAccount = username;
    }

    @Override
    public void onLoginRequisitesMissing(LoginRequisites loginRequisites, String password) {
        signedInRequisites = loginRequisites;
        signedInPassword = password;
    }

    @Override
    public void onAccountLocked(String username) {
        lockedAccount = username;
    }

    @Override
    public void onUserUnderMinAgeLogin() {
        // Underage login, successful registration and underage registration all just finish the
        // host, so a test can see that one of them ran but not which.
        finish();
    }

    @Override
    public void onAccountSecurityLocked(String username) {
        lockedAccount = username;
    }

    @Override
    public void onRegistrationSuccessful() {
        finish();
    }

    @Override
    public void onUserUnderAge() {
        finish();
    }

    @Override
    public void onSavePayment(PaymentReference paymentReference, Card saveCard, String billingPhone,
            boolean saveCardToProfile) {
        savedPaymentReference = paymentReference;
        savedCard = saveCard;
    }

    /**
     * The listener is dropped, so nothing in this host ever fires a confirm panel action.
     */
    @Override
    public void attachActionListener(ConfirmPanelListener confirmPanelListener) {
    }

    @Override
    public void enableConfirmPanel() {
    }

    @Override
    public void disableConfirmPanel() {
    }

    @Override
    public void preventBackPress(boolean preventBackPress) {
    }

    @Override
    public void changeConfirmPanelTexts(int title, int yesCancelText, int noText) {
    }
}
