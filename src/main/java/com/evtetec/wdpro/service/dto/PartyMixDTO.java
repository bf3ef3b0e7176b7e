/*
 * Data holder for a party's makeup: plural- and singular-named int counts for adults, children and
 * infants, optional junior and senior counts, and optional guest lists. Nothing here relates the
 * two sets of counts.
 */
package com.evtetec.wdpro.service.dto;

import com.google.common.base.Optional;

import java.util.List;

public final class PartyMixDTO {
    private int partySize;
    public int adults;
    public int children;
    public int infants;
    public int adult;
    public int child;
    public int infant;
    public Optional<Integer> junior = Optional.absent();
    public Optional<Integer> senior = Optional.absent();
    public Optional<List<GuestDTO>> guests = Optional.absent();
    public Optional<GuestDTO> primaryGuest = Optional.absent();
}
