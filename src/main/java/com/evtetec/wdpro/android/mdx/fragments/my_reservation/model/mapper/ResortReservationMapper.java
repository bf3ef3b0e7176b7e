/*
 * Holds a ResortGuestsMapper and a PartyMixMapper as fields; defines no methods.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.mapper;

public final class ResortReservationMapper {

    private ResortGuestsMapper resortGuestsMapper = new ResortGuestsMapper();
    private PartyMixMapper partyMixMapper = new PartyMixMapper();
}
