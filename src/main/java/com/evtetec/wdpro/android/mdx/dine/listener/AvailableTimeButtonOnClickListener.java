/*
 * Callback that receives the offer behind a clicked available-time button.
 */
package com.evtetec.wdpro.android.mdx.dine.listener;

import com.evtetec.wdpro.android.mdx.dine.commons.model.DineAvailabilityPresenter;

/**
 * Available Time Button Event Listener
 */
public interface AvailableTimeButtonOnClickListener {

  void onAvailableTimeClick(DineAvailabilityPresenter.Offer offer);

}
