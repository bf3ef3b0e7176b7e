/*
 * Checks a government ID or passport number together with its confirmation entry and turns the
 * outcome into the titles, colors and error flag that the screen shows. Each public method builds
 * two TextEntryHelper instances, one per field. Each one pairs a table from every ValidationRule
 * outcome to a title resource, color resource and validity flag with an anonymous Validator that
 * reads the captured input strings. Calling validateText on each runs its validator, and the two
 * results are merged into one ValidationStatusCitizen. The only shared state is the static Matcher
 * used for the government ID character check.
 */
package com.evtetec.wdpro.ticket_sales_ui.utils;

import com.evtetec.wdpro.ticket_sales_ui.R;
import com.google.common.base.Strings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper class that centralizes the validation logic for Passport and Government ID.
 * Enables a dispatcher to be used in the UI to check the return status to set the appropriate text
 * to indicate error state in the UI.
 */
public final class CitizenValidatorHelper {

    /**
     * Both government ID fields must have exactly this many characters, so 17 or 19 characters
     * gives WRONG_LENGTH.
     */
    private static final int GOV_ID_LENGTH = 18;
    /**
     * The anchors and the + mean the whole entry must be one or more ASCII letters or digits, so
     * spaces, hyphens or accented letters make it fail.
     */
    private static final String GOV_ID_REG_EX = "^[a-zA-Z0-9]+$";
    private static final Pattern GOV_ID_PATTERN = Pattern.compile(GOV_ID_REG_EX, 0);
    /**
     * The static synchronized method locks on the class object, while the synchronized public
     * methods lock on the instance, so only the class lock keeps two threads from sharing this
     * Matcher at once.
     */
    private static final Matcher GOV_ID_MATCHER = GOV_ID_PATTERN.matcher("");

    /**
     * One character gives WRONG_LENGTH, while an empty entry is caught earlier as EMPTY_ENTRY.
     */
    private static final int PASSPORT_MIN_LENGTH = 2;

    /**
     * Utility method that uses the non thread safe Matcher and pattern matching algo to check
     * whether the entered text is alphanumeric, it makes use of a synchronized singleton matcher instance to
     * ensure thread safety
     */
    private static synchronized boolean isLatinAlphaNumeric(final String entry) {
        // reset rebinds the Matcher to the new input and drops the previous match state, and
        // matches() needs the whole input to match. Callers only reach this after the
        // null-or-empty and length checks.
        return GOV_ID_MATCHER.reset(entry).matches();
    }

