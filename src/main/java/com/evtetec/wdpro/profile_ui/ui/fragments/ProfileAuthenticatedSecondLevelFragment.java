package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.os.Bundle;

import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelListener;
import com.evtetec.wdpro.support.util.KeyboardUtil;

/**
 * Base of the authenticated screens shown in a second level panel whose host can ask the user to
 * confirm before leaving. The host activity must implement ConfirmPanelConfiguration.
 */
public abstract class ProfileAuthenticatedSecondLevelFragment extends ProfileBaseAuthenticatedFragment
        implements ConfirmPanelListener {

    protected ConfirmPanelConfiguration confirmToReturnActions;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            confirmToReturnActions = (ConfirmPanelConfiguration) getActivity();
        } catch (ClassCastException exception) {
            throw new ClassCastException(getActivity().toString() + " must implement ConfirmPanelConfiguration");
        }
    }

    /**
     * The keyboard is put away while the confirm panel covers the screen.
     */
    @Override
    public void onPanelOpened() {
        hideKeyboard();
    }

    /**
     * The screen is back in front, so its name is announced again.
     */
    @Override
    public void onPanelClosed() {
        announceScreenAgain();
    }

    /**
     * The user chose to stay; the screen is announced again.
     */
    public void onNoReturn() {
        announceScreenAgain();
    }

    /**
     * The user chose to leave, and the host closes the screen; the keyboard goes with it.
     */
    @Override
    public void onYesCancel() {
        hideKeyboard();
    }

    private void hideKeyboard() {
        if (getActivity() != null) {
            KeyboardUtil.hideKeyboard(getActivity());
        }
    }

    private void announceScreenAgain() {
        if (accessibilityListener != null && getActivity() != null) {
            accessibilityListener.announceScreenName(getString(getHeaderTitle()));
        }
    }
}
