package com.evtetec.wdpro.support.input.validation;

/**
 * Checks the text of an input field.
 */
public interface Validator {

    /**
     * @param text the text of the field
     * @return true when the text is valid
     */
    boolean validate(String text);
}
