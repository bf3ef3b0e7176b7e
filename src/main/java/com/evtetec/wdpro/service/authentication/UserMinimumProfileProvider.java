/*
 * Builds a minimum user profile after login from up to three GET requests, each sending the access
 * token as a bearer Authorization header. The compact profile supplies the xid and avatar, and the
 * client-scoped profile supplies the name, age band and character value. A third avatar request
 * runs only when the compact profile has no avatar and the character value is non-empty.
 */
package com.evtetec.wdpro.service.authentication;

import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.authentication.UserDataProvider;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.ClientConfiguration;
import com.evtetec.wdpro.service.model.CompactProfile;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.evtetec.wdpro.service.model.ProfileResponse;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.inject.Inject;

/**
 * Provider designed to query User info to Profile after Login
 */
public final class UserMinimumProfileProvider implements UserDataProvider {

  /**
   * Joined to the access token for every Authorization header; the trailing space separates the
   * scheme from the token, so token "abc" gives "BEARER abc".
   */
  public static final String BEARER = "BEARER ";

  private ProfileEnvironment environment;

  private HttpApiClient httpClient;

  /**
   * Additional constructor not defined in interface. New dependencies can be added and declared in constructor.
   * 
   * @param httpApiClient
   *          client used for the profile and avatar requests
   * @param profileEnvironment
   *          environment providing the service URLs and settings
   */
  @Inject
  public UserMinimumProfileProvider(HttpApiClient httpApiClient, ProfileEnvironment profileEnvironment) {
    // Null dependencies fail here with a NullPointerException, so provideUserData never
    // dereferences a missing client or environment.
    this.environment = Preconditions.checkNotNull(profileEnvironment);
    this.httpClient = Preconditions.checkNotNull(httpApiClient);
  }

  @Override
  public final Object provideUserData(String xid, String accessToken) throws IOException {
    String oneViewEnv = environment.getOneViewEnv();
    HttpApiClient.RequestBuilder<CompactProfile> compactProfileRequestBuilder = httpClient.get(
        environment.getProfileServiceBaseUrl(), CompactProfile.class).withHeader("Authorization",
        BEARER + accessToken);

    // The environment header is added only when one is configured; a null value leaves the request
    // without it.
    if (oneViewEnv != null) {
      compactProfileRequestBuilder.withHeader("X-Disney-Internal-Oneview-Env", oneViewEnv);
    }

    // The request path becomes v4/guests/{xid}/compact-profile?site={site}, with only the xid
    // segment added through appendPath.
    CompactProfile compactProfile = compactProfileRequestBuilder.appendEncodedPath("v4/guests").appendPath(xid)
        .appendEncodedPath("compact-profile").withParam("site", environment.getSite()).acceptsJson()
        .setJsonContentType().withResponseDecoder(new Decoder.GsonDecoder()).execute().payload;

    ProfileResponse profile = httpClient.get(environment.getProfileServiceBaseUrl(), ProfileResponse.class)
        .withHeader("Authorization", BEARER + accessToken).appendEncodedPath("v4/clients")
        .appendPath(environment.getAuthzClientId()).appendEncodedPath("guests").appendPath(xid)
        .appendEncodedPath("profile").acceptsJson().withResponseDecoder(new Decoder.GsonDecoder())
        .execute().payload;

    Avatar avatar = compactProfile.getAvatar();
    // For example, no compact avatar and character value "x" request
    // facility-service/avatars/x?region={region}; otherwise the avatar stays as found, possibly
    // null.
    if (avatar == null && !Strings.isNullOrEmpty(profile.getCharacterVal())) {
      avatar = httpClient
          .get(environment.getServiceBaseUrl(), Avatar.class).withHeader("Authorization", BEARER + accessToken)
          .appendEncodedPath("facility-service/avatars").appendEncodedPath(profile.getCharacterVal())
          .withParam("region", environment.getRegion()).acceptsJson().withResponseDecoder(new Decoder.GsonDecoder())
          .execute().payload;
    }

    // The adult flag is true only when the age band equals ADULT; a null age band gives false.
    return new UserMinimumProfile(compactProfile.getXid(), profile.getName(), ClientConfiguration.AgeBand.ADULT
        .equals(profile.getAgeBand()), avatar);
  }

}
