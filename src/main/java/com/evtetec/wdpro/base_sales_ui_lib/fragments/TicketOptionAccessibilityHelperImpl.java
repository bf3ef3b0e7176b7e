/*
 * Builds the spoken prefix of a ticket option brick by putting its position index and the total
 * product count into a formatted string resource.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.content.Context;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.base_sales_ui_lib.interfaces.TicketOptionAccessibilityHelper;

public final class TicketOptionAccessibilityHelperImpl implements TicketOptionAccessibilityHelper {
    @Override
    public String getBrickContentDescriptionPrefix(Context context, int positionIndex, int productsCount) {
        return context.getString(R.string.ticket_sales_cd_ticket_option, positionIndex, productsCount);
    }
}
