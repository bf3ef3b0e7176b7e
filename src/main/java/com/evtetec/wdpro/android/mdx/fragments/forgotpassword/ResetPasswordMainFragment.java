/*
 * Lets a user who forgot the password ask for a reset by email or through security questions,
 * using the email typed into one field. Both buttons validate the field and check the network
 * before calling ProfileManager, and the replies come back as Otto events handled by the two
 * subscriber methods. The questions path falls back to the email path when fewer than two
 * questions come back. In that case the shared securityQnsNotFoundFlag tells the email reply
 * handler which message to show. A failure where the user name is not found opens a dialog that
 * pops the back stack, and any other failure shows a generic error.
 */
package com.evtetec.wdpro.android.mdx.fragments.forgotpassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.business.rules.EmailValidator;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.user.SecurityQuestion;
import com.evtetec.wdpro.android.mdx.utils.NetworkUtils;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class ResetPasswordMainFragment extends BaseFragment {
	
	private Button mThroughEmailButton;
	private Button mThroughQuestionsButton;
	private EditText mEmailEditText;
	/**
	 * True only when the email request was started as a fallback from the questions path;
	 * onSendForgotPassword reads it to choose between a toast and the not-found dialog.
	 */
	private boolean securityQnsNotFoundFlag;
	/**
	 * Argument key for a prefilled user id, read as a CharSequence.
	 */
	private static final String USER = "user";
	private String userId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The id is copied into the email field below only when it is non-empty.
		if (getArguments() != null && getArguments().containsKey(USER)) {
			userId = getArguments().getCharSequence(USER).toString();
		}
		View rootView = inflater.inflate(R.layout.forgotpassword_main, null);
		mThroughEmailButton = (Button) rootView.findViewById(R.id.button_from_email);
		mThroughQuestionsButton = (Button) rootView.findViewById(R.id.button_from_question);
		mEmailEditText = (EditText) rootView.findViewById(R.id.edittext_email);
		if (!TextUtils.isEmpty(userId)) {
			mEmailEditText.setText(userId);
		}
		mThroughEmailButton.setOnClickListener(emailButtonClick);
		mThroughQuestionsButton.setOnClickListener(questionButtonClick);

		getActivity().setTitle(R.string.forgot_password_reset_password);

		return rootView;
	}

	private View.OnClickListener emailButtonClick = new View.OnClickListener() {
		public void onClick(View view) {
			if (isValid()) {
				if (NetworkUtils.isAnyNetworkAvailable()) {
					showProgressDialog();
					String email = mEmailEditText.getText().toString();
					ProfileManager profileManager = apiClientregistry.getProfileManager();
					// Cleared here so that a plain email request shows the toast; the fallback
					// path sets it back to true after this listener returns.
					securityQnsNotFoundFlag = false;
					profileManager.sendForgotPasswordEmail(email);
				} else {
					baseActivity.showCroutonMessage();
				}
			}
		}
	};

	private View.OnClickListener questionButtonClick = new View.OnClickListener() {
		public void onClick(View view) {
			if (isValid()) {
				if (NetworkUtils.isAnyNetworkAvailable()) {
					showProgressDialog();
					String email = mEmailEditText.getText().toString();
					ProfileManager profileManager = apiClientregistry.getProfileManager();
					profileManager.fetchUserSelectedSecurityQuestions(email);
				} else {
					baseActivity.showCroutonMessage();
				}
			}
		}
	};
	
	/**
	 * Every outcome first hides the progress dialog that either click listener showed.
	 */
	@Subscribe
	@SuppressWarnings("synthetic-access")
	public void onSendForgotPassword(ProfileManager.SendForgotPasswordEvent event) {
		hideProgressDialog();
		if (event.isSuccess()) {
			analyticsHelper.trackStateWithSTEM("tools/profile/login/resetpassword/emailsent", getClass()
					.getSimpleName(), getAnalyticsContext());
			if (securityQnsNotFoundFlag) {
				emailSentSecurityQnsNotFoundAlert();
			} else {
				emailSentAlert();
			}
		} else {
			AlertDialogFragment alertDialogFragment = null;
			// For an unknown user name, the dialog's OK pops the back stack and leaves this
			// screen; any other failure gets a generic error dialog and is reported to analytics.
			if (event.isUserNameNotFoundFlag()) {
				alertDialogFragment = AlertDialogFragment.newInstanceOk(
						getString(R.string.forgot_password_reset_password),
						getString(R.string.forgot_password_reset_password_description),
						new AlertDialogFragment.DialogListener() {
							@Override
							public void onDialogPositiveAnswer() {
								baseActivity.popBackStack(null, false);
							}

							@Override
							public void onDialogNegativeAnswer() {
							}
						});
			} else {
				alertDialogFragment = AlertDialogFragment.newInstanceOk(getString(R.string.common_error_title),
						getString(R.string.forgot_password_generic_error));
				sendErrorDialogTrackingAnalytics(R.string.common_error_title, R.string.forgot_password_generic_error);
			}
			showAlertDialog(alertDialogFragment);
		}
	}
	
	@Subscribe
	@SuppressWarnings("synthetic-access")
	public void onFetchUserSecurityQuestions(final ProfileManager.UserSelectedSecurityQuestionsEvent event) {
		hideProgressDialog();
		if (event.isSuccess()) {
			List<SecurityQuestion> securityQuestionList = (List) event.getPayload();
			// Zero or one question, for example a list of size 1, cannot drive the answer screen,
			// so the email reset is sent instead; two or more questions go to
			// AnswerSecurityQuestionsFragment. A null list is not below 2, so it takes the push
			// branch.
			if (securityQuestionList != null && securityQuestionList.size() < 2) {
				// performClick runs the email listener at once, and that listener clears the flag,
				// so the flag must be set true after it for onSendForgotPassword to show the
				// not-found dialog.
				mThroughEmailButton.performClick();
				securityQnsNotFoundFlag = true;
			} else {
				baseActivity.pushFragment(AnswerSecurityQuestionsFragment.getInstance(mEmailEditText.getText()
						.toString(), securityQuestionList));
			}
		} else {
			AlertDialogFragment alertDialogFragment = null;
			if (event.isUserNameNotFoundFlag()) {
				alertDialogFragment = AlertDialogFragment.newInstanceOk(
						getString(R.string.forgot_password_reset_password),
						getString(R.string.forgot_password_reset_password_description),
						new AlertDialogFragment.DialogListener() {
							@Override
							public void onDialogPositiveAnswer() {
								baseActivity.popBackStack(null, false);
							}

							@Override
							public void onDialogNegativeAnswer() {
							}
						});
			} else {
				alertDialogFragment = AlertDialogFragment.newInstanceOk(getString(R.string.common_error_title),
						getString(R.string.security_qns_error));
				sendErrorDialogTrackingAnalytics(R.string.common_error_title, R.string.security_qns_error);
			}
			showAlertDialog(alertDialogFragment);
		}
	}

	private void emailSentAlert() {
		// The typed email fills the format placeholder of the message.
		Toast.makeText(application, String.format(getString(R.string.forgot_password_emailed),
				(mEmailEditText.getText().toString())), Toast.LENGTH_LONG).show();
	}
	
	private void emailSentSecurityQnsNotFoundAlert() {
		String description = String.format(getString(R.string.forgot_password_security_question_not_found),
				(mEmailEditText.getText().toString()));
		showErrorDialog(getString(R.string.forgot_password_security_question_not_found_title), description);
	}

	/**
	 * Both rules apply to the same field: it must be non-empty and must pass EmailValidator, and
	 * each rule carries the string resource of its own error.
	 */
	private boolean isValid() {
		return new Rules(new ArrayList())
				.addRule(mEmailEditText, Rule.required(R.string.common_email_is_required))
				.addRule(mEmailEditText, new EmailValidator(R.string.common_invalid_email)).validate();
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/profile/login/resetpassword/landing";
	}
	
}
