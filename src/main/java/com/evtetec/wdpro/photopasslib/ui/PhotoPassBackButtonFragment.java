package com.evtetec.wdpro.photopasslib.ui;

/**
 * Used to specify that fragments can intercept the back button and choose to not allow the user
 * to go back.
 *
 */
public interface PhotoPassBackButtonFragment {

	/**
	 * Callback in response to back button being pressed.
	 * Return true to indicate that back press is handled in the local fragment and false to allow the host activity to handle the back press.
	 * @return true if back button press handled and false to allow the host activity to handle.
	 */
	public boolean handleBackPressed();
}
