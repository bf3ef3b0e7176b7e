/*
 * Supplies the required step of online check-in with analytics events, validation of the fetched
 * room check-in details, and PIN, profile and notification helpers. Instance tracking methods
 * start from the analytics helper's default context map, add screen-specific keys and send one
 * state, action or location event. Several methods read check-in and analytics data through the
 * activity, and setNotificationEmail writes check-in data back into the activity's intent.
 * Validation runs isRoomCheckInDetailsValid through private checks of general info, travel plan
 * segments, charge account guests and an accommodation profile, stopping at the first failed
 * check. The public flags checkInTracked, locationTracked and fetchingData record which of these
 * actions has already run.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import android.app.Activity;
import android.location.Location;
import android.text.TextUtils;

import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.olci.domain.AnalyticsData;
import com.evtetec.wdpro.eservices_ui.olci.domain.CheckInData;
import com.evtetec.wdpro.eservices_ui.olci.dto.Accommodation;
import com.evtetec.wdpro.eservices_ui.olci.dto.AccommodationProfile;
import com.evtetec.wdpro.eservices_ui.olci.dto.AccountDetailGuest;
import com.evtetec.wdpro.eservices_ui.olci.dto.GuestReference;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManager;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.RequiredFragment;
import com.evtetec.wdpro.eservices_ui.olci.utils.ListUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ParsingUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ValidationUtils;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.service.model.Profile;

import java.text.ParseException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Model that is responsible for fetching data and populating the view
 */
public final class RequiredModel extends OlciModel {
    public static final String SYSTEM_UNCLAIMED_GUESTS = "SF";
    public static final int STATUS_CODE_NOT_FOUND = 404;
    public static final String MESSAGE_UNCLAIMED_GUESTS = "unable to locate swid/guid for TransactionalGuest";
    public static final int CODE_UNCLAIMED_GUESTS = 200;
    /**
     * Set to true by trackStartCheckIn even when no event was sent because analytics data was
     * missing.
     */
    public boolean checkInTracked;
    /**
     * Set only after trackLocation has sent an event, so it stays false while there is no last
     * known location.
     */
    public boolean locationTracked;
    /** Indicates if we are fetching Room Check In Details or Profile data */
    public boolean fetchingData;

    public final CheckInManager checkInManager;

    private final ProfileManager profileManager;
    private final ParsingUtils parsingUtils;
    /**
     * Source of the last known location read by trackLocation.
     */
    private final LocationMonitor locationMonitor;

    private static final int SECTION_VISIBLE_VALUE = 1;
    private static final int SECTION_NOT_VISIBLE_VALUE = 0;

    /**
     * Passes the validation, date, analytics, reachability and authentication collaborators to
     * OlciModel and keeps the check-in, profile, location and parsing collaborators here; the
     * constructor's parameter order differs from the super call's order.
     */
    @Inject
    public RequiredModel(
            final ValidationUtils validationUtils,
            final DateTimeUtils dateTimeUtils,
            final OlciAnalyticsUtils analyticsUtils,
            final ReachabilityMonitor reachabilityMonitor,
            final CheckInManager checkInManager,
            final ProfileManager profileManager,
            final AuthenticationManager authenticationManager,
            final LocationMonitor locationMonitor,
            final ParsingUtils parsingUtils) {
        super(validationUtils, dateTimeUtils, analyticsUtils, reachabilityMonitor, authenticationManager);
        this.checkInManager = checkInManager;
        this.profileManager = profileManager;

        this.locationMonitor = locationMonitor;
        this.parsingUtils = parsingUtils;
    }

