/*
 * Declares a screen whose child views are added and removed by index. It also updates avatars per
 * guest number, shows inline errors on a FloatLabelTextField, and gates the save button, to which
 * it can move focus.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.view;

import android.app.Activity;
import android.view.View;

import com.evtetec.wdpro.support.input.FloatLabelTextField;

public interface PinsView {

	Activity getActivity();

	void addView(View view, int index);

	void addView(int index);

	void removeView(int index);

	void updateAvatarUrl(String avatarUrl, int guest);

	void showError(FloatLabelTextField textField, int error);

	void removeError(FloatLabelTextField textField);

	void disableSaveButton();

	void enableSaveButton();

	void moveFocusToSaveButton();

	void goBack();


}
