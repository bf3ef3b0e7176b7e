/*
 * Declares what the linking object graph offers: member injection into the linking activity and
 * into the base fragment, plus direct access to the link manager.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.di;

import com.evtetec.wdpro.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingBaseFragment;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.LinkManager;

public interface EntitlementLinkingComponent {

    void inject(EntitlementLinkingActivity activity);

    void inject(EntitlementLinkingBaseFragment fragment);

    LinkManager getTicketsAndPassesLinkManager();

}
