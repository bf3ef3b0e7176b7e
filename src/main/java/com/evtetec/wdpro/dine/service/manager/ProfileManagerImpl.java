/*
 * Fetches guest profile data through UserApiClient and payment accounts through PaymentApiClient,
 * and returns each outcome on a response event. Both public fetch methods go through getProfile,
 * which rejects a profile lacking a non-empty first and last name, so such a profile is reported
 * as a failure rather than a result. The combined fetch requests the profile, then payment
 * accounts, then user ids. It fills the event only after all three succeed; otherwise the
 * exception is logged and set on the event.
 */
package com.evtetec.wdpro.dine.service.manager;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.UserIdentification;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.google.common.base.Strings;

import java.io.IOException;

import javax.inject.Inject;

/**
 *
 * Implementation of ProfileManager
 *
 */
public final class ProfileManagerImpl implements ProfileManager {
    private static final String EMAIL_ADDRESS_ALREADY_REGISTERED = "EMAIL_ADDRESS_ALREADY_REGISTERED";

    private final UserApiClient userApiClient;

    private final PaymentApiClient paymentApiClient;

    @Inject
    public ProfileManagerImpl(UserApiClient userApiClient, PaymentApiClient paymentApiClient) {
        this.userApiClient = userApiClient;
        this.paymentApiClient = paymentApiClient;
    }

    @Override
    public ProfileDataEvent fetchProfile(String marriedSwid) {
        ProfileDataEvent profileDataEvent = new ProfileDataEvent();
        try {
            Profile profile = getProfile(marriedSwid);
            profileDataEvent.setResult(profile);
        } catch (Exception e) {
            DLog.e(e, "Error getting profile");
            profileDataEvent.setException(e);
        }
        return profileDataEvent;
    }

    /**
     * Throws IllegalStateException for a nameless profile, and the callers' catch blocks turn it
     * into an event failure.
     */
    private Profile getProfile(String marriedSwid) throws IOException {
        Profile profile = userApiClient.getProfile(marriedSwid);
        PersonName name = profile.getName();
        // Example: first name "Ana" with the last name absent, or present but empty, makes hasName
        // false; a null name object does the same.
        boolean hasName = name != null
                && name.getFirstName().isPresent() && !Strings.isNullOrEmpty(name.getFirstName().get())
                && name.getLastName().isPresent() && !Strings.isNullOrEmpty(name.getLastName().get());
        if (!hasName) {
            throw new IllegalStateException("Profile should have a name.");
        }

        return profile;
    }

    @Override
    public UserIdProfileAndPaymentEvent fetchUserIdentificationProfileAndPaymentAccounts(String swid) {
        UserIdProfileAndPaymentEvent userIdProfileAndPaymentEvent = new UserIdProfileAndPaymentEvent();
        try {
            // The name check runs first, so a nameless profile stops the method before any payment
            // or user-id request is made.
            Profile profile = getProfile(swid);

            PaymentAccountsResult paymentAccountsResult = paymentApiClient.getPaymentAccounts(swid, null);

            UserIdentification userIdentification = userApiClient.getUserIds(swid);

            // Both extra fields are set only after every request has returned, so a failed event
            // holds neither of them.
            userIdProfileAndPaymentEvent.profile = profile;
            userIdProfileAndPaymentEvent.userIdentification = userIdentification;

            userIdProfileAndPaymentEvent.setResult(paymentAccountsResult);
        } catch (Exception e) {
            DLog.e(e, "Error getting profile, useridentification and payment accounts");
            userIdProfileAndPaymentEvent.setException(e);
        }
        return userIdProfileAndPaymentEvent;
    }

    @Override
    public ProfileManager preload() {
        // Calling preload or noCache directly on this class always throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Should be handled by proxy");
    }

    @Override
    public ProfileManager noCache() {
        throw new UnsupportedOperationException("Should be handled by proxy");
    }
}
