package com.evtetec.wdpro.ticketsandpasses.data.entitlements.features;

/**
 * Representation of entitlements that show formatted dates on the respective shown cards or view existing calendar data
 */
public interface FormattedDate {

    /**
     * @return The string of the formatted date
     */
    String getFormattedDate();

}
