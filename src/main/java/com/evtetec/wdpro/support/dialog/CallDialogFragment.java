/*
 * Builds a confirmation dialog whose positive button hands a phone number to the system dialer.
 * The Builder stores the title, message and number in the fragment's arguments, and onCreateDialog
 * reads them back from there, so the dialog can be rebuilt after the system recreates the
 * fragment.
 */
package com.evtetec.wdpro.support.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.R;

/**
 * Asks whether to call a phone number; the call button opens the dialer with the number.
 */
public class CallDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "CallDialogFragment.title";
    private static final String ARG_MESSAGE = "CallDialogFragment.message";
    private static final String ARG_PHONE_NUMBER = "CallDialogFragment.phoneNumber";

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Final so the anonymous click listener can capture it.
        final String phoneNumber = arguments.getString(ARG_PHONE_NUMBER);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setMessage(arguments.getString(ARG_MESSAGE))
                .setPositiveButton(R.string.call_dialog_call, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dial(phoneNumber);
                    }
                })
                .setNegativeButton(R.string.cancel, null);
        String title = arguments.getString(ARG_TITLE);
        // The title is optional; without one the dialog shows only the message.
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    void dial(String phoneNumber) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
        // fromParts encodes the number into a tel URI.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DLog.e(e, "No dialer for %s", phoneNumber);
        }
    }

    /**
     * Describes the dialog.
     */
    public static final class Builder {
        /**
         * Optional title above the message.
         */
        public String title;
        public String message;
        /**
         * The number dialed.
         */
        public String phoneNumber;

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder phoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
            return this;
        }

        /**
         * title has no chained setter, so it is set by assigning the public field before build.
         */
        public CallDialogFragment build() {
            CallDialogFragment fragment = new CallDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putString(ARG_TITLE, title);
            arguments.putString(ARG_MESSAGE, message);
            arguments.putString(ARG_PHONE_NUMBER, phoneNumber);
            // Held in arguments rather than fields so the values survive the fragment being
            // recreated.
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
