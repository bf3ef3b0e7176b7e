/*
 * Shows the experience-type conflict message for a modified dining reservation and lets the user
 * confirm the change. newInstance puts the original and new experience-type names and a
 * serializable DineConflictReservationItem into the arguments; onActivityCreated reads those and
 * the host's DineSession. It fills a selection line from the session's facility and chosen time
 * offer, builds the styled message, and tracks an analytics state. The confirm button hands the
 * listener, the reservation item and the stored conflict item to
 * DineConflictingReservationManager.verifyConflictReservationItems and logs a confirm action.
 */
package com.evtetec.wdpro.dine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dine.listener.DineReservationDetailListener;
import com.evtetec.wdpro.dine.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.model.DineModifiedReservationData;
import com.evtetec.wdpro.dine.model.DineSession;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.service.manager.DineConflictingReservationManager;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.DineAnalyticsConstants;
import com.evtetec.wdpro.dine.util.DineAnalyticsUtil;
import com.evtetec.wdpro.service.model.dining.DiningItem;

/**
 * Fragment class for resume the experience conflict
 */
public class DineReservationExperienceTypeConflictFragment extends DineBaseFragment {

  /**
   * Argument keys for the original experience name, the new experience name and the conflict item;
   * onActivityCreated requires the two name keys to be present.
   */
  private static final String DINE_CONFLICT_ORIGINAL_EXPERIENCE = "DINE_CONFLICT_ORIGINAL_EXPERIENCE";

  private static final String DINE_CONFLICT_NEW_EXPERIENCE = "DINE_CONFLICT_NEW_EXPERIENCE";

  private static final String DINE_CONFLICT_ITEM = "DINE_CONFLICT_ITEM";

  private LinearLayout mReservationConflictLayout;
  private LinearLayout mExperienceConflictLayout;
  private Button mExperienceConflictButton;
  private TextView mExperienceConflictTextView;
  private View mScrollView;
  private TextView mSelectedReservationInfoTextView;

  DineReservationDetailListener mActionListener;
  private DineModifiedReservationData mDineModifiedReservationData;
  private DineSession mDineSession;

  private DiningFacility mFacilityModifiedReservation;
  DiningItem mDiningReservationItem;

