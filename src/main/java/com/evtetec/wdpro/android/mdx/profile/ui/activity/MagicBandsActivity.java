/*
 * Hosts the MagicBands and reset-PIN flows as one second-level profile screen, and acts as the
 * navigation listener that their fragments call back into. On a fresh start it shows the
 * MagicBands landing fragment. Each later in-activity step first empties the header's right-side
 * container, so views placed there earlier don't linger, then moves to the next fragment through
 * the shared navigator with the forward-flow animation. Help, home and tickets leave this activity
 * for other activities instead.
 */
package com.evtetec.wdpro.android.mdx.profile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesIntentsBuilder;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.MagicBandDetailFragment;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.MagicBandsBaseFragment;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.MagicBandsCastPassesListFragment;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.MagicBandsFragment;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.MagicBandsListFragment;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.MagicBandsManagedFamilyAndFriendsFragment;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.MoreAboutMagicBandsFragment;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.ResetPinBaseFragment;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.ResetPinFragment;
import com.evtetec.wdpro.android.mdx.profile.ui.fragment.ResetPinGuestPickerFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.parklib.activities.MdxAboutActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.ProfileSecondLevelActivity;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;

public class MagicBandsActivity extends ProfileSecondLevelActivity implements MagicBandsBaseFragment.MagicBandsNavigationListener, ResetPinBaseFragment.ResetPinNavigationListener {
    public static Intent createIntent(final Context context) {
        return new Intent(context, MagicBandsActivity.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only a fresh start adds the landing fragment; a recreated activity takes the saved-state
        // path and adds nothing here.
        if (savedInstanceState == null) {
            FragmentNavigationEntry.Builder builder = navigator.to(MagicBandsFragment.newInstance());
            // noPush is set only for this opening fragment, the same way the other activities here
            // start their flows; later steps keep the builder default.
            builder.noPush = true;
            builder.navigate();
        }
    }

    /**
     * Called before every step that stays inside this activity; it removes all child views from
     * the header's right container.
     */
    private void clearSnowballHeader() {
        snowballHeader.getRightViewContainer().removeAllViews();
    }

    @Override
    public final void navigateToMagicBandsList(final String selectedExperienceId) {
        clearSnowballHeader();
        navigator.to(MagicBandsListFragment.newInstance(selectedExperienceId)).withAnimations(
                new SnowballNextFlowAnimation()).navigate();
    }

    /**
     * Same as the one-argument version, but it also passes pageCount to the list fragment factory.
     */
    @Override
    public final void navigateToMagicBandsList(final String selectedExperienceId, final int pageCount) {
        clearSnowballHeader();
        navigator.to(MagicBandsListFragment.newInstance(selectedExperienceId, pageCount))
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void navigateToManagedGuestsMagicBands() {
        clearSnowballHeader();
        navigator.to(new MagicBandsManagedFamilyAndFriendsFragment())
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void navigateToMagicBandsCastPassesList() {
        clearSnowballHeader();
        navigator.to(MagicBandsCastPassesListFragment.newInstance())
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void navigateToTickeratorActivity(final Fragment startActivityFromFragment) {
        Intent intent = TicketsAndPassesIntentsBuilder.getIntent(this);
        // Starting from the given fragment sends the result to that fragment with request code 1,
        // not to this activity. The header is left as it is because the user leaves this activity.
        startActivityFromFragment.startActivityForResult(intent, 1);
    }

    @Override
    public final void navigateMoreAboutMagicBands() {
        clearSnowballHeader();
        navigator.to(MoreAboutMagicBandsFragment.newInstance())
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void navigateToMagicBandDetail(final String magicBandId) {
        clearSnowballHeader();
        navigator.to(MagicBandDetailFragment.newInstance(magicBandId)).withAnimations(
                new SnowballNextFlowAnimation()).navigate();
    }

    /**
     * Lets the caller pass a ready-made arguments bundle instead of just an id. The bundle is
     * attached before navigation, so the fragment has it when it is created.
     */
    @Override
    public final void navigateToMagicBandDetail(final Bundle args) {
        clearSnowballHeader();
        MagicBandDetailFragment fragment = new MagicBandDetailFragment();
        fragment.setArguments(args);
        navigator.to(fragment).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void navigateToHelpCenter() {
        Intent invokeHelpCenter = MdxAboutActivity.createIntent(this);
        startActivity(invokeHelpCenter);
    }

    @Override
    public final void navigateToHome() {
        // clearTop with singleTop goes back to an existing finder activity and removes everything
        // above it, this activity included, instead of stacking a new finder.
        navigator.to(new Intent(this, FinderActivity.class)).clearTop().singleTop()
                .navigate();
    }

    @Override
    public final void navigateToResetPinGuestPicker() {
        clearSnowballHeader();
        navigator.to(ResetPinGuestPickerFragment.newInstance())
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void navigateToResetPinView(final Friend friend, final String chargeAccountId) {
        clearSnowballHeader();
        navigator.to(ResetPinFragment.newInstance(friend, chargeAccountId)).withAnimations(
                new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void finishResetPin() {
        // Finishing a PIN reset dismisses the whole activity, so the MagicBands screen closes as
        // well.
        onDismiss();
    }
}
