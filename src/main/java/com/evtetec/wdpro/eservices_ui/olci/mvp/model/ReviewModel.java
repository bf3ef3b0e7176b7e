/*
 * Builds and sends the guest check-in request from the review step, and reports review-page and
 * confirmation analytics. sendCheckInData reads the billing address, card, check-in data and room
 * details through getters that take the activity, and adds the injected environment and the user's
 * swid. It then hands the finished body to the check-in manager. The arrival time is converted two
 * ways: to 24-hour form for the request and to am/pm form for analytics, and the literal "DME" is
 * handled separately in both. The remaining public methods each pass one tap or page event to the
 * analytics helper.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import android.app.Activity;

import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.olci.domain.AnalyticsData;
import com.evtetec.wdpro.eservices_ui.olci.domain.CheckInData;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.dto.post.GuestCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManager;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.ReviewFragment;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ParsingUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ValidationUtils;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.evtetec.wdpro.sticky.StickyEventListener;

import java.text.ParseException;

import javax.inject.Inject;

/**
 * The only StickyEventListener member here is getStickyListenerId, which returns the public field
 * below.
 */
public final class ReviewModel extends OlciModel implements StickyEventListener {
  /**
   * Not assigned anywhere in this class, so it stays null until outside code sets it.
   */
  public String stickyListenerId;
  private final ProfileEnvironment environment;
  private final CheckInManager checkInManager;
  private final ParsingUtils parsingUtils;
  /**
   * One injected builder serves every request, and each build sets the same seven fields again
   * before build().
   */
  private final GuestCheckInDetails.Builder builder;

  @Inject
  ReviewModel(final ValidationUtils validationUtils, final DateTimeUtils dateTimeUtils,
      final OlciAnalyticsUtils analyticsUtils, final ReachabilityMonitor reachabilityMonitor,
      final AuthenticationManager authenticationManager, final ProfileEnvironment environment,
      final CheckInManager checkInManager, final GuestCheckInDetails.Builder builder,
      final ParsingUtils parsingUtils) {
    // The base model keeps the shared helpers; analyticsUtils and authenticationManager below are
    // used from it.
    super(validationUtils, dateTimeUtils, analyticsUtils, reachabilityMonitor, authenticationManager);
    this.environment = environment;
    this.checkInManager = checkInManager;
    this.builder = builder;
    this.parsingUtils = parsingUtils;
  }

  /**
   * Post check in data to server
   */
  public final void sendCheckInData(final Activity context) {
    // Nothing is returned; the outcome of the post is left to the check-in manager.
    checkInManager.postCheckInData(getCheckInRequestBody(context));
  }

  /**
   * attaches essential data to the body of the check in post request
   */
  private GuestCheckInDetails getCheckInRequestBody(final Activity context) {
    // Both values are read once and used twice, for the arrival-time conversion and for the body
    // itself.
    CheckInData checkInData = getCheckInData(context);
    RoomCheckInDetails checkInDetails = getRoomCheckInDetails(context);
    return builder
        .withBillingAddress(getBillingAddress(context))
        .withCard(getCard(context))
        .withCheckInData(checkInData)
        .withEnvironment(environment)
        .withArrivalTime(getArrivalTimeInTwentyFourHourFormat(checkInData, checkInDetails))
        .withRoomCheckInDetails(checkInDetails)
        .withSwid(authenticationManager.getUserSwid())
        .build();
  }

  /**
   * For "DME" the time comes from the room details instead of the guest's entry; any other value
   * is converted to 24-hour form. A ParseException is logged and null is returned, so the request
   * is then built with no arrival time.
   */
  private static String getArrivalTimeInTwentyFourHourFormat(final CheckInData checkInData,
                                                             final RoomCheckInDetails checkInDetails) {
    String convertedArrivalTime = null;
    // Putting the constant first means a null arrivalTime does not throw here; it falls through to
    // the converter.
    if ("DME".equals(checkInData.arrivalTime)) {
      convertedArrivalTime = getArrivalTime(checkInDetails);
    } else {
      try {
        convertedArrivalTime = DateTimeUtils.convertToTwentyFourHoursFormat(checkInData.arrivalTime);
      } catch (ParseException e) {
        DLog.e("Can not parse date");
      }
    }
    return convertedArrivalTime;
  }

  public final void trackState(final Activity context) {
    // The fragment's simple class name is used as the page name, so renaming that class changes
    // the tracked value.
    analyticsUtils.trackReviewPage(ReviewFragment.class.getSimpleName(), getAnalyticsData(context));
  }

  public final void trackReviewDismissButton() {
    analyticsUtils.trackReviewPageDismiss();
  }

  public final void trackReviewBackButton() {
    analyticsUtils.trackReviewPageBack();
  }

  public final void trackEditAddress() {
    analyticsUtils.trackReviewPageEditAddress();
  }

  public final void trackTermsAndConditions() {
    analyticsUtils.trackReviewPageTermsConditions();
  }

  public final void trackSubmit() {
    analyticsUtils.trackReviewPageSubmit();
  }

  public final void trackReviewTapOnEditCurrentCard() {
    analyticsUtils.trackReviewEditCard();
  }

  public final void trackReviewTapOnCurrentCard() {
    analyticsUtils.trackReviewUseCard();
  }

  public final void trackReviewScanCreditCard() {
    analyticsUtils.trackReviewScanCreditCard();
  }

  public final void trackReviewAddCreditCardManually() {
    analyticsUtils.trackReviewAddCreditCardManually();
  }

  public final void trackUseDifferentCard() {
    analyticsUtils.trackUseDifferentCard();
  }

  public final void trackStateOnSuccessfulCheckIn(final Activity context) {
    CheckInData checkInData = getCheckInData(context);
    RoomCheckInDetails checkInDetails = getRoomCheckInDetails(context);
    AnalyticsData analyticsData = getAnalyticsData(context);

    // If any of the three is missing, the confirmation event is skipped without logging.
    if (checkInData == null || analyticsData == null || checkInDetails == null) {
      return;
    }

    analyticsUtils.trackConfirmationPage(ReviewFragment.class.getSimpleName(), analyticsData.resortName,
        analyticsData.oneSourceId, analyticsData.bookingWindow,
        analyticsData.bookingDate, analyticsData.confirmationNumber,
        getFormattedAnalyticsDate(checkInData.arrivalTime));
  }

  /**
   * Unlike the request path, "DME" is sent to analytics as the raw string rather than replaced by
   * the room's time.
   */
  private static String getFormattedAnalyticsDate(final String arrivalTime) {
    // "DME" is passed through unchanged
    String arrivalTimeForAnalytics = arrivalTime;
    if (!"DME".equals(arrivalTime)) {
      try {
        arrivalTimeForAnalytics = DateTimeUtils.convertFromServerToAmPmFormat(arrivalTime);
      } catch (ParseException e) {
        DLog.e(e, "Can not parse date");
        // Null is reported instead of the unparsed server string when conversion fails.
        arrivalTimeForAnalytics = null;
      }
    }
    return arrivalTimeForAnalytics;
  }

  public final void trackReviewEditRoomNotification() {
    analyticsUtils.trackReviewPageEditRoomNotifications();
  }

  public final void trackReviewEditResortArrival() {
    analyticsUtils.trackReviewPageEditResortArrival();
  }

  public final void trackReviewEditRoomLocationRequest() {
    analyticsUtils.trackReviewPageEditRoomLocationRequest();
  }

  public final void trackReviewViewPaymentDetails() {
    analyticsUtils.trackReviewPageViewPaymentDetails();
  }

  @Override
  public final String getStickyListenerId() {
    return stickyListenerId;
  }
}
