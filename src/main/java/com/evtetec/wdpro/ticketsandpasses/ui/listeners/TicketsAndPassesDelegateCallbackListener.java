/*
 * Declares the callbacks for an entitlement transfer click, a delete confirmation, an annual pass
 * upgrade and a pass renewal, plus an isOfflineCopy query that returns a boolean.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.listeners;

import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;

public interface TicketsAndPassesDelegateCallbackListener {

	void onTicketsAndPassesTransferClick(Entitlement mEntitlement);

	void onDeleteConfirmationListener(Entitlement entitlementUUID);

	void onAPUpgradeListener();
	
	void onPassRenewalListener();

	boolean isOfflineCopy();

}
