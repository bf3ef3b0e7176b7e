package com.evtetec.wdpro.ref_unify_messaging;

import com.evtetec.wdpro.ref_unify_messaging.deeplink.ui.DeepLinkDispatcherActivity;

/**
 * Injects the Android components of the messaging module that the system creates itself.
 */
public interface RefUnifyMessagingComponent {

    void inject(GcmIntentService gcmIntentService);

    void inject(DeepLinkDispatcherActivity deepLinkDispatcherActivity);
}
