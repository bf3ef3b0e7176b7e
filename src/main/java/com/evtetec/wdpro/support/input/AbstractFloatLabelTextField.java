package com.evtetec.wdpro.support.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.input.validation.AbstractValidator;
import com.evtetec.wdpro.support.input.validation.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * A text field with a floating label: the label shows as the hint of the empty field and floats
 * above it once the field has a text or the focus. Below the field shows its error (or a helper
 * text). The field checks its text with its {@link Validator}s: {@link #validate()} only checks,
 * {@link #displayValidationStatus()} also shows the result. A clear button empties the field.
 * Subclasses choose the edit text ({@link #initializeEditText(Context)}) and add to what the screen
 * reader says through the append hooks.
 */
public abstract class AbstractFloatLabelTextField extends LinearLayout {

    protected EditText editText;
    protected TextView labelView;
    protected TextView errorView;
    protected View closeButtonView;
    protected View underlineView;

    /**
     * Whether the text passed the last check.
     */
    public boolean valid = true;

    private final List<Validator> validators = new ArrayList<>();
    private final List<InputFilter> filters = new ArrayList<>();
    private final List<OnFocusChangeListener> focusChangeListeners = new ArrayList<>();

    private String label;
    private String errorMessage;
    private String validatorErrorMessage;
    private String helperText;
    private String contentDescriptionPrefix;
    /**
     * True when an empty field is valid without asking the validators.
     */
    public boolean isEmptyAllowed;
    private boolean notValidShownOnFocus = true;
    private boolean clearButtonEnabled = true;
    private boolean labelAlwaysShown;
    private boolean labelShownOnClear;
    private boolean errorShown;
    private boolean oneTimeErrorShown;
    private boolean announceForAccessibilityOnError;

    public AbstractFloatLabelTextField(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractFloatLabelTextField(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        editText = initializeEditText(context);
        initialize();

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.AbstractFloatLabelTextField);
        try {
            String labelAttribute = attributes.getString(R.styleable.AbstractFloatLabelTextField_label);
            if (labelAttribute != null) {
                setLabel(labelAttribute);
            }
            errorMessage = attributes.getString(R.styleable.AbstractFloatLabelTextField_errorMessage);
            isEmptyAllowed = attributes.getBoolean(R.styleable.AbstractFloatLabelTextField_emptyAllowed, false);
            int inputType = attributes.getInt(R.styleable.AbstractFloatLabelTextField_android_inputType, 0);
            if (inputType != 0) {
                editText.setInputType(inputType);
            }
            int imeOptions = attributes.getInt(R.styleable.AbstractFloatLabelTextField_android_imeOptions, 0);
            if (imeOptions != 0) {
                editText.setImeOptions(imeOptions);
            }
            int maxLength = attributes.getInt(R.styleable.AbstractFloatLabelTextField_android_maxLength, -1);
            if (maxLength >= 0) {
                addFilter(new InputFilter.LengthFilter(maxLength));
            }
            String text = attributes.getString(R.styleable.AbstractFloatLabelTextField_android_text);
            if (text != null) {
                editText.setText(text);
            }
        } finally {
            attributes.recycle();
        }
        initializeAccessibility();
        refreshFloatingLabel();
    }

    /**
     * @return the edit text the field is built around
     */
    protected EditText initializeEditText(Context context) {
        return new AccessibilityEditText(context);
    }

    /**
     * Builds the views of the field around the edit text and wires them.
     */
    protected void initialize() {
        Context context = getContext();

        labelView = new TextView(context);
        labelView.setTextAppearance(context, R.style.Avenir_Roman_C2_L);
        labelView.setVisibility(INVISIBLE);
        labelView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        addView(labelView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout fieldContainer = new FrameLayout(context);
        editText.setId(View.generateViewId());
        editText.setBackground(null);
        editText.setTextAppearance(context, R.style.Avenir_Roman_B2_D);
        editText.setSingleLine(true);
        int clearButtonSize = getResources().getDimensionPixelSize(R.dimen.float_label_clear_button_size);
        editText.setPadding(0, editText.getPaddingTop(), clearButtonSize, editText.getPaddingBottom());
        fieldContainer.addView(editText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.float_label_clear);
        closeButton.setContentDescription(getResources().getString(R.string.accessibility_clear_text_field));
        closeButton.setVisibility(GONE);
        fieldContainer.addView(closeButton, new FrameLayout.LayoutParams(clearButtonSize, clearButtonSize,
                Gravity.END | Gravity.CENTER_VERTICAL));
        closeButtonView = closeButton;
        addView(fieldContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        underlineView = new View(context);
        addView(underlineView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.float_label_underline_height)));

        errorView = new TextView(context);
        errorView.setTextAppearance(context, R.style.FloatLabelError);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        closeButtonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                clear();
                if (labelShownOnClear) {
                    labelView.setVisibility(VISIBLE);
                }
                editText.requestFocus();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only the text after the change matters.
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Handled once the text is in place.
            }

            @Override
            public void afterTextChanged(Editable s) {
                handleTextChanged();
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    editText.setImportantForAccessibility(getEditTextImportantForAccessibilityOnFocus());
                } else if (notValidShownOnFocus && !getText().isEmpty()) {
                    // Leaving a filled field shows what is wrong with it.
                    displayValidationStatus();
                }
                updateClearButton();
                refreshFloatingLabel();
                updateBackground();
                for (OnFocusChangeListener listener : focusChangeListeners) {
                    listener.onFocusChange(view, hasFocus);
                }
            }
        });
        updateBackground();
    }

    /**
     * Sets what the screen reader says for the field now, and keeps it up to date.
     */
    protected void initializeAccessibility() {
        setContentDescriptionWithEditTextMessage();
    }

    private void handleTextChanged() {
        if (oneTimeErrorShown) {
            // A one time error goes away as soon as the text changes.
            oneTimeErrorShown = false;
            showNotValid(false);
        }
        valid = check();
        if (errorShown) {
            showNotValid(!valid, false);
        }
        updateClearButton();
        refreshFloatingLabel();
        setContentDescriptionWithEditTextMessage();
    }

    /**
     * Checks the text with the validators; the first one that fails gives the error message.
     */
    private boolean check() {
        validatorErrorMessage = null;
        String text = getText();
        if (text.isEmpty() && isEmptyAllowed) {
            return true;
        }
        for (Validator validator : validators) {
            if (!validator.validate(text)) {
                if (validator instanceof AbstractValidator) {
                    validatorErrorMessage = ((AbstractValidator) validator).getErrorMessage();
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Checks the text, without showing the result.
     *
     * @return true when the text is valid
     */
    public boolean validate() {
        valid = check();
        setContentDescriptionWithEditTextMessage();
        return valid;
    }

    /**
     * Checks the text and shows the error when it is not valid.
     */
    public void displayValidationStatus() {
        validate();
        showNotValid(!valid);
    }

    /**
     * Shows or hides the error of the field.
     *
     * @param show true to show the error
     */
    public void showNotValid(boolean show) {
        showNotValid(show, true);
    }

    private void showNotValid(boolean show, boolean announce) {
        errorShown = show;
        String message = getErrorMessage();
        if (show && !TextUtils.isEmpty(message)) {
            errorView.setText(message);
            errorView.setVisibility(VISIBLE);
        } else if (!show && !TextUtils.isEmpty(helperText)) {
            errorView.setText(helperText);
            errorView.setVisibility(VISIBLE);
        } else {
            errorView.setText(null);
            errorView.setVisibility(GONE);
        }
        errorView.setTextColor(ContextCompat.getColor(getContext(),
                show ? R.color.float_label_error : R.color.float_label_helper));
        updateBackground();
        setContentDescriptionWithEditTextMessage();
        if (show && announce && announceForAccessibilityOnError && !TextUtils.isEmpty(message)) {
            announceForAccessibility(message);
        }
    }

    /**
     * Shows an error until the text changes, whatever the validators say.
     *
     * @param message the error; empty marks the field as wrong without a message
     */
    public void showOneTimeError(String message) {
        validatorErrorMessage = message;
        valid = false;
        oneTimeErrorShown = true;
        showNotValid(true);
    }

    /**
     * @return the message of the failing validator, else the message of the field
     */
    public String getErrorMessage() {
        return validatorErrorMessage != null ? validatorErrorMessage : errorMessage;
    }

    /**
     * @param errorMessage the message shown when a validator without a message of its own fails
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        if (errorShown) {
            showNotValid(true, false);
        }
    }

    /**
     * @param helperText a hint shown under the field while it shows no error
     */
    public void setHelperText(String helperText) {
        this.helperText = helperText;
        if (!errorShown) {
            showNotValid(false, false);
        }
    }

    /**
     * Empties the field and hides its error.
     */
    public void clear() {
        editText.setText("");
        validatorErrorMessage = null;
        valid = check();
        oneTimeErrorShown = false;
        showNotValid(false);
    }

    /**
     * Empties the field without the screen reader hearing of an error.
     */
    public void clearWithoutAnnouncingAccessibilityError() {
        boolean announce = announceForAccessibilityOnError;
        announceForAccessibilityOnError = false;
        clear();
        announceForAccessibilityOnError = announce;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * @return the text of the field, never null
     */
    public String getText() {
        return editText.getText() != null ? editText.getText().toString() : "";
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    /**
     * @param validators the validators that replace the current ones
     */
    public void setValidators(List<Validator> validators) {
        this.validators.clear();
        this.validators.addAll(validators);
    }

    /**
     * @return the validators of the field; changing the list changes the checks
     */
    public List<Validator> getValidators() {
        return validators;
    }

    public void addFilter(InputFilter filter) {
        filters.add(filter);
        editText.setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    public void clearFilters() {
        filters.clear();
        editText.setFilters(new InputFilter[0]);
    }

    /**
     * @param listener told when the edit text gains or loses the focus
     */
    public void addOnFocusChangeListener(OnFocusChangeListener listener) {
        focusChangeListeners.add(listener);
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
        labelView.setText(label);
        refreshFloatingLabel();
        setContentDescriptionWithEditTextMessage();
    }

    public void setLabelStyle(int style) {
        labelView.setTextAppearance(getContext(), style);
    }

    public void setEditTextStyle(int style) {
        editText.setTextAppearance(getContext(), style);
    }

    /**
     * @param emptyAllowed true when an empty field is valid without asking the validators
     */
    public void setEmptyAllowed(boolean emptyAllowed) {
        this.isEmptyAllowed = emptyAllowed;
        valid = check();
        setContentDescriptionWithEditTextMessage();
    }

    /**
     * @param shown true to show the error as soon as a filled field loses the focus
     */
    public void setIsNotValidShownOnFocus(boolean shown) {
        notValidShownOnFocus = shown;
    }

    /**
     * @param enabled false to never show the clear button
     */
    public void setClearButtonEnable(boolean enabled) {
        clearButtonEnabled = enabled;
        updateClearButton();
    }

    /**
     * Shows or hides the clear button now.
     */
    protected void showClearButton(boolean show) {
        closeButtonView.setVisibility(show ? VISIBLE : GONE);
    }

    private void updateClearButton() {
        showClearButton(clearButtonEnabled && isEnabled() && editText.hasFocus() && !getText().isEmpty());
    }

    /**
     * Floats the label above the field once it has a text or the focus; otherwise the label is
     * the hint of the field. A field without a label keeps the hint its screen gives it.
     */
    public void refreshFloatingLabel() {
        boolean floating = labelAlwaysShown || !getText().isEmpty() || editText.hasFocus();
        labelView.setVisibility(floating ? VISIBLE : INVISIBLE);
        if (label != null) {
            editText.setHint(floating ? null : label);
        }
    }

    /**
     * Keeps the label floating above the field, even when it is empty.
     */
    public void showLabelWithAnimationOff() {
        labelAlwaysShown = true;
        refreshFloatingLabel();
    }

    /**
     * Keeps the label shown when the field is emptied with the clear button.
     */
    public void showLabelOnClearButton() {
        labelShownOnClear = true;
    }

    /**
     * @param enabled true to have the screen reader say the error when it shows
     */
    public void setEnableAnnounceForAccessibilityOnError(boolean enabled) {
        announceForAccessibilityOnError = enabled;
    }

    /**
     * @param prefix words said before the rest of the description of the field
     */
    public void setContentDescriptionPrefix(String prefix) {
        contentDescriptionPrefix = prefix;
        setContentDescriptionWithEditTextMessage();
    }

    public void setEditTextImportantForAccessibility(int mode) {
        editText.setImportantForAccessibility(mode);
    }

    /**
     * @return how much the edit text matters to the screen reader once it has the focus
     */
    protected int getEditTextImportantForAccessibilityOnFocus() {
        return IMPORTANT_FOR_ACCESSIBILITY_YES;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editText.setEnabled(enabled);
        labelView.setEnabled(enabled);
        updateClearButton();
        updateBackground();
    }

    /**
     * Colors the line under the field after its state: wrong, focused or neither.
     */
    protected void updateBackground() {
        int color;
        if (errorShown) {
            color = R.color.float_label_error;
        } else if (editText.hasFocus()) {
            color = R.color.float_label_underline_focused;
        } else {
            color = R.color.float_label_underline;
        }
        underlineView.setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * @return what the screen reader says for the value of the field
     */
    protected String getContentDescriptionForEditText() {
        return getText();
    }

    /**
     * Builds what the screen reader says for the field: prefix, label, value, required mark, error,
     * with the append hooks of the subclasses in between.
     */
    protected void setContentDescriptionWithEditTextMessage() {
        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(getContext());
        if (!TextUtils.isEmpty(contentDescriptionPrefix)) {
            builder.appendWithSeparator(contentDescriptionPrefix);
        }
        appendAccessibilityTextAtTheBeginning(builder);
        if (!TextUtils.isEmpty(label)) {
            // The asterisk of a required label is said as a word.
            builder.appendWithSeparator(label.replace("*", ""));
        }
        appendAccessibilityTextBeforeValue(builder);
        String value = getContentDescriptionForEditText();
        if (!TextUtils.isEmpty(value)) {
            builder.appendWithSeparator(value);
        }
        appendAccessibilityTextBeforeRequired(builder);
        if (label != null && label.contains("*")) {
            builder.appendWithSeparator(R.string.accessibility_required_for_asterisk);
        }
        if (errorShown && !TextUtils.isEmpty(getErrorMessage())) {
            builder.appendWithSeparator(getErrorMessage());
        }
        appendAccessibilityTextAtTheEnd(builder);
        String description = builder.toString();
        editText.setContentDescription(description);
    }

    /**
     * Hook: words said first.
     */
    protected void appendAccessibilityTextAtTheBeginning(ContentDescriptionBuilder contentDescriptionBuilder) {
        // Nothing by default.
    }

    /**
     * Hook: words said between the label and the value.
     */
    protected void appendAccessibilityTextBeforeValue(ContentDescriptionBuilder contentDescriptionBuilder) {
        // Nothing by default.
    }

    /**
     * Hook: words said between the value and the required mark.
     */
    protected void appendAccessibilityTextBeforeRequired(ContentDescriptionBuilder contentDescriptionBuilder) {
        // Nothing by default.
    }

    /**
     * Hook: words said last.
     */
    protected void appendAccessibilityTextAtTheEnd(ContentDescriptionBuilder contentDescriptionBuilder) {
        // Nothing by default.
    }
}
