/*
 * Handles the select-existing button by calling showAddNewGuest(false), which hides the new-guest
 * form and brings back the friends list and save button.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_mep;

import android.view.View;

final class MepSecondaryConfirmPassDetailsFragment$9 implements View.OnClickListener {
    final MepSecondaryConfirmPassDetailsFragment fragment;

    MepSecondaryConfirmPassDetailsFragment$9(MepSecondaryConfirmPassDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showAddNewGuest(false);
    }
}