    /**
     * Sends the landing state event titled with RequiredFragment's simple name, and only when both
     * check-in data and analytics data are present; otherwise nothing is tracked.
     */
    public void trackState(final Activity activity) {
        Class<?> clazz = RequiredFragment.class;
        String title = clazz.getSimpleName();

        CheckInData checkInData = getCheckInData(activity);
        AnalyticsData analyticsData = getAnalyticsData(activity);

        if (checkInData != null && analyticsData != null) {
            Map<String, Object> contextData = analyticsUtils.analyticsHelper.getDefaultContext();
            contextData.put("booking.window", analyticsData.bookingWindow);
            contextData.put("page.detailname", analyticsData.resortName);
            contextData.put("lengthofstay", analyticsData.lengthOfStay);
            contextData.put("confirmation", analyticsData.confirmationNumber);
            contextData.put("booking.date", analyticsData.bookingDate);
            contextData.put("onesourceid", analyticsData.oneSourceId);

            // mobile is 1 when a mobile notification value is set and 0 when it is empty, so an
            // empty mobileNotification is reported as 0.
            contextData.put("mobile",
                            com.evtetec.wdpro.friendsservices.utils.TextUtils.isEmpty(checkInData.mobileNotification)
                                    ? 0 : 1);
            analyticsUtils.analyticsHelper
                    .trackStateWithSTEM("tools/resort/checkin/landing", title, contextData);
        }
    }

    /**
     * Reads the last known location with false as the argument; when one exists it sends the
     * coordinates with the user's swid, and when none exists nothing is sent and locationTracked
     * is left unchanged.
     */
    public void trackLocation() {
        Location location = locationMonitor.getLastKnownLocation(false);
        if (location != null) {
            String swid = authenticationManager.getUserSwid();
            Map<String, Object> contextData = analyticsUtils.analyticsHelper.getDefaultContext();
            // Coordinates are formatted with eight decimals in the default locale, e.g. latitude
            // 28.4 becomes "28.40000000", or "28,40000000" under a locale that uses a decimal
            // comma.
            contextData.put("lat",
                    String.format(Locale.getDefault(), "%.8f", Double.valueOf(location.getLatitude())));
            contextData.put("long",
                    String.format(Locale.getDefault(), "%.8f", Double.valueOf(location.getLongitude())));
            contextData.put("guest.swid", swid);
            analyticsUtils.analyticsHelper.trackLocation(location, contextData);
            locationTracked = true;
        }
    }

    /**
     * Sends StartCheckIn with the page key, booking window, resort name and source id only when
     * analytics data exists, but always marks checkInTracked.
     */
    public void trackStartCheckIn(final Activity activity) {
        AnalyticsData analyticsData = getAnalyticsData(activity);
        if (analyticsData != null) {
            Map<String, Object> contextData = analyticsUtils.analyticsHelper.getDefaultContext();
            contextData.put("link.category", analyticsData.pageKey);
            contextData.put("booking.window", analyticsData.bookingWindow);
            contextData.put("page.detailname", analyticsData.resortName);
            contextData.put("onesourceid", analyticsData.oneSourceId);
            analyticsUtils.analyticsHelper.trackAction("StartCheckIn", contextData);
        }
        checkInTracked = true;
    }

    /**
     * Each of these landing actions passes a fixed action name to trackLandingAction and adds no
     * other data.
     */
    public void trackRequiredScanCreditCard() {
        trackLandingAction("AddPaymentScan");
    }

    public void trackRequiredAddCreditCardManually() {
        trackLandingAction("AddPaymentManual");
    }

    public void trackRequiredTapOnEditCurrentCard() {
        trackLandingAction("EditPayment");
    }

    public void trackRequiredBackButton() {
        trackLandingAction("Back");
    }

    public void trackSetPinsButton() {
        trackLandingAction("SetPINS");
    }

    public void trackSkipFrontDeskExpanded() {
        trackLandingAction("LearnToSkipFrontDesk");
    }

    public void trackEditAddress() {
        trackLandingAction("EditAddress");
    }

    public void trackRequiredAddAddressButton() {
        trackLandingAction("AddAddress");
    }

    /** Tracks an action from the OLCI landing screen */
    private void trackLandingAction(final String action) {
        // Every landing action shares the OLCILanding link category and adds nothing else to the
        // default context.
        Map<String, Object> contextData = analyticsUtils.analyticsHelper.getDefaultContext();
        contextData.put("link.category", "OLCILanding");
        analyticsUtils.analyticsHelper.trackAction(action, contextData);
    }

