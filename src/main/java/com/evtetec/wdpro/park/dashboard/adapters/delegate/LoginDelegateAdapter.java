/*
 * The form's state lives in the LoginItem: a TextWatcher copies both fields into the item and
 * recomputes enableButton, and onBindViewHolder writes the item back into the views. A sign in tap
 * checks the minimum age through the LoginListener, then, if no user is authenticated, disables
 * the form and calls ProfileManager.loginUser with the item's email and password. The listener is
 * looked up from the row's context on every bind, so a bind fails at once if the activity does not
 * implement LoginListener.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.models.LoginItem;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.support.util.ViewUtil;
import com.google.common.base.Preconditions;

/**
 * Binds the sign in form of the dashboard. The form keeps its state in the {@link LoginItem}, so a
 * rebound row shows what the guest typed; the login result arrives on the bus for the dashboard
 * login fragment. The activity showing the form must implement {@link LoginListener}.
 */
public final class LoginDelegateAdapter implements DelegateAdapter<LoginDelegateAdapter.LoginViewHolder, LoginItem> {

    /**
     * What the sign in form asks of the activity.
     */
    public interface LoginListener {

        void onSignInClicked();

        void onCreateAccountClick();

        /**
         * Receives the email currently held in the item, which may be null or empty.
         */
        void onForgotPasswordClick(String username);

        void onShowAvatarProgressIndicator();

        void showUserUnderMinAgeDialog(String message);

        /**
         * Queried on each sign in tap before any request; true routes to showUserUnderMinAgeDialog
         * instead.
         */
        boolean isUserUnderMinAge();
    }

    final AnalyticsHelper analyticsHelper;
    final Context context;
    final ProfileManager profileManager;
    final Vendomatic vendomatic;
    final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;
    final AuthenticationManager authenticationManager;

    public LoginDelegateAdapter(AnalyticsHelper analyticsHelper, Context context, ProfileManager profileManager,
                                Vendomatic vendomatic, DashboardLinkCategoryProvider dashboardLinkCategoryProvider,
                                AuthenticationManager authenticationManager) {
        this.analyticsHelper = analyticsHelper;
        this.context = context;
        this.profileManager = profileManager;
        this.vendomatic = vendomatic;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        this.authenticationManager = authenticationManager;
    }

    public final class LoginViewHolder extends RecyclerView.ViewHolder {

        final EditText email;
        final EditText password;
        final CheckBox showPassword;
        final Button signInButton;
        final TextView signInText;
        final TextView createAccount;
        final TextView forgotPassword;
        /**
         * Null while the fields are being filled during a bind, which keeps the watcher from
         * writing half-set text back into the item.
         */
        LoginItem item;

        LoginViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_login_section, parent, false));
            email = (EditText) itemView.findViewById(R.id.login_email);
            password = (EditText) itemView.findViewById(R.id.login_password);
            showPassword = (CheckBox) itemView.findViewById(R.id.chk_box_show_password);
            signInButton = (Button) itemView.findViewById(R.id.signIn);
            signInText = (TextView) itemView.findViewById(R.id.textView_sign_in);
            createAccount = (TextView) itemView.findViewById(R.id.textView_create_account);
            forgotPassword = (TextView) itemView.findViewById(R.id.text_forgot_password);

            // One watcher serves both fields and reads both on each change, so typing in either
            // keeps email, password and enableButton in step; e.g. an email of one letter with an
            // empty password leaves the button disabled.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (item != null) {
                        item.email = email.getText().toString();
                        item.password = password.getText().toString();
                        item.enableButton = isFormFilled(item);
                        signInButton.setEnabled(item.enableButton);
                    }
                }
            };
            email.addTextChangedListener(textWatcher);
            password.addTextChangedListener(textWatcher);
        }
    }

    @Override
    public LoginViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LoginViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final LoginViewHolder holder, final LoginItem item) {
        // Resolved before anything else, so a missing LoginListener throws
        // IllegalArgumentException before the views are touched.
        final LoginListener listener = getLoginListener(holder.itemView);
        // The watcher writes into the item, so it is detached while the fields are filled.
        holder.item = null;
        // A one-shot request: the password is dropped on this bind and the flag reset, so later
        // binds keep whatever is typed next.
        if (item.clearPassword) {
            item.password = null;
            item.clearPassword = false;
        }
        holder.email.setText(item.email);
        holder.password.setText(item.password);
        holder.item = item;

        holder.email.setEnabled(item.enableFields);
        holder.password.setEnabled(item.enableFields);
        holder.showPassword.setEnabled(item.enableFields);
        // Both the stored flag and the current text must allow it, so a stale enableButton of true
        // with an empty password still shows a disabled button.
        holder.signInButton.setEnabled(item.enableButton && isFormFilled(item));
        holder.signInText.setEnabled(item.enableSignInText);
        // When disabled, the checkbox and its children are hidden from accessibility services.
        holder.showPassword.setImportantForAccessibility(item.enableCheckboxAccessibility
                ? View.IMPORTANT_FOR_ACCESSIBILITY_YES : View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);

        // The old listener is removed first; otherwise setChecked would call the previous bind's
        // listener, which writes into the item that bind captured.
        holder.showPassword.setOnCheckedChangeListener(null);
        holder.showPassword.setChecked(item.showingPassword);
        // Applied directly because no checkbox listener is attached at this point.
        showPassword(holder.password, item.showingPassword);
        holder.showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.showingPassword = isChecked;
                showPassword(holder.password, isChecked);
            }
        });

        holder.signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is tracked before the age and authentication checks, so it is counted
                // even when no request is sent.
                analyticsHelper.trackAction("SignIn", dashboardLinkCategoryProvider.getLinkCategory());
                // The age check runs before any login request is sent.
                if (listener.isUserUnderMinAge()) {
                    listener.showUserUnderMinAgeDialog(context.getString(R.string.sign_birthday_invalid));
                } else if (!authenticationManager.isUserAuthenticated()) {
                    listener.onShowAvatarProgressIndicator();
                    // The form stays disabled while the request runs; the login fragment enables
                    // it again when the login fails.
                    item.isLoginError = false;
                    item.enableButton = false;
                    item.enableFields = false;
                    holder.signInButton.setEnabled(false);
                    holder.email.setEnabled(false);
                    holder.password.setEnabled(false);
                    // Sends the values stored in the item, which the watcher keeps equal to the
                    // text fields.
                    profileManager.loginUser(item.email, item.password);
                }
            }
        });
        holder.signInText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSignInClicked();
            }
        });
        holder.createAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCreateAccountClick();
            }
        });
        holder.forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("ForgotPassword", dashboardLinkCategoryProvider.getLinkCategory());
                // May pass null or an empty email if nothing was typed.
                listener.onForgotPasswordClick(item.email);
            }
        });
    }

    /**
     * TextUtils.isEmpty treats null and zero-length text alike, so e.g. an email with a null
     * password returns false.
     */
    static boolean isFormFilled(LoginItem item) {
        return !TextUtils.isEmpty(item.email) && !TextUtils.isEmpty(item.password);
    }

    static void showPassword(EditText password, boolean show) {
        if (show) {
            // Changing the input type alone is paired with the transformation method: null shows
            // plain characters, while PasswordTransformationMethod masks them.
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            password.setTransformationMethod(null);
        } else {
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            password.setTransformationMethod(new PasswordTransformationMethod());
        }
        // Puts the cursor after the last character after each toggle, e.g. at 8 for an
        // eight-character password.
        password.setSelection(password.length());
    }

    private static LoginListener getLoginListener(View itemView) {
        // The row's context may wrap the activity; ViewUtil resolves it, and checkArgument throws
        // IllegalArgumentException with the given message when the result is not a LoginListener,
        // null included.
        Object activity = ViewUtil.extractActivityFromContext(itemView.getContext());
        Preconditions.checkArgument(activity instanceof LoginListener, "The Activity should implement LoginListener.");
        return (LoginListener) activity;
    }
}
