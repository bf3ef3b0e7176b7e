/*
 * Reuses the family-and-friends filter screen for reservation claims. It hides the filter label
 * and replaces the selection-limit error with the claim-specific title and message.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.fragments.my_plans.AddWizardStep2Fragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FamilyAndFriendsFilterFragment;
import com.evtetec.wdpro.park.R;
import com.squareup.otto.Subscribe;

public final class MyReservationFamilyAndFriendsFilterFragment extends FamilyAndFriendsFilterFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.findViewById(R.id.txt_filter).setVisibility(View.GONE);
        return view;
    }

    @Subscribe
    @Override
    public void onFailedToSelectFriendEvent(AddWizardStep2Fragment.FailedToSelectFriendEvent event) {
        // The claim message is a format string. maxSelections from the parent class is inserted
        // into it, so the dialog shows the selection limit.
        String format = getString(R.string.your_families_and_friends_claim_message);
        showErrorDialog(String.format(format, maxSelections), getString(R.string.your_families_and_friends_claim_title));
    }
}
