/*
 * Combines a checkbox with a floating-label text field so that the box tracks whether the field is
 * in use. Focus and typing check the box, and unchecking it clears the text. An empty field that
 * loses focus is unchecked, unless a checkbox change came first. The view registers itself as the
 * field's text watcher and focus listener and as the checkbox listener, updates the pair, then
 * passes each event on to its own lists of focus, checkbox and text listeners. Email or mobile
 * behaviour is chosen once, in init, from the inputType attribute.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.utils.ListUtils;
import com.evtetec.wdpro.support.accessibility.DisneyCheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LabelTextFieldWithCheckbox extends LinearLayout implements TextWatcher, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Values of the inputType styled attribute; email is also the default when the attribute is
     * absent or the view is built from code.
     */
    private static final int INPUT_TYPE_EMAIL = 0;
    private static final int INPUT_TYPE_MOBILE = 1;
    /**
     * Counts every character in the field, including the separators the phone formatting watcher
     * inserts.
     */
    private static final int MAX_LENGTH_PHONE = 14;


    public DisneyCheckBox checkBox;
    public CustomFloatLabelTextField textField;
    private List<FocusChangeListener> focusListeners;
    private List<CheckboxChangeListener> checkboxListeners;
    private List<TextChangeListener> textChangeListeners;
    /**
     * Set by every checkbox change and reset at the end of every focus change, so it is true only
     * when a checkbox change happened since the last focus event.
     */
    private boolean checkboxPressed;
    private int inputType;

    public LabelTextFieldWithCheckbox(Context context) {
        super(context);
        init(context, null);
    }

    public LabelTextFieldWithCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LabelTextFieldWithCheckbox, 0, 0);
        init(context, a);
        // Recycled only after init has read every attribute it needs.
        a.recycle();

    }

    private void init(Context context, TypedArray a) {
        this.setOrientation(HORIZONTAL);
        focusListeners = new ArrayList<>();
        checkboxListeners = new ArrayList<>();
        textChangeListeners = new ArrayList<>();

        final View view = inflate(context, R.layout.custom_labeltexfield, this);
        checkBox = (DisneyCheckBox)view.findViewById(R.id.checkbox);
        textField = (CustomFloatLabelTextField)view.findViewById(R.id.textfield);
        textField.addOnFocusChangeListener(this);
        textField.getEditText().addTextChangedListener(this);
        textField.setEnableAnnounceForAccessibilityOnError(true);
        textField.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        textField.setFocusableInTouchMode(true);
        checkBox.setOnCheckedChangeListener(this);

        if (a != null) {
            String text = a.getString(R.styleable.LabelTextFieldWithCheckbox_text);
            String floatingLabelText = a.getString(R.styleable.LabelTextFieldWithCheckbox_floatingLabel);
            // A missing attribute falls back to email; with no attributes at all, inputType keeps
            // its default 0, which is also email.
            inputType = a.getInteger(R.styleable.LabelTextFieldWithCheckbox_inputType, INPUT_TYPE_EMAIL);

            setText(text);
            setFloatingLabel(floatingLabelText);
            setCheckBoxContentDescription(floatingLabelText);
        }

        if(textField != null){
            setEmptyAllowed(true);
            if(getInputType() == INPUT_TYPE_EMAIL){
                textField.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                textField.setMaxLenght(getContext().getResources().getInteger(R.integer.max_email_length));
            }
            else if(getInputType() == INPUT_TYPE_MOBILE){
                textField.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
                // Formats digits as they are typed using US numbering rules, inserting separators
                // into the text itself.
                textField.getEditText().addTextChangedListener(new PhoneNumberFormattingTextWatcher(Locale.US.getCountry()));
                textField.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
                // setFilters replaces the whole filter list, so this 14-character limit is the
                // only filter on a mobile field.
                textField.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH_PHONE)});
            }
        }
    }

    private int getInputType() {
        return inputType;
    }

    private boolean isEmpty() {
        return textField.getText().isEmpty();
    }

    public String getText() {
        return textField.getText();
    }

    public void setText(String text) {
        this.textField.setText(text);
    }

    public void setFloatingLabel(String text) {
        this.textField.setLabel(text);
    }

    private void setCheckBoxContentDescription(String content) {
        this.checkBox.setContentDescription(content);
    }

    public EditText getEditText() {
        return textField.getEditText();
    }

    public final void addFocusChangeListener(final FocusChangeListener listener) {
        focusListeners.add(listener);
    }

    public final void addTextWatcher(final TextChangeListener listener) {
        textChangeListeners.add(listener);
    }

    public final void addCheckboxChangeListener(final CheckboxChangeListener listener) {
        checkboxListeners.add(listener);
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Gaining focus always checks the box; setChecked only acts when the state differs, so an
        // already checked box raises no checkbox event.
        if (hasFocus) {
            setChecked(true);
        } else {
            // Example: an empty, checked field loses focus with no checkbox change since the last
            // focus event, so it is unchecked; if the user has just toggled the box,
            // checkboxPressed is true and the state is left alone.
            if( (isEmpty() && checkBox.checkBox.isChecked()) && !checkboxPressed){
                setChecked(false);
            }
        }
        if (!ListUtils.isEmpty(focusListeners)) {

            for (FocusChangeListener listener : focusListeners) {
                listener.onFocusChanged(hasFocus);
            }
        }

        // Cleared after the listeners run, so the next focus change judges the field alone.
        checkboxPressed = false;


    }
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Records that a checkbox change happened; onFocusChange reads this before resetting it.
        checkboxPressed = true;
        if (isChecked) {
            // isPressed is true only while the user is touching the button, so programmatic
            // checks, such as the one from onFocusChange, skip the focus and keyboard request.
            final boolean isCheckedByUser = buttonView.isPressed();
            if (!textField.hasFocus() && isCheckedByUser) {
                textField.getEditText().requestFocus();
                final InputMethodManager keyboardManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboardManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
            }
        } else {
            // Unchecking empties the field by clicking its close button; because the text is then
            // empty, afterTextChanged does not check the box again.
            textField.clearText();
        }

        if (!ListUtils.isEmpty(checkboxListeners)) {
            for (CheckboxChangeListener listener : checkboxListeners) {
                listener.onCheckedChanged(isChecked);
            }
        }

        // Runs after the listeners, so the caret lands at the end of the final text, for example
        // at position 5 for a 5-character value.
        if (isChecked) {
            textField.getEditText().setSelection(textField.getText().length());
        }

    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {
        // Any non-empty text, whether typed or set in code, checks the box.
        if (!isEmpty()) {
            //Detach the checkbox listeners while checking the box on the user's behalf,
            //then restore them.
            final List<CheckboxChangeListener> checkboxListenersCopy = checkboxListeners;
            checkboxListeners = null;
            checkBox.setCheckedWithOutTalk(true);
            checkboxListeners = checkboxListenersCopy;
        }

        if (!ListUtils.isEmpty(textChangeListeners)) {

            for (TextChangeListener listener : textChangeListeners) {
                listener.onTextChanged(s.toString());
            }
        }
        // Validation status is refreshed last, after the listeners have seen the new text.
        textField.displayValidationStatus();

    }

    /**
     * Compares against the inner checkbox state first, so passing the current state does nothing
     * and raises no onCheckedChanged.
     */
    private void setChecked(final boolean isChecked) {
        if (checkBox.checkBox.isChecked() != isChecked) {
            checkBox.setChecked(isChecked);

        }
    }

    public void setEmptyAllowed(final boolean isEmptyAllowed){
        textField.setEmptyAllowed(isEmptyAllowed);
    }

    /**
     * The spoken description is built as prefix, separator and label. The separator and error
     * title follow only when the error text is non-empty, and the separator and field value only
     * when the value is non-empty. With an empty error and an empty value, it is just prefix,
     * separator and label.
     */
    public final void showOneTimeError(final String text) {
        this.textField.showOneTimeError(text);
        Context context = getContext();
        this.textField.setContentDescription(context.getString(R.string.accessibility_float_label_text_field)
                .concat(context.getString(R.string.accessibility_label_separator))
                .concat(this.textField.getLabel())
                .concat(text.isEmpty() ? context.getString(R.string.empty_string) : context.getString(R.string.accessibility_label_separator))
                .concat(text.isEmpty() ? context.getString(R.string.empty_string) : context.getString(R.string.accessibility_error_banner_title, text))
                .concat(this.textField.getText().isEmpty() ? context.getString(R.string.empty_string) : context.getString(R.string.accessibility_label_separator))
                .concat(this.textField.getText()));
    }

    public interface FocusChangeListener {
        void onFocusChanged(boolean isFocused);
    }

    /**
     * Receives each checkbox change made while the list is attached, whether it comes from the
     * user or from code.
     */
    public interface CheckboxChangeListener {
        void onCheckedChanged(boolean isCheked);
    }

    /**
     * Receives the full text after each edit, before validation status is shown.
     */
    public interface TextChangeListener {
        void onTextChanged(String text);
    }
}
