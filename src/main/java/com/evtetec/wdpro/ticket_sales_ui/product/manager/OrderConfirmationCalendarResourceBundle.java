package com.evtetec.wdpro.ticket_sales_ui.product.manager;

import com.evtetec.wdpro.ticket_sales_lib.business.checkout.VisitDayName;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.google.common.base.Preconditions;

/**
 * The legend of a kind of day on an order confirmation calendar: its name and how the days of
 * that kind look.
 */
public final class OrderConfirmationCalendarResourceBundle {

    /**
     * Drawables and font style of one kind of day.
     */
    public static final class ResourceBundle {
        public final int legendDrawableId;
        public final int calendarDrawableId;
        public final int fontStyleId;

        ResourceBundle(final int legendDrawableId, final int calendarDrawableId, final int fontStyleId) {
            this.legendDrawableId = legendDrawableId;
            this.calendarDrawableId = calendarDrawableId;
            this.fontStyleId = fontStyleId;
        }
    }

    private static final ResourceBundle GOOD_TO_GO = new ResourceBundle(R.drawable.good_to_go_legend,
            R.drawable.ts_good_to_go_calendar_day, R.style.Avenir_Roman_B2_D);
    private static final ResourceBundle BLOCKED_OUT = new ResourceBundle(R.drawable.blocked_out_legend,
            R.drawable.ts_blocked_out_calendar_day, R.style.Avenir_Roman_B2_D);

    public final VisitDayName visitDayName;
    /**
     * Null when the order gave no name for the kind of day.
     */
    public final String nameText;
    public final ResourceBundle resourceBundle;

    public OrderConfirmationCalendarResourceBundle(final VisitDayName visitDayName, final String nameText) {
        this.visitDayName = Preconditions.checkNotNull(visitDayName, "visitDayName == null");
        this.nameText = nameText;
        this.resourceBundle = visitDayName == VisitDayName.BLOCKED_OUT ? BLOCKED_OUT : GOOD_TO_GO;
    }
}
