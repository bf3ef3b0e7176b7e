/*
 * Tells whether a date falls in the evening, judged by its hour in the timezone of the given Time.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.utils;

import com.evtetec.wdpro.commons.Time;

import java.util.Calendar;
import java.util.Date;

/**
 * FastPassUtilities that can be placed to be reused in the various classes within MDX FastPass.
 */
public final class FastPassUtilities {
    private static final int EVALUATE_MIDNIGHT = 24;
    private static final int MIDNIGHT = 0;

    private static final int EVENING_START = 20;

    public static boolean isHourInEvening(final Date evaluatedDate, final Time localTime){
        Calendar calendar = Calendar.getInstance(localTime.timezone);
        calendar.setTime(evaluatedDate);

        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);

        // HOUR_OF_DAY runs 0 to 23, so midnight is remapped to 24 to fall in the evening range.
        // For example, 23:30 gives 23 (true), 00:15 gives 24 (true), 01:00 gives 1 (false) and
        // 20:00 gives 20 (true).
        if(currentHour == MIDNIGHT){
            currentHour = EVALUATE_MIDNIGHT;
        }

        if(currentHour >= EVENING_START
                && currentHour <= EVALUATE_MIDNIGHT){
            return true;
        }else{
            return false;
        }
    }
}
