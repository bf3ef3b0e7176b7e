/*
 * Builds a modal dialog from a custom layout with a title, an optional message and one or two
 * buttons, and reports which button was pressed. The static factories put the texts and button
 * string resource ids into the fragment's argument Bundle and keep the listener in a plain field.
 * onCreateDialog reads that Bundle back, fills the views, and wires each button to call the
 * listener and then dismiss the dialog. The listener is not saved with the arguments, so a
 * fragment the system recreates has none until setListener is called again. onStart and onStop
 * report to the NewRelic ApplicationStateMonitor.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.wdpro.apcommerce.R;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;

/**
 * Custom alert dialog which automatically wraps a control listener which is more strongly typed
 */
@Instrumented
public final class AlertDialogFragment extends DialogFragment {

	/**
	 * TITLE and MESSAGE are read as string resource ids in onCreateDialog. The factories here
	 * store text under TITLE_TEXT and MESSAGE_TEXT instead, so those int keys read as 0 and the
	 * text is shown.
	 */
	public static final String TITLE = "title";
	public static final String MESSAGE = "message";
	public static final String POSITIVE = "positive";
	public static final String NEGATIVE = "negative";
	public static final String TITLE_TEXT = "titleText";
	public static final String MESSAGE_TEXT = "messageText";

	/**
	 * Listener to handle the user response
	 */
	public interface DialogListener {
		/**
		 * Called from the positive button's click handler, before the dialog is dismissed.
		 */
		void onDialogPositiveAnswer();

		/**
		 * Called only when a negative button was configured, that is, when its resource id is
		 * above 0.
		 */
		void onDialogNegativeAnswer();
	}

	/**
	 * Null title or message keys are left out of the Bundle, so they read back as null. NEGATIVE
	 * is written only when negativePresent is true; otherwise getInt returns 0 and the negative
	 * button is never set up or made visible.
	 */
	private static AlertDialogFragment newInstance(String titleString, CharSequence messageCharSequence,
			boolean negativePresent, int positiveButtonText, int negativeButtonText, DialogListener listener) {

		Bundle args = new Bundle();

		if (titleString != null) {
			args.putString(TITLE_TEXT, titleString);
		}

		if (messageCharSequence != null) {
			args.putCharSequence(MESSAGE_TEXT, messageCharSequence);
		}

		// A positive id of 0 would leave the positive button without text or click handler.
		args.putInt(POSITIVE, positiveButtonText);

		if (negativePresent) {
			args.putInt(NEGATIVE, negativeButtonText);
		}

		AlertDialogFragment fragment = new AlertDialogFragment();
		fragment.setArguments(args);
		// Stored in a field rather than the Bundle, because an interface instance cannot be put in
		// arguments.
		fragment.listener = listener;
		// A cancel through the back key dismisses the dialog without calling either listener
		// method.
		fragment.setCancelable(true);
		return fragment;
	}

	public static AlertDialogFragment newInstanceOk(String title, CharSequence message) {
		// The cancel id is ignored because negativePresent is false.
		return newInstance(title, message, false, R.string.common_ok, android.R.string.cancel, null);
	}

	public static AlertDialogFragment newInstanceOk(String title, CharSequence message, DialogListener listener) {
		return newInstance(title, message, false, R.string.common_ok, android.R.string.cancel, listener);
	}

	/**
	 * Both ids come from the caller, and an id of 0 leaves that button unconfigured.
	 */
	public static AlertDialogFragment newInstanceCustomButtons(String titleString, CharSequence messageCharSequence,
			int positiveButtonText, int negativeButtonText, DialogListener listener) {
		return newInstance(titleString, messageCharSequence, true, positiveButtonText, negativeButtonText, listener);
	}

	public static AlertDialogFragment newInstanceOkCancel(String title, CharSequence message, DialogListener listener) {
		return newInstance(title, message, true, R.string.common_ok, R.string.common_cancel, listener);
	}

	/**
	 * A titleless OK and Cancel question; the listener is given with {@link #setListener}.
	 */
	public static AlertDialogFragment newInstanceOkCancel(CharSequence message) {
		return newInstance(null, message, true, R.string.common_ok, R.string.common_cancel, null);
	}

