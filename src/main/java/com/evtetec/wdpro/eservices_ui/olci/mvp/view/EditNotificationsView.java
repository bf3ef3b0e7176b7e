/*
 * Declares a notifications screen that returns the entered mobile and email values as strings and
 * shows or removes a separate resource-id error for each. It also gates the continue button,
 * closes the keyboard and opens a privacy policy Uri.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.view;

import android.app.Activity;
import android.net.Uri;

import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.EditNotificationsViewModel;

public interface EditNotificationsView {

    Activity getActivity();

    void setViewModel(EditNotificationsViewModel viewModel);

    void populateFields();

    void openPrivacyPolicyWebPage(Uri url);

    void closeKeyboard();

    void disableContinueButton();

    void enableContinueButton();

    void goBack();

    String getMobileNotification();

    String getEmailNotification();

    void showMobileError(int error);

    void showEmailError(int error);

    void removeMobileError();

    void removeEmailError();

    void setEmail(String email);
}
