/*
 * Checks a manually typed code against the field it is bound to: only letters A to Z, digits and
 * spaces are allowed, and the length rule depends on the host's park. The character rule is
 * checked on every call. The length rule is enforced only when userIsEditing is false, and any
 * change of text since the last call sets that flag back to true. Error text is written onto the
 * field itself.
 */
package com.evtetec.wdpro.photopasslib.ui.linker.manual;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.host.PPHostContext;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.validation.AbstractValidator;

import java.util.regex.Pattern;

/**
 * Custom validator to validate the manual code entered by user
 */
public final class PPCodeFormatValidator extends AbstractValidator {

    /**
     * Exactly 19 uppercase letters, digits or spaces, matched against the whole input.
     */
    private static final Pattern PHOTOPASS_ID_CODE_MATCHER = Pattern.compile("([A-Z0-9 ]{19})");
    /**
     * Exactly 9 such characters; accepted only for DLR, alongside the 19-character form.
     */
    public static final Pattern RIDE_ID_MATCHER = Pattern.compile("([A-Z0-9 ]{9})");
    /**
     * With matches() the whole string must use only these characters; an empty string passes.
     */
    private static final Pattern CHARACTER_MATCHER = Pattern.compile("^[A-Z0-9 ]*");

    private final PPHostContext.Park park;
    private final FloatLabelTextField floatLabelTextField;
    String lastInput;
    boolean userIsEditing = true;
    
    public PPCodeFormatValidator(final PPHostContext mPictureHost, FloatLabelTextField photoIdField) {
        park = mPictureHost.getParkAffiliation();
        floatLabelTextField = photoIdField;
    }

    @Override
    public final boolean validate(final String s) {
        // Any change to the input puts the user back into editing mode;
        // while editing, the code format is not enforced
        if (!TextUtils.equals(s, lastInput)) {
            userIsEditing = true;
        }
        lastInput = s;

        boolean checkCodeFormat = true;
        boolean isCodeValid;
        String errorMessage = "";

        final Context context = floatLabelTextField.getContext();

        // always check if input contains invalid characters
        boolean showInvalidCharacterError = !CHARACTER_MATCHER.matcher(s).matches();

        // always check if input is in the correct format
        isCodeValid = isValidCode(s);

        // A bad character wins over any format result; for example "ab12" fails here and returns
        // false.
        if (showInvalidCharacterError) {
            errorMessage = context.getString(R.string.photo_id_invalid_characters);
            floatLabelTextField.setErrorMessage(errorMessage);
            checkCodeFormat = false;
        } else if (userIsEditing) {
            isCodeValid = checkCodeFormat = true;
        } else {
            errorMessage = context.getString(R.string.photo_id_invalid);
            floatLabelTextField.setErrorMessage(errorMessage);
        }

        return checkCodeFormat
                ? isCodeValid
                : false;
    }

    final boolean isValidCode(final String s) {
        boolean valid = false;

        // WDW accepts only the 19-character form; a park other than WDW or DLR accepts nothing.
        if (park == PPHostContext.Park.WDW) {
            valid = PHOTOPASS_ID_CODE_MATCHER.matcher(s).matches();

        } else if (park == PPHostContext.Park.DLR) {
            valid = RIDE_ID_MATCHER.matcher(s).matches()
                    || PHOTOPASS_ID_CODE_MATCHER.matcher(s).matches();
        }

        return valid;
    }
}
