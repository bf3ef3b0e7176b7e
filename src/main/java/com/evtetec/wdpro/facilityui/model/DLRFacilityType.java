/*
 * Enumerates the facility categories the finder shows. Each constant ties together a FacilityTypes
 * key, a title string resource, a finder icon, an optional FacilityDataType, an optional ancestor
 * id string, and default list and detail icons. Top-level categories carry a data type and no
 * ancestor id. The guest-service sub-types and BUILDINGS carry no data type and an ancestor id
 * instead, and CHARACTERS has neither. All values are fixed in the constants and exposed through
 * final getters required by FacilityType, with isGuestService deriving its answer from the title
 * resource plus two named constants.
 */
package com.evtetec.wdpro.facilityui.model;

import com.evtetec.wdpro.facility.model.Facility.FacilityDataType;
import com.evtetec.wdpro.facilityui.R;

public enum DLRFacilityType implements FacilityType {

	// Top-level facility types
	ATTRACTIONS(FacilityTypes.ATTRACTIONS, R.string.facility_type_attractions, 
			R.drawable.ic_fac_attractions_dkb, FacilityDataType.ATTRACTIONS, 
			null, R.drawable.icon_attractions_blue_bg, R.drawable.ic_det_attractions_gray),
	/**
	 * The only top-level constant with a null data type as well as a null ancestor id, so
	 * getDatabaseType and getAncestorId both return null for it.
	 */
	CHARACTERS(FacilityTypes.CHARACTERS, R.string.facility_type_characters,
			R.drawable.ic_fac_characters_dkb, null, 
			null, R.drawable.icon_characters_blue_bg, R.drawable.ic_det_characters_gray),
	DINING(FacilityTypes.DINING, R.string.facility_type_dining, 
			R.drawable.ic_fac_dining_dkb, FacilityDataType.DINING,
			null, R.drawable.icon_dining_blue_bg, R.drawable.ic_det_dining_gray),
    ENTERTAINMENT(FacilityTypes.ENTERTAINMENT, R.string.facility_type_entertainment,
			R.drawable.ic_fac_entertainment_dkb, FacilityDataType.ENTERTAINMENT,
			null, R.drawable.icon_entertainment_blue_bg, R.drawable.ic_det_entertainment_gray),
    EVENTS(FacilityTypes.EVENTS, R.string.facility_type_events,
			R.drawable.ic_fac_events_dkb, FacilityDataType.EVENTS,
			null, R.drawable.icon_events_blue_bg, R.drawable.ic_det_events_tours_gray),
	/**
	 * Shares the events finder icon, list icon and detail icon with EVENTS, so the two differ only
	 * by title, type key and data type.
	 */
	TOURS(FacilityTypes.TOURS, R.string.facility_type_tours,
			R.drawable.ic_fac_events_dkb, FacilityDataType.TOURS,
			null, R.drawable.icon_events_blue_bg, R.drawable.ic_det_events_tours_gray),
	SHOPPING(FacilityTypes.SHOPPING, R.string.facility_type_shopping,
			R.drawable.ic_fac_shopping_dkb, FacilityDataType.SHOPPING,
			null, R.drawable.icon_shopping_blue_bg, R.drawable.ic_det_shopping_gray),
    HOTELS(FacilityTypes.HOTELS, R.string.facility_type_hotels,
			R.drawable.ic_fac_resorts_dkb, FacilityDataType.HOTELS,
			null, R.drawable.icon_resorts_blue_bg, R.drawable.ic_det_resorts_gray),
    SPAS(FacilityTypes.SPAS, R.string.facility_type_spas,
			R.drawable.ic_fac_spa_dkb, FacilityDataType.SPAS,
			null, R.drawable.icon_spas_blue_bg, R.drawable.ic_det_spa_gray),
    RECREATION(FacilityTypes.RECREATION, R.string.facility_type_recreation,
			R.drawable.ic_fac_recreation_dkb, FacilityDataType.RECREATION,
			null, R.drawable.icon_recreation_blue_bg, R.drawable.ic_det_recreation_grey),
	GUEST_SERVICES(FacilityTypes.GUEST_SERVICES, R.string.facility_type_guest_services,
			R.drawable.ic_fac_guestservices_dkb, FacilityDataType.GUEST_SERVICES,
			null, R.drawable.icon_guest_service_blue_bg, R.drawable.ic_det_guest_services_gray),
	
