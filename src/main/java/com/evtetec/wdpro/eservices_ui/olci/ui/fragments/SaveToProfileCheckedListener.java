package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import android.view.View;
import android.widget.CompoundButton;

/**
 * On check listener for save to profile, triggers notification to analytics.
 */
final class SaveToProfileCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final EditAddressFragment fragment;
    /**
     * The inner CheckBox. Its pressed state tells user taps apart from programmatic setChecked
     * calls.
     */
    final View subView;

    SaveToProfileCheckedListener(final EditAddressFragment fragment, final View subView) {
        this.fragment = fragment;
        this.subView = subView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only track checks made by the user pressing the checkbox
        if (subView.isPressed() && isChecked) {
            // Only checking is tracked. Unchecking sends nothing.
            fragment.presenter.model.trackAddressSaveToProfileButton();
        }
    }
}
