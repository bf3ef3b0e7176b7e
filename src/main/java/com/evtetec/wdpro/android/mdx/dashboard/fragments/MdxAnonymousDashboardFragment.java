/*
 * Shows a sign-in form for a signed-out user above a list of dashboard sections, and reports user
 * actions to the host activity through its LoginListener. onCreate pairs each injected
 * DashboardConfig with a DashboardConfigViewModel and registers this fragment as that config's
 * listener. onCreateView wires the form and hands the view models to the adapter in config order.
 * onResume starts loading the sections, and the results come back through onLoadData and
 * onLoadDataException. Sign-in calls ProfileManager.loginUser, and its outcome arrives later in
 * the Otto-subscribed onLoginEvent. The host activity must implement LoginListener, and the focus
 * handler also casts it to MdxAnonymousDashboardActions.
 */
package com.evtetec.wdpro.android.mdx.dashboard.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfig;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfigViewModel;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.comons.ScrollableLinearLayoutManager;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.commons.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.park.fragments.DashboardAnonymousFragment;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.utils.LoginRequisites;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.input.AutoCompleteFloatLabelTextField;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.validation.EmptyValidator;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public final class MdxAnonymousDashboardFragment extends BaseFragment implements DashboardConfig.DashboardConfigListener {

    /**
     * Interface to report actions on the {@link MdxAnonymousDashboardFragment}
     */
    public interface MdxAnonymousDashboardActions {
        /**
         * Scrolls to the screen bottom
         */
        void scrollBottom();
    }

    /**
     * Tag of the banner shown when a password update returns RESULT_OK.
     */
    private static final String ACCOUNT_SETTINGS_UPDATED_TAG = "ACCOUNTS_SETTINGS_UPDATED";

    /**
     * Request code that onActivityResult treats as a finished password update; results with any
     * other code are passed to super only.
     */
    public static final int UPDATE_PASSWORD_CODE = 2000;

    private FloatLabelTextField passwordEditText;
    private CheckBox showPasswordCheckBox;
    private AutoCompleteFloatLabelTextField emailEditText;
    private Button signInButton;

    @Inject
    protected ProfileManager profileManager;

    @Inject
    List<DashboardConfig> anonymousDashboardConfigs;

    @Inject
    DashboardAdapter dashboardAdapter;

    /**
     * Set in onAttach before any view exists; every click handler and login outcome reports
     * through it.
     */
    private DashboardAnonymousFragment.LoginListener loginListener;

    /**
     * Filled once in onCreate and keyed by the injected config instances, so lookups for any other
     * config return null. Iterating its values gives HashMap order, not config order.
     */
    private Map<DashboardConfig, DashboardConfigViewModel> dashboardSections = new HashMap<>();

    public static MdxAnonymousDashboardFragment newInstance() {
        return new MdxAnonymousDashboardFragment();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // A host activity that does not implement LoginListener fails here, at attach time, with a
        // message naming the activity.
        try {
            this.loginListener = (DashboardAnonymousFragment.LoginListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnLoginListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((MdxApplication) getActivity().getApplication()).getMdxParkLibComponent().inject(this);

        // Setting this fragment as listener routes each section's load results back into
        // onLoadData and onLoadDataException; a config listed twice shares one view model.
        for (DashboardConfig section : anonymousDashboardConfigs) {
            dashboardSections.put(section, new DashboardConfigViewModel(section));
            section.setListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_mdx_anonymous_dashboard, container, false);

        // Holds the login saved by the last successful sign-in in onLoginEvent, or null if none
        // has been saved.
        final String loginValue = SharedPreferenceUtility.getString(getActivity(), "login_value_key", null);

        this.emailEditText = (AutoCompleteFloatLabelTextField) root.findViewById(R.id.email);
        emailEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEditText.getEditText().setText(loginValue);
        emailEditText.addValidator(new EmptyValidator());

        passwordEditText = (FloatLabelTextField) root.findViewById(R.id.password);
        passwordEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.getEditText().setTransformationMethod(new PasswordTransformationMethod());
        passwordEditText.addValidator(new EmptyValidator());

        List<String> potentialEmailList = new ArrayList<>(getPotentialEmailSet());
        // Exactly one e-mail-like device account overrides the saved login; with zero or several,
        // the saved value stays and the list only feeds autocomplete.
        if (potentialEmailList.size() == 1) {
            emailEditText.getEditText().setText(potentialEmailList.get(0));
        }
        emailEditText.setAutoCompleteOptions(potentialEmailList, getActivity());


        TextWatcher textWatcher = new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Both fields carry an EmptyValidator, so the button is enabled only while both
                // are non-empty; the password is checked first and the email is not checked when
                // it fails.
                signInButton.setEnabled(passwordEditText.validate() && emailEditText.validate());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };

        View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                // The scroll is posted after a delay read from resources; isAdded skips it if the
                // fragment was detached meanwhile, when getActivity would return null.
                if (hasFocus) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (isAdded()) {
                                ((MdxAnonymousDashboardActions) getActivity()).scrollBottom();
                            }
                        }
                    }, getResources().getInteger(R.integer.delay_scroll_top_dashboard));
                }
            }
        };


        emailEditText.getEditText().addTextChangedListener(textWatcher);
        passwordEditText.getEditText().addTextChangedListener(textWatcher);
        emailEditText.addOnFocusChangeListener(focusChangeListener);
        passwordEditText.addOnFocusChangeListener(focusChangeListener);

        passwordEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent arg) {
                // Reacts to a hardware Enter key or the IME Done action. Returning false lets the
                // TextView's default action handling run as well.
                if (((arg != null) && (arg.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (passwordEditText.validate() && emailEditText.validate()) {
                        signInButton.performClick();
                    } else if (!passwordEditText.validate()) {
                        passwordEditText.showNotValid(true);
                    }
                }
                return false;
            }
        });

        // This id and several strings and styles below come from another module's R class.
        showPasswordCheckBox = (CheckBox) root.findViewById(com.evtetec.wdpro.dine.ui.R.id.chk_box_show_password);
        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                EditText editText = passwordEditText.getEditText();
                if (isChecked) {
                    // The visible-password variation shows the text while keeping the keyboard in
                    // password mode; the null transformation removes the dots.
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    editText.setTransformationMethod(null);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    editText.setTransformationMethod(new PasswordTransformationMethod());
                }
                // move cursor to the end of the text
                editText.setSelection(editText.length());
            }
        });

        signInButton = (Button) root.findViewById(R.id.signIn);
        signInButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                analyticsHelper.trackAction("SignIn", AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY);
                // The age check runs before any network call, and in that case the form stays
                // enabled.
                if (loginListener.isUserUnderMinAge()) {
                    loginListener.showUserUnderMinAgeDialog(getString(com.evtetec.wdpro.dine.ui.R.string.sign_birthday_invalid));
                } else {
                    loginListener.onShowAvatarProgressIndicator();
                    // The form stays disabled until onLoginEvent reports a failure or
                    // onActivityResult reports a cancel.
                    toggleUI(false);
                    // The outcome arrives asynchronously as a LoginDataEvent in onLoginEvent.
                    profileManager.loginUser(emailEditText.getText(), passwordEditText.getText());
                }
            }
        });

        root.findViewById(R.id.text_forgot_password).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                analyticsHelper.trackAction("ForgotPassword", AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY);
                // Passes the typed email on so the forgot-password flow can use it.
                loginListener.onForgotPasswordClick(emailEditText.getText());
            }
        });
        root.findViewById(com.evtetec.wdpro.dine.ui.R.id.link_privacy_legal).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                analyticsHelper.trackAction("PrivacyAndLegal", AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY);
                loginListener.onPrivacyAndLegalClick();
            }
        });
        root.findViewById(com.evtetec.wdpro.dine.ui.R.id.link_about).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                analyticsHelper.trackAction("About", AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY);
                loginListener.onAboutClick();
            }
        });

        // Public so that onEndOfObligatoryDashboard can disable it; it stays null until this line
        // runs.
        signIn = (TextView) root.findViewById(R.id.textView_sign_in);
        signIn.setContentDescription(getString(R.string.tab_description_suffix, signIn.getText()));
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginListener.onSignInClicked();
                signIn.setTextAppearance(getActivity(), com.evtetec.wdpro.dine.ui.R.style.Avenir_Heavy_B1_G);
            }
        });

        final TextView createAccount = (TextView) root.findViewById(R.id.textView_create_account);
        createAccount.setContentDescription(getString(R.string.tab_description_suffix, createAccount.getText()));
        createAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Create account also reports a sign-in click first, then tags analytics by
                // whether the welcome screen is showing.
                loginListener.onSignInClicked();
                if (loginListener.isOnWelcomeScreen()) {
                    analyticsHelper.trackAction("CreateAnAccount", AnalyticsConstants.WELCOME_LINK_CATEGORY_CONTEXT_ENTRY);
                } else {
                    analyticsHelper.trackAction("CreateAnAccount", AnalyticsConstants.SIGN_IN_LINK_CATEGORY_CONTEXT_ENTRY);
                }
                loginListener.onCreateAccountClick();
            }
        });

        // Posted so that layout has run and getTop returns real positions; isAdded guards against
        // a detach before it runs.
        root.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    float top = getRelativeTop(root.findViewById(R.id.anonymous_form_container));
                    Resources resources = getActivity().getResources();
                    float avatarImageSize = resources.getDimension(com.evtetec.wdpro.park.R.dimen.avatar_image_size);
                    float marginVertical = resources.getDimension(R.dimen.margin_normal);
                    // Example: a form top of 300 px, a 16 px margin and a 96 px avatar give 412 px
                    // passed to the listener.
                    float headerTopPosition = top + marginVertical + avatarImageSize;
                    loginListener.onFinishCreateView(headerTopPosition);
                }
            }
        });

        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.anonymous_dashboard_rows);
        recyclerView.setHasFixedSize(true);
        ScrollableLinearLayoutManager layoutManager = new ScrollableLinearLayoutManager(getContext());
        // Avoid scroll of fragment when scrolling inside dashboard
        layoutManager.scrollEnabled = false;
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, rows inserted or removed by onLoadData appear at once.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(dashboardAdapter);
        List<DashboardConfigViewModel> items = new ArrayList<>();
        // Items follow the injected list order, not the map's iteration order.
        for (DashboardConfig dashboardConfig : anonymousDashboardConfigs) {
            items.add(dashboardSections.get(dashboardConfig));
        }

        dashboardAdapter.setItems(items);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so each section with a command reloads each time. It shows either
        // inner loaders or an inserted loader row, then calls loadItems, whose result returns
        // through onLoadData.
        for (DashboardConfigViewModel dashboardConfigViewModel : dashboardSections.values()) {
            if (dashboardConfigViewModel.hasCommand()) {
                if (dashboardConfigViewModel.showLoader() == DashboardConfigViewModel.LoaderType.INNER) {
                    dashboardAdapter.showInnerLoaders(dashboardConfigViewModel, true);
                } else {
                    dashboardAdapter.notifyItemInsertedInSection(dashboardConfigViewModel,
                            dashboardConfigViewModel.loader);
                }
                dashboardConfigViewModel.loadItems();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_OK shows a banner and completes the login, and RESULT_CANCELED re-enables the
        // form. Any other result leaves the form disabled.
        if (requestCode == UPDATE_PASSWORD_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                Banner.Builder builder = Banner.from(getString(com.evtetec.wdpro.dine.ui.R.string.account_settings_updated),
                        ACCOUNT_SETTINGS_UPDATED_TAG, getActivity());
                builder.bannerType = Banner.BannerType.MESSAGE;
                builder.hierarchy = Banner.Hierarchy.POSITIVE_ALERT;
                builder.isCancelable = true;
                builder.show();
                loginListener.onLoginSuccessful();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                toggleUI(true);
            }
        }
    }

    @Subscribe
    public void onLoginEvent(ProfileManager.LoginDataEvent loginDataEvent) {
        // The avatar progress is hidden for every outcome, success or failure.
        loginListener.onHideAvatarProgressIndicator();

        if (loginDataEvent.isSuccess()) {
            // The error banner of an earlier refused sign-in goes with the form.
            Banner.dismissCurrentBanner();
            // Saves the login so onCreateView can prefill it next time.
            SharedPreferenceUtility.putString(getActivity(), "login_value_key", emailEditText.getText());
            SharedPreferenceUtility.putBoolean(getActivity(), "first_login_value_key", false);
            analyticsHelper.trackAction("SignInComplete", Maps.immutableEntry("login.count", "1"),
                    Maps.immutableEntry("login.type", "Manual"), Maps.immutableEntry("password.shown",
                            showPasswordCheckBox.isChecked() ? "1" : "0"));
            final LoginRequisites requisites = loginDataEvent.loginRequisites;
            // When incremental registration is needed, the password is handed to the listener
            // before the field is cleared below; otherwise the login completes.
            if (requisites.isIncRegistrationRequired()) {
                loginListener.onLoginRequisitesMissing(this, requisites, passwordEditText.getText());
            } else {
                loginListener.onLoginSuccessful();
            }
            passwordEditText.setText("");
        } else {
            // On failure the form is re-enabled and the password cleared, then one case is picked
            // in order: locked account, gated age band, wrong credentials, unsuccessful HTTP
            // status, and otherwise a network error banner. The first two go to the listener and
            // show no banner.
            toggleUI(true);
            passwordEditText.setText("");
            if (loginDataEvent.accountLocked) {
                loginListener.onAccountLocked(emailEditText.getText());
            } else if (loginDataEvent.gatedAgeBand) {
                loginListener.onUserUnderMinAgeLogin();
            } else {
                String errorMessage = getString(com.evtetec.wdpro.dine.ui.R.string.error_sign_in);
                if (loginDataEvent.wrongCredentials) {
                    Banner.Builder builder = Banner.from(errorMessage, "ERROR_SIGN_IN", getActivity());
                    builder.bannerType = Banner.BannerType.ERROR;
                    builder.hierarchy = Banner.Hierarchy.VALIDATION_ALERT;
                    builder.isCancelable = true;
                    builder.show();
                } else if (loginDataEvent.throwable instanceof UnSuccessStatusException) {
                    Banner.Builder builder = Banner.from(getString(R.string.error_sign_in), "ERROR_SIGN_IN", getActivity());
                    builder.bannerType = Banner.BannerType.ERROR;
                    builder.isCancelable = true;
                    builder.show();
                } else {
                    Banner.Builder builder = Banner.fromNetworkError(getActivity());
                    builder.isCancelable = true;
                    builder.show();
                }
            }
        }
    }

    public TextView signIn;

    /**
     * Called by the home screen when its welcome screen ends: the sign in text, which opens the
     * form from the welcome screen, is turned off from then on.
     */
    public void onEndOfObligatoryDashboard() {
        // The null check covers a call made before onCreateView has run.
        if (signIn != null) {
            signIn.setEnabled(false);
        }
    }

    /**
     * Enabling sets the button on without validating; the text watcher checks the fields again on
     * the next edit.
     */
    private void toggleUI(boolean enabled) {
        emailEditText.setEnabled(enabled);
        passwordEditText.setEnabled(enabled);
        signInButton.setEnabled(enabled);
    }

    /**
     * Collects the names of the device accounts that look like e-mail addresses.
     *
     * @return A {@link Set} of e-mails we suggest to sign in
     */
    private Set<String> getPotentialEmailSet() {
        // LinkedHashSet keeps the accounts in AccountManager order and drops repeated names.
        Set<String> potentialEmailList = new LinkedHashSet<>();
        Activity activity = getActivity();
        // With no activity attached, the set comes back empty.
        if (activity != null) {
            final AccountManager manager = AccountManager.get(activity);
            final Account[] accounts = manager.getAccounts();
            if (accounts != null && accounts.length > 0) {
                for (Account account : accounts) {
                    if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                        potentialEmailList.add(account.name);
                    }
                }
            }
        }
        return potentialEmailList;
    }

    @Override
    public String getAnalyticsPageName() {
        // Returns the fixed page name "ignore".
        return "ignore";
    }

    /**
     * Sums getTop up the parent chain until the parent is the fragment's root view, so myView must
     * lie inside that view. Example: top 20 inside a container at top 100 that sits directly in
     * the root gives 120.
     */
    private int getRelativeTop(View myView) {
        if (myView.getParent() == getView()) {
            return myView.getTop();
        } else {
            return myView.getTop() + getRelativeTop((View) myView.getParent());
        }
    }

    @Override
    public void onLoadData(DashboardConfig dashboardConfig, List<RecyclerViewType> items) {
        // A null view model means the config was not among the injected ones, and the callback is
        // ignored.
        DashboardConfigViewModel dashboardConfigViewModel = dashboardSections.get(dashboardConfig);
        if (dashboardConfigViewModel != null) {
            // Changed items replace the section's dynamic rows: the old rows are removed, the new
            // list is stored and then inserted. Unchanged items only hide the loaders.
            if (dashboardConfigViewModel.haveItemsChanged(items)) {
                dashboardAdapter.removeDynamicRowInSection(dashboardConfigViewModel);
                dashboardConfigViewModel.dynamicRows = items;
                dashboardAdapter.insertSectionDynamicRows(dashboardConfigViewModel);
            } else {
                dashboardAdapter.hideLoaders(dashboardConfigViewModel);
            }
        }
    }

    @Override
    public void onLoadDataException(DashboardConfig dashboardConfig) {
        DashboardConfigViewModel dashboardConfigViewModel = dashboardSections.get(dashboardConfig);
        if (dashboardConfigViewModel != null) {
            dashboardAdapter.hideLoaders(dashboardConfigViewModel);
        }
    }
}
