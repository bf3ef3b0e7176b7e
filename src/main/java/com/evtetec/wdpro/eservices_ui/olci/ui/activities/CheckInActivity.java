/*
 * Hosts the online check-in flow inside a swipe-to-dismiss panel, starting at RequiredFragment and
 * moving to the edit, review and payment screens as fragments call the navigation handler methods.
 * createIntentForCheckIn builds the launching intent with the reservation, resort item, page key
 * and, when both stay dates exist, precomputed analytics figures. Flow state travels as extras on
 * the activity's own intent (onSavePayment stores the card there), and onResume strips those
 * extras and unwinds the back stack on every resume after the first, unless a sign-in or card-scan
 * launch cleared goesToBackground. Back presses and dismissals go to whichever known fragment is
 * visible, and finishOLCIFlow sets a flag and collapses the panel so that onPanelStateChanged
 * opens the configured finishing activity.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.commons.component.ResortConfiguration;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortOlciComponentProvider;
import com.evtetec.wdpro.eservices_ui.olci.domain.AnalyticsData;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditAddressFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditArrivalFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditNotificationsFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditRequestsFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.PinsFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.RequiredFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.ReviewFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.TermsFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.interfaces.PrivacyPolicyListener;
import com.evtetec.wdpro.eservices_ui.olci.utils.CCUtils;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity;
import com.evtetec.wdpro.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.wdpro.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.widget.SnowballHeader;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * Implementing these four listener interfaces lets the hosted fragments drive navigation, open the
 * privacy page and hand back a saved payment card.
 */
