/*
 * Contract for turning off one subscription list. The outcome comes back as a
 * SubscriptionActionEvent instead of a thrown exception.
 */
package com.evtetec.wdpro.profile_ui.notification.domain.interactor;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.notification.domain.model.SubscriptionActionEvent;
import com.evtetec.wdpro.ref_unify_messaging.model.SubscriptionList;

/**
 * Disables a subscription list for the signed-in user.
 */
public interface DisableSubscriptionListInteractor {

    /**
     * The shown implementation catches every Exception and stores it in the returned event.
     */
    @UIEvent
    SubscriptionActionEvent execute(SubscriptionList subscriptionList);
}