    /**
     * Sends Continue with each section's visibility as 1 or 0, the current time, the booking
     * window when analytics data exists, and which notification channels are set.
     */
    public void trackContinueAction(final Activity activity, final boolean addressSectionVisible,
                                    final boolean paymentMethodSectionVisible) {
        CheckInData checkInData = getCheckInData(activity);
        AnalyticsData analyticsData = getAnalyticsData(activity);
        int addressVisible = addressSectionVisible ? 1 : 0;
        int paymentMethodVisible = paymentMethodSectionVisible ? 1 : 0;
        Map<String, Object> contextData = analyticsUtils.analyticsHelper.getDefaultContext();
        contextData.put("link.category", "OLCILanding");
        if (analyticsData != null) {
            contextData.put("booking.window", analyticsData.bookingWindow);
        }
        // A failure to format the current time is logged and only drops search.time; the event is
        // still sent.
        try {
            contextData.put("search.time", DateTimeUtils.getCurrentTimeInAMPMOlciFormat());
        } catch (Exception e) {
            DLog.e(e, "Exception trying to get the current time in AM/PM format");
        }
        // notifications is "both" when email and mobile are both set, "email" when only email is
        // set, and "phone" in every other case, which includes neither being set.
        if (!com.evtetec.wdpro.friendsservices.utils.TextUtils.isEmpty(checkInData.emailNotification)
                && !com.evtetec.wdpro.friendsservices.utils.TextUtils.isEmpty(checkInData.mobileNotification)) {
            contextData.put("notifications", "both");
        } else {
            contextData.put("notifications",
                    !com.evtetec.wdpro.friendsservices.utils.TextUtils.isEmpty(checkInData.emailNotification)
                            ? "email" : "phone");
        }
        contextData.put("address", addressVisible);
        contextData.put("paymentmethod", paymentMethodVisible);
        analyticsUtils.analyticsHelper.trackAction("Continue", contextData);
    }

    /**
     * True as soon as any accommodation has dmeAccommodation set; false when hasAccommodation
     * reports none or when no accommodation has the flag.
     */
    @Override
    public boolean isDmeAccommodation(RoomCheckInDetails roomCheckInDetails) {
        boolean isDme = false;
        if (hasAccommodation(roomCheckInDetails)) {
            List<Accommodation> accommodations = roomCheckInDetails.travelPlanSegmentDetails.accommodation;
            for (Accommodation accommodation : accommodations) {
                if (accommodation.dmeAccommodation) {
                    isDme = true;
                    break;
                }
            }
        }
        return isDme;
    }

    /**
     * The checks are joined with && so evaluation stops at the first failure, and a null
     * roomCheckInDetails ends it before the helpers, which read its fields directly. A non-DME
     * stay passes the time check only if standardCheckInTime converts to AM/PM form, because
     * getDateInAmPm returns null for empty or unparseable input.
     */
    public boolean isRoomCheckInDetailsValid(final RoomCheckInDetails roomCheckInDetails) {
        /*
        Conditions:
        1. Have General Info with reservation id and all terms and conditions values, and a check in time
        unless it is a DME accommodation.
        2. Have travel plan segment details and every accommodation has a start date and every guest
        reference has guest details with id references and an age with numeric value.
        3. Have charge account details and it has at least one guest, each with an external reference:
            - Every external reference must have a guest identifier and a reference value.
            - Every account detail guest should have first and last name.
        4. The room ready location profile should be present.
         */
        return (roomCheckInDetails != null &&
                roomCheckInDetails.generalInfo != null &&
                !TextUtils.isEmpty(roomCheckInDetails.generalInfo.resortReservationId) &&
                !TextUtils.isEmpty(roomCheckInDetails.generalInfo.termsConditions) &&
                !TextUtils.isEmpty(roomCheckInDetails.generalInfo.termsConditionsType) &&
                !TextUtils.isEmpty(roomCheckInDetails.generalInfo.termsConditionsVersion) &&
                !TextUtils.isEmpty(roomCheckInDetails.generalInfo.dtrTermsConditions) &&
                !TextUtils.isEmpty(roomCheckInDetails.generalInfo.dtrTermsConditionsTitle) &&
                !TextUtils.isEmpty(roomCheckInDetails.generalInfo.dtrTermsConditionsCopy) &&
                (isDmeAccommodation(roomCheckInDetails) ||
                        !TextUtils.isEmpty(getDateInAmPm(roomCheckInDetails.generalInfo.standardCheckInTime)))) &&
                hasValidTravelPlanSegmentDetails(roomCheckInDetails) &&
                hasValidChargeAccountDetails(roomCheckInDetails) &&
                hasValidMediaLink(roomCheckInDetails);
    }

