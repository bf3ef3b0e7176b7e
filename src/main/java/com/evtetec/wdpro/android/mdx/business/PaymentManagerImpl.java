/*
 * Runs the charge-account calls through MdxPaymentApiClientImpl. The two lookups parse the guest's
 * payment accounts and report only the charge account id. The PIN calls build a JSON body and send
 * it with the client's request builder, counting success by one expected status code. IOExceptions
 * are logged and stored on the event. The null checks run inside the try, but they throw
 * NullPointerException, which is not caught.
 */
package com.evtetec.wdpro.android.mdx.business;

import android.text.TextUtils;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Preconditions;

import java.io.IOException;

import javax.inject.Inject;

import org.json.JSONObject;

public final class PaymentManagerImpl implements PaymentManager {
    private final MdxPaymentApiClientImpl paymentApiClient;

    @Inject
    public PaymentManagerImpl(MdxPaymentApiClientImpl paymentApiClient) {
        this.paymentApiClient = paymentApiClient;
    }

    @Override
    public PaymentChargeAccountIdEvent getUserChargeAccountId(String swid) {
        final PaymentChargeAccountIdEvent event = new PaymentChargeAccountIdEvent();
        try {
            Preconditions.checkNotNull(swid);
            final PaymentMethodCardParser.PaymentAccounts paymentAccounts = paymentApiClient
                    .getPaymentAccounts("id;swid=", swid);
            // A null parse result becomes "", and success is still true, so an empty id must be
            // checked by the caller. The parse result is null when there is no payment account or
            // the card parsing gave up.
            event.chargeAccountId = paymentAccounts != null ? paymentAccounts.chargeAccountId : "";
            event.success = true;
        } catch (IOException ioe) {
            DLog.e(ioe, "Exception while trying to get user's charge account id.");
            event.setException(ioe);
        }
        return event;
    }

    @Override
    public PaymentChargeAccountIdEvent getGuestChargeAccountId(String guid) {
        final PaymentChargeAccountIdEvent event = new PaymentChargeAccountIdEvent();
        try {
            Preconditions.checkNotNull(guid);
            final PaymentMethodCardParser.PaymentAccounts paymentAccounts = paymentApiClient
                    .getPaymentAccounts("id;guid=", guid);
            // Same handling as the user lookup above; only the key prefix and the value passed
            // differ.
            event.chargeAccountId = paymentAccounts != null ? paymentAccounts.chargeAccountId : "";
            event.success = true;
        } catch (IOException ioe) {
            DLog.e(ioe, "Exception while trying to get guest's charge account id.");
            event.setException(ioe);
        }
        return event;
    }

    @Override
    public UpdatePINEvent updatePin(String chargeAccountId, String pin) {
        final UpdatePINEvent event = new UpdatePINEvent();
        try {
            Preconditions.checkNotNull(chargeAccountId);
            Preconditions.checkNotNull(pin);
            JSONObject body = MdxPaymentApiClientImpl.createJsonObjectForPin(chargeAccountId, pin);
            // Success means the service answered 204. Any other status sets success to false
            // without storing an exception.
            event.success = paymentApiClient.client.put(paymentApiClient.profileEnvironment.getAssemblyServiceUrl(),
                    JSONObject.class).withGuestAuthentication().appendPath("charge-account-pin")
                    .withBody(body.toString()).setJsonContentType().acceptsJson()
                    .execute().statusCode == 204;
        } catch (IOException ioe) {
            DLog.e(ioe, "Exception while trying to update pin.");
            event.setException(ioe);
        }
        return event;
    }

    @Override
    public UpdatePINEvent createChargeAccountIdWithPin(final Friend user, String pin) {
        final UpdatePINEvent event = new UpdatePINEvent();
        try {
            Preconditions.checkNotNull(user);
            Preconditions.checkNotNull(pin);
            String referenceType, referenceValue;
            // SWID is preferred, and the GUID is used only when the SWID is null or empty. For
            // example, a friend with SWID "" and GUID "g1" is sent with reference type GUID and
            // value "g1".
            if (TextUtils.isEmpty(user.getSwid())) {
                referenceType = GUID_REFENCE;
                referenceValue = user.getGuid();
            } else {
                referenceType = SWID_REFERENCE;
                referenceValue = user.getSwid();
            }
            JSONObject body = paymentApiClient.createJsonObjectForPinWithWithNewChargeAccountRequest(user.getFirstName(),
                    user.getLastName(), referenceType, referenceValue, pin);
            // Creating the account and PIN counts as successful only when the service answers 201;
            // any other status gives false with no exception.
            event.success = paymentApiClient.client.post(paymentApiClient.profileEnvironment.getAssemblyServiceUrl(),
                    JSONObject.class).withGuestAuthentication().appendPath("charge-accounts")
                    .withBody(body.toString()).setJsonContentType().acceptsJson()
                    .execute().statusCode == 201;
        } catch (IOException ioe) {
            DLog.e(ioe, "Exception while trying to create charge account and set pin.");
            event.setException(ioe);
        }
        return event;
    }
}
