/*
 * Talks to the guest payment and charge-account parts of the assembly service through the injected
 * OAuth client. getPaymentAccounts fetches the payment accounts of a guest named by swid or guid,
 * uncached, and passes the JSON to PaymentMethodCardParser. The two JSON builders produce request
 * bodies for PIN operations: one pairs a PIN with an existing charge account id, and the other
 * wraps a PIN in a new guest charge account request that starts now, stamped in EST. Both builders
 * return null when JSON building fails.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.service.util.URLUtils;
import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.business.AddressValidationApiClient;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public final class MdxPaymentApiClientImpl {

    private static final String PATH_GUEST = "guest";

    private static final String PATH_PAYMENT_ACCOUNTS = "payment-accounts";
    /**
     * idTag is expected to be one of these prefixes. They are joined with the encoded id into a
     * single path segment.
     */
    private static final String PARAMETER_SWID = "id;swid=";
    private static final String PARAMETER_GUID = "id;guid=";
    private static final String HEADER_CACHE_CONTROL = "Cache-Control";
    /**
     * Sent with the payment-accounts request so an intermediate cache does not answer it with an
     * older copy.
     */
    private static final String VALUE_NO_CACHE = "no-cache, max-age=0";

    private PaymentMethodCardParser parser;

    private final CommonsEnvironment commonsEnvironment;

    private AddressValidationApiClient addressValidationApiClient;

    final ProfileEnvironment profileEnvironment;

    OAuthApiClient client;

    @Inject
    public MdxPaymentApiClientImpl(OAuthApiClient client, AddressValidationApiClient addressValidationApiClient,
                                   CommonsEnvironment commonsEnvironment, ProfileEnvironment profileEnvironment) {
        this.client = client;
        this.parser = new PaymentMethodCardParser();
        this.addressValidationApiClient = addressValidationApiClient;
        this.commonsEnvironment = commonsEnvironment;
        this.profileEnvironment = profileEnvironment;
    }

    /**
     * The request path is guest/{idTag}{encoded id}/payment-accounts, with the Cache-Control
     * header above. With idTag PARAMETER_SWID the segment reads id;swid= followed by the encoded
     * id.
     */
    PaymentMethodCardParser.PaymentAccounts getPaymentAccounts(String idTag, String id) throws IOException {
        Preconditions.checkNotNull(idTag);
        Preconditions.checkNotNull(id);
        JSONObject whole = client
                .get(profileEnvironment.getAssemblyServiceUrl(), JSONObject.class).withGuestAuthentication()
                .appendPath(PATH_GUEST).appendEncodedPath(idTag + URLUtils.urlEncode(id))
                .appendEncodedPath(PATH_PAYMENT_ACCOUNTS).withHeader(HEADER_CACHE_CONTROL, VALUE_NO_CACHE)
                .setJsonContentType().acceptsJson().withResponseDecoder(new Decoder.JSONObjectDecoder()).execute()
                .payload;
        // The parser receives whatever JSON object the decoder produced.
        return PaymentMethodCardParser.parsePaymentAccounts(whole);
    }

    private static final String TAG_ACTIVE = "active";
    private static final String TAG_CHARGE_ACCOUNT_COMMON_REQUEST = "chargeAccountCommonRequest";
    private static final String TAG_CHARGE_ACCOUNT_TYPE = "chargeAccountType";
    private static final String TAG_DESCRIPTION = "description";
    private static final String TAG_EXTERNAL_REFERENCE = "externalReference";
    private static final String TAG_FIRST_NAME = "firstName";
    private static final String TAG_GUEST_INFO_TO = "guestInfoTO";
    private static final String TAG_LAST_NAME = "lastName";
    private static final String TAG_PERIOD = "period";
    private static final String TAG_REFERENCE_NAME = "referenceName";
    private static final String TAG_REFERENCE_VALUE = "referenceValue";
    private static final String TAG_ROOT_CHARGE_ACCOUNT_REQUEST = "rootChargeAccountRequest";
    private static final String TAG_START_DATE = "startDate";
    private static final String TAG_PIN_NUMBER = "pinNumber";
    private static final String TAG_CHARGE_ACCOUNT_ID = "chargeAccountId";
    private static final String PATH_CHARGE_ACCOUNT_PIN = "charge-account-pin";
    private static final String PATH_CHARGE_ACCOUNTS = "charge-accounts";

    private static final String GUEST_CHARGE_ACCOUNT = "GUEST_ACCOUNT";
    private static final String DESCRIPTION_FROM_BOOKING = "From Booking";
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
    private static final String EST_TIME_ZONE = "EST";

    /**
     * Builds {chargeAccountId, pinNumber}; callers must handle a null return, which signals a
     * JSONException.
     */
    static JSONObject createJsonObjectForPin(String accountId, String pinNumber) {
        JSONObject whole = null;
        try {
            whole = new JSONObject();
            whole.put(TAG_CHARGE_ACCOUNT_ID, accountId);
            whole.put(TAG_PIN_NUMBER, pinNumber);
        } catch (JSONException e) {
            DLog.e("Issue generating JSON for pin reset");
            whole = null;
        }
        return whole;
    }

    /**
     * Builds {chargeAccountType: GUEST_ACCOUNT, rootChargeAccountRequest:
     * {chargeAccountCommonRequest: {guestInfoTO: [{firstName, lastName, externalReference:
     * [{referenceName, referenceValue}]}], description: "From Booking", active: true, pinNumber,
     * period: {startDate}}}}. The reference number is stored as referenceValue. The method returns
     * null if any put throws.
     */
    JSONObject createJsonObjectForPinWithWithNewChargeAccountRequest(String firstName, String lastName,
            String referenceName, String referenceNumber, String pinNumber) {
        JSONObject whole = null;
        try {
            JSONArray externalRef = new JSONArray();
            JSONObject extRefObject = new JSONObject();
            extRefObject.put(TAG_REFERENCE_NAME, referenceName);
            extRefObject.put(TAG_REFERENCE_VALUE, referenceNumber);
            externalRef.put(extRefObject);

            JSONObject guest = new JSONObject();
            guest.put(TAG_FIRST_NAME, firstName);
            guest.put(TAG_LAST_NAME, lastName);
            guest.put(TAG_EXTERNAL_REFERENCE, externalRef);

            JSONArray guestInfo = new JSONArray();
            guestInfo.put(guest);

            JSONObject chargeAccountCommon = new JSONObject();
            chargeAccountCommon.put(TAG_GUEST_INFO_TO, guestInfo);
            chargeAccountCommon.put(TAG_DESCRIPTION, DESCRIPTION_FROM_BOOKING);
            chargeAccountCommon.put(TAG_ACTIVE, true);
            chargeAccountCommon.put(TAG_PIN_NUMBER, pinNumber);

            // writes the zone offset as +hh:mm instead of +hhmm
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US) {
                // The anonymous subclass inherits Serializable from SimpleDateFormat, so it
                // declares its own serialVersionUID.
                private static final long serialVersionUID = 1L;

                @Override
                public StringBuffer format(final Date date, final StringBuffer toAppendTo,
                        final FieldPosition fieldPos) {
                    StringBuffer modifiedTime = super.format(date, toAppendTo, fieldPos);
                    // The colon is inserted two characters before the end, so "10:00:00-0500"
                    // becomes "10:00:00-05:00".
                    return modifiedTime.insert(modifiedTime.length() - 2, ':');
                }
            };

            // Java's "EST" zone id is a fixed offset of -05:00 with no daylight saving, so the
            // offset always prints as -05:00.
            dateFormat.setTimeZone(TimeZone.getTimeZone(EST_TIME_ZONE));

            // The start date is the moment the body is built.
            String startDate = dateFormat.format(new Date());
            JSONObject period = new JSONObject();
            period.put(TAG_START_DATE, startDate);
            chargeAccountCommon.put(TAG_PERIOD, period);

            JSONObject rootChargeAccount = new JSONObject();
            rootChargeAccount.put(TAG_CHARGE_ACCOUNT_COMMON_REQUEST, chargeAccountCommon);

            whole = new JSONObject();
            whole.put(TAG_CHARGE_ACCOUNT_TYPE, GUEST_CHARGE_ACCOUNT);
            whole.put(TAG_ROOT_CHARGE_ACCOUNT_REQUEST, rootChargeAccount);

        } catch (JSONException e) {
            DLog.e(e, "Error generating JSON");
            whole = null;
        }

        return whole;
    }
}
