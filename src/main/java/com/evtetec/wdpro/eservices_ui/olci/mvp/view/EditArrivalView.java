/*
 * Declares what an arrival-time screen must support: a view model and a list of TimeSliderItem
 * entries, wiring an adapter and listeners to an EditArrivalPresenter, scrolling to the selected
 * time, choosing between preselected and default descriptions, and updating the shown hour with
 * its description string.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.view;

import android.app.Activity;

import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditArrivalPresenter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.EditArrivalViewModel;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.TimeSliderItem;

import java.util.List;

public interface EditArrivalView {

	Activity getActivity();

	void setViewModel(EditArrivalViewModel viewModel);

	void setItems(List<TimeSliderItem> timeSliderItemList);

	void setRecyclerAdapter();

	void addListeners(EditArrivalPresenter presenter);

	void scrollToSelectedTime();

	void setAccessibilityDelegate();

	void showPreselectedArrivalTimeDescription();

	void showDefaultArrivalTimeDescription();

	void updateArrivalTime(String hour, String arrivalDescription);

	void displayArrivalInfo();

	void goBack();

	void focusResortStandardCheckInTime();
}
