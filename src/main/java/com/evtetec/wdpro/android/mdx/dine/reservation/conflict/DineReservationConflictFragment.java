/*
 * Explains to the guest why a modified dining reservation cannot be kept, using one of two layouts
 * chosen by a type stored in the arguments. The first two newInstance overloads pass one or two
 * conflicting reservation presenters and select the reservation-conflict layout; the third passes
 * two experience names and an item to cancel and selects the experience-conflict layout.
 * onActivityCreated reads the activity's DineSession for the modified reservation, fills cards
 * through fillConflictCardData and wires clicks to the activity's DineReservationNavigation. With
 * two conflicts, tapping the modified card shows a warning and fades the second card until the
 * back key hides it again through onBackPressed.
 */
package com.evtetec.wdpro.android.mdx.dine.reservation.conflict;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.dine.activities.DineReservationActivity;
import com.evtetec.wdpro.android.mdx.dine.commons.BaseDineModsFragment;
import com.evtetec.wdpro.android.mdx.dine.commons.DineSession;
import com.evtetec.wdpro.android.mdx.dine.commons.DineViewUtils;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsUtil;
import com.evtetec.wdpro.android.mdx.dine.commons.components.DineReservationItemView;
import com.evtetec.wdpro.android.mdx.dine.commons.model.DineFacility;
import com.evtetec.wdpro.android.mdx.dine.commons.navigation.DineReservationNavigation;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.android.mdx.dine.reservation.common.DineFacilityUtils;
import com.evtetec.wdpro.android.mdx.dine.reservation.conflict.business.DineConflictingReservationManager;
import com.evtetec.wdpro.android.mdx.dine.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.wdpro.android.mdx.dine.reservation.modify.model.DineModifiedReservationData;
import com.evtetec.wdpro.android.mdx.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.model.dining.DiningItem;

public class DineReservationConflictFragment extends BaseDineModsFragment implements BaseActivity.BackKeyListener {

    /**
     * Argument key holding which of the two conflict constants below applies; onActivityCreated
     * switches on it.
     */
    private static final String DINE_CONFLICT_TYPE = "DINE_CONFLICT_TYPE";

    private static final String DINE_CONFLICT_RESERVATION_DETAILS = "DINE_CONFLICT_RESERVATION_DETAILS";

    /**
     * Present only when newInstance received a second presenter; its presence alone turns on
     * double-conflict mode.
     */
    private static final String DINE_DOUBLE_CONFLICT_RESERVATION_DETAILS = "DINE_DOUBLE_CONFLICT_RESERVATION_DETAILS";

    private static final String DINE_CONFLICT_ORIGINAL_EXPERIENCE = "DINE_CONFLICT_ORIGINAL_EXPERIENCE";

    private static final String DINE_CONFLICT_NEW_EXPERIENCE = "DINE_CONFLICT_NEW_EXPERIENCE";

    private static final String DINE_CONFLICT_ITEM = "DINE_CONFLICT_ITEM";

    /**
     * Type values start at 1, so a missing type, read as 0 by getInt, matches neither case and
     * neither layout's visibility or content is set.
     */
    private static final int CONFLICT_BETWEEN_RESERVATIONS = 1;

    private static final int CONFLICT_BETWEEN_EXPERIENCES = 2;

    /**
     * Taken from the hosting DineReservationActivity in onActivityCreated; the modified
     * reservation data, facility and dining item fields below are all read from it there.
     */
    private DineSession mDineSession;

    private View mScrollView;

    private View mModifiedReservationCardView;

    private View mOriginalReservationCardView;

    private View mSecondCardContainerView;

    private TextView mConflictOneHourMessageTextView;

    private View mConflictKeepChangesTextView;

    private TextView mSelectedReservationInfoTextView;

    private Button mExperienceConflictButton;

    private TextView mExperienceConflictTextView;

    private View mCardDividerView;

    private View mCardModifyDividerView;

    private LinearLayout mReservationConflictLayout;

    private LinearLayout mExperienceConflictLayout;

    private DineModifiedReservationData mDineModifiedReservationData;

    private DineFacility mFacilityModifiedReservation;

    private DineReservationItemView mModifiedReservationView;

    private DineReservationItemView mSingleConflictReservationView;