    /**
     * Valid only when at least one accommodation exists, each has a period with a start date, and
     * each of its guest references has a guest, guest id references and an age that
     * Integer.parseInt accepts; e.g. age "7" passes, while "7.5" or a null age fails.
     */
    private boolean hasValidTravelPlanSegmentDetails(final RoomCheckInDetails roomCheckInDetails) {
        boolean isValid = false;
        if (roomCheckInDetails.travelPlanSegmentDetails != null &&
                !ListUtils.isEmpty(roomCheckInDetails.travelPlanSegmentDetails.accommodation)) {
            isValid = true;
            for (Accommodation accommodation : roomCheckInDetails.travelPlanSegmentDetails.accommodation) {
                if (accommodation.period == null || accommodation.period.startDate == null) {
                    isValid = false;
                    break;
                }
                else {
                    for (GuestReference guestReference : accommodation.guestReferences) {
                        if (guestReference.guest == null ||
                                !isNumeric(guestReference.age) ||
                                guestReference.guest.guestIdReferences == null) {
                            isValid = false;
                            break;
                        }
                    }
                    // Carries the inner loop's break outward so the scan ends at the first invalid
                    // guest reference.
                    if (!isValid) {
                        break;
                    }
                }
            }
        }
        return isValid;
    }

    /**
     * Requires a non-empty guest list in which every guest is non-null, has an external reference
     * with a guest identifier and a reference value, and has first and last names; an empty list
     * counts as invalid.
     */
    private boolean hasValidChargeAccountDetails(final RoomCheckInDetails roomCheckInDetails) {
        boolean isValid = false;
        if (roomCheckInDetails.chargeAccountDetails != null &&
                !ListUtils.isEmpty(roomCheckInDetails.chargeAccountDetails.guests)) {
            isValid = true;
            for (AccountDetailGuest guest : roomCheckInDetails.chargeAccountDetails.guests) {
                if (guest == null ||
                        guest.externalReference == null ||
                        TextUtils.isEmpty(getGuestIdentifier(guest.externalReference)) ||
                        TextUtils.isEmpty(guest.externalReference.referenceValue) ||
                        TextUtils.isEmpty(guest.firstName) ||
                        TextUtils.isEmpty(guest.lastName)) {
                    isValid = false;
                    break;
                }
            }
        }
        return isValid;
    }

