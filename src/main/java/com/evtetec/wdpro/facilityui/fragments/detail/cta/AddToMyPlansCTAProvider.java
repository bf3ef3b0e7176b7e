/*
 * Supplies the add-to-my-plans call to action for a detail view model, and getCTAs always returns
 * a one-element list with no condition on the facility. When the action's getNavigationEntry is
 * requested, it records an analytics event for the finder item. It then returns a fragment
 * navigation entry for choosing a date and time, marked for a login check and given a forward-flow
 * animation.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.features.fastpass.animation.SnowballNextFlowAnimation;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.add_to_my_plans.SelectDateAndTimeFragment;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.analytics.FinderItemTrackable;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.support.views.CallToAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Facilitates adding an add to my plans call to action object to the list of possible call to actions.
 */
public final class AddToMyPlansCTAProvider implements CTAProvider {

    private final FacilityUIAnalyticsTracker analyticsTracker;
    private final Context context;

    @Inject
    public AddToMyPlansCTAProvider(Context context,
            FacilityUIAnalyticsTracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
        this.context = context;
    }

    @Override
    public List<CallToAction> getCTAs(FinderDetailViewModel finderDetailViewModel) {
        // A new list is built on every call, so callers may change it; every CTA created shares
        // the context and tracker injected here.
        List<CallToAction> callToActions = new ArrayList<>();
        callToActions
                .add(new AddToMyPlansCTA(context, analyticsTracker, finderDetailViewModel));
        return callToActions;
    }

    public static final class AddToMyPlansCTA extends MdxIntentCallToAction {

        public AddToMyPlansCTA(
                Context context,
                FacilityUIAnalyticsTracker facilityUIAnalyticsTracker,
                FinderDetailViewModel finderDetailViewModel) {
            super(context, FacilityTypeActionItems.ADD_TO_MY_PLANS,
                    facilityUIAnalyticsTracker,
                    finderDetailViewModel);
        }

        @Override
        public Intent getIntentAction() {
            // Navigation for this action comes from getNavigationEntry below, so any request for
            // an intent throws UnsupportedOperationException.
            throw new UnsupportedOperationException("This method should not be called");

        }

        @Override
        public NavigationEntry getNavigationEntry() {
            // Tracking uses the inherited tracker and action fields and runs each time the entry
            // is requested, before the fragment is created.
            analyticsTracker.trackAction(action.getAnalyticsAction(),
                    new FinderItemTrackable(
                            finderDetailViewModel.finderDetailModel.finderItem));
            // The date-and-time fragment is built from the same finder item that was just tracked.
            Fragment selectDateTimeFragment =
                    SelectDateAndTimeFragment.newInstance(finderDetailViewModel.finderDetailModel
                            .finderItem);
            FragmentNavigationEntry.Builder navigationBuilder =
                    new FragmentNavigationEntry.Builder(selectDateTimeFragment)
                            .withLoginCheck();
            navigationBuilder.withAnimations(new SnowballNextFlowAnimation());
            return navigationBuilder.build();
        }
    }
}
