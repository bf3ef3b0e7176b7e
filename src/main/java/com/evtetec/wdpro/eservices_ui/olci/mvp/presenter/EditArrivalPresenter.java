/*
 * Presenter for the arrival-time screen that also listens to the time slider adapter. A tapped
 * slider item sends its key and time label to the view. The accessibility tap moves focus to the
 * standard check-in time. Both callbacks do nothing while the view field is null, and the model is
 * only held.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditArrivalModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.view.EditArrivalView;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.TimeSliderAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.TimeSliderItem;

import javax.inject.Inject;

public final class EditArrivalPresenter implements TimeSliderAdapter.TimeSliderAdapterListener {

    @Inject
    EditArrivalPresenter(final EditArrivalModel model) {
        this.model = model;
    }

    @Override
    public final void onTimeClicked(final TimeSliderItem timeSliderItem) {
        if (view == null) {
            return;
        }
        // The item's key is passed on as the time stamp, and its display label travels with it, so
        // the view receives both together.
        final String timeStamp = timeSliderItem.key;
        final String timeLabel = timeSliderItem.timeLabel;
        view.updateArrivalTime(timeStamp, timeLabel);
    }

    @Override
    public final void onAccessibilityTimeClicked() {
        if (view == null) {
            return;
        }
        view.focusResortStandardCheckInTime();
    }

    public EditArrivalView view;
    public final EditArrivalModel model;
}
