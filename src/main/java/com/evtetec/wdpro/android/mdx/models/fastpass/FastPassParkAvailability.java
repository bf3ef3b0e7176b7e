/*
 * Describes availability in one park as four tier lists of experiences plus a list of entitlement
 * numbers. The selected-ids query walks the tiers in order from 1 to 4 and collects the id of each
 * item marked selected.
 */
package com.evtetec.wdpro.android.mdx.models.fastpass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FastPassParkAvailability implements Serializable {

    private static final long serialVersionUID = 1L;
    private int park; // ID of this park
    private List<FastPassTier> tier1;
    private List<FastPassTier> tier2;
    private List<FastPassTier> tier3;
    private List<FastPassTier> tier4;
    private List<Integer> entitlements;

    public int getPark() {
        return park;
    }

    public List<FastPassTier> getTier1() {
        return tier1;
    }

    public List<FastPassTier> getTier2() {
        return tier2;
    }

    public List<FastPassTier> getTier3() {
        return tier3;
    }

    public List<FastPassTier> getTier4() {
        return tier4;
    }

    public List<Integer> getEntitlements() {
        return entitlements;
    }

    public ArrayList<String> getSelectedExperiencesIds() {
        return getSelectedItems(tier1, tier2, tier3, tier4);
    }

    /**
     * Skips null tiers and keeps tier order: with tier1 holding selected A and unselected B, tier2
     * null and tier3 holding selected C, the result is A then C. Returns a new list on each call,
     * empty when nothing is selected.
     */
    private ArrayList<String> getSelectedItems(List<FastPassTier>... items) {
        ArrayList<String> selectedItemsIds = new ArrayList<String>();
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                List<FastPassTier> tierData = items[i];
                if (tierData == null) {
                    continue;
                }
                for (FastPassTier item : tierData) {
                    if (item.isSelected()) {
                        selectedItemsIds.add(item.getId());
                    }
                }
            }
        }
        return selectedItemsIds;
    }

}
