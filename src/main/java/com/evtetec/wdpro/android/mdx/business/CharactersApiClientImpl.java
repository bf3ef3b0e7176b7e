/*
 * Implements the character client by building one request on the injected OAuth client: the
 * configured service base URL plus the character-appearances snapshot path, with public
 * authentication, all accepted types, a JSON content type and a JSON object decoder, then
 * executing it. httpClient and mdxConfig are set by field injection, so the method may only run on
 * an injected instance.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONObject;

public class CharactersApiClientImpl implements CharactersApiClient {
	@Inject
	public OAuthApiClient   httpClient;
	@Inject MdxConfig mdxConfig;
	
    @Override
    public Response<JSONObject> getCharactersJSON() throws IOException {
        HttpApiClient.RequestBuilder<JSONObject> requestBuilder
                = httpClient.get(mdxConfig.getServiceBaseUrl(), JSONObject.class)
                .withPublicAuthentication()
                .appendEncodedPath("bulk-service/snapshot/WDW-mobile-character-appearances")
                .acceptsAll()
                .setJsonContentType()
                .withResponseDecoder(new Decoder.JSONObjectDecoder());
        // An IOException from execute propagates unchanged to the caller.
        return requestBuilder.execute();
    }

	@Override
	public CharactersApiClient preload() {
		return null;
	}

	@Override
	public CharactersApiClient noCache() {
		return null;
	}

  
}
