/*
 * Screen operations the presenter calls: toggles for the loading, error, empty and details states,
 * a timestamp setter, and access to the arguments and the host activity.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.mvp.view;

import android.app.Activity;
import android.os.Bundle;

import com.evtetec.wdpro.eservices_ui.dine_plans.dto.DinePlansDetails;

public interface DinePlansView {
	void showLoadingMessage();

	void hideLoadingMessage();

	Bundle getArguments();

	Activity getActivity();

	void showErrorScreen();

	void showEmptyScreen();

	void showDetails(DinePlansDetails plansDetails);

	void setTimeStamp(String lastUpdateTimeStamp);
}
