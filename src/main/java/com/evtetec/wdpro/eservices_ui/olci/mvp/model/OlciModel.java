/*
 * Reads online check-in state out of an Activity's launch Intent extras and derives display and
 * validation values from it: room check-in details, the check-in data being edited, profile and
 * billing addresses, the payment card with its last digits, expiry and logo, arrival date and
 * time, and notification contact checks. Most helpers are static and take the Activity, so each
 * call re-reads the Intent rather than caching anything. Card helpers all build on getCard, which
 * takes the explicit card extra first, then the settlement-method card, then the logged-in guest's
 * charge-account card. Check-in data also lives in the Intent: getCheckInData stores an empty one
 * on first use and setScanPanelVisible puts the updated object back under the same key. Instance
 * methods rely on collaborators passed to the constructors (reachability monitor, authentication
 * manager, date utilities), so a model built without one cannot serve the methods that read it.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.olci.R;
import com.evtetec.wdpro.eservices_ui.olci.domain.AnalyticsData;
import com.evtetec.wdpro.eservices_ui.olci.domain.CheckInData;
import com.evtetec.wdpro.eservices_ui.olci.domain.OlciPaymentReference;
import com.evtetec.wdpro.eservices_ui.olci.dto.Accommodation;
import com.evtetec.wdpro.eservices_ui.olci.dto.AccommodationProfile;
import com.evtetec.wdpro.eservices_ui.olci.dto.AccountDetailGuest;
import com.evtetec.wdpro.eservices_ui.olci.dto.Card;
import com.evtetec.wdpro.eservices_ui.olci.dto.ExternalReference;
import com.evtetec.wdpro.eservices_ui.olci.dto.GuestReference;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.dto.SettlementMethodsCardAddress;
import com.evtetec.wdpro.eservices_ui.olci.utils.ListUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ValidationUtils;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.profile_ui.model.PaymentMethod;
import com.evtetec.wdpro.profile_ui.utils.CreditCardLogos;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.BillingAddress;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.evtetec.wdpro.support.input.validation.RegExpValidator;
import com.google.common.base.Strings;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Model class for Online Check In.
 */

public class OlciModel {

    /**
     * Marker value that getArrivalTimeFromCheckInData returns unchanged instead of parsing it as a
     * server time.
     */
    static final String DME = "DME";
    /**
     * getGuestIdentifier accepts a reference only when its name equals this or the SWID name; any
     * other name yields null.
     */
    private static final String GUID_REFERENCE_NAME = "GUID";
    /**
     * Minimum guest age checked by isTwoOrOlder.
     */
    private static final int MIN_AGE_FOR_PINS = 2;
    private static final String SWID_REFERENCE_NAME = "SWID";
    static final String TOPPR_REQUEST_CODE = "TOPRR";

    /**
     * Set only through the constructor chain that ends in the private two-argument constructor;
     * null for models built with the analytics-only or reachability-and-analytics constructors.
     */
    private ValidationUtils validationUtils;
    protected DateTimeUtils dateTimeUtils;
    protected OlciAnalyticsUtils analyticsUtils;
    /**
     * Only the public five-argument constructor sets this; getChargeAccountId and
     * getCardInformation call it, so a model built any other way must not reach those methods.
     */
    protected AuthenticationManager authenticationManager;

    /**
     * Read by hasNetworkConnection; stays null unless a constructor that takes a monitor was used.
     */
    public ReachabilityMonitor reachabilityMonitor;
    
    /**
     * Sets reachability and analytics only; validation, date and authentication collaborators stay
     * null.
     */
    public OlciModel(ReachabilityMonitor reachabilityMonitor, OlciAnalyticsUtils analyticsUtils) {
        this.reachabilityMonitor = reachabilityMonitor;
        this.analyticsUtils = analyticsUtils;
    }

    /**
     * Analytics only; methods that need the monitor, date utilities or authentication manager are
     * unusable with this model.
     */
    public OlciModel(OlciAnalyticsUtils olciAnalyticsUtils) {
        analyticsUtils = olciAnalyticsUtils;
    }

