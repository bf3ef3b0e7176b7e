/*
 * Lists accessibility services as enum constants, each pairing a drawable icon with a label string
 * resource. Every constant carries the UNTYPED facet type, so the type alone cannot tell them
 * apart. The label resources come from two different R classes. The display string is the only
 * mutable state: the constructor leaves it null, and it stays null until setDisplayString is
 * called. Because each enum constant is a single shared instance, a display string set anywhere is
 * seen by every reader of that constant for the rest of the process.
 */
package com.evtetec.wdpro.android.mdx.models.facetcategory;

import com.evtetec.wdpro.facilityui.model.AccessibilityCategory;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.park.R;

public enum AccessibilityCategoryItem implements AccessibilityCategory {

    VIDEO_CAPTIONING(FacetCategory.FacetCategoryTypes.UNTYPED, R.drawable.ic_fac_access_rc_dkb,
            com.evtetec.wdpro.my_plans_ui.R.string.video_captioning),
    /**
     * This constant shares its icon with VIDEO_CAPTIONING, so the two differ only by label.
     */
    REFLECTIVE_CAPTIONING(FacetCategory.FacetCategoryTypes.UNTYPED, R.drawable.ic_fac_access_rc_dkb,
            com.evtetec.wdpro.my_plans_ui.R.string.reflective_captioning),
    HANDHELD_CAPTIONING(FacetCategory.FacetCategoryTypes.UNTYPED, R.drawable.ic_fac_access_hh_cap_dkb,
            com.evtetec.wdpro.my_plans_ui.R.string.handheld_captioning),
    AUDIO_DESCRIPTION(FacetCategory.FacetCategoryTypes.UNTYPED, R.drawable.ic_fac_access_audio_dkb,
            com.evtetec.wdpro.my_plans_ui.R.string.audio_description),
    SIGN_LANGUAGE(FacetCategory.FacetCategoryTypes.UNTYPED, R.drawable.ic_fac_access_sign_language_dkb,
            com.evtetec.wdpro.my_plans_ui.R.string.sign_language),
    ASSISTIVE_LISTENING(FacetCategory.FacetCategoryTypes.UNTYPED, R.drawable.ic_fac_access_hearing_dis_dkb,
            com.evtetec.wdpro.my_plans_ui.R.string.assistive_listening),
    AMBULATORY(FacetCategory.FacetCategoryTypes.UNTYPED, R.drawable.ic_fac_access_ambulatory_dkb,
            com.evtetec.wdpro.my_plans_ui.R.string.ambulatory),
    WHEELCHAIR_TRANSFER_TO(FacetCategory.FacetCategoryTypes.UNTYPED, R.drawable.ic_fac_access_transfer_to_dkb,
            com.evtetec.wdpro.my_plans_ui.R.string.transfer_to_wheelchair),
    WHEELCHAIR_TRANSFER_FROM(FacetCategory.FacetCategoryTypes.UNTYPED, R.drawable.ic_fac_access_transfer_from_dkb,
            com.evtetec.wdpro.my_plans_ui.R.string.transfer_from_wheelchair_ecv),
    /**
     * This label comes from the park R class rather than the my_plans_ui one. The constant also
     * reuses the same icon as WHEELCHAIR_TRANSFER_TO.
     */
    WHEELCHAIR_TRANSFER_THEN_VEHICLE(FacetCategory.FacetCategoryTypes.UNTYPED, R.drawable.ic_fac_access_transfer_to_dkb,
            R.string.accessibility_category_item_wheelchair_transfer_then_vehicle),
    WHEELCHAIR_MAY_REMAIN(FacetCategory.FacetCategoryTypes.UNTYPED, R.drawable.ic_fac_access_wheelchair_access_dkb,
            com.evtetec.wdpro.my_plans_ui.R.string.wheelchair_access);

    /**
     * Not set by the constructor, so it reads null until setDisplayString has run on this
     * constant.
     */
    private String displayString;
    private FacetCategory.FacetCategoryTypes categoryType;
    private int iconResourceId;
    private int valueResourceId;

    private AccessibilityCategoryItem(FacetCategory.FacetCategoryTypes categoryType, int iconResourceId,
            int valueResourceId) {
        this.categoryType = categoryType;
        this.iconResourceId = iconResourceId;
        this.valueResourceId = valueResourceId;
    }

    @Override
    public final FacetCategory.FacetCategoryTypes getFacetCategoryType() {
        return categoryType;
    }

    @Override
    public final int getIconResourceId() {
        return iconResourceId;
    }

    @Override
    public final int getValueResourceId() {
        return valueResourceId;
    }

    @Override
    public final void setDisplayString(String displayString) {
        this.displayString = displayString;
    }

    @Override
    public final String getDisplayString() {
        return displayString;
    }
}
