/*
 * Creation review-and-confirm variant for a locked offer. The offer id is required at
 * construction, saved in the fragment arguments, restored in onCreate and used to look up
 * overlapping experiences for that offer. Everything else is inherited from the creation fragment;
 * the handler overrides only re-declare the bus subscriptions for this class.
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

public class FastPassLockOfferCreationReviewAndConfirmFragment extends FastPassCreationReviewAndConfirmFragment {

    /**
     * Null until onCreate reads it from the arguments, so retrieveOverlappingExperiences relies on
     * onCreate having run.
     */
    private String offerId;

    public static FastPassLockOfferCreationReviewAndConfirmFragment newInstanceWithTransition(int detailIdentifier,
                                                                                    Resources resources,
                                                                                    boolean hasOverlappingExperiences,
                                                                                    String offerId,
                                                                                    FastPassBaseAnalytics.EntityType entityType) {
        // Rejects a null or empty offer id with an IllegalStateException before the fragment is
        // built.
        Preconditions.checkState(!TextUtils.isEmpty(offerId),
                "offerId should not be null or empty");

        FastPassLockOfferCreationReviewAndConfirmFragment returnFragment = new FastPassLockOfferCreationReviewAndConfirmFragment();
        FastPassReviewAndConfirmTransitionHelper transitionHelper = new FastPassReviewAndConfirmTransitionHelper(returnFragment, resources);

        transitionHelper.setTransitionFromSelectExperience();

        Bundle bundle = new Bundle();
        bundle.putInt("KEY_DETAIL_IDENTIFIER", detailIdentifier);
        bundle.putBoolean("overlapping", hasOverlappingExperiences);
        // Unlike the creation factory, no filter or start/end times are stored; the offer id is
        // the only lookup key.
        bundle.putString("KEY_OFFER_ID", offerId);

        bundle.putString("entity_type", entityType.name());
        returnFragment.setArguments(bundle);

        return returnFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Reading the id from the arguments, rather than keeping the factory value, lets it
        // survive when the system recreates the fragment, since Android restores fragment
        // arguments.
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
        // Overlaps are fetched by offer id through the shared manager instead of by the inherited
        // lookup.
        fastPassManager.getLockOfferOverlappingTimes(offerId);
    }

    @Override
    @Subscribe
    public void onInsertItineraryItem(InsertItineraryItemsEvent event) {
        super.onInsertItineraryItem(event);
    }

    @Override
    @Subscribe
    public void onSoftDeleteItineraryItem(SoftDeleteItineraryItemEvent event) {
        super.onSoftDeleteItineraryItem(event);
    }
}