    /**
     * Chains through the private four-argument and three-argument constructors down to the
     * two-argument one, so every collaborator field ends up set.
     */
    public OlciModel(ValidationUtils validationUtils, DateTimeUtils dateTimeUtils, OlciAnalyticsUtils analyticsUtils,
            ReachabilityMonitor reachabilityMonitor,
            AuthenticationManager authenticationManager) {
        this(validationUtils, dateTimeUtils, analyticsUtils, reachabilityMonitor);
        this.authenticationManager = authenticationManager;
    }

    /**
     * Private link in the chain that adds the reachability monitor on top of the three-argument
     * constructor.
     */
    private OlciModel(ValidationUtils validationUtils, DateTimeUtils dateTimeUtils, OlciAnalyticsUtils analyticsUtils,
            ReachabilityMonitor reachabilityMonitor) {
        this(validationUtils, dateTimeUtils, analyticsUtils);
        this.reachabilityMonitor = reachabilityMonitor;
    }

    /**
     * Constructor with param ValidationUtils and DateTimeUtils
     * @param validationUtils validationUtils
     * @param dateTimeUtils dateTimeUtils
     */
    private OlciModel(ValidationUtils validationUtils, DateTimeUtils dateTimeUtils) {
        this.validationUtils = validationUtils;
        this.dateTimeUtils = dateTimeUtils;
    }

    /**
     * Constructor with param ValidationUtils, DateTimeUtils and OlciAnalyticsUtils.
     * @param validationUtils validationUtils
     * @param dateTimeUtils dateTimeUtils
     * @param analyticsUtils analyticsUtils
     */
    OlciModel(ValidationUtils validationUtils, DateTimeUtils dateTimeUtils, OlciAnalyticsUtils analyticsUtils) {
        this(validationUtils, dateTimeUtils);
        this.analyticsUtils = analyticsUtils;
    }

    /**
     * Leaves every collaborator null; only static helpers and instance methods that read no field
     * can be used.
     */
    OlciModel() {

    }

    /**
     * getRoomCheckInDetails
     *
     * @param activity the activity which will be the source of information.
     * @return it will return the room check in details instance. Null if there
     * is no info.
     */
    public static RoomCheckInDetails getRoomCheckInDetails(Activity activity) {
        // Stays null when the Intent lacks the extra, which is why helpers such as
        // hasSettlementCard and hasGuests check for null details.
        RoomCheckInDetails checkInDetails = null;
        Intent intent = activity.getIntent();
        if (intent.hasExtra("extra_check_in_details")) {
            checkInDetails = intent.getParcelableExtra("extra_check_in_details");
        }
        return checkInDetails;
    }

    /**
     * getCheckInData
     *
     * @param activity the activity which will be the source of information.
     * @return it will return the check in data instance. New instance if there
     * is no info.
     */
    public static CheckInData getCheckInData(Activity activity) {
        // Confirms the Intent exists before asking it for the extra.
        boolean hasExtra = activity.getIntent() != null && activity.getIntent().hasExtra("extra_check_in_data");

        // On first use an empty CheckInData is stored under the key, so the read below finds it
        // and later calls and setScanPanelVisible work on the stored extra.
        if (!hasExtra) {
            CheckInData data = new CheckInData();
            activity.getIntent().putExtra("extra_check_in_data", data);
        }
        return activity.getIntent().getParcelableExtra("extra_check_in_data");
    }

    public static Address getAddressProfileData(Activity activity) {
        // The cast expects the extra to be an Address; an absent extra gives null.
        return (Address) activity.getIntent().getSerializableExtra("extra_profile_address");
    }

    public static Address getAddressOlciData(Activity activity) {
        // Address entered during check-in, which getBillingAddress and the address-line helpers
        // prefer over the profile address.
        return (Address) activity.getIntent().getSerializableExtra("extra_address");
    }

    static AnalyticsData getAnalyticsData(Activity activity) {
        return (AnalyticsData) activity.getIntent().getParcelableExtra("extra_analytics_data");
    }

    public static boolean isValidEmail(String email, Activity activity) {
        // Null or empty input returns false without consulting the pattern; otherwise the result
        // is just whether the email regex resource matches, the messages set on the validator play
        // no part in the returned value.
        boolean valid = false;
        if (!TextUtils.isEmpty(email)) {
            RegExpValidator regExpValidator = new RegExpValidator(activity.getString(R.string.regex_email));
            regExpValidator.setErrorMessage(activity.getString(R.string.error_email_address_bad_formatted));
            regExpValidator.setAccessibilityErrorMessage(activity.getString(R.string.error_email_address_bad_formatted));
            if (regExpValidator.validate(email)) {
                valid = true;
            }
        }
        return valid;
    }

