/*
 * Wraps one Entitlement, which Gson reads and writes under the JSON key "entitlements" as the
 * field annotation declares.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto;

import com.google.gson.annotations.SerializedName;

public class Entitlements {
    @SerializedName("entitlements")
    private final Entitlement entitlements;

    public Entitlements(final Entitlement entitlements) {
        this.entitlements = entitlements;
    }

    public Entitlement getEntitlements() {
        return entitlements;
    }
}
