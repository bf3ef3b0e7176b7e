/*
 * Takes park hours from the inherited implementation when at least one park there has a real
 * schedule. Otherwise it asks a separate park hours client, cuts the result down to the requested
 * date and converts it into ParkHourItem rows. fetchParkHoursInformation writes the requested date
 * to selectedDate before filtering and conversion. Both helpers read selectedDate, so they must
 * run only after that assignment. A single yyyy-MM-dd formatter turns selectedDate into the filter
 * key and also parses each schedule's date during conversion.
 */
package com.evtetec.wdpro.android.mdx.business.parkhours;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.business.ParkCalendarApiClient;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.manager.ParkHoursManager;
import com.evtetec.wdpro.facilityui.manager.ParkHoursManagerImpl;
import com.evtetec.wdpro.facilityui.model.ParkHourEntry;
import com.evtetec.wdpro.facilityui.model.ParkHourItem;
import com.evtetec.wdpro.facilityui.util.DateTimeUtil;
import com.evtetec.wdpro.park.R;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * {@link MdxParkHoursManagerImpl} extends {@link ParkHoursManagerImpl} and falls back to the
 * {@link ParkHoursApiClient} when the inherited park hours have no schedule available.
 */
public final class MdxParkHoursManagerImpl extends ParkHoursManagerImpl implements ParkHoursManager {

  /**
   * Joins a formatted start time and end time, giving "<start> to <end>".
   */
  private static final String DISPLAYABLE_SCHEDULE_FORMAT = "%s to %s";

  private ParkHoursApiClient parkHoursApiClient;
  /**
   * Requested date of the latest fallback fetch. It is written by fetchParkHoursInformation and
   * read by both helpers.
   */
  private Date selectedDate;
  /**
   * Formats selectedDate into the filter key and parses schedule dates, both as yyyy-MM-dd.
   */
  private SimpleDateFormat scheduleFormatter;
  private Time time;
  private Context context;

  @Inject
  public MdxParkHoursManagerImpl(Context context, FacilityDAO facilityDAO,
      SchedulesRepository schedulesRepository, Time time, List<ParkHourEntry> themeParks,
      ParkCalendarApiClient parkCalendarApiClient, FacilityConfig facilityConfig,
      ParkHoursApiClient mdxParkhourApiClient) {
    super(context, facilityDAO, schedulesRepository, time, themeParks, parkCalendarApiClient, facilityConfig);
    this.parkHoursApiClient = mdxParkhourApiClient;
    this.time = time;
    this.context = context;
    this.scheduleFormatter = time.createFormatter("yyyy-MM-dd");
  }

  @Override
  public ParkHoursEvent fetchParkHoursInformation(Date startDate) {
    //Fetch parkHours from the inherited implementation
    ParkHoursEvent bridgeParkHoursEvent = super.fetchParkHoursInformation(startDate);

    // The fallback is skipped only when the inherited call succeeded, returned at least one park,
    // and at least one park's openHours differs from the schedule-unavailable text.
    if (bridgeParkHoursEvent.isSuccess() && !bridgeParkHoursEvent.parkHours.isEmpty()) {
      List<ParkHourItem> bridgeParkHours = bridgeParkHoursEvent.parkHours;
      boolean result = false;
      final String schedule = context.getString(R.string.schedule_unavailable);
      for (ParkHourItem parkHourItem : bridgeParkHours) {
        // The non-short-circuit OR accumulates "any". For example, three parks where two read
        // unavailable and one shows a range leave result true.
        result = result | !schedule.equals(parkHourItem.openHours);
      }
      if (result) {
        return bridgeParkHoursEvent;
      }
    }
    //If no inherited entry has a schedule, fetch from the park hours API client.
    try {
      selectedDate = startDate;

      // The returned array's schedule lists are filtered in place below.
      ParkHours[] parkHoursData = parkHoursApiClient.getParkHours();

      //We filter the schedules for each Land, and for Parkhours as well, to select only the time range for the selectedDate
      for (ParkHours parkHour : parkHoursData) {
        if (parkHour.lands != null) {
          for (ParkHours.Land land : parkHour.lands) {
            ParkHours.Schedule landSchedule = land.schedule;
            if (landSchedule != null && landSchedule.schedules != null) {
              landSchedule.schedules = filterSelectedSchedules(landSchedule.schedules);
            }
          }
        }
        ParkHours.Schedule schedule = parkHour.schedule;
        if (schedule != null && schedule.schedules != null) {
          schedule.schedules = filterSelectedSchedules(schedule.schedules);
        }
      }

      // The inherited event is reused, including its success flag. Only its parkHours are
      // replaced.
      bridgeParkHoursEvent.parkHours = convertParkHour(parkHoursData);

    } catch (IOException e) {
      // On failure, the inherited event is returned with its original parkHours.
      DLog.e(e, "Failed to fetch parkhours.");
    }

    return bridgeParkHoursEvent;
  }

