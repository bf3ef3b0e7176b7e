/*
 * Lists entitlement type codes, each storing its own name as text, with a case-insensitive lookup
 * from a string.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

public enum EntitlementType {

    WILLCALLATS("WILLCALLATS"),
    WILLCALLSF("WILLCALLSF"),
    WILLCALLNS("WILLCALLNS"),
    CLAIM_DLR("CLAIM_DLR"),
    TICKERATE_BARCODE("TICKERATE_BARCODE"),
    VISUAL_ID("VISUAL_ID"),
    VISUALID("VISUALID"),
    TRANSFER_BARCODE("TRANSFER_BARCODE"),
    VISUALID_LINKED_TICKET("VISUALID_LINKED_TICKET"),
    BARCODE("BARCODE"),
    OTHER("OTHER");
    private String entitlementType;

    private EntitlementType(String entitlementType) {
        this.entitlementType = entitlementType;
    }

    public final String getText() {
        return this.entitlementType;
    }

    /**
     * Matches ignoring case, so "barcode" gives BARCODE. Null or unknown text gives OTHER instead
     * of throwing, as valueOf would.
     */
    public static EntitlementType fromString(String text) {
        if (text != null) {
            for (EntitlementType entitlementType : values()) {
                if (text.equalsIgnoreCase(entitlementType.entitlementType)) {
                    return entitlementType;
                }
            }
        }
        return OTHER;
    }
}
