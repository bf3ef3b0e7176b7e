/*
 * Backs the edit-arrival screen of check-in by passing validation, date-time and analytics helpers
 * up to OlciModel and reporting screen views and button taps. Each action method takes the
 * analytics helper's default context, tags it with the resort-arrival link category and sends
 * Continue, Back or Dismiss; Continue also carries the chosen arrival time label.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditArrivalFragment;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ValidationUtils;

import java.util.Map;

import javax.inject.Inject;

public final class EditArrivalModel extends OlciModel {
	@Inject
	public EditArrivalModel(ValidationUtils validationUtils, DateTimeUtils dateTimeUtils, OlciAnalyticsUtils analyticsUtils) {
		// Uses the OlciModel constructor that takes validation and date-time helpers, not the
		// reachability-based one the address model uses.
		super(validationUtils, dateTimeUtils, analyticsUtils);
	}

	public final void trackEditArrivalContinueButton(String arrivalTimeLabel) {
		Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
		defaultContext.put("link.category", "OLCIResortArrival");
		defaultContext.put("search.time", arrivalTimeLabel);
		analyticsUtils.analyticsHelper.trackAction("Continue", defaultContext);
	}

	public final void trackEditArrivalBackButton() {
		Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
		defaultContext.put("link.category", "OLCIResortArrival");
		analyticsUtils.analyticsHelper.trackAction("Back", defaultContext);
	}

	public final void trackStateEditArrivalScreen() {
		// The screen name sent is EditArrivalFragment's simple class name, so renaming that class
		// changes the reported value.
		analyticsUtils.analyticsHelper.trackStateWithSTEM("tools/eservices/checkin/review/arrivaltime", EditArrivalFragment.class.getSimpleName(),
				analyticsUtils.analyticsHelper.getDefaultContext());
	}

	public final void trackEditArrivalDismissButton() {
		Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
		defaultContext.put("link.category", "OLCIResortArrival");
		analyticsUtils.analyticsHelper.trackAction("Dismiss", defaultContext);
	}
}
