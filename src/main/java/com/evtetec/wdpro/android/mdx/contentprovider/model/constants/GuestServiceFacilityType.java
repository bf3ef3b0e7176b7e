package com.evtetec.wdpro.android.mdx.contentprovider.model.constants;

import com.evtetec.wdpro.dine.ui.R;

/**
 * This enum represents the sub types of the {@link FacilityType#SERVICE}.
 *
 */
public enum GuestServiceFacilityType {
    /**
     * ATM facility type.
     */
    ATM("363674;entityType=guest-service", 0, 0, 0),

    /**
     * baby care center facility type.
     */
    BABY_CARE_CENTERS("15111;entityType=guest-service", 0, 0, 0),

    /**
     * Banking services facility type.
     */
    BANKING_SERVICES("14780;entityType=guest-service", 0, 0, 0),

    /**
     * car care center facility type.
     */
    CAR_CARE_CENTER("16996363;entityType=guest-service", 0, 0, 0),

    /**
     * car rental center facility type.
     */
    CAR_RENTALS("24302;entityType=guest-service", 0, 0, 0),

    /**
     * childcare services facility type.
     */
    CHILDCARE_SERVICES("16955710;entityType=guest-service", 0, 0, 0),

    /**
     * Designated smoking areas facility type.
     */
    DESIGNATED_SMOKING_AREAS("345229;entityType=guest-service", 0, 0, 0),

    /**
     * ECV rentals facility type.
     */
    ECV_RENTALS("42198;entityType=guest-service", 0, 0, 0),

    /**
     * First aid facility type.
     */
    FIRST_AID("43476;entityType=guest-service", 0, 0, 0),

    /**
     * restrooms facility type.
     */
    RESTROOM("345225;entityType=guest-service", R.drawable.map_pin_restrooms_purple, R.drawable.map_pin_restrooms_white, R.string.things_to_do_restrooms),

    /**
     * Service animals facility type.
     */
    SERVICE_ANIMALS("345298;entityType=guest-service", 0, 0, 0),

    /**
     * Stroller rentals facility type.
     */
    STROLLER_RENTALS("31628;entityType=guest-service", 0, 0, 0),

    /**
     * Wheelchair rental facility type.
     */
    WHEELCHAIR_RENTALS("34065;entityType=guest-service", 0, 0, 0),

    /**
     * Photo pass boxes facility type.
     */
    PHOTO_PASS("16664372;entityType=guest-service", R.drawable.pin_photopass_purple, R.drawable.pin_photopass_white, R.string.things_to_do_photopass);


    /**
     * facilityId holds the id together with its ";entityType=guest-service" suffix. The int ids
     * are 0 where a constant has no pin or label, which is every constant but RESTROOM and
     * PHOTO_PASS.
     */
    private String facilityId;
    private int mapPinId;
    private int selectedMapPinId;
    private int displayableId;

    /**
     * Unlike FacilityType, the label string id comes last, after the two pin ids.
     */
    private GuestServiceFacilityType(final String facilityId, final int mapPin, final int selectedMapPin, final int stringId) {
        this.facilityId = facilityId;
        mapPinId = mapPin;
        selectedMapPinId = selectedMapPin;
        displayableId = stringId;
    }


    public final String getFacilityId() {
        return facilityId;
    }


    public final int getMapPinId() {
        return mapPinId;
    }


    public final int getSelectedMapPinId() {
        return selectedMapPinId;
    }


    public final int getDisplayableId() {
        return displayableId;
    }

    /**
     * 
     * @param facilityId The Facility ID we are looking up.
     * @return the {@link GuestServiceFacilityType} that maps to the Facility ID.
     */
    public static GuestServiceFacilityType lookup(final String facilityId) {
        // A null id returns null rather than throwing, unlike FacilityType.lookup.
        GuestServiceFacilityType ret = null;
        if (facilityId != null) {
            for (GuestServiceFacilityType category : GuestServiceFacilityType.values()) {
                // Matching is by substring, so the input may carry extra text around the stored
                // id. The first constant in declaration order whose whole id occurs in the input
                // wins. An input containing none of the ids returns null.
                if (facilityId.contains(category.getFacilityId())) {
                    ret = category;
                    break;
                }
            }
        }
        return ret;

    }

}
