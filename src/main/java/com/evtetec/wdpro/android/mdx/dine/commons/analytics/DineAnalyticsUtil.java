/*
 * Builds analytics context maps for dining reservations and sends them through AnalyticsHelper,
 * either as states via trackStateWithSTEM or as actions via trackAction. Most track methods start
 * from analyticsHelper.getDefaultContext(), add entries keyed by DineAnalyticsConstants to that
 * map, and then send it. fillDiningReservationDetails is the shared step that writes the facility
 * id, names, confirmation number and, through setModifiableFields, the date, time, window and
 * party size. addProductString and addModificationType add the product and changed-field entries
 * used on the review-confirm and location-details states. All methods are static and keep no state
 * between calls.
 */
package com.evtetec.wdpro.android.mdx.dine.commons.analytics;

import android.text.TextUtils;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.dine.reservation.common.DineFacilityUtils;
import com.evtetec.wdpro.android.mdx.dine.reservation.modify.model.DineModifiedReservationData;
import com.evtetec.wdpro.android.mdx.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.service.model.dining.DiningItem;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * This is an util class which help with many things, starting from track and ending with sending an analytic.
 */
public final class DineAnalyticsUtil {

  /**
   * Every product string built here carries a unit of "1" and a price of "0.00".
   */
  public static final String ANALYTICS_DEFAULT_PRODUCT_PRICE = "0.00";
  public static final String ANALYTICS_DEFAULT_PRODUCT_UNIT = "1";

  /**
   * Produces, for facility id "12345", the string "DiningMods;12345;1;0.00".
   */
  private static final String DINE_ANALYTICS_CANCEL_PRODUCTS = "DiningMods;%s;%s;%s";

  /**
   * These are the values written under the participant key: 0 for the owner, 1 for anyone else.
   */
  private static final int DINE_OWNER_ID = 0;
  private static final int DINE_PARTICIPANT_ID = 1;

  /**
   * These pieces are joined with MODIFY_TYPE_PIPE_DIVIDER in addModificationType.
   */
  private static final String MODIFY_TYPE_TIME = "Time";
  private static final String MODIFY_TYPE_DATE = "Date";
  private static final String MODIFY_TYPE_PARTY = "Party";
  private static final String MODIFY_TYPE_PIPE_DIVIDER = "|";

  /**
   * Add a new product to list of products
   * 
   * @param facilityId
   * @param contextParams
   */
  public static void addProductString(final String facilityId, final Map contextParams) {

    // An empty or null facility id writes nothing. Otherwise Map.put replaces any PRODUCTS value
    // already in the map.
    if (!TextUtils.isEmpty(facilityId)) {
      final String currentProduct =
          String.format(DINE_ANALYTICS_CANCEL_PRODUCTS, facilityId, ANALYTICS_DEFAULT_PRODUCT_UNIT,
              ANALYTICS_DEFAULT_PRODUCT_PRICE);
      contextParams.put(DineAnalyticsConstants.PRODUCTS, currentProduct);
    }
  }

  /**
   * Track an STATE for canceled dining reservation.
   * 
   * @param analyticsHelper
   * @param dineReservationItem
   * @param stateName
   */
  public static void trackStateCancel(final AnalyticsHelper analyticsHelper,
      final DiningItem dineReservationItem, final String stateName, final String state,
      final boolean addProduct) {
    // dineReservationItem is dereferenced on the next line without a null check, so callers must
    // pass a non-null item.
    final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
    String facilityId = DineFacilityUtils.splitFacilityId(dineReservationItem.getFacilityId());
    if (!TextUtils.isEmpty(facilityId)) {
      contextParams.put(DineAnalyticsConstants.ONE_SOURCE_ID, facilityId);
      // Among the callers shown, only trackStateCancelComplete passes true.
      if (addProduct) {
        DineAnalyticsUtil.addProductString(facilityId, contextParams);
      }
    }
    // Passing null for the modified data makes the date, time and party size come from the
    // reservation itself.
    fillDiningReservationDetails(contextParams, dineReservationItem, null);
    contextParams.put(DineAnalyticsConstants.STORE, DineAnalyticsConstants.STORE_DINING);
    // state is the screen path and stateName is the page name.
    analyticsHelper.trackStateWithSTEM(state, stateName, contextParams);
  }