    public static boolean isValidMobile(String mobile, Activity activity) {
        // Same shape as isValidEmail but matched against the US phone pattern resource.
        boolean valid = false;
        if (!TextUtils.isEmpty(mobile)) {
            RegExpValidator regExpValidator = new RegExpValidator(activity.getString(R.string.regex_us_phone));
            regExpValidator.setErrorMessage(activity.getString(R.string.error_mobile_number));
            regExpValidator.setAccessibilityErrorMessage(activity.getString(R.string.error_mobile_number));
            if (regExpValidator.validate(mobile)) {
                valid = true;
            }
        }
        return valid;
    }

    public static boolean hasEmptyNotificationFields(String email, String mobile) {
        return TextUtils.isEmpty(email) && TextUtils.isEmpty(mobile);
    }

    public static boolean hasValidNotification(Activity activity, String email, String mobile) {
        boolean validNotification = false;
        // Accepts when at least one field is filled and every filled field validates: mobile only
        // must match the phone pattern, email only the email pattern, and both filled must both
        // pass. For example, a valid email with an empty mobile gives true, but the same email
        // with a mobile the phone pattern rejects gives false.
        if (!hasEmptyNotificationFields(email, mobile)) {
            if (TextUtils.isEmpty(email) && !TextUtils.isEmpty(mobile)) {
                if (isValidMobile(mobile, activity)) {
                    validNotification = true;
                }
            } else if (!TextUtils.isEmpty(email) && TextUtils.isEmpty(mobile)) {
                if (isValidEmail(email, activity)) {
                    validNotification = true;
                }
            } else if (isValidEmail(email, activity) && isValidMobile(mobile, activity)) {
                validNotification = true;
            }
        }
        return validNotification;
    }

    public static boolean hasCardExtra(Activity activity) {
        return activity.getIntent().hasExtra("extra_card");
    }

    public static Card getCard(Activity activity) {
        // Priority order: a card passed explicitly in the Intent, then the settlement-method card,
        // then the logged-in guest's charge-account card, the last two only when isValidCard
        // accepts them; null when none applies.
        Card card = null;

        if (hasCardExtra(activity)) {
            card = activity.getIntent().getParcelableExtra("extra_card");
        } else if (hasSettlementCard(getRoomCheckInDetails(activity))) {
            card = getRoomCheckInDetails(activity).settlementMethods.card;

        } else if (hasChargeAccountCard(getRoomCheckInDetails(activity))) {
            card = getChargeAccountCard(getRoomCheckInDetails(activity));
        }

        return card;
    }

    /**
     * @param externalReference is the external reference instance.
     * @return the guestId based on the external reference.
     */
    public static String getGuestIdentifier(ExternalReference externalReference) {
        // Only SWID or GUID references carry a guest id; externalReference must be non-null
        // because its name is read directly.
        if (SWID_REFERENCE_NAME.equals(externalReference.referenceName) || GUID_REFERENCE_NAME
                .equals(externalReference.referenceName)) {
            return externalReference.referenceValue;
        }
        return null;
    }

    public static boolean hasGuests(RoomCheckInDetails roomCheckInDetails) {
        // True only when the whole path to the guest list exists and the list has at least one
        // entry.
        return roomCheckInDetails != null && roomCheckInDetails.chargeAccountDetails != null && !ListUtils.isEmpty(
                roomCheckInDetails.chargeAccountDetails.guests);
    }

    private static boolean hasCardNumber(Card card) {
        return card != null && card.number != null;
    }

    private static boolean hasCardExpiration(Card card) {
        return card != null && card.expiration != null;
    }

    public static String getCardNumberLastFourDigits(Activity activity) {
        String cardNumberLastFourDigits = null;
        Card card = getCard(activity);

        // Numbers shorter than four characters give null. Example: "123456789012" has length 12,
        // so substring(8, 12) returns "9012"; a number of exactly four characters is returned
        // whole.
        if (hasCardNumber(card) && !Strings.isNullOrEmpty(card.number)) {
            if (card.number.length() == 4) {
                cardNumberLastFourDigits = card.number;

            } else if (card.number.length() > 4) {
                cardNumberLastFourDigits =
                        card.number.substring((card.number.length() - 4), card.number.length());
            }

        }

        return cardNumberLastFourDigits;
    }

