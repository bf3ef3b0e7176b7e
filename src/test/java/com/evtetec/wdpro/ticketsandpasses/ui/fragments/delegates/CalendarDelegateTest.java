/*
 * Checks that the calendar container in a header follows the entitlement the delegate was last
 * updated with. It must be shown for a pass whose type has blockout data, hidden for a theatre
 * ticket, and shown again on returning to the pass. The calendar data is keyed by the pass type
 * "platinum": one blockout range ten to twelve days from now, and an end six months from now, all
 * in the New York time zone. The delegate receives that data with an inflater, the header and a
 * Time for the same zone.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.fragments.delegates;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.support.calendar.model.DateRange;
import com.evtetec.wdpro.ticketsandpasses.data.CalendarData;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.AnnualPassEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.TheatreTicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.ui.R;
import com.google.common.collect.ImmutableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * The blockout calendar of the wallet's header, as the guest pages from one entitlement to another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarDelegateTest {

    @Test
    public void aPassShowsItsCalendarAgainAfterAnEntitlementWithoutOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The container is looked up in this header after the delegate is built, so the delegate's
        // views must land here for that lookup to find them.
        LinearLayout header = new LinearLayout(activity);
        activity.setContentView(header);
        TimeZone park = TimeZone.getTimeZone("America/New_York");
        Calendar from = Calendar.getInstance(park);
        // Each Calendar starts at the current instant. Adding 10 and 12 days gives a two-day
        // range: on the 1st of a month it spans the 11th to the 13th.
        from.add(Calendar.DAY_OF_MONTH, 10);
        Calendar to = Calendar.getInstance(park);
        to.add(Calendar.DAY_OF_MONTH, 12);
        Calendar end = Calendar.getInstance(park);
        end.add(Calendar.MONTH, 6);
        // Both maps use the key "platinum", which matches the passType of the pass below. A pass
        // of any other type finds no entry in either map.
        CalendarData calendarData = new CalendarData(
                ImmutableMap.<String, List<DateRange>>of("platinum", Collections.singletonList(new DateRange(from, to))),
                ImmutableMap.of("platinum", end));
        CalendarDelegate delegate = new CalendarDelegate(LayoutInflater.from(activity), header, new Time(park),
                calendarData);

        AnnualPassEntitlement.Builder pass = new AnnualPassEntitlement.Builder();
        pass.entitlementId = "AP-1";
        pass.entitlementName = "Platinum Pass";
        pass.passType = "platinum";
        Entitlement platinum = pass.build();
        TheatreTicketEntitlement.Builder show = new TheatreTicketEntitlement.Builder();
        show.entitlementId = "TH-1";
        show.entitlementName = "Theatre Ticket";
        // The view is fetched once, so the three checks read the same view and show the delegate
        // changing its visibility in place.
        View calendar = header.findViewById(R.id.calendar_container);

        delegate.update(platinum);
        assertEquals(View.VISIBLE, calendar.getVisibility());
        // The theatre ticket is built without a passType and has no calendar, so the container
        // must be hidden.
        delegate.update(show.build());
        assertEquals(View.GONE, calendar.getVisibility());
        // Returning to the pass is the point of the test: the hidden state left by the ticket must
        // not persist.
        delegate.update(platinum);
        assertEquals(View.VISIBLE, calendar.getVisibility());
    }
}
