package com.evtetec.wdpro.support.input.validation;

import java.util.regex.Pattern;

/**
 * Passes a text that matches a regular expression as a whole. A field that may stay empty says so
 * itself ({@code setEmptyAllowed}); an empty text passes here only when the expression matches it.
 */
public final class RegExpValidator extends AbstractValidator {

    private final Pattern pattern;

    /**
     * @param regExp the expression the whole text must match
     */
    public RegExpValidator(String regExp) {
        super();
        pattern = Pattern.compile(regExp);
    }

    @Override
    public boolean validate(String text) {
        return text != null && pattern.matcher(text).matches();
    }
}