public class CheckInActivity extends SwipeToDismissWithHeaderActivity implements RequiredFragment.NavigationHandler,
        ReviewFragment.NavigationReviewHandler, PrivacyPolicyListener, AddEditPaymentFragment.SavePaymentListener {

    /**
     * Action of the local broadcast that closePreviousActivity sends; the intent carries no
     * extras.
     */
    public static final String OLCI_INTENT_FILTER = "com.evtetec.wdpro.eservices_ui.OLCI_INTENT_FILTER";

    /**
     * Of the extra keys below, only the reservation number, resort item, page key and analytics
     * data survive onResume's cleanup; the rest are removed when the activity comes back from
     * background.
     */
    public static final String EXTRA_CHECK_IN_DATA = "extra_check_in_data";
    public static final String EXTRA_RESERVATION_NUMBER = "extra_reservation_number";
    public static final String EXTRA_RESORT_ITEM = "extra_resort_item"; // ResortItem
    public static final String EXTRA_CARD = "extra_card"; // Card
    public static final String EXTRA_PROFILE = "extra_profile";
    public static final String EXTRA_PROFILE_ADDRESS = "extra_profile_address";
    public static final String EXTRA_ADDRESS_DATA = "extra_address";
    public static final String EXTRA_ROOM_CHECK_IN_DETAILS = "extra_check_in_details";
    /**
     * Read by isThirdLevelActivity, which compares it with PAGE_MY_RESORT_DETAIL; PAGE_MY_PLANS is
     * never checked here.
     */
    public static final String EXTRA_PAGE_KEY = "extra_page_key"; // String
    public static final String LIST_STATE_KEY_REQUIRED = "list_state_key_required";
    public static final String LIST_STATE_KEY_REVIEW = "list_state_key_review";
    public static final String PAGE_MY_PLANS = "Dashboard"; // String
    public static final String PAGE_MY_RESORT_DETAIL = "ResortDetail"; // String
    public static final String EXTRA_ANALYTICS_DATA = "extra_analytics_data"; // AnalyticsData

    /**
     * Put on the finishing activity's intent with the value true when the flow completes.
     */
    private static final String EXTRA_REFRESH_REQUIRED = "EXTRA_REFRESH_REQUIRED"; // boolean
    /**
     * Set only by finishOLCIFlow and never reset, so once it is true any later collapse of the
     * panel starts the finishing activity.
     */
    private boolean finishingOlci;
    /**
     * ON_DISMISS and ON_BACK_PRESSED are the action codes for the check*FragmentAction methods;
     * any other value makes them do nothing.
     */
    public static final int ON_DISMISS = 0;
    public static final int ON_BACK_PRESSED = 1;
    /**
     * Passed as the billing-phone argument to every AddEditPaymentFragment factory call; its value
     * is null.
     */
    private static final String MISSING_BILLING_PHONE = null;
    /**
     * Filled by CheckInActivity_MembersInjector during onCreate and read only in
     * onPanelStateChanged to pick the activity that ends the flow.
     */
    @Inject
    ResortConfiguration resortConfiguration;

    /**
     * False until the first onResume finishes, then true; the sign-in and card-scan launches set
     * it back to false so the next resume keeps the flow's state.
     */
    private boolean goesToBackground;
    public static final String CATEGORY_RESORT_CHECKIN = "OLCI";

    /**
     * resortItem must not be null, since its reservation number is read at once; the analytics
     * extra is added only when both its start and end date-times are set.
     */
    public static Intent createIntentForCheckIn(Context context, ResortItem resortItem, String pageKey) {
        Intent intent = new Intent(context, CheckInActivity.class);
        intent.putExtra(EXTRA_RESERVATION_NUMBER, resortItem.getReservationNumber());
        intent.putExtra(EXTRA_RESORT_ITEM, resortItem);
        intent.putExtra(EXTRA_PAGE_KEY, pageKey);

        if (resortItem.getStartDateTime() != null && resortItem.getEndDateTime() != null) {

            AnalyticsData.Builder analyticsData = new AnalyticsData.Builder(
                    context,
                    resortItem.getName(),
                    resortItem.getFacilityId(),
                    resortItem.getConfirmationNumber(),
                    resortItem.getStartDateTime(),
                    resortItem.getEndDateTime(),
                    pageKey);

            // Keep only the first part of the facility id and compute the stay figures in resort time
            analyticsData.oneSourceId = analyticsData.oneSourceId.split(";")[0];
            // Builds a single DateTimeUtils on this fixed zone and US locale, and uses it for all
            // three figures below.
            Time time = new Time(TimeZone.getTimeZone("America/New_York"), Locale.US);
            analyticsData.dateTimeUtils = new DateTimeUtils(analyticsData.context, time);
            // Booking window is the day difference from now to the stay's start; the long result
            // is narrowed to int.
            analyticsData.bookingWindow =
                    (int) analyticsData.dateTimeUtils.getDifferenceInDays(new Date(), analyticsData.startDate);
            // The start date formatted for analytics is stored as the booking date.
            analyticsData.bookingDate = analyticsData.dateTimeUtils.getAnalyticsFormattedDate(analyticsData.startDate);
            // Length of stay is the day difference from start to end, again cast to int.
            analyticsData.lengthOfStay = (int) analyticsData.dateTimeUtils.getDifferenceInDays(analyticsData.startDate,
                    analyticsData.endDate);

            // The builder's adjusted fields, including the shortened id, are passed to the
            // AnalyticsData constructor, and that object is stored as the extra.
            AnalyticsData data = new AnalyticsData(analyticsData);

            intent.putExtra(EXTRA_ANALYTICS_DATA, data);

        }

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // slidingUpPanelLayout, pullDownBar and navigator are not declared here, so they come from
        // the base class and are used only after super.onCreate; injection also comes before any
        // use of resortConfiguration.
        super.onCreate(savedInstanceState);

        ((ResortOlciComponentProvider) getApplication()).getResortOlciComponentProvider()
                .inject(this);

        // With touch off, the panel can't be dragged, so it changes state only through the
        // pull-down bar, dismissal or collapseSlidePanel.
        slidingUpPanelLayout.setTouchEnabled(false);
        pullDownBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // When the flow was opened from the resort detail page and the review screen is
                // not showing, the bar tells the previous screen to close and collapses the panel;
                // otherwise the base class handles the click.
                if (isThirdLevelActivity() && !isFragmentVisible(getReviewFragment())) {
                    closePreviousActivity();
                    collapseSlidePanel();
                } else {
                    onPullDownBarClick();
                }
            }
        });

        // RequiredFragment is the root of the flow and is opened with noPush and no animation,
        // unlike the later screens.
        FragmentNavigationEntry.Builder builder = navigator.to(RequiredFragment.newInstance());
        builder.noPush = true;
        builder.navigate();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on the first resume of this instance, because the flag only becomes true at the
        // end of this method.
        if (goesToBackground) {
            Intent intent = getIntent();
            intent.removeExtra(EXTRA_ROOM_CHECK_IN_DETAILS);
            intent.removeExtra(EXTRA_CHECK_IN_DATA);
            intent.removeExtra(EXTRA_CARD);
            intent.removeExtra(EXTRA_PROFILE);
            intent.removeExtra(EXTRA_PROFILE_ADDRESS);
            intent.removeExtra(EXTRA_ADDRESS_DATA);
            intent.removeExtra(LIST_STATE_KEY_REQUIRED);
            intent.removeExtra(LIST_STATE_KEY_REVIEW);
            // Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack entry
            // at once, so the flow returns to its root screen.
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        }
        // Set after the check, so the first resume keeps the state and every later resume clears
        // it unless a launch reset the flag in between.
        goesToBackground = true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // The flag is cleared only for the sign-in request, so coming back from login keeps the
        // entered data.
        if (requestCode == LoginActivity.REQUEST_SIGNIN) {
            goesToBackground = false;
        }
    }

    @Override
    public final void navigateToReviewFragment() {
        navigator.to(ReviewFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void navigateToAddNewCardFragment(Profile profile, String chargeAccountId, String paymentMethodId) {
        // Resize mode makes the window shrink for the soft keyboard, so the card form stays in
        // view; the scanned-card and edit-card paths set the same mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        navigator.to(AddEditPaymentFragment.forOneTimeUse(profile, chargeAccountId, paymentMethodId,
                MISSING_BILLING_PHONE, null, false, CATEGORY_RESORT_CHECKIN, false))
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void navigateToAddNewScannedCardFragment(Profile profile, String chargeAccountId,
                                                    String paymentMethodId, Card card) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        navigator.to(AddEditPaymentFragment.forOneTimeUse(profile, chargeAccountId, paymentMethodId,
                MISSING_BILLING_PHONE, card, false, CATEGORY_RESORT_CHECKIN, false))
                .withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void navigateToEditCardFragment(CardInformation cardInfo, Profile profile) {
        // Editing opens only when the card has a non-empty payment method id; otherwise the call
        // does nothing.
        if (!TextUtils.isEmpty(cardInfo.paymentMethod.paymentMethodId)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            navigator.to(AddEditPaymentFragment.forEditCard(cardInfo, profile, MISSING_BILLING_PHONE,
                    CATEGORY_RESORT_CHECKIN))
                    .withAnimations(new SnowballNextFlowAnimation()).navigate();
        }
    }

    @Override
    public final void navigateToScanCardFragment(Fragment targetFragment) {
        try {
            authenticationManager.getUserSwid();
            CreditCardScanUtil.startCreditCardScanActivity(this, targetFragment);
            // The flag is cleared only after the scan activity has started, so if scanning is not
            // supported the flag keeps its value.
            goesToBackground = false;
        } catch (CreditCardScanUtil.CreditCardScanningNotSupportedException e) {
            String errorMessage = getString(R.string.scanning_not_supported);
            DLog.e(e, errorMessage);
            Banner.from(errorMessage, "SCAN_ERROR_TAG", this).show();
        }
    }

    @Override
    public final void navigateToPinsFragment() {
        navigator.to(PinsFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void navigateToAddressFragment() {
        navigator.to(EditAddressFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void navigateToRoomLocationRequestFragment() {
        navigator.to(EditRequestsFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void closePreviousActivity() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(OLCI_INTENT_FILTER));
    }

    @Override
    public final void navigateToEditArrivalTimeFragment() {
        navigator.to(EditArrivalFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void navigateToTermsAndConditionsFragment() {
        navigator.to(TermsFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation()).navigate();
    }

    @Override
    public final void navigateToEditNotificationsFragment() {
        navigator.to(EditNotificationsFragment.newInstance()).withAnimations(new SnowballNextFlowAnimation())
                .navigate();
    }

    @Override
    public final void finishOLCIFlow() {
        // The flag must be set before the collapse, because onPanelStateChanged reads it when the
        // COLLAPSED state arrives.
        closePreviousActivity();
        this.finishingOlci = true;

        collapseSlidePanel();
    }

    @Override
    public final void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
                                    SlidingUpPanelLayout.PanelState newState) {
        super.onPanelStateChanged(panel, previousState, newState);

        // Only a change to COLLAPSED that comes after finishOLCIFlow navigates; other collapses
        // leave the activity in place.
        if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED) {
            if (finishingOlci) {
                Intent intent = new Intent(this, resortConfiguration.getActivityToFinishFlow());
                // CLEAR_TOP with SINGLE_TOP reuses a running instance of the finishing activity
                // and clears the activities above it from the task.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra(EXTRA_REFRESH_REQUIRED, true);
                navigator.to(intent)
                        .withAnimations(new SnowballNextFlowAnimation()).navigate();
            }
        }
    }

    private void collapseSlidePanel() {
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    private boolean isThirdLevelActivity() {
        // False when the page key extra is missing, because equals is called on the constant, so a
        // null extra is never dereferenced.
        return PAGE_MY_RESORT_DETAIL.equals(getIntent().getStringExtra(EXTRA_PAGE_KEY));
    }

    public final void goBack() {
        // popBackStack removes the top fragment entry, but unlike popBackStackImmediate it does
        // not do it at once.
        navigator.fragmentManager.popBackStack();
    }

    @Override
    public final void onSavePayment(final PaymentReference paymentReference,
                              final Card cardRequest,
                              final String billingPhone,
                              final boolean savedToProfile) {
        Intent intent = getIntent();
        // The profile card is converted to the check-in card type, and the payment reference's key
        // and id are copied onto it.
        com.evtetec.wdpro.eservices_ui.olci.dto.Card cardResponse = CCUtils.convertCard(cardRequest);
        cardResponse.retrievalReferenceNumberKey = paymentReference.getKey();
        cardResponse.retrievalReferenceNumber = paymentReference.getId();
        // Storing the card on the activity's intent lets other check-in screens read it; onResume
        // removes it again after a return from background.
        intent.putExtra(CheckInActivity.EXTRA_CARD, cardResponse);
        goBack();
    }

    @Override
    public final void openPolicyPrivacyWebPage(Uri uri) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public final void onDismiss() {
        super.onDismiss();

        // Each check does something only if its fragment is found and visible, so in practice only
        // the screen on display reacts.
        checkEditArrivalFragmentAction(ON_DISMISS);
        checkReviewFragmentAction(ON_DISMISS);
        checkRoomLocationRequestsFragmentAction(ON_DISMISS);
        checkEditAddressFragmentAction(ON_DISMISS);
        checkPinsFragmentAction(ON_DISMISS);
        checkEditRoomNotificationsFragmentAction(ON_DISMISS);
    }

    @Override
    public void onBackPressed() {
        checkEditArrivalFragmentAction(ON_BACK_PRESSED);

        // RequiredFragment is checked inline because it has only a back action and no dismiss
        // action.
        final RequiredFragment requiredFragment = getRequiredFragment();
        if (isFragmentVisible(requiredFragment)) {
            requiredFragment.onBackPressed();
        }

        checkReviewFragmentAction(ON_BACK_PRESSED);
        checkRoomLocationRequestsFragmentAction(ON_BACK_PRESSED);
        checkEditAddressFragmentAction(ON_BACK_PRESSED);
        checkPinsFragmentAction(ON_BACK_PRESSED);
        checkEditRoomNotificationsFragmentAction(ON_BACK_PRESSED);

        // From the resort detail page, back on the root screen finishes with the third-level exit
        // animations instead of the default back handling.
        if (isThirdLevelActivity() && isFragmentVisible(getRequiredFragment())) {
            useThirdLevelAnimationsOnExit();

            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A fragment counts as visible only when it exists and is visible, so the check methods can
     * take the null from a failed lookup or a failed type check.
     */
    private static boolean isFragmentVisible(final Fragment fragment) {
        return fragment != null && fragment.isVisible();
    }

    private RequiredFragment getRequiredFragment() {
        // Fragments are looked up by their simple class name, which must match the tag they were
        // added with, or the lookup gives null.
        final Fragment fragment = getFragment(RequiredFragment.class.getSimpleName());
        return fragment instanceof RequiredFragment ? (RequiredFragment) fragment : null;
    }

    private ReviewFragment getReviewFragment() {
        final Fragment fragment = getFragment(ReviewFragment.class.getSimpleName());
        return fragment instanceof ReviewFragment ? (ReviewFragment) fragment : null;
    }

    private Fragment getFragment(final String tag) {
        Fragment fragmentByTag = null;

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // If the fragment manager is null, the lookup gives null and callers treat the fragment as
        // absent.
        if (fragmentManager != null) {
            fragmentByTag = fragmentManager.findFragmentByTag(tag);
        }

        return fragmentByTag;
    }

    /**
     * The check methods share one pattern: look up by tag, cast only if the type matches, then
     * call the back or dismiss hook for the action.
     */
    private void checkEditArrivalFragmentAction(final int action) {
        final Fragment fragment = getFragment(EditArrivalFragment.class.getSimpleName());
        final EditArrivalFragment editArrivalFragment =
                fragment instanceof EditArrivalFragment ? (EditArrivalFragment) fragment : null;
        if (isFragmentVisible(editArrivalFragment)) {
            if (action == ON_BACK_PRESSED) {
                editArrivalFragment.onBackPressed();
            } else if (action == ON_DISMISS){
                editArrivalFragment.onDismiss();
            }
        }
    }

    private void checkPinsFragmentAction(final int action) {
        final Fragment fragment = getFragment(PinsFragment.class.getSimpleName());
        final PinsFragment pinsFragment = fragment instanceof PinsFragment ? (PinsFragment) fragment : null;
        if (isFragmentVisible(pinsFragment)) {
            if (action == ON_BACK_PRESSED) {
                pinsFragment.onBackPressed();
            } else if (action == ON_DISMISS){
                pinsFragment.onDismiss();
            }
        }
    }

    private void checkReviewFragmentAction(final int action) {
        final ReviewFragment reviewFragment = getReviewFragment();
        if (isFragmentVisible(reviewFragment)) {
            if (action == ON_BACK_PRESSED) {
                // For the review screen, both actions only record tracking through its presenter's
                // model and add no navigation of their own.
                reviewFragment.presenter.model.trackReviewBackButton();
            } else if (action == ON_DISMISS){
                reviewFragment.presenter.model.trackReviewDismissButton();
            }
        }
    }

    private void checkRoomLocationRequestsFragmentAction(final int action) {
        final Fragment fragment = getFragment(EditRequestsFragment.class.getSimpleName());
        final EditRequestsFragment editRequestsFragment =
                fragment instanceof EditRequestsFragment ? (EditRequestsFragment) fragment : null;
        if (isFragmentVisible(editRequestsFragment)) {
            if (action == ON_BACK_PRESSED) {
                // The requests and notifications screens expose their tracking methods directly on
                // the fragment rather than through a presenter.
                editRequestsFragment.trackBackButton();
            } else if (action == ON_DISMISS){
                editRequestsFragment.trackDismissButton();
            }
        }
    }

    private void checkEditAddressFragmentAction(final int action) {
        final Fragment fragment = getFragment(EditAddressFragment.class.getSimpleName());
        final EditAddressFragment editAddressFragment =
                fragment instanceof EditAddressFragment ? (EditAddressFragment) fragment : null;
        if (isFragmentVisible(editAddressFragment)) {
            if (action == ON_BACK_PRESSED) {
                editAddressFragment.presenter.model.trackEditAddressBackButton();
            } else if (action == ON_DISMISS){
                editAddressFragment.presenter.model.trackEditAddressDismissButton();
            }
        }
    }

    private void checkEditRoomNotificationsFragmentAction(final int action) {
        final Fragment fragment = getFragment(EditNotificationsFragment.class.getSimpleName());
        final EditNotificationsFragment editNotificationsFragment =
                fragment instanceof EditNotificationsFragment ? (EditNotificationsFragment) fragment : null;
        if (isFragmentVisible(editNotificationsFragment)) {
            if (action == ON_BACK_PRESSED) {
                editNotificationsFragment.trackBackButton();
            } else if (action == ON_DISMISS){
                editNotificationsFragment.trackDismissButton();
            }
        }
    }

    /**
     * Gives hosted fragments the base class's header widget.
     */
    public final SnowballHeader getSnowballHeader() {
        return snowballHeader;
    }
}
