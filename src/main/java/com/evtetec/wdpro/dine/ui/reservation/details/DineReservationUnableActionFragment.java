/*
 * Shows a message screen saying a reservation action could not be done, with the assistance phone
 * number to call. The factory methods put an action-type code into the arguments bundle, and for
 * cancel flows also a serialized reservation presenter. onCreate injects the configuration and
 * reads both values back. onCreateView and getHeaderTitle then switch on that code to pick the
 * texts, the visibility of the policy and description views, and the title. The cancel cases also
 * send analytics from onActivityCreated and from a touch listener on the call text.
 */
package com.evtetec.wdpro.dine.ui.reservation.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.DiningComponentProvider;
import com.evtetec.wdpro.dine.ui.DiningConfiguration;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.commons.DineBaseFragment;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.utils.DineAnalyticsUtil;

import javax.inject.Inject;

/**
 * {@link Fragment} shown when a reservation action can't be performed.
 */
public final class DineReservationUnableActionFragment extends DineBaseFragment {

  /**
   * Reservation unable action type key
   */
  private final static String RESERVATION_UNABLE_ACTION_TYPE = "RESERVATION_UNABLE_ACTION_TYPE";

  /**
   * Constant for unable to modify reservation
   */
  public final static int RESERVATION_UNABLE_MODIFY = 1;

  /**
   * Constant for unable to cancel reservation
   */
  public final static int RESERVATION_UNABLE_CANCEL_TOO_CLOSE = 2;

  /**
   * Reservation can't be performed if guest is under age.
   */
  public final static int RESERVATION_UNABLE_UNDER_AGE = 3;

  /**
   * Reservation can't be cancelled because of connectivity issues.
   */
  public final static int RESERVATION_UNABLE_CANCEL_CONNECTIVITY_ISSUES = 4;

  /**
   * DineReservationItemPresenter key
   */
  private final static String RESERVATION_ITEM_UNABLE_CANCEL = "RESERVATION_UNABLE_CANCEL";

  /**
   * Returned by getToolbarView; it stays null until onCreateView has run.
   */
  private View mToolbarContainer;

  private TextView mMessageDescTextView;
  private TextView mPleaseCallTextView;
  private TextView mPolicyTextView;
  private TextView mMessageCallTextView;

  @Inject
  DiningConfiguration mDiningConfiguration;

  /**
   * Set only when the arguments hold a presenter, which happens through
   * newInstanceForCancelReservation; otherwise it stays null and is passed as null to the
   * analytics calls.
   */
  DineReservationItemPresenter mDineReservationItemPresenter;

  /**
   * Holds one of the four RESERVATION_UNABLE_* codes. It stays 0 when the key is absent, which
   * matches no case, so the texts end up null and the title empty.
   */
  private int mActionType;

  private View mView;

