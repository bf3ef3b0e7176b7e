package com.evtetec.wdpro.dine.listener;

import com.evtetec.wdpro.dine.model.PartyMemberListItem;

/**
 * One callback serves both add and switch-side taps, and the item tells them apart.
 */
public interface PartyMemberClickListener {
    /**
     * Triggered when clicking on a party member add "+" or to switch side.
     */
    public void onPartyMemberClicked(PartyMemberListItem item);

}
