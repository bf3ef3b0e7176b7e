/*
 * Form-encoded token POST whose four arguments become the grant_type, scope, client_id and
 * client_secret fields; the JSON reply is read into a Token.
 */
package com.evtetec.messaging.mobile.android.lib.webService.authz;

import com.evtetec.messaging.mobile.android.lib.model.Token;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface AuthZWebService {
    @FormUrlEncoded
    @POST("/token")
    Token getNewToken(@Field("grant_type") String grantType, @Field("scope") String scope, @Field("client_id") String clientId, @Field("client_secret") String clientSecret);
}