	// Guest Services sub-types
	PHOTO_PASS(FacilityTypes.PHOTO_PASS, R.string.facility_type_photopass,
			R.drawable.ic_fac_photopass_dkb, null,
			"15961115;entityType=guest-service", R.drawable.icon_photopass_blue_bg, R.drawable.ic_det_photopass_gray),
	RESTROOMS(FacilityTypes.RESTROOMS, R.string.facility_type_restrooms,
			R.drawable.ic_fac_restrooms_dkb, null,
			"373038;entityType=guest-service", R.drawable.icon_restrooms_blue_bg, R.drawable.ic_det_restrooms_gray),
	/**
	 * Every sub-type from here through SERVICE_ANIMALS reuses the guest services title, which
	 * makes isGuestService true for it, and passes 0 as the detail icon. Android never assigns 0
	 * as a resource id, so a caller of getFinderDetailDefaultIcon must handle 0 rather than load
	 * it as a drawable.
	 */
	KENNEL(FacilityTypes.KENNEL, R.string.facility_type_guest_services,
			R.drawable.ic_fac_kennel_dkb, null,
			"352828;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	LOST_AND_FOUND(FacilityTypes.LOST_AND_FOUND, R.string.facility_type_guest_services,
			R.drawable.ic_fac_lostnfound_dkb, null,
			"352816;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	EXTRA_MAGIC_HOUR(FacilityTypes.EXTRA_MAGIC_HOUR, R.string.facility_type_guest_services,
			R.drawable.ic_fac_guestservices_dkb, null,
			"16581619;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	CELEBRATIONS(FacilityTypes.CELEBRATIONS, R.string.facility_type_guest_services,
			R.drawable.ic_fac_celebration_dkb, null,
			"16214620;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	SMOKING(FacilityTypes.SMOKING, R.string.facility_type_guest_services,
			R.drawable.ic_fac_smokingarea_dkb, null,
			"352831;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	PICTURE_SPOT(FacilityTypes.PICTURE_SPOT, R.string.facility_type_guest_services,
			R.drawable.ic_fac_kodakpicturespot_dkb, null,
			"424169;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	/**
	 * Along with WHEELCHAIR, the only sub-type from KENNEL onward with its own list icon instead
	 * of the shared guest-service blue background.
	 */
	ATM(FacilityTypes.ATM, R.string.facility_type_guest_services,
			R.drawable.ic_fac_atm_dkb, null,
			"352771;entityType=guest-service", R.drawable.facility_atm_guest_services, 0),
	HEARING_DISABLED(FacilityTypes.HEARING_DISABLED, R.string.facility_type_guest_services,
			R.drawable.ic_fac_access_hearing_dis_dkb, null,
			"17356983;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	FIRST_AID(FacilityTypes.FIRST_AID, R.string.facility_type_guest_services,
			R.drawable.ic_fac_firstaid_dkb, null,
			"373279;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	ECV(FacilityTypes.ECV, R.string.facility_type_guest_services,
			R.drawable.ic_fac_ecv_dkb, null,
			"352804;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	FASTPASS(FacilityTypes.FASTPASS, R.string.facility_type_guest_services,
			R.drawable.fastpass, null,
			"424144;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	PARKING(FacilityTypes.PARKING, R.string.facility_type_guest_services,
			R.drawable.ic_fac_parkinglot_dkb, null,
			"17356964;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	EPI_PEN(FacilityTypes.EPI_PEN, R.string.facility_type_guest_services,
			R.drawable.ic_fac_guestservices_dkb, null,
			"18090208;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	WHEELCHAIR(FacilityTypes.WHEELCHAIR, R.string.facility_type_guest_services,
			R.drawable.ic_fac_wheelchairrentals_dkb, null,
			"352846;entityType=guest-service", R.drawable.icon_wheelchair_rentals_blue_bg, 0),
	BABY_CARE(FacilityTypes.BABY_CARE, R.string.facility_type_guest_services,
			R.drawable.ic_fac_babycarecenter_dkb, null,
			"352772;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	PICNIC(FacilityTypes.PICNIC, R.string.facility_type_guest_services,
			R.drawable.picnic_area, null,
			"424159;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	SPECIAL_DIETARY(FacilityTypes.SPECIAL_DIETARY, R.string.facility_type_guest_services,
			R.drawable.ic_fac_guestservices_dkb, null,
			"17356986;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	GUEST_RELATIONS(FacilityTypes.GUEST_RELATIONS, R.string.facility_type_guest_services,
			R.drawable.ic_fac_concierge_dkb, null,
			"424118;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	AED(FacilityTypes.AED, R.string.facility_type_guest_services,
			R.drawable.ic_fac_aeds_dkb, null,
			"363670;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	VISUAL_DISABLED(FacilityTypes.VISUAL_DISABLED, R.string.facility_type_guest_services,
			R.drawable.ic_fac_access_vis_dis_dkb, null,
			"17356987;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	LOCKERS(FacilityTypes.LOCKERS, R.string.facility_type_guest_services,
			R.drawable.ic_fac_lockerrentals_dkb, null,
			"424150;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	STROLLERS(FacilityTypes.STROLLERS, R.string.facility_type_guest_services,
			R.drawable.ic_fac_strollers_dkb, null,
			"352840;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),
	SERVICE_ANIMALS(FacilityTypes.SERVICE_ANIMALS, R.string.facility_type_guest_services,
			R.drawable.ic_fac_servicedog_dkb, null,
			"17356985;entityType=guest-service", R.drawable.icon_guest_service_blue_bg, 0),

	// Buildings 
	BUILDINGS(FacilityTypes.BUILDINGS, R.string.facility_type_hotels,
			R.drawable.ic_fac_resort_room, null,
			"16687637;entityType=building", R.drawable.ic_fac_resort_room, R.drawable.ic_fac_resort_room);


	/**
	 * Each constant passes the FacilityTypes value of the same name; getType returns it.
	 */
	private FacilityTypes type;
	/**
	 * String resource id for the display title, and also the value isGuestService tests, so
	 * changing a constant's title can change its guest-service status.
	 */
	private int title;
    private int finderIcon;
    /**
     * Null for CHARACTERS, for every guest-service sub-type and for BUILDINGS.
     */
    private FacilityDataType databaseType;
    /**
     * Null for the top-level constants, and set for PHOTO_PASS through BUILDINGS.
     */
    private String ancestorId;
	private int finderListDefaultIcon;
	/**
	 * 0 for the sub-types noted at KENNEL; BUILDINGS reuses one drawable for all three icon
	 * fields.
	 */
	private int finderDetailDefaultIcon;

	/**
	 * Stores every argument as given with no checks, so nulls and 0 reach the getters unchanged.
	 */
	DLRFacilityType(FacilityTypes type, int title, int finderIcon, FacilityDataType databaseType, String ancestorId, int finderListDefaultIcon, int finderDetailDefaultIcon) {
		this.type = type;
		this.title = title;
		this.finderIcon = finderIcon;
		this.databaseType = databaseType;
		this.ancestorId = ancestorId;
		this.finderListDefaultIcon = finderListDefaultIcon;
		this.finderDetailDefaultIcon = finderDetailDefaultIcon;
	}

	@Override
	public final int getTitle() {
		return title;
	}

	@Override
    public final int getFinderIcon() {
        return finderIcon;
    }

    @Override
    public final FacilityDataType getDatabaseType() {
        return databaseType;
    }

    @Override
    public final String getAncestorId() {
        return ancestorId;
    }

	@Override
	public final int getFinderListDefaultIcon() {
		return finderListDefaultIcon;
	}

	@Override
	public final int getFinderDetailDefaultIcon() {
		return finderDetailDefaultIcon;
	}
	
	@Override
	public final boolean isGuestService() {
		// True when the title is the guest services string, which covers GUEST_SERVICES and KENNEL
		// through SERVICE_ANIMALS, and also for RESTROOMS and PHOTO_PASS, whose own titles would
		// otherwise miss. BUILDINGS has the hotels title and is neither named constant, so it
		// returns false, as do ATTRACTIONS and the other top-level types.
		return (R.string.facility_type_guest_services == getTitle()) || this == RESTROOMS || this == PHOTO_PASS;
	}

	@Override
	public final FacilityTypes getType() {
		return this.type;
	}

}
