/*
 * Runs the reset-PIN flow on its own. It opens on the guest picker and, once a guest is picked,
 * moves to the PIN reset fragment with the forward animation. It clears the header's right views
 * before that step and dismisses the activity on finish, handling the same listener the way
 * MagicBandsActivity does.
 */
package com.evtetec.wdpro.android.mdx.profile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.ResetPinBaseFragment;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.ResetPinFragment;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.ResetPinGuestPickerFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.profile_ui.ui.activities.ProfileSecondLevelActivity;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;

public class ResetPinActivity extends ProfileSecondLevelActivity implements ResetPinBaseFragment.ResetPinNavigationListener {

    public static Intent createIntent(final Context context) {
        return new Intent(context, ResetPinActivity.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh start adds the picker; a recreated activity adds nothing here.
        if (savedInstanceState == null) {
            FragmentNavigationEntry.Builder builder = navigator.to(ResetPinGuestPickerFragment.newInstance());
            builder.noPush = true;
            builder.navigate();
        }
    }

    @Override
    public final void navigateToResetPinView(final Friend friend, final String existingAccountId) {
        snowballHeader.getRightViewContainer().removeAllViews();

        navigator.to(ResetPinFragment.newInstance(friend, existingAccountId)).withAnimations(
                new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void finishResetPin() {
        // Finishing the reset closes the whole activity, not just the PIN fragment.
        onDismiss();
    }
}