	public static AlertDialogFragment newInstanceYesNo(String title, CharSequence message, DialogListener listener) {
		return newInstance(title, message, true, R.string.common_yes, R.string.common_no, listener);
	}

	/**
	 * A dialog whose only button updates the app.
	 */
	public static AlertDialogFragment newInstanceOneCustomButton(String title, CharSequence message, DialogListener listener) {
		// Single button: negativePresent is false, so the 0 negative id is never stored.
		return newInstance(title, message, false, R.string.soft_upgrade_positive_button, 0, listener);
	}

	/**
	 * Click handlers read the field when clicked, so a listener set after the dialog is shown
	 * still takes effect.
	 */
	public final void setListener(DialogListener listener) {
		this.listener = listener;
	}

	private DialogListener listener;

	/**
	 * Example: newInstanceOkCancel("T", "M", l) stores TITLE_TEXT "T", MESSAGE_TEXT "M", POSITIVE
	 * common_ok and NEGATIVE common_cancel. Here t and m are 0, so the text is used, and both
	 * buttons are wired.
	 */
	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

		final Bundle args = getArguments();

		// getInt returns 0 for an absent key, and every check below treats 0 as "not given".
		final int t = args.getInt(TITLE);
		final int m = args.getInt(MESSAGE);
		final int p = args.getInt(POSITIVE);
		final int n = args.getInt(NEGATIVE);
		CharSequence messageCharSequence = args.getCharSequence(MESSAGE_TEXT);
		String titleString = args.getString(TITLE_TEXT);

		alertView = getActivity().getLayoutInflater().inflate(R.layout.custom_alert_dialog, null);

		textTitle = (TextView) alertView.findViewById(R.id.textTitle);
		textMessage = (TextView) alertView.findViewById(R.id.textMessage);
		btnPositive = (Button) alertView.findViewById(R.id.btnPositive);
		btnNegative = (Button) alertView.findViewById(R.id.btnNegative);

		dialogBuilder.setView(alertView);

		// The dialog is created before the views are filled so the click handlers can capture it
		// and dismiss it.
		final AlertDialog dialog = dialogBuilder.create();

		if (t > 0) {
			textTitle.setText(t);
		} else {
			textTitle.setText(titleString);
		}

		if (m > 0) {
			textMessage.setText(m);
		} else {
			textMessage.setText(messageCharSequence);
		}

		// Hides the message row for a null or empty message, for example newInstanceOkCancel with
		// an empty string.
		if (textMessage.getText() == null || textMessage.getText().toString().isEmpty()) {
			textMessage.setVisibility(View.GONE);
		}

		if (p > 0) {
			btnPositive.setText(p);
			btnPositive.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (listener != null) {
						listener.onDialogPositiveAnswer();
					}

					// Dismisses whether or not a listener is present.
					dialog.dismiss();

				}
			});
		}

		if (n > 0) {
			btnNegative.setText(n);
			// The negative button is made visible only here.
			btnNegative.setVisibility(View.VISIBLE);
			btnNegative.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (listener != null) {
						listener.onDialogNegativeAnswer();
					}

					dialog.dismiss();
				}
			});
		}

		return dialog;
	}

	/*
	 * UI items
	 */
	private View alertView;

	private TextView textTitle;

	private TextView textMessage;

	private Button btnPositive;

	private Button btnNegative;

	private DialogInterface.OnDismissListener dismissListener;

	/**
	 * Lets DialogFragment finish its own dismiss handling first, then forwards to dismissListener
	 * if one is set.
	 */
	public final void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (this.dismissListener != null) {
			this.dismissListener.onDismiss(dialog);
		}
	}

	/*
	 * NewRelic (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public void onStart() {
		// Tells the monitor the screen started, after the fragment's own start.
		super.onStart();

		/** Notify NewRelic that Activity started */
		ApplicationStateMonitor.getInstance().activityStarted();
	}

	/*
	 * NewRelic (non-Javadoc)
	 * 
	 * @see android.support.v4.app.Fragment#onStop()
	 */
	@Override
	public void onStop() {
		// Reports a stop after the fragment's own stop, pairing each start with one stop.
		super.onStop();

		/** Notify NewRelic that Activity stopped */
		ApplicationStateMonitor.getInstance().activityStopped();
	}
}
