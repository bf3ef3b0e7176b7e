package com.evtetec.wdpro.ticket_sales_lib.business.product;

import com.google.gson.annotations.SerializedName;

/**
 * Groups of the policies a product comes with. The serialized names are the group names the
 * product services send; a group that matches none reads as MATCH_ALL.
 */
public enum PolicyGroup {

    @SerializedName("Match All")
    MATCH_ALL,
    @SerializedName("Terms of Use")
    TERMS_OF_USE,
    @SerializedName("Guest Policy")
    GUEST_POLICY,
    @SerializedName("Order Confirmation")
    ORDER_CONFIRMATION,
    @SerializedName("Ticket Selection")
    TICKET_SELECTION;

    /**
     * Sub groups of a policy group. The alternate names, in lower case, are the sub group names the
     * product services send; a sub group that matches none reads as MATCH_ALL.
     */
    public enum PolicySubGroup {

        @SerializedName(value = "Match All", alternate = {"match all"})
        MATCH_ALL,
        @SerializedName(value = "Mobile Restriction", alternate = {"mobile restriction", "mobile restrictions"})
        MOBILE_RESTRICTION
    }

    /**
     * Keys of the texts a policy's descriptions are gathered under.
     */
    public enum PolicyDescriptionKey {
        TOGGLE_DESCRIPTION,
        TERMS_OF_USE_DESCRIPTION,
        GUEST_POLICY_DESCRIPTION,
        ORDER_CONFIRMATION_DELIVERY_INSTRUCTIONS_TITLE_DESCRIPTION,
        ORDER_CONFIRMATION_DELIVERY_INSTRUCTIONS_BODY_DESCRIPTION,
        ORDER_CONFIRMATION_TICKET_FINE_PRINT_DESCRIPTION,
        TICKET_SELECTION_DAY_POLICY_DESCRIPTION
    }
}