    /**
     * Enforce the validation rules for Government ID. This enforces two checks:
     * 1> Checks whether the length of the entered text is 18.
     * 2> Checks whether the entered text is alphanumeric.
     * Moreover the validation is done via a builder API which ensures a validation status that is immutable.
     * A validation error is returned in case of incorrect entries.
     */
    public synchronized ValidationStatusCitizen validateGovIdRules(final String govIdText, final String govIdConfirmationText) {
        // Each field gets its own builder because each field has its own rule table and validator.
        TextEntryHelper.Builder textEntryBuilder = new TextEntryHelper.Builder();
        TextEntryHelper.Builder textConfirmEntryBuilder = new TextEntryHelper.Builder();
        ValidationStatusCitizen.Builder validatorBuilder = new ValidationStatusCitizen.Builder();

        // Error outcomes use orange with a false validity flag. EMPTY_ENTRY shows the plain field
        // title in gray but is still marked invalid, so an untouched field looks neutral yet still
        // counts as an error. The order of the withValidationRule calls does not matter because
        // the table is keyed by rule.
        textEntryBuilder.withValidationRule(TextEntryHelper.ValidationRule.WRONG_LENGTH,
                R.string.ticket_sales_gov_id_length_error, R.color.text_orange, false)
                .withValidationRule(TextEntryHelper.ValidationRule.INVALID_CHARACTERS, R.string
                                .ticket_sales_gov_id_invalid_error, R.color.text_orange,
                        false).withValidationRule(TextEntryHelper.ValidationRule.EMPTY_ENTRY,
                        R.string.ticket_sales_gov_id_field_text_title, R.color.text_gray,
                        false).withValidationRule(TextEntryHelper.ValidationRule.VALID_ENTRY,
                        R.string.ticket_sales_gov_id_field_text_title,
                        R.color.text_gray,
                        true);
        // The checks run in order and the first failure wins, so "" gives EMPTY_ENTRY, "ABC" gives
        // WRONG_LENGTH before its characters are looked at, and 18 characters with a hyphen gives
        // INVALID_CHARACTERS.
        textEntryBuilder.validator = new TextEntryHelper.Validator() {
            @Override
            public TextEntryHelper.ValidationRule validateEntry() {
                // isNullOrEmpty treats null and "" the same, which keeps the length() call below
                // from seeing null.
                if (Strings.isNullOrEmpty(govIdText))
                    return TextEntryHelper.ValidationRule.EMPTY_ENTRY;
                if (govIdText.length() != GOV_ID_LENGTH)
                    return TextEntryHelper.ValidationRule.WRONG_LENGTH;
                if (!isLatinAlphaNumeric(govIdText))
                    return TextEntryHelper.ValidationRule.INVALID_CHARACTERS;
                return TextEntryHelper.ValidationRule.VALID_ENTRY;
            }
        };
        // build() throws if no validator was assigned or if VALID_ENTRY has no entry in the table.
        TextEntryHelper textHelperGovId = textEntryBuilder.build();
        // The confirmation table adds FIELD_MISMATCH, and its empty and valid states show the
        // confirmation field's own title.
        textConfirmEntryBuilder.withValidationRule(TextEntryHelper
                        .ValidationRule.WRONG_LENGTH,
                R.string.ticket_sales_gov_id_length_error, R.color.text_orange, false).withValidationRule(TextEntryHelper.ValidationRule
                .INVALID_CHARACTERS, R.string.ticket_sales_gov_id_invalid_error, R.color.text_orange, false).withValidationRule
                (TextEntryHelper.ValidationRule.FIELD_MISMATCH, R.string.ticket_sales_gov_id_mismatch_error,
                        R.color.text_orange, false).withValidationRule(TextEntryHelper
                .ValidationRule.EMPTY_ENTRY, R.string.ticket_sales_gov_id_confirmation_field_text_title, R.color.text_gray,
                false).withValidationRule(TextEntryHelper.ValidationRule.VALID_ENTRY, R.string
                .ticket_sales_gov_id_confirmation_field_text_title, R.color.text_gray, true);
        textConfirmEntryBuilder.validator = new TextEntryHelper.Validator() {
            @Override
            public TextEntryHelper.ValidationRule validateEntry() {
                if (Strings.isNullOrEmpty(govIdConfirmationText))
                    return TextEntryHelper.ValidationRule.EMPTY_ENTRY;
                if (govIdConfirmationText.length() != GOV_ID_LENGTH)
                    return TextEntryHelper.ValidationRule.WRONG_LENGTH;
                if (!isLatinAlphaNumeric(govIdConfirmationText))
                    return TextEntryHelper.ValidationRule.INVALID_CHARACTERS;
                // The comparison is exact and case-sensitive and runs only once the confirmation
                // passes its own checks. For example, two valid 18-character entries that differ
                // only in letter case give FIELD_MISMATCH.
                if (!govIdText.equals(govIdConfirmationText))
                    return TextEntryHelper.ValidationRule.FIELD_MISMATCH;
                return TextEntryHelper.ValidationRule.VALID_ENTRY;
            }
        };
        TextEntryHelper textHelperConfirmGovId = textConfirmEntryBuilder.build();
        // Each call runs that field's validator once and returns the table entry for the rule it
        // reached.
        TextEntryHelper.UIAttributes firstFieldHelper = textHelperGovId.validateText();
        TextEntryHelper.UIAttributes secondFieldHelper = textHelperConfirmGovId.validateText();
        // The first field supplies the main title and color, and the second field supplies the
        // confirmation title and color.
        validatorBuilder.citizenTitle = firstFieldHelper.titleResourceId;
        validatorBuilder.citizenTitleColor = firstFieldHelper.colorOfTextId;
        validatorBuilder.citizenConfirmationTitle = secondFieldHelper.titleResourceId;
        validatorBuilder.citizenConfirmationTitleColor = secondFieldHelper.colorOfTextId;
        // The form is in error if either field is invalid. For example, a valid ID with an empty
        // confirmation gives a gray confirmation title but isErrorState true.
        validatorBuilder.isErrorState = !firstFieldHelper.isFormStateValid || !secondFieldHelper.isFormStateValid;
        // build() rejects the status if any of the four resource ids is zero.
        return validatorBuilder.build();
    }

