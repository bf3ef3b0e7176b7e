/*
 * Widens the inherited character filter so that a hyphen is also accepted, in addition to whatever
 * the base class allows.
 */
package com.evtetec.wdpro.profile_ui.ui.validation;

import com.evtetec.wdpro.support.input.filter.SpecialCharacterInputFilter;

public final class PostalCodeInputFilter extends SpecialCharacterInputFilter {

    private static final char HYPHEN_CHARACTER = '-';

    @Override
    protected final boolean isCharAllowed(char c) {
        return super.isCharAllowed(c) || c == HYPHEN_CHARACTER;
    }
}