  /**
   * Instantiation.
   * @return {@link Fragment}
   */
  public static Fragment newInstance(final int reservationUnableActionType) {
    // No presenter is stored, so the analytics calls made by this instance receive null.
    Fragment fragment = new DineReservationUnableActionFragment();
    Bundle args = new Bundle();
    args.putInt(RESERVATION_UNABLE_ACTION_TYPE, reservationUnableActionType);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * putSerializable only accepts a Serializable, so the presenter travels in the bundle as a
   * serialized copy and is cast back in onCreate.
   */
  public static Fragment newInstanceForCancelReservation(final int reservationUnableActionType, final 
  DineReservationItemPresenter reservationItemPresenter) {
    Fragment fragment = new DineReservationUnableActionFragment();
    Bundle args = new Bundle();
    args.putInt(RESERVATION_UNABLE_ACTION_TYPE, reservationUnableActionType);
    args.putSerializable(RESERVATION_ITEM_UNABLE_CANCEL, reservationItemPresenter);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // The injection that follows fills mDiningConfiguration, which getCallText needs during
    // onCreateView. It casts the Application, so the app class must implement
    // DiningComponentProvider.
    super.onCreate(savedInstanceState);

    ((DiningComponentProvider) getActivity().getApplication()).getDiningComponent().inject(this);
    Bundle arguments = getArguments();
    if (arguments != null) {
      // Each key is checked first, so a missing entry leaves the field at its default instead of
      // overwriting it.
      if (arguments.containsKey(RESERVATION_UNABLE_ACTION_TYPE)) {
        mActionType = arguments.getInt(RESERVATION_UNABLE_ACTION_TYPE);
      }
      if (arguments.containsKey(RESERVATION_ITEM_UNABLE_CANCEL)) {
        mDineReservationItemPresenter = (DineReservationItemPresenter) arguments.getSerializable
            (RESERVATION_ITEM_UNABLE_CANCEL);
      }
    }
  }

  @Override
  public void onActivityCreated(final Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Only the too-close cancellation records a state view here; the connectivity case records
    // nothing on display.
    if (mActionType == RESERVATION_UNABLE_CANCEL_TOO_CLOSE) {
      DineAnalyticsUtil.trackStateCancelResult(analyticsHelper, mDineReservationItemPresenter,
          "tools/dining/reservation/cancel/callforassistance");
    }
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    // The base class builds the view, and every id looked up below must exist in it or the lookup
    // returns null and the later calls throw.
    mView = super.onCreateView(inflater, container, savedInstanceState);

    mToolbarContainer = mView.findViewById(R.id.toolbar_container);
    mPleaseCallTextView = (TextView) mView.findViewById(R.id.tv_dine_unable_please_call);
    mMessageCallTextView = (TextView) mView.findViewById(R.id.tv_dine_unable_message_call);
    mMessageDescTextView = (TextView) mView.findViewById(R.id.tv_dine_unable_message_desc);
    mPolicyTextView = (TextView) mView.findViewById(R.id.tv_dine_unable_policy);


    final String pleaseCallText;
    final String messageDescText;
    final String telMsgText;

    // Consumes only ACTION_DOWN and logs a call-for-assistance action once per touch start. Other
    // actions return false.
    final View.OnTouchListener callAssitanceListener = new View.OnTouchListener() {
      @Override
      public boolean onTouch(final View v, final MotionEvent event) {
        boolean wasHandled = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          wasHandled = true;
          DineAnalyticsUtil.trackActionCancelCall(analyticsHelper, mDineReservationItemPresenter);
        }
        return wasHandled;
      }
    };

    // Every branch assigns all three final strings, which Java's definite-assignment rule requires
    // before they are used below the switch.
    switch (mActionType) {
      case RESERVATION_UNABLE_CANCEL_CONNECTIVITY_ISSUES:
        pleaseCallText = getString(R.string.dine_reservation_cancel_something_went_wrong);
        messageDescText = getString(R.string.dine_reservation_cancel_having_trouble_connecting);
        telMsgText = getCallText(getString(R.string.dine_reservation_cancel_please_call));
        // INVISIBLE hides the policy text but keeps its space in the layout.
        mPolicyTextView.setVisibility(View.INVISIBLE);
        mMessageCallTextView.setOnTouchListener(callAssitanceListener);
        break;
      case RESERVATION_UNABLE_CANCEL_TOO_CLOSE:
        pleaseCallText = getString(R.string.dine_reservation_please_call_cancel);
        messageDescText = getString(R.string.dine_reservation_message_unable_cancel);
        telMsgText = getCallText(getString(R.string.dine_reservation_msg_call_cancel));
        mPolicyTextView.setVisibility(View.INVISIBLE);
        mMessageCallTextView.setOnTouchListener(callAssitanceListener);
        break;
      case RESERVATION_UNABLE_MODIFY:
        pleaseCallText = getString(R.string.dine_reservation_please_call_modify);
        messageDescText = getString(R.string.dine_reservation_message_unable_modify);
        telMsgText = getCallText(getString(R.string.dine_reservation_msg_call_unable_modify));
        // The modify case is the only one that fills the policy text; the others hide it.
        mPolicyTextView.setText(getString(R.string.dine_reservation_policy_unable_modify));
        break;
      case RESERVATION_UNABLE_UNDER_AGE:
        pleaseCallText = getString(R.string.dine_reservation_please_call_under_age);
        telMsgText = getCallText(getString(R.string.dine_reservation_msg_call_under_age));
        // GONE removes the description entirely, and its text is set to null below.
        mMessageDescTextView.setVisibility(View.GONE);
        mPolicyTextView.setVisibility(View.INVISIBLE);
        messageDescText = null;
        break;
      // An unknown code leaves all three TextViews with null text, which shows as empty.
      default:
        pleaseCallText = null;
        telMsgText = null;
        messageDescText = null;
        break;
    }

    mPleaseCallTextView.setText(pleaseCallText);
    mMessageDescTextView.setText(messageDescText);
    mMessageCallTextView.setText(telMsgText);

    return mView;
  }

  /**
   * Inserts the configured phone number into the resource template. For example, a template of
   * "Call %s" becomes "Call " followed by the number. A template without a placeholder drops the
   * number.
   */
  private String getCallText(final String unformatText) {
    return String.format(unformatText, mDiningConfiguration.getDiningAssistancePhoneNumber());
  }

  @Override
  protected boolean showHeaderView() {
    return true;
  }

  @Override
  protected View getToolbarView() {
    // Gives the base class the toolbar container found in onCreateView.
    return mToolbarContainer;
  }

  @Override
  protected String getHeaderTitle() {
    // Stays empty for any code not listed below.
    String title = "";

    switch (mActionType) {
      case RESERVATION_UNABLE_MODIFY:
        title = getString(R.string.dine_reservation_unable_modify_title);
        break;
      case RESERVATION_UNABLE_CANCEL_TOO_CLOSE:
        // Both cancel cases, too-close and connectivity, use the same cancellation title.
        title = getString(R.string.cancellation_cancel_reservation);
        break;
      case RESERVATION_UNABLE_UNDER_AGE:
        title = getString(R.string.dine_reservation_unable_under_age_title);
        break;
      case RESERVATION_UNABLE_CANCEL_CONNECTIVITY_ISSUES:
        title = getString(R.string.cancellation_cancel_reservation);
        break;
      default:
        break;
    }

    return title;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_dine_ui_unable_to_perform_action;
  }
}
