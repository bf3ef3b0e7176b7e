/*
 * Validates that an input equals the current text of another field. Its error message is fixed at
 * construction from that field's label with all asterisks removed, so later label changes do not
 * reach it.
 */
package com.evtetec.wdpro.profile_ui.ui.validation;

import android.text.TextUtils;

import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;
import com.evtetec.wdpro.support.input.validation.AbstractValidator;

import java.util.Locale;

public final class FieldMatchValidator extends AbstractValidator {

    public static final String ASTERISK_REGEX = "\\*";

    private AbstractFloatLabelTextField field;

    public FieldMatchValidator(AbstractFloatLabelTextField field) {
        super(String.format(Locale.US, "Must match %s",field.getLabel().replaceAll(ASTERISK_REGEX, "")));
        this.field = field;
    }

    @Override
    public final String getErrorMessage() {
        return super.getErrorMessage();
    }

    @Override
    public final boolean validate(String input) {
        // Null and null compare as equal here.
        return TextUtils.equals(field.getText(), input);
    }
}
