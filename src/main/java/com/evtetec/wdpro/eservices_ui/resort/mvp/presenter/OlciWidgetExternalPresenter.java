/*
 * Drives the online check-in widget when it is shown outside the main reservation screen.
 * setResortItem chooses between a room-details call to action and the inherited check-in flow, and
 * trackOlciCtaAnalytics reports taps on those calls to action. The facility lookup sets the
 * ownership flag that the access checks receive. This class keeps its own view field and copies it
 * into the superclass's field before delegating, so the inherited logic renders into the same
 * view.
 */
package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.eservices_ui.commons.component.ResortConfiguration;
import com.evtetec.wdpro.eservices_ui.commons.domain.AccessManager;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.resort.mvp.view.OlciWidgetExternalView;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Maps;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class OlciWidgetExternalPresenter extends OlciWidgetPresenter {

  private FacilityDAO facilityDAO;
  private AnalyticsHelper analyticsHelper;
  public OlciWidgetExternalView view;

  @Inject
  public OlciWidgetExternalPresenter(ResortConfiguration resortConfiguration, AccessManager accessManager, DateTimeUtils
      dateTimeUtils, Context context, AnalyticsHelper analyticsHelper, FacilityDAO facilityDAO) {
    super(resortConfiguration, dateTimeUtils, context, accessManager);
    this.analyticsHelper = analyticsHelper;
    this.facilityDAO = facilityDAO;
  }

  /**
   * START_CHECK_IN_ACTION and SHOW_ROOM_DETAILS_ACTION are compared against the cta argument, and
   * DASHBOARD_CATEGORY against the category argument, in trackOlciCtaAnalytics. BOOKING_WINDOW_KEY
   * names the analytics field that carries the day offset.
   */
  public final static String START_CHECK_IN_ACTION = "StartCheckIn";
  public final static String SHOW_ROOM_DETAILS_ACTION = "ShowRoomDetails";
  public final static String DASHBOARD_CATEGORY = "Dashboard";
  public final static String BOOKING_WINDOW_KEY = "booking.window";

  /**
   * The ownership flag is false when the facility is not found. The room-details branch needs an
   * ongoing reservation, at least one accommodation accepted by the checked-in predicate, and a
   * completed OLCI flow. Otherwise super.view is set first, because the field here shadows the
   * superclass's, and the superclass would not see this view without the copy.
   */
  @Override
  public final void setResortItem(ResortItem resortItem) {
    Facility facility = facilityDAO.findWithId(resortItem.getFacilityId());
    this.resortIsDisneyOwned = facility != null && facility.hasDisneyOwned();
    boolean showRoomDetails = false;
    if (accessManager.dateTimeUtils.isOnGoingReservation(resortItem)) {
      List<Accommodation> accommodations = resortItem.getAccommodations();
      // An ongoing reservation shows room details once an accommodation matches and OLCI is completed
      boolean hasMatchingAccommodation = accommodations != null && !accommodations.isEmpty()
          && FluentIterable.from(accommodations).anyMatch(new AccessManager.CheckedInAccommodationPredicate(accessManager));
      showRoomDetails = hasMatchingAccommodation && resortItem.isOlciFlowCompleted(resortItem.getOlciEligibility());
    }
    if (showRoomDetails) {
      this.resortItem = resortItem;
      view.showRoomDetailsCTA(this.accessManager.currentUserHasDiningPlanAccess(resortItem, resortIsDisneyOwned),
          this.accessManager.currentUserHasFolioAccess(resortItem, resortIsDisneyOwned));
    } else {
      super.view = this.view;
      super.setResortItem(resortItem);
    }
  }

  /**
   * Throws a NullPointerException with the given message when the start date is null, before
   * anything is tracked. The booking window is left out for the ShowRoomDetails cta or the
   * Dashboard category. For example, cta StartCheckIn with category Dashboard sends category, name
   * and oneSourceId, but no booking.window.
   */
  public final void trackOlciCtaAnalytics(ResortItem resortItem, String category, String cta) {
    Date startDateTime = resortItem.getStartDateTime();
    Preconditions.checkNotNull(startDateTime, "Reservation Start Date should not be null");
    // Days from today until the start date. Example: today is day 100 and the start is day 130 of
    // the same year, giving 30. A start on day 5 of next year gives 270 when this year has 365 days.
    Integer offset = (int) dateTimeUtils.getDifferenceInDays(
        dateTimeUtils.time.getNowTrimedCalendar().getTime(), startDateTime);
    Map<String, Object> context = Maps.newHashMap();
    context.put("link.category", category);
    context.put("page.detailName", resortItem.getName());
    if(START_CHECK_IN_ACTION.equals(cta)) {
      context.put("oneSourceId", resortItem.getFacilityId());
    }
    if(!(SHOW_ROOM_DETAILS_ACTION.equals(cta) || DASHBOARD_CATEGORY.equals(category))) {
      context.put(BOOKING_WINDOW_KEY, offset.toString());
    }
    analyticsHelper.trackAction(cta, context);
  }
}
