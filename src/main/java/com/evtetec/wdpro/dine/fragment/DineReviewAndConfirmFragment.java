/*
 * Shows the review-and-confirm screen for a changed dining reservation and books the change. A
 * factory method stores either a conflicting original reservation presenter or a modified dining
 * item in the arguments. onActivityCreated reads them, takes the presenter and the modified
 * reservation data from the hosting DineReservationActivity's session, asks the booking manager to
 * create a dine order, and fills the views. The order arrives through onCreateDineOrderEvent and
 * is held in mDineOrder, which gates the policy checkbox, the save button and the terms link.
 * Saving books the order; a successful booking event rebuilds the dining item and hands it to the
 * listener, and the itinerary update event then navigates back to the landing screen.
 */
package com.evtetec.wdpro.dine.fragment;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.dine.activity.DineReservationActivity;
import com.evtetec.wdpro.dine.listener.DineReservationDetailListener;
import com.evtetec.wdpro.dine.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.dine.model.DineModifiedReservationData;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineSession;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.service.manager.DineConflictingReservationManager;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.DineAnalyticsConstants;
import com.evtetec.wdpro.dine.util.DineAnalyticsUtil;
import com.evtetec.wdpro.dine.util.DineFacilityUtils;
import com.evtetec.wdpro.dine.util.DineViewUtils;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.dine.view.DineReservationItemView;
import com.evtetec.wdpro.dine.view.TwoFontTextView;
import com.evtetec.wdpro.dine.view.ViewHolder;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.itinerary_cache.domain.model.UpdateItineraryItemEvent;
import com.evtetec.wdpro.profile_ui.utils.CreditCardLogos;
import com.evtetec.wdpro.service.model.dining.DineOrder;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.itinerary.PartyMix;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

/**
 * {@link Fragment} to show review and confirm information.
 */
public class DineReviewAndConfirmFragment extends DineBaseFragment {


    /**
     * Argument keys. Each factory sets only one of them, so after reading the arguments in
     * onActivityCreated at most one of mDineOriginalReservation and modifiedDiningItem is
     * non-null.
     */
    private static final String DINE_ORIGINAL_RESERVATION = "DINE_ORIGINAL_RESERVATION";
    private static final String DINE_MODIFIED_RESERVATION = "DINE_MODIFIED_RESERVATION";
    /**
     * Count of trailing card digits shown. With a 16-digit number it takes substring(12, 16).
     */
    private static final int FOUR_DIGITS_CREDITCARD_FORMAT = 4;

    /**
     * Enabled only through the policy checkbox once an order exists. It is set to GONE after the
     * save animation and made visible again when the booking error banner is dismissed.
     */
    View mSaveChangesButton;
    private ScrollView mConfirmChangesDetailScrollView;
    private TextView mReservationDayTextView;
    private TextView mReservationDateTextView;
    private ImageView mReservationFacilityImageView;
    private TextView mRestaurantNameTextView;
    private TextView mRestaurantParkTextView;
    private TextView mRestaurantLandTextView;
    private TwoFontTextView mLunchTimeTextView;
    private TextView mLunchMembersSizeTextView;
    private TextView mConfirmationNumberTextView;
    private TextView mConfirmEmailTextView;
    private TextView mConfirmTelephoneTextView;
    private TextView mPrimaryContactTextView;
    private ImageView mCreditCardTypeImageView;
    private TextView mCreditCardTextView;
    private CheckBox mAgreeGuestPolicyCheckbox;
    /**
     * Full-screen overlay whose empty click listener consumes touches. It is shown while the order
     * is being created and while booking, and either event handler hides it again.
     */
    private View mBlockerView;
    private View mView;
    private View mReservationDateContainer;
    private View mReservationAtContainer;
    private View mReservationMealPeriodContainer;
    private View mReservationConfirmationNumberContainer;

