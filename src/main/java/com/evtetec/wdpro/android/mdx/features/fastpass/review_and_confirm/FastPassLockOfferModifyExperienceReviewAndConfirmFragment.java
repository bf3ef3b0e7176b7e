/*
 * Modify-experience review-and-confirm variant for a locked offer. The factory requires a
 * non-empty offer id and stores it in the arguments with the detail identifier, the overlap flag
 * and the entity type name. onCreate restores the id, and retrieveOverlappingExperiences uses it
 * to ask the shared FastPass manager for overlapping times. The remaining overrides re-declare bus
 * subscriptions and forward to the modify-experience parent.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.utils.FastPassReviewAndConfirmTransitionHelper;
import com.evtetec.wdpro.itinerary_cache.domain.model.InsertItineraryItemsEvent;
import com.evtetec.wdpro.itinerary_cache.domain.model.SoftDeleteItineraryItemEvent;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

public class FastPassLockOfferModifyExperienceReviewAndConfirmFragment extends FastPassModifyExperienceReviewAndConfirmFragment {

    /**
     * Set only in onCreate from the arguments; before that it is null.
     */
    private String offerId;

    public static FastPassLockOfferModifyExperienceReviewAndConfirmFragment newInstanceWithTransition(int detailIdentifier,
                                                                                                     Resources resources,
                                                                                                     boolean hasOverlappingExperiences,
                                                                                                     String offerId,
                                                                                                     FastPassBaseAnalytics.EntityType entityType) {
        // A null or empty offer id throws IllegalStateException, so the fragment is never built
        // without one.
        Preconditions.checkState(!TextUtils.isEmpty(offerId),
                "offerId should not be null or empty");

        FastPassLockOfferModifyExperienceReviewAndConfirmFragment returnFragment = new FastPassLockOfferModifyExperienceReviewAndConfirmFragment();
        FastPassReviewAndConfirmTransitionHelper transitionHelper = new FastPassReviewAndConfirmTransitionHelper(returnFragment, resources);

        transitionHelper.setTransitionFromSelectExperience();

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_DETAIL_IDENTIFIER", detailIdentifier);
        bundle.putBoolean("overlapping", hasOverlappingExperiences);
        bundle.putString("KEY_OFFER_ID", offerId);

        // The enum name is stored as text, whereas FastPassLockOfferModifyReviewAndConfirmFragment
        // receives the entity type already as a String.
        bundle.putString("entity_type", entityType.name());
        returnFragment.setArguments(bundle);

        return returnFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Restoring the id from the arguments keeps it after the system recreates the fragment,
        // because Android keeps fragment arguments across recreation.
        if (bundle != null && bundle.containsKey("KEY_OFFER_ID")) {
            offerId = bundle.getString("KEY_OFFER_ID");
        }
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
        // Relies on onCreate having set offerId; if called earlier, it would pass null.
        fastPassManager.getLockOfferOverlappingTimes(offerId);
    }

    @Override
    @Subscribe
    public void onInsertItineraryItem(InsertItineraryItemsEvent insertItineraryEvent) {
        super.onInsertItineraryItem(insertItineraryEvent);
    }

    @Override
    @Subscribe
    public void onSoftDeleteItineraryItem(SoftDeleteItineraryItemEvent softDeleteItineraryEvent) {
        super.onSoftDeleteItineraryItem(softDeleteItineraryEvent);
    }
}
