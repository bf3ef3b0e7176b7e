/*
 * Builds the visual parts of an order confirmation: a legend row for GOOD_TO_GO and for
 * BLOCKED_OUT, and one month calendar per order item. Both take their styling from getDayLegends,
 * which turns the confirmation's calendarNamesMap into a resource bundle and display name per
 * VisitDayName. createCollectionOfCalendarViews pairs each order item with a calendar built from
 * the tiered calendar that matches the item's first product. An item is paired with a null
 * calendar when no such calendar exists.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evtetec.wdpro.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.wdpro.support.monthview_calendar.model.DayParams;
import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.wdpro.support.widget.MonthViewCalendar;
import com.evtetec.wdpro.ticket_sales_base_lib.business.calendar.Name;
import com.evtetec.wdpro.ticket_sales_lib.business.calendar.TieredTicketsCalendar;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.VisitDayName;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.PurchaseConfirmation;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketOrderResponse;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.OrderConfirmationCalendarResourceBundle;
import com.evtetec.wdpro.ticket_sales_ui.views.CalendarLegend;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * OrderConfirmation Fragment that shows the calendar and order information.
 */
public abstract class TicketSalesOrderConfirmationFragment extends BaseConfirmationFragment {

  /**
   * Creates calendar legends
   */
  protected final void createCalendarLegends(PurchaseConfirmation purchaseConfirmation, LinearLayout legendContainerView) {

    // Insertion order follows calendarNamesMap; the map is empty when the confirmation has no
    // calendar names.
    Map<VisitDayName, OrderConfirmationCalendarResourceBundle> legendToResourceBundleMap = getDayLegends(purchaseConfirmation);

    // Only these two legends are added, in this order; each must be present in the map, because a
    // missing key gives null and the next lines dereference it.
    for (VisitDayName visitDayNameKey : new VisitDayName[] { VisitDayName.GOOD_TO_GO, VisitDayName.BLOCKED_OUT }) {
      OrderConfirmationCalendarResourceBundle confirmationResourceBundle = legendToResourceBundleMap.get(visitDayNameKey);
      CalendarLegend calendarLegend = new CalendarLegend(getActivity());

      calendarLegend.setLegendIcon(confirmationResourceBundle.resourceBundle.legendDrawableId);
      // The name is null when the confirmation had neither text nor html, so it becomes an empty
      // string before HTML parsing.
      calendarLegend.setLegendName(Html.fromHtml(Optional.fromNullable(confirmationResourceBundle.nameText).or("")));
      // Legends here show only an icon and a name; the value part is hidden.
      calendarLegend.setLegendValueVisibility(View.GONE);
      calendarLegend.setLegendValueTextAppearance(R.style.Avenir_Roman_B2_D);

      legendContainerView.addView(calendarLegend);

    }

  }

