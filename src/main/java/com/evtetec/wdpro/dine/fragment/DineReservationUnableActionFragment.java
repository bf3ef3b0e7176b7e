/*
 * Shows a screen saying that a reservation action can't be done and gives a phone number to call.
 * A factory stores an integer action type in the arguments; the connection-error factory also
 * stores a serializable reservation presenter. onCreate injects the dining configuration and reads
 * both values back. onCreateView and getHeaderTitle then each switch on that type to pick the
 * texts and title, and onActivityCreated sends an analytics state for type 2 only. Injection has
 * to happen in onCreate, before onCreateView, because getCallText reads the injected configuration
 * to fill in the phone number.
 */
package com.evtetec.wdpro.dine.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.dine.di.DiningComponentProvider;
import com.evtetec.wdpro.dine.host.DiningConfiguration;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.DineAnalyticsUtil;

import javax.inject.Inject;

/**
 * Fragment displayed when an action on a reservation, such as modifying or cancelling it, can't be performed.
 * Action types: 1 = unable to modify, 2 = unable to cancel, 3 = under age, 4 = unable to cancel due to a connection error.
 */
public final class DineReservationUnableActionFragment extends DineBaseFragment {

    /**
     * Bundle key for the int action type; both factories write it and onCreate reads it.
     */
    private static final String RESERVATION_UNABLE_ACTION_TYPE = "RESERVATION_UNABLE_ACTION_TYPE";

    /**
     * Bundle key for the serialized presenter; only newInstanceForCancelReservation puts it in the
     * arguments.
     */
    private static final String RESERVATION_ITEM_UNABLE_CANCEL = "RESERVATION_UNABLE_CANCEL";

    /**
     * Stores only the type, so for fragments built here mDineReservationItemPresenter stays null
     * when the analytics calls use it.
     */
    public static Fragment newInstance(int reservationUnableType) {
        Fragment dineReservationUnableActionFragment = new DineReservationUnableActionFragment();
        Bundle args = new Bundle();
        args.putInt(RESERVATION_UNABLE_ACTION_TYPE, reservationUnableType);
        dineReservationUnableActionFragment.setArguments(args);

        return dineReservationUnableActionFragment;
    }

    /**
     * Always uses type 4 and carries the reservation presenter, which the touch tracking passes to
     * analytics.
     */
    public static Fragment newInstanceForCancelReservation(DineReservationItemPresenter dineReservationItemPresenter) {
        Fragment dineReservationUnableActionFragment = new DineReservationUnableActionFragment();
        Bundle args = new Bundle();
        // Unable to cancel due to a connection error
        args.putInt(RESERVATION_UNABLE_ACTION_TYPE, 4);
        args.putSerializable(RESERVATION_ITEM_UNABLE_CANCEL, dineReservationItemPresenter);
        dineReservationUnableActionFragment.setArguments(args);
        return dineReservationUnableActionFragment;
    }

    private View mView;
    private View mToolbarContainer;
    private TextView mPleaseCallTextView, mMessageCallTextView, mMessageDescTextView, mPolicyTextView;

    /**
     * Stays 0 when the arguments lack the key; 0 matches no case in either switch, so the three
     * texts are set to null and the header title is an empty string.
     */
    private int mActionType;

    @Inject
    DiningConfiguration mDiningConfiguration;

    DineReservationItemPresenter mDineReservationItemPresenter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // After the superclass setup, the application's dining component fills
        // mDiningConfiguration through the generated members injector.
        super.onCreate(savedInstanceState);
        ((DiningComponentProvider) getActivity().getApplication()).getDiningComponent().inject(this);