  /**
   * Fill map with info about a dining reservation.
   * 
   * @param paramsToFill
   * @param dineReservationItem
   * @param modifiedReservationData
   */
  public static void fillDiningReservationDetails(final Map paramsToFill,
      final DiningItem dineReservationItem, DineModifiedReservationData modifiedReservationData) {

    // A null reservation leaves the map unchanged.
    if (dineReservationItem != null) {
      String facilityId = DineFacilityUtils.splitFacilityId(dineReservationItem.getFacilityId());
      if (!TextUtils.isEmpty(facilityId)) {
        paramsToFill.put(DineAnalyticsConstants.ONE_SOURCE_ID, facilityId);
      }
      if (dineReservationItem != null) {
        if (!TextUtils.isEmpty(dineReservationItem.getFacilityName())) {
          paramsToFill.put(DineAnalyticsConstants.DETAIL_NAME, dineReservationItem.getFacilityName());
        }

        if (!TextUtils.isEmpty(dineReservationItem.getLand())) {
          paramsToFill.put(DineAnalyticsConstants.DINING_RESERVATION_LOCATION, dineReservationItem.getLand());
        }

        if (!TextUtils.isEmpty(dineReservationItem.getLocation())) {
          paramsToFill.put(DineAnalyticsConstants.DINING_RESERVATION_PARK, dineReservationItem.getLocation());
        }
      }

      // The confirmation number is written only when it is non-empty.
      if (!TextUtils.isEmpty(dineReservationItem.getConfirmationNumber())) {
        paramsToFill.put(DineAnalyticsConstants.DINING_RESERVATION_CONFIRMATION,
            dineReservationItem.getConfirmationNumber());
      }

      // When modified data is present, the selected date, party size and selected offer time
      // replace the reservation's own values.
      if (modifiedReservationData != null) {
        Date time = null;
        if (modifiedReservationData.mSelectedTimeOffer != null) {
          time = modifiedReservationData.mSelectedTimeOffer.mTime;
        }
        setModifiableFields(paramsToFill, modifiedReservationData.mSelectedDate,
            modifiedReservationData.mSelectedPartySize, time);
      } else {
        // getPartyMix() must return non-null here, because its result is used immediately.
        setModifiableFields(paramsToFill, dineReservationItem.getStartDateTime(), dineReservationItem.getPartyMix()
            .getNumberOfGuests(), null);
      }
    }
  }

  private static void setModifiableFields(final Map paramsToFill, final Date date, final int partySize,
      Date selectedDateTime) {

    // time stays empty when there is neither a date nor a selected time, and then no time entry is
    // written.
    String time = "";
    if (date != null) {
      // The window is computed against the current time at the moment of the call.
      paramsToFill.put(DineAnalyticsConstants.DINING_RESERVATION_WINDOW,
          TimeUtility.daysBetween(new Date(), date));
      paramsToFill.put(DineAnalyticsConstants.DINING_RESERVATION_DATE,
          TimeUtility.getServiceAnalyticsDateFormatter().format(date));
      // When a selected time is given, it takes the place of the time taken from date.
      if (selectedDateTime == null) {
        time = TimeUtility.getShortTimeFormatter().format(date);
      }
    }

    if (selectedDateTime != null) {
      time = TimeUtility.getShortTimeFormatter().format(selectedDateTime);
    }

    if (!TextUtils.isEmpty(time)) {
      paramsToFill.put(DineAnalyticsConstants.DINING_RESERVATION_TIME, time);
    }

    // Party size is always written, even when it is 0.
    paramsToFill.put(DineAnalyticsConstants.DINING_RESERVATION_PARTY_SIZE, partySize);
  }

