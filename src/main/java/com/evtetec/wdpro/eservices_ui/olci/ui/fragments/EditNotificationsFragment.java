/*
 * Edits where check-in notifications are sent: an email field and a mobile field, each paired with
 * a checkbox, plus expandable terms text and a privacy policy link. Focus, text, checkbox and
 * click events are forwarded to the injected presenter, which validates and saves. Typed values
 * are mirrored into an EditNotificationsViewModel, which getEmailNotification and
 * getMobileNotification read. After setView(this), the presenter can drive the
 * EditNotificationsView methods here to fill fields, enable or disable Continue and show field
 * errors. The host activity must implement PrivacyPolicyListener, SnowballHeaderActionsListener
 * and AccessibilityListener, or the casts throw ClassCastException.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortOlciComponentProvider;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditNotificationsPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.EditNotificationsView;
import com.evtetec.wdpro.eservices_ui.olci.ui.UIUtils;
import com.evtetec.wdpro.eservices_ui.olci.ui.activities.CheckInActivity;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.EditNotificationsViewModel;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.interfaces.PrivacyPolicyListener;
import com.evtetec.wdpro.eservices_ui.olci.ui.views.LabelTextFieldWithCheckbox;
import com.evtetec.wdpro.eservices_ui.olci.ui.views.NorgieBodyTextView;
import com.evtetec.wdpro.support.accessibility.AccessibilityListener;
import com.evtetec.wdpro.support.util.KeyboardUtil;
import com.evtetec.wdpro.support.widget.ExpandableView;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;

import javax.inject.Inject;

public class EditNotificationsFragment extends OlciBaseFragment implements EditNotificationsView {

    @Inject
    protected EditNotificationsPresenter presenter;

    public static EditNotificationsFragment newInstance() {
        return new EditNotificationsFragment();
    }

    /**
     * Set in onAttach from the host context and used only to open the privacy policy page.
     */
    private PrivacyPolicyListener privacyPolicyListener;

    private ScrollView scrollView;

    private Button buttonContinue;
    private LabelTextFieldWithCheckbox emailTextfield;
    private LabelTextFieldWithCheckbox mobileTextfield;
    /**
     * Stays null until the presenter calls setViewModel. The text and checkbox listeners write
     * into it, so it must be set before any of them fire.
     */
    private EditNotificationsViewModel viewModel;
    private TextView notificationsDescription;
    /**
     * Built in code rather than inflated, then handed to the ExpandableView as its collapsible
     * content. populateFields fills it with the terms text.
     */
    private TextView contentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails fast when the fragment is attached; the rethrown exception carries a
        // message naming the required interface.
        try {
            privacyPolicyListener = (PrivacyPolicyListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement PrivacyPolicyListener interface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ResortOlciComponentProvider) getActivity().getApplication()).getResortOlciComponentProvider().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View file = inflater.inflate(R.layout.fragment_edit_notifications, container, false);

        contentView = new NorgieBodyTextView(getContext());
        // The view is not inflated from the layout, so it is given a fixed id here.
        contentView.setId(R.id.txt_notification_details);
        ExpandableView expandableView = (ExpandableView) file.findViewById(R.id.room_notification_expandable);
        expandableView.setValues(getContext().getString(R.string.view_notification_details),
                R.drawable.ic_det_arrow_down_blue,
                R.drawable.ic_det_arrow_up_blue,
                ContextCompat.getColor(getContext(), R.color.disney_blue),
                contentView);
        // Every expand or collapse is reported to the presenter, with the new state.
        expandableView.setOnExpandableViewToggleListener(new ExpandableView.OnExpandableViewToggleListener() {
            @Override
            public void onExpandableViewToggled(boolean expanded) {
                presenter.onViewNotificationsDetailsToggleChanged(expanded);
            }
        });

        TextView privacyPolicy = (TextView) file.findViewById(R.id.txt_privacy_policy);
        scrollView = (ScrollView) file.findViewById(R.id.scroll);
        buttonContinue = (Button) file.findViewById(R.id.btn_continue);

        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.saveNotifications();
            }
        });

        emailTextfield = (LabelTextFieldWithCheckbox) file.findViewById(R.id.textfield_email);
        mobileTextfield = (LabelTextFieldWithCheckbox) file.findViewById(R.id.textfield_mobile);
        notificationsDescription = (TextView) file.findViewById(R.id.txt_room_notifications_intro);

        emailTextfield.addFocusChangeListener(new LabelTextFieldWithCheckbox.FocusChangeListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                // Gaining focus passes the current email and checkbox state to the presenter.
                // Losing focus passes both field values, so the presenter can validate the email
                // against the mobile number.
                if (hasFocus) {
                    presenter.setNotificationEmail(emailTextfield.getText(),
                            emailTextfield.checkBox.checkBox.isChecked());
                } else {
                    presenter.emailTextFieldLostFocus(emailTextfield.getText(), mobileTextfield.getText());
                }
            }
        });

        mobileTextfield.addFocusChangeListener(new LabelTextFieldWithCheckbox.FocusChangeListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                // The mobile field reacts only when it loses focus, and passes both values as the
                // email field does.
                if (!hasFocus) {
                    presenter.mobileTextFieldLostFocus(emailTextfield.getText(),
                            mobileTextfield.getText());
                }
            }
        });

        emailTextfield.addTextWatcher(new LabelTextFieldWithCheckbox.TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                // The view model is updated on every change. validateForm runs only for non-empty
                // email text, so clearing the email does not re-run form validation here, unlike
                // the mobile watcher below.
                viewModel.emailNotification = emailTextfield.getText();
                if (!TextUtils.isEmpty(text)) {
                    presenter.validateForm();
                }
            }
        });

        mobileTextfield.addTextWatcher(new LabelTextFieldWithCheckbox.TextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                viewModel.mobileNotification = mobileTextfield.getText();
                // The mobile watcher validates on every change, including when the field becomes
                // empty.
                presenter.validateForm();
            }
        });

        emailTextfield.addCheckboxChangeListener(new LabelTextFieldWithCheckbox.CheckboxChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                // Checking the box passes the email and its state to the presenter. Unchecking
                // only clears focus and hides the keyboard. In both cases the view model is synced
                // and the email entry is validated with the new checkbox state.
                if (checked) {
                    presenter.setNotificationEmail(emailTextfield.getText(),
                            emailTextfield.checkBox.checkBox.isChecked());
                } else {
                    UIUtils.clearFocusAndHideKeyboard(getActivity());
                }

                viewModel.emailNotification = emailTextfield.getText();

                presenter.validateNotificationEmailEntry(emailTextfield.getText(),
                        emailTextfield.checkBox.checkBox.isChecked(), mobileTextfield.getText());
            }
        });

        mobileTextfield.addCheckboxChangeListener(new LabelTextFieldWithCheckbox.CheckboxChangeListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                // Only unchecking is handled: it syncs the mobile value, validates it against the
                // email and hides the keyboard. Checking the box triggers nothing here.
                if (!checked) {
                    viewModel.mobileNotification = mobileTextfield.getText();
                    presenter.validateNotificationMobileEntry(emailTextfield.getText(), mobileTextfield.getText());
                    UIUtils.clearFocusAndHideKeyboard(getActivity());
                }
            }
        });

        mobileTextfield.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    UIUtils.clearFocusAndHideKeyboard(getActivity());
                }
                // Returning false lets the default editor-action handling run after the keyboard
                // is hidden.
                return false;
            }
        });

        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onPrivacyPolicyTap();
            }
        });

        // Taps on views outside the text fields hide the soft keyboard.
        UIUtils.hideKeyboardOnViewsTap(getActivity(), file);
        return file;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Until onDestroyView clears it, the presenter holds this fragment as its view.
        presenter.setView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so data is reloaded each time the screen comes
        // back to the foreground.
        presenter.loadData();

        // setAccessibilityTraversalBefore exists only from API 22. It makes screen readers read
        // the scroll content before the Continue button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            scrollView.setAccessibilityTraversalBefore(
                    R.id.btn_continue);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.setView(null);
    }

    @Override
    protected final int getHeaderTitle() {
        return R.string.room_notifications_title;
    }

    @Override
    protected final int getHeaderContentDescription() {
        return R.string.room_notifications_content_description;
    }

    @Override
    public final String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public final void goBack() {
        ((CheckInActivity) getActivity()).goBack();
    }

    @Override
    public final void setViewModel(EditNotificationsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void populateFields() {
        emailTextfield.setText(viewModel.emailNotification);
        mobileTextfield.setText(viewModel.mobileNotification);
        // The expandable terms text and the intro come from the view model; the intro uses the
        // same string for its content description.
        contentView.setText(viewModel.notificationsTermsConditions);
        notificationsDescription.setText(viewModel.notificationsDescription);
        notificationsDescription.setContentDescription(viewModel.notificationsDescription);

        try {
            // The screen title is taken from the view model and set through the host activity,
            // which must implement this interface.
            snowballHeaderActionsListener = (SnowballHeaderActionsListener) getActivity();
            snowballHeaderActionsListener.setScreenTitle(viewModel.notificationsTitle);
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement SnowballHeaderActionsListener interface");
        }

        try {
            accessibilityListener = (AccessibilityListener) getActivity();
            // The spoken title wraps the same notificationsTitle in a separate format string.
            accessibilityListener.setScreenTitleContentDescription(String.format(getContext().getString(R.string
                    .room_notifications_title_content_description), viewModel.notificationsTitle));
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "Activity must implement AccessibilityListener interface");
        }
    }

    @Override
    public final void enableContinueButton() {
        buttonContinue.setEnabled(true);
    }

    @Override
    public final void disableContinueButton() {
        buttonContinue.setEnabled(false);
    }

    @Override
    public final String getEmailNotification() {
        // Returns the view model's copy, not the field's current text. The two match because the
        // text watchers copy each change into the view model.
        return viewModel.emailNotification;
    }

    @Override
    public final String getMobileNotification() {
        return viewModel.mobileNotification;
    }

    @Override
    public final void closeKeyboard() {
        KeyboardUtil.hideKeyboard(scrollView);
    }

    @Override
    public final void openPrivacyPolicyWebPage(Uri privacyUrl) {
        // The URL is handed to the host activity, which opens the page.
        privacyPolicyListener.openPolicyPrivacyWebPage(privacyUrl);
    }

    @Override
    public final void setEmail(String email) {
        emailTextfield.setText(email);
    }

    @Override
    public final void showEmailError(@StringRes int errorResId) {
        // Each field shows errors through showOneTimeError. The remove methods call
        // displayValidationStatus on the inner text field to replace the error display.
        emailTextfield.showOneTimeError(getString(errorResId));
    }

    @Override
    public final void removeEmailError() {
        emailTextfield.textField.displayValidationStatus();
    }

    @Override
    public final void showMobileError(@StringRes int errorResId) {
        mobileTextfield.showOneTimeError(getString(errorResId));
    }

    @Override
    public final void removeMobileError() {
        mobileTextfield.textField.displayValidationStatus();
    }

    /**
     * Analytics hooks for the host to call on back or dismiss; they delegate to the presenter's
     * tracking methods.
     */
    public final void trackBackButton() {
        presenter.trackEditNotificationsBackButton();
    }

    public final void trackDismissButton() {
        presenter.trackEditNotificationsDismissButton();
    }
}
