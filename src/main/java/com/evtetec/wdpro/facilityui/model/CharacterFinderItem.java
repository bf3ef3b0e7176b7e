/*
 * Adapts a Character to FinderItem. Name, description, images and id come from the character.
 * Location-related values come from the first entry of the appearances list, and the park name and
 * id come from the property wrapper. The remaining ancestor values are fixed empty strings or
 * nulls, and the item reports no FastPass and no facets.
 */
package com.evtetec.wdpro.facilityui.model;

import com.evtetec.wdpro.facility.model.Appearance;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.util.PropertyWrapper;
import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.List;

public final class CharacterFinderItem implements FinderItem {

    private static final long serialVersionUID = -8229129192351825149L;

    private com.evtetec.wdpro.facility.model.Character character;

    /**
     * Public and mutable, so the getters read whatever list is held when they are called; null and
     * empty lists both give the fallback values.
     */
    public List<Appearance> appearances;

    public PropertyWrapper propertyWrapper;

    private FacilityType characterFacilityType;

    public CharacterFinderItem(com.evtetec.wdpro.facility.model.Character character,
                               PropertyWrapper propertyWrapper, List<Appearance> sortedAppearance,
                               FacilityType characterFacilityType) {
        // A null character throws NullPointerException here; the other arguments may be null,
        // although a null facility type makes getType fail.
        this.character = Preconditions.checkNotNull(character);
        this.appearances = sortedAppearance;
        this.propertyWrapper = propertyWrapper;
        this.characterFacilityType = characterFacilityType;
    }

    /**
     * Returns the same value as getAncestorResort: the first appearance's location name, or ""
     * when there are no appearances.
     */
    public final String getCharacterSpot() {
        String itemDetail = "";
        if (appearances != null && !appearances.isEmpty()) {
            itemDetail = appearances.get(0).getLocationName();
        }
        return itemDetail;
    }

    @Override
    public final Facility.FacilityDataType getType() {
        return characterFacilityType.getDatabaseType();
    }

    @Override
    public final String getDescription() {
        return character.getDescription();
    }

    @Override
    public final String getName() {
        return character.getName();
    }

    @Override
    public final FacilityType getFacilityType() {
        return characterFacilityType;
    }

    @Override
    public final String getSmallImageUrl() {
        return character.getThumbnailUrl();
    }

    @Override
    public final String getLargeImageUrl() {
        return character.getBannerUrl();
    }

    @Override
    public final double getLatitude() {
        // Double.MIN_VALUE is the smallest positive double (about 4.9e-324), not a negative
        // number, so an item without appearances reports a tiny positive latitude rather than 0.
        double latitude = Double.MIN_VALUE;
        if (appearances != null && appearances.size() > 0) {
            latitude = appearances.get(0).getLatitude();
        }
        return latitude;
    }

    @Override
    public final double getLongitude() {
        // Uses the same fallback as getLatitude: Double.MIN_VALUE when there is no appearance.
        double longitude = Double.MIN_VALUE;
        if (appearances != null && appearances.size() > 0) {
            longitude = appearances.get(0).getLongitude();
        }
        return longitude;
    }

    @Override
    public final String getAncestorThemePark() {
        return propertyWrapper == null ? "" : propertyWrapper.name;
    }

    @Override
    public final String getAncestorResort() {
        String itemDetail = "";
        if (appearances != null && appearances.size() > 0) {
            itemDetail = appearances.get(0).getLocationName();
        }
        return itemDetail;
    }

    @Override
    public final String getAncestorEntertainmentVenue() {
        // Delegates to getAncestorResort, so both return the first appearance's location name.
        return getAncestorResort();
    }

    @Override
    public final String getAncestorThemeParkId() {
        // Falls back to "" when propertyWrapper is null, like getAncestorThemePark.
        return propertyWrapper == null ? "" : propertyWrapper.facilityId;
    }

    @Override
    public final String getAncestorWaterParkId() {
        return "";
    }

    @Override
    public final String getAncestorWaterPark() {
        return "";
    }

    @Override
    public final String getAncestorResortId() {
        return "";
    }

    @Override
    public final String getAncestorResortArea() {
        return "";
    }

    @Override
    public final String getAncestorEntertainmentVenueId() {
        return "";
    }

    @Override
    public final String getAncestorFacilityName() {
        // Returns null rather than the "" the other ancestor getters use, so callers must handle
        // null.
        return null;
    }

    @Override
    public final String getAncestorFacilityId() {
        return null;
    }

    @Override
    public final boolean hasFastPass() {
        return false;
    }

    @Override
    public final boolean hasFastPassPlus() {
        return false;
    }

    @Override
    public final String getAncestorLand() {
        String itemDetail = "";
        if (appearances != null && appearances.size() > 0) {
            itemDetail = appearances.get(0).getAncestorLandName();
        }
        return itemDetail;
    }

    @Override
    public final List<FacilityFacet> getFacets() {
        // Collections.emptyList is immutable; adding to it throws UnsupportedOperationException.
        return Collections.emptyList();
    }

    public final String getItemLocationId() {
        String itemLocationId = "";
        if (appearances != null && !appearances.isEmpty()) {
            // Returns "" when there are no appearances; otherwise it returns the first
            // appearance's location id as given.
            itemLocationId = appearances.get(0).getLocationId();
        }
        return itemLocationId;
    }

    @Override
    public final String getId() {
        return character.getCharacterId();
    }
}
