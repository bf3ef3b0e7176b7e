/*
 * Declares a screen that displays terms and conditions passed as a CharSequence.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.view;

import android.app.Activity;

public interface TermsView {

	Activity getActivity();

	void displayTermsAndConditions(CharSequence termsAndCondition);
}
