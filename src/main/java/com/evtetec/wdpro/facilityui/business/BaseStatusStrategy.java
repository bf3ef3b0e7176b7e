/*
 * Builds the schedule text for facility status strategies. It picks the facility whose schedules
 * count and sorts them by start. It keeps operating hours and upcoming performance times that
 * DateTimeUtil.dateRangeSpans24Hours does not flag, and formats each as a time or a range. Pieces
 * are styled with two lazily cached Avenir typefaces, bold for the clock digits and roman for the
 * suffix, then joined with commas.
 */
package com.evtetec.wdpro.facilityui.business;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.util.DateTimeUtil;
import com.evtetec.wdpro.support.font.DisneyFonts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Base strategy to get the status of the facility
 */
public abstract class BaseStatusStrategy implements FacilityStatusStrategy {

  /**
   * Splits a time into its digits and the rest from the first following whitespace: "10:30 AM"
   * gives "10:30" and " AM", leading space kept. Text with no whitespace after the digits, such as
   * "22:30", does not match and is styled whole in bold.
   */
  private static final Pattern SCHEDULE_PATTERN_12HS = Pattern.compile("(\\d*:\\d*)(\\s.*)");

  private static final int PATTERN_HOUR_GROUP_INDEX = 1;
  private static final int PATTERN_AM_PM_GROUP_INDEX = 2;

  protected final Context context;
  private final Time time;
  private Typeface avenirRoman;
  private Typeface avenirHeavy;

  public BaseStatusStrategy(Context context, Time time) {
    this.context = context;
    this.time = time;
  }

  protected final String getScheduleTimings(final FinderItem facility, SchedulesEvent schedulesEvent) {
    SpannableStringBuilder scheduleStringBuilder = new SpannableStringBuilder("");

    // A point of interest uses its ancestor's schedules; every other type uses its own id.
    String facilityId;
    if (facility.getType() == Facility.FacilityDataType.POINT_OF_INTEREST) {
      facilityId = facility.getAncestorFacilityId();
    } else {
      facilityId = facility.getId();
    }

    List<Schedule> scheduleList = schedulesEvent.getSchedulesForFacility(facilityId);
    if (!scheduleList.isEmpty()) {
      // Collections.sort reorders the list returned by getSchedulesForFacility in place, ascending
      // by start time.
      Collections.sort(scheduleList, new Comparator<Schedule>() {
        @Override
        public int compare(Schedule o1, Schedule o2) {
          return Long.compare(o1.getStartDate(), o2.getStartDate());
        }
      });

      List<SpannableStringBuilder> performances = new ArrayList<>();
      List<SpannableStringBuilder> operatingHours = new ArrayList<>();

      for (Schedule sch : scheduleList) {
        try {
          long startDate = sch.getStartDate();
          long endDate = sch.getEndDate();

          // Schedule types other than OPERATING and PERFORMANCE_TIME add nothing.
          switch (sch.getType()) {
            case OPERATING:
              if (!DateTimeUtil.dateRangeSpans24Hours(startDate, endDate)) {
                operatingHours.add(getScheduleForType(sch));
              }
              break;
            case PERFORMANCE_TIME:
              if (!DateTimeUtil.dateRangeSpans24Hours(startDate, endDate)) {
                Date start = new Date(sch.getStartDate());
                Date end = new Date(sch.getEndDate());
                // Performances are kept only when FinderAdapterUtils.isTimeInFuture accepts their
                // start and end; operating hours are kept whether or not they have passed.
                if (FinderAdapterUtils.isTimeInFuture(start, end)) {
                  performances.add(getScheduleForType(sch));
                }
              }
              break;
            default:
              break;
          }
        } catch (Exception e) {
          // A schedule that throws while being read or formatted is not added, and the loop goes
          // on with the next one.
          scheduleStringBuilder = new SpannableStringBuilder("");
        }
      }

      // appendSchedulesToBuilder clears the builder first, so when both lists have entries the
      // operating hours replace the performance times. The result is the operating hours if any
      // were kept, else the performances, else empty.
      if (!performances.isEmpty()) {
        appendSchedulesToBuilder(scheduleStringBuilder, performances);
      }
      if (!operatingHours.isEmpty()) {
        appendSchedulesToBuilder(scheduleStringBuilder, operatingHours);
      }
    }
    // toString yields the characters only; the font spans built by applyScheduleFont are not part
    // of the returned String.
    return scheduleStringBuilder.toString();
  }

  /**
   * The list must hold at least one entry, since the first next() is unguarded; both callers check
   * this. ["9:00 AM", "7:00 PM"] becomes "9:00 AM, 7:00 PM".
   */
  private static void appendSchedulesToBuilder(SpannableStringBuilder scheduleStringBuilder,
                                              List<SpannableStringBuilder> schedulesList) {
    scheduleStringBuilder.clear();
    Iterator<SpannableStringBuilder> iterator = schedulesList.iterator();
    scheduleStringBuilder.append(iterator.next());

    while (iterator.hasNext()) {
      scheduleStringBuilder.append(", ");
      scheduleStringBuilder.append(iterator.next());
    }
  }

  private SpannableStringBuilder getScheduleForType(final Schedule schedule) {
    String start = DateTimeUtil.formatDate12or24Hour(context, time, schedule.getStartDate());
    String end = DateTimeUtil.formatDate12or24Hour(context, time, schedule.getEndDate());

    SpannableStringBuilder span = new SpannableStringBuilder("");
    // Equal formatted start and end show one time; otherwise the text is start, the time_separator
    // string, then end.
    if (start.equals(end)) {
      span.append(applyScheduleFont(start));
    } else {
      span.append(applyScheduleFont(start)).append(context.getString(R.string.time_separator))
          .append(applyScheduleFont(end));
    }
    return span;
  }


  private SpannableStringBuilder applyScheduleFont(String scheduleText) {
    // Null or empty text returns an empty builder before any typeface is loaded.
    if (TextUtils.isEmpty(scheduleText)) {
      return new SpannableStringBuilder("");
    }

    // Both typefaces are loaded on first use and kept in fields for later calls.
    if (avenirHeavy == null || avenirRoman == null) {
      avenirRoman = DisneyFonts.getTypeface(context, "fonts/avenir-55-roman-latin-1.ttf");
      avenirHeavy = DisneyFonts.getTypeface(context, "fonts/avenir-85-heavy-latin-1.ttf");
    }

    SpannableString hour;
    SpannableString amPm;
    SpannableStringBuilder resultText = new SpannableStringBuilder();
    Matcher m = SCHEDULE_PATTERN_12HS.matcher(scheduleText);
    if (m.find()) {
      hour = DisneyFonts.getStyledSpannableString(context, m.group(PATTERN_HOUR_GROUP_INDEX),
          R.style.Avenir_Black_H2_D_Bold, avenirHeavy);
      amPm = DisneyFonts.getStyledSpannableString(context, m.group(PATTERN_AM_PM_GROUP_INDEX),
          R.style.Avenir_Roman_B2_D, avenirRoman);
      resultText.append(hour).append(amPm);
    } else {
      SpannableString scheduleTimeSpannableString = DisneyFonts.getStyledSpannableString(context, scheduleText,
          R.style.Avenir_Black_H2_D_Bold, avenirHeavy);
      resultText.append(scheduleTimeSpannableString);
    }

    return resultText;
  }
}
