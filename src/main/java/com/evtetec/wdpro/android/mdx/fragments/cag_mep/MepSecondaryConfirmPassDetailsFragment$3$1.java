/*
 * Receives the row picked in the age list dialog and stores both the numeric age and its label on
 * the fragment.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_mep;

import com.evtetec.wdpro.android.mdx.views.AlertDialogListFragment;

final class MepSecondaryConfirmPassDetailsFragment$3$1 implements AlertDialogListFragment.DialogListListener {
    final MepSecondaryConfirmPassDetailsFragment$3 outer;

    MepSecondaryConfirmPassDetailsFragment$3$1(MepSecondaryConfirmPassDetailsFragment$3 outer) {
        this.outer = outer;
    }

    @Override
    public final void onDialogItemSelected(int position) {
        String[] ageLabels = outer.fragment.getResources().getStringArray(2131427349);
        int[] ageValues = outer.fragment.getResources().getIntArray(2131427350);
        // The same position indexes both resource arrays, so they must list entries in matching
        // order, and a position past either array's end throws ArrayIndexOutOfBoundsException.
        outer.fragment.mAgeValue = ageValues[position];
        outer.fragment.mAgeTextView.setText(ageLabels[position]);
    }
}
