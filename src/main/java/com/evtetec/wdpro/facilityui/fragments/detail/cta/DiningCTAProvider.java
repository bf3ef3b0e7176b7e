/*
 * Builds the dining calls to action for a detail view model, and facilities of any other type get
 * an empty list. For dining, up to four actions are added in a fixed order: call to book, mobile
 * order, view menu and find a table. Each one is decided separately from the phone number, the
 * prepaid flag, the remote mobile-order switch, isOppFlow and the facility's facets. The two
 * nested actions record analytics with the item's name and id before returning their navigation
 * entries.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.dine.activity.DineBookActivity;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailViewModel;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.opp.dine.activity.OppDineActivity;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.support.anim.SlideInOutFromRightAnimation;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Facilitates adding a call to action object to the list of possible call to actions for
 * the current facility type.
 */
public final class DiningCTAProvider implements CTAProvider {

    private final FacilityUIAnalyticsTracker analyticsTracker;
    private final Context context;
    private final Vendomatic vendomatic;
    private final AnalyticsHelper analyticsHelper;

    @Inject
    public DiningCTAProvider(Context context,
            FacilityUIAnalyticsTracker analyticsTracker,
            Vendomatic vendomatic,
            AnalyticsHelper analyticsHelper) {
        this.context = context;
        this.analyticsTracker = analyticsTracker;
        this.vendomatic = vendomatic;
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public List<CallToAction> getCTAs(FinderDetailViewModel finderDetailViewModel) {
        List<CallToAction> callToActions = new ArrayList<>();

        if (finderDetailViewModel.finderDetailModel.finderItem.getFacilityType() == MDXFacilityType.DINING) {
            // The cast assumes every dining finder item is a FacilityFinderItem; any other item
            // type with the dining facility type throws ClassCastException here.
            String phoneNumber =
                    ((FacilityFinderItem) finderDetailViewModel.finderDetailModel.finderItem).facility.getPhone();
            // Prepaid facilities get the call action even without a phone; in that case a string
            // resource replaces the number and is passed as the dialog's phone number.
            if (!Strings.isNullOrEmpty(phoneNumber) || finderDetailViewModel.finderDetailModel.isPrepaid) {
                if (Strings.isNullOrEmpty(phoneNumber)) {
                    phoneNumber = context.getResources().getString(R.string.facets_dining_accessibility_call_disney_complantion);
                }
                callToActions.add(new CallToBookCTA(context, analyticsTracker, finderDetailViewModel,
                        phoneNumber, R.string.make_call_disclaimer));
            }

            // Mobile order needs both the remote feature switch and the mobile-order facet.
            if (vendomatic.isMobileOrderFeatureEnabled() && finderDetailViewModel.isFacilityFacet(
                    FacetCategory.FacetCategoryTypes.MOBILE_ORDER)) {
                callToActions.add(
                        new MobileOrderCTA(finderDetailViewModel.finderDetailModel.finderItem, context, analyticsHelper));
            }

            // The menu action is left out while isOppFlow is true.
            if (!finderDetailViewModel.isOppFlow) {
                callToActions.add(new ViewMenuCTA(context, analyticsTracker, finderDetailViewModel));
            }

            // Prepaid facilities never get find a table, even with the reservations facet.
            // Example: a non-prepaid dining item with a phone and the reservations facet, with
            // mobile order off and isOppFlow false, yields call to book, view menu, find a table.
            boolean showDineReservationCTA = !finderDetailViewModel.finderDetailModel.isPrepaid && finderDetailViewModel
                    .isFacilityFacet(FacetCategory.FacetCategoryTypes.RESERVATIONS_ACCEPTED);
            if (showDineReservationCTA) {
                callToActions
                        .add(new DineReservationCTA(finderDetailViewModel.finderDetailModel.finderItem, context,
                                analyticsHelper));
            }
        }

        return callToActions;
    }

    public static final class MobileOrderCTA extends CallToAction {

        private final FinderItem finderItem;
        private final Context context;
        private final AnalyticsHelper analyticsHelper;

        public MobileOrderCTA(FinderItem finderItem, Context context, AnalyticsHelper analyticsHelper) {
            this.finderItem = finderItem;
            this.context = context;
            this.analyticsHelper = analyticsHelper;
        }

        @Override
        public int iconResource() {
            // The icon comes from the facilityui resources, while the text comes from the park
            // resources imported at the top.
            return com.evtetec.wdpro.facilityui.R.drawable.ic_order_food;
        }

        @Override
        public int textResource() {
            return R.string.mobile_order_cta_title;
        }

        @Override
        public NavigationEntry getNavigationEntry() {
            // onesourceid is the part of the id before the first semicolon, so an id A;B is
            // tracked as A and an id without a semicolon is tracked whole.
            analyticsHelper.trackAction("OrderFood",
                    Maps.immutableEntry("link.category", "Finder"),
                    Maps.immutableEntry("page.detailname", finderItem.getName()),
                    Maps.immutableEntry("onesourceid",
                            finderItem.getId().split(";")[0]),
                    Maps.immutableEntry("entity.type", "Dining"),
                    Maps.immutableEntry("view.type", "Detail"));

            // Returns OppDineActivity's menu-list navigation entry with a slide-in-from-right
            // animation, passing FinderActivity.class along with the finder item.
            return OppDineActivity.createIntentNavigationToMenuList(context, finderItem,
                    new SlideInOutFromRightAnimation(), FinderActivity.class);
        }
    }

    public static final class DineReservationCTA extends CallToAction {

        private final FinderItem finderItem;
        private final Context context;
        private final AnalyticsHelper analyticsHelper;

        public DineReservationCTA(FinderItem finderItem, Context context, AnalyticsHelper analyticsHelper) {
            this.finderItem = finderItem;
            this.context = context;
            this.analyticsHelper = analyticsHelper;
        }

        @Override
        public int iconResource() {
            return com.evtetec.wdpro.facilityui.R.drawable.bookdining;
        }

        @Override
        public int textResource() {
            return com.evtetec.wdpro.facilityui.R.string.finder_detail_find_a_table;
        }

        @Override
        public NavigationEntry getNavigationEntry() {
            // Tracks the same fields as mobile order, differing only in the action name
            // FindATable.
            analyticsHelper.trackAction("FindATable",
                    Maps.immutableEntry("link.category", "Finder"),
                    Maps.immutableEntry("page.detailname", finderItem.getName()),
                    Maps.immutableEntry("onesourceid",
                            finderItem.getId().split(";")[0]),
                    Maps.immutableEntry("entity.type", "Dining"),
                    Maps.immutableEntry("view.type", "Detail"));

            Intent reservationsIntent = DineBookActivity.createIntent(context);
            // The booking extra carries the full id, including any part after the semicolon, while
            // the analytics call above gets only the first part.
            reservationsIntent.putExtra("book.facility.id", finderItem.getId());
            return new IntentNavigationEntry.Builder(reservationsIntent).build();
        }
    }
}
