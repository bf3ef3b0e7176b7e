/*
 * Regroups typed PhotoPass ID text into fixed-size sections separated by single spaces, and spells
 * an ID out character by character for screen readers. format depends on the section size set at
 * construction, which is four for the public constructor. separateIdByCommasForAccessibility is
 * static and needs no instance.
 */
package com.evtetec.wdpro.photopasslib.ui.linker.manual;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;

/**
 * This class takes an unformatted String value and formats it to the standard PhotoPass ID format guidelines for the user to quickly enter their PhotoPass ID code.
 */
public final class PhotoPassIdFormatter {
    public static final char ID_SEPERATOR = ' ';
    private final int charsPerSection;

    public PhotoPassIdFormatter() {
        this(4);
    }

    private PhotoPassIdFormatter(int charsPerSection) {
        Preconditions.checkArgument(charsPerSection > 0, "Characters per section should be greater than 0");
        Preconditions.checkArgument(charsPerSection > 0, "Characters per section should be greater than 0");
        this.charsPerSection = charsPerSection;
    }

    /**
     * Walks the input once, dropping spaces that fall inside a section and inserting one before
     * any non-space that starts a new section. hyphenPosition is the output index where the next
     * separator belongs, and it moves by charsPerSection + 1 each time it is reached. With four
     * per section, "ABCDE" gives "ABCD E", "AB CD" gives "ABCD", and "ABCD EF" keeps its space as
     * "ABCD EF".
     */
    public final String format(CharSequence input) {
        Preconditions.checkNotNull(input, "input shouldn't be null");

        final StringBuilder formattedStringBuilder = new StringBuilder();
        int hyphenPosition = charsPerSection;
        int formattedStringIndex = 0;
        for (int j = 0; j < input.length(); j++) {
            final char c = input.charAt(j);
            if ((c != ID_SEPERATOR) || (hyphenPosition == formattedStringIndex)) {
                if ((hyphenPosition == formattedStringIndex) && (c != ID_SEPERATOR)) {
                    formattedStringBuilder.append(ID_SEPERATOR);
                    formattedStringIndex++;
                }
                if (formattedStringIndex >= hyphenPosition) {
                    hyphenPosition += charsPerSection + 1;
                }
                formattedStringBuilder.append(c);
                formattedStringIndex++;
            }
        }

        return formattedStringBuilder.toString();
    }

    /**
     * Puts a comma after every character except spaces and the final character, so "AB C" becomes
     * "A,B, C"; null or empty input is returned as given.
     */
    public static String separateIdByCommasForAccessibility(String IDNumber) {
        if (!Strings.isNullOrEmpty(IDNumber)) {
            char[] charsTextView = IDNumber.toCharArray();
            final StringBuilder IDNumberSeparateByComas = new StringBuilder();
            for (int i = 0; i < charsTextView.length - 1; i++) {
                if (Strings.isNullOrEmpty(String.valueOf(charsTextView[i]))
                        || charsTextView[i] == ID_SEPERATOR) {
                    IDNumberSeparateByComas.append(charsTextView[i]);
                } else {
                    IDNumberSeparateByComas.append(charsTextView[i]).append(",");
                }
            }
            IDNumberSeparateByComas.append(charsTextView[charsTextView.length - 1]);
            IDNumber = IDNumberSeparateByComas.toString();
        }

        return IDNumber;
    }

}
