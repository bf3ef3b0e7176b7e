/*
 * Declares the character-appearance client contract: one call returning the JSON response, marked
 * @Cacheable, plus the preload and noCache variants inherited from ApiClient.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.apiclient.ApiClient;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.Cacheable;
import com.evtetec.wdpro.httpclient.Response;

import java.io.IOException;

import org.json.JSONObject;

public interface CharactersApiClient extends ApiClient<CharactersApiClient> {

    @Cacheable
    public Response<JSONObject> getCharactersJSON() throws IOException;
}
