/*
 * Launches ticket sales by mapping a guest group to its activity class. SalesLauncher.getIntent
 * first checks that the group is DLR, WDW or SHDR, then calls getSalesClass and uses the class as
 * the Intent's target component.
 */
package com.evtetec.wdpro.ticket_sales_ui;

import android.content.Context;

import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_ui.activities.DLRTicketSalesActivity;
import com.evtetec.wdpro.ticket_sales_ui.activities.SHDRTicketSalesActivity;
import com.evtetec.wdpro.ticket_sales_ui.activities.TicketSalesActivity;
import com.evtetec.wdpro.ticket_sales_ui.activities.WDWTicketSalesActivity;

/**
 * A distinct {@link SalesLauncher} for launching ticket sales, picking the ticket sales activity
 * that matches the guest group.
 */
public final class TicketSalesLauncher extends SalesLauncher {

    /**
     * Passes the context to SalesLauncher, which uses it to build the Intent.
     */
    public TicketSalesLauncher(final Context context) {
        super(context);
    }

    /**
     * The return type is narrowed to TicketSalesActivity subclasses. A null guestGroup makes the
     * enum switch throw NullPointerException, and any other unlisted group throws
     * IllegalArgumentException, which getIntent's own check stops before this call.
     */
    @Override
    public final Class<? extends TicketSalesActivity> getSalesClass(final GuestGroup guestGroup) {
        Class<? extends TicketSalesActivity> result;
        switch (guestGroup) {
            case DLR:
                result = DLRTicketSalesActivity.class;
                break;

            case WDW:
                result = WDWTicketSalesActivity.class;
                break;

            case SHDR:
                result = SHDRTicketSalesActivity.class;
                break;

            default:
                throw new IllegalArgumentException("Guestgroup does not exist");
        }

        return result;
    }

}