    private DineReservationItemView mDoubleConflictReservationView;

    /**
     * Presenter of the first conflicting reservation; navigateToReviewAndConfirm receives it when
     * the modified card is tapped without a second conflict.
     */
    DineReservationItemPresenter mDineFirstReservationConflictItem;

    private DineReservationItemPresenter mDineSecondReservationConflictItem;

    DineReservationNavigation mActionListener;

    /**
     * Set true once, when the second presenter is found; nothing in this class clears it, so every
     * later tap on the modified card shows the warning instead of navigating.
     */
    boolean mDoubleConflict;

    /**
     * Tracks whether the double-conflict warning is currently displayed, so onBackPressed knows
     * whether to hide it and consume the key.
     */
    private boolean mDoubleConflictCardSelected;

    DiningItem mDiningReservationItem;

    public static Fragment newInstance(DineReservationItemPresenter itemReservationPresenter) {

        Fragment fragment = new DineReservationConflictFragment();

        Bundle args = new Bundle();
        // Keys are put after setArguments; this works because the fragment keeps this same Bundle
        // instance, which getArguments returns later.
        fragment.setArguments(args);
        args.putSerializable(DINE_CONFLICT_RESERVATION_DETAILS, itemReservationPresenter);
        args.putInt(DINE_CONFLICT_TYPE, CONFLICT_BETWEEN_RESERVATIONS);

        return fragment;
    }

    public static Fragment newInstance(DineReservationItemPresenter itemReservationPresenter,
            DineReservationItemPresenter secondItemReservationPresenter) {

        Fragment fragment = new DineReservationConflictFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putSerializable(DINE_CONFLICT_RESERVATION_DETAILS, itemReservationPresenter);
        // The second presenter under its own key is what makes onActivityCreated treat this as a
        // double conflict; the type stays CONFLICT_BETWEEN_RESERVATIONS.
        args.putSerializable(DINE_DOUBLE_CONFLICT_RESERVATION_DETAILS, secondItemReservationPresenter);
        args.putInt(DINE_CONFLICT_TYPE, CONFLICT_BETWEEN_RESERVATIONS);

        return fragment;
    }

