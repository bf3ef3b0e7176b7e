package com.evtetec.wdpro.eservices_ui.commons.ui.fragments.listeners;

/**
 * Interface listener for the lifecycle of the parent activity.
 */
public interface ActivityLifeCycleListener {

	/**
	 * Method that notifies when the parent activity is restarted.
	 */
	void onActivityRestarted();
}
