/*
 * Adapts a FacilityFacet to FinderFacetItem, exposing the facet's URL-friendly id and value. It
 * defines case-insensitive equality and hashing over category, id and value, so facets that differ
 * only in letter case match in sets and maps.
 */
package com.evtetec.wdpro.facilityui.model.finderfilter;

import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.google.common.base.Preconditions;

public final class FacilityFinderFacetItem implements FinderFacetItem {

    private FacilityFacet facilityFacet;

    public FacilityFinderFacetItem(FacilityFacet facilityFacet) {
        this.facilityFacet = Preconditions.checkNotNull(facilityFacet);
    }

    @Override
    public String getId() {
        return facilityFacet.getUrlFriendlyId();
    }

    @Override
    public String getValue() {
        return facilityFacet.getValue();
    }

    @Override public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        FacilityFinderFacetItem that = (FacilityFinderFacetItem) object;

        String category = facilityFacet.getCategory();
        String fid = facilityFacet.getUrlFriendlyId();
        String value = facilityFacet.getValue();

        // On this side each of the three fields must be non-null, and each must equal the other
        // item's field ignoring case. So two distinct items with a null category never compare
        // equal.
        return category != null && category.equalsIgnoreCase(that.facilityFacet.getCategory()) &&
                fid != null && fid.equalsIgnoreCase(that.facilityFacet.getUrlFriendlyId()) &&
                value != null && value.equalsIgnoreCase(that.facilityFacet.getValue());
    }

    @Override public int hashCode() {
        int result = caseInsensitiveHash(facilityFacet.getCategory());
        result = 31 * result + caseInsensitiveHash(facilityFacet.getUrlFriendlyId());
        return 31 * result + caseInsensitiveHash(facilityFacet.getValue());
    }

    /**
     * Folds each character upper-cased then lower-cased, the way equalsIgnoreCase compares
     * characters, so equal strings hash alike. Null gives 0. For "Ab": 97, then 31*97+98 = 3105,
     * the same as for "ab".
     */
    private static int caseInsensitiveHash(String s) {
        if (s == null) return 0;
        int h = 0;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(s.charAt(i)));
        }
        return h;
    }
}
