/*
 * Gives the messaging configuration the logged-in user's swid by asking the injected
 * AuthenticationManager on every call. The value follows the current login instead of being
 * captured at construction.
 */
package com.evtetec.wdpro.profile_ui.utils;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingConfig;

import javax.inject.Inject;

public final class SwidProviderImpl implements RefUnifyMessagingConfig.SwidProvider {

	private final AuthenticationManager authenticationManager;

	@Inject
	public SwidProviderImpl(AuthenticationManager authenticationManager) {
		this.authenticationManager = authenticationManager;
	}

	@Override
	public String getLoggedInSwid() {
		return authenticationManager.getUserSwid();
	}
}
