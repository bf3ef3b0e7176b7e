/*
 * Lets a user set a new password with a change code. When the account has fewer than two chosen
 * security questions, it also lets them pick two questions from paired spinners and type answers.
 * getInstance stores the change code, email and flags in the arguments. onCreateView either asks
 * the profile manager for the user's selected questions or hides the loading indicator. Results
 * come back through bus subscribers: the selected-questions event may trigger a fetch of all
 * questions, which fills both spinners, and the save button's reset call ends in onResetPassword.
 * A question picked in one spinner is removed from the other spinner's list.
 */
package com.evtetec.wdpro.android.mdx.fragments.forgotpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.android.mdx.adapters.SecurityQuestionAdapter;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.user.SecurityQuestion;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class ChangePasswordFragment extends BaseFragment implements BaseActivity.BackKeyListener {

	private static final String SHOW_SELECTIONS = "showSelections";
	private static final String ENFORCE_NON_EMPTY = "haveToSelectSecurityQuestions";
	private static final String CHANGE_CODE = "changeCode";
	/**
	 * Admits only ASCII letters and digits, with a repeat count of 4 to 25.
	 */
	private static final String REGEX_PASSWORD = "[a-zA-Z0-9]{4,25}?";
	
	/**
	 * Public, so a caller can build the arguments without creating the fragment; getInstance uses
	 * it too.
	 */
	public static Bundle getInstanceBundle(String changeCode, boolean showSecurityQuestions,
			boolean haveToSelectSecurityQuestions, String email) {
		Bundle bundle = new Bundle();
		bundle.putString(CHANGE_CODE, changeCode);
		bundle.putBoolean(SHOW_SELECTIONS, showSecurityQuestions);
		bundle.putBoolean(ENFORCE_NON_EMPTY, haveToSelectSecurityQuestions);
		bundle.putString("email", email);
		return bundle;
	}
	
	public static ChangePasswordFragment getInstance(String changeCode, boolean showSecurityQuestions, 
			boolean haveToSelectSecurityQuestions, String email) {
		ChangePasswordFragment frag = new ChangePasswordFragment();
		
		frag.setArguments(getInstanceBundle(changeCode, showSecurityQuestions, haveToSelectSecurityQuestions, email));
		
		return frag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle args = getArguments();
		
		// A missing argument Bundle throws IllegalArgumentException and a missing change-code key
		// throws IllegalStateException, because the save path needs the change code.
		if (args == null) {
			throw new IllegalArgumentException("No arguments found.  Use ChangePasswordFragment.getInstance()");
		}
		
		if(!args.containsKey(CHANGE_CODE)) {
			throw new IllegalStateException("No change code found");
		}
		
		mChangeCode = args.getString(CHANGE_CODE);
		
		// Without this key, mShowSelections keeps its default of false and onCreateView makes no
		// question lookup.
		if(args.containsKey(SHOW_SELECTIONS)) {
			mShowSelections = args.getBoolean(SHOW_SELECTIONS);
		}
		if(args.containsKey("email")) {
			mEmail = args.getString("email");
		}
	
	}
	
	/**
	 * Result of fetchUserSelectedSecurityQuestions. With fewer than two questions already chosen
	 * (say one), the selection container and title are shown and the full question list is
	 * requested. With two or more questions, or a null payload, selection is turned off and only
	 * the loading indicator is hidden. A failed request hides the indicator and shows an error
	 * dialog.
	 */
	@Subscribe
	public void onFetchUserSecurityQuestions(ProfileManager.UserSelectedSecurityQuestionsEvent securityQuestionsEvent) {
		if (securityQuestionsEvent.isSuccess()) {
			if (securityQuestionsEvent.getPayload() != null && securityQuestionsEvent.getPayload().size() < 2) {
				
				// Show container for selecting security questions and answers.
				securityQnsContiner.setVisibility(View.VISIBLE);
				securityQnsTitle.setVisibility(View.VISIBLE);
				
				fetchSecurityQuestions();
			} else {
				mShowSelections = false;
				hideRefreshingSelectionViewIndicator();
			}
		} else {
			hideRefreshingSelectionViewIndicator();
			showErrorDialog(R.string.common_error_title, R.string.security_questions_error_message);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.forgot_password_reset_password_fragment, null);

		mQuestionsContainer = (ViewGroup) view.findViewById(R.id.questions_container);
		mSaveButton = (Button) view.findViewById(R.id.button_save);

		mNewPasswordEditText = (EditText) view.findViewById(R.id.edittext_password);
		mConfirmEditText = (EditText) view.findViewById(R.id.edittext_confirm);
		// Cleared because a new view hierarchy has just been inflated.
		// hideRefreshingSelectionViewIndicator caches its ProgressBar, so it must look the bar up
		// again in this view.
		mSelectionViewRefreshingProgressBar = null;

		mSpnSecurityQuestionFirstGroup = (Spinner) view.findViewById(R.id.spn_security_question_first_group);
		mSpnSecurityQuestionSecondGroup = (Spinner) view.findViewById(R.id.spn_security_question_second_group);

		securityQnsContiner = (LinearLayout) view.findViewById(R.id.security_qns_container);
		securityQnsTitle = (TextView) view.findViewById(R.id.choose_security_title);
		mTxtFirstAnswer = (EditText) view.findViewById(R.id.txt_first_answer);
		mTxtSecondAnswer = (EditText) view.findViewById(R.id.txt_second_answer);
		// The indicator stays visible only while a selected-questions lookup is pending. With no
		// email, or with no selection step, it is hidden at once.
		if (mShowSelections) {
			if (TextUtils.isEmpty(mEmail)) {
				hideRefreshingSelectionViewIndicator();
			} else {
				ProfileManager profileManager = apiClientregistry.getProfileManager();
           	    profileManager.fetchUserSelectedSecurityQuestions(mEmail);
			}
		} else {
			hideRefreshingSelectionViewIndicator();
		}

		mSaveButton.setOnClickListener(onSave);

		getActivity().setTitle(R.string.forgot_password_change_password);
		// A choice in the first spinner rebuilds the second spinner's list: copy all questions,
		// drop the chosen text, then replace the contents of mTempAllSecurityQuestionsList2 in
		// place, because adapter 2 was built on that same list object. Example: with all = [A, B,
		// C] and A picked, spinner 2 offers [B, C]. The null check skips all this until the full
		// list has arrived.
		mSpnSecurityQuestionFirstGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				String selectedQuestion = ((Spinner) adapterView).getSelectedItem().toString();
				if (mAllSecurityQuestionsList != null) {
					ArrayList<SecurityQuestion> tempSecurityQuestions = Lists.newArrayList(mAllSecurityQuestionsList);
					// the question selected here is not offered in the other spinner
					filterSelectedSecurityQuestion(tempSecurityQuestions, selectedQuestion);
					mTempAllSecurityQuestionsList2.clear();
					mTempAllSecurityQuestionsList2.addAll(tempSecurityQuestions);
					mAdapterSecurityQuestionsGroup2.notifyDataSetChanged();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}

		});

		// Mirror of the first listener: the second spinner's choice is removed from the list
		// behind spinner 1.
		mSpnSecurityQuestionSecondGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				String selectedQuestion = ((Spinner) adapterView).getSelectedItem().toString();
				if (mAllSecurityQuestionsList != null) {
					ArrayList<SecurityQuestion> tempSecurityQuestions = Lists.newArrayList(mAllSecurityQuestionsList);
					// the question selected here is not offered in the other spinner
					filterSelectedSecurityQuestion(tempSecurityQuestions, selectedQuestion);
					mTempAllSecurityQuestionsList1.clear();
					mTempAllSecurityQuestionsList1.addAll(tempSecurityQuestions);
					mAdapterSecurityQuestionsGroup1.notifyDataSetChanged();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}

		});
		
		return view;
	}

	/**
	 * Does nothing when the full list is null or empty. Each spinner gets its own copy, so a
	 * listener can filter one list without touching the other. Starting at positions 0 and 1 makes
	 * the two initial picks different when at least two questions exist.
	 */
	private void populateSecurityQuestionsSpinners() {
		if (null == mAllSecurityQuestionsList || mAllSecurityQuestionsList.isEmpty())
			return;

		mTempAllSecurityQuestionsList1 = Lists.newArrayList(mAllSecurityQuestionsList);
		mTempAllSecurityQuestionsList2 = Lists.newArrayList(mAllSecurityQuestionsList);

		mAdapterSecurityQuestionsGroup1 = new SecurityQuestionAdapter(getActivity(),
				android.R.layout.simple_spinner_dropdown_item, mTempAllSecurityQuestionsList1);
		mAdapterSecurityQuestionsGroup1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mAdapterSecurityQuestionsGroup2 = new SecurityQuestionAdapter(getActivity(),
				android.R.layout.simple_spinner_dropdown_item, mTempAllSecurityQuestionsList2);
		mAdapterSecurityQuestionsGroup2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		mSpnSecurityQuestionFirstGroup.setAdapter(mAdapterSecurityQuestionsGroup1);
		mSpnSecurityQuestionSecondGroup.setAdapter(mAdapterSecurityQuestionsGroup2);

		mSpnSecurityQuestionFirstGroup.setSelection(0);
		mSpnSecurityQuestionSecondGroup.setSelection(1);
	}

	/**
	 * Otto calls every subscriber for an event type. Each SecurityQuestionsEvent therefore reaches
	 * both this method, which only hides the progress dialog, and onFetchSecurityQuestions.
	 */
	@Subscribe
	public void onGetSecurityQuesrtions(ProfileManager.SecurityQuestionsEvent event) {
		hideProgressDialog();
	}

	/**
	 * Handles the all-questions result requested by fetchSecurityQuestions. On success it stores
	 * the payload and fills the spinners; on failure it shows an OK dialog through the activity's
	 * fragment manager.
	 */
	@Subscribe
	public void onFetchSecurityQuestions(ProfileManager.SecurityQuestionsEvent securityQuestionsEvent) {
		hideRefreshingSelectionViewIndicator();
		if (securityQuestionsEvent.isSuccess()) {
			mAllSecurityQuestionsList = securityQuestionsEvent.getPayload();

			populateSecurityQuestionsSpinners();

		} else {
			AlertDialogFragment dialog = AlertDialogFragment.newInstanceOk("Error",
					"Could not fetch security questions at this time");
			dialog.show(getActivity().getSupportFragmentManager(), null);
		}
	}

	private void fetchSecurityQuestions() {
		// The list arrives later as a SecurityQuestionsEvent.
		ProfileManager profileManager = apiClientregistry.getProfileManager();
		profileManager.fetchAllSecurityQuestions();

	}

	/**
	 * Removes, in place, every entry whose question text equals selectedQuestion. Using the
	 * Iterator's remove avoids a ConcurrentModificationException during the loop. A null
	 * collection or a null selection leaves everything as it is.
	 */
	private void filterSelectedSecurityQuestion(Collection<SecurityQuestion> securityQuestions, String selectedQuestion) {
		if (securityQuestions != null) {
			Iterator<SecurityQuestion> itr = securityQuestions.iterator();
			while (itr.hasNext()) {
				SecurityQuestion sq = itr.next();
				if (selectedQuestion != null && selectedQuestion.equals(sq.getQuestion())) {
					itr.remove();
				}
			}
		}
	}

	private EditText mNewPasswordEditText, mConfirmEditText;
	private Button mSaveButton;

	private boolean mShowSelections = false;
	private String mChangeCode;

	private String mEmail;
	
	/**
	 * Save sends only the change code and the new password text. The outcome comes back in
	 * onResetPassword, which hides the progress dialog.
	 */
	private View.OnClickListener onSave = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isValid()) {
				showProgressDialog();
				ProfileManager profileManager = apiClientregistry.getProfileManager();
				profileManager.resetPassword(mChangeCode, mNewPasswordEditText.getText().toString());
			}
		}

	};

	/**
	 * Looks the ProgressBar up inside mQuestionsContainer on first use and keeps it, which is why
	 * onCreateView resets the cache whenever it inflates a new view.
	 */
	private void hideRefreshingSelectionViewIndicator() {

		// Find reference only once.
		if (mSelectionViewRefreshingProgressBar == null) {
			mSelectionViewRefreshingProgressBar = (ProgressBar) mQuestionsContainer.findViewById(R.id.progressIndicator);
		}

		mSelectionViewRefreshingProgressBar.setVisibility(View.GONE);
	}

	/**
	 * The reset password handler.
	 * 
	 * @param resetPasswordEvent
	 */
	@Subscribe
	public void onResetPassword(ProfileManager.ResetPasswordEvent resetPasswordEvent) {
		hideProgressDialog();
		// On success, a confirmation's OK returns to the home activity via finish(). On failure
		// the error is shown as an expired link: its OK replaces this screen with
		// ResetPasswordMainFragment without a back stack entry, and error-dialog analytics are
		// sent.
		if (resetPasswordEvent.isSuccess()) {
			AlertDialogFragment alertFrag = AlertDialogFragment.newInstanceOk(getString(R.string.forgot_password_change_password),
					getString(R.string.forgot_password_success), new AlertDialogFragment.DialogListener() {

						@Override
						public void onDialogPositiveAnswer() {
							finish();
						}

						@Override
						public void onDialogNegativeAnswer() {
							// do nothing
						}});
			showAlertDialog(alertFrag);
		} else {
			AlertDialogFragment alertFrag = AlertDialogFragment.newInstanceOk(getString(R.string.forgot_password_link_has_expired),
					getString(R.string.forgot_password_link_has_expired_desc), new AlertDialogFragment.DialogListener() {

						@Override
						public void onDialogPositiveAnswer() {
							baseActivity.pushFragmentNoBackStack(new ResetPasswordMainFragment());
						}

						@Override
						public void onDialogNegativeAnswer() {
							// do nothing
						}});
			showAlertDialog(alertFrag);
			sendErrorDialogTrackingAnalytics(R.string.forgot_password_link_has_expired, R.string.forgot_password_link_has_expired_desc);
		}
	}
	
	/**
	 * Result of a security-question update. Success returns home through finish(); failure shows
	 * an OK dialog and leaves this screen open.
	 */
	@Subscribe
	public void onupdateSecurityQuestions(ProfileManager.UpdateSecurityQuestionsEvent updateSecurityQuestionsEvent){
		hideProgressDialog();
		if(updateSecurityQuestionsEvent.isSuccess()){
			finish();
		}else{
			AlertDialogFragment dialog = AlertDialogFragment.newInstanceOk("Error",
						"Could not update password at this time");
			showAlertDialog(dialog);		
		}
	}
	
	/**
	 * Shared by the success paths of both the password reset and the question update.
	 */
	private void finish() {
		Intent mainIntent = new Intent(getActivity(), MdxFinderActivity.class);
		// CLEAR_TOP brings back an existing home screen and closes the activities above it.
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		getActivity().startActivity(mainIntent);
	}
	
	/**
	 * Checks the answers before the passwords and stops at the first failing group. The answers
	 * are checked only when the first answer is non-empty. Answers that are equal ignoring case,
	 * such as "Rex" and "rex", set the cannot-match error, and either answer shorter than 2
	 * characters fails the length rules. When the first answer is empty, both answer checks are
	 * skipped.
	 */
	private boolean isValid() {
		boolean isValid = false;

		if ((!mTxtFirstAnswer.getText().toString().isEmpty()) &&
				mTxtFirstAnswer.getText().toString().equalsIgnoreCase(mTxtSecondAnswer.getText().toString())) {
			mTxtFirstAnswer.setError(getActivity().getString(R.string.incremental_registration_security_question_cannot_match));
			mTxtFirstAnswer.setError(getActivity().getString(R.string.incremental_registration_security_question_cannot_match));
		} else if (!mTxtFirstAnswer.getText().toString().isEmpty() && 
				!new Rules(new ArrayList()).addRule(mTxtFirstAnswer, Rule.minLength(2, R.string.incremental_registration_security_question_too_short))
					.addRule(mTxtSecondAnswer, Rule.minLength(2, R.string.incremental_registration_security_question_too_short))
					.validate()) {
			// answers too short; the rules have already set the errors
		} else {
			// check the password fields
			isValid = new Rules(new ArrayList()).addRule(mNewPasswordEditText,
					Rule.required(R.string.forgot_password_password_required))
					.addRule(mConfirmEditText, Rule.required(R.string.forgot_password_confirm_password_match))
					.addRule(mNewPasswordEditText, Rule.regex(REGEX_PASSWORD, R.string.forgot_password_invalid_password_desc))
					.addRule(mNewPasswordEditText, new PasswordMatchRule(mConfirmEditText)).validate();
		}
		// Only the last branch can set true: both password fields must be filled, and the new
		// password must fit REGEX_PASSWORD and equal the confirmation.
		return isValid;
	}

	/**
	 * The page name depends on mShowSelections, which onFetchUserSecurityQuestions can reset to
	 * false after the lookup.
	 */
	@Override
	public String getAnalyticsPageName() {
		return mShowSelections ? 
				"tools/profile/login/resetpassword/changepasswordfromemail/nosecurityquestions":
				"tools/profile/login/resetpassword/changepasswordfromemail";
	}

	/**
	 * Removes this fragment from the activity's fragment manager when it is still attached, then
	 * returns false to the BackKeyListener caller.
	 */
	@Override
	public boolean onBackPressed() {
		if (getActivity() != null) {
			getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
		}
		return false;
	}

	/**
	 * Full question list from the last successful fetch. It is null until then, and the spinner
	 * listeners skip filtering while it is null.
	 */
	private List<SecurityQuestion> mAllSecurityQuestionsList;
	private ViewGroup mQuestionsContainer;
	private ProgressBar mSelectionViewRefreshingProgressBar;
	private SecurityQuestionAdapter mAdapterSecurityQuestionsGroup1;
	private SecurityQuestionAdapter mAdapterSecurityQuestionsGroup2;
	/**
	 * Backing lists owned by the two adapters; the listeners change their contents but never
	 * replace the list objects.
	 */
	private ArrayList<SecurityQuestion> mTempAllSecurityQuestionsList1;
	private ArrayList<SecurityQuestion> mTempAllSecurityQuestionsList2;
	private Spinner mSpnSecurityQuestionFirstGroup;
	private Spinner mSpnSecurityQuestionSecondGroup;
	private EditText mTxtFirstAnswer;
	private EditText mTxtSecondAnswer;
	private LinearLayout securityQnsContiner;
	private TextView securityQnsTitle;
	
	
	/**
	 * Attached to the new-password field and compares its text with another field's text.
	 * TextUtils.equals compares contents exactly, so case and spaces matter. A mismatch puts the
	 * error on the field under test, not on the confirmation field.
	 */
	private static class PasswordMatchRule extends Rule {

		public PasswordMatchRule(TextView compareText) {
			super(R.string.forgot_password_passwords_dont_match);

			this.compareTextView = compareText;
		}

		@Override
		public boolean validate(TextView tv) {
			boolean valid = true;

			if (!TextUtils.equals(compareTextView.getText(), tv.getText())) {
				tv.setError(getMessage());
				valid = false;
			}

			return valid;
		}

		private TextView compareTextView;
	}
}
