/*
 * Lets a user who forgot their password answer two security questions and sends the answers to be
 * checked. getInstance packs the email and question list into the fragment arguments, and onCreate
 * reads them back. onCreateView writes the first two questions into the question fields and tags
 * each field with its SecurityQuestion. The reset button validates the answers, maps each tagged
 * question to its typed answer and calls the profile manager. The verdict comes back as a bus
 * event to onVerifySecurityQuestionResponses, which either opens ChangePasswordFragment or counts
 * the failure.
 */
package com.evtetec.wdpro.android.mdx.fragments.forgotpassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.user.SecurityQuestion;
import com.evtetec.wdpro.android.mdx.utils.PhoneUtils;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnswerSecurityQuestionsFragment extends BaseFragment {

	static final String QUESTIONS = "questions";
	static final String EMAIL = "email";
	
	/**
	 * Creates a new instance of {@link AnswerSecurityQuestionsFragment} with the provided email and list of {@link SecurityQuestion}s.
	 * @param email the user's email
	 * @param securityQuestions the questions the user has to answer
	 * @return the new fragment
	 */
	public static AnswerSecurityQuestionsFragment getInstance(String email, List<SecurityQuestion> securityQuestions) {
		Preconditions.checkNotNull(email);
		Preconditions.checkNotNull(securityQuestions);
		
		AnswerSecurityQuestionsFragment frag = new AnswerSecurityQuestionsFragment();
		
		Bundle bundle = new Bundle();
		
		// The list is cast to Serializable so it can go into the Bundle, so it must be a
		// Serializable implementation such as ArrayList or the cast throws ClassCastException.
		bundle.putSerializable(QUESTIONS, (Serializable)securityQuestions);
		bundle.putString(EMAIL, email);
				
		frag.setArguments(bundle);
		
		return frag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		
		// A fragment created without getInstance has no arguments and fails here with a
		// NullPointerException.
		Preconditions.checkNotNull(bundle, "Bundle must not be null.  Use getInstance static method.");
		
		if(bundle.containsKey(QUESTIONS)) {
			// Unchecked cast: the list comes back with whatever element type getInstance stored.
			mSecurityQuestions = (List<SecurityQuestion>)bundle.get(QUESTIONS);
		}
		
		if(bundle.containsKey(EMAIL)) {
			mEmail = bundle.getString(EMAIL);
		}
	}
	
	/**
	 * Bus subscriber for the result of verifySecurityQuestionsResponses. On success the returned
	 * change code opens ChangePasswordFragment with both question flags false, and it replaces
	 * this screen without a back stack entry.
	 */
	@Subscribe
	public void onVerifySecurityQuestionResponses(ProfileManager.VerifySecurityQuestionsEvent verifySecurityQuestionsEvent){
		hideProgressDialog();
		if(verifySecurityQuestionsEvent.isSuccess()){
			ChangePasswordFragment frag = ChangePasswordFragment.getInstance(verifySecurityQuestionsEvent.getChangeCode(), false, false,mEmail);
			baseActivity.pushFragmentNoBackStack(frag);
		}else{
			// The failure count lives only in this instance and is not written to saved state.
			// Failures one to four show the retry dialog. On the fifth the count is 5, which fails
			// the < 5 test, so the call-or-close dialog appears instead, and it appears on every
			// failure after that too.
			unSuccessfulAttempts++;
			if(unSuccessfulAttempts < 5){
				showErrorDialog(R.string.common_try_again_title, R.string.try_again_later_bad_security_answers);
			}else{
				AlertDialogFragment alert = AlertDialogFragment.newInstanceCustomButtons(getString(R.string.common_try_again_title), 
						getString(R.string.forgot_password_try_again_desc), 
						R.string.common_call, R.string.common_close, new AlertDialogFragment.DialogListener(){
							@Override
							public void onDialogPositiveAnswer() {
								PhoneUtils.call(getActivity(), "tel:5555550100");
							}

							@Override
							public void onDialogNegativeAnswer() {
								//do nothing
							}});
				showAlertDialog(alert);
				// Error tracking is sent only on this fifth-or-later path.
				sendErrorDialogTrackingAnalytics(R.string.common_try_again_title, R.string.try_again_later_bad_security_answers);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.forgot_password_security_question_selection_fragment, null);
		
		mResponseEditText1 = (EditText)view.findViewById(R.id.edittext_response1);
		mResponseEditText2 = (EditText)view.findViewById(R.id.edittext_response2);
		
		mQuestionEditText1 = (EditText)view.findViewById(R.id.edittext_question1);
		mQuestionEditText2 = (EditText)view.findViewById(R.id.edittext_question2);
		
		mResetPasswordButton = (Button)view.findViewById(R.id.button_reset_password);
		
		// Only the first two questions are shown. Entry 0 fills question field 1, the next entry
		// fills field 2 and ends the loop, and any further entries are ignored. The
		// SecurityQuestion set as each field's tag is what isValid and
		// prepareSecurityQuestionResponses read later.
		if(mSecurityQuestions != null) {
			int i = 0;
			
			for(SecurityQuestion securityQuestion : mSecurityQuestions) {
				
				if(i == 0){
					mQuestionEditText1.setText(securityQuestion.getQuestion());
					mQuestionEditText1.setTag(securityQuestion);
					i++;
				}else{
					mQuestionEditText2.setText(securityQuestion.getQuestion());
					mQuestionEditText2.setTag(securityQuestion);
					break;
				}
			}
		} 
		
		mResetPasswordButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Nothing is sent unless the form is valid. The progress dialog stays up until
				// onVerifySecurityQuestionResponses hides it.
				if (isValid()) {
					showProgressDialog();
					prepareSecurityQuestionResponses();
					ProfileManager profileManager = apiClientregistry.getProfileManager();
					profileManager.verifySecurityQuestionsResponses(mEmail, mResponses);
        		}
			}});
		
		getActivity().setTitle(R.string.forgot_password_security_questions);
		
		return view;
	}
	
	/**
	 * Both answers must be non-empty, and each must reach the minimum answer length of the
	 * question tagged on its paired field. Both tags are read, so both question fields must have
	 * been tagged in onCreateView.
	 */
	private boolean isValid() {
		SecurityQuestion tag1 = (SecurityQuestion)mQuestionEditText1.getTag();
		SecurityQuestion tag2 = (SecurityQuestion)mQuestionEditText2.getTag();
		
		return new Rules(new ArrayList()).addRule(mResponseEditText1, Rule.required(R.string.common_cannot_be_empty))
				.addRule(mResponseEditText2, Rule.required(R.string.common_cannot_be_empty))
				.addRule(mResponseEditText1, new ResponseMinLengthRule(tag1.getMinAnswerLength()))
				.addRule(mResponseEditText2, new ResponseMinLengthRule(tag2.getMinAnswerLength())).validate();
	}
	
	public boolean validate() {
		return isValid();
	}
	
	public List<SecurityQuestion> getSecurityQuestions() {
		return mSecurityQuestions;
	}
	
	/**
	 * Rebuilds the map from the current field text on every call and returns the shared field, so
	 * a later call clears and refills the same map a caller may still hold.
	 */
	public Map<SecurityQuestion, String> getResponses() {
		prepareSecurityQuestionResponses();
		return mResponses;
	}
	
	/**
	 * Reuses one map, clearing it and refilling it with the two tagged questions as keys and the
	 * typed answers as values.
	 */
	private void prepareSecurityQuestionResponses() {
		if (mResponses == null) {
			mResponses = new HashMap<SecurityQuestion, String>();
		} else {
			mResponses.clear();
		}
		mResponses.put((SecurityQuestion)mQuestionEditText1.getTag(), mResponseEditText1.getText().toString());
		mResponses.put((SecurityQuestion)mQuestionEditText2.getTag(), mResponseEditText2.getText().toString());
	}
	
	private List<SecurityQuestion> mSecurityQuestions;
	private HashMap<SecurityQuestion, String> mResponses;
	
	private String mEmail; //the user's email which needs to be passed to the endpoint along with the security question responses.
	private int unSuccessfulAttempts = 0;
	
	protected EditText mResponseEditText1, mResponseEditText2;
	protected EditText mQuestionEditText1, mQuestionEditText2;
	protected Button mResetPasswordButton;

	@Override
	public String getAnalyticsPageName() {
		return "tools/profile/login/resetpassword/answersecurityquestion";
	}
	
	/**
	 * Rejects an answer shorter than its question's minimum, and a minimum of zero or less turns
	 * the check off. Example: with minLength 3, the answer "ab" (length 2) gets the error and
	 * fails, while "abc" passes.
	 */
	private static class ResponseMinLengthRule extends Rule {

		public ResponseMinLengthRule(int minLength) {
			super(R.string.forgot_password_min_answer_length);
			
			this.minLength = minLength;
		}

		@Override
		public boolean validate(TextView tv) {
			boolean valid = true;
			
			if (minLength > 0 && tv.getText().length() < minLength) {
				// The message resource serves as a format string, and minLength fills its
				// placeholder.
				tv.setError(String.format(getMessage(), minLength));
				valid = false;
			}
			
			return valid;
		}
		
		int minLength = 0;
	}
}
