package com.evtetec.wdpro.httpclient.authentication;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;

/**
 * This {@link com.evtetec.wdpro.httpclient.authentication.AuthenticationService} implementation
 * obtains the authentication manager from the application's api client component.
 */
public class MdxAuthenticationService extends AuthenticationService {

    /**
     * Requires the application to be an MdxApplication; any other Application class fails the cast
     * when this is called.
     */
    @Override
    public final AuthenticationManager getAuthenticationManager() {
        return ((MdxApplication) getApplication()).getApiClientComponent().getAuthenticationManager();
    }
}
