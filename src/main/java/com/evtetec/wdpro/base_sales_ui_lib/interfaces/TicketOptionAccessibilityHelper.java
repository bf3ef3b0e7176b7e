package com.evtetec.wdpro.base_sales_ui_lib.interfaces;

import android.content.Context;

/**
 * Gives the spoken prefix of a ticket option brick in the list.
 */
public interface TicketOptionAccessibilityHelper {

    /**
     * @return the text read before the brick, e.g. its position among the options
     */
    String getBrickContentDescriptionPrefix(Context context, int positionInList, int listSize);
}
