/*
 * Lets the user pick two different security questions and answer them, then saves the choice.
 * onResume first requests the user's current questions; when that event arrives, the full question
 * list is requested, and its event fills both spinners. Each spinner's listener rebuilds the other
 * spinner's list from the full list minus its own selected question, so the two choices cannot
 * match. Save or the keyboard's Done action validates both answers, sends the update, and on
 * success replaces this screen with AboutMeFragment.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.SecurityQuestionAdapter;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.user.SecurityQuestion;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AboutMeEditSecurityQnsFragment extends BaseFragment {

	private static final int SELECTED_POSITION = 2;

	private Spinner mSpnSecurityQuestionFirstGroup;
	private Spinner mSpnSecurityQuestionSecondGroup;

	private SecurityQuestionAdapter mAdapterSecurityQuestionsGroup1;
	private List<SecurityQuestion> mAllSecurityQuestionsList;
	/**
	 * Questions the user already has. They must be stored before the full list arrives, because
	 * populateSecurityQuestionsSpinners reads them to preselect both spinners.
	 */
	private List<SecurityQuestion> mUSerSelectedQuestionsList;

	private Button saveButton;
	private EditText mTxtFirstAnswer;
	private EditText mTxtSecondAnswer;
	/**
	 * Adapter backing lists. The listeners clear and refill them in place, because each adapter
	 * keeps a reference to the list it was built with.
	 */
	private ArrayList<SecurityQuestion> mTempAllSecurityQuestionsList1;
	private ArrayList<SecurityQuestion> mTempAllSecurityQuestionsList2;
	private SecurityQuestionAdapter mAdapterSecurityQuestionsGroup2;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(R.string.forgot_password_security_questions);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		// With no container, no view is inflated and no widgets or listeners are bound, so null is
		// returned.
		if (container != null) {
			view = inflater.inflate(R.layout.about_me_edit_security_qns, container, false);
			mSpnSecurityQuestionFirstGroup = (Spinner) view.findViewById(R.id.spn_security_question_first_group);
			mSpnSecurityQuestionSecondGroup = (Spinner) view.findViewById(R.id.spn_security_question_second_group);

			mTxtFirstAnswer = (EditText) view.findViewById(R.id.txt_first_answer);
			mTxtSecondAnswer = (EditText) view.findViewById(R.id.txt_second_answer);

			mTxtFirstAnswer.addTextChangedListener(answersTextListener);
			mTxtSecondAnswer.addTextChangedListener(answersTextListener);

			mTxtSecondAnswer.setOnEditorActionListener(secondAnswerEditListener);
			saveButton = (Button) view.findViewById(R.id.button_save);

			saveButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					submitForm();
				}
			});

			mSpnSecurityQuestionFirstGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> spinnerParent, View view,
						int position, long id) {
					// The selected item's toString text is matched against each question's
					// getQuestion text to find the question to exclude.
					String selectedItem = ((Spinner) spinnerParent).getSelectedItem().toString();

					// The full list is null until the second fetch completes. Selections made
					// before then change nothing.
					if (mAllSecurityQuestionsList != null) {
						ArrayList<SecurityQuestion> filteredSecurityQuestionsList = Lists
								.newArrayList(mAllSecurityQuestionsList);
						filterSelectedSecurityQuestion(filteredSecurityQuestionsList, selectedItem);
						// Changes the list handed to the second adapter in place instead of
						// replacing the field, then notifies that adapter.
						// Once the second list has been filtered, the second spinner keeps its
						// question, whose index may move when the excluded question changes.
						Object secondSelected = mSpnSecurityQuestionSecondGroup.getSelectedItem();
						// While list 2 still holds every question, the second spinner's index was
						// set by populateSecurityQuestionsSpinners for the filtered list.
						// Restoring the selection by object here would move it off the intended
						// question.
						boolean secondListFiltered = mTempAllSecurityQuestionsList2.size() < mAllSecurityQuestionsList
								.size();
						mTempAllSecurityQuestionsList2.clear();
						mTempAllSecurityQuestionsList2.addAll(filteredSecurityQuestionsList);
						mAdapterSecurityQuestionsGroup2.notifyDataSetChanged();
						int secondIndex = mTempAllSecurityQuestionsList2.indexOf(secondSelected);
						if (secondListFiltered && secondIndex >= 0) {
							mSpnSecurityQuestionSecondGroup.setSelection(secondIndex);
						}
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> spinnerParent) {

				}
			});

			mSpnSecurityQuestionSecondGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> spinnerParent, View view,
						int position, long id) {
					String selectedItem = ((Spinner) spinnerParent).getSelectedItem().toString();

					if (mAllSecurityQuestionsList != null) {
						ArrayList<SecurityQuestion> filteredSecurityQuestionsList = Lists
								.newArrayList(mAllSecurityQuestionsList);
						// No filtered-state guard is used here: the first spinner's preselected
						// index is taken against the full list and comes before the second
						// question. Removing the second question therefore never changes the first
						// spinner's choice.
						filterSelectedSecurityQuestion(filteredSecurityQuestionsList, selectedItem);
						// The first spinner keeps its question, whose index may move when the
						// excluded question changes.
						Object firstSelected = mSpnSecurityQuestionFirstGroup.getSelectedItem();
						mTempAllSecurityQuestionsList1.clear();
						mTempAllSecurityQuestionsList1.addAll(filteredSecurityQuestionsList);
						mAdapterSecurityQuestionsGroup1.notifyDataSetChanged();
						int firstIndex = mTempAllSecurityQuestionsList1.indexOf(firstSelected);
						if (firstIndex >= 0) {
							mSpnSecurityQuestionFirstGroup.setSelection(firstIndex);
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> spinnerParent) {

				}
			});

		}
		return view;
	}

	/**
	 * Done on the second answer submits the form even while the save button is disabled. isValid
	 * still enforces the length rules.
	 */
	private TextView.OnEditorActionListener secondAnswerEditListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
			boolean consume = false;
			if (id == EditorInfo.IME_ACTION_DONE) {
				submitForm();
				consume = true;
			}
			return consume;
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// The dialog is hidden when the first event arrives, so the fetch of all questions runs
		// without it.
		showProgressDialog();
		this.fetchSecurityQuestions();
	}

	/**
	 * Removes every entry whose question text equals selectedItem. A null selectedItem removes
	 * nothing.
	 */
	private void filterSelectedSecurityQuestion(Collection<SecurityQuestion> itemsList, String selectedItem) {
		if (itemsList != null) {
			Iterator<SecurityQuestion> itr = itemsList.iterator();
			while (itr.hasNext()) {
				SecurityQuestion securityQuestion = itr.next();
				if (selectedItem != null && selectedItem.equals(securityQuestion.getQuestion())) {
					itr.remove();
				}
			}
		}
	}

	private void populateSecurityQuestionsSpinners() {

		if (mAllSecurityQuestionsList != null && !mAllSecurityQuestionsList.isEmpty()) {
			// Two separate copies, so filtering one spinner's list never changes the other or the
			// full list.
			mTempAllSecurityQuestionsList1 = Lists.newArrayList(mAllSecurityQuestionsList);
			mTempAllSecurityQuestionsList2 = Lists.newArrayList(mAllSecurityQuestionsList);
			mAdapterSecurityQuestionsGroup1 = new SecurityQuestionAdapter(getActivity(),
					android.R.layout.simple_spinner_item, mTempAllSecurityQuestionsList1);
			mAdapterSecurityQuestionsGroup1
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mAdapterSecurityQuestionsGroup2 = new SecurityQuestionAdapter(getActivity(),
					android.R.layout.simple_spinner_item, mTempAllSecurityQuestionsList2);
			mAdapterSecurityQuestionsGroup2
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpnSecurityQuestionFirstGroup.setAdapter(mAdapterSecurityQuestionsGroup1);
			mSpnSecurityQuestionSecondGroup.setAdapter(mAdapterSecurityQuestionsGroup2);

			ArrayList<Integer> selectedPositions = new ArrayList<Integer>();

			if (mUSerSelectedQuestionsList != null && !mUSerSelectedQuestionsList.isEmpty()) {

				// Walks the full list in order, so selectedPositions is ascending. The inner break
				// keeps each full-list index to at most one entry.
				for (int i = 0; i < mAllSecurityQuestionsList.size(); i++) {

					for (SecurityQuestion securityQuestionSelected : mUSerSelectedQuestionsList) {
						if (mAllSecurityQuestionsList.get(i) != null && securityQuestionSelected != null) {
							if (mAllSecurityQuestionsList.get(i).getQuestionCode()
									.equals(securityQuestionSelected.getQuestionCode())) {
								selectedPositions.add(i);
								break;
							}
						}
					}
				}
			}

			// The first spinner's own question is later removed from the second list, and that
			// question comes before the second one. For example, positions 3 and 7 become
			// selections 3 and 6, and after the removal index 6 holds the original seventh
			// question. Any count other than two falls back to indexes 0 and 1.
			if (selectedPositions.size() == 2) {
				mSpnSecurityQuestionFirstGroup.setSelection(selectedPositions.get(0));
				mSpnSecurityQuestionSecondGroup.setSelection(selectedPositions.get(1) - 1);
			} else {
				mSpnSecurityQuestionFirstGroup.setSelection(0);
				mSpnSecurityQuestionSecondGroup.setSelection(1);
			}
		}

	}

	@Subscribe
	public void onFetchUserSecurityQuestions(ProfileManager.UserSelectedSecurityQuestionsEvent event) {

		hideProgressDialog();

		// On success the second request is started here, which makes the user's questions
		// available before the full list is shown.
		if (event.isSuccess()) {
			ProfileManager profileManager = apiClientregistry.getProfileManager();

			// An unchecked cast. The event payload is assumed to be a list of SecurityQuestion.
			mUSerSelectedQuestionsList = (List<SecurityQuestion>) event.getPayload();

			profileManager.fetchAllSecurityQuestions();

		} else {
			showErrorDialog(R.string.common_error_title, R.string.security_questions_error_message);
		}
	}

	@Subscribe
	public void onFetchSecurityQuestions(ProfileManager.SecurityQuestionsEvent event) {
		hideProgressDialog();

		if (event.isSuccess()) {
			hideProgressDialog();

			mAllSecurityQuestionsList = (List<SecurityQuestion>) event.getPayload();

			populateSecurityQuestionsSpinners();

		} else {
			showErrorDialog(R.string.common_error_title, R.string.security_questions_error_message);
		}
	}

	private void fetchSecurityQuestions() {

		ProfileManager userManager = apiClientregistry.getProfileManager();

		userManager.fetchUserSelectedSecurityQuestionsForSwid();
	}

	@Subscribe
	public void onupdateSecurityQuestions(ProfileManager.UpdateSecurityQuestionsEvent event) {

		hideProgressDialog();

		if (event.isSuccess()) {

			// The profile screen replaces this one without a back stack entry, so Back does not
			// return to the edited form.
			baseActivity.pushFragmentNoBackStack(new AboutMeFragment());

		} else {
			showErrorDialog(R.string.common_error_title, R.string.about_me_passwords_error_message);
		}
	}

	private void updateSecurityQuestions() {

		ProfileManager userManager = apiClientregistry.getProfileManager();

		userManager.updateSecurityQuestions(session.getSwid(), prepareSecurityQuestionResponses());
	}

	private Map<SecurityQuestion, String> prepareSecurityQuestionResponses() {
		// Keys are the selected SecurityQuestion objects, each mapped to its answer text as typed.
		Map<SecurityQuestion, String> securityQuestionResponses = new HashMap<SecurityQuestion, String>();
		SecurityQuestion firstSecurityQuestionCode = (SecurityQuestion) mSpnSecurityQuestionFirstGroup
				.getSelectedItem();
		SecurityQuestion secondSecurityQuestionCode = (SecurityQuestion) mSpnSecurityQuestionSecondGroup
				.getSelectedItem();
		securityQuestionResponses.put(firstSecurityQuestionCode, mTxtFirstAnswer.getText().toString());
		securityQuestionResponses.put(secondSecurityQuestionCode, mTxtSecondAnswer.getText().toString());

		return securityQuestionResponses;
	}

	/**
	 * Both answers must be 2 to 100 characters long, each failing check showing the same message.
	 * The result of Rules.validate decides whether submitForm proceeds.
	 */
	private Boolean isValid() {
		final int MIN_LENGTH = 2;
		final int MAX_LENGTH = 100;
		Rules rule = new Rules();


		return rule.addRule(mTxtFirstAnswer, Rule.minLength(MIN_LENGTH, R.string.about_me_length_error_message))
				.addRule(mTxtFirstAnswer, Rule.maxLength(MAX_LENGTH, R.string.about_me_length_error_message))
				.addRule(mTxtSecondAnswer, Rule.minLength(MIN_LENGTH, R.string.about_me_length_error_message))
				.addRule(mTxtSecondAnswer, Rule.maxLength(MAX_LENGTH, R.string.about_me_length_error_message))
				.validate();

	}

	@Override
	public String getAnalyticsPageName() {
		return "content/about";
	}

	private void toggleSaveButton() {
		// Save is enabled only when both answers have at least one character. The length limits
		// are checked only on submit.
		boolean necessaryFieldsCompleted = !(TextUtils.isEmpty(mTxtFirstAnswer.getText().toString()) || TextUtils
				.isEmpty(mTxtSecondAnswer.getText().toString()));

		saveButton.setEnabled(necessaryFieldsCompleted);
	}

	private void submitForm() {
		if (isValid()) {
			// The dialog is hidden again in onupdateSecurityQuestions once the update event
			// arrives.
			showProgressDialog();
			updateSecurityQuestions();
		}
	}

	private TextWatcher answersTextListener = new TextWatcher() {
		// Checking on every change keeps the save button state in step with both fields, because
		// this one watcher is attached to both answers.
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			toggleSaveButton();
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};
}
