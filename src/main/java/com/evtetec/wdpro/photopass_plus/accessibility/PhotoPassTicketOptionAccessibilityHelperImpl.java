/*
 * Builds the spoken prefix for a ticket option brick, stating its position in the list through a
 * localized formatted string.
 */
package com.evtetec.wdpro.photopass_plus.accessibility;

import android.content.Context;

import com.evtetec.wdpro.base_sales_ui_lib.interfaces.TicketOptionAccessibilityHelper;
import com.evtetec.wdpro.photopass_plus.R;

public final class PhotoPassTicketOptionAccessibilityHelperImpl implements TicketOptionAccessibilityHelper {

    @Override
    public String getBrickContentDescriptionPrefix(Context context, int positionInList, int listSize) {
        // The resource's placeholders are filled with positionInList first and listSize second.
        return context.getString(R.string.photo_pass_plus_brick_position_in_list_accessibility,
                positionInList, listSize);
    }
}
