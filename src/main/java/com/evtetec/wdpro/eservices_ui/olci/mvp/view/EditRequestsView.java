/*
 * Declares a room-request screen with two separate AccommodationProfile slots, each set or cleared
 * on its own. It also refreshes its pickers and shows or hides a room-ready-over-location section.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.view;

import android.app.Activity;

import com.evtetec.wdpro.eservices_ui.olci.dto.AccommodationProfile;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.EditRequestsViewModel;

public interface EditRequestsView {

	Activity getActivity();

	void setViewModel(EditRequestsViewModel viewModel);

	void setFirstRequest(AccommodationProfile firstRequest);

	void clearFirstRequest();

	void setSecondRequest(AccommodationProfile secondRequest);

	void clearSecondRequest();

	void updatePickersContent();

	void goBack();

	void setRoomReadyOverLocationSectionVisibility(boolean shouldDisplayRoomReadyOverLocationSelector);

    void setRoomReadyOverLocation();
}
