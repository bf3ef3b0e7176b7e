/*
 * Handles the info icon: it records an analytics action, then asks the host activity, through the
 * fragment's actionListener, to open the secondary pass information screen.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_mep;

import android.view.View;

final class MepSecondaryConfirmPassDetailsFragment$7 implements View.OnClickListener {
    final MepSecondaryConfirmPassDetailsFragment fragment;

    MepSecondaryConfirmPassDetailsFragment$7(MepSecondaryConfirmPassDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.analyticsHelper.trackAction("Affiliation_Spouse_Info");
        fragment.actionListener.navigateToMepSecondaryPassInformationFragment();
    }
}
