/*
 * Handles the add-new-guest action by calling showAddNewGuest(true), which shows the new-guest
 * form and clears its fields.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_mep;

import android.view.View;

final class MepSecondaryConfirmPassDetailsFragment$8 implements View.OnClickListener {
    final MepSecondaryConfirmPassDetailsFragment fragment;

    MepSecondaryConfirmPassDetailsFragment$8(MepSecondaryConfirmPassDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.showAddNewGuest(true);
    }
}
