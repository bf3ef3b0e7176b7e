/*
 * Checks the first dining slots offered when a table search starts at noon.
 */
package com.evtetec.wdpro.android.mdx.models.dining;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A table search from a chosen time offers the half-hour slots from half an hour before it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DiningTimesHelperTest {

    @Test
    public void slotsStartHalfAnHourBeforeTheChosenTime() {
        List<String> slots = new ArrayList<>();
        for (DiningTimesHelper.Times time : DiningTimesHelper.getDiningTimesFromStartTime(12, 0)) {
            // Only entries whose query key parameter is "time" count as slots; every other entry
            // is skipped.
            if ("time".equals(time.getQuertyKeyParameter())) {
                Calendar calendar = time.getCalendarTime();
                // Minutes are zero-padded, so noon reads 12:00 rather than 12:0.
                slots.add(String.format("%d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
            }
        }

        // Noon minus half an hour gives 11:30 as the first slot, then 12:00.
        assertEquals("[11:30, 12:00]", slots.subList(0, 2).toString());
    }
}
