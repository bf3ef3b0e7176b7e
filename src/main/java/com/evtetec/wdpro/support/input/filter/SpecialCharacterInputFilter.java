package com.evtetec.wdpro.support.input.filter;

/**
 * Drops special characters: keeps letters, digits and spaces.
 */
public class SpecialCharacterInputFilter extends Filter {

    @Override
    protected boolean isCharAllowed(char c) {
        return Character.isLetterOrDigit(c) || Character.isSpaceChar(c);
    }
}
