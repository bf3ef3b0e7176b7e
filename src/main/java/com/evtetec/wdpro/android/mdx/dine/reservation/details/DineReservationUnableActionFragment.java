/*
 * Shows a screen telling the user that a reservation cannot be modified or cancelled and that they
 * should call instead. newInstance stores the type's int value in the fragment arguments.
 * onActivityCreated reads the value back, binds the views, picks the modify or cancel strings and
 * hides the policy text for cancel. It then records an alert analytics event and sets the header
 * title. Touching the phone number records a click-to-call analytics event with the texts
 * currently shown.
 */
package com.evtetec.wdpro.android.mdx.dine.reservation.details;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.dine.commons.BaseDineModsFragment;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsUtil;
import com.evtetec.wdpro.park.R;

public final class DineReservationUnableActionFragment extends BaseDineModsFragment {

    private static final String RESERVATION_UNABLE_ACTION_TYPE = "RESERVATION_UNABLE_ACTION_TYPE";

    private static final String DIALER_TEL_TEXT = "tel:";
    private TextView mPolicyTextView;
    private TextView mMessageCallTextView;

    /**
     * Stays 0 when the argument is missing. Because 0 matches neither enum value, every check
     * below treats that case as cancel.
     */
    private int mActionType;
    private View mView;

    private TextView mPhoneNumberView;

    TextView mMessageDescTextView;

	TextView mPleaseCallTextView;

    public DineReservationUnableActionFragment() {
    }

    public static Fragment newInstance(ReservationUnableType actionType) {
        Fragment mFragment = new DineReservationUnableActionFragment();
        Bundle arguments = new Bundle();
        // The Bundle carries the enum's int value (1 or 2), not the enum itself.
        arguments.putInt(RESERVATION_UNABLE_ACTION_TYPE, actionType.value);
        mFragment.setArguments(arguments);
        return mFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The inflated view is kept because onActivityCreated, which runs after this, looks up its
        // child views from it.
        mView = inflater.inflate(getLayoutResId(), container, false);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            if (getArguments().containsKey(RESERVATION_UNABLE_ACTION_TYPE)) {
                mActionType = getArguments().getInt(RESERVATION_UNABLE_ACTION_TYPE);
            }
        }

        mPleaseCallTextView = (TextView) mView.findViewById(R.id.tv_dine_unable_please_call);
        mMessageCallTextView = (TextView) mView.findViewById(R.id.tv_dine_unable_message_call);
        mMessageDescTextView = (TextView) mView.findViewById(R.id.tv_dine_unable_message_desc);
        mPolicyTextView = (TextView) mView.findViewById(R.id.tv_dine_unable_policy);
        mPhoneNumberView = (TextView) mView.findViewById(R.id.tv_dine_reservation_call_number);

        mPhoneNumberView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Tracking only ACTION_UP records one event per tap instead of one per touch
                // phase.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    DineAnalyticsUtil.trackActionSimpleView(
                            mAnalyticsHelper, 
                            DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_CLICK_TO_CALL,
                    		mPleaseCallTextView.getText().toString(),
                    		mMessageDescTextView.getText().toString());
                }
                // Returning false leaves the touch unconsumed, so the view's own touch handling
                // still runs after tracking.
                return false;
            }
        });

        mPleaseCallTextView.setText(mActionType == ReservationUnableType.RESERVATION_UNABLE_MODIFY.value 
        		? getString(R.string.dine_reservation_please_call_modify)
                : getString(R.string.dine_reservation_please_call_cancel));

        mMessageDescTextView.setText(mActionType == ReservationUnableType.RESERVATION_UNABLE_MODIFY.value 
        		? getString(R.string.dine_reservation_message_unable_modify)
                : getString(R.string.dine_reservation_message_unable_cancel));

        mMessageCallTextView.setText(mActionType == ReservationUnableType.RESERVATION_UNABLE_MODIFY.value 
        		? getString(R.string.dine_reservation_msg_call_unable_modify)
                : getString(R.string.dine_reservation_msg_call_cancel));
        
        // For cancel the policy view is made INVISIBLE, which hides it but keeps its layout space,
        // unlike GONE.
        if (mActionType == ReservationUnableType.RESERVATION_UNABLE_MODIFY.value) {
            mPolicyTextView.setText(getString(R.string.dine_reservation_policy_unable_modify));
        } else {
        	mPolicyTextView.setVisibility(View.INVISIBLE);
        }

        // This call comes after the setText calls above, so the tracked strings are the messages
        // chosen for this action type.
        DineAnalyticsUtil.trackActionSimpleView(mAnalyticsHelper,
        		DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_USER_ALERT,
        		mPleaseCallTextView.getText().toString(),
        		mMessageDescTextView.getText().toString());
        mSnowballHeaderActions.setHeaderTitle(getTitleByAction());
    }
    
    /**
     * Any value other than the modify value, including the 0 default, gives the cancel title.
     */
    private String getTitleByAction(){
    	return mActionType == ReservationUnableType.RESERVATION_UNABLE_MODIFY.value
    			? getString(R.string.dine_reservation_unable_modify_title)
    		    : getString(R.string.dine_reservation_unable_cancel_title);
    }
    
    @Override
    protected boolean showHeaderView() {
    	return true;
    }
    
    @Override
    protected String getHeaderTitle() {
    	return getTitleByAction();
    }
    
    @Override
    protected int getLayoutResId() {
        return R.layout.dine_reservation_unable_action_fragment;
    }

    /**
     * value is what travels through the fragment arguments: 1 for modify and 2 for cancel.
     */
    public enum ReservationUnableType {
    	 RESERVATION_UNABLE_MODIFY(1),
    	 RESERVATION_UNABLE_CANCEL(2);

         int value;

         ReservationUnableType(int type) {
        	 value = type;
         }
    }
}
