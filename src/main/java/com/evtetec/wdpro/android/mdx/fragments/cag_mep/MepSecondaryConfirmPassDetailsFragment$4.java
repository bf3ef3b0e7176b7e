/*
 * Ties the save button to the confirmation checkbox: checking it records an analytics action and
 * enables save, and unchecking disables save.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_mep;

import android.widget.CompoundButton;

final class MepSecondaryConfirmPassDetailsFragment$4 implements CompoundButton.OnCheckedChangeListener {
    final MepSecondaryConfirmPassDetailsFragment fragment;

    MepSecondaryConfirmPassDetailsFragment$4(MepSecondaryConfirmPassDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean selected) {
        if (selected) {
            fragment.analyticsHelper.trackAction("Affiliation_ConfirmSpouse_Check");
            fragment.saveButton.setEnabled(true);
        } else {
            // Analytics are recorded only on the check, never on the uncheck.
            fragment.saveButton.setEnabled(false);
        }
    }
}
