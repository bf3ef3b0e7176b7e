/*
 * Declares the singleton-scoped entry points through which callers reach the shared reservations
 * linking session, the reservations and friend managers, the party member list adapter and the
 * Time instance.
 */
package com.evtetec.wdpro.reservations_linking_ui.di;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.reservations_linking_ui.ReservationsLinkingSession;
import com.evtetec.wdpro.reservations_linking_ui.adapters.PartyMemberListAdapter;
import com.evtetec.wdpro.reservations_linking_ui.manager.FriendManager;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManager;

import javax.inject.Singleton;

@Singleton
public interface ReservationsLinkingComponent {

    ReservationsLinkingSession getReservationsLinkingSession();

    ReservationsManager getReservationsManager();

    PartyMemberListAdapter getPartyMemberListAdapter();

    FriendManager getFriendManager();

    Time getTime();
}
