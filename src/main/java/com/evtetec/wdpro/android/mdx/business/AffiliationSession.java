/*
 * Holds the cast-as-guest business object for an affiliation session; the session is Serializable,
 * and its constructor refuses a missing object.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestBo;
import com.google.common.base.Preconditions;

import java.io.Serializable;

public final class AffiliationSession implements Serializable {

    private static final String CATEGORY_MEP = "MEP";
    private static final String CATEGORY_MAIN_ENTRANCE_PASS = "MainEntrancePass";
    private static final String CATEGORY_SECONDARY_ENTRANCE_PASS = "SecondaryEntrancePass";
    private static final String CATEGORY_GUEST_PASS = "GuestPass";

    /**
     * A fixed serialVersionUID keeps stored sessions readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 3095459480435398104L;
    public CastAsGuestBo castAsGuestBo;

    public AffiliationSession(CastAsGuestBo castAsGuestBo) {
        // checkNotNull throws a NullPointerException carrying this message.
        Preconditions.checkNotNull(castAsGuestBo, "CastAsGuestBo cannot be null");

        this.castAsGuestBo = castAsGuestBo;
    }

}
