/*
 * Normalizes typed postal codes by removing all spaces and, when more than four characters remain,
 * putting one space before the last three characters; shorter input is returned with its spaces
 * stripped.
 */
package com.evtetec.wdpro.profile_ui.utils;

import android.widget.EditText;

public final class UkPostalCodeFormattingTextWatcher extends AbstractPostalCodeTextWatcher {

    private static final int UK_POSTAL_CODE_SECOND_PART_LENGTH = 3;
    private static final int MAX_CHARS_BEFORE_ADDING_WHITESPACE_POSTAL_CODE_UK = 4;

    public UkPostalCodeFormattingTextWatcher(EditText targetEditText, int maxLenght) {
        super(targetEditText, maxLenght);
    }

    @Override
    public String formatPostalCode(String rawPostalCode) {
        String formattedPostalCode;
        final String postalCodeWithoutWhitespaces = rawPostalCode.replace(" ", "");

        // For example "SW1A1AA" has 7 characters, which is more than 4, so it becomes "SW1A" + " "
        // + "1AA"; "SW1 A" becomes "SW1A" and gets no space.
        if (postalCodeWithoutWhitespaces.length() > MAX_CHARS_BEFORE_ADDING_WHITESPACE_POSTAL_CODE_UK) {
            String postalCodeWithoutVisitorNumber =
                    postalCodeWithoutWhitespaces.substring(0, postalCodeWithoutWhitespaces.length() - UK_POSTAL_CODE_SECOND_PART_LENGTH);

            String postalCodeOnlyVisitorNumber =
                    postalCodeWithoutWhitespaces.substring(postalCodeWithoutWhitespaces.length() -
                            UK_POSTAL_CODE_SECOND_PART_LENGTH, postalCodeWithoutWhitespaces.length());

            // The result holds exactly one space, however many spaces the raw input had.
            formattedPostalCode = postalCodeWithoutVisitorNumber + " " + postalCodeOnlyVisitorNumber;
        } else {
            formattedPostalCode = postalCodeWithoutWhitespaces;
        }
        return formattedPostalCode;
    }
}