    public static String getCardExpirationMonth(Activity activity) {
        String result = null;
        Card card = getCard(activity);
        if (hasCardExpiration(card)) {
            // Zero-pads single-digit months so month 7 gives "07" while month 11 gives "11".
            result = card.expiration.month < 10 ? "0" + card.expiration.month : String.valueOf(card.expiration.month);
        }
        return result;
    }

    public static String getCardExpirationYear(Activity activity) {
        String result = null;
        Card card = getCard(activity);
        if (hasCardExpiration(card)) {
            // Returned exactly as stored, so a two-digit year stays two digits; the accessibility
            // variant below expands it.
            result = String.valueOf(card.expiration.year);
        }
        return result;
    }

    public static String getCardExpirationMonthAccessibility(Activity activity) {
        String result = null;
        Card card = getCard(activity);
        if (hasCardExpiration(card)) {
            // The card month is 1-based and Calendar.MONTH is 0-based, hence the minus one; day 1
            // keeps the computed date inside that month whatever today's day is. Example: month 3
            // becomes Calendar month 2, whose long name in an English locale is "March".
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MONTH, card.expiration.month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.YEAR, card.expiration.year);
            result = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
        }
        return result;
    }

    public static String getCardExpirationYearAccessibility(Activity activity) {
        String result = null;
        Card card = getCard(activity);
        if (hasCardExpiration(card)) {
            // Short years are widened with leading digits of the current year so a screen reader
            // speaks a full year: a one-digit year gets the first three digits prepended, a
            // two-digit year the first two, and longer years pass unchanged.
            result = String.valueOf(card.expiration.year);
            if (result.length() == 1) {
                result = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(0, 3).concat(result);
            } else if (result.length() == 2) {
                result = String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(0, 2).concat(result);
            }
        }
        return result;
    }

    public final int getCardLogoDrawableId(Activity activity) {
        // Falls back to the scan-button selector when there is no card number or when the logo
        // lookup throws; the exception is logged and not rethrown.
        int id = R.drawable.credit_card_scan_btn_selector;

        if (hasCardNumber(getCard(activity))) {
            try {
                id = CreditCardLogos.getFromCreditCardType(getCreditCardType(activity)).iconResId;
            } catch (Exception e) {
                DLog.e(e, "Could not obtain logo drawable id");
            }
        }

        return id;
    }

    private static CreditCardUtils.CreditCardType getCreditCardType(Activity activity) {
        // Maps the card's nameType to a card type; callers check hasCardNumber first so getCard is
        // not null here.
        return CreditCardUtils.CreditCardType.getFromName(getCard(activity).nameType);
    }

    public final String getCardType(Activity activity) {
        // Null when there is no card number or when nameType maps to no known type.
        String cardType = null;

        if (hasCardNumber(getCard(activity))) {
            CreditCardUtils.CreditCardType ccType = getCreditCardType(activity);

            if (ccType != null) {
                cardType = ccType.name;
            }
        }

        return cardType;
    }

    public final CardInformation getCardInformation(Activity activity, Card card) {
        // Combines the signed-in user's charge account id, found through getChargeAccountId, with
        // the card's fields. A null card gives a CardInformation whose card fields, payment method
        // and retrieval reference are all null; a non-null card must have a non-null expiration,
        // since month and year are read without a check.
        PaymentMethod paymentMethod = null;
        String chargeAccountPaymentMethodId = getChargeAccountId(activity);
        if (card != null) {
            PaymentMethod.Builder builder =
                    new PaymentMethod.Builder(card.type, card.nameType);
            // A missing or zero payment method id becomes null instead of "0", as decided by
            // isPaymentMethodIdValid.
            builder.paymentMethodId = isPaymentMethodIdValid(card) ? String.valueOf(card.paymentMethodId)
                        : null;
            paymentMethod = builder.build();
        }

        String number = card != null ? card.number : null;
        String name = card != null ? card.name : null;
        String expirationMonth = card != null ? String.valueOf(card.expiration.month) : null;
        String expirationYear = card != null ? String.valueOf(card.expiration.year) : null;
        String cvv2 = card != null ? card.cvv2 : null;
        SettlementMethodsCardAddress cardAddress = card != null ? card.address : null;
        BillingAddress billingAddress = null;
        // Address fields are copied one by one into the builder; with no card address the billing
        // address stays null.
        if (cardAddress != null) {
            BillingAddress.BillingAddressBuilder addressBuilder = new BillingAddress.BillingAddressBuilder();
            addressBuilder.setAddressLine1(cardAddress.addressLineOne);
            addressBuilder.setAddressLine2(cardAddress.addressLineTwo);
            addressBuilder.setCity(cardAddress.city);
            addressBuilder.setCountry(cardAddress.country);
            addressBuilder.setPostalCode(cardAddress.postalCode);
            addressBuilder.setStateOrProvince(cardAddress.state);
            billingAddress = new BillingAddress(addressBuilder);
        }

        CardInformation.Builder builder = new CardInformation.Builder(chargeAccountPaymentMethodId,
                number,
                name,
                expirationMonth,
                expirationYear,
                paymentMethod,
                cvv2,
                billingAddress);
        // Carries the card's retrieval reference number and its key into the built information;
        // null for a null card.
        builder.retrievalReference = card != null ? new OlciPaymentReference(card.retrievalReferenceNumber,
                card.retrievalReferenceNumberKey) : null;
        return builder.build();
    }

    public static boolean hasSettlementCard(RoomCheckInDetails roomCheckInDetails) {
        // A settlement card that exists but fails isValidCard counts as no card, so getCard moves
        // on to the charge-account card.
        return roomCheckInDetails != null && roomCheckInDetails.settlementMethods != null &&
                isValidCard(roomCheckInDetails.settlementMethods.card);
    }

    public static boolean hasChargeAccountCard(RoomCheckInDetails roomCheckInDetails) {
        return roomCheckInDetails != null && roomCheckInDetails.chargeAccountDetails != null
                && roomCheckInDetails.chargeAccountDetails.loggedInGuest != null
                && isValidCard(roomCheckInDetails.chargeAccountDetails.loggedInGuest.card);
    }

    private static boolean isValidCard(Card card) {
        // Valid only when number, brand name, name, name type, type, retrieval reference number
        // and key are all non-empty, expiry year and month are positive, and an address exists
        // with non-empty country, city, first line and postal code; the second address line and
        // state are not checked.
        boolean valid = false;
        if (card != null && !TextUtils.isEmpty(card.number)
                && !TextUtils.isEmpty(card.brandName)
                && !TextUtils.isEmpty(card.name)
                && !TextUtils.isEmpty(card.nameType)
                && !TextUtils.isEmpty(card.type)
                && !TextUtils.isEmpty(card.retrievalReferenceNumber)
                && !TextUtils.isEmpty(card.retrievalReferenceNumberKey)
                && card.expiration != null
                && card.expiration.year > 0
                && card.expiration.month > 0) {
            valid = true;
            if (card.address == null) {
                valid = false;
            } else {
                valid = !TextUtils.isEmpty(card.address.country)
                        && !TextUtils.isEmpty(card.address.city)
                        && !TextUtils.isEmpty(card.address.addressLineOne)
                        && !TextUtils.isEmpty(card.address.postalCode);
            }

        }
        return valid;
    }

    private static Card getChargeAccountCard(RoomCheckInDetails roomCheckInDetails) {
        // Dereferences every step of the path, so callers must first confirm hasChargeAccountCard.
        return roomCheckInDetails.chargeAccountDetails.loggedInGuest.card;
    }

    public final String getChargeAccountId(Activity activity) {
        // Returns the id of the first guest whose external reference value equals the user's SWID
        // and whose charge account id is positive; only the value is compared, not the reference
        // name. Example: guests (SWID A, id 0) and (SWID A, id 17) for user A give "17", the first
        // being skipped; no match or no guests gives null.
        String chargeAccountId = null;
        RoomCheckInDetails roomCheckInDetails = getRoomCheckInDetails(activity);

        if (hasGuests(roomCheckInDetails)) {
            for (AccountDetailGuest guest : roomCheckInDetails.chargeAccountDetails.guests) {
                if (hasExternalReference(guest.externalReference) &&
                        guest.externalReference.referenceValue.equals(authenticationManager.getUserSwid()) &&
                        guest.chargeAccountId != null && guest.chargeAccountId > 0) {

                    if (guest.chargeAccountId == null) {
                        continue;
                    } else {
                        chargeAccountId = String.valueOf(guest.chargeAccountId);
                        break;
                    }

                }
            }
        }

        return chargeAccountId;
    }

    public static String getChargeAccountPaymentMethodId(Activity activity) {
        // Reads only the logged-in guest's charge-account card, not the explicit card extra or
        // settlement card; any non-null id, zero included, is returned as a string.
        String result = null;
        RoomCheckInDetails roomCheckInDetails = getRoomCheckInDetails(activity);

        if (hasChargeAccountCard(roomCheckInDetails)) {
            Long paymentMethodId = getChargeAccountCard(roomCheckInDetails).paymentMethodId;
            if (paymentMethodId != null) {
                result = String.valueOf(paymentMethodId);
            }
        }

        return result;
    }

    public static boolean isTwoOrOlder(RoomCheckInDetails roomCheckInDetails, ExternalReference externalReference) {
        // True when any guest reference in any accommodation has a guest id reference whose type
        // and value equal the external reference's name and value and whose age parses to at least
        // two. Example: reference (SWID, X) with a guest of type SWID, value X and age "5" gives
        // true; age "1" gives false. Details and travel plan segment must be non-null, and
        // Integer.valueOf throws on a non-numeric age.
        boolean isTwoOrOlder = false;
        boolean hasSwid;

        for (Accommodation accommodation : roomCheckInDetails.travelPlanSegmentDetails.accommodation) {
            for (GuestReference reference : accommodation.guestReferences) {

                hasSwid = false;

                hasSwid = hasExternalReference(externalReference) && reference != null
                        && reference.guest != null && reference.guest.guestIdReferences != null
                        && !TextUtils.isEmpty(reference.guest.guestIdReferences.type) &&
                        !TextUtils.isEmpty(reference.guest.guestIdReferences.value)
                        && externalReference.referenceName.equals(reference.guest.guestIdReferences.type)
                        && externalReference.referenceValue.equals(reference.guest.guestIdReferences.value)
                        && Integer.valueOf(reference.age) >= 2;

                if (hasSwid && Integer.valueOf(reference.age) >= MIN_AGE_FOR_PINS) {
                    isTwoOrOlder = true;
                    break;
                }
            }
        }

        return isTwoOrOlder;
    }
    
    private static boolean hasExternalReference(ExternalReference externalReference) {
        // Both name and value must be non-empty; callers rely on this before calling equals on
        // them.
        return externalReference != null && !TextUtils.isEmpty(externalReference.referenceName)
                && !TextUtils.isEmpty(externalReference.referenceValue);
    }

    public static String getArrivalDate(RoomCheckInDetails roomCheckInDetails) {
        // Collects the start date of every accommodation, each needing a non-null period, and lets
        // DateTimeUtils format the earliest; with no accommodation an empty list is passed.
        List<Date> startDates = new ArrayList<>();
        if (hasAccommodation(roomCheckInDetails)) {
            for (Accommodation accommodation : roomCheckInDetails.travelPlanSegmentDetails.accommodation) {
                startDates.add(accommodation.period.startDate);
            }
        }

        return DateTimeUtils.getOlciFormattedEarliestDate(startDates);
    }

    public static String getArrivalTimeFromCheckInData(CheckInData checkInData) {
        String arrivalTime = null;


        // The DME marker bypasses parsing; any other value is converted from server format to
        // AM/PM, and a parse failure is logged and leaves the result null.
        if (DME.equals(checkInData.arrivalTime)) {
            arrivalTime = checkInData.arrivalTime;
        } else {
            try {
                arrivalTime = DateTimeUtils.convertFromServerToAmPmFormat(checkInData.arrivalTime);
            } catch (ParseException e) {
                DLog.e(e, "Can not parse date");
            }
        }

        return arrivalTime;
    }

    public static String getArrivalTime(RoomCheckInDetails roomCheckInDetails) {

        // Prefers the arrival time already stored in the pre-arrival departure info, then the
        // general info's standard check-in time, and gives null when neither is set; the value
        // keeps whatever format the details hold. roomCheckInDetails must be non-null.
        String departureTime = null;
        if (hasPreselectedArrivalTime(roomCheckInDetails)) {
            departureTime = roomCheckInDetails.preArrivalInfo.departureInfo.arrivalTime;
        } else if (hasDefaultArrivalTime(roomCheckInDetails)) {
            departureTime = roomCheckInDetails.generalInfo.standardCheckInTime;
        }

        return departureTime;
    }

    public final String getDefaultArrivalTime(RoomCheckInDetails roomCheckInDetails) {
        // Instance method because it uses the injected dateTimeUtils; any conversion failure is
        // logged and leaves the result null.
        String defaultArrivalTime = null;
        if (hasDefaultArrivalTime(roomCheckInDetails)) {
            try {
                defaultArrivalTime = dateTimeUtils.convertToAMPMFormat(roomCheckInDetails.generalInfo.standardCheckInTime);
            } catch (Exception e) {
                DLog.e("Can not parse date");
            }
        }

        return defaultArrivalTime;
    }

    public static boolean hasPreselectedArrivalTime(RoomCheckInDetails roomCheckInDetails) {
        // Checks the server-provided details; the Activity overload below reads the flag kept on
        // the Intent's CheckInData instead.
        return roomCheckInDetails.preArrivalInfo != null &&
                roomCheckInDetails.preArrivalInfo.departureInfo != null &&
                !TextUtils.isEmpty(roomCheckInDetails.preArrivalInfo.departureInfo.arrivalTime);
    }

    public static boolean hasPreselectedArrivalTime(Activity activity) {
        // getCheckInData may first store empty check-in data in the Intent, in which case the flag
        // reads as its default.
        CheckInData checkInData = getCheckInData(activity);
        return checkInData != null && checkInData.hasPreselectedArrivalTime;
    }

    private static boolean hasDefaultArrivalTime(RoomCheckInDetails roomCheckInDetails) {
        // Both this and hasPreselectedArrivalTime dereference roomCheckInDetails without a null
        // check.
        return roomCheckInDetails.generalInfo != null &&
                !TextUtils.isEmpty(roomCheckInDetails.generalInfo.standardCheckInTime);
    }

    public static boolean hasAccommodation(RoomCheckInDetails roomCheckInDetails) {
        return roomCheckInDetails != null && roomCheckInDetails.travelPlanSegmentDetails != null
                && !ListUtils.isEmpty(roomCheckInDetails.travelPlanSegmentDetails.accommodation);
    }

    public boolean isDmeAccommodation(RoomCheckInDetails roomCheckInDetails) {
        // True when at least one accommodation is flagged; null details or an empty list give
        // false.
        boolean isDmeAccommodation = false;

        if (hasAccommodation(roomCheckInDetails)) {
            for (Accommodation accommodation : roomCheckInDetails.travelPlanSegmentDetails.accommodation) {
                if (accommodation.dmeAccommodation) {
                    isDmeAccommodation = true;
                    break;
                }
            }
        }
        return isDmeAccommodation;
    }

    public static String getAddressFirstLine(Address address, Address profileAddress) {
        // The choice is per object: a non-null check-in address with a null first line yields ""
        // even when the profile address has one. Neither address present also yields "", never
        // null.
        String line1 = "";
        if (address != null) {
            line1 = Strings.nullToEmpty(address.getLine1());
        } else if (profileAddress != null) {
            line1 = Strings.nullToEmpty(profileAddress.getLine1());
        }
        return line1;
    }

    public static String getAddressSecondLine(Address address, Address profileAddress) {
        // Same precedence and empty-string rule as getAddressFirstLine.
        String line2 = "";
        if (address != null) {
            line2 = Strings.nullToEmpty(address.getLine2());
        } else if (profileAddress != null) {
            line2 = Strings.nullToEmpty(profileAddress.getLine2());
        }
        return line2;
    }

    public static String getAddressThirdLine(Context context, Address address, Address profileAddress) {
        // City, state and postal code all come from the same address and fill the format resource
        // in that order; missing parts become empty strings so the formatted line never shows
        // "null".
        String city = "";
        String state = "";
        String zipcode = "";
        if (address != null) {
            city = Strings.nullToEmpty(address.getCity());
            state = Strings.nullToEmpty(address.getStateOrProvince());
            zipcode = Strings.nullToEmpty(address.getPostalCode());
        } else if (profileAddress != null) {
            city = Strings.nullToEmpty(profileAddress.getCity());
            state = Strings.nullToEmpty(profileAddress.getStateOrProvince());
            zipcode = Strings.nullToEmpty(profileAddress.getPostalCode());
        }
        return String.format(context.getString(R.string.review_address_city_state_zipcode_format), city, state, zipcode);

    }

    public static Profile getProfileExtra(Activity activity) {
        return (Profile) activity.getIntent().getSerializableExtra("extra_profile");
    }

    public static String getFirstRequest(CheckInData checkInData) {
        // checkInData must be non-null; a request that was never chosen gives null.
        return checkInData.firstRequest == null ? null : checkInData.firstRequest.description;
    }

    public static String getSecondRequest(CheckInData checkInData) {
        return checkInData.secondRequest == null ? null : checkInData.secondRequest.description;
    }

    public static boolean isRoomReadyOverLocation(CheckInData checkInData) {
        // An unset room-ready option counts as not selected.
        if (checkInData.roomReadyOverLocation != null) {
            return checkInData.roomReadyOverLocation.selected;
        } else {
            return false;
        }
    }

    public static List<AccommodationProfile> getAccommodationProfiles(RoomCheckInDetails roomCheckInDetails) {
        // Reads only the first accommodation's profiles; call hasProfiles first, which checks that
        // the accommodation list is non-empty.
        return roomCheckInDetails.travelPlanSegmentDetails.accommodation.get(0).profiles;
    }

    public static boolean hasProfiles(RoomCheckInDetails roomCheckInDetails) {
        return hasAccommodation(roomCheckInDetails) && !
                ListUtils.isEmpty(roomCheckInDetails.travelPlanSegmentDetails.accommodation.get(0).profiles);
    }

    public static String getProfileEmail(Activity activity) {
        // Null when the Intent carries no profile extra.
        return hasProfileExtra(activity) ? getProfileExtra(activity).getEmail() : null;
    }

    public static boolean hasProfileExtra(Activity activity) {
        return getProfileExtra(activity) != null;
    }

    public static Address getBillingAddress(Activity activity) {
        // Prefers the address entered during check-in over the profile address; null when neither
        // extra is present.
        Address address;

        if (getAddressOlciData(activity) != null) {
            address = getAddressOlciData(activity);
        } else {
            address = getAddressProfileData(activity);
        }

        return address;
    }

    public static com.evtetec.wdpro.service.model.Card getCard(CardInformation cardInformation) {
        // Converts the profile-module card information into the service-layer Card;
        // cardInformation and its paymentMethod must be non-null because the payment method type
        // is read from it.
        com.evtetec.wdpro.service.model.Card.CardBuilder builder = new com.evtetec.wdpro.service.model.Card.CardBuilder();
        builder.setCardholderName(cardInformation.cardHolderName);
        builder.setBillingAddress(cardInformation.address);
        builder.setCvv2(cardInformation.cvv2);
        builder.setCardNumber(cardInformation.cardNumber);
        builder.setExpirationMonth(cardInformation.expirationMonth);
        builder.setExpirationYear(cardInformation.expirationYear);
        builder.setPaymentMethodType(cardInformation.paymentMethod.paymentMethodType);
        builder.setBrandName(cardInformation.brandName);
        return new com.evtetec.wdpro.service.model.Card(builder);
    }

    /**
     * Check if there is network connection
     *
     * @return True if there is network connection.
     */
    public final boolean hasNetworkConnection() {
        // False when no network change event has been received yet; reachabilityMonitor must have
        // been supplied to the constructor.
        return reachabilityMonitor.getLastNetworkChangedEvent() != null
                && reachabilityMonitor.getLastNetworkChangedEvent().hasConnection();
    }

    public static boolean isPaymentMethodIdValid(Card card) {
        // Treats null and zero alike as no id: 0 gives false, 42 gives true.
        return card != null && card.paymentMethodId != null && card.paymentMethodId != 0;
    }

    public static void setScanPanelVisible(Activity activity, boolean isVisible) {

        // Creates and stores empty check-in data if none exists, then sets the flag and puts the
        // object back under the same key so the next getCheckInData call sees the new value.
        CheckInData checkInData = getCheckInData(activity);

        checkInData.scanPanelVisible = isVisible;

        activity.getIntent().putExtra("extra_check_in_data", checkInData);
    }
}
