/*
 * Callback contract that delivers the tapped party member's list item to the listener.
 */
package com.evtetec.wdpro.android.mdx.dine.select_party.interfaces;

import com.evtetec.wdpro.android.mdx.dine.select_party.model.PartyMemberListItem;

public interface PartyMemberClickListener {

	void onPartyMemberClicked(PartyMemberListItem memberListItem);

}
