/*
 * Submits a wizard's form and supplies the submit button's label.
 */
package com.evtetec.wdpro.android.mdx.business;

public interface WizardSubmit {
    boolean submitForm();

    String getSubmitButtonLabel();
}
