/*
 * Data holder for one accommodation, with nested holders for its package entitlement and dining
 * plans. It has no behavior, and every Optional field starts absent, so a new instance holds no
 * null Optional.
 */
package com.evtetec.wdpro.service.dto;

import com.google.common.base.Optional;

import java.util.Date;
import java.util.List;

public final class AccommodationDTO {
    public Optional<String> id = Optional.absent();
    public Optional<String> status = Optional.absent();
    public Optional<Date> arrivalDateTime = Optional.absent();
    public Optional<Date> departureDateTime = Optional.absent();
    public Optional<String> facility = Optional.absent();
    public Optional<RoomDTO> room = Optional.absent();
    public Optional<PartyMixDTO> partyMix = Optional.absent();
    public Optional<List<GuestDTO>> guests = Optional.absent();
    public Optional<PackageEntitlementDTO> packageEntitlement = Optional.absent();
    /**
     * Private with no accessor in this class, so only reflection-based code, such as a JSON
     * mapper, can fill or read it.
     */
    private Optional<Date> sortableDateTime = Optional.absent();
    private boolean hasUnassignedGuests;

    public static final class PackageEntitlementDTO {
        public Optional<String> name = Optional.absent();
        public Optional<List<DiningPlanDTO>> diningPlans = Optional.absent();
        private boolean roomOnly;
        private boolean specialReservation;
        private boolean wholesaler;
    }

    public static final class DiningPlanDTO {
        public Optional<String> name = Optional.absent();
    }
}
