package com.evtetec.wdpro.ticketsandpasses.data.entitlements.features;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * Representation of all features of an Entitlement
 */
public interface Entitlement extends Parcelable, Serializable {

    /**
     * @return The id of the entitlement
     */
    String getEntitlementId();

    /**
     * @return The guest id
     */
    String getGuestId();

    /**
     * @return The name of the entitlement
     */
    String getEntitlementName();

    /**
     * @return The entitlement type
     */
    Entitlement.Type getType();

    /**
     * @return The sku
     */
    String getSku();

    /**
     * @return {@code true} if the entitlement is transferable otherwise, {@code false}
     */
    boolean isTransferable();

    /**
     * Enum which indicates the different types of entitlements that the application supports
     */
    public enum Type {

        /**
         * Each implementation returns one fixed constant from getType(). For example,
         * TicketOrderEntitlement returns TICKET_ORDER and WDWEntitlement returns WDW_ENTITLEMENT.
         */
        ANNUAL_PASS,

        TICKET,

        DATED_THEME_TICKET,

        THEATRE_TICKET,

        TICKET_ORDER,

        WDW_ENTITLEMENT,
    }
}