    /**
     * Enforce the validation rules for Passport. This enforces two checks:
     * 1> Checks whether the length of the entered text is at least 2 and at max 56 chars.
     * 2> Checks whether the confirmation entry matches the passport entry.
     * Moreover the validation is done via a builder API which ensures a validation status that is immutable.
     * A validation error is returned in case of incorrect entries.
     */
    public synchronized ValidationStatusCitizen validatePassportRules(final String passportNumberText, final String
            passportNumberConfirmationText) {
        TextEntryHelper.Builder textEntryBuilder = new TextEntryHelper.Builder();
        TextEntryHelper.Builder textConfirmEntryBuilder = new TextEntryHelper.Builder();
        ValidationStatusCitizen.Builder validatorBuilder = new ValidationStatusCitizen.Builder();

        // The primary passport table maps empty and valid entries to the gray passport title, and
        // maps length errors to an orange message.
        textEntryBuilder.withValidationRule(TextEntryHelper.ValidationRule
                .EMPTY_ENTRY, R.string.ticket_sales_passport_field_text_title,
                R.color.text_gray, false).withValidationRule(TextEntryHelper.ValidationRule
                .WRONG_LENGTH, R.string.ticket_sales_passport_length_error, R.color.text_orange,
                false).withValidationRule(TextEntryHelper.ValidationRule.INVALID_CHARACTERS,
                R.string.ticket_sales_gov_id_invalid_error, R.color.text_orange, false).withValidationRule(TextEntryHelper
                .ValidationRule.VALID_ENTRY, R.string.ticket_sales_passport_field_text_title, R.color.text_gray, true);
        // Only the length is checked here, within 2 to 56 characters inclusive, so "A" and a
        // 57-character entry give WRONG_LENGTH while "AB" is valid. No character set is enforced.
        textEntryBuilder.validator = new TextEntryHelper.Validator() {
            @Override
            public TextEntryHelper.ValidationRule validateEntry() {
                if (Strings.isNullOrEmpty(passportNumberText))
                    return TextEntryHelper.ValidationRule.EMPTY_ENTRY;
                if (passportNumberText.length() < PASSPORT_MIN_LENGTH)
                    return TextEntryHelper.ValidationRule.WRONG_LENGTH;
                if (passportNumberText.length() > 56)
                    return TextEntryHelper.ValidationRule.WRONG_LENGTH;
                return TextEntryHelper.ValidationRule.VALID_ENTRY;
            }
        };
        // build() has the same preconditions here: a validator must be set and VALID_ENTRY must be
        // mapped.
        TextEntryHelper textHelperPassport = textEntryBuilder.build();
        // The mismatch entry reuses the government ID mismatch message.
        textConfirmEntryBuilder.withValidationRule(TextEntryHelper
                        .ValidationRule.EMPTY_ENTRY, R.string.ticket_sales_passport_confirmation_field_text_title,
                R.color.text_gray, false).withValidationRule(TextEntryHelper.ValidationRule
                .WRONG_LENGTH, R.string.ticket_sales_passport_length_error, R.color.text_orange,
                false).withValidationRule(TextEntryHelper.ValidationRule.FIELD_MISMATCH,
                R.string.ticket_sales_gov_id_mismatch_error, R.color.text_orange, false).withValidationRule
                (TextEntryHelper.ValidationRule.INVALID_CHARACTERS, R.string.ticket_sales_gov_id_invalid_error, R.color.text_orange, false)
                .withValidationRule(TextEntryHelper.ValidationRule.VALID_ENTRY, R.string
                        .ticket_sales_passport_confirmation_field_text_title, R.color
                        .text_gray, true);
        textConfirmEntryBuilder.validator = new TextEntryHelper.Validator() {
            @Override
            public TextEntryHelper.ValidationRule validateEntry() {
                if (Strings.isNullOrEmpty(passportNumberConfirmationText))
                    return TextEntryHelper.ValidationRule.EMPTY_ENTRY;
                if (passportNumberConfirmationText.length() < PASSPORT_MIN_LENGTH)
                    return TextEntryHelper.ValidationRule.WRONG_LENGTH;
                if (passportNumberConfirmationText.length() > 56)
                    return TextEntryHelper.ValidationRule.WRONG_LENGTH;
                // Matching is exact and is checked only after the confirmation's length is within
                // bounds.
                if (!passportNumberText.equals(passportNumberConfirmationText))
                    return TextEntryHelper.ValidationRule.FIELD_MISMATCH;
                return TextEntryHelper.ValidationRule.VALID_ENTRY;
            }
        };
        TextEntryHelper textHelperConfirmPassport = textConfirmEntryBuilder.build();
        // Each field is evaluated once, and the two results then fill the builder the same way the
        // government ID method does.
        TextEntryHelper.UIAttributes firstFieldHelper = textHelperPassport.validateText();
        TextEntryHelper.UIAttributes secondFieldHelper = textHelperConfirmPassport.validateText();
        validatorBuilder.citizenTitle = firstFieldHelper.titleResourceId;
        validatorBuilder.citizenTitleColor = firstFieldHelper.colorOfTextId;
        validatorBuilder.citizenConfirmationTitle = secondFieldHelper.titleResourceId;
        validatorBuilder.citizenConfirmationTitleColor = secondFieldHelper.colorOfTextId;
        // The form is in error when either passport field is invalid, including when either one is
        // empty.
        validatorBuilder.isErrorState = !firstFieldHelper.isFormStateValid || !secondFieldHelper.isFormStateValid;

        return validatorBuilder.build();
    }

}
