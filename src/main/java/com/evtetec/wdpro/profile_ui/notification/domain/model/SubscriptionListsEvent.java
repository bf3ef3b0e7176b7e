package com.evtetec.wdpro.profile_ui.notification.domain.model;

import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;
import com.evtetec.wdpro.ref_unify_messaging.model.SubscriptionList;

import java.util.Collection;

/**
 * The subscription lists fetched for a tag.
 */
public final class SubscriptionListsEvent extends ResponseEvent<Collection<SubscriptionList>> {
}
