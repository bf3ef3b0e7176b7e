package com.evtetec.wdpro.profile_ui.notification.domain.model;

import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;
import com.evtetec.wdpro.ref_unify_messaging.model.SubscriptionList;

/**
 * Result of enabling or disabling a subscription list. The payload is the list in the state it is
 * now in, also on failure, so the row can leave its loading state.
 */
public final class SubscriptionActionEvent extends ResponseEvent<SubscriptionList> {
}