  protected final Iterable<Pair<TicketOrderResponse.OrderItem, MonthViewCalendar>> createCollectionOfCalendarViews(
      final PurchaseConfirmation purchaseConfirmation) {

    // Iterables.transform is lazy, so the function runs on every iteration, and iterating twice
    // builds new calendar views each time, which needs an attached activity.
    return Iterables.transform(purchaseConfirmation.orderItems,
        new Function<TicketOrderResponse.OrderItem, Pair<TicketOrderResponse.OrderItem, MonthViewCalendar>>() {
      @Override
      public Pair<TicketOrderResponse.OrderItem, MonthViewCalendar> apply(TicketOrderResponse.OrderItem orderItem) {

        // get the calendarId of the first product of the orderItem
        List<TicketOrderResponse.ProductComponents.Ticket.ProductEntry> productEntries = orderItem.getProducts();
        // Only the first product entry's calendar id is used, so an order item with no products
        // throws here.
        final String calendarId = Optional.fromNullable(productEntries.get(0).calendarId).orNull();

        // With no tiered calendars at all, the item is paired with a null calendar, which callers
        // must handle.
        if (!purchaseConfirmation.tieredTicketCalendarMap.isPresent()) {
          return Pair.create(orderItem, (MonthViewCalendar) null);
        }

        TieredTicketsCalendar tieredTicketCalendar = purchaseConfirmation.tieredTicketCalendarMap.get().get(calendarId);

        // A calendar id with no matching tiered calendar also yields a null calendar view.
        if (tieredTicketCalendar == null) {
          return Pair.create(orderItem, (MonthViewCalendar) null);
        }

        MonthViewCalendar monthViewCalendar = new MonthViewCalendar(getActivity(), null);

        CalendarParams.Builder calendarParamsBuilder = new CalendarParams.Builder();

        Map<CalendarInfo, DayParams> dayParamsMap = new HashMap<>();

        // Maps.transformValues is a lazy view, so each get builds a new DayParams from the
        // bundle's calendar drawable, with the same font style passed for both style arguments.
        Map<VisitDayName, DayParams> legendToDayParams = Maps.transformValues(getDayLegends(purchaseConfirmation),
            new Function<OrderConfirmationCalendarResourceBundle, DayParams>() {
              @Override
              public DayParams apply(OrderConfirmationCalendarResourceBundle confirmationCalendarResourceBundle) {
                return new DayParams(confirmationCalendarResourceBundle.resourceBundle.calendarDrawableId, //
                    confirmationCalendarResourceBundle.resourceBundle.fontStyleId, //
                    confirmationCalendarResourceBundle.resourceBundle.fontStyleId);
              }
            });

        // Each date becomes a CalendarInfo key; for example, a date whose calendarName is
        // BLOCKED_OUT gets the BLOCKED_OUT DayParams, and a date without a name is styled as
        // GOOD_TO_GO.
        for (Map.Entry<Calendar, TieredTicketsCalendar.TieredTicketDate> ticketEntry : Collections.unmodifiableMap(
            tieredTicketCalendar.dateToTicketTierNameMap).entrySet()) {
          CalendarInfo keyToUseInMap = new CalendarInfo(ticketEntry.getKey());

          VisitDayName defaultVisitDayNameReference = Optional.fromNullable(ticketEntry.getValue().calendarName).or(
              VisitDayName.GOOD_TO_GO);

          // If the confirmation's names map lacks that VisitDayName, the stored DayParams is null.
          dayParamsMap.put(keyToUseInMap, legendToDayParams.get(defaultVisitDayNameReference));
        }

        calendarParamsBuilder.dayParamsAllDays = dayParamsMap;
        calendarParamsBuilder.calendarTitleLeftMargin = getResources().getDimensionPixelSize(R.dimen.calendar_title_left_margin);
        calendarParamsBuilder.withWeekNameFormat = CalendarParams.DayOfWeekFormat.SINGLE_CHARACTER;
        calendarParamsBuilder.timeZone = tieredTicketCalendar.timeZone;
        // The locale is fixed to US rather than taken from the device.
        calendarParamsBuilder.locale = Locale.US;

        monthViewCalendar.createCalendarView(calendarParamsBuilder.build());
        // Full parent width, with the height wrapping the rendered month.
        monthViewCalendar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        monthViewCalendar.setVisibility(View.VISIBLE);
        return Pair.create(orderItem, monthViewCalendar);

      }
    });
  }

  // ================= Private methods ===================

  private static final int ONE_LETTER_WEEK_NAME = 1;

  /**
   * Builds a new insertion-ordered map on each call; each name's display text prefers text, falls
   * back to html, and is null when both are null.
   */
  private static Map<VisitDayName, OrderConfirmationCalendarResourceBundle> getDayLegends(
      final PurchaseConfirmation purchaseConfirmation) {
    final LinkedHashMap<VisitDayName, OrderConfirmationCalendarResourceBundle> calendarDayParamsToLegends = Maps.newLinkedHashMap();

    if (purchaseConfirmation.calendarNamesMap.isPresent()) {
      for (Map.Entry<VisitDayName, Name> names : purchaseConfirmation.calendarNamesMap.get().entrySet()) {

        OrderConfirmationCalendarResourceBundle resourceBundle = new OrderConfirmationCalendarResourceBundle(names.getKey(), //
            Optional.fromNullable(names.getValue().text).or(Optional.fromNullable(names.getValue().html)).orNull());
        calendarDayParamsToLegends.put(names.getKey(), resourceBundle);
      }
    }

    return calendarDayParamsToLegends;
  }

}