    public static Fragment newInstance(String originalExperience, String newExperience,
            DineConflictReservationItem itemToCancel) {
        Fragment fragment = new DineReservationConflictFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        args.putString(DINE_CONFLICT_ORIGINAL_EXPERIENCE, originalExperience);
        args.putString(DINE_CONFLICT_NEW_EXPERIENCE, newExperience);
        // The item to cancel is read back only when the experience-conflict button is tapped, not
        // when the view is built.
        args.putSerializable(DINE_CONFLICT_ITEM, itemToCancel);
        args.putInt(DINE_CONFLICT_TYPE, CONFLICT_BETWEEN_EXPERIENCES);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Delegates to the base class for the view; every lookup happens later in
        // onActivityCreated through getView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Rethrows a cast failure with a message naming the required interface, so a wrong host
        // activity fails here instead of at the first click.
        try {
            this.mActionListener = (DineReservationNavigation) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement DineReservationNavigation interface");
        }

        // Requires the host to also be a DineReservationActivity whose session and session
        // presenter are non-null.
        mDineSession = ((DineReservationActivity) getActivity()).mDineSession;
        mDineModifiedReservationData = mDineSession.mDineModifiedReservationData;
        mFacilityModifiedReservation = mDineSession.mDineReservationItemPresenter.mDineFacility;
        mDiningReservationItem = mDineSession.mDineReservationItemPresenter.mReservationItem;

        mScrollView = getView().findViewById(R.id.dine_conflict_scroll_view);
        mSelectedReservationInfoTextView = (TextView) getView().findViewById(R.id.dine_conflict_reservation_info);
        mReservationConflictLayout = (LinearLayout) getView().findViewById(R.id.dine_reservation_conflict_layout);
        mExperienceConflictLayout = (LinearLayout) getView().findViewById(R.id.dine_experience_conflict_layout);

        // The line naming the restaurant and selected time is set only when both the facility and
        // the modified data exist; otherwise the text view keeps its layout text.
        if (mFacilityModifiedReservation != null && mDineModifiedReservationData != null) {
            mSelectedReservationInfoTextView.setText(getString(R.string.dine_conflict_date_at_time,
                    mFacilityModifiedReservation.getName(), mDineModifiedReservationData.mSelectedTimeOffer
                            .getTimeToShow()));
        }

        setQuickReturnForSecondLevel(mToolbarView, mScrollView);

        if (getArguments() != null) {
            // getInt returns 0 for a missing key, which matches no case.
            switch (getArguments().getInt(DINE_CONFLICT_TYPE)) {
                case CONFLICT_BETWEEN_RESERVATIONS: {
                    mAnalyticsHelper.trackStateWithSTEM("tools/dining/conflict",
                            DineReservationConflictFragment.class.getSimpleName());
                    mReservationConflictLayout.setVisibility(View.VISIBLE);
                    mExperienceConflictLayout.setVisibility(View.GONE);

                    mModifiedReservationView = (DineReservationItemView) mReservationConflictLayout
                            .findViewById(R.id.dine_card_modified_conflict_reservation);
                    mConflictOneHourMessageTextView = (TextView) mReservationConflictLayout
                            .findViewById(R.id.tv_conflict_within_one_hour);
                    mSingleConflictReservationView = (DineReservationItemView) mReservationConflictLayout
                            .findViewById(R.id.dine_card_single_conflict_reservation);
                    mDoubleConflictReservationView = (DineReservationItemView) mReservationConflictLayout
                            .findViewById(R.id.dine_double_double_conflict_reservation);
                    mCardDividerView = mReservationConflictLayout.findViewById(R.id.fl_conflict_card_divider);
                    mCardModifyDividerView = mReservationConflictLayout.findViewById(R.id.fl_conflict_card_modify_divider);
                    mConflictKeepChangesTextView = mReservationConflictLayout.findViewById(R.id.tv_conflict_keep_changes);
                    mModifiedReservationCardView = mReservationConflictLayout.findViewById(R.id.cv_modified_reservation);
                    mOriginalReservationCardView = mReservationConflictLayout.findViewById(R.id.cv_original_reservation);
                    mSecondCardContainerView = mReservationConflictLayout.findViewById(R.id.rl_dine_conflict_second_card_container);

                    // The message is one string made of two resources. The first span styles the
                    // first resource's characters in bold and the second styles the rest; for
                    // example, with a 10-character first part and 30 characters in total, the
                    // spans cover 0 to 10 and 10 to 30.
                    String bold = getString(R.string.cta_get_fast_pass_plus);
                    String text = bold + getString(R.string.cta_link_dining);
                    Spannable spannable = new SpannableString(text);

                    spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.Avenir_Heavy_H3_D_Bold), 0,
                            bold.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.Avenir_Heavy_H3_D), bold.length(),
                            text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mConflictOneHourMessageTextView.setText(spannable, BufferType.SPANNABLE);

                    // With a double conflict the tap shows the warning instead of navigating;
                    // otherwise it continues to review and confirm with the first conflicting
                    // presenter.
                    mModifiedReservationCardView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public final void onClick(View v) {
                            // User should remove any other card, before keep this modified reservation
                            if (mDoubleConflict) {
                                displayDoubleConflictErrorMessage(true);
                            } else {
                                mActionListener.navigateToReviewAndConfirm(mDineFirstReservationConflictItem);
                            }

                        }

                    });

