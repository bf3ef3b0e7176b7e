/*
 * Calls the cast-as-guest HTTP endpoints and gathers the results into a CastAsGuestDto. A lookup
 * by last name and visual id fetches the claimable entitlement and derives the ATS code and assign
 * status. When the entitlement can be assigned and names a pernr, it runs the pernr affiliation
 * lookup, which adds the affiliated guests and then fetches the first partner's identifiers from
 * the APIM base URL. Both lookups write into one castAsGuestDto field, so the affiliation result
 * lands in the object the lookup returns. Assignment posts the given body; failures in every call
 * are logged and rethrown.
 */
package com.evtetec.wdpro.android.mdx.business.cag;

import android.net.Uri;
import android.text.TextUtils;

import com.evtetec.wdpro.beaconanalytics.models.ApimEnvironment;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.google.common.base.CharMatcher;

import java.io.IOException;

import javax.inject.Inject;

public final class CastAsGuestApiClientImpl implements CastAsGuestApiClient {

  private static final String XBAND_EXTERNAL_NUMBER = "xband-external-number";

  private final OAuthApiClient httpApiClient;

  private final ApimEnvironment apimEnvironment;

  private final ProfileEnvironment profileEnvironment;

  /**
   * Shared by both lookups: each entitlement lookup replaces it at the start, while a standalone
   * pernr lookup reuses it and so returns the object left by the previous call.
   */
  private CastAsGuestDto castAsGuestDto;

  @Inject
  public CastAsGuestApiClientImpl(final OAuthApiClient httpApiClient,
                                  final ProfileEnvironment profileEnvironment,
                                  final ApimEnvironment apimEnvironment) {
    this.httpApiClient = httpApiClient;
    this.profileEnvironment = profileEnvironment;
    this.apimEnvironment = apimEnvironment;
  }

  @Override
  public CastAsGuestDto lookUpClaimableCastEntitlement(String lastName, String visualId) throws IOException {
    // The last name and visual id are encoded here, because the path is appended as already encoded.
    lastName = Uri.encode(lastName);
    visualId = Uri.encode(visualId);
    String lookUpUrl = String.format("claimable-cast-entitlement?visual-id=%s&lastName=%s", visualId, lastName);
    try {
      HttpApiClient.RequestBuilder<ClaimableCast> claimableCastRequestBuilder =
          httpApiClient.get(profileEnvironment.getAssemblyServiceUrl(), ClaimableCast.class)
              .withGuestAuthentication()
              .appendEncodedPath(lookUpUrl)
              .acceptsJson()
              .setJsonContentType();
      // The new DTO must be stored in the field before getAffiliationByPernr runs, since that call
      // fills affiliatedGuest on this same field.
      castAsGuestDto = new CastAsGuestDto();
      ClaimableCast claimableCast = new ClaimableCast();
      ClaimableCast code = claimableCastRequestBuilder.execute().payload;
      claimableCast = code;
      castAsGuestDto.claimableCast = claimableCast;
      String urlString = "";
      // the ATS code is the last five characters of the ticket product link
      if (claimableCast.links != null
          && claimableCast.links.ticketProduct != null
          && !TextUtils.isEmpty(claimableCast.links.ticketProduct.href)) {
        urlString = claimableCast.links.ticketProduct.href;
        // For example, an href ending in "x/AB12345" yields "12345"; without a ticket product link
        // the code stays the empty string.
        urlString = urlString.substring(urlString.length() - 5);
      }
      castAsGuestDto.atsCode = urlString;
      // assignStatus is true exactly when the response carries an assign link. The affiliation
      // call also needs a pernr, and its return value is ignored because it writes into the shared
      // DTO.
      if (castAsGuestDto.claimableCast.guest != null &&
          castAsGuestDto.claimableCast.guest.links != null && castAsGuestDto.claimableCast.guest.links.assign != null) {
        castAsGuestDto.assignStatus = true;
        if (castAsGuestDto.claimableCast.guest.links.assign != null && castAsGuestDto.claimableCast.pernr != null) {
          getAffiliationByPernr(claimableCast.pernr);
        }
      } else {
        castAsGuestDto.assignStatus = false;
      }
    } catch (UnSuccessStatusException exception) {
      DLog.e(exception, "error while gettting cast entitlement lookup data");
      throw exception;
    } catch (IOException exception) {
      DLog.e(exception, "error while gettting cast entitlement lookup data");
      throw exception;
    }
    return castAsGuestDto;
  }

