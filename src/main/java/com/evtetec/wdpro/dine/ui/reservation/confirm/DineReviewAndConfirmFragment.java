/*
 * Shows the review-and-confirm screen for a changed dining reservation and drives its booking
 * through the host activity. When the activity is created, it reads the reservation, modification
 * and facility data from the host's DineSession, fills the views and asks the host to create a
 * dining order while an input blocker covers the screen. The Otto @Subscribe handlers receive the
 * created order and the booking result. The save button can only be enabled once an order exists
 * and the policy box is ticked; a tap hides the button and asks the host to update the order and
 * book it. When built with a conflicting reservation, the screen also shows that reservation and
 * passes its confirmation number into order creation.
 */
package com.evtetec.wdpro.dine.ui.reservation.confirm;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.activities.DineReservationActivity;
import com.evtetec.wdpro.dine.ui.commons.DineBaseFragment;
import com.evtetec.wdpro.dine.ui.commons.DineSession;
import com.evtetec.wdpro.dine.ui.commons.DineViewUtils;
import com.evtetec.wdpro.dine.ui.commons.components.DineReservationItemView;
import com.evtetec.wdpro.dine.ui.commons.navigation.DineReservationDetailListener;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.reservation.modify.model.DineModifiedReservationData;
import com.evtetec.wdpro.dine.ui.restaurant.menu.common.ViewHolder;
import com.evtetec.wdpro.dine.ui.util.StringUtility;
import com.evtetec.wdpro.dine.ui.util.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.squareup.otto.Subscribe;

import android.animation.Animator;

/**Review Changes Screen &  Confirm Changes Screen*/
public final class DineReviewAndConfirmFragment extends DineBaseFragment {
    public static Fragment newInstance() {
        return new DineReviewAndConfirmFragment();
    }

    /**
     * Used for the conflict flow: the conflicting reservation is stored serializable in the
     * arguments and read back in onActivityCreated, which switches the title, shows the conflict
     * section and sends its confirmation number with the order request.
     */
    public static Fragment newInstance(DineReservationItemPresenter dineReservationConflictItem) {
        DineReviewAndConfirmFragment fragment = new DineReviewAndConfirmFragment();
        Bundle args = new Bundle();
        args.putSerializable(DINE_ORIGINAL_RESERVATION, dineReservationConflictItem);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Bundle key for the conflicting reservation; the no-argument factory leaves it absent, so
     * mDineOriginalReservation stays null.
     */
    private static final String DINE_ORIGINAL_RESERVATION = "DINE_ORIGINAL_RESERVATION";
    /**
     * Phrase searched for in the agreement text to find where the clickable link starts; the
     * localized string must contain it exactly.
     */
    private static final String GUEST_POLICIES = "Guest Policies";

    /**
     * Package-private so the anonymous listeners below can reach them; mDineOrder stays null until
     * a successful CreateDiningOrderEvent arrives, and most actions check it first.
     */
    CheckBox mAgreeGuestPolicyCheckbox;
    View mSaveChangesButton;

    DiningOrder mDineOrder;
    private DineReservationDetailListener mActionListener;
    OnReviewAndConfirmListener mOnReviewAndConfirmListener;

    public interface OnReviewAndConfirmListener {
        void onUpdateOrderAndBook(DiningOrder dineOrder);
        void onCreateDiningOrder(String offerLink, String confirmationNumber);
    }

    private View mBlockerView;
    private ScrollView mConfirmChangesDetailScrollView;
    private TextView mCreditCardTextView, mConfirmEmailTextView, mConfirmTelephoneTextView;
    private TextView mReservationDayTextView, mReservationDateTextView, mRestaurantNameTextView, mRestaurantParkTextView,
            mRestaurantLocationTextView, mLunchTimeTextView, mLunchMembersSizeTextView, mConfirmationNumberTextView,
            mPrimaryContactTextView, mAgreeGuestPolicies;
    private ImageView mCreditCardTypeImageView, mReservationFacilityImageView;

    private DineReservationItemPresenter mDineReservationItemPresenter;
    private DiningItem mDiningReservationItem;
    private DineModifiedReservationData mDineModifiedReservationData;
    private DiningFacility mDineFacility;

    // original reservation
    private DineReservationItemPresenter mDineOriginalReservation;
    private View mReviewConflictView;
    private DineReservationItemView mOriginalReservationView;
    private TextView mConflictMessageTextView;

    /**
     * Retry on a failed order creation sends the same create request again; dismissing does
     * nothing, so mDineOrder stays null and the save button stays disabled.
     */
    private final ErrorBannerFragment.ErrorBannerListener mErrorCreateDiningOrderListener
            = new ErrorBannerFragment.ErrorBannerListener() {

        @Override
        public void onErrorBannerRetry(String errorCode) {
            createDineOrder();
        }

        @Override
        public void onErrorBannerDismiss(String errorCode) {
        }
    };

    /**
     * Retry resubmits the same order while the button stays hidden; dismiss puts back the button
     * that disappearDown slid away, by resetting its translation and making it visible.
     */
    private final ErrorBannerFragment.ErrorBannerListener mErrorBookDiningListener
            = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String tag) {
            mOnReviewAndConfirmListener.onUpdateOrderAndBook(mDineOrder);
        }