  private List<ParkHours.ScheduleType> filterSelectedSchedules(final List<ParkHours.ScheduleType> inputSchedules) {

    final List<ParkHours.ScheduleType> filteredSelectedDateSchedulesLand = new ArrayList<>();

    // Dates match by exact string equality with this key, so a schedule date in any other format
    // never matches.
    final String stringStartDate = scheduleFormatter.format(selectedDate);

    // removeIf mutates inputSchedules, so that list must be modifiable. Matching entries are
    // moved, in their original order, into the returned list. The caller then replaces its list
    // with the result, so only the selected date's schedules remain.
    Iterables.removeIf(inputSchedules, new Predicate<ParkHours.ScheduleType>() {
      @Override public boolean apply(ParkHours.ScheduleType input) {
        boolean returnValue = false;
        if (stringStartDate.equals(input.date)) {
          filteredSelectedDateSchedulesLand.add(input);
          returnValue = true;
        }
        return returnValue;
      }
    });
    return filteredSelectedDateSchedulesLand;
  }

  private List<ParkHourItem> convertParkHour(ParkHours[] result) {
    ParkHours parkHours;
    List<ParkHourItem> parkHourItems = new ArrayList<>();
    for (int i = 0; i < result.length; i++) {
      parkHours = result[i];
      String openAt = "";
      List<String> extraOpenAt = new ArrayList<>();
      List<String> eligibleOpenAt = new ArrayList<>();
      List<String> specialTicketedOpenAt = new ArrayList<>();
      // Parks without a name are dropped. A named park's schedule and its list are dereferenced
      // below, so neither may be null.
      if (parkHours.name != null) {
        String themeParkName = context.getResources().getString(parkHours.name.parkNameLabel);
        int themeParkIcon = parkHours.name.parkIcon;
        for (ParkHours.ScheduleType scheduleType : parkHours.schedule.schedules) {
          try {
            // This same-day check repeats the earlier date filter. An unparseable date is logged,
            // and the entry is still formatted and used.
            Date itemDate = scheduleFormatter.parse(scheduleType.date);
            if (!time.isSameDay(selectedDate, itemDate)) {
              continue;
            }
          } catch (ParseException e) {
            DLog.e("Wrong date format. Exception : %s", e.getMessage());
          }
          String hoursRange = String
              .format(DISPLAYABLE_SCHEDULE_FORMAT, formatTime(scheduleType.startTime),
                  formatTime(scheduleType.endTime));
          // OPERATING sets the main hours, with later entries overwriting earlier ones. CLOSED
          // ranges go into eligibleOpenAt. Extra magic hours and special ticketed ranges each go
          // into their own list.
          switch (scheduleType.currentType) {
            case OPERATING:
              openAt = hoursRange;
              break;
            case CLOSED:
              eligibleOpenAt.add(hoursRange);
              break;
            case EXTRA_MAGIC_HOURS:
              extraOpenAt.add(hoursRange);
              break;
            case SPECIAL_TICKETED_EVENT:
              specialTicketedOpenAt.add(hoursRange);
              break;
            case REFURBISHMENT:
              // Falls through into default, which only breaks, so the refurbishment label stays as
              // the main hours.
              openAt = context.getString(com.evtetec.wdpro.dine.ui.R.string.refurbishment_hours_label);
            default:
              break;
          }
        }
        ParkHourItem parkHourItem =
            new ParkHourItem(themeParkName, themeParkIcon, openAt, extraOpenAt, eligibleOpenAt, specialTicketedOpenAt);
        parkHourItems.add(parkHourItem);
      }
    }

    return parkHourItems;
  }


  private String formatTime(String originalTime) {
    // Both formatters are created on every call. The input must be HH:mm:ss, and the output
    // follows the device's 12- or 24-hour setting.
    SimpleDateFormat dateFormat = time.createFormatter("HH:mm:ss");
    SimpleDateFormat fmt = time.createFormatter(DateTimeUtil.get12or24HourStringFormat(context));

    String outputTime;
    try {
      outputTime = fmt.format(dateFormat.parse(originalTime));
    } catch (ParseException e) {
      DLog.e(e, "Error trying to parse date: %s", originalTime);
      // On a parse error a single space is returned, so the "to" range text is still built.
      outputTime = " ";
    }
    return outputTime;
  }
}
