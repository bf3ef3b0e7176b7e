/*
 * Drives the dine plans screen. loadData shows the loader, reads the reservation number from the
 * attached view's arguments and asks DinePlansUIManager to fetch plans. The result comes back
 * later as a DinePlansEvent through the Otto bus to onDinePlansDataLoaded. The view field is the
 * only link to the screen: code outside this class sets and clears it, and both entry points do
 * nothing while it is null.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.mvp.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.dine_plans.R;
import com.evtetec.wdpro.eservices_ui.dine_plans.dto.DinePlansDetails;
import com.evtetec.wdpro.eservices_ui.dine_plans.manager.DinePlansUIManager;
import com.evtetec.wdpro.eservices_ui.dine_plans.mvp.view.DinePlansView;
import com.evtetec.wdpro.eservices_ui.dine_plans.ui.fragments.DinePlansDetailFragment;
import com.evtetec.wdpro.eservices_ui.dine_plans.utils.DiningAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.dine_plans.utils.EmptyDinePlansException;
import com.evtetec.wdpro.sticky.StickyEventListener;
import com.squareup.otto.Subscribe;

import java.util.Date;

import javax.inject.Inject;

/**
 * Model presenter layer. Contains all interactions and logic from the
 * DinePlansView view.
 */
public final class DinePlansPresenter implements StickyEventListener {
	private final DinePlansUIManager dinePlansUIManager;
	private final DateTimeUtils dateTimeUtils;
	private final String stickyListenerId;

	public DinePlansView view;

	public final DiningAnalyticsUtils analyticsUtils;

	@Inject
	public DinePlansPresenter(final DinePlansUIManager dinePlansUIManager, final DateTimeUtils dateTimeUtils,
					   final DiningAnalyticsUtils analyticsUtils) {
		this.dinePlansUIManager = dinePlansUIManager;
		this.dateTimeUtils = dateTimeUtils;
		// Built from the class name and the creation time, for example "DinePlansPresenter:42"
		// when the clock reads 42 ms.
		stickyListenerId = getClass().getSimpleName() + ":" + System.currentTimeMillis();
		this.analyticsUtils = analyticsUtils;
	}

	@Override
	public String getStickyListenerId() {
		return stickyListenerId;
	}

	public void loadData() {
		if (view != null) {
			view.showLoadingMessage();
			final Bundle arguments = view.getArguments();
			// A view with no arguments, or with no RESERVATION_PARAM entry, sends a null
			// reservation number to fetchDinePlans.
			final String reservationNumber = arguments == null ? null : arguments.getString(DinePlansDetailFragment.RESERVATION_PARAM);
			dinePlansUIManager.fetchDinePlans(reservationNumber);
		}
	}

	@Subscribe
	public void onDinePlansDataLoaded(final DinePlansUIManager.DinePlansEvent event) {
		// We get the event even if the view is not available.
		if (view != null) {
			// Same date is displayed on all entitlements.
			final String lastUpdated = DateTimeUtils.getLastUpdatedFormattedDate(new Date());
			final String lastUpdateTimeStamp = String.format(view.getActivity().getString(R.string.last_updated), lastUpdated);
			view.setTimeStamp(lastUpdateTimeStamp);
			view.hideLoadingMessage();
			// Success alone is not enough: a payload also needs at least one entitlement and
			// general info with non-empty disclaimer text. So a success with an empty entitlement
			// list shows the error screen, not the empty one, and the empty screen is reached only
			// by a failure carrying EmptyDinePlansException.
			if (event.success) {
				final DinePlansDetails payload = event.payload;
				if (payload.entitlements != null && !payload.entitlements.isEmpty() && payload.generalInfo != null
						&& ! TextUtils.isEmpty(payload.generalInfo.disclaimerText)) {
					view.showDetails(payload);
				} else {
					view.showErrorScreen();
				}
			} else if (event.throwable instanceof EmptyDinePlansException) {
				view.showEmptyScreen();
			} else {
				view.showErrorScreen();
			}
		}
	}
}
