package com.evtetec.wdpro.service.utils;

import com.google.common.base.Strings;

public final class Utility {
	
	private static final String XID_TYPE = ";type=xid";

    /**
     * Removes every occurrence of ";type=xid" and never returns null. For example, "abc;type=xid"
     * gives "abc".
     */
    public static String cleanXid(final String rawId) {
        // if string is null or empty return an empty string
        if (Strings.isNullOrEmpty(rawId)) {
            return "";
        }
        // next check for existing xid type
        return rawId.replace(XID_TYPE, "");
    }   
}
