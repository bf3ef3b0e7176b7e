/*
 * Serializable holder for a guest pass's entitlementId, mepSerialNo and package-private xbandId,
 * plus a factory for a comparator that orders passes by mepSerialNo.
 */
package com.evtetec.wdpro.android.mdx.business.cag;

import java.io.Serializable;
import java.util.Comparator;

public final class GuestPassBo implements Serializable {

    private static final long serialVersionUID = -4851780799632870438L;

    public String entitlementId;

    public String mepSerialNo;

    String xbandId;

    public static Comparator<GuestPassBo> getGuestPassBoComparator() {
        return new Comparator<GuestPassBo>() {

            @Override
            public int compare(GuestPassBo first, GuestPassBo second) {
                int result;
                // A null serial sorts before any non-null one and two nulls tie. Otherwise
                // String.compareTo orders them lexicographically, so "A10" sorts before "A9".
                if (first.mepSerialNo == null) {
                    result = second.mepSerialNo == null ? 0 : -1;
                } else {
                    result = second.mepSerialNo == null ? 1 :
                        first.mepSerialNo.compareTo(second.mepSerialNo);
                    }
                return result;
            }
        };
    }
}
