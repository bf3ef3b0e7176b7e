/*
 * Declares profile fetches whose events carry either results or exceptions. The bundled event
 * classes stack extra payloads: ProfileBundledEvent adds the profile, ProfileUserIdBundledEvent
 * adds the user identification, and UserIdProfileAndPaymentEvent uses payment accounts as its
 * result.
 */
package com.evtetec.wdpro.dine.ui.commons.service.manager;

import com.evtetec.wdpro.dine.ui.commons.ResponseEvent;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.UserIdentification;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;

public interface ProfileManager extends CacheContextModifier<ProfileManager> {

    final class ProfileDataEvent extends ResponseEvent<Profile> { }

    @UIEvent
    ProfileDataEvent fetchProfile(String swid);

    abstract class ProfileBundledEvent<T> extends ResponseEvent<T> {
        public Profile profile;
    }

    abstract class ProfileUserIdBundledEvent<T> extends ProfileBundledEvent<T> {
        /**
         * This field is package-private, so only code in this package, such as the implementation,
         * can set or read it.
         */
        UserIdentification userIdentification;
    }

    final class UserIdProfileAndPaymentEvent extends ProfileUserIdBundledEvent<PaymentAccountsResult> { }

    @UIEvent
    UserIdProfileAndPaymentEvent fetchUserIdentificationProfileAndPaymentAccounts(String swid);
}
