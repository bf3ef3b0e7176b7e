/*
 * Runs the MEP pass flow as fragments inside one activity, opening at the link-pass fragment on
 * first creation. Fragments call the implemented action interfaces to move between the primary and
 * secondary confirm-details, information, congratulations and view-pass fragments, to open the
 * invite-friend screens, or to leave for the profile or FastPass landing screens. The current
 * AffiliationSession lives here so that fragments can read and replace it through the getter and
 * setter. It is written to the instance state and read back so that it survives recreation.
 */
package com.evtetec.wdpro.android.mdx.activities.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.android.mdx.business.AffiliationSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingActivity;
import com.evtetec.wdpro.android.mdx.fragments.cag_mep.MepLinkPassFragment;
import com.evtetec.wdpro.android.mdx.fragments.cag_mep.MepPrimaryConfirmPassDetailsFragment;
import com.evtetec.wdpro.android.mdx.fragments.cag_mep.MepSecondaryConfirmPassDetailsFragment;
import com.evtetec.wdpro.android.mdx.fragments.cag_mep.MepSecondaryPassCongratulationsFragment;
import com.evtetec.wdpro.android.mdx.fragments.cag_mep.MepSecondaryPassInformationFragment;
import com.evtetec.wdpro.android.mdx.fragments.cag_mep.MepViewPassFragment;
import com.evtetec.wdpro.android.mdx.fragments.family_and_friends.FriendInviteFaqFragment;
import com.evtetec.wdpro.android.mdx.fragments.family_and_friends.InviteFriendFragment;
import com.evtetec.wdpro.android.mdx.profile.ui.activity.ProfileTabViewActivity;
import com.evtetec.wdpro.android.mdx.utils.BackPressedUtils;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.support.R;

/**
 * MEP activity
 */
public class MepActivity extends BaseActivity implements MepLinkPassFragment.MepLinkPassActions, MepPrimaryConfirmPassDetailsFragment.MepPrimaryConfirmPassDetailsActions, MepSecondaryConfirmPassDetailsFragment.MepSecondaryConfirmPassDetailsActions, MepSecondaryPassCongratulationsFragment.MepSecondaryPassCongratulationsActions, MepViewPassFragment.MepViewPassActions, InviteFriendFragment.MepNavigation {

    /**
     * Bundle key under which the affiliation session is saved and restored.
     */
    private static final String EXTRA_AFFILIATION_SESSION = "EXTRA_AFFILIATION_SESSION";

    /**
     * Flow state shared by the fragments; it is null until a fragment sets it or a saved state
     * restores it.
     */
    private AffiliationSession mAffiliationSession;

    /**
     * Create intent to start MEP activity
     *
     * @param pContext context
     * @return intent
     */
    public static Intent createIntent(final Context pContext) {
        return new Intent(pContext, MepActivity.class);
    }

    @Override
    protected void onCreate(final Bundle pBundle) {
        super.onCreate(pBundle);
        setContentView(R.layout.activity_base);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The first fragment is pushed only when there is no saved state, with the builder's
        // noPush flag set; on recreation, the fragment manager restores the fragments that were
        // showing.
        if (pBundle == null) {
            FragmentNavigationEntry.Builder navBuilder = navigator.to(MepLinkPassFragment.getInstance());
            navBuilder.noPush = true;
            navBuilder.navigate();
        } else {
            // Read here on recreation and again in onRestoreInstanceState, which runs later; both
            // read the same key, so they agree.
            mAffiliationSession = (AffiliationSession) pBundle
                    .getSerializable(EXTRA_AFFILIATION_SESSION);
        }
    }

    @Override
    public void onBackPressed() {
        // Fragments get the first chance at the back key, and the default behaviour runs only when
        // none of them handles it.
        if (!BackPressedUtils.isFragmentBackKeyHandled(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle pBundle) {
        super.onSaveInstanceState(pBundle);
        // Stored as a Serializable, so a null session is saved as null and restored as null.
        pBundle.putSerializable(EXTRA_AFFILIATION_SESSION, mAffiliationSession);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mAffiliationSession = (AffiliationSession) savedInstanceState
                .getSerializable(EXTRA_AFFILIATION_SESSION);
    }
    
    @Override
    public final void navigateToAboutMeActivityAndClearHistory() {
        // clearTop and singleTop are set on the navigator builder so that the profile screen is
        // reached with the history above it cleared.
        navigator
            .to(ProfileTabViewActivity.createIntent(this))
            .clearTop().singleTop()
            .navigate();
    }

    @Override
    public final void navigateToInviteFriendFragment(Friend pFriend) {
        InviteFriendFragment fragment = new InviteFriendFragment();
        Bundle bundle = new Bundle();
        // The friend travels as a Serializable fragment argument under the key "friend", so it
        // survives fragment recreation.
        bundle.putSerializable("friend", pFriend);
        fragment.setArguments(bundle);

        navigator.to(fragment).navigate();
    }


    @Override
    public final void startFastPassMainActivity() {
        Intent intent = new Intent(this, FastPassLandingActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing FastPass landing
        // instance in the task; this is started with a plain Intent rather than through the
        // navigator.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public final void navigateToMepSecondaryPassInformationFragment() {
        navigator.to(MepSecondaryPassInformationFragment.newInstance()).navigate();
    }

    @Override
    public final void navigateToMepSecondaryPassCongratulationsFragment(Friend pPassKeyHolder) {
        navigator.to(MepSecondaryPassCongratulationsFragment.newInstance(pPassKeyHolder)).navigate();
    }

    @Override
    public final void navigateToMepViewPassFragmentFromTicketPassFlow() {
        // Like the first fragment in onCreate, the view-pass fragment is shown with noPush set.
        FragmentNavigationEntry.Builder builder = navigator.to(MepViewPassFragment.newInstance());
        builder.noPush = true;
        builder.navigate();
    }

    @Override
    public final void navigateToMepSecondaryConfirmPassDetailsFragment() {
        navigator.to(MepSecondaryConfirmPassDetailsFragment.newInstance()).navigate();
    }

    @Override
    public final void navigateToMepPrimaryConfirmPassDetailsFragment() {
        navigator.to(MepPrimaryConfirmPassDetailsFragment.newInstance()).navigate();
    }

    @Override
    public final AffiliationSession getAffiliationSession() {
        return mAffiliationSession;
    }

    @Override
    public final void setAffiliationSession(AffiliationSession pAffiliationSession) {
        mAffiliationSession = pAffiliationSession;
    }

    @Override
    public final void navigateToFriendInviteFaq() {
        navigator.to(new FriendInviteFaqFragment()).navigate();
    }

    @Override
    public final void navigateBack() {
        // Pops the fragment back stack directly, without giving fragments the back-key check that
        // onBackPressed performs.
        navigator.fragmentManager.popBackStack();
    }
}
