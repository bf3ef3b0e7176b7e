/*
 * UI-facing cast-as-guest operations. Each takes plain inputs and returns a response event that
 * holds either an exception or a result: a CastAsGuestBo for the lookups, and no payload for
 * assignment.
 */
package com.evtetec.wdpro.android.mdx.business.cag;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

public interface CastAsGuestManager {

  @UIEvent
  public ClaimableCastEntitlementEvent getCastEntitlementEvent(String lastName, String visualId);

  @UIEvent
  public AffiliationsByPernrEvent getGuestByPernr(String pernr);

  @UIEvent
  public AssignCastEntitlementEvent assignCastEntitlement(AssignCastEntitlement assignCastEntitlement);

  public final class ClaimableCastEntitlementEvent extends ResponseEvent<CastAsGuestBo> {

    /**
     * The implementation sets these for HTTP status 404, 409 and 400 respectively, alongside the
     * stored exception.
     */
    public boolean passNotFound;
    public boolean invalidId;
    public boolean nameIdMismatch;
  }

  public final class AffiliationsByPernrEvent extends ResponseEvent<CastAsGuestBo> {
  }

  public final class AssignCastEntitlementEvent extends ResponseEvent<Void> {
  }
}