        Bundle args = getArguments();
        if (args != null) {

            // Each key is checked separately, so a missing entry leaves the field at its default
            // (0 or null) instead of overwriting it.
            if (args.containsKey(RESERVATION_UNABLE_ACTION_TYPE)) {
                mActionType = args.getInt(RESERVATION_UNABLE_ACTION_TYPE);
            }

            if (args.containsKey(RESERVATION_ITEM_UNABLE_CANCEL)) {
                mDineReservationItemPresenter = (DineReservationItemPresenter) args.getSerializable(RESERVATION_ITEM_UNABLE_CANCEL);
            }

        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Unable to cancel
        if (mActionType == 2) {
            // Only type 2 sends this state; type 4 also concerns cancelling but sends nothing
            // here.
            DineAnalyticsUtil.trackStateCancelResult(analyticsHelper, mDineReservationItemPresenter, "tools/dining/reservation/cancel/callforassistance");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutResId, and the ids below are looked up
        // in that inflated view.
        mView = super.onCreateView(inflater, container, savedInstanceState);
        mToolbarContainer = mView.findViewById(R.id.toolbar_container);
        mPleaseCallTextView = (TextView) mView.findViewById(R.id.tv_dine_unable_please_call);
        mMessageCallTextView = (TextView) mView.findViewById(R.id.tv_dine_unable_message_call);
        mMessageDescTextView = (TextView) mView.findViewById(R.id.tv_dine_unable_message_desc);
        mPolicyTextView = (TextView) mView.findViewById(R.id.tv_dine_unable_policy);


        // Any of these that a case leaves unassigned reaches setText as null; for type 3 that is
        // the description, whose view is also hidden.
        String pleaseCallText = null, messageCallText = null, messageDescText = null;

        // Tracks touches on the call message
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Analytics is logged once per gesture, on the first touch; returning true
                // consumes that down event, and all other actions are passed on unhandled.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    DineAnalyticsUtil.trackActionCancelCall(analyticsHelper, mDineReservationItemPresenter);
                    return true;
                } else {
                    return false;
                }
            }
        };

        // Types 2 and 4 attach the touch tracker to the call message; types 1 and 3 don't, so
        // touches there are not logged.
        switch (mActionType) {
            case 2: // unable to cancel
                pleaseCallText = getString(R.string.dine_reservation_please_call_cancel);
                messageDescText = getString(R.string.dine_reservation_message_unable_cancel);
                messageCallText = getCallText(getString(R.string.dine_reservation_msg_call_cancel));
                // INVISIBLE hides the policy text but keeps its space in the layout, unlike GONE
                // for the description in case 3.
                mPolicyTextView.setVisibility(View.INVISIBLE);
                mMessageCallTextView.setOnTouchListener(onTouchListener);
                break;
            case 1: // unable to modify
                pleaseCallText = getString(R.string.dine_reservation_please_call_modify);
                messageDescText = getString(R.string.dine_reservation_message_unable_modify);
                messageCallText = getCallText(getString(R.string.dine_reservation_msg_call_unable_modify));
                // Type 1 is the only case that shows a policy text; the other three hide that
                // view.
                mPolicyTextView.setText(getString(R.string.dine_reservation_policy_unable_modify));
                break;
            case 3: // under age
                pleaseCallText = getString(R.string.dine_reservation_please_call_under_age);
                messageCallText = getCallText(getString(R.string.dine_reservation_msg_call_under_age));
                mMessageDescTextView.setVisibility(View.GONE);
                mPolicyTextView.setVisibility(View.INVISIBLE);
                break;
            case 4: // unable to cancel due to a connection error
                pleaseCallText = getString(R.string.dine_reservation_cancel_something_went_wrong);
                messageDescText = getString(R.string.dine_reservation_cancel_having_trouble_connecting);
                messageCallText = getCallText(getString(R.string.dine_reservation_cancel_please_call));
                mPolicyTextView.setVisibility(View.INVISIBLE);
                mMessageCallTextView.setOnTouchListener(onTouchListener);
                break;
        }

        mPleaseCallTextView.setText(pleaseCallText);
        mMessageDescTextView.setText(messageDescText);
        mMessageCallTextView.setText(messageCallText);

        return mView;
    }

    /**
     * Formats the resource string with the configured assistance number, e.g. a text "Please call
     * %s" and a number 555-0100 give "Please call 555-0100".
     */
    private String getCallText(String text) {
        return String.format(text, mDiningConfiguration.getDiningAssistancePhoneNumber());
    }

    @Override
    protected boolean showHeaderView() {
        return true;
    }

    /**
     * Returns the container found in onCreateView, so it is null if asked for before the view
     * exists.
     */
    @Override
    protected View getToolbarView() {
        return mToolbarContainer;
    }

    @Override
    protected String getHeaderTitle() {
        // The empty default is returned for any type outside 1 to 4; types 2 and 4 share the same
        // cancellation title.
        String headerText = "";
        switch (mActionType) {
            case 3: // under age
                headerText = getString(R.string.dine_reservation_unable_under_age_title);
                break;
            case 2: // unable to cancel
                headerText = getString(R.string.cancellation_cancel_reservation);
                break;
            case 1: // unable to modify
                headerText = getString(R.string.dine_reservation_unable_modify_title);
                break;
            case 4: // unable to cancel due to a connection error
                headerText = getString(R.string.cancellation_cancel_reservation);
                break;
        }

        return headerText;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_dine_ui_unable_to_perform_action;
    }

}
