package com.evtetec.wdpro.photopasslib.ui.linker.manual;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;

import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.validation.AbstractValidator;

import java.util.regex.Pattern;

/**
 * Validates the format of the entered SID
 * Enforces a format of XXXX XXXX XXXX XXXX
 * <p>
 * XXXX = alphanumeric
 */
public final class PhotoPassCodeFormatValidator extends AbstractValidator {
    /**
     * Sixteen code characters in four groups of four plus three separating spaces: 4 * 4 + 3 = 19.
     * The fragment's length filter also comes to 19, so change the two together.
     */
    public static final int PHOTOPASS_ID_CODE_LENGTH = 19;
    /**
     * Nine characters fits two groups of four with one space between them, as the formatter lays
     * them out: 4 + 1 + 4 = 9.
     */
    public static final int RIDE_ID_CODE_LENGTH = 9;
    /**
     * matches() needs the whole string, so these patterns check only the character set and the
     * exact total length. They do not check where the spaces sit; PhotoPassIdFormatter places
     * those.
     */
    private static final Pattern PHOTOPASS_ID_CODE_MATCHER = Pattern.compile("([A-Z0-9 ]{" + PHOTOPASS_ID_CODE_LENGTH + "})");
    public static final Pattern RIDE_ID_MATCHER = Pattern.compile("([A-Z0-9 ]{" + RIDE_ID_CODE_LENGTH + "})");
    /**
     * Zero or more allowed characters, so an empty string never counts as bad characters.
     * Lowercase letters do count as bad.
     */
    private static final Pattern CHARACTER_MATCHER = Pattern.compile("^[A-Z0-9 ]*");

    private final PhotoPassHostContext.Park park;
    private final FloatLabelTextField floatLabelTextField;

    /**
     * We are watching the text and validating from the in-progress view, so from the start the user is editing
     */
    boolean userIsEditing = true;
    /**
     * Also read by PhotoPassIdInputTextWatcher to decide whether submit is enabled.
     */
    String lastInput;
    private int requiredLength;

    public PhotoPassCodeFormatValidator(PhotoPassHostContext photoPassHostContext, FloatLabelTextField floatLabelTextField) {
        this.park = photoPassHostContext.photoPassHostConfig.park;
        this.floatLabelTextField = floatLabelTextField;
        requiredLength = PHOTOPASS_ID_CODE_LENGTH;
    }

    /**
     * Validates that:
     * the characters entered are uppercase letters, digits or spaces [A-Z0-9 ]
     * the SID code matches the format accepted for the park
     *
     * @param photoPassCodeString The SID to validate
     * @return true if the SID is in the correct format or the user is still editing, false otherwise
     */
    @Override
    public final boolean validate(String photoPassCodeString) {

        // if the user is editing, then make sure the validator has the udpated text
        if (!TextUtils.equals(photoPassCodeString, lastInput)) {
            // After the fragment clears userIsEditing on GO, any change to the text puts the field
            // back into editing mode. The incomplete and invalid messages then wait until the next
            // GO.
            userIsEditing = true;
        }
        lastInput = photoPassCodeString;

        // Without a context no message can be resolved, so every message is skipped and the method
        // returns false.
        Context context = floatLabelTextField.getContext();

        boolean valid = false;
        if (context != null) {
            boolean badCharactersEntered = !(CHARACTER_MATCHER.matcher(photoPassCodeString).matches());
            boolean correctLength = isValidCode(photoPassCodeString);
            // Uses the 19-character length for every park, so a 9-character code counts as not
            // completed here.
            boolean completedEntry = photoPassCodeString.length() >= requiredLength;
            valid = correctLength;

            // Show an error message if the user has entered invalid characters
            if (badCharactersEntered) {
                valid = false;
                String message = context.getString(R.string.photo_id_invalid_characters);
                floatLabelTextField.setErrorMessage(message);
                updateEditTextContentDescription();
                floatLabelTextField.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);

            } else {
                // If they are no longer editing, show an error for an incomplete or wrong SID
                if (!userIsEditing) {
                    if (!completedEntry) {
                        String message = context.getString(R.string.photo_id_incomplete);
                        floatLabelTextField.setErrorMessage(message);
                        updateEditTextContentDescription();
                        floatLabelTextField.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);

                    } else {
                        String message = context.getString(R.string.photo_id_invalid);
                        floatLabelTextField.setErrorMessage(message);
                        updateEditTextContentDescription();
                        floatLabelTextField.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);

                    }
                } else {
                    // While editing, any text made of allowed characters passes, so partial input
                    // shows no error.
                    valid = true;
                }
            }
            //Announce for Accessibility user for editBox
            if (!valid) {
                // The spoken alert joins the current error message with the field text read out
                // one character at a time.
                String folowigContentDescriptEditBox =
                        String.format(context.getString(R.string.photo_pass_edit_box_alert_accessibility),
                                floatLabelTextField.getErrorMessage(),
                                PhotoPassIdFormatter.separateIdByCommasForAccessibility(floatLabelTextField.getText()));
                floatLabelTextField.announceForAccessibility(folowigContentDescriptEditBox);
            }
        }
        return valid;
    }

    /**
     * WDW accepts only the 19-character form and DLR also accepts the 9-character form; any other
     * park accepts nothing. Package-private so the text watcher can reuse it.
     */
    final boolean isValidCode(String sidString) {
        boolean valid = false;
        if (park == PhotoPassHostContext.Park.WDW) {
            valid = PHOTOPASS_ID_CODE_MATCHER.matcher(sidString).matches();
        } else if (park == PhotoPassHostContext.Park.DLR) {
            valid = RIDE_ID_MATCHER.matcher(sidString).matches() || PHOTOPASS_ID_CODE_MATCHER.matcher(sidString).matches();
        }

        return valid;
    }

    /**
     * When the field is valid, the description reads the label before the code; when it is not,
     * the alert and error message come first. It is set on both the wrapper and the inner EditText
     * so either one reads the same.
     */
    private void updateEditTextContentDescription() {
        String photoPassCodeSeparateByComas =
                PhotoPassIdFormatter.separateIdByCommasForAccessibility(floatLabelTextField.getEditText().getText().toString());

        ContentDescriptionBuilder editTextContentDesc = new ContentDescriptionBuilder(floatLabelTextField.getContext());
        if (floatLabelTextField.valid) {
            editTextContentDesc.append(R.string.editbox_accessibility);
            editTextContentDesc.append(floatLabelTextField.getLabel());
            editTextContentDesc.appendWithSeparator(photoPassCodeSeparateByComas);
        } else {
            editTextContentDesc.append(R.string.alert_accessibility);
            editTextContentDesc.append(floatLabelTextField.getErrorMessage());
            editTextContentDesc.appendWithSeparator(R.string.editbox_accessibility);
            editTextContentDesc.append(photoPassCodeSeparateByComas);
        }
        floatLabelTextField.setContentDescription(editTextContentDesc.toString());
        floatLabelTextField.getEditText().setContentDescription(editTextContentDesc.toString());
    }

}
