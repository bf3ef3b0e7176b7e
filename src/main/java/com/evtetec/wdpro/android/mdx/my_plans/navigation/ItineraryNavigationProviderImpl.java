/*
 * Builds the navigation entries that itinerary screens use to open detail, booking and linking
 * screens. Most methods turn an item or a context into an Intent and wrap it in an
 * IntentNavigationEntry with a sliding-up animation. The detail methods for dining, pass,
 * non-bookable and personal-schedule items also set a request code and the starting fragment
 * before building. getBookHotelNavigationEntry instead returns a dialog entry: a call dialog on
 * devices with telephony, or an error banner on devices without it.
 */
package com.evtetec.wdpro.android.mdx.my_plans.navigation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.aligator.DialogFragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.common.SinglePaneFragmentActivity;
import com.evtetec.wdpro.android.mdx.activities.myplans.DetailActivity;
import com.evtetec.wdpro.reservations_linking_ui.activity.LinkDineReservationActivity;
import com.evtetec.wdpro.dine.activity.DineReservationActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassDetailActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingActivity;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassType;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.FindMyReservationFragment;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.android.mdx.my_plans.util.ItineraryItemUtils;
import com.evtetec.wdpro.dine.activity.DineBookActivity;
import com.evtetec.wdpro.eservices_ui.resort.ui.activities.ResortReservationDetailsActivity;
import com.evtetec.wdpro.my_plans_ui.navigation.ItineraryNavigationProvider;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.evtetec.wdpro.service.model.non_bookable.NonBookableItem;
import com.evtetec.wdpro.service.model.non_bookable.PersonalScheduleItem;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.CallDialogFragment;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;

public final class ItineraryNavigationProviderImpl implements ItineraryNavigationProvider {

    private final FacilityManager facilityManager;

    public ItineraryNavigationProviderImpl(FacilityManager facilityManager) {
        this.facilityManager = facilityManager;
    }

