package com.evtetec.wdpro.profile_ui.notification.domain.interactor;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.notification.domain.model.SubscriptionListsEvent;

/**
 * Fetches the signed-in user's subscription lists that carry a tag.
 */
public interface FetchNotificationPreferencesByTagInteractor {

    @UIEvent
    SubscriptionListsEvent execute(String umsTag);
}
