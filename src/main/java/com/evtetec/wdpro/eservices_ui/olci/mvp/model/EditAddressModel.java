/*
 * Backs the edit-address screen of check-in. It holds the profile, authentication and
 * address-validation managers for callers, decides which addresses need validation, copies the
 * profile address between intent extras, and reports screen views and button taps through the
 * inherited analytics helper. Each action method takes the helper's default context, adds the link
 * category, and for Continue the zip and state, then sends an action name.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import android.app.Activity;

import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditAddressFragment;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManager;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.Phone;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

public final class EditAddressModel extends OlciModel {
	/**
	 * Public so callers reach the managers directly; no method in this model calls them.
	 */
	public final ProfileManager profileManager;
	public final AuthenticationManager authenticationManager;
	public final AddressValidationManager addressValidationManager;

	public static final Address SHIPPING_ADDRESS = null;
	public static final Phone MOBILE_PHONE = null;
	public static final Phone HOME_PHONE = null;
	public static final String EMAIL = null;

	@Inject
	EditAddressModel(ProfileManager profileManager, AuthenticationManager authenticationManager, AddressValidationManager addressValidationManager,
			ReachabilityMonitor reachabilityMonitor, OlciAnalyticsUtils analyticsUtils) {
		super(reachabilityMonitor, analyticsUtils);

		this.profileManager = profileManager;
		this.authenticationManager = authenticationManager;
		this.addressValidationManager = addressValidationManager;
	}

	/**
	 * True only for country code "US" or "CA" as given by Locale; e.g. "MX" or a null country
	 * gives false, while a null address throws NullPointerException.
	 */
	public static boolean addressShouldBeValidated(Address address) {
		return Locale.US.getCountry().equals(address.getCountry()) || Locale.CANADA.getCountry().equals(address.getCountry());
	}

	/**
	 * Copies the address under "extra_profile_address" to "extra_address" on the same intent, so
	 * code reading "extra_address" sees the profile address; if the first extra is absent, null is
	 * stored.
	 */
	public static void saveAddressOnProfileAddressExtra(Activity activity) {
		Address profileAddress = (Address) activity.getIntent().getSerializableExtra("extra_profile_address");
		activity.getIntent().putExtra("extra_address", profileAddress);
	}

	public final void trackStateAddressScreen() {
		analyticsUtils.analyticsHelper.trackStateWithSTEM("tools/eservices/checkin/review/address", EditAddressFragment.class.getSimpleName(),
				analyticsUtils.analyticsHelper.getDefaultContext());
	}

	public final void trackEditAddressBackButton() {
		Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
		defaultContext.put("link.category", "OLCIAddress");
		analyticsUtils.analyticsHelper.trackAction("Back", defaultContext);
	}

	public final void trackEditAddressDismissButton() {
		Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
		defaultContext.put("link.category", "OLCIAddress");
		analyticsUtils.analyticsHelper.trackAction("Dismiss", defaultContext);
	}

	/**
	 * Zip and state are added as given alongside the category, so the Continue event carries the
	 * entered region.
	 */
	public final void trackEditAddressContinueButton(String zip, String state) {
		Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
		defaultContext.put("link.category", "OLCIAddress");
		defaultContext.put("zip", zip);
		defaultContext.put("state", state);
		analyticsUtils.analyticsHelper.trackAction("Continue", defaultContext);
	}

	public final void trackAddressSaveToProfileButton() {
		Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
		defaultContext.put("link.category", "OLCIAddress");
		analyticsUtils.analyticsHelper.trackAction("SaveAddress", defaultContext);
	}
}
