/*
 * Fetches the remote configuration; a network or read failure surfaces as an IOException.
 */
package com.evtetec.wdpro.android.mdx.business.remote_config;

import java.io.IOException;

public interface RemoteConfigAPIClient {

    RemoteConfig retrieveConfig() throws IOException;
}
