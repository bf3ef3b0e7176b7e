/*
 * Declares the charge-account calls, each returning a response event. It also defines the two
 * reference-type names used when a charge account is created for a guest, depending on whether the
 * guest has a SWID or only a GUID.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

public interface PaymentManager {

    public static final String SWID_REFERENCE = "SWID";
    public static final String GUID_REFENCE = "GUID";

    @UIEvent
    public PaymentChargeAccountIdEvent getUserChargeAccountId(final String swid);

    @UIEvent
    public PaymentChargeAccountIdEvent getGuestChargeAccountId(final String guid);

    @UIEvent
    public UpdatePINEvent updatePin(String chargeAccountId, String pin);

    @UIEvent
    public UpdatePINEvent createChargeAccountIdWithPin(Friend user, String pin);

    final class PaymentChargeAccountIdEvent extends ResponseEvent<String> {
        /**
         * The id comes back in this field, not through the event's result. The implementation sets
         * it to "" when no payment account was parsed.
         */
        public String chargeAccountId;
    }

    final class UpdatePINEvent extends ResponseEvent<Boolean> {
    }
}