        @Override
        public void onErrorBannerDismiss(String tag) {
            mSaveChangesButton.setTranslationY(0f);
            mSaveChangesButton.setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected boolean showHeaderView() {
        return true;
    }

    @Override
    protected String getHeaderTitle() {
        // The conflict flow (an original reservation passed in) gets the review-and-confirm title;
        // a plain modification gets the confirm-changes title.
        return mDineOriginalReservation != null ?
                getString(R.string.dine_review_and_confirm_title) : getString(R.string.dine_confirm_changes);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dine_reservation_confirm_changes;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);

        mBlockerView = result.findViewById(R.id.fl_blocker_view);

        mConfirmChangesDetailScrollView = (ScrollView) result.findViewById(R.id.sv_reservation_details_screen_container);

        mSaveChangesButton = result.findViewById(R.id.btn_save_changes);

        mReservationDayTextView = (TextView) result.findViewById(R.id.tv_dine_reservation_day);
        mReservationDateTextView = (TextView) result.findViewById(R.id.tv_dine_reservation_date);
        mRestaurantNameTextView = (TextView) result.findViewById(R.id.tv_dine_restaurant_name);
        mRestaurantParkTextView = (TextView) result.findViewById(R.id.tv_dine_restaurant_park);
        mRestaurantLocationTextView = (TextView) result.findViewById(R.id.tv_dine_restaurant_location);
        mLunchTimeTextView = (TextView) result.findViewById(R.id.tv_dine_lunch_time);
        mLunchMembersSizeTextView = (TextView) result.findViewById(R.id.tv_dine_lunch_members_size);
        mConfirmationNumberTextView = (TextView) result.findViewById(R.id.tv_confirmation_number);
        mAgreeGuestPolicies = (TextView) result.findViewById(R.id.tv_agree_guest_policies);
        mPrimaryContactTextView = (TextView) result.findViewById(R.id.tv_primary_contact);
        mCreditCardTypeImageView = (ImageView) result.findViewById(R.id.iv_credit_card_type);
        mConfirmEmailTextView = (TextView) result.findViewById(R.id.tv_confirm_email);
        mCreditCardTextView = (TextView) result.findViewById(R.id.tv_confirm_credit_card);
        mConfirmTelephoneTextView = (TextView) result.findViewById(R.id.tv_confirm_telephone);
        mReservationFacilityImageView = (ImageView) result.findViewById(R.id.iv_dine_reservation_image);
        mAgreeGuestPolicyCheckbox = (CheckBox) result.findViewById(R.id.chk_agree_guest_policies);

        // conflict in this page
        mReviewConflictView = result.findViewById(R.id.fl_review_and_confirm_conflict);
        mOriginalReservationView = (DineReservationItemView) result.findViewById(R.id.cv_singles_original_reservation);
        mConflictMessageTextView = (TextView) result.findViewById(R.id.tv_dine_conflict_message_review);


        // swallow clicks while the blocker is shown
        mBlockerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // If no order exists yet, any tick is undone at once, which keeps the save button from
        // being enabled before there is something to book.
        mAgreeGuestPolicyCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mDineOrder != null) {
                    mSaveChangesButton.setEnabled(isChecked);
                } else {
                    mAgreeGuestPolicyCheckbox.setChecked(false);

                }
            }
        });

        mSaveChangesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onClick(View v) {

                // The blocker is shown and the button animates out before the book request goes
                // out; the request is sent at once, not after the animation ends.
                if(mDineOrder != null) {
                    // display a transparent view on top of everything
                    displayBlocker(true);
                    DineViewUtils.disappearDown(mSaveChangesButton, new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The button is only hidden once the animation ends; the dismiss
                            // handler of mErrorBookDiningListener reverses this.
                            mSaveChangesButton.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    mOnReviewAndConfirmListener.onUpdateOrderAndBook(mDineOrder);
                } else
                {
                    DLog.d("mDineOrder cannot be null");
                }
            }


       });

        return result;
    }

    @Override
    @SuppressWarnings("ResourceType")
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement both listener interfaces; otherwise attaching throws, so every
        // later call on mActionListener or mOnReviewAndConfirmListener can assume they are set.
        if (context instanceof DineReservationDetailListener) {
            mActionListener = (DineReservationDetailListener) context;
        } else {
            throw new IllegalStateException("Activity must implement DineReservationDetailListener");
        }
        if (context instanceof OnReviewAndConfirmListener) {
            mOnReviewAndConfirmListener = (OnReviewAndConfirmListener) context;
        } else {
            throw new IllegalStateException("Activity must implement OnReviewAndConfirmListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Check the original reservation data
        if (getArguments() != null && getArguments().containsKey(DINE_ORIGINAL_RESERVATION)) {
            // Null when the fragment came from the no-argument factory; getHeaderTitle,
            // createDineOrder and the conflict section below all branch on this.
            mDineOriginalReservation = (DineReservationItemPresenter) getArguments().get(DINE_ORIGINAL_RESERVATION);
        }

        // Save initial reservation data
        DineSession dineSession =  ((DineReservationActivity) getActivity()).mDineSession;
        mDineReservationItemPresenter = dineSession.mDineReservationItemPresenter;
        mDiningReservationItem = mDineReservationItemPresenter.mDiningItem;
        mDineModifiedReservationData = dineSession.mDineModifiedReservationData;
        mDineFacility = mDineReservationItemPresenter.mDineFacility;

        // block input until the dining order is created
        displayBlocker(false);

        // Create Dining Order
        createDineOrder();
        // Starts from the checkbox's current state; the checkbox listener then keeps the button in
        // step with it.
        mSaveChangesButton.setEnabled(mAgreeGuestPolicyCheckbox.isChecked());

        // Title Date and facility information
        mReservationDayTextView.setText(String.format("%s,", TimeUtility.getPresentationDayName(mDineModifiedReservationData.mSelectedDate.getTime())));
        mReservationDateTextView.setText(TimeUtility.getShortMonthDateFormatter().format(mDineModifiedReservationData.mSelectedDate.getTimeInMillis()));
        mRestaurantNameTextView.setText(mDiningReservationItem.getFacilityName());
        mRestaurantParkTextView.setText(mDiningReservationItem.getLand());
        mRestaurantLocationTextView.setText(mDiningReservationItem.getLocation());

        // What time selected
        mLunchTimeTextView.setText(mDineModifiedReservationData.mSelectedTimeOffer.getTimeToShow());

        // Confirmation number information
        mConfirmationNumberTextView.setText(mDiningReservationItem.getConfirmationNumber());
        mConfirmEmailTextView.setText(mDineReservationItemPresenter.mOwnerEmail);

        // contact details information
        mLunchMembersSizeTextView.setText(String.valueOf(mDineModifiedReservationData.mSelectedPartySize));
        mConfirmTelephoneTextView.setText(PhoneNumberUtils.formatNumber(mDineReservationItemPresenter.mOwnerPhone));
        mPrimaryContactTextView.setText(mDineReservationItemPresenter.getReservationOwnerName());
        mCreditCardTextView.setText(mDineReservationItemPresenter.mCardNumber);
        // The card-type image is always set to the same drawable; the card number itself comes
        // from the presenter.
        mCreditCardTypeImageView.setImageResource(R.drawable.mickeydefault);
        TextView tvReservationForHint = ViewHolder.get(getView(), R.id.tv_dine_meal_period_detail_header);
        // The header only gets the formatted reservation_for text when a meal period exists;
        // otherwise it keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(mDiningReservationItem.getMealPeriod())) {
            tvReservationForHint.setText(String.format(getResources().getString(R.string.reservation_for),
                    mDiningReservationItem.getMealPeriod()));
        }

        String guestPolicies =  getString(R.string.dine_read_agree_policies);
        SpannableString ss = new SpannableString(guestPolicies);
        // The link covers everything from the first occurrence of the phrase to the end of the
        // text: for a 40-character string where the phrase starts at index 26, characters 26 to 39
        // become clickable.
        int guestPoliciesStartIdx = guestPolicies.indexOf(GUEST_POLICIES);
        int guestPoliciesEndIdx = guestPolicies.length();
        ss.setSpan(new GuestPoliciesURLSpan(), guestPoliciesStartIdx, guestPoliciesEndIdx, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A ClickableSpan only gets taps when the TextView has a link movement method, so the link
        // works only if the view allows links.
        if (mAgreeGuestPolicies.getLinksClickable()) {
            mAgreeGuestPolicies.setMovementMethod(LinkMovementMethod.getInstance());
        }
        mAgreeGuestPolicies.setText(ss);


        // set default image
        DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, getActivity(), mReservationFacilityImageView);
        // Show the facility image details
        if(mDineFacility != null && !StringUtility.isEmpty(mDineFacility.detailImageUrl)) {
            DineViewUtils.loadRoundedImageFromUrl(mDineFacility.detailImageUrl, getActivity(), mReservationFacilityImageView);
        }

        // conflict in this page
        if(mDineOriginalReservation != null) {
            mReviewConflictView.setVisibility(View.VISIBLE);
            // The conflict section describes the original reservation: its facility name in the
            // message, its party size, meal period and start time in the card, and its image or
            // the default avatar.
            mConflictMessageTextView.setText(getString(R.string.dine_review_single_conflict_message, mDineOriginalReservation.mDineFacility.name));
            mOriginalReservationView.setRestaurantName(mDineOriginalReservation.mDineFacility.name);
            mOriginalReservationView.setReservationFor(mDineOriginalReservation.mDiningItem.getPartyMix().getNumberOfGuests(),
                    mDineOriginalReservation.mDiningItem.getMealPeriod());
            // The original reservation presenter is kept as the view's tag, attaching the data
            // object to the card.
            mOriginalReservationView.setTag(mDineOriginalReservation);
            String reservationTime = TimeUtility.getShortTimeFormatter().format(mDineOriginalReservation.mDiningItem.getStartDateTime());
            mOriginalReservationView.setReservationAt(reservationTime);
            String imageUrl = mDineOriginalReservation.mDineFacility.detailImageUrl;
            if (!TextUtils.isEmpty(imageUrl)) {
                DineViewUtils.loadRoundedImageFromUrl(imageUrl, getActivity(), mOriginalReservationView.getRestaurantImageView());
            } else {
                DineViewUtils.loadRoundedImageFromDrawable(R.drawable.default_avatar, getActivity(), mOriginalReservationView.getRestaurantImageView());
            }
        }



        setQuickReturnScrollListener(mSnowballHeader, mConfirmChangesDetailScrollView);
    }

    void displayBlocker(boolean blocking) {
        // Both branches leave the blocker visible, so it keeps swallowing clicks; the only
        // difference is that true calls fadeView and false calls recoverView. Only the event
        // handlers set it to GONE.
        if (blocking) {
            DineViewUtils.fadeView(mBlockerView);
            mBlockerView.setVisibility(View.VISIBLE);
        } else {
            DineViewUtils.recoverView(mBlockerView);
            mBlockerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Taps on the policies link do nothing until an order with terms and conditions exists; then
     * the host navigates to the terms screen with them.
     */
    private final class GuestPoliciesURLSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            if (mDineOrder != null && mDineOrder.getTermsAndConditions() != null) {
                mActionListener.navigateToTermsAndConditions(mDineOrder.getTermsAndConditions());
            }
        }
    }

    private void createDineOrder() {
        // The confirmation number is null for a plain modification and the original reservation's
        // number in the conflict flow; the selected time offer's link identifies the slot.
        String confirmationNumber = mDineOriginalReservation == null ? null : mDineOriginalReservation.mDiningItem.getConfirmationNumber();
        mOnReviewAndConfirmListener.onCreateDiningOrder(
                mDineModifiedReservationData.mSelectedTimeOffer.mLink,
                confirmationNumber);
    }

    @Subscribe
    public void onDiningOrderCreatedEvent(DineBookingManager.CreateDiningOrderEvent event) {
        // The blocker is removed on success and failure alike; on success the order is stored, and
        // it enables the checkbox and save button and feeds the policies link.
        mBlockerView.setVisibility(View.GONE);
        if (event.success) {
            mDineOrder = event.payload;
        } else {
            showErrorBanner(getString(R.string.dine_error_create_order),
                    mErrorCreateDiningOrderListener, ENABLE_REFRESH_OPTION);
        }
    }


    @Subscribe
    public void onDiningOrderSubmittedEvent(DineBookingManager.UpdateDiningOrderAndBookEvent event) {
        mBlockerView.setVisibility(View.GONE);
        // A successful booking returns to the dine landing screen; a failure shows a banner whose
        // retry resubmits mDineOrder.
        if (event.success) {
            DLog.e("onDiningOrderSubmittedEvent", "Dine Order Confirmed");
            mActionListener.navigateToDineLanding();
        } else {
            showErrorBanner(getString(R.string.dine_error_saving_changes),
                    mErrorBookDiningListener, ENABLE_REFRESH_OPTION);
        }
    }
}
