/*
 * Starts the annual pass renewal flow. Whatever guest group is passed in, the resolved sales
 * activity is APRenewalActivity. The intent built by the base launcher gets responseBundle added
 * as an extra under a fixed key.
 */
package com.evtetec.wdpro.apcommerce.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.apcommerce.ui.activities.APRenewalActivity;
import com.evtetec.wdpro.base_sales_ui_lib.SalesLauncher;
import com.evtetec.wdpro.base_sales_ui_lib.activities.SalesActivity;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;

public final class APRenewalLauncher extends SalesLauncher {

	private static final String AP_RENEW_LAUNCH_BUNDLE = "apRenewLaunchBundle";

	/**
	 * Public and mutable; it is read when getIntent runs, so set it before that call. A null value
	 * is put into the intent as-is.
	 */
	public Bundle responseBundle;

	public APRenewalLauncher(Context context) {
		super(context);
	}

	@Override
	public Class<? extends SalesActivity> getSalesClass(GuestGroup guestGroup) {
		return APRenewalActivity.class;
	}

	@Override
	public Intent getIntent() {
		final Intent intent = super.getIntent();
		intent.putExtra(AP_RENEW_LAUNCH_BUNDLE, responseBundle);
		return intent;
	}
}