  @Override
  public CastAsGuestDto getAffiliationByPernr(String pernr) throws IOException {
    String pernrUrl = String.format("affiliation-GuestDetails?affiliation_id_type=PERNR&affiliation_id_value=%s", pernr);
    try {
      HttpApiClient.RequestBuilder<AffiliatedGuests> affiliatedGuestsRequestBuilder =
          httpApiClient.get(profileEnvironment.getAssemblyServiceUrl(), AffiliatedGuests.class)
              .withGuestAuthentication()
              .appendEncodedPath(pernrUrl)
              .acceptsJson()
              .setJsonContentType();
      // Keeps any DTO from an earlier entitlement lookup so its claimable data survives; a new
      // object is made only when none exists.
      if (castAsGuestDto == null) {
        castAsGuestDto = new CastAsGuestDto();
      }
      AffiliatedGuests affiliatedGuests = affiliatedGuestsRequestBuilder.execute().payload;
      castAsGuestDto.affiliatedGuest = affiliatedGuests;
      if (castAsGuestDto.affiliatedGuest != null && castAsGuestDto.affiliatedGuest.guest != null) {
        // only the first partner gets its xband number looked up
        for (AffiliatedGuests.Guests guest : castAsGuestDto.affiliatedGuest.guest) {
          if ("PARTNER".equals(guest.subType)) {
            // Leading and trailing slashes are trimmed so the href can be appended as a path to
            // the APIM base URL; for example, "/guests/1/" becomes "guests/1".
            String guestPath = CharMatcher.is('/').trimFrom(guest.links.guest.href);
            HttpApiClient.RequestBuilder<GuestId> getxbandRequestBuilder =
                httpApiClient.get(apimEnvironment.getApimServiceBaseUrl(), GuestId.class)
                    .withGuestAuthentication()
                    .appendEncodedPath(guestPath)
                    .acceptsJson()
                    .setJsonContentType();

            if (castAsGuestDto != null && castAsGuestDto.affiliatedGuest != null) {
              GuestId guestId = new GuestId();
              guestId = getxbandRequestBuilder.execute().payload;
              // The first identifier of type xband-external-number replaces the partner's
              // visualId, which the manager later copies into spouseVisualId. If no identifier
              // matches, visualId keeps the value from the affiliation response.
              for (GuestId.GuestIdentifiers guestIdentifiers : guestId.guestIdentifiers) {
                if (XBAND_EXTERNAL_NUMBER.equals(guestIdentifiers.type)) {
                  guest.visualId = guestIdentifiers.value;
                  break;
                }
              }

            }
            break;
          }
        }
      }

    } catch (UnSuccessStatusException exception) {
      DLog.e(exception, "error while gettting cast entitlement lookup data");
      throw exception;
    } catch (IOException exception) {
      DLog.e(exception, "error while gettting cast entitlement lookup data");
      throw exception;
    }

    return castAsGuestDto;
  }


  @Override
  public boolean assignCastEntitlement(final AssignCastEntitlement assignCastEntitlement) throws IOException {

    String urlExtension = "assign-cast-entitlement-guest";
    try {
      final HttpApiClient.RequestBuilder<Void> claimableCastRequestBuilder =
          httpApiClient.post(profileEnvironment.getAssemblyServiceUrl(), Void.class)
              .withGuestAuthentication()
              .appendPath(urlExtension)
              .withBody(assignCastEntitlement)
              .withResponseDecoder(AssignCastEntitlement.getDecoder())
              .acceptsJson()
              .setJsonContentType();
      // The response has no payload. Reaching the return means execute completed without throwing,
      // so this method returns true or throws and never returns false.
      claimableCastRequestBuilder.execute();
      return true;
    } catch (IOException ex) {
      DLog.e(ex, "error in assignCastEntitlement");
      throw ex;
    }
  }

}
