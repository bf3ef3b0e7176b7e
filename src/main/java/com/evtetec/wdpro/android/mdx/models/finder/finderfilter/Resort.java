/*
 * Lists resort hotels as Property constants, each pairing a label string resource with a full
 * facility id that ends in ";entityType=resort". Unlike the water-park and venue enums, it has no
 * icon and no lookup method. LocationFilter reads these ids through getFacilityId to build its
 * hotel entries.
 */
package com.evtetec.wdpro.android.mdx.models.finder.finderfilter;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.facilityui.model.Property;

public enum Resort implements Property {

    /**
     * Each facility id is a numeric part followed by the entity type. LocationFilter.fromId
     * compares whole strings with equals, so the suffix and its case must stay as written for
     * those lookups to succeed.
     */
    BAYLAKE_TOWER(R.string.baylake_tower_label, "1;entityType=resort"),
    ALL_STAR_MOVIES(R.string.allstars_movies_label, "80010402;entityType=resort"),
    ALL_STAR_MUSIC(R.string.allstars_music_label, "80010400;entityType=resort"),
    ALL_STAR_SPORTS(R.string.allstars_sports_label, "80010401;entityType=resort"),
    ANIMAL_KINGDOM_LODGE(R.string.animal_kingdom_lodge_label, "80010395;entityType=resort"),
    ANIMAL_KINGDOM_VILLAS_JAMBO(R.string.animal_kingdom_villas_jambo_label, "5;entityType=resort"),
    ANIMAL_KINGDOM_VILLAS_KIDANI(R.string.animal_kingdom_villas_kidani_label, "273239;entityType=resort"),
    ART_OF_ANIMATION(R.string.art_of_animation_label, "80010404;entityType=resort"),
    BEACH_CLUB_RESORT(R.string.beach_club_resort_label, "80010389;entityType=resort"),
    BEACH_CLUB_VILLAS(R.string.beach_club_villas_label, "80010407;entityType=resort"),
    BOARDWALK_INN(R.string.boardwalk_inn_label, "80010386;entityType=resort"),
    BOARDWALK_VILLAS(R.string.boardwalk_villas_label, "80010391;entityType=resort"),
    CARIBBEAN_BEACH_RESORT(R.string.caribbean_beach_resort_label, "80010399;entityType=resort"),
    /**
     * Declaration order, which values() returns, is neither alphabetical by label nor the same as
     * LocationFilter's order, so code that iterates values() sees this sequence.
     */
    CORONADO_SPRINGS_RESORT(R.string.coronado_springs_label, "80010396;entityType=resort"),
    CONTEMPORARY_RESORT(R.string.contemporary_label, "80010385;entityType=resort"),
    GRAND_FLORIDIAN_RESORT(R.string.grand_floridian_resort_label, "80010384;entityType=resort"),
    OLD_KEY_WEST_RESORT(R.string.key_west_resort_label, "80010387;entityType=resort"),
    POP_CENTURY(R.string.pop_century_label, "80010403;entityType=resort"),
    POLYNESIAN_VILLAGE_RESORT(R.string.polynesian_resort_label, "80010388;entityType=resort"),
    POLYNESIAN_VILLAGE_BUNGALOWS(R.string.polynesian_villas_label, "17797842;entityType=resort"),
    PORT_ORLEANS_FRENCH_QUARTER(R.string.port_orleans_french_quarter_label, "80010398;entityType=resort"),
    PORT_ORLEANS_RIVERSIDE(R.string.port_orleans_riverside_label, "80010397;entityType=resort"),
    SARATOGA_SPRINGS_RESORT(R.string.saratoga_springs_resort_label, "80010383;entityType=resort"),
    WILDERNESS_LODGE(R.string.wilderness_lodge_label, "80010394;entityType=resort"),
    YACHT_CLUB_RESORT(R.string.yacht_club_resort_label, "80010390;entityType=resort"),
    WILDERNESS_RESORT_CABINS(R.string.disneys_fort_wilderness_resort_cabins_label, "80010408;entityType=resort"),
    WILDERNESS_RESORT_CAMPSITE(R.string.disneys_fort_wilderness_resort_campsites_label, "80010392;entityType=resort"),
    WILDERNESS_VILLAS(R.string.wilderness_villas_label, "80010393;entityType=resort"),
    GRAND_FLORIDIAN_VILLAS(R.string.grand_floridian_villas_label, "16491822;entityType=resort"),
    DOLPHIN_RESORT(R.string.dolphin_resort_label, "80069788;entityType=resort"),
    SWAN_RESORT(R.string.swan_resort_label, "80069789;entityType=resort");

    /**
     * Both fields are set once in the constructor and are only read afterwards, by the two
     * getters.
     */
    private int nameResourceId;
    private String facilityId;

    /**
     * Arguments run label first and id second, the reverse of ThemePark's order of id then label.
     */
    private Resort(final int nameResourceId, final String facilityId) {
        this.nameResourceId = nameResourceId;
        this.facilityId = facilityId;
    }

    @Override
    public final int getNameResourceId() {
        return nameResourceId;
    }

    /**
     * Returns the full id including the entity-type suffix, unlike ThemePark, which stores only
     * the number and appends its suffix when read.
     */
    @Override
    public final String getFacilityId() {
        return facilityId;
    }
}