  /**
   * Creates a new instance of a {@link DineReservationExperienceTypeConflictFragment}
   * @param originFExperienceType original experience type name
   * @param newFacilityExperienceType new experience type name
   * @param conflictReservationItem conflict reservation item
   * @return {@link Fragment}
   */
  public static Fragment newInstance(String originFExperienceType,
      String newFacilityExperienceType, DineConflictReservationItem conflictReservationItem) {

    // The bundle is attached before it is filled; the values are put into that same bundle object
    // afterward.
    Fragment evaluateDiningReservationFragment = new DineReservationExperienceTypeConflictFragment();
    Bundle bundle = new Bundle();
    evaluateDiningReservationFragment.setArguments(bundle);
    bundle.putString(DINE_CONFLICT_ORIGINAL_EXPERIENCE, originFExperienceType);
    bundle.putString(DINE_CONFLICT_NEW_EXPERIENCE, newFacilityExperienceType);
    bundle.putSerializable(DINE_CONFLICT_ITEM, conflictReservationItem);

    return evaluateDiningReservationFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @SuppressWarnings("PMD.AvoidDuplicateLiterals")
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    try {
      // Rethrows the cast failure with a message naming the required interface; the session is
      // then read through the same activity.
      this.mActionListener = (DineReservationDetailListener) getActivity();
    } catch (ClassCastException e) {
      throw new ClassCastException("Activity must implement DineReservationNavigation interface");
    }

    mDineSession = ((DineReservationDetailListener) getActivity()).getDineSession();

    mDineModifiedReservationData =  mDineSession.mDineModifiedReservationData;
    mFacilityModifiedReservation = mDineSession.mDineReservationItemPresenter.mDineFacility;
    mDiningReservationItem = mDineSession.mDineReservationItemPresenter.mDiningItem;

    mScrollView = getView().findViewById(R.id.dine_conflict_scroll_view);

    // Selected restaurant info
    mSelectedReservationInfoTextView = (TextView)getView().findViewById(R.id.tv_dine_conflict_selection);

    mReservationConflictLayout = (LinearLayout) getView().findViewById(R.id.layout_dine_conflict_reservation);
    mExperienceConflictLayout = (LinearLayout) getView().findViewById(R.id.layout_dine_conflict_experience);

    // The selection line is filled only when both the facility and the modified data exist, using
    // the facility name and the chosen offer's display time.
    if((mFacilityModifiedReservation != null) && (mDineModifiedReservationData != null)){

      mSelectedReservationInfoTextView.setText(getString(
          R.string.dine_conflict_message_selection,
          mFacilityModifiedReservation.name,
          mDineModifiedReservationData.mSelectedTimeOffer.getTimeToShow(getContext())));
    }

    Bundle args = getArguments();
    // Both experience names must be supplied, which newInstance does. A fragment built another way
    // fails here before analytics or view setup.
    if (!args.containsKey(DINE_CONFLICT_ORIGINAL_EXPERIENCE) || !args.containsKey(DINE_CONFLICT_NEW_EXPERIENCE)) {
      throw new IllegalStateException("DINE_CONFLICT_ORIGINAL_EXPERIENCE and DINE_CONFLICT_NEW_EXPERIENCE must be set");
    }

    analyticsHelper.trackStateWithSTEM("modification/dining/experienceconflict",
        DineReservationExperienceTypeConflictFragment.class.getSimpleName());

    // Experience Conflict
    mReservationConflictLayout.setVisibility(View.GONE);
    mExperienceConflictLayout.setVisibility(View.VISIBLE);

    mExperienceConflictTextView = (TextView) mExperienceConflictLayout.findViewById(R.id.textview_dine_experience_conflict);

    mExperienceConflictButton = (Button) mExperienceConflictLayout.findViewById(R.id.button_dine_experience_conflict);
    mExperienceConflictButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The conflict item is read from the arguments at click time, not stored in a field.
        Bundle args = getArguments();
        DineConflictReservationItem item = (DineConflictReservationItem) args.getSerializable(DINE_CONFLICT_ITEM);
        DineConflictingReservationManager.verifyConflictReservationItems(mActionListener, mDiningReservationItem, item);

        DineAnalyticsUtil.trackDiningReservationAction(analyticsHelper, DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_CONFIRM_EXPERIENCE_CHANGE);
      }
    });

    String orignalFacilityExperienceType = getArguments().getString(DineReservationExperienceTypeConflictFragment.DINE_CONFLICT_ORIGINAL_EXPERIENCE);
    String newFacilityExperienceType = getArguments().getString(DineReservationExperienceTypeConflictFragment.DINE_CONFLICT_NEW_EXPERIENCE);

    // The message is built as original name + part1 + new name + part2. newExperienceOffset marks
    // where the new name starts, taken after part1 is appended.
    StringBuffer fullString = new StringBuffer();
    fullString.append(orignalFacilityExperienceType);
    fullString.append(getString(R.string.dine_resume_experience_conflict_message_part1));
    int newExperienceOffset = fullString.length();
    fullString.append(newFacilityExperienceType);
    fullString.append(getString(R.string.dine_resume_experience_conflict_message_part2));

    Spannable spanText = new SpannableString(fullString.toString());

    // Four adjoining spans style the two names bold and the connecting text regular. For example,
    // a 6-char original and a 10-char part1 give an offset of 16. A 5-char new name is then bold
    // over 16–21, and regular runs from 21 to the end.
    spanText.setSpan(new TextAppearanceSpan(getActivity(), R.style.Avenir_Heavy_H3_D_Bold), 0, orignalFacilityExperienceType.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanText.setSpan(new TextAppearanceSpan(getActivity(), R.style.Avenir_Heavy_H3_D), orignalFacilityExperienceType.length(), newExperienceOffset, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanText.setSpan(new TextAppearanceSpan(getActivity(), R.style.Avenir_Heavy_H3_D_Bold), newExperienceOffset, newExperienceOffset + newFacilityExperienceType.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanText.setSpan(new TextAppearanceSpan(getActivity(), R.style.Avenir_Heavy_H3_D), newExperienceOffset + newFacilityExperienceType.length(), fullString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    // The text is set as SPANNABLE so the styling spans stay attached.
    mExperienceConflictTextView.setText(spanText, TextView.BufferType.SPANNABLE);

  }

  @Override
  protected boolean showHeaderView() {
    return true;
  }

  @Override
  protected String getHeaderTitle() {
    return getString(R.string.dine_conflict_just_a_moment);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_dine_reservation_conflict;
  }
}
