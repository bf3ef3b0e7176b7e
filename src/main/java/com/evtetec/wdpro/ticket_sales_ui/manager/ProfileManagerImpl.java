/*
 * Fetches and updates guest profiles for the ProfileManager contract, using the user and payment
 * API clients passed to the constructor. Neither fetch method throws. Each builds a response
 * event, fills it with the result or records the caught exception on it, and returns it. Every
 * profile read goes through getProfile, which turns a profile without a proper name into an error.
 * Profile updates only log their failures. The two cache methods are not implemented here and
 * throw.
 */
package com.evtetec.wdpro.ticket_sales_ui.manager;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.ProfileGuestBody;
import com.evtetec.wdpro.service.model.UserIdentification;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.evtetec.wdpro.ticket_sales_lib.business.SettablePersonName;

import java.io.IOException;

public final class ProfileManagerImpl implements ProfileManager {
    private final UserApiClient userApiClient;
    private final PaymentApiClient paymentApiClient;

    public ProfileManagerImpl(UserApiClient userApiClient, PaymentApiClient paymentApiClient) {
        this.userApiClient = userApiClient;
        this.paymentApiClient = paymentApiClient;
    }

    @Override
    public ProfileManager.ProfileDataEvent fetchProfile(String swid) {

        ProfileManager.ProfileDataEvent event = new ProfileManager.ProfileDataEvent();
        try {
            Profile profile = getProfile(swid);

                event.setResult(profile);

        } catch (Exception e) {
            DLog.e(e, "Error getting profile");
            event.setException(e);
        }

        return event;
    }

    private Profile getProfile(String swid) throws IOException {
        Profile profile = userApiClient.getProfile(swid);

        // A profile whose name fails the proper-name check becomes an IllegalStateException. The
        // fetch methods catch it and record it on their event like any network failure.
        if (!SettablePersonName.isProperName(profile.getName())) {
            throw new IllegalStateException("Profile should have a name.");
        }
        return profile;
    }

    @Override
    public ProfileManager.UserIdProfileAndPaymentEvent fetchUserIdentificationProfileAndPaymentAccounts(
            String swid) {

        ProfileManager.UserIdProfileAndPaymentEvent event = new UserIdProfileAndPaymentEvent();
        try {
            Profile profile = getProfile(swid);
            // The three calls run in order, and any failure skips the rest. The event fields are
            // assigned only after all three succeed, so the event holds either the profile, user
            // IDs and payment accounts together, or only the exception.
            PaymentAccountsResult paymentAccountsResult = paymentApiClient.getPaymentAccounts(swid, null);

                UserIdentification userIdentification = userApiClient.getUserIds(swid);

                event.profile = profile;
                event.userIdentification = userIdentification;
                event.setResult(paymentAccountsResult);

        } catch (Exception e) {
            DLog.e(e, "Error getting profile, useridentification and payment accounts");
            event.setException(e);
        }

        return event;
    }

    @Override
    public void updateProfile(String swid, ProfileGuestBody profileGuestBody) {
        try {
            userApiClient.updateProfile(swid, profileGuestBody);
        } catch (Exception e) {
            // The failure is logged as a warning and swallowed, so the caller gets no signal
            // whether the update worked.
            DLog.w(e, "Error updating profile");
            // No problem for us if this request fails
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ProfileManager preload() {
        // Both cache methods throw UnsupportedOperationException, so callers must not invoke them
        // on this object directly.
        throw new UnsupportedOperationException("Should be handled by proxy");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public ProfileManager noCache() {
        throw new UnsupportedOperationException("Should be handled by proxy");
    }
}