    @Override
    public NavigationEntry getResortDetailNavigationEntry(Context context, ResortItem resortItem){
        // Only the reservation number is forwarded, and no request code or starting fragment is
        // set. This differs from the other detail methods, which all pass a fragment.
        String reservationId = resortItem.getReservationNumber();
        Intent intent = ResortReservationDetailsActivity.createIntentForReservation(context, reservationId);
        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).build();
    }

    @Override
    public NavigationEntry getDiningDetailNavigationEntry(Context context, DiningItem diningItem, Fragment fragment){
        Intent intent = DineReservationActivity.createIntentForReservationDetails(context, diningItem);
        // withAnimations returns the intent builder itself, so code and startFromFragment can be
        // reached on it.
        IntentNavigationEntry.Builder builder = new IntentNavigationEntry.Builder(intent)
                .withAnimations(new SlidingUpAnimation());
        // Dining detail uses the bare request code 1, while the other detail methods take named
        // constants from their target activities. Any code that matches results against this value
        // must use 1.
        builder.code = 1;
        return builder.startFromFragment(fragment)
                .build();
    }

    @Override
    public NavigationEntry getFastPassDetailNavigationEntry(Context context, FastPassItem fastPassItem, Fragment fragment){
        // The entitlement id is the first part of the item id
        String[] reservationIdTokens = fastPassItem.getId().split(";");
        // Enum valueOf is exact and case-sensitive. It throws IllegalArgumentException for an
        // unknown subtype and NullPointerException for a null one, so the subtype must spell a
        // FastPassType constant name exactly.
        FastPassType type = FastPassType.valueOf(fastPassItem.getSubType());
        // For the id "abc;123", token 0 is "abc", and an id without ';' is passed whole. The
        // boolean tells the detail screen whether the type is STANDARD.
        Intent intent = FastPassDetailActivity.createIntent(context, reservationIdTokens[0],
                type == FastPassType.STANDARD);
        IntentNavigationEntry.Builder builder = new IntentNavigationEntry.Builder(intent)
                .withAnimations(new SlidingUpAnimation());
        // The request code comes from the landing activity's constant, which ties the detail
        // screen's result to the code that activity defines.
        builder.code = FastPassLandingActivity.FAST_PASS_DETAIL_REQUEST_CODE;
        return builder.startFromFragment(fragment)
                .build();
    }

    @Override
    public NavigationEntry getNonBookableDetailNavigationEntry(Context context, NonBookableItem nonBookableItem, Fragment fragment){
        // Converts the service-layer item into the app's own NonBookableItem model, which
        // DetailActivity takes. The fully qualified name is needed because both classes share the
        // simple name NonBookableItem.
        com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem mdxNonBookableItem =
                ItineraryItemUtils.getNonBookableApiItemFromNonBookableServiceItem().apply(nonBookableItem);
        Intent intent = DetailActivity.createIntent(context, mdxNonBookableItem);
        IntentNavigationEntry.Builder builder = new IntentNavigationEntry.Builder(intent)
                .withAnimations(new SlidingUpAnimation());
        builder.code = DetailActivity.NON_BOOKABLE_REQUEST_CODE;
        return builder.startFromFragment(fragment)
                .build();
    }

    @Override
    public NavigationEntry getPersonalScheduleDetailNavigationEntry(Context context, PersonalScheduleItem personalScheduleItem, Fragment fragment){
        // Converts the personal-schedule service item into a GuestEnteredItem through a function
        // from ItineraryItemUtils. The result opens the same DetailActivity as non-bookable items.
        GuestEnteredItem mdxGuestEnteredItem =
                ItineraryItemUtils.getGuestEnteredItemFromPersonalScheduleItem().apply(personalScheduleItem);
        Intent intent = DetailActivity.createIntent(context, mdxGuestEnteredItem);
        IntentNavigationEntry.Builder builder = new IntentNavigationEntry.Builder(intent)
                .withAnimations(new SlidingUpAnimation());
        // This path opens the same DetailActivity as the non-bookable path but under the
        // personal-schedule request code, so the two sources can be told apart by code.
        builder.code = DetailActivity.PERSONAL_SCHEDULE_REQUEST_CODE;
        return builder.startFromFragment(fragment)
                .build();
    }

    @Override
    public NavigationEntry getLinkFastPassNavigationEntry(Context context){
        // The linking and booking entries below set neither a request code nor a starting
        // fragment, unlike the detail methods above.
        Intent intent = new Intent(context, FastPassLandingActivity.class);
        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).build();
    }

    @Override
    public NavigationEntry getReserveDiningNavigationEntry(Context context){
        Intent intent = DineBookActivity.createIntent(context);
        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).build();
    }

    @Override
    public NavigationEntry getLinkDiningNavigationEntry(Context context){
        Intent intent = LinkDineReservationActivity.createInstance(context);
        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).build();
    }

    @Override
    public NavigationEntry getLinkHotelNavigationEntry(Context context){
        // Hotel linking reuses a generic single-pane host showing FindMyReservationFragment. The
        // RESORT argument bundle is merged into the intent extras so the hosted fragment can read
        // the reservation type.
        Intent intent = SinglePaneFragmentActivity.getIntent(context, FindMyReservationFragment.class);
        intent.putExtras(FindMyReservationFragment.getInstanceBundle(Constants.ReservationType.RESORT));
        return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).build();
    }

    @Override
    public NavigationEntry getBookHotelNavigationEntry(Context context){
        PackageManager packageManager = context.getPackageManager();
        NavigationEntry navigationEntry;
        // The telephony feature decides the outcome: with it, a call dialog is shown; without it,
        // an error banner is shown instead.
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            CallDialogFragment.Builder builder = new CallDialogFragment.Builder();
            // Both message and phone number come from the same phone-number string, so the dialog
            // text is the number itself. The title is set to null.
            builder.message = context.getResources().getString(R.string.dvc_reservations_phone_number);
            builder.phoneNumber = context.getResources().getString(R.string.dvc_reservations_phone_number);
            builder.title = null;
            CallDialogFragment fragment = builder.build();
            navigationEntry = new DialogFragmentNavigationEntry.Builder(fragment).build();
        } else {
            // No dialer on this device, so show an error banner instead
            String tag = "PHONE_DIALER_MISSING";
            // The same tag string names both the banner and the dialog entry, so one identifier
            // refers to that shown dialog.
            Banner.Builder bannerBuilder = Banner.from(context.getString(R.string.common_not_supported), tag);
            // Marked cancelable so the user can dismiss the banner.
            bannerBuilder.isCancelable = true;
            ErrorBannerFragment errorBannerFragment = ErrorBannerFragment.getInstance(bannerBuilder);
            DialogFragmentNavigationEntry.Builder entryBuilder = new DialogFragmentNavigationEntry.Builder(errorBannerFragment);
            entryBuilder.tag = tag;
            navigationEntry = entryBuilder.build();
        }
        return  navigationEntry;
    }
}
