package com.evtetec.wdpro.support.input.validation;

/**
 * Fails on a text that is null or holds only whitespace.
 */
public final class EmptyValidator extends AbstractValidator {

    public EmptyValidator() {
        super();
    }

    @Override
    public boolean validate(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
