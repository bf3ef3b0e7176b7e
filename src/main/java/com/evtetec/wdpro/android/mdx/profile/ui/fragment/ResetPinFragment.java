package com.evtetec.wdpro.android.mdx.profile.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.PaymentManager;
import com.evtetec.wdpro.android.mdx.utils.PaymentUtils;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.squareup.otto.Subscribe;

/**
 * Sets a new PIN for the picked guest's charge account. The PIN is typed twice; it must be valid
 * (see {@link PaymentUtils#isValidPin(String)}) and both entries must match. A guest without a
 * charge account gets a new one with this PIN. Once saved, the reset PIN flow ends.
 */
public class ResetPinFragment extends ResetPinBaseFragment {

    private static final String ARG_FRIEND = "friend";
    private static final String ARG_CHARGE_ACCOUNT_ID = "charge_account_id";

    private Friend friend;
    private String chargeAccountId;
    private EditText pinField;
    private EditText confirmPinField;
    private TextView errorText;

    /**
     * @param friend          the guest whose PIN is set
     * @param chargeAccountId the guest's charge account, or empty when the guest has none yet
     */
    public static ResetPinFragment newInstance(final Friend friend, final String chargeAccountId) {
        final ResetPinFragment fragment = new ResetPinFragment();
        final Bundle args = new Bundle();
        args.putSerializable(ARG_FRIEND, friend);
        args.putString(ARG_CHARGE_ACCOUNT_ID, chargeAccountId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        friend = (Friend) getArguments().getSerializable(ARG_FRIEND);
        chargeAccountId = getArguments().getString(ARG_CHARGE_ACCOUNT_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View view = inflater.inflate(R.layout.reset_pin_fragment, container, false);
        ((TextView) view.findViewById(R.id.reset_pin_guest_name)).setText(
                getString(R.string.reset_pin_for_guest, friend.getFirstName(), friend.getLastName()));
        pinField = (EditText) view.findViewById(R.id.reset_pin_new_pin);
        confirmPinField = (EditText) view.findViewById(R.id.reset_pin_confirm_pin);
        errorText = (TextView) view.findViewById(R.id.reset_pin_error);
        view.findViewById(R.id.reset_pin_save_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePin();
            }
        });
        return view;
    }

    /**
     * Shows why the PIN can't be saved, or sends it.
     */
    final void savePin() {
        final String pin = pinField.getText().toString();
        final String confirmPin = confirmPinField.getText().toString();
        if (!PaymentUtils.isValidPin(pin)) {
            showPinError(R.string.reset_pin_invalid);
        } else if (!pin.equals(confirmPin)) {
            showPinError(R.string.reset_pin_mismatch);
        } else {
            errorText.setVisibility(View.GONE);
            showProgressDialog();
            if (TextUtils.isEmpty(chargeAccountId)) {
                paymentManager.createChargeAccountIdWithPin(friend, pin);
            } else {
                paymentManager.updatePin(chargeAccountId, pin);
            }
        }
    }

    private void showPinError(int messageId) {
        errorText.setText(messageId);
        errorText.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onUpdatePinEvent(PaymentManager.UpdatePINEvent event) {
        progressManager.hideProgressDialog();
        if (event.isSuccess()) {
            navigationListener.finishResetPin();
        } else {
            showGenericErrorDialog();
        }
    }

    @Override
    public String getAnalyticsPageName() {
        return ResetPinFragment.class.getSimpleName();
    }
}
