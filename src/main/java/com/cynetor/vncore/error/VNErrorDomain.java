/*
 * Maps error domains to string labels and back. get scans every constant for an exact,
 * case-sensitive label match and returns UnknownErrorDomain for an empty or unmatched label, so it
 * never returns null.
 */
package com.cynetor.vncore.error;

import com.cynetor.vncoredata.utils.Utils;

public enum VNErrorDomain {
    UnknownErrorDomain("unknown"),
    Cart2ValidationDomain("cart2.validation"),
    DisneyErrorDomain("disney"),
    ServerResponseErrorDomain("server.response");

    private String label;

    public static VNErrorDomain get(String label) {
        if (!Utils.Str.isEmpty(label)) {
            for (VNErrorDomain e: VNErrorDomain.values()) {
                if (e.getLabel().equals(label)) {
                    return e;
                }
            }
        }

        return UnknownErrorDomain;
    }

    private VNErrorDomain(String label) {
        this.label = label;
    }

    public final String getLabel() { return label; }
}
