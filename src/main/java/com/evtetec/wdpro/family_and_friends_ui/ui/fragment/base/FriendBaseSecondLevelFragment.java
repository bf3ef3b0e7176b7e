/*
 * Base for second-level friends screens. On top of FriendBaseFragment's header setup, it binds the
 * host activity as ConfirmPanelConfiguration in onActivityCreated and disables the confirm panel
 * each time it resumes. The ConfirmPanelListener callbacks are final no-ops, so subclasses cannot
 * react to panel events.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base;

import android.os.Bundle;

import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelListener;

public abstract class FriendBaseSecondLevelFragment extends FriendBaseFragment implements ConfirmPanelListener {

    protected ConfirmPanelConfiguration confirmToReturnActions;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            confirmToReturnActions = (ConfirmPanelConfiguration) getActivity();
        } catch (ClassCastException exception) {
            throw new ClassCastException("Activity must implement ConfirmPanelConfiguration interface");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses confirmToReturnActions from onActivityCreated, which runs before onResume in the
        // fragment lifecycle.
        confirmToReturnActions.disableConfirmPanel();
    }

    @Override
    public final void onPanelOpened() {
        // not implemented
    }

    @Override
    public final void onPanelClosed() {
        // not implemented
    }

    @Override
    public final void onYesCancel() {
        // not implemented
    }

    public final void onNoReturn() {
        // not implemented
    }
}
