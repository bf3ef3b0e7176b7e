/*
 * Drives the review-and-confirm step of a dining reservation, where the user checks the booking,
 * supplies contact details and a card, accepts guest policies and submits. A single
 * DineBookingForm, taken from the arguments or the saved state, is the mutable model shared by
 * every handler. Text watchers, the checkbox, the card buttons and bus events all write into it
 * and then call updateBookingButtonVisualState, which decides whether the confirm button is
 * enabled. The host activity, through OnDineBookingFormListener, does the fetching, card entry and
 * submission. Results come back as bus events that update the form and the views. onAttach must
 * find the listener and onCreate must restore the form before onViewCreated binds views and
 * onStart starts the profile and payment fetch.
 */
package com.evtetec.wdpro.dine.ui.reservation.booking;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.di.CommonsComponentProvider;
import com.evtetec.wdpro.dine.models.DineBookingForm;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.commons.DineBaseFragment;
import com.evtetec.wdpro.dine.ui.commons.DineUtils;
import com.evtetec.wdpro.dine.ui.commons.DineViewUtils;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.ui.commons.service.manager.ProfileManager;
import com.evtetec.wdpro.dine.ui.events.ConfirmDismissEvent;
import com.evtetec.wdpro.dine.ui.events.UserLoginEvent;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.reservation.booking.model.DineBookingSelection;
import com.evtetec.wdpro.dine.ui.reservation.common.DineFacilityUtils;
import com.evtetec.wdpro.dine.ui.util.CollectionsUtils;
import com.evtetec.wdpro.dine.ui.util.FontUtils;
import com.evtetec.wdpro.dine.ui.util.PhoneNumberValidator;
import com.evtetec.wdpro.dine.ui.util.TenDigitPhoneNumberFormattingTextWatcher;
import com.evtetec.wdpro.dine.ui.util.TextViewWithClickableSpans;
import com.evtetec.wdpro.dine.ui.util.TimeUtility;
import com.evtetec.wdpro.dine.utils.CardPaymentMethodUtils;
import com.evtetec.wdpro.dine.utils.DineAnalyticsUtil;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.profile_ui.utils.CreditCardLogos;
import com.evtetec.wdpro.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.wdpro.service.business.dining.DineOrderConfirmation;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.service.model.dining.DiningOrderItem;
import com.evtetec.wdpro.service.model.dining.SpecialRequest;
import com.evtetec.wdpro.service.model.dining.TermsAndContidions;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentAccount;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.validation.EmptyValidator;
import com.evtetec.wdpro.support.input.validation.RegExpValidator;
import com.evtetec.wdpro.support.widget.Loader;
import com.evtetec.wdpro.support.widget.ProgressWheel;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;

public class DineBookingFormFragment extends DineBaseFragment {

    /**
     * Bundle key under which onSaveInstanceState stores the form. onCreate reads it back in
     * preference to the fragment arguments.
     */
    public static final String KEY_DINE_RESERVATION_FORM = "dine.reservation";

    /**
     * Duration in milliseconds used by every animator here: the confirm button slide, the dimming
     * fade and the spinner fade-in.
     */
    public static final int ANIMATION_DURATION = 300;
    /**
     * Argument key written by newInstance. It is read only when there is no saved state to
     * restore.
     */
    private static final String DINE_ARG_DINE_BOOKING_FORM = "dine.reservation.form";

    /**
     * Alpha range for opacityLayer. 0 leaves the form undimmed and 0.40 dims it while a submission
     * is in flight.
     */
    private static final float ALPHA_NO_OPACITY = 0.0f;
    private static final float ALPHA_OPACITY_LEVEL = 0.40f;

    private ImageView ivCreditCardType;
    private TextView tvPrimaryContactName;
    private TextView txtCreditCard;
    private Loader progressPaymentInfo;
    /**
     * Toggled against paymentInfoEmptyView. The populated view shows the card summary and the
     * empty view offers the add and scan actions.
     */
    View paymentInfoPopulatedView;
    View paymentInfoEmptyView;
    /**
     * Email and telephone fields, in that order. setValidators attaches watchers to them and
     * submitDiningOrder validates them.
     */
    private List<FloatLabelTextField> fieldsToValidate;

    /**
     * Full-screen loader shown until profile and payment data are resolved. It is removed only
     * through hideBlockingLoader.
     */
    private Loader loaderBlock;

    // Fields to save in the state
    DineBookingForm mDineBookingForm;

    /**
     * Confirm button. Its enabled state comes only from updateBookingButtonVisualState. It is slid
     * off screen during submission and while a confirm-dismiss prompt is open.
     */
    TextView btnDineReservation;

    Button btnAddSpecialRequest;

    private FloatLabelTextField flDineEmail;

    private FloatLabelTextField flDineTelephone;

    /**
     * Spinner faded in after the confirm button slides away. It is hidden again when the error
     * banner is dismissed.
     */
    ProgressWheel loaderConfirmReservation;

    ScrollView mScrollViewContainer;

    /**
     * Dimming overlay animated between ALPHA_NO_OPACITY and ALPHA_OPACITY_LEVEL around a
     * submission.
     */
    View opacityLayer;

    /**
     * Listener that defines the dine booking form callbacks
     */
    OnDineBookingFormListener mDineBookingFormListener;

    /**
     * Class callbacks that must provide an implementation of the methods declared in the parent
     * interface
     * {@link DineBookingFormFragment.OnDineBookingFormListener}
     */
    public interface OnDineBookingFormListener {

        /**
         * Called by submitDiningOrder once both fields validate, with the shared form. The outcome
         * is expected back as a SubmitDiningOrderEvent handled by onDiningOrderSubmitted.
         */
        void onConfirmDiningOrder(DineBookingForm dineBookingForm);

        void showGuestPolicies(TermsAndContidions termsAndContidions);

        void navigateToMyPlans(DineReservationItemPresenter presenter);

        /**
         * The card argument is passed as null from the add-card button. The two ids come from the
         * form's charge account and payment method.
         */
        void showAddNewCardView(String chargeAccountId, String paymentMethodReference, Card card);

