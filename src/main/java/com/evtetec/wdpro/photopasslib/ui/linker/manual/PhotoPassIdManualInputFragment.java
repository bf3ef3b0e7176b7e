/*
 * Builds the screen for typing a PhotoPass ID, with the title, help text and scan link chosen by
 * park, and an optional link to a bracelet flow. The edit field is wired to a formatter, a format
 * validator and a text watcher. The watcher's listener enables submit and stores photoPassCode
 * only while the code is valid. The submit button and the keyboard's Go action hand that stored
 * code to associateId, and the outcome arrives later as a bus event. Content descriptions for the
 * field and the submit button are rebuilt as the text changes, so screen readers hear the code and
 * any error.
 */
package com.evtetec.wdpro.photopasslib.ui.linker.manual;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManager;
import com.evtetec.wdpro.photopasslib.ui.accessibility.AccessibilityDelegateManager;
import com.evtetec.wdpro.photopasslib.ui.linker.PhotoPassIdLinkerBaseFragment;
import com.evtetec.wdpro.photopasslib.util.DeviceUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.Map;

/**
 * Renders the UI for inputting in a new PhotoPass code. Validates the code and initiates the flow to associate a PhotoPass ID with the guest's account.
 */
public final class PhotoPassIdManualInputFragment extends PhotoPassIdLinkerBaseFragment {

    /**
     * Four sections of four characters plus three separating spaces give the 19-character cap set
     * by the length filter, matching PHOTOPASS_CODE_EDITTEXT_LENGTH.
     */
    private static final int TOTAL_SECTIONS = 4;
    private static final int MAX_CHARACTER_PER_SECTION = 4;
    private static final int PHOTOPASS_CODE_EDITTEXT_LENGTH = 19;

    private EditText editText;
    private TextView submitButton;
    private PhotoPassCodeFormatValidator codeFormatValidator;
    private View focusedWhenNoViewFocusedView;
    /**
     * Holds the formatted code only while the listener reports it valid, and is null otherwise;
     * both submit paths read it.
     */
    private String photoPassCode;
    private AnalyticsHelper analyticsHelper;
    private AccessibilityDelegateManager accessibilityDelegateManager;
    private FloatLabelTextField floatLabelTextField;
    private TextView whereDoIFindTextView;
    private TextView urlLinkTextView;


    public PhotoPassIdManualInputFragment() {
        super(false);
    }

    public PhotoPassIdManualInputFragment(boolean isExpanded) {
        super(isExpanded);
    }

