/*
 * Runs the sign-in screen: it validates the email and password, sends a prerequisite check, and
 * then either logs in or routes to incremental registration. A click on the sign-in button, or the
 * keyboard Done action, calls loginRequisiteRequest. Bus handlers then continue the chain.
 * onLoginRequisiteEvent either calls login() directly or first fetches security questions, whose
 * handler calls redirectIncrementalRegistration. onLoginEvent finishes the chain by navigating.
 * The fields bundle, swid and mAllSecurityQuestionsList carry state between these asynchronous
 * handlers, so they are only meaningful in that order.
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.finder.WaitTimesActivity;
import com.evtetec.wdpro.android.mdx.activities.MainActivity;
import com.evtetec.wdpro.android.mdx.activities.RegistrationActivity;
import com.evtetec.wdpro.android.mdx.activities.SignInActivity;
import com.evtetec.wdpro.android.mdx.business.LoginApiClient;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.IHomeFragment;
import com.evtetec.wdpro.android.mdx.fragments.forgotpassword.ResetPasswordMainFragment;
import com.evtetec.wdpro.android.mdx.models.events.LoginSuccessEvent;
import com.evtetec.wdpro.android.mdx.models.user.SecurityQuestion;
import com.evtetec.wdpro.android.mdx.sync.AvatarSyncOperation;
import com.evtetec.wdpro.android.mdx.utils.NetworkUtils;
import com.evtetec.wdpro.android.mdx.utils.PhoneUtils;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SignInFragment extends BaseFragment implements IHomeFragment {

    /**
     * Argument key whose value is a Fragment class. After a successful login that class is
     * instantiated instead of calling the listener, and redirectIncrementalRegistration forwards
     * it to the registration fragment.
     */
    public static final String ON_LOGIN_FRAGMENT_TO_SHOW = "com.evtetec.wdpro.android.mdx.activities.signinactivity.onsignin.frag";

    private Button mSignInButton;
    private View mCreateAccountView;
    private AutoCompleteTextView mUsernameText;
    private EditText mPasswordText;
    private TextView mForgotPasswordTextView;

    /**
     * Copied from the fields at submit time, so later edits to the text boxes do not change the
     * credentials already sent.
     */
    private String mUsername;
    private String mPassword;

    /**
     * Rules in isValid records its messages here. The list is created in onCreate, so it must run
     * before the first validation.
     */
    private List<String> mErrorMessages;
    private OnSignInListener mSignInListener;

    /**
     * One listener instance is shared by the button and the Done action, so both paths validate
     * and check the network the same way.
     */
    private OnClickListener mLoginOnClick;

    /**
     * Only the presence of these keys in the requisite payload map is tested; their values are
     * never read.
     */
    private static final String BIRTHDATE_MISSING="BIRTHDATE_MISSING";
    private static final String NAME_MISSING_OR_INCOMPLETE="NAME_MISSING_OR_INCOMPLETE";
    private static final String SECURITY_QUESTIONS_MISSING="SECURITY_QUESTIONS_MISSING";
    private static final String LEGAL_ACCEPTANCE_INCOMPLETE="LEGAL_ACCEPTANCE_INCOMPLETE";
    /**
     * The flags are written by onLoginRequisiteEvent and read later by
     * redirectIncrementalRegistration, once the security questions arrive. swid is set at the same
     * moment.
     */
    private Bundle bundle;
    private String swid;
    private ArrayList<SecurityQuestion> mAllSecurityQuestionsList;


    /**
     * The arguments bundle is empty, so getArguments() is non-null but holds no
     * ON_LOGIN_FRAGMENT_TO_SHOW; a caller that wants a target must add it.
     */
    public static SignInFragment getInstance() {
        SignInFragment fragment = new SignInFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mErrorMessages = new ArrayList<String>();
    }


    /**
     * Both watchers re-check the button after every edit, so it tracks the two fields live.
     */
    private TextWatcher editTextPasswordListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            toggleSignInButton();
        }
    };

    private TextWatcher editTextUserNameListener = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            toggleSignInButton();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With no container there is nothing to attach to, so no view is built and none of the
        // view fields or listeners are set.
        if (container == null) {
            return null;
        }

        // Log out any user that is still signed in before showing the sign-in form.
        if (session.isUserLoggedIn()) {
            apiClientregistry.getLoginApiClient().logoutUser();
        }

        // attachToRoot is false: the container supplies layout parameters only, and the returned
        // view is attached by the fragment framework.
        View result = inflater.inflate(R.layout.fragment_help_and_support_signin, container, false);

        // Created before either the button or the editor action is wired, so both reference this
        // same instance.
        mLoginOnClick = createSignInOnClick();
        mSignInButton = (Button) result.findViewById(R.id.btn_sigin);
        mUsernameText = (AutoCompleteTextView) result.findViewById(R.id.txt_username);
        mUsernameText.addTextChangedListener(editTextUserNameListener);
        mPasswordText = (EditText) result.findViewById(R.id.txt_password);
        mCreateAccountView = result.findViewById(R.id.btn_create_account);
        mForgotPasswordTextView = (TextView) result.findViewById(R.id.textview_forgot_password);

        mPasswordText.setOnEditorActionListener(createOnDone());
        mPasswordText.addTextChangedListener(editTextPasswordListener);
        mSignInButton.setOnClickListener(mLoginOnClick);

        mCreateAccountView.setOnClickListener(createCreateAccountOnClick());
        mForgotPasswordTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final ResetPasswordMainFragment resetPasswordMainFragment = new ResetPasswordMainFragment();
                Bundle bundle = new Bundle();
                // Hands the current username text, possibly empty, to the reset screen under the
                // key "user".
                bundle.putCharSequence("user", mUsernameText.getText());
                resetPasswordMainFragment.setArguments(bundle);

                baseActivity.pushFragment(resetPasswordMainFragment);
            }
        });

        return result;
    }


    private TextView.OnEditorActionListener createOnDone() {
        return new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the Done action is consumed. Any other action returns false, so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mLoginOnClick.onClick(mSignInButton);
                    handled = true;
                }
                return handled;
            }
        };
    }


    private void toggleSignInButton() {
        mSignInButton.setEnabled(!TextUtils.isEmpty(mUsernameText.getText()) && !TextUtils.isEmpty(mPasswordText.getText()));
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        // The listener is optional. Without it, onSignInSuccess and onSignInError are simply not
        // called.
        if (getActivity() instanceof OnSignInListener) {
            mSignInListener = (OnSignInListener) getActivity();
        }

        // Suggests the device account names as completions for the username field.
        Set<String> emailSet = getPotentialEmailSet();
        mUsernameText.setAdapter(new ArrayAdapter<String>(getActivity(),android.R.layout.simple_dropdown_item_1line ,new ArrayList(emailSet)));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Sets the button state for whatever the fields contain when the screen becomes visible;
        // it starts disabled when both fields are empty.
        toggleSignInButton();
        getActivity().setTitle("");
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The sign-in menu is added only when hosted by the main activity.
        if ((getActivity() != null) && (getActivity() instanceof com.evtetec.wdpro.android.mdx.activities.common.MainActivity)) {
            inflater.inflate(R.menu.fragment_signin, menu);
        }
    }


    private Set<String> getPotentialEmailSet() {
        // LinkedHashSet keeps the accounts in their returned order and drops repeated names. For
        // example, one address registered under two account types appears once.
        Set<String> emailSet = new LinkedHashSet<String>();
        Activity activity = getActivity();
        if (activity != null) {
            Account[] accounts = AccountManager.get(getActivity()).getAccounts();
            if (accounts != null && accounts.length > 0) {
                for (Account account : accounts) {
                    // Account names that are not email-shaped, such as plain usernames, are
                    // skipped.
                    if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                        emailSet.add(account.name);
                    }
                }
            }
        }
        return emailSet;
    }


    private OnClickListener createSignInOnClick() {
        return new OnClickListener() {

            @Override
            public void onClick(View v) {
                // On validation failure nothing further happens here; the messages are left in
                // mErrorMessages.
                if (isValid()) {

                    // When offline, only a message is shown: no progress dialog and no request.
                    if (!NetworkUtils.isAnyNetworkAvailable()) {
                        baseActivity.showCroutonMessage();
                    } else {
                        mUsername = mUsernameText.getText().toString();
                        mPassword = mPasswordText.getText().toString();
                        // This progress dialog is hidden later by a failed requisite check, by
                        // onLoginEvent, or by a failed security-question fetch.
                        showProgressDialog();
                        apiClientregistry.getLoginApiClient().loginRequisiteRequest(mUsername, mPassword);
                    }
                }
            }
        };
    }

    /**
     * Handles the prerequisite check. On success it wakes a waiter on the shared sign-in lock,
     * starts avatar sync, and records swid and any missing-profile flags. If flags exist it
     * fetches security questions before deciding; otherwise it logs in. On failure it hides
     * progress and picks a dialog based on the exception.
     */
    @Subscribe
    public void onLoginRequisiteEvent(LoginApiClient.LoginRequisiteEvent loginRequisiteEvent) {
        if (loginRequisiteEvent.isSuccess()) {
            // notify must be called while holding the lock's monitor, otherwise Java throws
            // IllegalMonitorStateException; this call wakes one waiting thread.
            synchronized (AuthenticationManager.SIGNIN_ACTIVITY_LOCK) {
                AuthenticationManager.SIGNIN_ACTIVITY_LOCK.notify();
            }
            AvatarSyncOperation.startAvatarSync(getActivity());

            swid = loginRequisiteEvent.getSwid();
            @SuppressWarnings("unchecked")
            HashMap<String, String> missedItems = (HashMap<String, String>) loginRequisiteEvent.getPayload();
            // A fresh bundle is made each time, so flags from an earlier attempt never carry over.
            bundle = new Bundle();
            // Example: a payload of {BIRTHDATE_MISSING, SECURITY_QUESTIONS_MISSING} sets the
            // birthday and security flags, giving size 2. A non-empty payload holding none of the
            // four keys still fetches questions, but leaves the bundle empty, so the redirect then
            // falls back to login().
            if (missedItems != null && !missedItems.isEmpty()) {
                if (missedItems.containsKey(BIRTHDATE_MISSING)) {
                    bundle.putBoolean("birthday_mandatory_field", true);
                }
                if (missedItems.containsKey(NAME_MISSING_OR_INCOMPLETE)) {
                    bundle.putBoolean("first_name_mandatory_field", true);
                    bundle.putBoolean("last_name_mandatory_field", true);
                }
                if (missedItems.containsKey(SECURITY_QUESTIONS_MISSING)) {
                    bundle.putBoolean("security_mandatory_field", true);
                }
                if (missedItems.containsKey(LEGAL_ACCEPTANCE_INCOMPLETE)) {
                    bundle.putBoolean("tou_mandatory_field", true);
                }

                // The decision between registration and login is deferred to
                // onGetSecurityQuestions, which needs the question list first.
                final ProfileManager profileManager = apiClientregistry.getProfileManager();
                profileManager.fetchAllSecurityQuestions();

            } else {
                // With nothing missing, the login runs at once and its result arrives in
                // onLoginEvent.
                apiClientregistry.getLoginApiClient().login();
            }
        } else {
            hideProgressDialog();
            // An UnSuccessStatusException that carries an error message is treated as bad
            // credentials. Any other failure, including a null throwable, gets the connection
            // dialog.
            if (loginRequisiteEvent.getThrowable() != null && loginRequisiteEvent.getThrowable() instanceof UnSuccessStatusException) {
                if (((UnSuccessStatusException) loginRequisiteEvent.getThrowable()).getError().getErrorMessage() != null) {
                    showFailedCredentialLoginDialog();
                } else {
                    showFailedNetworkLoginDialog();
                }
            } else {
                showFailedNetworkLoginDialog();
            }
        }
    }

    /**
     * The positive button dials the support number from resources, and the negative button only
     * closes the dialog. Both dialog builders then log analytics and notify the host listener.
     */
    private void showFailedCredentialLoginDialog() {
        String msg = getString(R.string.signin_wrong_username_or_password);
        String header = getString(R.string.singnin_reenterinformation);

        AlertDialogFragment alertFrag = AlertDialogFragment.newInstanceCustomButtons(header,
                msg, R.string.common_call, R.string.common_cancel, new AlertDialogFragment.DialogListener() {
            @Override
            public void onDialogPositiveAnswer() {
                PhoneUtils.call(getActivity(), getString(R.string.support_telephone_number));
            }

            @Override
            public void onDialogNegativeAnswer() {
            }
        });
        showAlertDialog(alertFrag);
        sendErrorDialogTrackingAnalytics(header, msg);
        notifyOnError(msg);
    }

    private void showFailedNetworkLoginDialog() {
        String msg = getString(R.string.login_activity_loginfail_network_error);
        String header = getString(R.string.login_activity_header_check_connection);

        // A single OK button whose callbacks do nothing; the dialog is informational only.
        AlertDialogFragment alertFrag = AlertDialogFragment.newInstanceOk(header,
                msg, new AlertDialogFragment.DialogListener() {
            @Override
            public void onDialogPositiveAnswer() {
            }

            @Override
            public void onDialogNegativeAnswer() {
            }
        });
        showAlertDialog(alertFrag);
        sendErrorDialogTrackingAnalytics(header, msg);
        notifyOnError(msg);
    }


    /**
     * Hides the progress dialog in every case. On success it posts LoginSuccessEvent, then
     * navigates only if a host listener exists. It pushes the argument-supplied fragment class
     * when one is present, otherwise it calls onSignInSuccess. On failure it shows a generic error
     * without calling onSignInError.
     */
    @Subscribe
    public void onLoginEvent(LoginApiClient.LoginEvent loginEvent) {
        hideProgressDialog();
        if (loginEvent.isSuccess()) {
            bus.post(new LoginSuccessEvent());
            if (mSignInListener != null) {
                if (getArguments() != null && getArguments().getSerializable(ON_LOGIN_FRAGMENT_TO_SHOW) != null) {
                    Class<? extends Fragment> targetFragment = (Class<? extends Fragment>) getArguments().getSerializable(ON_LOGIN_FRAGMENT_TO_SHOW);
                    try {
                        // The class is created through its public no-argument constructor. If
                        // reflection fails, the error is only logged, so neither the target nor
                        // the listener is shown.
                        baseActivity.pushFragmentNoBackStack(targetFragment.newInstance());
                    } catch (java.lang.InstantiationException e) {
                        DLog.d(e, "Receieved Profile Error");
                    } catch (IllegalAccessException e) {
                        DLog.d(e, "Receieved Profile Error");
                    }
                } else {
                    mSignInListener.onSignInSuccess();
                }
            }
        } else {
            showErrorDialog(R.string.common_error_title, R.string.common_error_message);
        }
    }

    private void redirectIncrementalRegistration() {
        if (getActivity() != null) {
            // The registration screen is used only when at least one flag is set, the host is
            // MainActivity, and mdxConfig does not report a declined security update for this
            // swid. Otherwise the plain login proceeds.
            if (bundle != null && bundle.size() > 0 && getActivity() instanceof MainActivity && !mdxConfig.getDeclineSecurityUpdate(getActivity(), swid)) {
                bundle.putParcelableArrayList("security_questions_list", mAllSecurityQuestionsList);
                BaseFragment fragment = new IncrementalRegistrationFragment();

                // Forwards the post-login target so the registration flow can finish at the same
                // destination.
                if (getArguments() != null && getArguments().getSerializable(ON_LOGIN_FRAGMENT_TO_SHOW) != null) {
                    bundle.putSerializable(ON_LOGIN_FRAGMENT_TO_SHOW, getArguments().getSerializable(ON_LOGIN_FRAGMENT_TO_SHOW));
                }
                bundle.putString("swid", swid);
                fragment.setArguments(bundle);
                baseActivity.pushFragmentNoBackStack(fragment);
            } else {
                apiClientregistry.getLoginApiClient().login();
            }
        }
    }

    /**
     * A successful fetch stores the question list and moves on to the redirect. A failed fetch
     * ends the flow with an error dialog and no login.
     */
    @Subscribe
    public void onGetSecurityQuestions(ProfileManager.SecurityQuestionsEvent securityQuestionsEvent) {
        if (securityQuestionsEvent.isSuccess()) {
            mAllSecurityQuestionsList = (ArrayList<SecurityQuestion>) securityQuestionsEvent.getPayload();
            redirectIncrementalRegistration();
        } else {
            hideProgressDialog();
            showErrorDialog(R.string.common_error_title, R.string.security_questions_error_message);
        }


    }

    /**
     * Error text goes to the host only when it implements OnSignInListener.
     */
    private void notifyOnError(String msg) {
        if (mSignInListener != null) {
            mSignInListener.onSignInError(msg);
        }
    }


    private OnClickListener createCreateAccountOnClick() {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Users flagged as COPPA compliant get an alert instead of the registration screen.
                if (session != null && session.getCoppaComplaintFlag()) {
                    showCoppaCompliantAlert();
                } else {
                    Intent startRegistrationIntent = new Intent(getActivity(), RegistrationActivity.class);
                    startActivity(startRegistrationIntent);
                }
            }
        };
    }


    /**
     * Callbacks for the hosting activity. Success fires only when no target fragment was supplied,
     * and errors fire only from the two failed-login dialogs.
     */
    public static interface OnSignInListener {
        public void onSignInError(String msg);


        public void onSignInSuccess();
    }


    public void haltServiceRequests() {

    }


    /**
     * Builds a fresh Rules each call, with both fields required. validate returns whether they
     * pass, and the message texts go into mErrorMessages.
     */
    public boolean isValid() {
        return new Rules(mErrorMessages).addRule(mUsernameText, Rule.required("Email is required")).addRule(mPasswordText, Rule.required
                ("Password is required")).validate();
    }


    public List<String> getErrorMessages() {
        return mErrorMessages;
    }


    public void clearErrorMessages() {
        mErrorMessages.clear();
    }

    @Override
    public String getAnalyticsPageName() {
        // Concatenates to "tools/login/modal".
        return "tools/login" + "/modal";
    }

    /**
     * The positive button finishes a SignInActivity host, or else starts WaitTimesActivity with
     * FLAG_ACTIVITY_CLEAR_TOP. The negative button replaces this screen with a new instance whose
     * empty arguments drop any ON_LOGIN_FRAGMENT_TO_SHOW target.
     */
    public void showCoppaCompliantAlert() {
        AlertDialogFragment alert = AlertDialogFragment.newInstanceCustomButtons(getString(R.string.account_not_eligible_heading), getString(R.string
                .account_not_eligible_content), R.string.nav_explore, R.string.common_close, new AlertDialogFragment.DialogListener() {
            @Override
            public void onDialogPositiveAnswer() {
                if (getActivity() instanceof SignInActivity) {
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(baseActivity, WaitTimesActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    baseActivity.startActivity(intent);
                }
            }

            @Override
            public void onDialogNegativeAnswer() {

                baseActivity.pushFragmentNoBackStack(SignInFragment.getInstance());

            }
        });
        showAlertDialog(alert);
        // Unlike the login dialogs, this overload is passed resource ids rather than resolved
        // strings.
        sendErrorDialogTrackingAnalytics(R.string.account_not_eligible_heading, R.string.account_not_eligible_content);
    }
}