  /**
   * Track an STATE for unable to cancel dining.
   * 
   * @param analyticsHelper
   * @param stateName
   * @param dineReservationItem
   */
  public static void trackStateUnableToCancel(final AnalyticsHelper analyticsHelper, final String stateName,
      final DiningItem dineReservationItem) {

    // If any argument is missing, the method returns without tracking anything.
    if ((dineReservationItem != null) && (analyticsHelper != null) && !TextUtils.isEmpty(stateName)) {
      final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
      fillDiningReservationDetails(contextParams, dineReservationItem, null);
      // The state path is fixed to the modification error state, and only the page name comes from
      // the caller.
      analyticsHelper.trackStateWithSTEM(DineAnalyticsConstants.ANALYTICS_MODIFY_DINING_ERROR_STATE, stateName,
          contextParams);
    }
  }

  /**
   * Track an STATE for canceled dining so is end of the cancellation.
   * 
   * @param analyticsHelper
   * @param dineReservationItem
   * @param stateName
   */
  public static void trackStateCancelComplete(final AnalyticsHelper analyticsHelper,
      final DiningItem dineReservationItem,
      final String stateName) {
    // Sends the cancellation-complete state with the product string included.
    DineAnalyticsUtil.trackStateCancel(analyticsHelper, dineReservationItem, stateName,
        DineAnalyticsConstants.ANALYTICS_CANCELLATION_COMPLETE_STATE, true);
  }

  /**
   * Track an ACTION for a simple view.
   * 
   * @param analyticsHelper
   * @param action
   * @param title
   * @param message
   */
  public static void trackActionSimpleView(final AnalyticsHelper analyticsHelper,
      final DineAnalyticsConstants.DineAnalyticActionsEnum action,
      final String title, final String message) {

    // A null helper means nothing is tracked.
    if (analyticsHelper != null) {

      final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
      contextParams.put(DineAnalyticsConstants.LINK_CATEGORY, DineAnalyticsConstants.DINING_RESERVATION_CATEGORY);
      contextParams.put(DineAnalyticsConstants.A_ACTION, action.action);

      if (!TextUtils.isEmpty(title)) {
        contextParams.put(DineAnalyticsConstants.ALERT_TITLE, title);
      }

      if (!TextUtils.isEmpty(message)) {
        contextParams.put(DineAnalyticsConstants.ALERT_MESSAGE, message);
      }

      analyticsHelper.trackAction(action.action, contextParams);
    }
  }

  /**
   * Track an ACTION for a cancel option (confirm or terminate).
   * 
   * @param analyticsHelper
   * @param action
   */
  public static void trackActionCancelOption(final AnalyticsHelper analyticsHelper,
      final DineAnalyticsConstants.DineAnalyticActionsEnum action, DiningItem reservationItem) {

    // Only the confirm and terminate cancel actions are tracked; other actions are ignored. action
    // itself must not be null, because equals is called on it.
    if ((analyticsHelper != null)
        &&
        (action.equals(DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_CANCEL_CONFIRM) || action
            .equals(DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_CANCEL_TERMINATE))) {

      final Map contextParams = analyticsHelper.getDefaultContext();

      contextParams.put(DineAnalyticsConstants.A_ACTION, action.action);
      contextParams.put(DineAnalyticsConstants.LINK_CATEGORY, DineAnalyticsConstants.DINING_RESERVATION_CATEGORY);

      // Reservation details are added only for a confirmed cancel with a non-null reservation.
      if (action.equals(DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_CANCEL_CONFIRM)
          && (reservationItem != null)) {

        fillDiningReservationDetails(contextParams, reservationItem, null);
        if (reservationItem.getStartDateTime() != null) {
          String time = TimeUtility.getShortTimeFormatter().format(reservationItem.getStartDateTime());
          contextParams.put(DineAnalyticsConstants.DINING_RESERVATION_TIME, time);
        }
      }

      // Sends the action with the category, the action name and any reservation details.
      analyticsHelper.trackAction(action.action, contextParams);
    }
  }

