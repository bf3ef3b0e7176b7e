/*
 * Modify review-and-confirm variant for a locked offer, built on the modify fragment. The factory
 * checks the offer id, marks the arguments as coming from a replace-experience flow and stores the
 * entity type as given. onCreate restores the offer id, which retrieveOverlappingExperiences then
 * hands to the FastPass manager. The handler overrides re-declare bus subscriptions, including the
 * one for cancelling an entitlement by id.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.utils.FastPassReviewAndConfirmTransitionHelper;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

public class FastPassLockOfferModifyReviewAndConfirmFragment extends FastPassModifyReviewAndConfirmFragment {

    private String offerId;

    public static FastPassLockOfferModifyReviewAndConfirmFragment newInstanceWithTransition(int detailIdentifier,
                                                                                                     Resources resources,
                                                                                                     boolean hasOverlappingExperiences,
                                                                                                     String offerId,
                                                                                                     String entityType) {
        // Throws IllegalStateException for a null or empty offer id.
        Preconditions.checkState(!TextUtils.isEmpty(offerId),
                "offerId should not be null or empty");

        FastPassLockOfferModifyReviewAndConfirmFragment returnFragment = new FastPassLockOfferModifyReviewAndConfirmFragment();
        FastPassReviewAndConfirmTransitionHelper transitionHelper = new FastPassReviewAndConfirmTransitionHelper(returnFragment, resources);

        transitionHelper.setTransitionFromSelectExperience();

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_DETAIL_IDENTIFIER", detailIdentifier);
        bundle.putBoolean("overlapping", hasOverlappingExperiences);
        // Always true for this variant; it is the one flag the other lock-offer factories leave
        // out.
        bundle.putBoolean("KEY_FROM_REPLACE_EXPERIENCE", true);
        bundle.putString("KEY_OFFER_ID", offerId);

        // The entity type arrives as a String and is stored unchanged, where the sibling factories
        // store an enum name.
        bundle.putString("entity_type", entityType);
        returnFragment.setArguments(bundle);

        return returnFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // The offer id is read back from the arguments so that it is present again after the
        // system recreates the fragment.
        if (bundle != null && bundle.containsKey("KEY_OFFER_ID")) {
            offerId = bundle.getString("KEY_OFFER_ID");
        }
    }

    @Override
    @Subscribe
    public void onCancelEntitlementById(FastPassManager.FastPassCancelEntitlementByIdEvent event) {
        super.onCancelEntitlementById(event);
    }

    @Override
    @Subscribe
    public void onBookFastPassResponse(FastPassManager.FastPassBookStatusEvent event) {
        super.onBookFastPassResponse(event);
    }

    @Override
    @Subscribe
    public void onFastPassUserOverlappingPlans(FastPassManager.FastPassUserOverlappingPlans event) {
        super.onFastPassUserOverlappingPlans(event);
    }

    @Override
    @Subscribe
    public void experiencesToBeCancelled(FastPassManager.FastPassExperiencesToBeCancelledEvent event) {
        super.experiencesToBeCancelled(event);
    }

    @Override
    protected final void retrieveOverlappingExperiences() {
        fastPassManager.getLockOfferOverlappingTimes(offerId);
    }

}