    @Override
    public final void onResume() {
        super.onResume();

        Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("entry.method", "manual");
        analyticsHelper.trackStateWithSTEM("tools/photopass/link", getClass().getSimpleName(), context);

        if (rootView != null) {
            rootView.announceForAccessibility(getString(R.string.pp_enter_manual_id_screentitle_accessibility));
        }

        // Focus and the keyboard are forced only for an empty field, so returning to a screen with
        // a partly typed code does not reopen the keyboard.
        if (editText.getText().toString().isEmpty()) {
            editText.requestFocus();
            showSoftKeyboard();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.frag_photo_pass_id_manual_input, container, false);
        focusedWhenNoViewFocusedView = rootView.findViewById(R.id.focused_when_no_view_focused);

        // analyticsHelper must be assigned here because onResume reads it without a null check.
        analyticsHelper = hostContext.analyticsHelper;

        // Set title according to park
        TextView editTitleTextView = (TextView) rootView.findViewById(R.id.photo_pass_code_edit_title);
        // Parks other than the two known values get an empty title.
        editTitleTextView.setText(hostContext.photoPassHostConfig.park == PhotoPassHostContext.Park.WDW ? getString(R.string.enter_photo_id) :
                hostContext.photoPassHostConfig.park == PhotoPassHostContext.Park.DLR ? getString(R.string.enter_ride_id) : "");

        floatLabelTextField = (FloatLabelTextField) rootView.findViewById(R.id.photo_pass_code_edit_view);
        whereDoIFindTextView = (TextView) rootView.findViewById(R.id.whereDoIFindTextView);
        urlLinkTextView = (TextView) rootView.findViewById(R.id.urlLinkTextView);
        if(hostContext.photoPassHostConfig.park.equals(PhotoPassHostContext.Park.DLR)) {
            whereDoIFindTextView.setText(R.string.where_do_i_find_message_dlr);
            whereDoIFindTextView.setContentDescription(getResources().getString(R.string.where_do_i_find_message_dlr_accessibility));
            urlLinkTextView.setVisibility(View.VISIBLE);
        } else {
            whereDoIFindTextView.setText(R.string.where_do_i_find_message_wdw);
            urlLinkTextView.setVisibility(View.INVISIBLE);
        }
        // Must run after floatLabelTextField is assigned above, because the validator is built
        // from that field rather than from the parameter.
        initializeEditTextView(getActivity(), floatLabelTextField, new PhotoPassIdFormatter());

        // Submit button
        submitButton = (TextView) rootView.findViewById(R.id.photo_pass_code_submit_button);

        // Because photoPassCode is null while the code is invalid, a press with a bad code does
        // nothing.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // submit was pressed, associate the code if a valid one was entered
                if (!Strings.isNullOrEmpty(photoPassCode)) {
                    associateId(photoPassCode);
                }
            }
        });

        TextView scanCodeLinkTextView = (TextView) rootView.findViewById(R.id.scan_code_link);
        scanCodeLinkTextView.setText(getScanCodeLinkText());
        submitButton.setContentDescription(getString(R.string.photo_pass_submit_button_enter_id_accessibility));
        scanCodeLinkTextView.setContentDescription(getString(R.string.button_for_accessibility, getScanCodeLinkText()));
        // Without a rear camera the scan link is hidden and gets no click handler.
        if (DeviceUtils.isRearCameraPresent()) {
            scanCodeLinkTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackActionWithLinkCategory("ScanAPhotoPassCode");
                    // The keyboard and error banner are dismissed before switching to the scanner
                    // so neither stays over the next screen.
                    if (inputSwitcher != null) {
                        // hide the keyboard
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        // Hide the error banner
                        hideErrorBanner(null);
                        inputSwitcher.navigateToAutoScan(isExpanded.get());
                    }
                }
            });
        } else {
            // hide scan as button section
            scanCodeLinkTextView.setVisibility(View.INVISIBLE);
        }
        // Inflate magic band link view container
        ViewGroup magicBandLinkViewContainer = (ViewGroup) rootView.findViewById(R.id.magicBandLinkViewContainer);
        // The bracelet link view is added and shown only when a view factory provider exists;
        // otherwise its container keeps its layout visibility.
        if (null != viewFactoryProvider) {
            View.OnClickListener linkBraceletClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != callbacks) {
                        trackActionWithLinkCategory("LinkYourMagicBandOrCard");
                        callbacks.startLinkExistingEntitlementFlow();
                    }
                }
            };
            View magicBandLinkView = viewFactoryProvider.getMagicBandLinkViewFactory().createView(container.getContext(), linkBraceletClickListener);
            magicBandLinkViewContainer.addView(magicBandLinkView);
            magicBandLinkViewContainer.setVisibility(View.VISIBLE);
        }

        //Announce for Accessibility submitButton
        accessibilityDelegateManager = new AccessibilityDelegateManager();
        accessibilityDelegateManager.isEnable = true;
        ViewCompat.setAccessibilityDelegate(submitButton, accessibilityDelegateManager);

        //Announce for Accessibility user for editTextView
        floatLabelTextField.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
                // A click on the field focuses the inner EditText and raises the keyboard. When
                // the field gains accessibility focus, the submit button's description is
                // refreshed: while submit is disabled it explains why, using the error message or
                // else the label.
                switch (event.getEventType()) {
                    case AccessibilityEvent.TYPE_VIEW_CLICKED:
                        editText.requestFocus();
                        showSoftKeyboard();
                        break;
                    case AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED:
                        if (!submitButton.isEnabled()) {
                            String errorOrLabel = floatLabelTextField.valid ? floatLabelTextField.getLabel() : floatLabelTextField.getErrorMessage();
                            ContentDescriptionBuilder joinFamilyButtonContentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
                            joinFamilyButtonContentDescriptionBuilder
                                    .append(R.string.photo_pass_submit_button_invalid_sid_accessibility)
                                    .append(errorOrLabel);
                            submitButton.setContentDescription(joinFamilyButtonContentDescriptionBuilder.toString());
                        } else {
                            submitButton.setContentDescription(getString(R.string.photo_pass_code_submit_accessibility));
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Registers the inflated view with the base class, which onResume reads through rootView
        // for its announcement.
        setRootView(rootView);
        return rootView;
    }

    private String getScanCodeLinkText() {
        return hostContext.photoPassHostConfig.park == PhotoPassHostContext.Park.WDW ? getString(R.string.scan_a_photo_pass_code) :
                hostContext.photoPassHostConfig.park == PhotoPassHostContext.Park.DLR ? getString(R.string.scan_a_photo_pass_card) : "";
    }

    private void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_IMPLICIT_ONLY keeps the toggle from hiding a keyboard that was opened explicitly or
        // forced, so an open keyboard stays open. The toggle also works in onResume, before the
        // window has focus.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }


    @Override
    protected final void handleLinkingFailed() {

    }

    @Override
    protected final void retryLinkingFlow() {

    }


    /**
     * Handles only the Go action, returning true to consume it; other actions return false for
     * default handling. With a DLR ride ID such as "ABCD EFGH" (9 characters), the code is
     * associated, and because 9 is below 19 the validator is also marked as not editing. Focus
     * then moves to the placeholder view, so any later validation shows the incomplete or invalid
     * message instead of passing.
     */
    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // hide the keyboard and associate the code
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                if (v.getText().length() > 0) {
                    if (!Strings.isNullOrEmpty(photoPassCode)) {
                        associateId(photoPassCode);
                    }
                    if (v.getText().length() < PHOTOPASS_CODE_EDITTEXT_LENGTH) {
                        codeFormatValidator.userIsEditing = false;
                        // requestFocus on the view that should never have focus
                        focusedWhenNoViewFocusedView.requestFocus();
                    }
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Called by the text watcher after every edit. It enables submit and stores the code only when
     * it is valid, then puts the comma-separated code into the shared accessibility delegate and
     * applies that delegate to the EditText. It also sets the submit button's description to
     * either the ready text or the reason it is disabled.
     */
    private final PhotoPassIdInputTextWatcher.PhotoPassIDTextInputListener photoPassIDTextInputListener = new PhotoPassIdInputTextWatcher.PhotoPassIDTextInputListener() {
        @Override
        public void onCodeChange(final boolean isValid, final String photoPassCodeText) {
            submitButton.setEnabled(isValid);
            photoPassCode = !isValid ? null : photoPassCodeText;

            // Update accessibility content description with text being entered
            if (accessibilityDelegateManager != null) {
                String photoPassCodeSeparateByComas =
                        PhotoPassIdFormatter.separateIdByCommasForAccessibility(photoPassCodeText);
                accessibilityDelegateManager.onInitializeAccessibilityInfoText = photoPassCodeSeparateByComas;
                ViewCompat.setAccessibilityDelegate(editText, accessibilityDelegateManager);
                if (!submitButton.isEnabled()){
                    String errorOrLabel = floatLabelTextField.valid ? floatLabelTextField.getLabel() : floatLabelTextField.getErrorMessage();
                    ContentDescriptionBuilder joinFamilyButtonContentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
                    joinFamilyButtonContentDescriptionBuilder
                            .append(R.string.photo_pass_submit_button_invalid_sid_accessibility)
                            .append(errorOrLabel);
                    submitButton.setContentDescription(joinFamilyButtonContentDescriptionBuilder.toString());
                } else {
                    submitButton.setContentDescription(getString(R.string.photo_pass_code_submit_accessibility));
                }
            }

        }
    };

    /**
     * The validator is created before the text watcher because the watcher needs it. The input
     * type asks the keyboard for capitals, which the validator's [A-Z0-9 ] pattern requires. The
     * length filter caps the text at 19 characters. Finally the validator is registered on the
     * field itself so that the field runs validate.
     */
    private void initializeEditTextView(@NonNull FragmentActivity activity, @NonNull FloatLabelTextField textField, @NonNull PhotoPassIdFormatter photoPassIdFormatter) {

        textField.setIsNotValidShownOnFocus(true);
        editText = textField.getEditText();
        codeFormatValidator = new PhotoPassCodeFormatValidator(hostContext, floatLabelTextField);
        editText.setImeOptions(EditorInfo.IME_ACTION_GO);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            editText.setTextAppearance(R.style.Text_Body_DarkBlue);
        } else {
            editText.setTextAppearance(activity, R.style.Text_Body_DarkBlue);
        }

        editText.setOnEditorActionListener(editorActionListener);
        editText.addTextChangedListener(new PhotoPassIdInputTextWatcher(editText, photoPassIdFormatter, codeFormatValidator, photoPassIDTextInputListener));
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TOTAL_SECTIONS * MAX_CHARACTER_PER_SECTION + TOTAL_SECTIONS - 1)});
        editText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        textField.addValidator(codeFormatValidator);
    }

    /**
     * Receives association results from the Otto bus and forwards them to the base class handler.
     */
    @Subscribe
    public final void onPhotoPassAssociationEvent(final PhotoPassAssociationManager.PhotoPassAssociationEvent photoPassAssociationEvent) {
        handlePhotoPassAssociationEvent(photoPassAssociationEvent);
    }

    @Override
    protected final String getEntryMode() {
        // Matches the "manual" entry.method sent with the analytics state in onResume.
        return "manual";
    }
}
