/*
 * Holds a user's name, swid, email, local guest id and guid, and can be serialized. Equality uses
 * only swid, guestLocalId and guid, so two entries that differ only in name or email count as the
 * same user, and a null id matches only another null.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.checkout;

import com.evtetec.wdpro.service.model.PersonName;
import com.google.common.base.Objects;

import java.io.Serializable;
import java.util.Arrays;

final class UserData implements Serializable {

    private static final long serialVersionUID = 1L;
    final PersonName name;
    final String swid;
    final String email;
    private final String guestLocalId;
    final String guid;

    UserData(String swid, PersonName personName, String email, String guestLocalId, String guid) {

        name = personName;
        this.swid = swid;
        this.email = email;
        this.guestLocalId = guestLocalId;
        this.guid = guid;
    }

    @Override
    public final boolean equals(Object object) {

        boolean b = false;
        if (object != null && object instanceof UserData) {

            UserData other = (UserData) object;
            boolean swidSame = Objects.equal(swid, other.swid);
            boolean localGuestIdSame = Objects.equal(guestLocalId, other.guestLocalId);
            boolean guidSame = Objects.equal(guid, other.guid);

            b = localGuestIdSame && swidSame && guidSame;
        }
        return b;
    }

    /**
     * Hashes the same three fields that equals compares, so equal objects always get equal hash
     * codes, as hash-based sets and maps require.
     */
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] { swid, guestLocalId, guid });
    }
}
