package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.ticket_sales_ui.R;

/**
 * Frameless spinner dialog of the sales screens, whose message is a string resource.
 */
public class ProgressDialogFragment extends DialogFragment {

    private static final String EXTRA_TEXT = "progress_dialog_text";

    static final String TAG = "ticket_sales_progress_dialog";

    private int textResId;

    /**
     * text is a string resource id, not literal text.
     */
    public static ProgressDialogFragment newInstance(final int text) {
        final ProgressDialogFragment progressDialog = new ProgressDialogFragment();
        final Bundle args = new Bundle();
        args.putInt(EXTRA_TEXT, text);
        progressDialog.setArguments(args);
        return progressDialog;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            textResId = arguments.getInt(EXTRA_TEXT);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ticket_sales_progress_dialog, container, false);
        final TextView txtMessage = (TextView) view.findViewById(R.id.txt_message);
        final ImageView imgSpinnerRing = (ImageView) view.findViewById(R.id.img_spinner_ring);
        imgSpinnerRing.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.ticket_sales_rotate));
        if (textResId != 0) {
            txtMessage.setText(textResId);
        }
        return view;
    }

    /**
     * Tracks at most one progress dialog per manager instance.
     */
    public static class ProgressDialogManager {

        /**
         * The dialog shown, or null when none is.
         */
        public DialogFragment mDialog;

        public ProgressDialogManager() {
        }

        /**
         * Shows the dialog with the message, or changes the message of the one shown.
         */
        public DialogFragment showProgressDialog(final FragmentManager fragmentManager, final int message) {
            if (mDialog == null) {
                mDialog = ProgressDialogFragment.newInstance(message);
                mDialog.setCancelable(false);
                final FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(mDialog, TAG);
                transaction.commitAllowingStateLoss();
            } else if (mDialog.getView() != null && mDialog.getView().findViewById(R.id.txt_message) != null) {
                ((TextView) mDialog.getView().findViewById(R.id.txt_message)).setText(message);
            }
            return mDialog;
        }

        /**
         * Hides the dialog if one is shown.
         */
        public void hideProgressDialog() {
            if (mDialog != null) {
                mDialog.dismissAllowingStateLoss();
                mDialog = null;
            }
        }
    }
}
