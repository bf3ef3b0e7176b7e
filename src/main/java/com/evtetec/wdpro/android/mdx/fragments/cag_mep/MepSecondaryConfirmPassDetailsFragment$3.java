/*
 * Opens the age picker: it loads the label array, wraps it in a list dialog titled with the age
 * string, and shows it through the fragment's alert helper.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_mep;

import android.view.View;

import com.evtetec.wdpro.android.mdx.views.AlertDialogListFragment;
import com.evtetec.wdpro.my_plans_ui.R;

final class MepSecondaryConfirmPassDetailsFragment$3 implements View.OnClickListener {
    final MepSecondaryConfirmPassDetailsFragment fragment;

    MepSecondaryConfirmPassDetailsFragment$3(MepSecondaryConfirmPassDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String[] itemsAgeList = fragment.getResources().getStringArray(2131427349);
        // The pick is handled by MepSecondaryConfirmPassDetailsFragment$3$1, which reads the
        // labels again by position along with the matching value array.
        AlertDialogListFragment alertAgeList = AlertDialogListFragment.newInstanceItems(fragment.getString(R.string.alert_title_age), itemsAgeList, new MepSecondaryConfirmPassDetailsFragment$3$1(this));
        fragment.alertHelper.showAlertDialog(alertAgeList);
    }
}
