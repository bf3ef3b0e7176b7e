/*
 * Wraps each plain id in a SecurityStringWrapper bound to the supplied EncryptionHelper and
 * returns the wrappers as an immutable list in input order.
 */
package com.evtetec.wdpro.itinerary_cache.model.util;

import com.evtetec.wdpro.itinerary_cache.security.EncryptionHelper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;

public final class SecurityUtils {

    public static List<SecurityStringWrapper> getSecureIds(List<String> ids, final EncryptionHelper encryptionHelper) {
        return  ImmutableList.copyOf(FluentIterable.from(ids).transform(new Function<String, SecurityStringWrapper>() {
            @Override
            public SecurityStringWrapper apply(String guestId) {
                // copyOf forces the lazy transform, so every wrapper is built before the method
                // returns. A null ids list throws NullPointerException.
                return new SecurityStringWrapper(encryptionHelper, guestId);
            }
        }));
    }

}