  /**
   * Track a STATE for the reservation detail view.
   * 
   * @param analyticsHelper
   * @param stateName
   * @param reservationItem
   * @param friendList
   */
  public static void trackStateDetailView(final AnalyticsHelper analyticsHelper,
      final DiningItem reservationItem,
      final String stateName,
      final List<Friend> friendList,
      final boolean isOwner) {
    // A null reservation still produces a state, but one without reservation details.
    if (analyticsHelper != null) {
      final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();

      if (reservationItem != null) {
        fillDiningReservationDetails(contextParams, reservationItem, null);
      }

      // Counts only friends with a non-empty xid, so a list of three with one empty xid gives 2. A
      // null or empty list omits the key entirely. Each entry in the list must be non-null.
      if (!CollectionsUtils.isNullOrEmpty(friendList)) {
        int friendsCounter = 0;
        for (Friend friend : friendList) {
          if (!TextUtils.isEmpty(friend.getXid())) {
            friendsCounter++;
          }
        }
        contextParams.put(DineAnalyticsConstants.DINING_RESERVATION_FNF_SIZE, friendsCounter);
      }
      // The participant value is 0 when isOwner is true and 1 otherwise.
      contextParams.put(DineAnalyticsConstants.DINING_RESERVATION_PARTICIPANT,
          (isOwner ? DINE_OWNER_ID : DINE_PARTICIPANT_ID));

      analyticsHelper.trackStateWithSTEM(DineAnalyticsConstants.ANALYTICS_DETAIL_VIEW_STATE, stateName, contextParams);
    }
  }

  /**
   * Track a dining reservation ACTION.
   * 
   * @param analyticsHelper
   * @param action
   */
  public static void trackDiningReservationAction(final AnalyticsHelper analyticsHelper,
      final DineAnalyticsConstants.DineAnalyticActionsEnum action) {

    if (null != analyticsHelper) {

      // Sends only the category and the action name, with no reservation details.
      final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();

      contextParams.put(DineAnalyticsConstants.LINK_CATEGORY, DineAnalyticsConstants.DINING_RESERVATION_CATEGORY);

      analyticsHelper.trackAction(action.action, contextParams);

    }
  }

  /**
   * Track a dining reservation STATE.
   * 
   * @param analyticsHelper
   * @param state
   * @param pageName
   * @param diningReservationItem
   * @param modifiedReservationData
   */
  public static void trackStateModifyReservation(final AnalyticsHelper analyticsHelper,
      final String state,
      final String pageName,
      final DiningItem diningReservationItem,
      final DineModifiedReservationData modifiedReservationData) {

    // The call is skipped unless the helper is present and both state and pageName are non-empty.
    if (null != analyticsHelper && !TextUtils.isEmpty(state) && !TextUtils.isEmpty(pageName)) {

      // facilityID stays empty when the reservation is null, so addProductString then writes
      // nothing.
      String facilityID = "";

      final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
      contextParams.put(DineAnalyticsConstants.STORE, DineAnalyticsConstants.STORE_DINING);
      if (diningReservationItem != null) {
        facilityID = DineFacilityUtils.splitFacilityId(diningReservationItem.getFacilityId());
        fillDiningReservationDetails(contextParams, diningReservationItem, modifiedReservationData);
      }

      // The review-confirm state gets both the product string and the modification type. The
      // location-details state gets only the product string, and every other state gets neither.
      if (DineAnalyticsConstants.ANALYTICS_REVIEW_CONFIRM_STATE.equals(state)) {
        addProductString(facilityID, contextParams);
        addModificationType(diningReservationItem, modifiedReservationData, contextParams);
      } else if (DineAnalyticsConstants.ANALYTICS_LOCATION_DETAILS_STATE.equals(state)) {
        addProductString(facilityID, contextParams);
      }

      analyticsHelper.trackStateWithSTEM(state, pageName, contextParams);
    }
  }

