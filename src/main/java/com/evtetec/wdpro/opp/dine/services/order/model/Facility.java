/*
 * Describes a facility: id, name, two location strings, vendor id, whether a meal period is
 * active, an optional FacilityMenu and a Stand. Instances come only from the nested Builder, whose
 * public fields are set directly and then copied by build. build calls the ten-argument
 * constructor when a menu is set and the nine-argument one otherwise, which passes null for the
 * menu, so both paths store the same values.
 */
package com.evtetec.wdpro.opp.dine.services.order.model;

import com.cynetor.vnfmdata.data.Stand;

import java.io.Serializable;

/**
 * Model object representing a facility, backed by a stand.
 *
 */
public final class Facility implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String id;
    public final String name;
    public final String locationLandArea;
    public final String locationParkResort;
    public final String vendorId;
    public final boolean hasActiveMealPeriod;
    public final FacilityMenu facilityMenu;
    public final Stand vnStand;

    /**
     * Private with no getters in this class, so only code inside Facility can read them.
     */
    private final String message;
    private final String imageUrl;

    private Facility(String id,
                     String name,
                     String locationLandArea,
                     String locationParkResort,
                     String message,
                     String imageUrl,
                     String vendorId,
                     boolean hasActiveMealPeriod,
                     Stand vnStand) {
        // Delegates with a null menu, leaving facilityMenu null.
        this(id, name, locationLandArea, locationParkResort, message, imageUrl, vendorId, hasActiveMealPeriod,
                null, vnStand);
    }

    private Facility(String id,
                     String name,
                     String locationLandArea,
                     String locationParkResort,
                     String message,
                     String imageUrl,
                     String vendorId,
                     boolean hasActiveMealPeriod,
                     FacilityMenu facilityMenu,
                     Stand vnStand) {
        this.id = id;
        this.name = name;
        this.locationLandArea = locationLandArea;
        this.locationParkResort = locationParkResort;
        this.message = message;
        this.imageUrl = imageUrl;
        this.vendorId = vendorId;
        this.hasActiveMealPeriod = hasActiveMealPeriod;
        this.facilityMenu = facilityMenu;
        this.vnStand = vnStand;
    }

    /**
     * Facility builder.
     */
    public static final class Builder {

        /**
         * Fields start at Java defaults (null and false), since the constructor sets nothing.
         */
        public String id;
        public String name;
        /**
         * Named locationLand here but stored as the facility's locationLandArea.
         */
        public String locationLand;
        public String locationParkResort;
        public String vendorId;
        public boolean hasActiveMealPeriod;
        public FacilityMenu facilityMenu;
        public Stand vnStand;
        public String imageUrl;

        private String message;

        public Builder() {
        }

        public Facility build() {
            // For a null menu either branch would give the same result, since the shorter
            // constructor itself passes null for the menu.
            return facilityMenu == null
                    ? new Facility(
                    this.id,
                    this.name,
                    this.locationLand,
                    this.locationParkResort,
                    this.message,
                    this.imageUrl,
                    this.vendorId,
                    this.hasActiveMealPeriod,
                    this.vnStand)
                    : new Facility(
                    this.id,
                    this.name,
                    this.locationLand,
                    this.locationParkResort,
                    this.message,
                    this.imageUrl,
                    this.vendorId,
                    this.hasActiveMealPeriod,
                    this.facilityMenu,
                    vnStand);
        }
    }
}