        void showScanCardView();

        void showSpecialRequestView(DiningFacility diningFacility, SpecialRequest.SpecialRequestForm specialRequestForm);

        /**
         * Its result is expected as a UserIdProfileAndPaymentEvent, which
         * onProfileAndPaymentAccountsFetched handles. That handler fills the contact data and the
         * payment account.
         */
        void fetchProfileAndPayment();

    }

    /**
     * Banner callbacks for a failed submission. Retry re-runs submitDiningOrder, which
     * re-validates the fields and replays the submit animation. Dismiss plays the submit animation
     * in reverse.
     */
    private final ErrorBannerFragment.ErrorBannerListener mErrorBannerSubmitDineOrder =
            new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String fromServiceName) {
                    submitDiningOrder();
                }

                @Override
                public void onErrorBannerDismiss(String fromServiceName) {
                    // Same start and end values as the submit slide, swapped, so the button
                    // returns to where it was before submission.
                    ObjectAnimator booking = ObjectAnimator.ofFloat(btnDineReservation,
                            View.TRANSLATION_Y, getView().getBottom(), btnDineReservation.getTop()).setDuration
                            (ANIMATION_DURATION);
                    ObjectAnimator opacity = ObjectAnimator.ofFloat(opacityLayer,
                            View.ALPHA, ALPHA_OPACITY_LEVEL, ALPHA_NO_OPACITY).setDuration
                            (ANIMATION_DURATION);
                    AnimatorSet animation = new AnimatorSet();
                    animation.playTogether(booking, opacity);
                    animation.addListener(new AnimatorListenerAdapter() {
                        // The spinner and overlay are hidden as soon as the reverse animation
                        // starts, so the form is usable again without waiting for the slide to
                        // finish.
                        @Override
                        public void onAnimationStart(Animator animation) {
                            loaderConfirmReservation.setVisibility(View.GONE);
                            opacityLayer.setVisibility(View.GONE);
                        }
                    });
                    animation.start();
                }
            };

    /**
     * Stores the form as a Serializable argument. onCreate uses it only on first creation and not
     * after a recreation.
     */
    public static DineBookingFormFragment newInstance(DineBookingForm dineBookingForm) {
        Bundle args = new Bundle();
        args.putSerializable(DINE_ARG_DINE_BOOKING_FORM, dineBookingForm);
        DineBookingFormFragment fragment = new DineBookingFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fails fast with IllegalStateException unless the host context implements the listener. Every
     * callback in this class goes through that listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnDineBookingFormListener) {
            mDineBookingFormListener = (OnDineBookingFormListener) context;
        } else {
            throw new IllegalStateException("Activity must implement interface: " +
                    OnDineBookingFormListener.class.getName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Saved state takes precedence over the arguments. After recreation the form keeps the
        // user's edits, such as email, phone, the terms flag and a one-time card, rather than the
        // original booking form.
        if (savedInstanceState != null) {
            //check if state is being recreated
            if (savedInstanceState.containsKey(KEY_DINE_RESERVATION_FORM)) {
                mDineBookingForm = (DineBookingForm) savedInstanceState.getSerializable
                        (KEY_DINE_RESERVATION_FORM);
            }
        } else if (arguments != null && arguments.containsKey(DINE_ARG_DINE_BOOKING_FORM)) {
            mDineBookingForm = (DineBookingForm) arguments.getSerializable(DINE_ARG_DINE_BOOKING_FORM);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds the header, contact fields, payment section, guest policies, warnings, conflict
        // reservation and action buttons in that order. Every step reads mDineBookingForm, so the
        // form must be set by onCreate.
        super.onViewCreated(view, savedInstanceState);

        DineBookingForm bookingForm = mDineBookingForm;

        DineBookingSelection dineBookingSelection = bookingForm.bookingSelection;
        // The restaurant header and the date row are filled only when a booking selection exists.
        if (dineBookingSelection != null && view != null) {
            DiningFacility diningFacility = dineBookingSelection.mDiningFacility;
            // A selection without a facility is treated as a broken state and stops here.
            if (diningFacility == null) {
                throw new IllegalStateException("Dining facility cannot be null");
            }

            ImageView ivDineImage = (ImageView) view.findViewById(R.id.iv_dine_reservation_image);
            TextView tvDineName = (TextView) view.findViewById(R.id.tv_dine_restaurant_name);
            TextView tvDinePark = (TextView) view.findViewById(R.id.tv_dine_restaurant_park);
            TextView tvDineLocation = (TextView) view.findViewById(R.id.tv_dine_restaurant_location);

            // An empty image URL falls back to the bundled default avatar drawable.
            if (TextUtils.isEmpty(diningFacility.detailImageUrl)) {
                DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, getContext(), ivDineImage);
            } else {
                DineViewUtils.loadRoundedImageFromUrl(diningFacility.detailImageUrl, getContext(), ivDineImage);
            }

            tvDineName.setText(diningFacility.name);
            tvDinePark.setText(diningFacility.ancestorResortArea);
            tvDineLocation.setText(diningFacility.ancestorLand);

            // One combined description, so a screen reader announces the name, resort area and
            // land as a single phrase.
            tvDineName.setContentDescription(getString(R.string
                    .dine_accessibility_format_facility_info, diningFacility.name,
                    diningFacility.ancestorResortArea, diningFacility.ancestorLand));

            // The experience-type header and detail stay in their layout state unless the facility
            // is character dining.
            if (DineFacilityUtils.isCharacterDining(diningFacility)) {
                TextView headerView = (TextView) view.findViewById(R.id.tv_experience_type_header);
                TextView detailView = (TextView) view.findViewById(R.id.tv_experience_type_detail);

                detailView.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.VISIBLE);
            }

            RelativeLayout rlDineDateMeal = (RelativeLayout) view.findViewById(R.id.rl_dine_reservation_date);

            // Force zero padding on the date row
            rlDineDateMeal.setPadding(0, 0, 0, 0);

            TextView tvDineTime = (TextView) view.findViewById(R.id.tv_dine_lunch_time);
            TextView tvMealPeriodHeader = (TextView) view.findViewById(R.id.tv_dine_meal_period_detail_header);
            TextView tvDineMembers = (TextView) view.findViewById(R.id.tv_dine_lunch_members_size);
            TextView tvDineDay = (TextView) view.findViewById(R.id.tv_dine_reservation_day);
            TextView tvDineDate = (TextView) view.findViewById(R.id.tv_dine_reservation_date);

            TextView tvDineConfirmation = (TextView) view.findViewById(R.id.tv_confirmation_number);
            TextView tvDineConfirmationHeader = (TextView) view.findViewById(R.id.tv_confirmation_number_header);
            tvDineConfirmationHeader.setVisibility(View.GONE);
            tvDineConfirmation.setVisibility(View.GONE);

            // Combines the selection's date with the hour and minute of mDineTime. For a chosen
            // time of 18:30, the calendar holds that day at 18:30. It is used for the day name and
            // the accessibility label.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dineBookingSelection.mDate);
            calendar.set(Calendar.HOUR_OF_DAY, dineBookingSelection.mDineTime.getHourOfDay());
            calendar.set(Calendar.MINUTE, dineBookingSelection.mDineTime.getMinutes());

            String dineDate = TimeUtility.getShortMonthDateFormatter().format(dineBookingSelection.mDate);

            // The time text uses the formatter chosen from system settings. The analytics calls
            // below use the fixed short time formatter instead.
            String dineTime = TimeUtility.getShortTimeFormatterBasedOnSystemSettings(getContext()).format
                    (dineBookingSelection.mDineTime.getCalendarTime().getTime());
            String mealPeriod = String.format(getString(R.string.reservation_for), dineBookingSelection.mMealPeriod
                    .mealType);
            String lunchMembers = DineUtils.getGuestString(getContext(), dineBookingSelection.mPartySize);

            tvDineDay.setText(getString(R.string.dine_ui_presentation_day_name,
                    TimeUtility.getPresentationDayName(calendar.getTime())));
            tvDineDate.setText(dineDate);
            tvDineTime.setText(dineTime);
            tvMealPeriodHeader.setText(mealPeriod);
            tvDineMembers.setText(lunchMembers);

            // The day and date views are removed from accessibility traversal. The whole row
            // becomes one focusable node carrying the combined description set next.
            tvDineDay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            tvDineDate.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            rlDineDateMeal.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            // "EEEE" is the full weekday-name pattern. It feeds the spoken day in the row
            // description, while the visible day uses getPresentationDayName.
            rlDineDateMeal.setContentDescription(getString(R.string.dine_accessibility_format_label_value,
                    TimeUtility.getPresentationDay(calendar.getTime(), TimeUtility.createDestinationFormatter("EEEE")),
                    dineDate));
            tvDineTime.setContentDescription(getString(R.string.dine_accessibility_format_label_value,
                    getString(R.string.reservation_at_time), dineTime));
            tvDineMembers.setContentDescription(getString(R.string.dine_accessibility_format_label_value, mealPeriod,
                    lunchMembers));
        }

        tvPrimaryContactName = (TextView) view.findViewById(R.id.tv_dine_primary_contact_name);

        // Email must be non-empty and match the platform EMAIL_ADDRESS pattern. Errors are not
        // shown on focus, only on the IME done action or on submit.
        flDineEmail = (FloatLabelTextField) view.findViewById(R.id.fl_dine_form_email);
        flDineEmail.setIsNotValidShownOnFocus(false);
        flDineEmail.addValidator(new EmptyValidator());
        flDineEmail.addValidator(new RegExpValidator(Patterns.EMAIL_ADDRESS.pattern()));
        flDineEmail.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        // Phone input uses the phone keyboard and PhoneNumberValidator. The formatting watcher
        // reformats digits as they are typed, and setValidators later strips the separators again
        // before storing them.
        flDineTelephone = (FloatLabelTextField) view.findViewById(R.id.fl_dine_form_telephone);
        flDineTelephone.setIsNotValidShownOnFocus(false);
        flDineTelephone.addValidator(new PhoneNumberValidator());
        flDineTelephone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        flDineTelephone.getEditText().setTag(getString(R.string.dine_telephone));
        flDineTelephone.getEditText().addTextChangedListener(new TenDigitPhoneNumberFormattingTextWatcher(getContext()));

        // Pre-fills the name, email and phone from the form, for example values restored from
        // saved state or from an earlier profile fetch.
        if (bookingForm != null) {
            this.mDineBookingForm = bookingForm;
            fillPrimaryContactData();
        }

        fieldsToValidate = Arrays.asList(flDineEmail, flDineTelephone);
        // Attached after pre-filling, so the fillPrimaryContactData writes above do not trigger
        // these watchers.
        setValidators(fieldsToValidate);

        progressPaymentInfo = (Loader) view.findViewById(R.id.progressbar_payments);

        paymentInfoEmptyView = view.findViewById(R.id.view_payment_info_empty);
        paymentInfoPopulatedView = view.findViewById(R.id.view_payment_info_populated);
        txtCreditCard = (TextView) view.findViewById(R.id.txt_credit_card);
        ivCreditCardType = (ImageView) view.findViewById(R.id.image_credit_card);

        TextView btnAddCreditCard = (TextView) view.findViewById(R.id.btn_add_credit_card);
        // The replace flag sent to analytics is true when the profile already has a payment
        // account, meaning the new card replaces one.
        btnAddCreditCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String chargeAccountId = mDineBookingForm.getChargeAccountId();
                String paymentMethodId = mDineBookingForm.getPaymentMethodId();
                mDineBookingFormListener.showAddNewCardView(chargeAccountId, paymentMethodId, null);
                boolean replace = mDineBookingForm.profilePaymentAccount != null;
                DineAnalyticsUtil.trackActionReviewConfirmAddReplaceCard(analyticsHelper, replace);
            }
        });

        TextView btnScanCc = (TextView) view.findViewById(R.id.btn_scan_cc);
        // Scanning is offered only when the platform supports it. Otherwise the scan button is
        // hidden and the add button gets the plain add-card label.
        if (CreditCardScanUtil.isCreditCardScanningAvailable()) {
            btnScanCc.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    mDineBookingFormListener.showScanCardView();
                    DineAnalyticsUtil.trackActionReviewConfirmScanCard(analyticsHelper);
                }
            });
        } else {
            btnScanCc.setVisibility(View.GONE);
            btnAddCreditCard.setText(getString(R.string.dine_add_card));
        }

        Button btnEditCreditCard = (Button) view.findViewById(R.id.btn_edit_credit_card);
        // Switching to a new card puts the form into one-time payment with no reference.
        // updateBookingButtonVisualState then records missing_payment and disables confirm until a
        // one-time card arrives.
        btnEditCreditCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                paymentInfoPopulatedView.setVisibility(View.GONE);
                paymentInfoEmptyView.setVisibility(View.VISIBLE);
                mDineBookingForm.useOneTimePayment = true;
                mDineBookingForm.oneTimePaymentReference = null;
                mDineBookingForm.oneTimeCard = null;
                updateBookingButtonVisualState();
            }
        });

        // Renders whatever payment state the form already holds, such as a restored one-time card
        // or a cached profile account. It runs again when the fetch event arrives.
        onPaymentAccountsFetched();

        // Set guest policies
        TextViewWithClickableSpans tvGuestPolicies =
                (TextViewWithClickableSpans) view.findViewById(R.id.tv_booking_guest_policies_link);
        String guestPolicies = getString(R.string.dine_booking_guest_policies);
        // The span runs from the first occurrence of the literal "Guest Policies" to the end of
        // the string. The resource text must contain that literal for setSpan to accept the range.
        int startIndex = guestPolicies.indexOf("Guest Policies");
        int endIndex = guestPolicies.length();
        SpannableString ss = new SpannableString(guestPolicies);
        //For Guest Policies URL
        ss.setSpan(new GuestPoliciesURLSpan(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpan receive taps. The transparent
        // highlight suppresses the tap highlight on the link text.
        if (tvGuestPolicies.getLinksClickable()) {
            tvGuestPolicies.setMovementMethod(LinkMovementMethod.getInstance());
            tvGuestPolicies.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
        tvGuestPolicies.setText(ss);

        CheckBox checkBoxGuestPolicies = (CheckBox) view.findViewById(R.id.cb_booking_guest_policies);
        checkBoxGuestPolicies.setFocusable(true);
        // Each toggle writes the terms flag into the form and re-evaluates the confirm button.
        checkBoxGuestPolicies
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        mDineBookingForm.termsAndConditionsAccepted = isChecked;
                        updateBookingButtonVisualState();
                    }
                });

        // Order warning handling
        TextView orderWarningTextView = (TextView) view.findViewById(R.id.tv_order_warning);
        TextView orderWarningTitleTextView = (TextView) view.findViewById(R.id.tv_order_warning_title);
        View orderWarningContainer = view.findViewById(R.id.ll_order_warning_container);

        // The special feature comes from the order's item. It is null when there is no dining
        // order.
        DiningOrderItem.SpecialFeature specialFeature = mDineBookingForm.diningOrder != null
                ? mDineBookingForm.diningOrder.getItem().getSpecialFeatures() : null;

        // Extra magic hours takes precedence over a hard-ticket event. With neither, or with no
        // feature at all, the warning container is hidden.
        if (specialFeature != null) {
            if (specialFeature.isExtraMagicHours()) {
                orderWarningTextView.setText(R.string.dine_warning_dine_order_extra_magic_hours);
                orderWarningTitleTextView.setText(R.string.dine_warning_dine_order_extra_magic_hours_title);
                orderWarningContainer.setVisibility(View.VISIBLE);
            } else if (specialFeature.isHardTicketEvent()) {
                orderWarningTextView.setText(R.string.dine_warning_dine_order_park_special_event);
                orderWarningTitleTextView.setText(R.string.dine_warning_dine_order_park_special_event_title);
                orderWarningContainer.setVisibility(View.VISIBLE);
            } else {
                orderWarningContainer.setVisibility(View.GONE);
            }
        } else {
            orderWarningContainer.setVisibility(View.GONE);
        }

        // The conflict card is shown only when both the facility and the dining item of the
        // conflicting reservation are present.
        if (mDineBookingForm.conflictReservation != null) {
            DiningFacility diningFacility = mDineBookingForm.conflictReservation.mDineFacility;
            DiningItem diningItem = mDineBookingForm.conflictReservation.mDiningItem;
            if (diningFacility != null && diningItem != null) {
                // The conflict layout reuses the header's view ids, so every lookup is scoped to
                // conflictReservationLayout to reach its own copies.
                LinearLayout conflictReservationLayout = (LinearLayout) getView().findViewById
                        (R.id.layout_conflict_reservation);
                TextView textView = (TextView) conflictReservationLayout.findViewById(R.id.cancel_reservation_warning);
                ImageView dineImage = (ImageView) conflictReservationLayout.findViewById(R.id.iv_dine_reservation_image);
                ImageView conflictImage = (ImageView) conflictReservationLayout.findViewById(R.id
                        .iv_dine_reservation_conflict_image);
                TextView dineName = (TextView) conflictReservationLayout.findViewById(R.id.tv_dine_restaurant_name);
                TextView dineLocation = (TextView) conflictReservationLayout.findViewById(R.id
                        .tv_dine_restaurant_location);
                TextView dinePark = (TextView) conflictReservationLayout.findViewById(R.id
                        .tv_dine_restaurant_park);

                String warningText = getString(R.string.dine_canceling_message);
                // The warning text is formatted with the facility name of the conflicting item.
                warningText = String.format(warningText, diningItem.getFacilityName());
                textView.setText(warningText);

                dineName.setText(diningFacility.name);

                Date dineTime = diningItem.getStartDateTime();
                // A null start time yields an empty span. Otherwise the label is left plain and
                // the time, formatted with "h:mm a" such as "6:30 PM", gets the typeface span from
                // getFormattedText.
                SpannableString spannedDineText = dineTime == null ? new SpannableString
                        ("") :
                        getFormattedText(getString(R.string.dine_conflict_reservation_at), TimeUtility
                                .createDestinationFormatter("h:mm a").format(dineTime));
                dinePark.setText(spannedDineText);

                // Party size and meal period come from the conflicting item, not from the current
                // selection. For example, 4 guests with meal period Dinner give the label with
                // Dinner followed by the styled guest string.
                int partySize = diningItem.getPartyMix().getNumberOfGuests();
                String mealPeriod = diningItem.getMealPeriod();
                SpannableString spannedLocationText = getFormattedText(getString(R.string
                        .dine_ui_conflict_reservation_for_part1, mealPeriod), DineUtils.getGuestString
                        (getContext(), partySize));
                dineLocation.setText(spannedLocationText);

                conflictImage.setVisibility(View.VISIBLE);

                if (TextUtils.isEmpty(diningFacility.detailImageUrl)) {
                    DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, getContext(), dineImage);
                } else {
                    DineViewUtils.loadRoundedImageFromUrl(diningFacility.detailImageUrl, getContext(), dineImage);
                }

                conflictReservationLayout.setVisibility(View.VISIBLE);
            }
        }
        loaderConfirmReservation = (ProgressWheel) view.findViewById(R.id.progressbar_confirm_reservation);
        mScrollViewContainer = (ScrollView) view.findViewById(R.id.dine_booking_form_scroll);
        loaderBlock = (Loader) view.findViewById(R.id.progress_loader);
        opacityLayer = view.findViewById(R.id.dine_book_reservation_opacity_layer);
        btnAddSpecialRequest = (Button) view.findViewById(R.id.btn_add_special_request);
        // Opens the special-request screen only when the order item carries a request form. The
        // analytics event is tracked on every tap regardless.
        btnAddSpecialRequest.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DiningOrder diningOrder = mDineBookingForm.diningOrder;
                if (diningOrder != null) {
                    DiningOrderItem orderItem = diningOrder.getItem();
                    if (orderItem != null &&
                            orderItem.getSpecialRequestForm() != null &&
                            orderItem.getSpecialRequestForm().getForm() != null) {
                        mDineBookingFormListener.showSpecialRequestView(mDineBookingForm.bookingSelection
                                .mDiningFacility, orderItem.getSpecialRequestForm().getForm());
                    }
                }
                DineAnalyticsUtil.trackActionReviewConfirmSpecialRequestsCTA(analyticsHelper);
            }
        });

        // Set the dine button
        btnDineReservation = (TextView) view.findViewById(R.id.btn_dine_book_reservation);
        // Records the selection details for analytics first, then starts submission. Validation
        // happens inside submitDiningOrder, not here.
        btnDineReservation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DineBookingSelection bookingSelection = mDineBookingForm.bookingSelection;

                getActivity();
                DineAnalyticsUtil.trackActionReviewConfirmSubmit(
                        analyticsHelper,
                        bookingSelection.mPartySize,
                        bookingSelection.mDate,
                        TimeUtility.getShortTimeFormatter().format(
                                bookingSelection.mDineTime.getCalendarTime().getTime()),
                        bookingSelection.mDiningFacility,
                        bookingSelection.mFilter);

                submitDiningOrder();
            }
        });

        // The node always reports itself as enabled, so a screen reader still focuses and reads a
        // disabled button. The description then says whether it is enabled, using the button's
        // current text.
        btnDineReservation.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setEnabled(true);
                info.setContentDescription(host.isEnabled() ?
                        getString(R.string.dine_format_content_desc_confirm_btn_enabled,
                                btnDineReservation.getText()) :
                        getString(R.string.dine_format_content_desc_confirm_btn_disabled,
                                btnDineReservation.getText()));
            }
        });

        // Computed once every field and listener is bound, because the pre-filled values and the
        // payment state are already in the form.
        updateBookingButtonVisualState();

        // Set text for special request button
        int quantity = 0;
        DiningOrder diningOrder = mDineBookingForm.diningOrder;
        if (diningOrder != null &&
                diningOrder.getItem() != null &&
                diningOrder.getItem().getSpecialRequestForm() != null &&
                diningOrder.getItem().getSpecialRequestForm().getForm() != null) {
            final Predicate<SpecialRequest.SpecialRequestOption> selectedOption = new Predicate<SpecialRequest
                    .SpecialRequestOption>() {
                @Override
                public boolean apply(SpecialRequest.SpecialRequestOption option) {
                    return option == null ? false : option.isSelected();
                }
            };
            SpecialRequest.SpecialRequestForm form = diningOrder.getItem().getSpecialRequestForm().getForm();
            if (form.getAccessibilityRequests() != null && !CollectionsUtils.isNullOrEmpty(form
                    .getAccessibilityRequests().getOptions())) {
                quantity += Iterables.size(Iterables.filter(form.getAccessibilityRequests().getOptions(),
                        selectedOption));
            }

            if (form.getAllergies() != null && !CollectionsUtils.isNullOrEmpty(form
                    .getAllergies().getOptions())) {
                quantity += Iterables.size(Iterables.filter(form.getAllergies().getOptions(),
                        selectedOption));
            }
        }

        String text = getString(R.string.dine_booking_form_add_special_request);
        if (quantity > 0) {
            String quantityText = String.format(getString(R.string.dine_booking_form_add_special_request_quantity),
                    quantity);
            text = quantityText;
        }
        btnAddSpecialRequest.setText(text);

    }

    @Override
    public void onStart() {
        // A missing profile payment account triggers a fetch, and its event later hides the
        // loader. A fetched result with no accounts also leaves the field null, so such a user is
        // fetched again on each start.
        super.onStart();
        if (mDineBookingForm.profilePaymentAccount == null) {
            mDineBookingFormListener.fetchProfileAndPayment();
        } else {
            hideBlockingLoader();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the whole mutable form, including edits made after creation, so onCreate can
        // restore it ahead of the arguments.
        outState.putSerializable(KEY_DINE_RESERVATION_FORM, mDineBookingForm);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Turns on the base fragment's confirm-before-dismiss and confirm-before-back behaviour
        // each time the screen resumes.
        enableConfirmToDismiss();

        mBaseListener.enableConfirmBack();
    }

    @Override
    protected boolean showHeaderView() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        return getString(R.string.dine_booking_form_title);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dine_booking_form;
    }


    /**
     * Adds one watcher and one editor-action listener per field. A null list is skipped.
     */
    private void setValidators(List<FloatLabelTextField> inputFields) {
        if (inputFields != null) {
            for (final AbstractFloatLabelTextField field : inputFields) {
                field.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The flag reflects only the emptiness of the field edited last. The
                        // separate email and phone emptiness checks in
                        // updateBookingButtonVisualState still cover the other field.
                        if (s.length() > 0) {
                            mDineBookingForm.requiredFieldMissing = false;
                        } else {
                            mDineBookingForm.requiredFieldMissing = true;
                        }

                        // Field ids map each edit back to the matching form property. An id that
                        // is neither the email nor the telephone field updates only the flag.
                        int fieldId = field.getId();
                        if (fieldId == R.id.fl_dine_form_email) {
                            mDineBookingForm.email = flDineEmail.getText();
                        } else if (fieldId == R.id.fl_dine_form_telephone) {
                            // Stored without separators, for example "(555) 123-4567" becomes
                            // "5551234567". fillPrimaryContactData formats it again for display.
                            String phoneNumber = PhoneNumberUtils.stripSeparators(flDineTelephone.getText());
                            mDineBookingForm.phoneNumber = phoneNumber;
                        }
                        updateBookingButtonVisualState();
                    }
                });
                field.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent
                            keyEvent) {
                        // On the IME done action an invalid field shows its error. Returning false
                        // lets the default editor action still run.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if (!field.validate()) {
                                field.showNotValid(true);
                            }
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Enables confirm only when no error key is collected. A null form or a form without a dining
     * order disables it outright.
     */
    void updateBookingButtonVisualState() {
        if (mDineBookingForm == null || mDineBookingForm.diningOrder == null) {
            btnDineReservation.setEnabled(false);
            return;
        }

        ImmutableSet.Builder<String> errors = ImmutableSet.builder();
        if (!mDineBookingForm.termsAndConditionsAccepted) {
            errors.add("terms_and_conditions_not_confirmed");
        }
        if (mDineBookingForm.requiredFieldMissing || TextUtils.isEmpty(mDineBookingForm.firstName)
                || TextUtils.isEmpty(mDineBookingForm.lastName) || TextUtils.isEmpty(mDineBookingForm.email)
                || TextUtils.isEmpty(mDineBookingForm.phoneNumber)) {
            errors.add("required_filed_missing");
        }
        // In one-time mode a payment reference is required. Otherwise the profile account must
        // yield a card payment method. Either gap adds the same missing_payment key, and the set
        // holds it only once.
        if (mDineBookingForm.useOneTimePayment) {
            if (mDineBookingForm.oneTimePaymentReference == null) {
                errors.add("missing_payment");
            }
        } else if (CardPaymentMethodUtils.getFirstCardPaymentMethod(mDineBookingForm.profilePaymentAccount) == null) {
            errors.add("missing_payment");
        }

        btnDineReservation.setEnabled(errors.build().isEmpty());
    }

    /**
     * Shows a masked summary of the card and switches the payment section to its populated view. A
     * null card leaves the section unchanged.
     */
    private void populateCreditCardOnUI(Card creditCard) {
        if (creditCard != null) {
            // Show only the last four digits of the card number.
            String lastFourDigits = creditCard.getCardNumber();
            // Keeps only the last four characters, for example "4111111111111111" becomes "1111".
            // A null number or one of four characters or fewer is shown as "xxxx".
            if (lastFourDigits != null && lastFourDigits.length() > 4) {
                lastFourDigits = lastFourDigits.substring(lastFourDigits.length() - 4);
            } else {
                lastFourDigits = "xxxx";
            }

            // Make sure we always show a 4 digit year.
            String expiryYear = creditCard.getExpirationYear();
            // The year is expanded through ensureFourDigitYear when present. A missing year is
            // logged and passed to the format unchanged.
            if (!Strings.isNullOrEmpty(expiryYear)) {
                expiryYear = CreditCardUtils.ensureFourDigitYear(expiryYear);
            } else {
                DLog.e("Expiry year on the credit card should be present.");
            }

            txtCreditCard.setText(getString(R.string.credit_card_entry, lastFourDigits,
                    creditCard.getExpirationMonth(),
                    expiryYear));
            // The card type is resolved by short name first, then by full name. An unresolved type
            // or a logo without a positive icon id clears the image.
            CreditCardUtils.CreditCardType ccType = CreditCardUtils.CreditCardType.getFromShortName(creditCard
                    .getCardType());

            if (ccType == null) {
                ccType = CreditCardUtils.CreditCardType.getFromName(creditCard.getCardType());
            }

            if (ccType == null || CreditCardLogos.getFromCreditCardType(ccType).iconResId <= 0) {
                ivCreditCardType.setImageDrawable(null);
            } else {
                ivCreditCardType.setImageResource(CreditCardLogos.getFromCreditCardType(ccType).iconResId);
            }

            paymentInfoEmptyView.setVisibility(View.GONE);
            progressPaymentInfo.setVisibility(View.GONE);
            paymentInfoPopulatedView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A one-time card takes precedence. Otherwise the profile's first card payment method is
     * shown, unless the user switched to one-time payment or the profile has no card, in which
     * case the empty view with add and scan is shown.
     */
    private void onPaymentAccountsFetched() {
        if (mDineBookingForm.oneTimeCard != null) {
            populateOneTimeCreditCard();
        } else {
            CardPaymentMethod firstCardPaymentMethod = CardPaymentMethodUtils.getFirstCardPaymentMethod
                    (mDineBookingForm.profilePaymentAccount);
            if (mDineBookingForm.useOneTimePayment || firstCardPaymentMethod == null) {
                progressPaymentInfo.setVisibility(View.GONE);
                paymentInfoEmptyView.setVisibility(View.VISIBLE);
            } else {
                populateCreditCardOnUI(firstCardPaymentMethod.getCard());
            }
        }
    }

    private void fillPrimaryContactData() {
        if (mDineBookingForm != null) {
            // The name comes from the form's first and last name through the placeholder format,
            // even if either is null.
            tvPrimaryContactName.setText(String.format(getString(R.string.dine_guest_full_name_placeholder),
                    mDineBookingForm.firstName, mDineBookingForm.lastName));

            // Email and phone are written only when non-empty, so text the user already typed is
            // not cleared by a profile without those values.
            setTextIfNeeded(flDineEmail, mDineBookingForm.email);
            String phoneNumber = mDineBookingForm.phoneNumber;
            if (phoneNumber != null) {
                // The stored phone is digits only, so it is formatted for display before being
                // written into the field.
                phoneNumber = DineUtils.formatPhoneNumber(mDineBookingForm.phoneNumber);
            }
            setTextIfNeeded(flDineTelephone, phoneNumber);
        }
    }

    /**
     * Skips a null field as well as empty text.
     */
    private static void setTextIfNeeded(FloatLabelTextField floatLabelTextField, String text) {
        if (floatLabelTextField != null && !TextUtils.isEmpty(text)) {
            floatLabelTextField.setText(text);
        }
    }

    private void populateOneTimeCreditCard() {

        // Setting the flag here makes updateBookingButtonVisualState check the one-time payment
        // reference instead of the profile account.
        mDineBookingForm.useOneTimePayment = true;
        populateCreditCardOnUI(mDineBookingForm.oneTimeCard);
    }

    /**
     * Joins the two strings and styles only the second with the sb_B1D typeface. E.g. a
     * 3-character label and a 7-character value give a span over [3, 10). If no span can be built,
     * plain text is returned.
     */
    private SpannableString getFormattedText(String label, String value) {
        String text = label + value;

        SpannableString spannable = new SpannableString(text);
        int textAppearanceId = R.style.sb_B1D;
        int start = label.length();
        int end = text.length();
        CalligraphyTypefaceSpan calligraphyTypefaceSpan = FontUtils.getCalligraphyTypefaceSpan(getContext(),
                textAppearanceId);
        if (calligraphyTypefaceSpan != null) {
            spannable.setSpan(calligraphyTypefaceSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Link span over the guest-policies text. A tap opens the terms only when the dining order
     * carries terms and conditions, and the link is drawn without an underline.
     */
    private final class GuestPoliciesURLSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            if (mDineBookingForm.diningOrder != null && mDineBookingForm.diningOrder.getTermsAndConditions() != null) {
                mDineBookingFormListener.showGuestPolicies(mDineBookingForm.diningOrder.getTermsAndConditions());
                DineAnalyticsUtil.trackActionReviewConfirmGuestPolicies(analyticsHelper);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }

    /**
     * Removes the startup loader and resets the overlay to fully transparent and gone, so a later
     * submission starts its fade from 0.
     */
    private void hideBlockingLoader() {
        loaderBlock.setVisibility(View.GONE);
        opacityLayer.setAlpha(ALPHA_NO_OPACITY);
        opacityLayer.setVisibility(View.GONE);
    }

    /**
     * Validates every field. Each invalid field shows its error and requests focus, so the last
     * invalid one ends up focused.
     */
    public void submitDiningOrder() {
        boolean fieldsValid = true;
        for (AbstractFloatLabelTextField field : fieldsToValidate) {
            if (!field.validate()) {
                field.showNotValid(true);
                field.requestFocus();
                fieldsValid = false;
            }
        }

        if (!fieldsValid) {
            // Posted so the scroll runs after the pending focus and error layout changes, bringing
            // the email field into view.
            mScrollViewContainer.post(new Runnable() {
                public void run() {
                    mScrollViewContainer.scrollTo(0, flDineEmail.getBottom());
                }
            });
        } else {
            // On success the confirm button slides down off screen while the overlay fades from 0
            // to ALPHA_OPACITY_LEVEL. The spinner then fades in once the slide finishes.
            ObjectAnimator booking = ObjectAnimator.ofFloat(btnDineReservation,
                    View.TRANSLATION_Y, btnDineReservation.getTop(), getView().getBottom()).setDuration
                    (ANIMATION_DURATION);
            ObjectAnimator opacity = ObjectAnimator.ofFloat(opacityLayer,
                    View.ALPHA, ALPHA_NO_OPACITY, ALPHA_OPACITY_LEVEL).setDuration
                    (ANIMATION_DURATION);
            AnimatorSet animation = new AnimatorSet();
            animation.playTogether(booking, opacity);
            animation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    opacityLayer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Second stage, started only after the slide and fade end. The spinner goes
                    // from alpha 0 to 1 over ANIMATION_DURATION.
                    ObjectAnimator showLoader = ObjectAnimator.ofFloat(loaderConfirmReservation,
                            View.ALPHA, 0f, 1f).setDuration(ANIMATION_DURATION);
                    AnimatorSet loaderAnimation = new AnimatorSet();
                    loaderAnimation.play(showLoader);
                    loaderAnimation.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            LinearLayout footerLayout = (LinearLayout) getView().findViewById(R.id
                                    .ll_dine_book_reservation_footer);
                            // The footer that holds the spinner is raised above its siblings
                            // before it becomes visible. The scroll then moves to the bottom of
                            // the special-request button.
                            footerLayout.bringToFront();
                            loaderConfirmReservation.setVisibility(View.VISIBLE);
                            mScrollViewContainer.post(new Runnable() {
                                public void run() {
                                    mScrollViewContainer.scrollTo(0, btnAddSpecialRequest.getBottom());
                                }
                            });
                        }
                    });
                    loaderAnimation.start();
                }
            });
            animation.start();
            // The listener is called right after the animation starts and does not wait for it. A
            // fast result event can therefore arrive while the animation is still running.
            mDineBookingFormListener.onConfirmDiningOrder(mDineBookingForm);
        }
    }

    @Subscribe
    public void onUserLoginEvent(UserLoginEvent event) {
        // A login event re-runs the profile and payment fetch, so the form picks up the signed-in
        // user's contact data and card.
        if (event != null) {
            mDineBookingFormListener.fetchProfileAndPayment();
        }
    }

    @Subscribe
    public void onDiningOrderSubmitted(DineBookingManager.SubmitDiningOrderEvent event) {
        // On success the confirmation number is taken from the first order entry, or null when
        // there are no entries. It is reported to analytics together with the selection, and
        // navigation to the plans screen receives the conflicting reservation, which may be null.
        if (event.success && event.payload != null) {
            DineOrderConfirmation dineOrderConfirmation = event.payload;
            String confirmationNumber = dineOrderConfirmation != null
                    && dineOrderConfirmation.orderItems != null
                    && !CollectionsUtils.isNullOrEmpty(dineOrderConfirmation.orderItems.entries)
                    && dineOrderConfirmation.orderItems.entries.get(0) != null
                    ? dineOrderConfirmation.orderItems.entries.get(0).confirmationNumber : null;

            DineBookingSelection bookingSelection = mDineBookingForm.bookingSelection;
            getActivity();
            DineAnalyticsUtil.trackStateSuccessfulReservation(
                    analyticsHelper,
                    confirmationNumber,
                    bookingSelection.mPartySize,
                    bookingSelection.mDate,
                    TimeUtility.getShortTimeFormatter().format(bookingSelection.mDineTime
                            .getCalendarTime().getTime()),
                    bookingSelection.mDiningFacility,
                    bookingSelection.mFilter);
            mDineBookingFormListener.navigateToMyPlans(mDineBookingForm.conflictReservation);
        } else {
            int messageId;

            Throwable throwable = event.throwable;

            // Failure messages are chosen by cause. A non-success status gives the services text,
            // an IOException the connection text, and anything else, including a null throwable,
            // the generic text. The banner's retry calls submitDiningOrder again.
            if (throwable instanceof UnSuccessStatusException) {
                messageId = R.string.booking_banner_error_services;
            } else if (throwable instanceof IOException) {
                messageId = R.string.booking_banner_error_connection;
            } else {
                messageId = R.string.booking_banner_error;
            }

            showErrorBanner(getString(messageId), mErrorBannerSubmitDineOrder, ENABLE_REFRESH_OPTION);
            DLog.e(getString(messageId) + (throwable != null ? throwable.getMessage() : ""));
        }
    }

    @Subscribe
    public void onProfileAndPaymentAccountsFetched(ProfileManager.UserIdProfileAndPaymentEvent event) {
        // On success the profile fills the user id, names, email and the first phone without
        // separators, and then refreshes the contact views.
        if (event.success) {
            PaymentAccountsResult paymentAccountsResult = event.payload;
            Profile profile = event.profile;
            if (profile != null) {
                AuthenticationManager authenticationManager = ((CommonsComponentProvider) getActivity().getApplication())
                        .getCommonsComponent().getAuthenticationManager();

                if (profile != null) {
                    mDineBookingForm.swid = authenticationManager.getUserSwid();
                    mDineBookingForm.firstName = profile.getName().getFirstName().get();
                    mDineBookingForm.lastName = profile.getName().getLastName().get();
                    mDineBookingForm.email = profile.getEmail();

                    if (!CollectionsUtils.isNullOrEmpty(profile.getPhones())) {
                        String phoneNumber = PhoneNumberUtils.stripSeparators(profile.getPhones().get(0).getNumber());
                        mDineBookingForm.phoneNumber = phoneNumber;
                    }

                    fillPrimaryContactData();
                }
            }

            // Keeps only the first payment account, or null when the list is missing or empty, and
            // re-renders the payment section from it.
            if (paymentAccountsResult != null) {
                List<PaymentAccount> paymentAccounts = paymentAccountsResult.getPaymentAccounts();
                PaymentAccount paymentAccount = paymentAccounts != null && !paymentAccounts.isEmpty() ?
                        paymentAccounts.get(0) : null;

                mDineBookingForm.profilePaymentAccount = paymentAccount;

                onPaymentAccountsFetched();
            }
        } else {
            DLog.e("Fetch payments unavailable");
        }

        // Runs on both success and failure, so a failed fetch still releases the blocking loader.
        hideBlockingLoader();
    }

    @Subscribe
    public void onOneTimePaymentReferenceUpdated(DineBookingManager.OneTimePaymentReferenceUpdatedEvent event) {
        // Requires a payload and a card on the event, but the card rendered is the one already
        // held in mDineBookingForm.oneTimeCard.
        if (event != null && event.payload != null && event.card != null) {
            populateOneTimeCreditCard();
        }
    }

    @Subscribe
    public void onConfirmDismissInteraction(ConfirmDismissEvent event) {
        final ObjectAnimator animation;
        // While a confirm-dismiss prompt is open the confirm button slides off screen. When the
        // prompt closes, the reverse slide brings it back, using the same values as the submit
        // slide.
        if (event.isConfirmDismissOpen) {
            animation = ObjectAnimator.ofFloat(btnDineReservation, View.TRANSLATION_Y, btnDineReservation.getTop(),
                    getView().getBottom()).setDuration(ANIMATION_DURATION);

        } else {
            animation = ObjectAnimator.ofFloat(btnDineReservation, View.TRANSLATION_Y, getView()
                    .getBottom(), btnDineReservation.getTop()).setDuration(ANIMATION_DURATION);

        }
        animation.start();
    }
}
