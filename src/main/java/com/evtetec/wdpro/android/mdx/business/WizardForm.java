/*
 * Contract for a wizard form step: validate, load and save data, report errors.
 */
package com.evtetec.wdpro.android.mdx.business;

import java.util.List;

public interface WizardForm {

    boolean isValid();

    void loadFormData();

    void saveFormData();

    void clearErrorMessages();

    List<String> getErrorMessages();
}