    private DineSession mDineSession;
    /**
     * Non-null only when the conflict factory was used. It selects the header title, shows the
     * single-conflict block, supplies the confirmation number to createDineOrder, and decides
     * which item is removed from the itinerary.
     */
    private DineReservationItemPresenter mDineOriginalReservation;
    /**
     * Non-null only when the DiningItem factory was used. It is read only as the item to remove
     * when there is no original reservation.
     */
    private DiningItem modifiedDiningItem;
    private DineReservationItemPresenter mDineReservationItemPresenter;
    private DiningItem mDiningReservationItem;
    private DineModifiedReservationData mDineModifiedReservationData;
    private DineReservationDetailListener mDineReservationDetailListener;
    private DiningFacility mDineFacility;
    /**
     * Null until a successful CreateDineOrderEvent arrives. Until then the checkbox cannot stay
     * checked, save only logs, and the terms link does nothing beyond analytics.
     */
    private DineOrder mDineOrder;
    /**
     * Shared container for both conflict review layouts. Either conflict branch in
     * onActivityCreated makes it visible, and both can show at once.
     */
    private View mReviewConflictView;

    /**
     * Fast use for this Fragment.
     *
     * @return {@link Fragment}
     */
    public static Fragment newInstance(DineReservationItemPresenter dineReservationConflictItem) {
        // Only DINE_ORIGINAL_RESERVATION is stored here, so the header shows the conflict title
        // and modifiedDiningItem stays null.
        DineReviewAndConfirmFragment fragment = new DineReviewAndConfirmFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(DINE_ORIGINAL_RESERVATION, dineReservationConflictItem);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Builds the fragment for a plain modification. Only the modified item is stored, so
     * mDineOriginalReservation stays null, the single-conflict block stays hidden, and this item
     * is the one removed from the itinerary after booking.
     */
    public static Fragment newInstance(DiningItem modifiedReservation) {
        DineReviewAndConfirmFragment fragment = new DineReviewAndConfirmFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(DINE_MODIFIED_RESERVATION, modifiedReservation);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view comes from the base class. Every lookup below searches it, and the
        // listeners are attached directly, so each id must exist in that layout or a
        // NullPointerException follows.
        mView = super.onCreateView(inflater, container, savedInstanceState);
        mBlockerView = mView.findViewById(R.id.fl_blocker_view);

        mConfirmChangesDetailScrollView =
                (ScrollView) mView.findViewById(R.id.sv_reservation_details_screen_container);
        mSaveChangesButton = mView.findViewById(R.id.btn_save_changes);
        mReservationDateContainer = mView.findViewById(R.id.rl_reservation_date);
        mReservationAtContainer = mView.findViewById(R.id.ll_reservation_at_container);
        mReservationMealPeriodContainer = mView.findViewById(R.id.ll_meal_period_container);
        mReservationConfirmationNumberContainer = mView.findViewById(R.id.ll_confirmation_number_container);
        mReservationDayTextView = (TextView) mView.findViewById(R.id.tv_reservation_day);
        mReservationDateTextView = (TextView) mView.findViewById(R.id.tv_reservation_date);
        mRestaurantNameTextView = (TextView) mView.findViewById(R.id.tv_dine_restaurant_name);
        mRestaurantParkTextView = (TextView) mView.findViewById(R.id.tv_dine_restaurant_park_name);
        mRestaurantLandTextView = (TextView) mView.findViewById(R.id.tv_dine_restaurant_land_name);
        mLunchTimeTextView = (TwoFontTextView) mView.findViewById(R.id.tv_dine_lunch_time);
        mLunchMembersSizeTextView = (TextView) mView.findViewById(R.id.tv_dine_lunch_members_size);
        mConfirmationNumberTextView = (TextView) mView.findViewById(R.id.tv_confirmation_number);
        mPrimaryContactTextView = (TextView) mView.findViewById(R.id.tv_primary_contact);
        mCreditCardTypeImageView = (ImageView) mView.findViewById(R.id.iv_credit_card_type);
        mConfirmEmailTextView = (TextView) mView.findViewById(R.id.tv_confirm_email);
        mCreditCardTextView = (TextView) mView.findViewById(R.id.tv_confirm_credit_card);
        mConfirmTelephoneTextView = (TextView) mView.findViewById(R.id.tv_confirm_telephone);
        mReservationFacilityImageView = (ImageView) mView.findViewById(R.id.iv_dine_restaurant_image);
        mAgreeGuestPolicyCheckbox = (CheckBox) mView.findViewById(R.id.chk_agree_guest_policies);
        mReviewConflictView = mView.findViewById(R.id.fl_review_and_confirm_conflict);
        View mGuestPoliciesTextView = mView.findViewById(R.id.lk_guest_policies);

        // Swallow clicks while the blocker is shown
        mBlockerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Checking the box before the order exists is undone at once. setChecked(false) calls this
        // listener again with false, which reaches the else branch again, but the box is already
        // unchecked, so there is no loop.
        mAgreeGuestPolicyCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView,
                                         final boolean isChecked) {
                if (null != mDineOrder) {
                    // The button state mirrors the box, so unchecking after the order arrives
                    // disables saving again.
                    mSaveChangesButton.setEnabled(isChecked);
                } else {
                    mAgreeGuestPolicyCheckbox.setChecked(false);
                }
            }
        });

        mSaveChangesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DineAnalyticsUtil.trackDiningReservationAction(analyticsHelper,
                        DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_MODIFY_SAVE_CHANGES);
                // Analytics is tracked even when no order exists. Without an order the click only
                // logs.
                if (null != mDineOrder) {
                    // Fades the blocker in and pins the white loader to the bottom while the
                    // booking runs.
                    displayBlocker(true);
                    // Slides the button from offset 0 down by its own top position. It becomes
                    // GONE only when the animation ends.
                    DineViewUtils.slideVertically(mSaveChangesButton, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mSaveChangesButton.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    }, 0, mSaveChangesButton.getTop());
                    // The dismiss flow stays disabled until onBookDiningOrderEvent re-enables it,
                    // on success or on failure.
                    mBaseListener.disableDismissFlow();
                    // Reads the session's presenter at click time rather than the field captured
                    // in onActivityCreated.
                    DineReservationItemPresenter reservationItemPresenter = mDineSession
                            .mDineReservationItemPresenter;
                    // Books with the party size chosen in the modified data. The outcome arrives
                    // as UpdateDiningOrderAndBookEvent.
                    dineBookingManager.updateDiningOrderAndBook(mDineModifiedReservationData
                            .mSelectedPartySize, reservationItemPresenter, mDineOrder);
                } else {
                    DLog.d("mDineOrder cannot be null");
                }
            }
        });

        // Guest policies link
        mGuestPoliciesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DineAnalyticsUtil.trackDiningReservationAction(analyticsHelper,
                        DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_GUEST_POLICIES);
                // Both the order and its terms must be present. Otherwise the tap records
                // analytics and nothing else.
                if (mDineOrder != null && mDineOrder.getTermsAndConditions() != null) {
                    mDineReservationDetailListener.navigateToTermsAndConditions(mDineOrder.getTermsAndConditions());
                }
            }
        });

        return mView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener or attaching throws. Later calls through
        // mDineReservationDetailListener therefore assume it is non-null.
        if (context instanceof DineReservationDetailListener) {
            mDineReservationDetailListener = (DineReservationDetailListener) context;
        } else {
            throw new IllegalStateException("Activity must implement DineNavigation interface");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Either key may be absent, which leaves that field null. This one uses get with a
            // cast, the next uses getSerializable.
            mDineOriginalReservation = (DineReservationItemPresenter) arguments
                    .get(DINE_ORIGINAL_RESERVATION);
            modifiedDiningItem = (DiningItem) arguments.getSerializable(DINE_MODIFIED_RESERVATION);
        }

        // The host is cast to DineReservationActivity, so any other host fails here with
        // ClassCastException. Its session supplies the presenter, the dining item, the facility
        // and the modified data used below.
        mDineSession = ((DineReservationActivity) getActivity()).mDineSession;

        mDineReservationItemPresenter = mDineSession.mDineReservationItemPresenter;
        mDiningReservationItem = mDineReservationItemPresenter.mDiningItem;
        mDineModifiedReservationData = mDineSession.mDineModifiedReservationData;

        mDineFacility = mDineReservationItemPresenter.mDineFacility;
        // Shows the blocker without fading while the order is created. onCreateDineOrderEvent
        // hides it.
        displayBlocker(false);

        // The result is handled in onCreateDineOrderEvent, not returned here.
        createDineOrder();

        //Reservation Date
        String dayName = TimeUtility.getPresentationDayName(mDineModifiedReservationData.mSelectedDate);
        String reservationDate = TimeUtility.getShortMonthDateFormatter().format(
                mDineModifiedReservationData.mSelectedDate.getTime());

        mReservationDayTextView.setText(getString(R.string.dine_accessibility_modify_reservation_date_day, dayName));
        mReservationDateTextView.setText(reservationDate);
        mReservationDateContainer.setContentDescription(getString(R.string.dine_accessibility_modify_reservation_date,
                dayName, reservationDate));

        //Restaurant content
        DineViewUtils.setText(mRestaurantNameTextView, mDineFacility.name);
        DineViewUtils.setText(mRestaurantParkTextView, mDiningReservationItem.getLocation());
        DineViewUtils.setText(mRestaurantLandTextView, mDiningReservationItem.getLand());

        // Reservation at
        mLunchTimeTextView.setTextStyles(R.style.Avenir_Heavy_B1_D, R.style.Avenir_Roman_B2_D);
        DineAvailabilityPresenter.Offer selectedTimeOffer = mDineModifiedReservationData.mSelectedTimeOffer;
        // When no time offer was selected, the "no info" string is used for both the text and the
        // accessibility description.
        String reservationAt = selectedTimeOffer != null ? selectedTimeOffer.getTimeToShow(getContext()) : getString(
                R.string.dine_no_info_found);
        // Only the first text is set; the second style has no text.
        mLunchTimeTextView.setTexts(reservationAt, null);
        mReservationAtContainer.setContentDescription(getString(R.string.dine_conflict_reservation_at_holder,
                reservationAt));

        //confirmation number
        String confirmationNumber = mDiningReservationItem.getConfirmationNumber();
        mConfirmationNumberTextView.setText(confirmationNumber);

        // The content description is built through the builder's splitAndAppend, so accessibility
        // reads the builder's result rather than the raw number.
        ContentDescriptionBuilder confirmationNumberContentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
        confirmationNumberContentDescriptionBuilder.splitAndAppend(confirmationNumber);
        mReservationConfirmationNumberContainer.setContentDescription(getString(
                R.string.dine_accessibility_format_confirmation_number,
                confirmationNumberContentDescriptionBuilder.builder));

        //Title email
        String primaryInfoContactName = mDineReservationItemPresenter.mOwnerEmail;
        // A null or empty owner email falls back to the "no info" string.
        if (!Strings.isNullOrEmpty(primaryInfoContactName)) {
            mConfirmEmailTextView.setText(primaryInfoContactName);
        } else {
            mConfirmEmailTextView.setText(getString(R.string.dine_no_info_found));
        }
        //Title phone
        String primaryPhoneNumber = mDineReservationItemPresenter.mOwnerPhone;
        // A phone number present on the presenter is formatted for display; otherwise the "no
        // info" string is shown.
        if (!Strings.isNullOrEmpty(primaryPhoneNumber)) {
            primaryPhoneNumber = PhoneNumberUtils.formatNumber(primaryPhoneNumber);
        } else {
            primaryPhoneNumber = getString(R.string.dine_no_info_found);
        }
        mConfirmTelephoneTextView.setText(primaryPhoneNumber);

        //Primary contact name
        String name = "";
        // With no reservation owner the contact field is set to an empty string.
        if (mDineReservationItemPresenter.getReservationOwner() != null) {
            name = mDineReservationItemPresenter.getReservationOwner().getName();
        }
        mPrimaryContactTextView.setText(name);

        // Only the last four digits are shown. For example, a length of 16 gives substring(12,
        // 16). When the number is empty the text view is left untouched.
        if (!Strings.isNullOrEmpty(mDineReservationItemPresenter.mCardNumber)) {
            int creditCardNumberLength = mDineReservationItemPresenter.mCardNumber.length();
            String creditCardDestinationDigits = mDineReservationItemPresenter.mCardNumber
                    .substring(creditCardNumberLength - FOUR_DIGITS_CREDITCARD_FORMAT, creditCardNumberLength);
            mCreditCardTextView.setText(getString(R.string.dine_credit_card_last_digits_format,
                    creditCardDestinationDigits));
        }

        //Credit card logo, looked up by short name first and then by full name
        if (!Strings.isNullOrEmpty(mDineReservationItemPresenter.mCardType)) {
            String cardType = mDineReservationItemPresenter.mCardType;
            CreditCardUtils.CreditCardType creditCardType = CreditCardUtils.CreditCardType.getFromShortName(cardType);
            if (creditCardType == null) {
                creditCardType = CreditCardUtils.CreditCardType.getFromName(cardType);
            }
            // The logo is set only when a type was resolved and its icon id is positive; otherwise
            // the image is cleared. When the card type string is empty the image is not touched at
            // all.
            if (creditCardType != null && CreditCardLogos.getFromCreditCardType(creditCardType).iconResId > 0) {
                mCreditCardTypeImageView.setImageResource(CreditCardLogos.getFromCreditCardType(creditCardType).iconResId);
            } else {
                mCreditCardTypeImageView.setImageDrawable(null);
            }
        }

        // Reservation for
        int selectedPartySize = mDineModifiedReservationData.mSelectedPartySize;
        mLunchMembersSizeTextView.setText(String.valueOf(selectedPartySize));

        //Meal Period
        TextView stText = (TextView) ViewHolder.get(mView, R.id.tv_meal_period_detail_header);

        // Stays empty when there is no new meal period or its type is blank, so the header is
        // formatted with an empty meal name.
        String reservationMealPeriod = "";
        if (mDineModifiedReservationData.mNewMealPeriod != null && !Strings.isNullOrEmpty(mDineModifiedReservationData
                .mNewMealPeriod.getMealType())) {
            reservationMealPeriod = mDineModifiedReservationData.mNewMealPeriod.getMealType();
        }

        // The same meal period and the selected party size form the container's accessibility
        // text.
        stText.setText(getString(R.string.reservation_for, reservationMealPeriod));
        mReservationMealPeriodContainer.setContentDescription(getString(R.string.dine_accessibility_modify_reservation_meal_period
                , reservationMealPeriod, selectedPartySize));

        //Load facility's image in a imageview
        String image = mDineFacility != null ? mDineFacility.detailImageUrl : "";
        DineViewUtils.loadRoundedAvatarFromUrl(image, getActivity(), mReservationFacilityImageView);

        // In the conflict case the card shows the original reservation's facility, guest count,
        // meal period and start time. The presenter is stored as the card's tag.
        if (mDineOriginalReservation != null) {
            View layoutSinglesReview = mView.findViewById(R.id.layout_dine_conflict_reservation_review);
            DineReservationItemView cvSinglesOriginalReservationFirst = (DineReservationItemView) layoutSinglesReview
                    .findViewById(R.id.cv_singles_original_reservation);
            TextView tvReviewHeader = (TextView) layoutSinglesReview.findViewById(R.id.tv_dine_conflict_canceling_title);
            TextView tvReviewText = (TextView) layoutSinglesReview.findViewById(R.id.tv_dine_conflict_message_review);
            mReviewConflictView.setVisibility(View.VISIBLE);
            layoutSinglesReview.setVisibility(View.VISIBLE);
            tvReviewHeader.setText(R.string.dine_review_single_conflict_title);
            tvReviewText.setText(getString(R.string.dine_review_single_conflict_message,
                    mDineOriginalReservation.mDineFacility.name));
            cvSinglesOriginalReservationFirst.setRestaurantName(mDineOriginalReservation.mDineFacility.name);
            cvSinglesOriginalReservationFirst.setReservationFor(
                    mDineOriginalReservation.mDiningItem.getPartyMix().getNumberOfGuests(),
                    mDineOriginalReservation.mDiningItem.getMealPeriod());
            cvSinglesOriginalReservationFirst.setTag(mDineOriginalReservation);
            cvSinglesOriginalReservationFirst.setReservationAt(TimeUtility.getShortTimeFormatter().
                    format(mDineOriginalReservation.mDiningItem.getStartDateTime()));

            DineViewUtils.loadRoundedAvatarFromUrl(mDineOriginalReservation.mDineFacility.detailImageUrl,
                    getActivity(),
                    cvSinglesOriginalReservationFirst.getRestaurantImageView());
        }

        // Derives experience types from the original and the new meal periods. When
        // verifyExperienceTypeConflict returns false, the experience block below is shown.
        String experienceTypeReservation = DineFacilityUtils
                .getFacilityExperienceType(mDineModifiedReservationData.mOriginalMealPeriod);
        String experienceTypeNewReservation = DineFacilityUtils
                .getFacilityExperienceType(mDineModifiedReservationData.mNewMealPeriod);

        if (!DineConflictingReservationManager.verifyExperienceTypeConflict(experienceTypeReservation,
                experienceTypeNewReservation)) {

            View view = mReviewConflictView.findViewById(R.id.layout_dine_conflict_experience_review);
            TextView tvReviewHeader = (TextView) view.findViewById(R.id.tv_dine_conflict_canceling_title);
            TextView tvReviewText = (TextView) view.findViewById(R.id.tv_dine_conflict_message_review);
            DineReservationItemView cvSinglesOriginalReservationSecond = (DineReservationItemView) view
                    .findViewById(R.id.cv_singles_original_reservation);
            mReviewConflictView.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);

            tvReviewHeader.setText(R.string.dine_review_experience_conflict_title);
            String tvReviewTextStringFormat = getString(R.string.dine_review_experience_conflict_message,
                    experienceTypeReservation,
                    experienceTypeNewReservation);
            tvReviewText.setText(tvReviewTextStringFormat);
            // This card shows the reservation being modified, taken from the session presenter,
            // not the conflicting original.
            cvSinglesOriginalReservationSecond
                    .setRestaurantName(mDineReservationItemPresenter
                            .mDineFacility.name);
            cvSinglesOriginalReservationSecond.setTag(mDineReservationItemPresenter);
            cvSinglesOriginalReservationSecond.setReservationAt(TimeUtility.getShortTimeFormatter().
                    format(mDineReservationItemPresenter.mDiningItem.getStartDateTime()));
            cvSinglesOriginalReservationSecond.setExperienceType(experienceTypeReservation);

            DineViewUtils.loadRoundedAvatarFromUrl(mDineReservationItemPresenter.mDineFacility.detailImageUrl,
                    getActivity(),
                    cvSinglesOriginalReservationSecond.getRestaurantImageView());
        }

        // Records the screen state together with the item and the modified data.
        DineAnalyticsUtil.trackStateModifyReservation(analyticsHelper,
                "modification/dining/reviewconfirm",
                DineReviewAndConfirmFragment.class.getSimpleName(), mDiningReservationItem,
                mDineModifiedReservationData);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_dine_reservation_confirm_changes;
    }

    @Override
    protected final boolean showHeaderView() {
        return true;
    }

    @Override
    protected final String getHeaderTitle() {
        // The title depends only on whether a conflicting original reservation was passed.
        return mDineOriginalReservation != null ? getString(R.string.dine_conflict_just_a_moment)
                : getString(R.string.dine_review_and_confirm_title);
    }

    /**
     * Shows the blocker view over the screen.
     *
     * @param isWhiteLoader true to align the white loader to the bottom and fade the blocker,
     *                      false to show the blocker without fading.
     */
    private void displayBlocker(boolean isWhiteLoader) {
        // In the true branch the loader's parent must lay it out with RelativeLayout params, since
        // the cast otherwise fails. The loader is aligned to the bottom and the blocker is faded.
        if (isWhiteLoader) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    mView.findViewById(R.id.dine_white_loader).getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            DineViewUtils.fadeView(mBlockerView);
            mBlockerView.setVisibility(View.VISIBLE);
        } else {
            // The false branch restores the blocker with recoverView instead of fading it. Both
            // branches end with the blocker visible.
            DineViewUtils.recoverView(mBlockerView);
            mBlockerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Passes the original reservation's confirmation number only in the conflict case, otherwise
     * null. It is called from onActivityCreated and from the create-order banner's retry.
     */
    private void createDineOrder() {
        String confirmationNumber = mDineOriginalReservation == null ? null
                : mDineOriginalReservation.mDiningItem.getConfirmationNumber();
        dineBookingManager.createDineOrder(mDineModifiedReservationData.mSelectedTimeOffer, confirmationNumber);
    }

    //-------------------------------------------------------------------------
    //#region Event Listeners
    //-------------------------------------------------------------------------

    /**
     * Stores the created dine order or shows an error banner.
     *
     * @param event {@link DineBookingManager.CreateDineOrderEvent}
     */
    @Subscribe
    public void onCreateDineOrderEvent(DineBookingManager.CreateDineOrderEvent event) {
        // The blocker is hidden on both outcomes, so a failure leaves the screen usable behind the
        // banner.
        mBlockerView.setVisibility(View.GONE);
        if (event.success) {
            // Storing the order lets the checkbox stay checked and makes save and the terms link
            // work.
            mDineOrder = event.payload;
        } else {
            // The blue banner offers a refresh option. Its retry calls createDineOrder again
            // without showing the blocker.
            showBlueErrorBanner(getString(R.string.dine_error_service_banner_title),
                    getString(R.string.dine_error_transactional_banner_message), mErrorCreateDiningOrderListener,
                    ENABLE_REFRESH_OPTION);
        }
    }

    /**
     * Banner listener for a failed order creation. Retry repeats the request; dismiss slides the
     * button back from its top offset to 0 and makes it clickable when the slide ends.
     */
    private final ErrorBannerFragment.ErrorBannerListener mErrorCreateDiningOrderListener = new ErrorBannerFragment
            .ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
            createDineOrder();
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
            DineViewUtils.slideVertically(mSaveChangesButton, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Allow click again
                    mSaveChangesButton.setClickable(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }, mSaveChangesButton.getTop(), 0);
        }
    };

    /**
     * Updates the itinerary with the booked reservation or shows an error banner.
     *
     * @param event {@link DineBookingManager.UpdateDiningOrderAndBookEvent}
     */
    @Subscribe
    public void onBookDiningOrderEvent(DineBookingManager.UpdateDiningOrderAndBookEvent event) {
        // Pairs with disableDismissFlow at the save click and at the booking retry, and runs on
        // both outcomes.
        mBaseListener.enableDismissFlow();
        mBlockerView.setVisibility(View.GONE);
        if (event.success) {
            DLog.e("onBookDiningOrderEvent", "Dine Order Confirmed");
            DineAnalyticsUtil.trackStateDineConfirmation(analyticsHelper,
                    DineReviewAndConfirmFragment.class.getSimpleName(), mDiningReservationItem,
                    mDineModifiedReservationData);
            // Removes the conflicting original when there is one, otherwise the modified item
            // passed to the factory.
            DiningItem itemToRemove = mDineOriginalReservation == null ? modifiedDiningItem
                    : mDineOriginalReservation.mDiningItem;
            DiningItem updatedItem = mDiningReservationItem;
            // The rebuilt item is used only when both the session item and the modified data
            // exist; otherwise the session item is passed on unchanged.
            if (mDiningReservationItem != null && mDineModifiedReservationData != null) {
                int selectedPartySize = mDineModifiedReservationData.mSelectedPartySize;
                int numberOfGuests = mDiningReservationItem.getPartyMix().getNumberOfGuests();
                DiningItem.Builder builder = new DiningItem.Builder();
                if (mDineModifiedReservationData.mNewMealPeriod != null) {
                    builder.mealPeriod(mDineModifiedReservationData.mNewMealPeriod.getMealType());
                }
                // The party mix is kept when the guest count is unchanged, otherwise it becomes an
                // all-adult mix of the selected size. For example, 2 adults and 2 children with 4
                // selected keeps that mix, while 5 selected gives 5 adults.
                builder.startDateTime(mDineModifiedReservationData.getDateTimeOffer().getTime())
                        .partyMix(numberOfGuests == selectedPartySize ? mDiningReservationItem.getPartyMix()
                                : new PartyMix.Builder().adult(selectedPartySize).build());
                // The remaining fields are copied from the session item. The id is its
                // confirmation number with ";type=DINING" appended.
                builder.confirmationNumber(mDiningReservationItem.getConfirmationNumber())
                        .hasSpecialRequests(mDiningReservationItem.isHasSpecialRequests())
                        .hasAllergies(mDiningReservationItem.isHasAllergies())
                        .creditCardGuaranteed(mDiningReservationItem.isCreditCardGuaranteed())
                        .id(mDiningReservationItem.getConfirmationNumber().concat(";type=DINING"))
                        .type(mDiningReservationItem.getType()).manageable(mDiningReservationItem.isManageable())
                        .ownerId(mDiningReservationItem.getOwnerId()).guests(mDiningReservationItem.getGuests());
                builder.facilityName(mDiningReservationItem.getFacilityName())
                        .facilityId(mDiningReservationItem.getFacilityId())
                        .resortArea(mDiningReservationItem.getResortArea()).land(mDiningReservationItem.getLand())
                        .location(mDiningReservationItem.getLocation())
                        .setFacilityAvatarUrl(mDiningReservationItem.getFacilityAvatarUrl())
                        .links(mDiningReservationItem.getLinks());
                updatedItem = builder.build();
            }
            // Completion is signalled by UpdateItineraryItemEvent, which onItineraryItemUpdated
            // turns into navigation.
            mDineReservationDetailListener.updateItineraryItem(itemToRemove, updatedItem);
        } else {
            // The orange banner carries only retry and dismiss handling, through
            // mErrorBookDiningListener.
            showOrangeErrorBanner(getString(R.string.dine_error_service_banner_title),
                    getString(R.string.dine_error_transactional_banner_message), mErrorBookDiningListener);
        }
    }

    /**
     * Navigates to the dine landing once the itinerary item is updated.
     *
     * @param event {@link UpdateItineraryItemEvent}
     */
    @Subscribe
    public void onItineraryItemUpdated(UpdateItineraryItemEvent event) {
        // Navigates on every UpdateItineraryItemEvent received, without checking which item it
        // concerns.
        mDineReservationDetailListener.navigateToDineLandingUpdatingReservation();
    }

    /**
     * Banner listener for a failed booking. Retry repeats the save path's dismiss-flow lock and
     * booking call, but shows no blocker and no slide.
     */
    private final ErrorBannerFragment.ErrorBannerListener mErrorBookDiningListener = new ErrorBannerFragment
            .ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
            mBaseListener.disableDismissFlow();
            DineReservationItemPresenter reservationItemPresenter = mDineSession
                    .mDineReservationItemPresenter;
            dineBookingManager.updateDiningOrderAndBook(mDineModifiedReservationData.mSelectedPartySize,
                    reservationItemPresenter, mDineOrder);
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
            // The button was set to GONE after the save slide, so it must be visible before it
            // slides back from its top offset to 0.
            mSaveChangesButton.setVisibility(View.VISIBLE);
            DineViewUtils.slideVertically(mSaveChangesButton, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Allow click again
                    mSaveChangesButton.setClickable(true);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            }, mSaveChangesButton.getTop(), 0);
        }
    };
    //-------------------------------------------------------------------------
    //#endregion
    //-------------------------------------------------------------------------

}
