/*
 * Implements the profile fetches by calling the user and payment API clients synchronously and
 * packing the outcome into response events. Both public methods go through getProfile, which
 * rejects any profile that lacks a non-empty first and last name. Any exception is logged and
 * stored as the event's exception rather than thrown, so callers check the returned event instead
 * of catching.
 */
package com.evtetec.wdpro.dine.ui.commons.service.manager;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.UserIdentification;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.google.common.base.Strings;

import java.io.IOException;

public final class ProfileManagerImpl implements ProfileManager {

    private static final String EMAIL_ADDRESS_ALREADY_REGISTERED = "EMAIL_ADDRESS_ALREADY_REGISTERED";

    private final UserApiClient userApiClient;
    private final PaymentApiClient paymentApiClient;

    public ProfileManagerImpl(UserApiClient userApiClientArgument,
                              PaymentApiClient paymentApiClientArgument) {
        this.userApiClient = userApiClientArgument;
        this.paymentApiClient = paymentApiClientArgument;
    }

    @Override
    public ProfileDataEvent fetchProfile(String swid) {
        ProfileDataEvent profileDataEvent = new ProfileDataEvent();
        try {
            Profile profile = getProfile(swid);
            profileDataEvent.setResult(profile);
        } catch (Exception e) {
            DLog.e(e, "Error getting profile");
            profileDataEvent.setException(e);
        }
        return profileDataEvent;
    }

    /**
     * Throws IllegalStateException when the name is null or when either part is absent or empty; a
     * first name of "" fails even if the last name is set. An IOException from the client passes
     * up to the calling method's catch block.
     */
    private Profile getProfile(String swid) throws IOException {
        Profile profile = userApiClient.getProfile(swid);
        PersonName name = profile.getName();
        if (!(name != null && name.getFirstName().isPresent() && !Strings.isNullOrEmpty(name.getFirstName().get())
                && name.getLastName().isPresent() && !Strings.isNullOrEmpty(name.getLastName().get()))) {
            throw new IllegalStateException("Profile should have a name.");
        }
        return profile;
    }

    @Override
    public UserIdProfileAndPaymentEvent fetchUserIdentificationProfileAndPaymentAccounts(String swid) {
        UserIdProfileAndPaymentEvent profileAndPaymentEvent = new UserIdProfileAndPaymentEvent();
        try {
            Profile profile = getProfile(swid);
            // The three calls run in order, and the event fields are filled only after all of them
            // succeed, so any failure leaves profile and userIdentification null on the returned
            // event.
            PaymentAccountsResult paymentAccountsResult = paymentApiClient.getPaymentAccounts(swid, null);
            UserIdentification userIdentification = userApiClient.getUserIds(swid);
            profileAndPaymentEvent.profile = profile;
            profileAndPaymentEvent.userIdentification = userIdentification;
            profileAndPaymentEvent.setResult(paymentAccountsResult);
        } catch (Exception e) {
            DLog.e(e, "Error getting profile, useridentification and payment accounts");
            profileAndPaymentEvent.setException(e);
        }
        return profileAndPaymentEvent;
    }

    @Override
    public ProfileManager preload() {
        // This class does not support the cache context methods; any call to them throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Should be handled by proxy");
    }

    @Override
    public ProfileManager noCache() {
        throw new UnsupportedOperationException("Should be handled by proxy");
    }

}