    /**
     * Passes only when getRoomReadyOverLocation finds a profile with code TOPRR.
     */
    private boolean hasValidMediaLink(final RoomCheckInDetails roomCheckInDetails) {
        boolean isValid = false;
        if (roomCheckInDetails != null && getRoomReadyOverLocation(roomCheckInDetails) != null) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Returns the AM/PM form of the time, or null when the input is empty or the parse fails, so
     * callers see both cases as a missing time.
     */
    private String getDateInAmPm(final String standardCheckInTime){
        String checkInTime = null;
        if (!TextUtils.isEmpty(standardCheckInTime)) {
            try {
                checkInTime = dateTimeUtils.convertToAMPMFormat(standardCheckInTime);
            } catch (ParseException e) {
                DLog.e(e, "Can not parse date");
            }
        }
        return checkInTime;
    }

    /** Check if the string can be parsed as an int */
    private static boolean isNumeric(final String str) {
        boolean isNumeric;
        try {
            // Null, empty, decimal and out-of-range input such as "3000000000" all throw
            // NumberFormatException and count as non-numeric.
            Integer.parseInt(str);
            isNumeric = true;
        } catch (NumberFormatException ex) {
            isNumeric = false;
        }
        return isNumeric;
    }

    /**
     * Reads the profile through the activity and reports whether its address list is non-empty; a
     * missing profile gives false.
     */
    public static boolean hasProfileAddress(final Activity activity) {
        boolean hasAddress = false;
        Profile profile = getProfileExtra(activity);
        if (profile != null) {
            hasAddress = !profile.getAddresses().isEmpty();
        }
        return hasAddress;
    }

    /**
     * Starts a profile fetch for the signed-in user's swid and sets fetchingData; this method does
     * not wait for or handle the result.
     */
    public void loadProfileData() {
        profileManager.fetchProfile(authenticationManager.getUserSwid());
        fetchingData = true;
    }

    /**
     * True only when the check-in data's pins list holds at least one entry.
     */
    public static boolean hasPinsEstablished(final Activity activity) {
        CheckInData checkInData = getCheckInData(activity);
        return !ListUtils.isEmpty(checkInData.pins);
    }

    /**
     * True once any charge-account guest without an available PIN passes isTwoOrOlder; false when
     * hasGuests reports no guests or when no guest matches.
     */
    public static boolean hasPinsToSetForTwoYearsAndOlder(final Activity activity) {
        boolean canSetPins = false;
        RoomCheckInDetails roomCheckInDetails = getRoomCheckInDetails(activity);
        if (hasGuests(roomCheckInDetails)) {
            List<AccountDetailGuest> accountDetailGuests = roomCheckInDetails.chargeAccountDetails.guests;
            for (AccountDetailGuest accountDetailGuest : accountDetailGuests) {
                if (!accountDetailGuest.pinAvailable &&
                        isTwoOrOlder(roomCheckInDetails, accountDetailGuest.externalReference)) {
                    canSetPins = true;
                    break;
                }
            }
        }
        return canSetPins;
    }

    /**
     * Scans the profiles in order and returns the first one whose code is TOPRR, or null when
     * there are no profiles or none matches.
     */
    public static AccommodationProfile getRoomReadyOverLocation(final RoomCheckInDetails roomCheckInDetails){
        AccommodationProfile accommodationProfile = null;
        if (hasProfiles(roomCheckInDetails)) {
            List<AccommodationProfile> accommodationProfiles =
                    getAccommodationProfiles(roomCheckInDetails);
            int numberOfProfiles = accommodationProfiles.size();
            for (int i = 0; i < numberOfProfiles; i++) {
                AccommodationProfile profile = accommodationProfiles.get(i);
                if ("TOPRR".equals(profile.code)) {
                    accommodationProfile = profile;
                    break;
                }
            }
        }
        return accommodationProfile;
    }

    /**
     * Sets the email on the check-in data read through the activity, then puts that object back
     * into the activity's intent under extra_check_in_data.
     */
    public static void setNotificationEmail(final String email, final Activity activity) {
        CheckInData checkInData = getCheckInData(activity);
        checkInData.emailNotification = email;
        activity.getIntent().putExtra("extra_check_in_data", checkInData);
    }

    /**
     * Counts every charge-account guest that passes isTwoOrOlder, whatever their PIN state; e.g.
     * three guests, two passing isTwoOrOlder and one of those two with pinAvailable set, give 2
     * here and 1 from getPinsToSetCount.
     */
    public static int getPinsCount(final RoomCheckInDetails roomCheckInDetails) {
        int totalPinsRequired = 0;
        if (roomCheckInDetails.chargeAccountDetails!=null &&
                !ListUtils.isEmpty(roomCheckInDetails.chargeAccountDetails.guests)) {
            List<AccountDetailGuest> guests = roomCheckInDetails.chargeAccountDetails.guests;
            for (AccountDetailGuest guest : guests) {
                if (isTwoOrOlder(roomCheckInDetails, guest.externalReference)) {
                    totalPinsRequired++;
                }
            }
        }
        return totalPinsRequired;
    }

    /**
     * Counts only guests that pass isTwoOrOlder and have no available PIN; the result is 0 when
     * chargeAccountDetails is null or has no guests.
     */
    public static int getPinsToSetCount(final RoomCheckInDetails roomCheckInDetails) {
        int totalPinsRequired = 0;
        if (roomCheckInDetails.chargeAccountDetails!=null) {
            List<AccountDetailGuest> guests = roomCheckInDetails.chargeAccountDetails.guests;
            if (!ListUtils.isEmpty(guests)) {
                for (AccountDetailGuest guest : guests) {
                    if (!guest.pinAvailable &&
                            isTwoOrOlder(roomCheckInDetails, guest.externalReference)) {
                        totalPinsRequired++;
                    }
                }
            }
        }
        return totalPinsRequired;
    }

    /**
     * Replaces the authentication manager held by OlciModel, which trackLocation and
     * loadProfileData use to get the user's swid.
     */
    public void setAuthenticationManager(AuthenticationManager authenticationManager) {
        this.authenticationManager = authenticationManager;
    }
}
