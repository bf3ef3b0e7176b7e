package com.evtetec.wdpro.support.input.validation;

/**
 * A {@link Validator} that carries the message a field shows, and the one it announces to the
 * screen reader, when the text is not valid. A field shows the message of the first validator
 * that fails.
 */
public abstract class AbstractValidator implements Validator {

    private String errorMessage;
    private String accessibilityErrorMessage;

    public AbstractValidator() {
        this(null);
    }

    /**
     * @param errorMessage the message shown when the text is not valid
     */
    public AbstractValidator(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * @return the message announced when the text is not valid; the shown message when none was set
     */
    public String getAccessibilityErrorMessage() {
        return accessibilityErrorMessage != null ? accessibilityErrorMessage : errorMessage;
    }

    public void setAccessibilityErrorMessage(String accessibilityErrorMessage) {
        this.accessibilityErrorMessage = accessibilityErrorMessage;
    }
}
