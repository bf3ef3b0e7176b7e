package com.evtetec.wdpro.support.input.filter;

/**
 * Keeps letters and digits only.
 */
public final class AlphanumericInputFilter extends Filter {

    @Override
    protected boolean isCharAllowed(char c) {
        return Character.isLetterOrDigit(c);
    }
}