  /**
   * Add which values the guest changed. Example: Date|Time|Party
   * 
   * @param diningReservationItem
   * @param modifiedReservationData
   * @param paramsMap
   */
  public static void addModificationType(final DiningItem diningReservationItem,
      final DineModifiedReservationData modifiedReservationData, final Map paramsMap) {

    // Nothing is written unless both the original start date and the selected date exist.
    if (diningReservationItem != null && diningReservationItem.getStartDateTime() != null
        && modifiedReservationData != null && modifiedReservationData.mSelectedDate != null) {

      StringBuilder modificationType = new StringBuilder();

      // Dates are compared as strings from the service date formatter, so two dates that format
      // alike do not count as a date change.
      if (!TimeUtility.getDateFormatterFromService().format(diningReservationItem.getStartDateTime())
          .equals(TimeUtility.getDateFormatterFromService().format(modifiedReservationData.mSelectedDate))) {
        modificationType.append(MODIFY_TYPE_DATE);
      }

      // Time is compared only when an offer was selected, using the two-digit-hour formatter on
      // both values.
      if (modifiedReservationData.mSelectedTimeOffer != null
          && !TimeUtility.getShortTimeWith2HourDigitFormatter().format(diningReservationItem.getStartDateTime())
          .equals(TimeUtility.getShortTimeWith2HourDigitFormatter().format(modifiedReservationData.mSelectedTimeOffer.mTime))) {
        // A pipe is added only when something already precedes it, so a date change plus a party
        // change gives "Date|Party".
        if (!TextUtils.isEmpty(modificationType.toString())) {
          modificationType.append(MODIFY_TYPE_PIPE_DIVIDER);
        }
        modificationType.append(MODIFY_TYPE_TIME);
      }

      // getPartyMix() must be non-null here as well.
      if (diningReservationItem.getPartyMix().getNumberOfGuests() != modifiedReservationData.mSelectedPartySize) {
        if (!TextUtils.isEmpty(modificationType.toString())) {
          modificationType.append(MODIFY_TYPE_PIPE_DIVIDER);
        }
        modificationType.append(MODIFY_TYPE_PARTY);
      }

      String modificationString = modificationType.toString();
      // When nothing changed, no modification-type entry is written.
      if (!TextUtils.isEmpty(modificationString)) {
        paramsMap.put(DineAnalyticsConstants.MODIFICATION_TYPE, modificationType.toString());
      }
    }
  }

  /**
   * Track a dining reservation STATE with loading time.
   * 
   * @param analyticsHelper
   * @param action
   * @param dateStart
   * @param dateFinish
   * @param actionMap
   */
  public static void trackActionLoadingTime(final AnalyticsHelper analyticsHelper,
      final DineAnalyticsConstants.DineAnalyticActionsEnum action,
      final long dateStart,
      final long dateFinish,
      Map actionMap) {

    if (analyticsHelper != null) {
      // The inputs are in nanoseconds. For example, start 1,000,000,000 and finish 3,500,000,000
      // give 2.5 seconds, which is sent as "2.500".
      double totalTime = (dateFinish - dateStart) / (double) DineAnalyticsConstants.NANOSECONDS_TO_SECONDS;
      // A null or empty map is replaced by the default context. A non-empty map from the caller is
      // modified in place and sent.
      if (CollectionsUtils.isNullOrEmpty(actionMap)) {
        actionMap = analyticsHelper.getDefaultContext();
      }
      actionMap.put(DineAnalyticsConstants.LINK_CATEGORY, DineAnalyticsConstants.DINING_RESERVATION_CATEGORY);
      actionMap.put(DineAnalyticsConstants.TOTAL_TIME, String.format(DineAnalyticsConstants.LOADING_TIME_FORMAT, totalTime));
      analyticsHelper.trackAction(action.action, actionMap);
    }
  }

  /**
   * Track a dining reservation STATE with loading time.
   * 
   * @param analyticsHelper
   * @param action
   * @param dateStart
   * @param dateFinish
   */
  public static void trackActionLoadingTime(final AnalyticsHelper analyticsHelper,
      final DineAnalyticsConstants.DineAnalyticActionsEnum action, final long dateStart, final long dateFinish) {
    // Passing null makes the five-argument overload build its map from the default context.
    DineAnalyticsUtil.trackActionLoadingTime(analyticsHelper, action, dateStart, dateFinish, null);
  }
}
