package com.evtetec.wdpro.ticket_sales_ui.manager;

import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.ProfileGuestBody;
import com.evtetec.wdpro.service.model.UserIdentification;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;

/**
 * Profile calls whose fetches answer with a ResponseEvent holding either the result or the
 * exception; the implementation catches failures rather than throwing. For the combined fetch the
 * result is the PaymentAccountsResult, with profile and userIdentification carried as extra
 * fields. preload and noCache from CacheContextModifier are meant to be served by a proxy, not by
 * the implementation.
 */
public interface ProfileManager extends CacheContextModifier<ProfileManager> {

    /**
     * Fetch profile for a given SWID.
     *
     * @param swid String identifying a guest.
     */
    @UIEvent
    ProfileDataEvent fetchProfile(String swid);

    /**
     * Fetch profile, {@link UserIdentification} and {@link PaymentAccountsResult} for given SWID.
     *
     * @param swid String identifying a guest.
     */
    @UIEvent
    UserIdProfileAndPaymentEvent fetchUserIdentificationProfileAndPaymentAccounts(String swid);

    /**
     * Update user profile.
     *
     * @param swid String identifying a guest.
     * @param profileGuestBody The profile data to send.
     */
    @UIEvent
    void updateProfile(String swid, ProfileGuestBody profileGuestBody);

    /**
     * Response method for {@link ProfileManager#fetchProfile(String)}.
     */
    final class ProfileDataEvent extends ResponseEvent<Profile> {
        // let's keep this class empty
    }

    /**
     * Response event that bundles a {@link Profile} with its result.
     */
    abstract class ProfileBundledEvent<T> extends ResponseEvent<T> {

        /** Holds the {@link Profile} to be bundled into other events. */
        public Profile profile;
    }

    /**
     * Response event that bundles a {@link Profile} and a {@link UserIdentification} with its result.
     */
    abstract class ProfileUserIdBundledEvent<T> extends ProfileBundledEvent<T> {

        /** Holds the {@link UserIdentification} to be bundled into other events. */
        public UserIdentification userIdentification;

    }

    /**
     * Response method for
     * {@link ProfileManager#fetchUserIdentificationProfileAndPaymentAccounts(String)}
     */
    final class UserIdProfileAndPaymentEvent extends ProfileUserIdBundledEvent<PaymentAccountsResult> {
        // let's keep this class empty
    }


}
