/*
 * Maps a conflict type reported for a party member to the title and description string resources
 * to show, and to the resolutions the member may be offered. A static block indexes the constants
 * by ConflictType, and getMemberConflict looks up a reported type in that index. Each
 * *_WITHOUT_ENTITLEMENTS constant links through relatedMemberConflict to a base constant whose
 * type is NONE, so the base constant can only be reached through that link.
 * hasRelatedMemberConflict tells whether the link exists, and contains tests whether a resolution
 * is offered.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons;

import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.service.model.ConflictType;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;
import java.util.Map;

public enum MemberConflict {
    
    NOT_GXP_ELIGIBLE(ConflictType.NOT_ELIGIBLE, null, R.string.fp_conflicts_not_gxp_eligible_title, 
            R.string.fp_conflicts_not_gxp_eligible_description, ImmutableList.of(MemberConflictResolution.BUY_TICKET, MemberConflictResolution.LINK_TICKET, MemberConflictResolution.REMOVE_MEMBER)),
    INVALID_PARK_ADMISSION(ConflictType.INVALID_PARK_ADMISSION, null, R.string.fp_conflicts_invalid_park_admission_title, 
            R.string.fp_conflicts_invalid_park_admission_description, ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER)),
    FP_LIMIT_REACHED(ConflictType.FP_LIMIT_REACHED, null, R.string.fp_conflicts_limit_reached_fp_title, 
            R.string.fp_conflicts_limit_reached_fp_description, ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER)),
    /**
     * PARK_HOPPER has type NONE, so the index skips it and getMemberConflict never returns it; it
     * is reached as the related conflict of PARK_HOPPER_WITHOUT_ENTITLEMENTS. It must stay
     * declared above that constant, because an enum constant cannot name a later one in its
     * arguments.
     */
    PARK_HOPPER(ConflictType.NONE, null, R.string.fp_conflicts_park_hooper_fp_title, 
            R.string.fp_conflicts_park_hooper_fp_description, ImmutableList.of(MemberConflictResolution.KEEP_IN_PARTY, MemberConflictResolution.REMOVE_MEMBER)),
    PARK_HOPPER_WITHOUT_ENTITLEMENTS(ConflictType.PARK_HOPPER, PARK_HOPPER, R.string.fp_conflicts_park_hooper_fp_title, 
            R.string.fp_conflicts_park_hooper_without_entitlements_fp_description, ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER)),
    DAILY_LIMIT_REACHED(ConflictType.DAILY_LIMIT_REACHED, null, R.string.fp_conflicts_maximum_fp_reached_title, 
            R.string.fp_conflicts_maximum_fp_reached_description, ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER)),
    /**
     * Same pattern as PARK_HOPPER: the type is NONE, it is reachable only through
     * EXISTING_EXPERIENCE_WITHOUT_ENTITLEMENTS, and it offers KEEP_IN_PARTY where the linked
     * variant offers only REMOVE_MEMBER.
     */
    EXISTING_EXPERIENCE(ConflictType.NONE, null, R.string.fp_conflicts_already_choose_title,
            R.string.fp_conflicts_already_choose_description, ImmutableList.of(MemberConflictResolution.KEEP_IN_PARTY, MemberConflictResolution.REMOVE_MEMBER)),
    EXISTING_EXPERIENCE_WITHOUT_ENTITLEMENTS(ConflictType.EXISTING_EXPERIENCE, EXISTING_EXPERIENCE, R.string.fp_conflicts_already_choose_title,
            R.string.fp_conflicts_already_choose_without_entitlements_description, ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER)),
    FP_TIER_MAX_REACHED(ConflictType.NONE, null, R.string.fp_conflicts_tier_max_reached_title,
            R.string.fp_conflicts_tier_max_reached_description, ImmutableList.of(MemberConflictResolution.KEEP_IN_PARTY, MemberConflictResolution.REMOVE_MEMBER)),
    /**
     * Unlike the park hopper and existing experience variants, this one keeps KEEP_IN_PARTY, so
     * its resolution list equals its base constant's.
     */
    FP_TIER_MAX_REACHED_WITHOUT_ENTITLEMENTS(ConflictType.FP_TIER_MAX_REACHED, FP_TIER_MAX_REACHED, R.string.fp_conflicts_tier_max_reached_title,
            R.string.fp_conflicts_tier_max_reached_without_entitlements_description, ImmutableList.of(MemberConflictResolution.KEEP_IN_PARTY, MemberConflictResolution.REMOVE_MEMBER)),
    OTHER_FP_AT_THIS_TIME(ConflictType.NONE, null, R.string.fp_conflicts_other_fp_at_this_time_title,
            R.string.fp_conflicts_other_fp_at_this_time_description, ImmutableList.of(MemberConflictResolution.KEEP_IN_PARTY, MemberConflictResolution.REMOVE_MEMBER)),
    /**
     * The type here is ENTITLEMENT_OVERLAP, so getMemberConflict(ConflictType.ENTITLEMENT_OVERLAP)
     * returns this constant.
     */
    OTHER_FP_AT_THIS_TIME_WITHOUT_ENTITLEMENTS(ConflictType.ENTITLEMENT_OVERLAP, OTHER_FP_AT_THIS_TIME, R.string.fp_conflicts_other_fp_at_this_time_title,
            R.string.fp_conflicts_other_fp_at_this_time_without_entitlements_description, ImmutableList.of(MemberConflictResolution.KEEP_IN_PARTY, MemberConflictResolution.REMOVE_MEMBER)),
    BLOCKLIST(ConflictType.BLOCKLIST, null, R.string.member_conflict_blocklist_title,
            R.string.member_conflict_blocklist_message, ImmutableList.of(MemberConflictResolution.REMOVE_MEMBER)),
    /**
     * Fallback for no conflict: -1 stands for no description resource, and the empty list makes
     * contains return false for every resolution.
     */
    NONE(ConflictType.NONE, null, R.string.fp_conflicts_header_ok, -1, ImmutableList.<MemberConflictResolution>builder().build());
    
    /**
     * Immutable index from each non-NONE ConflictType to its constant, filled once during class
     * initialisation.
     */
    private static final Map<ConflictType, MemberConflict> map;
    
    private final ConflictType conflictType;
    
    public final int titleResourceId;
    public final int descriptionResourceId;
    private final List<MemberConflictResolution> conflictResolutions; 
    /**
     * Base constant that a *_WITHOUT_ENTITLEMENTS variant points to, or null for every other
     * constant.
     */
    public final MemberConflict relatedMemberConflict;
    
    static {
        final ImmutableMap.Builder<ConflictType, MemberConflict> builder = ImmutableMap.<ConflictType, MemberConflict>builder();
        for (MemberConflict type : values()) {
            // Five constants share NONE, so indexing it would put duplicate keys into the builder.
            if (type.conflictType != ConflictType.NONE) {
                builder.put(type.conflictType, type);
            }
        }
        // ImmutableMap.Builder.build throws IllegalArgumentException on duplicate keys, so giving
        // two constants the same non-NONE type would make the enum fail to initialise.
        map = builder.build();
    }
    
    /**
     * Returns null for NONE, for null and for any type no constant declares, since
     * ImmutableMap.get answers null on a miss.
     */
    public static MemberConflict getMemberConflict(ConflictType conflictType) {
        return map.get(conflictType);
    }
    
    /**
     * The related conflict comes second in the argument order, before the two string resource ids.
     */
    private MemberConflict(ConflictType conflictType, MemberConflict relatedMemberConflict, int titleResourceId, int descriptionResourceId,
            List<MemberConflictResolution> conflictResolutions) {
        this.conflictType = conflictType;
        this.titleResourceId = titleResourceId;
        this.descriptionResourceId = descriptionResourceId;
        this.conflictResolutions = conflictResolutions;
        this.relatedMemberConflict = relatedMemberConflict;
    }
    
    public final boolean contains(MemberConflictResolution conflictResolution) {
        return this.conflictResolutions.contains(conflictResolution);
    }
    
    public final boolean hasRelatedMemberConflict() {
        return this.relatedMemberConflict != null;
    }
}
