/*
 * PIN entry row for a guest with no PIN yet, holding a PIN field, a confirmation field and an
 * optional use-for-everyone checkbox. setData makes both fields 4-digit numeric password inputs,
 * restores their text from the item, and wires the listeners. Each edit reports the new value
 * through OnPinChangedListener and then asks ValidatorListener to recheck the save button. Losing
 * focus on a field runs that field's validation, and the checkbox forwards its state to
 * ValidatorListener. Error resource ids stored on the item are shown again when the row is bound.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.PinsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.PinInnerItem;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAccessibilityUtils;
import com.evtetec.wdpro.support.accessibility.DisneyCheckBox;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.util.KeyboardUtil;

import java.lang.ref.WeakReference;

public final class PinNotEstablishedSection extends PinBaseSection
        implements CompoundButton.OnCheckedChangeListener {

    final FloatLabelTextField txtPin1;
    final FloatLabelTextField txtPin2;
    private final DisneyCheckBox checkBox;

    PinsAdapter.ValidatorListener validatorListener;

    private PinsAdapter.OnPinChangedListener onPinChangedListener;

    private OlciAccessibilityUtils olciAccessibilityUtils;
    private final View divider;


    public PinNotEstablishedSection(final Context context,
                                    final OlciAccessibilityUtils olciAccessibilityUtils,
                                    final PinsAdapter.ValidatorListener validatorListener, final PinsAdapter.OnPinChangedListener onPinChangedListener) {
        // The private constructor inflates the layout and binds every view; the listeners and
        // context are assigned only afterwards, before any setData call.
        this(context);
        this.context = context;
        this.validatorListener = validatorListener;
        this.onPinChangedListener = onPinChangedListener;
        this.olciAccessibilityUtils = olciAccessibilityUtils;
    }

    private PinNotEstablishedSection(final Context context) {
        super(context);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_pin_not_established, this, true);
        txtPin1 = (FloatLabelTextField) this.findViewById(R.id.pin1);
        txtPin2 = (FloatLabelTextField) this.findViewById(R.id.pin2);
        checkBox = (DisneyCheckBox) this.findViewById(R.id.checkbox_use_for_everyone);
        checkBox.setOnCheckedChangeListener(this);
        divider = this.findViewById(R.id.pins_section_divider);
        bindViews();
    }

    @Override
    public final void setData(final PinInnerItem pinInnerItem) {
        super.setData(pinInnerItem);

        loadPersonInfo();

        configureEditText(txtPin1.getEditText());
        configureEditText(txtPin2.getEditText());


        final String name = item.name;
        txtPin1.setContentDescriptionPrefix(name);
        txtPin1.getEditText().setContentDescription(String.format(olciAccessibilityUtils.context.getString(R.string.pin_content_description), item.travelPartyCount));
        txtPin1.getEditText().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        txtPin2.setContentDescriptionPrefix(name);
        txtPin2.getEditText().setContentDescription(String.format(olciAccessibilityUtils.context.getString(R.string.confirm_pin_content_description), item.travelPartyCount));
        txtPin2.getEditText().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Watchers are attached before the text is restored below, so restoring a saved value also
        // reports it through OnPinChangedListener and rechecks the save button.
        txtPin1.getEditText().addTextChangedListener(new PinTextWatcher(txtPin1));
        txtPin2.getEditText().addTextChangedListener(new PinTextWatcher(txtPin2));

        txtPin2.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    txtPin2.getEditText().clearFocus();
                    KeyboardUtil.hideKeyboard(txtPin2);
                }
                // Returning false leaves the editor action unconsumed, so default handling still
                // runs after focus is cleared and the keyboard is hidden.
                return false;
            }
        });

        if (item.showCheckbox) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnFocusChangeListener(checkboxFocusListener);

            // Each child also gets the listener, so focus landing on any inner view of the
            // checkbox hides the keyboard.
            for (int i = 0; i < checkBox.getChildCount(); i++) {
                checkBox.getChildAt(i).setOnFocusChangeListener(checkboxFocusListener);
            }
        }

        txtPin1.addOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                final PinsAdapter.ValidatorListener listener = validatorListener;
                // Validation runs only when the field loses focus, never when it gains it.
                if (listener == null || hasFocus) {
                    return;
                }
                listener.validatePinEntry(item, txtPin1, txtPin2);
            }
        });

        txtPin2.addOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                final PinsAdapter.ValidatorListener listener = validatorListener;
                if (listener == null || hasFocus) {
                    return;
                }
                listener.validateConfirmPinEntry(item, txtPin1, txtPin2);
            }
        });

        final String pin = item.pin;
        // A saved pin fills both fields; otherwise each field gets its own draft value, so a
        // half-entered pin and its confirmation survive rebinding.
        txtPin1.setText(TextUtils.isEmpty(pin) ? item.pinField : pin);
        txtPin2.setText(TextUtils.isEmpty(pin) ? item.confirmPinField : pin);

        // An error is shown only when its id is neither -1 nor 1; any other value is passed to
        // getString as a string resource id.
        if (item.pinError != -1 && item.pinError != 1) {
            txtPin1.showOneTimeError(context.getString(item.pinError));
        }
        if (item.confirmPinError != -1 && item.confirmPinError != 1) {
            txtPin2.showOneTimeError(context.getString(item.confirmPinError));
        }

        // The last row has no divider below it.
        if (item.lastItem) {
            divider.setVisibility(GONE);
        }
    }

    /**
     * Moving focus from a PIN field to the checkbox closes the soft keyboard.
     */
    private final OnFocusChangeListener checkboxFocusListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(final View v, final boolean hasFocus) {
            if (hasFocus) {
                KeyboardUtil.hideKeyboard(v);
            }
        }
    };

    @Override
    public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // User taps and programmatic changes both reach the validator, since no isPressed check is
        // made.
        if (validatorListener != null) {
            validatorListener.onUseForEveryoneCheckboxChanged(isChecked);
        }
    }

    private static void configureEditText(final EditText edittext) {
        // Numeric keypad with the password variation; the transformation below masks the digits.
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        edittext.setTransformationMethod(new PasswordTransformationMethod());
        // setFilters replaces any existing filters, leaving a single 4-character limit.
        edittext.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(4),
        });
    }

    private final class PinTextWatcher implements TextWatcher {
        /**
         * Held weakly and compared by identity with txtPin1 and txtPin2 to decide which item field
         * to update.
         */
        private final WeakReference<FloatLabelTextField> view;

        PinTextWatcher(final FloatLabelTextField view) {
            this.view = new WeakReference<>(view);
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // A collected field or a missing listener ends the callback before anything is
            // reported, including the save-button check.
            if (view.get() == null) {
                return;
            }

            if (onPinChangedListener == null) {
                return;
            }

            // Example: typing 1234 into the confirmation field calls updateConfirmPinField(item,
            // "1234") and then validateSaveButton.
            if (view.get() == txtPin1) {
                onPinChangedListener.updatePinField(item, s.toString());
            } else if (view.get() == txtPin2) {
                onPinChangedListener.updateConfirmPinField(item, s.toString());
            }

            if (validatorListener != null) {
                validatorListener.validateSaveButton();
            }
        }

    }
}
