/*
 * Click handler that logs the "what types of tickets can be claimed" analytics action, then asks
 * the given fragment's ticket navigation to push the sample tickets screen.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.view.View;

final class TicketsAndPassesScanTicketFragment$4 implements View.OnClickListener {

	final TicketsAndPassesScanTicketFragment fragment;

	TicketsAndPassesScanTicketFragment$4(TicketsAndPassesScanTicketFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.analyticsHelper.trackAction("TktsClaim_WhatTypesOfTktsCanBeClaimed", this.fragment.analyticsHelper
				.getDefaultContext());
		this.fragment.activityIF.getTicketNavigationIF().pushShowSampleTicketsScreen();
	}
}