                    // Tapping the original reservation card leaves the flow for the dining landing
                    // screen; displayDoubleConflictErrorMessage makes this card unclickable while
                    // the warning is up.
                    mOriginalReservationCardView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public final void onClick(View v) {

                            mActionListener.navigateToDineLanding();

                        }
                    });

                    // Fills the single-conflict card and, inside fillConflictCardData, the
                    // modified reservation card as well.
                    if (getArguments().containsKey(DINE_CONFLICT_RESERVATION_DETAILS)) {

                        mDineFirstReservationConflictItem = (DineReservationItemPresenter) getArguments()
                                .getSerializable(
                                        DINE_CONFLICT_RESERVATION_DETAILS);

                        fillConflictCardData(mSingleConflictReservationView, mDineFirstReservationConflictItem);
                    }

                    // A second presenter shows the divider, turns on double-conflict mode and
                    // fills the second card; the modified card is filled again with identical
                    // data.
                    if (getArguments().containsKey(DINE_DOUBLE_CONFLICT_RESERVATION_DETAILS)) {

                        mDoubleConflict = true;
                        mCardDividerView.setVisibility(View.VISIBLE);
                        mDineSecondReservationConflictItem = (DineReservationItemPresenter) getArguments()
                                .getSerializable(
                                        DINE_DOUBLE_CONFLICT_RESERVATION_DETAILS);

                        fillConflictCardData(mDoubleConflictReservationView, mDineSecondReservationConflictItem);
                    }

                    break;
                }

                case CONFLICT_BETWEEN_EXPERIENCES:
                    mAnalyticsHelper.trackStateWithSTEM("modification/dining/experienceconflict",
                            DineReservationConflictFragment.class.getSimpleName());
                    mReservationConflictLayout.setVisibility(View.GONE);
                    mExperienceConflictLayout.setVisibility(View.VISIBLE);
                    mExperienceConflictTextView = (TextView) mExperienceConflictLayout
                            .findViewById(R.id.dine_conflict_change_experience_title);
                    mExperienceConflictButton = (Button) mExperienceConflictLayout
                            .findViewById(R.id.dine_cancel_conflict_change_experience_button);

                    // On tap, the item to cancel is read back from the arguments and handed, with
                    // the current dining item and the navigation listener, to
                    // DineConflictingReservationManager; then the experience-change action is
                    // tracked.
                    mExperienceConflictButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public final void onClick(View v) {
                            DineConflictReservationItem conflictReservationItem = (DineConflictReservationItem) getArguments()
                                    .getSerializable(DINE_CONFLICT_ITEM);
                            DineConflictingReservationManager.verifyConflictReservationItems(mActionListener,
                                    mDiningReservationItem, conflictReservationItem);

                            // Analytics Tracking.
                            DineAnalyticsUtil.trackDiningReservationAction(mAnalyticsHelper,
                                    DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_CONFIRM_EXPERIENCE_CHANGE);
                        }
                    });

                    // Both names are needed; if either key is missing the title keeps its layout
                    // text.
                    if (getArguments().containsKey(DINE_CONFLICT_ORIGINAL_EXPERIENCE) && getArguments().
                            containsKey(DINE_CONFLICT_NEW_EXPERIENCE)) {
                        String originalExperience = getArguments().getString(DINE_CONFLICT_ORIGINAL_EXPERIENCE);
                        String newExperience = getArguments().getString(DINE_CONFLICT_NEW_EXPERIENCE);

                        // Builds original name, connector, new name and trailing text, then
                        // alternates bold and regular spans over them. For example, an original
                        // name of 6 characters and a connector of 5 give pos 11; a new name of 4
                        // characters is bold from 11 to 15, and 15 to the end is regular.
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(originalExperience);
                        buffer.append(getString(R.string.dine_conflict_and));
                        // Start of the new experience, remembered to style it below
                        int pos = buffer.length();

                        buffer.append(newExperience);
                        buffer.append(getString(R.string.dine_conflict_same_time));

                        Spannable spannable = new SpannableString(buffer.toString());

                        spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.Avenir_Heavy_H3_D_Bold), 0,
                                originalExperience.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.Avenir_Heavy_H3_D),
                                originalExperience.length(), pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.Avenir_Heavy_H3_D_Bold), pos,
                                newExperience.length() + pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spannable.setSpan(new TextAppearanceSpan(getActivity(), R.style.Avenir_Heavy_H3_D), newExperience.length() + pos,
                                buffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        mExperienceConflictTextView.setText(spannable, BufferType.SPANNABLE);
                    }
                    break;
            }
        }
    }

    @Override
    protected final boolean showHeaderView() {
        return true;
    }

    @Override
    protected final String getHeaderTitle() {
        return getString(R.string.dine_conflict_just_a_moment);
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_mdx_dine_reservation_conflict;
    }

    /*
     * Fills the information for the modified reservation card and the given conflicting reservation card.
     */
    private void fillConflictCardData(
            DineReservationItemView cardReservationView, DineReservationItemPresenter dineReservationItemPresenter) {

        // The modified reservation card is filled from the session's modified data and facility,
        // so every call rewrites it identically; only the card passed in differs.
        mModifiedReservationView.setReservationAt(mDineModifiedReservationData.mSelectedTimeOffer.getTimeToShow());
        String mealPeriod = DineFacilityUtils.getFacilityMealType(mDineModifiedReservationData.mNewMealPeriod);
        mModifiedReservationView.setReservationFor(mealPeriod, mDineModifiedReservationData.mSelectedPartySize);
        mModifiedReservationView.setRestaurantName(mFacilityModifiedReservation.getName());
        // Experience type is set only when the facility lists meal periods; otherwise that field
        // is left as it was.
        if (!CollectionsUtils.isNullOrEmpty(mFacilityModifiedReservation.mMealPeriods)) {
            final String experienceType = DineFacilityUtils.getExperienceTypesString(getContext(),
                    mFacilityModifiedReservation);
            mModifiedReservationView.setExperienceType(experienceType);
        }

        final ImageView restaurantImageView = mModifiedReservationView.getRestaurantImageView();
        DineViewUtils.loadRoundedAvatarFromUrl(mFacilityModifiedReservation.getDetailImageUrl(), getActivity(),
                restaurantImageView);

        // The conflicting card takes name, meal period, guest count and start time from the dining
        // item, but its image and experience types from the presenter's facility.
        final DineFacility facility = dineReservationItemPresenter.mDineFacility;
        final DiningItem reservationItem = dineReservationItemPresenter.mReservationItem;

        cardReservationView.setVisibility(View.VISIBLE);
        cardReservationView.setRestaurantName(reservationItem.getFacilityName());

        final String mealPeriodForReservationItemPresenter = reservationItem.getMealPeriod();
        final int numberOfGuests = reservationItem.getPartyMix().getNumberOfGuests();
        cardReservationView.setReservationFor(mealPeriodForReservationItemPresenter, numberOfGuests);

        // Stores the presenter on the card view as its tag.
        cardReservationView.setTag(dineReservationItemPresenter);

        if (!CollectionsUtils.isNullOrEmpty(dineReservationItemPresenter.mDineFacility.mMealPeriods)) {
            final String experienceType = DineFacilityUtils.getExperienceTypesString(getContext(),
                    dineReservationItemPresenter.mDineFacility);
            cardReservationView.setExperienceType(experienceType);
        }

        // Start time is formatted with the shared short time formatter, unlike the modified card,
        // which uses the offer's ready-made display string.
        final String selectedTime = TimeUtility.getShortTimeFormatter().format(reservationItem.getStartDateTime());
        cardReservationView.setReservationAt(selectedTime);

        final ImageView restaurantImageViewSingleConflictCard = cardReservationView.getRestaurantImageView();
        DineViewUtils.loadRoundedAvatarFromUrl(facility.getDetailImageUrl(), getActivity(),
                restaurantImageViewSingleConflictCard);
    }

    /**
     * Display a message which is shown in case of double conflict and impose user to remove a card (if on of them, or
     * both) to be able to proceed.
     */
    final void displayDoubleConflictErrorMessage(boolean display) {

        // One flag drives every effect: true shows the warning text and divider, stops the
        // original card accepting taps and passes the second card container to fadeView with 0.3;
        // false hides the text and divider, makes the card clickable again and calls recoverView
        // on the container.
        mConflictKeepChangesTextView.setVisibility(display ? View.VISIBLE : View.GONE);
        mCardModifyDividerView.setVisibility(display ? View.VISIBLE : View.GONE);
        mOriginalReservationCardView.setClickable(!display);
        // Remembered so onBackPressed can undo this state.
        mDoubleConflictCardSelected = display;

        if (display) {
            DineViewUtils.fadeView(mSecondCardContainerView, 0.3f);
        } else {
            DineViewUtils.recoverView(mSecondCardContainerView);
        }

    }

    @Override
    public final boolean onBackPressed() {

        // Returns true only when the warning was showing and has just been hidden; otherwise it
        // returns false and this fragment does not handle the back press.
        boolean consumed = false;

        if (mDoubleConflictCardSelected) {
            displayDoubleConflictErrorMessage(false);
            consumed = true;
        }

        return consumed;
    }
}
