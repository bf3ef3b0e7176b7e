/*
 * Turns cast-as-guest API calls into response events instead of thrown exceptions. Each operation
 * calls the API client, converts any returned CastAsGuestDto into a CastAsGuestBo, and stores
 * either that result or the caught exception on the event. The conversion first reads the
 * claimable entitlement for the assign status, ATS guest id, pernr and guest type. It then sorts
 * affiliated guests by sub type into guest passes, partner fields and primary fields.
 */
package com.evtetec.wdpro.android.mdx.business.cag;

import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.StringUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class CastAsGuestManagerImpl implements CastAsGuestManager {

  private final CastAsGuestApiClient castAsGuestApiClient;

  @Inject
  public CastAsGuestManagerImpl(final CastAsGuestApiClient castAsGuestApiClient) {
    this.castAsGuestApiClient = castAsGuestApiClient;
  }

  @Override
  public ClaimableCastEntitlementEvent getCastEntitlementEvent(String lastName, String visualId) {

    CastAsGuestManager.ClaimableCastEntitlementEvent event = new ClaimableCastEntitlementEvent();
    try {
      CastAsGuestDto castAsGuestDto = castAsGuestApiClient.lookUpClaimableCastEntitlement(lastName, visualId);
      final CastAsGuestBo castAsGuestBo = convertCastAsGuestDto(castAsGuestDto);
      event.setResult(castAsGuestBo);
    } catch (UnSuccessStatusException exception) {
      if (exception.statusCode == 404) {
        event.passNotFound =  true;
      } else if (exception.statusCode == 409) {
        event.invalidId = true;
      } else if (exception.statusCode == 400) {
        event.nameIdMismatch = true;
      }
      event.setException(exception);
    } catch (IOException exception) {
      // handle network connection unavailable error
      event.setException(exception);
    } catch (Exception exception) {
      DLog.e(exception, "error while gettting cast entitlement lookup data");
      event.setException(exception);
    }
    return event;

  }


  @Override
  public AffiliationsByPernrEvent getGuestByPernr(String pernr) {
    CastAsGuestManager.AffiliationsByPernrEvent event = new AffiliationsByPernrEvent();

    try {
      CastAsGuestDto castAsGuestDto = castAsGuestApiClient.getAffiliationByPernr(pernr);
      CastAsGuestBo castAsGuestBo = convertCastAsGuestDto(castAsGuestDto);
      event.setResult(castAsGuestBo);
    } catch (UnSuccessStatusException exception) {
      event.setException(exception);
    } catch (IOException exception) {
      event.setException(exception);
    } catch (Exception exception) {
      DLog.e(exception, "error while getGuestByPernr");
      event.setException(exception);
    }
    return event;
  }

  @Override
  public AssignCastEntitlementEvent assignCastEntitlement(final AssignCastEntitlement assignCastEntitlement) {
    CastAsGuestManager.AssignCastEntitlementEvent event = new CastAsGuestManager.AssignCastEntitlementEvent();
    try {
      // The client returns true when the POST completes and throws otherwise, so this line only
      // ever sets success to true; on failure success is not assigned here.
      final boolean result = castAsGuestApiClient.assignCastEntitlement(assignCastEntitlement);
      event.success = result;
    } catch (UnSuccessStatusException exception) {
      event.setException(exception);
    } catch (IOException exception) {
      event.setException(exception);
    } catch (Exception exception) {
      DLog.e(exception, "error while assigning ");
      event.setException(exception);
    }
    return event;
  }

  /**
   * Fields the DTO does not cover stay at their defaults. A null claimableCast skips the
   * entitlement fields, but the guests and the ATS code are still converted.
   */
  private static CastAsGuestBo convertCastAsGuestDto(final CastAsGuestDto target) {
    final CastAsGuestBo castAsGuestBo = new CastAsGuestBo();
    if (target.claimableCast != null) {
      castAsGuestBo.assignStatus = target.assignStatus;
      // Reads guest, links and atsGuest without null checks. The id is the text after ats-guest/:
      // for example, "guests/ats-guest/77" gives "77", and an href without the marker gives the
      // empty string.
      String atsId = target.claimableCast.guest.links.atsGuest.href;

      if (!StringUtility.isEmpty(atsId)) {
        String atsGuestMarker = "ats-guest/";
        int atsIdIndex = atsId.indexOf(atsGuestMarker);
        if (atsIdIndex != -1) {
          atsId = atsId.substring(atsIdIndex + atsGuestMarker.length());
        } else {
          atsId = "";
        }
      }
      if (!StringUtility.isEmpty(atsId) && !StringUtility.isEmpty("")) {
        if (atsId.endsWith("")) {
          atsId = atsId.substring(0, atsId.length() - "".length());
        }
      }
      castAsGuestBo.atsGuestId = atsId;

      castAsGuestBo.pernr = target.claimableCast.pernr;
      castAsGuestBo.guestType = target.claimableCast.guestType;
    }
    final List<GuestPassBo> guestPasses = new ArrayList<>();
    if (target.affiliatedGuest != null && !CollectionsUtils.isNullOrEmpty(target.affiliatedGuest.guest)) {
      // Null entries are dropped first, so the sub type checks below see only real guests.
      final ImmutableList<AffiliatedGuests.Guests> guests = FluentIterable.from(target.affiliatedGuest.guest).filter(Predicates.notNull()).toList();
      for (final AffiliatedGuests.Guests guest : guests) {
        // The sub type picks the target: GUEST adds a pass, PARTNER fills the secondary fields,
        // PRIMARY fills the primary fields, and any other value is ignored.
        if ("GUEST".equals(guest.subType)) {
          final GuestPassBo passBo = new GuestPassBo();
          if (guest.xbandId != null && !guest.xbandId.isEmpty()) {
            // Only the first xband id is kept, and a null or empty list leaves it unset.
            passBo.xbandId = guest.xbandId.get(0);
          }
          passBo.entitlementId = guest.entitlementId;
          passBo.mepSerialNo = guest.mepSerialNumber;
          guestPasses.add(passBo);
        } else {
          if ("PARTNER".equals(guest.subType)) {
            // Each PARTNER entry overwrites the secondary fields, so with several partners the
            // last one wins. The exception is spouseVisualId, which a null visualId leaves
            // unchanged.
            castAsGuestBo.spousePassStatus = true;
            if (guest.xbandId != null && !guest.xbandId.isEmpty()) {
              castAsGuestBo.secondaryXbandId = guest.xbandId.get(0);
            }
            if (guest.visualId != null) {
              castAsGuestBo.spouseVisualId = guest.visualId;
            }
            castAsGuestBo.secondaryFirstName = guest.firstName;
            castAsGuestBo.secondaryLastName = guest.lastName;
            if (guest.links != null && guest.links.wdproAvatar != null && guest.links.wdproAvatar.href != null) {
              String urlStr = guest.links.wdproAvatar.href;
              // Keeps the segment after the last slash up to any query: for example, "a/b/42?s=1"
              // becomes "42". An href with no slash has no match and is kept whole.
              String avatarId = urlStr.replaceFirst(".*/([^/?]+).*", "$1");
              castAsGuestBo.wdproAvatarId = avatarId;
            }
          } else {
            if ("PRIMARY".equals(guest.subType)) {
              if (guest.xbandId != null && !guest.xbandId.isEmpty()) {
                castAsGuestBo.primaryXbandId = guest.xbandId.get(0);
              }
              castAsGuestBo.primaryFirstName = guest.firstName;
              castAsGuestBo.primaryLastName = guest.lastName;
            }
          }

        }
      }
    }
    // Passes are sorted with the comparator from GuestPassBo, and an empty list is still set when
    // there are no guest passes.
    castAsGuestBo.guestPassBos = FluentIterable.<GuestPassBo>from(guestPasses).toSortedList(GuestPassBo.getGuestPassBoComparator());
    final String atsCode = target.atsCode;
    castAsGuestBo.atsCode = atsCode;
    return castAsGuestBo;
  }


}
