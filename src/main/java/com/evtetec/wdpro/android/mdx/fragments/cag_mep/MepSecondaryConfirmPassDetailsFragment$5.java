/*
 * Validates the new-guest form and, when it passes, asks the friend manager to create the guest.
 * Beyond the analytics call, nothing happens unless the new-guest layout is visible. Both names
 * must be non-empty, pass the max-length rule and hold only letters, hyphens, apostrophes and
 * spaces. A missing age raises an alert instead of saving. The result comes back through the
 * fragment's onCreateFriendAndUpdateFriendsList subscriber.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_mep;

import android.text.TextUtils;
import android.view.View;

import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.business.rules.MaxLengthRule;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.friendsservices.model.Friend;

final class MepSecondaryConfirmPassDetailsFragment$5 implements View.OnClickListener {
    final MepSecondaryConfirmPassDetailsFragment fragment;

    MepSecondaryConfirmPassDetailsFragment$5(MepSecondaryConfirmPassDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.analyticsHelper.trackAction("Affiliation_AddNewGuest");
        if (fragment.newGuestLayout.getVisibility() == View.VISIBLE) {
            MepSecondaryConfirmPassDetailsFragment fragment = this.fragment;
            Rules rules = new Rules();
            rules.addRule(fragment.mFirstNameEditText, Rule.required(R.string.common_first_name_is_required));
            rules.addRule(fragment.mFirstNameEditText, new MaxLengthRule());
            // The regex also accepts the empty string, so an empty name is caught only by the
            // required rule added before it.
            rules.addRule(fragment.mFirstNameEditText, Rule.regex("^[A-Za-z-' ]*$", R.string.family_and_friends_specialchar));
            rules.addRule(fragment.mLastNameEditText, Rule.required(R.string.common_last_name_is_required));
            rules.addRule(fragment.mLastNameEditText, new MaxLengthRule());
            rules.addRule(fragment.mLastNameEditText, Rule.regex("^[A-Za-z-' ]*$", R.string.family_and_friends_specialchar));
            if (rules.validate()) {
                if (TextUtils.isEmpty(fragment.mAgeTextView.getText().toString())) {
                    AlertDialogFragment ageAlert = AlertDialogFragment.newInstanceOk(fragment.getResources().getString(com.evtetec.wdpro.dine.ui.R.string.family_and_friends_required_info), fragment.getResources().getString(com.evtetec.wdpro.dine.ui.R.string.family_and_friends_enter_age_bday));
                    fragment.alertHelper.showAlertDialog(ageAlert);
                } else {
                    // The progress dialog is hidden by the create-friend event handler on both
                    // success and failure.
                    fragment.alertHelper.showProgressDialog();
                    // An mFriend left from an earlier attempt is reused, and its fields are
                    // overwritten.
                    if (fragment.mFriend == null) {
                        fragment.mFriend = new Friend();
                    }
                    fragment.mFriend.setFirstName(fragment.mFirstNameEditText.getText().toString());
                    fragment.mFriend.setLastName(fragment.mLastNameEditText.getText().toString());
                    fragment.mFriend.setAge(fragment.mAgeValue);
                    fragment.mFriendManager.createManagedFriendAndUpdateFriendsList(fragment.mFriend);
                }
            }
        }
    }
}
