/*
 * Builds the data for a park calendar screen: the hours of each configured theme park on a date,
 * the closed-for-refurbishment facilities and private-event facilities for that date, and a
 * "today" view of scheduled parades, fireworks, shows and refurbishments narrowed by location
 * filters. Schedules come from SchedulesRepository and facility details from FacilityDAO. Private
 * helpers pick out eligible facilities, resolve the enclosing park and format hour ranges through
 * DateTimeUtil and string resources. Lists are ordered by each park's position in the injected
 * parksSortOrder, then by facility name. Both public methods mark their event as successful once
 * it is fully built.
 */
package com.evtetec.wdpro.facilityui.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.facility.business.ParkCalendarApiClient;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.model.ClosedFacilityItem;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.ParkHourEntry;
import com.evtetec.wdpro.facilityui.model.ParkHourItem;
import com.evtetec.wdpro.facilityui.util.DateTimeUtil;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class ParkHoursManagerImpl implements ParkHoursManager {

  private Context context;
  private FacilityDAO facilityDAO;
  private SchedulesRepository schedulesRepository;
  private Time time;
  /**
   * Parks to report hours for; fetchParkHoursInformation builds exactly one ParkHourItem per
   * entry, in this list's order.
   */
  private List<ParkHourEntry> themeParks;
  private final ParkCalendarApiClient parkCalendarApiClient;
  /**
   * Supplies parksSortOrder, the park id ranking used by every comparator here; it is read from
   * FacilityConfig once, in the constructor.
   */
  ParkHoursConfig parkHoursConfig;

  @Inject
  public ParkHoursManagerImpl(Context context, FacilityDAO facilityDAO,
                              SchedulesRepository schedulesRepository, Time time, List<ParkHourEntry> themeParks,
                              ParkCalendarApiClient parkCalendarApiClient,FacilityConfig facilityConfig) {
    this.context = context;
    this.facilityDAO = facilityDAO;
    this.schedulesRepository = schedulesRepository;
    this.time = time;
    this.themeParks = themeParks;
    this.parkCalendarApiClient = parkCalendarApiClient;
    this.parkHoursConfig = facilityConfig.getParkHoursConfig();
  }

  @Override
  public ParkHoursEvent fetchParkHoursInformation(final Date date) {

    // A null date fails fast with NullPointerException before any repository query runs.
    Preconditions.checkNotNull(date);
    ParkHoursEvent event = new ParkHoursEvent();

    List<ParkHourItem> parkHours = new ArrayList<>();

    // Ids of facilities with a refurbishment schedule on the date; the list is not deduplicated.
    List<String> ids = new ArrayList<>();
    for (Schedule schedule : schedulesRepository.findRefurbishments(date)) {
      ids.add(schedule.getFacilityId());
    }

    List<Facility> refurbs = facilityDAO.findWithIdList(ids, false);

    List<ClosedFacilityItem> refurbishmentList = Lists.newArrayList();

    for (Facility facility : refurbs) {
      // Parks, lands, venues, guest services and spas are dropped so only individual attractions
      // are listed.
      if (isValidRefurbishOrPrivateEvent(facility)) {
        ParkDetails parkDetails = getFacilityParkLocation(facility);
        // A refurbishment whose park name or park id cannot be resolved is left out; the private
        // event loop below makes no such check.
        if (!TextUtils.isEmpty(parkDetails.park) && !TextUtils.isEmpty(parkDetails.parkId)) {
          ClosedFacilityItem item = new ClosedFacilityItem(parkDetails.park, parkDetails.parkId,
                  facility.getName(), facility.getListImageUrl(), facility.getId(), facility.getAncestorLand(), "",
                  facility.getType());
          refurbishmentList.add(item);
        }
      }
    }
    // Orders by the park id's index in parksSortOrder, then by name. With sort order [A, B], an
    // item in B (1) against one in A (0) gives 1, so A comes first; an id missing from the list
    // has index -1 and sorts ahead of both.
    Collections.sort(refurbishmentList, new Comparator<ClosedFacilityItem>() {
      @Override
      public int compare(final ClosedFacilityItem refurbOrEventItem1, final ClosedFacilityItem refurbOrEventItem2) {
        int compareTo = parkHoursConfig.parksSortOrder.indexOf(refurbOrEventItem1.parkId) -
            parkHoursConfig.parksSortOrder.indexOf(refurbOrEventItem2.parkId);
        if (compareTo == 0) {
          compareTo = refurbOrEventItem1.facilityName.compareTo(refurbOrEventItem2.facilityName);
        }
        return compareTo;
      }
    });

    // Grouping schedules by facility means each facility with several private-event schedules is
    // handled once; keys merge according to Facility equality.
    Multimap<Facility, Schedule> privateEvents = ArrayListMultimap.create();

    for (Schedule schedule : schedulesRepository.findPrivateEvents(date)) {
      privateEvents.put(facilityDAO.findWithId(schedule.getFacilityId()), schedule);
    }

    List<ClosedFacilityItem> privateEventsList = new ArrayList<>();

    for (Facility facility : privateEvents.keySet()) {

      if (isValidRefurbishOrPrivateEvent(facility)) {

        ParkDetails parkDetails = getFacilityParkLocation(facility);

        // The private-event schedules only choose which facilities appear; the hours shown come
        // from that facility's OPERATING schedules on the same date.
        Iterator<Schedule> operatingPrivateEventSchedules = Iterables.filter(
                schedulesRepository.findByFacilityIdAndDate(facility.getId(), date),
                new Predicate<Schedule>() {
                  @Override
                  public boolean apply(final Schedule objSchedule) {
                    return Schedule.ScheduleType.OPERATING.equals(objSchedule.getType());
                  }
                }).iterator();

        // With no operating window, the facility gets a single item with an empty time period.
        if (!operatingPrivateEventSchedules.hasNext()) {
          privateEventsList.add(new ClosedFacilityItem(parkDetails.park, parkDetails.parkId, facility.getName(),
                  facility.getListImageUrl(), facility.getId(), facility.getAncestorLand(), "",
                  facility.getType()));
        } else {
          // Otherwise one item is added per operating window, each labelled "start – end" through
          // the time_dash_time format.
          while (operatingPrivateEventSchedules.hasNext()) {
            Schedule operationSchedule = operatingPrivateEventSchedules.next();
            String fromDate = DateTimeUtil.formatDate12or24Hour(context, time, operationSchedule.getStartDate());
            String toDate = DateTimeUtil.formatDate12or24Hour(context, time, operationSchedule.getEndDate());
            String timePeriod = this.context.getString(R.string.time_dash_time, fromDate, toDate);
            if(!timePeriod.isEmpty()){
              privateEventsList.add(new ClosedFacilityItem(parkDetails.park, parkDetails.parkId, facility.getName(),
                      facility.getListImageUrl(), facility.getId(), facility.getAncestorLand(), timePeriod,
                      facility.getType()));
            }
          }
        }
      }
    }

    // Same park-then-name ordering as the refurbishment list.
    Collections.sort(privateEventsList, new Comparator<ClosedFacilityItem>() {
      @Override
      public int compare(final ClosedFacilityItem refurbOrEventItem1, final ClosedFacilityItem refurbOrEventItem2) {
        int compareTo = parkHoursConfig.parksSortOrder.indexOf(refurbOrEventItem1.parkId) -
            parkHoursConfig.parksSortOrder.indexOf(refurbOrEventItem2.parkId);
        if (compareTo == 0) {
          compareTo = refurbOrEventItem1.facilityName.compareTo(refurbOrEventItem2.facilityName);
        }
        return compareTo;
      }
    });

    // Park hours are fetched once; buildParkHour then scans this whole result for each park.
    Result<Schedule> parkSchedules = schedulesRepository.findParkHours(date);

    for (ParkHourEntry park : themeParks) {
      ParkHourItem parkHour = buildParkHour(parkSchedules, park);
      parkHours.add(parkHour);
    }

    event.parkHours = parkHours;
    event.refurbs = refurbishmentList;
    event.privateEvents = privateEventsList;
    event.success = true;

    return event;

  }

  @Override
  public final TodayCalendarEvent lookupTodayCalendar(FacilityFilter filters) {

    TodayCalendarEvent event = new TodayCalendarEvent();

    // Today's date as yyyy-MM-dd from the Time formatter, used as the schedule lookup key; this
    // method ignores any caller-supplied date.
    SimpleDateFormat sdf = this.time.createFormatter("yyyy-MM-dd");
    String scheduleDate = sdf.format(new Date());
    Result<Schedule> schedules = schedulesRepository.findByScheduleDate(scheduleDate);
    // Wraps today's schedules so each facility's schedules can be looked up by id in the predicate
    // below.
    final SchedulesEvent schedulesEvent = new SchedulesEvent(schedules);

    List<Facility> parades = this.facilityDAO.findWithTypeAndSubtypes(Facility.FacilityDataType.ENTERTAINMENT,
        "Parade");
    List<Facility> fireworks = this.facilityDAO.findWithTypeAndSubtypes(Facility.FacilityDataType.ENTERTAINMENT,
        "Fireworks", "Nighttime Spectacular");
    List<Facility> shows = this.facilityDAO.findWithTypeAndSubtypes(Facility.FacilityDataType.ENTERTAINMENT,
        "Stage Show", "Show", "Storytelling", "Concert");

    // Keeps only facilities that have at least one schedule today.
    Predicate<Facility> filterFacilitiesWithSchedulesPredicate = new Predicate<Facility>() {
      @Override
      public boolean apply(Facility facility) {
        return !schedulesEvent.getSchedulesForFacility(facility.getId()).isEmpty();
      }
    };

    Iterable<Facility> filteredParades = Iterables.filter(parades, filterFacilitiesWithSchedulesPredicate);
    Iterable<Facility> filteredFireworks = Iterables.filter(fireworks, filterFacilitiesWithSchedulesPredicate);
    Iterable<Facility> filteredShows = Iterables.filter(shows, filterFacilitiesWithSchedulesPredicate);

    // Lists.newArrayList turns the lazy filtered views into concrete lists before the location
    // filter runs.
    event.parades = filterFacilities(Lists.newArrayList(filteredParades), filters);
    event.fireworks = filterFacilities(Lists.newArrayList(filteredFireworks), filters);
    event.shows = filterFacilities(Lists.newArrayList(filteredShows), filters);

    event.schedulesEvent = schedulesEvent;

    List<String> ids = new ArrayList<>();
    for (Schedule schedule : schedulesRepository.findRefurbishments(new Date())) {
      ids.add(schedule.getFacilityId());
    }

    List<Facility> refurbs = facilityDAO.findWithIdList(ids, false);

    List<Facility> refurbishmentList = Lists.newArrayList();

    for (Facility facility : refurbs) {
      if (isValidRefurbishOrPrivateEvent(facility)) {
        refurbishmentList.add(facility);
      }
    }
    // Ranks by ancestor theme park id; facilities outside any listed park get index -1 and sort
    // first, then ties break on name.
    Collections.sort(refurbishmentList, new Comparator<Facility>() {
      @Override
      public int compare(final Facility refurbOrEventItem1, final Facility refurbOrEventItem2) {
        int compareTo = parkHoursConfig.parksSortOrder.indexOf(refurbOrEventItem1.getAncestorThemeParkId()) -
            parkHoursConfig.parksSortOrder.indexOf(refurbOrEventItem2.getAncestorThemeParkId());
        if (compareTo == 0) {
          compareTo = refurbOrEventItem1.getName().compareTo(refurbOrEventItem2.getName());
        }
        return compareTo;
      }
    });


    // The location filter keeps the sorted order, since it only removes entries.
    event.refurbs = filterFacilities(refurbishmentList, filters);

    event.success = true;

    return event;

  }

  /**
   * Returns the input list unchanged when the filter is null or has no location ids. Otherwise it
   * returns an immutable list of the facilities whose resort area, resort, land, entertainment
   * venue or theme park id is among the filter's ids. For example, the filter {X} keeps a facility
   * whose land id is X even if its theme park id is not in the set.
   */
  private List<Facility> filterFacilities(List<Facility> facilities, FacilityFilter filter) {
    if (filter != null && !filter.locationIds.isEmpty()) {
      final Set<String> locationIds = filter.locationIds;
      facilities = ImmutableList.copyOf(FluentIterable.from(facilities)
        .filter(new Predicate<Facility>() {
          @Override public boolean apply(Facility input) {
            return (locationIds.contains(input.getAncestorResortAreaId()) ||
              locationIds.contains(input.getAncestorResortId()) ||
              locationIds.contains(input.getAncestorLandId()) ||
              locationIds.contains(input.getAncestorEntertainmentVenueId()) ||
              locationIds.contains(input.getAncestorThemeParkId()));
          }
        }));
    }
    return facilities;
  }

  // Private Methods

  /**
   * Builds Model of the Result with park hours
   *
   * @param parkSchedules - ParkHours requests result
   * @param park          - Theme Park for which sschdules are being sought
   * @return ParkHourItem - POJO of park hours displayed for each park in the calendar
   */
  private ParkHourItem buildParkHour(Result<Schedule> parkSchedules, ParkHourEntry park) {

    // Stays as the "unavailable" text unless an OPERATING or CLOSED schedule for this park is
    // found.
    String todaysParkHours = this.context.getString(R.string.schedule_unavailable);
    List<String> magicHours = new ArrayList<>();
    List<String> magicMorning = new ArrayList<>();
    List<String> specialTicketedEvent = new ArrayList<>();

    for (Schedule schedule : parkSchedules) {

      // Schedules are matched to the park by facility id, ignoring case.
      if (schedule.getFacilityId().equalsIgnoreCase(park.getFacilityId())) {

        String fromDate = DateTimeUtil.formatDate12or24Hour(context, time, schedule.getStartDate());
        String toDate = DateTimeUtil.formatDate12or24Hour(context, time, schedule.getEndDate());

        // OPERATING and CLOSED overwrite a single value, so the last such schedule in the result
        // wins. The extra-hours and ticketed-event types each collect every matching range.
        switch (schedule.getType()) {
          case OPERATING:
            todaysParkHours = this.context.getString(R.string.time_to_time, fromDate, toDate);
            break;
          case EXTRA_MAGIC_HOURS:
            magicHours.add(this.context.getString(R.string.time_to_time, fromDate, toDate));
            break;
          case EXTRA_MAGIC_HOUR_AND_MAGIC_MORNING:
            magicMorning.add(this.context.getString(R.string.time_to_time, fromDate, toDate));
            break;
          case CLOSED:
            todaysParkHours = this.context.getString(R.string.closed);
            break;
          case SPECIAL_TICKETING_EVENT:
            specialTicketedEvent.add(this.context.getString(R.string.time_to_time, fromDate, toDate));
            break;
          default:
            break;
        }
      }
    }
    // The park's display name is resolved from its string resource at build time.
    return new ParkHourItem(context.getString(park.getNameResourceId()), park.getIconResourceId(),
            todaysParkHours, magicHours, magicMorning, specialTicketedEvent);
  }

  /**
   * This is the helper function to validate the facility objects that are to be displayed in the refurb private event list
   */
  private static boolean isValidRefurbishOrPrivateEvent(Facility facility) {
    // True for every type except the five container or service types listed here.
    return !(Facility.FacilityDataType.THEME_PARK.equals(facility.getType())
            || Facility.FacilityDataType.LAND.equals(facility.getType())
            || Facility.FacilityDataType.ENTERTAINMENT_VENUE.equals(facility.getType())
            || Facility.FacilityDataType.GUEST_SERVICES.equals(facility.getType())
            || Facility.FacilityDataType.SPAS.equals(facility.getType()));
  }

  /**
   * Resolves the enclosing location in priority order: theme park, then entertainment venue, then
   * water park, then resort. The resort is used without an emptiness check, so both fields may be
   * empty.
   */
  private ParkDetails getFacilityParkLocation(Facility facility) {
    String parkLocation;
    String parkId;

    if (!TextUtils.isEmpty(facility.getAncestorThemeParkId())) {
      parkId = facility.getAncestorThemeParkId();
      parkLocation = facility.getAncestorThemePark();
    } else if (!TextUtils.isEmpty(facility.getAncestorEntertainmentVenueId())) {
      parkId = facility.getAncestorEntertainmentVenueId();
      parkLocation = facility.getAncestorEntertainmentVenue();
    } else if (!TextUtils.isEmpty(facility.getAncestorWaterParkId())) {
      parkId = facility.getAncestorWaterParkId();
      parkLocation = facility.getAncestorWaterPark();
    } else {
      parkId = facility.getAncestorResortId();
      parkLocation = facility.getAncestorResort();
    }
    return new ParkDetails(parkLocation, parkId);
  }

  /**
   * Holds the display name and id of the enclosing park from getFacilityParkLocation.
   */
  private final class ParkDetails {
    String park;
    String parkId;

    public ParkDetails(String park, String parkId) {
      this.park = park;
      this.parkId = parkId;
    }
  }
}
