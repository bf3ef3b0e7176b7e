package com.evtetec.wdpro.android.mdx.contentprovider.model;

import android.database.Cursor;

import com.evtetec.wdpro.android.mdx.db.TableDefinition;
import com.google.common.base.Predicate;

/**
 * Domain object for Facet table.
 */
public class Facet extends AbstractEntity {

    /** unique identifier to compare when using the {@link Iterables#find(Iterable, com.google.common.base.Predicate)} */
    private static class FacetIdPredicate implements /* Guava */Predicate<Facet> {
        /**
         * Private, so instances are made only through getNewInstanceOfFacetIdPredicate.
         */
        @SuppressWarnings("synthetic-access")
        private FacetIdPredicate(String facetId) {
            this.facetId = facetId;
        }

        private final String facetId;

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.google.common.base.Predicate#apply(java.lang.Object)
         */
        @Override
        public boolean apply(Facet facetItemIn) {
            // Matches on urlFriendlyId only; value and category are ignored. A facet whose
            // urlFriendlyId is null never matches, and a null facetId throws here.
            return facetId.equals(facetItemIn.urlFriendlyId);
        }
    }

    /**
     * To define {@link Facet#facetCategory}.
     */
    public interface FacetCategory {

        /**
         * This category group is for table service, such as "accepts reservations", "menus online", "accommodates many
         * parties", etc.
         */
        String TABLE_SERVICE = "tableService";
    }

    /**
     * To define {@link Facet#urlFriendlyId}, all existed {@link Facet} ids currently used in the mobile.
     * 
     */
    @Deprecated
    public interface FacetIds {
        /** for KIDS age range */
        String KIDS = "16669903";

        /** for TWEENS age range */
        String TWEENS = "16727047";

        /** for TEENS age range */
        String TEENS = "16727023";

        /** for ADULT age range */
        String ADULT = "16726768";

        /** for ALL_AGES age range */
        String ALL_AGES = "16669938";

        /** for PRE_SCHOOLERS age range */
        String PRE_SCHOOLERS = "16726942";

        /** for RESERVATIONS_ACCEPTED tableService */
        String RESERVATIONS_ACCEPTED = "16983862";

        /** for CHARACTERS_DINING */
        String CHARACTERS_DINING = "16726791";

        /** for EXPECTANT_MOTHERS restriction */
        String EXPECTANT_MOTHERS = "16669943";

        /** for HEALTH_CONCERNS restriction */
        String HEALTH_CONCERNS = "16669944";
    }

    /**
     * All existed {@link Facet} types currently used in the mobile.
     */
    public interface FacetTypes {
        /** for Age range */
        String AGE = "age";

        /** for Restaurant */
        String RESTAURANT = "restaurant";

        /** for Cuisine */
        String CUISINE = "cuisine";

        /** for physical considerations */
        String PHYSICAL_CONSIDERATIONS = "physicalConsiderations";

        /** for mobility disabilities */
        String MOBILITY_DISABILITIES = "mobilityDisabilities";

        /** for height */
        String HEIGHT = "height";

        /** for thrill factor. */
        String THRILL_FACTOR = "thrillFactor";

        /** for price range. */
        String PRICE_RANGE = "priceRange";

        /** for entertainment type */
        String ENTERTAINMENT_TYPE = "entertainmentType";

        /** for Restaurant category */
        String DINING = "dining";
    }

    private static final long serialVersionUID = -4562992648573443455L;

    /** Description of type. This property has different values */
    private String value;

    /** Category of type, e.g. "Table Service", we must filter by the category */
    private String facetCategory;

    /**
     * Guid of object aka id aka key.
     */
    private String urlFriendlyId;

    /**
     * The {@link Facet} basic constructor
     */
    public Facet() {
        // All fields stay null until set.
        super();
    }

    /**
     * Encoded cursor constructor.
     * 
     * @param cursor
     *            the {@link Cursor} as row decoded.
     */
    public Facet(final Cursor cursor) {
        // Reads the current row without moving the cursor. The cursor must already sit on a row
        // and expose these columns under their qualified alternate names. For a missing column,
        // getColumnIndex returns -1 and the read fails.
        urlFriendlyId = cursor.getString(cursor.getColumnIndex(
                TableDefinition.FacilityFacetColumn.FACET_ID.getQualifiedAltColumnName()));
        value = cursor.getString(cursor.getColumnIndex(
                TableDefinition.FacilityFacetColumn.FACET_VALUE.getQualifiedAltColumnName()));
        facetCategory = cursor.getString(cursor.getColumnIndex(
                TableDefinition.FacilityFacetColumn.FACET_CATEGORY.getQualifiedAltColumnName()));
    }

    /**
     * The category argument is stored in facetCategory, the field that getCategory and
     * FacetCategory refer to.
     */
    public Facet(String urlFriendlyId, String value, String category) {
        this.urlFriendlyId = urlFriendlyId;
        this.value = value;
        this.facetCategory = category;
    }

    public String getUrlFriendlyId() {
        return urlFriendlyId;
    }

    public void setUrlFriendlyId(String urlFriendlyId) {
        this.urlFriendlyId = urlFriendlyId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCategory() {
        return facetCategory;
    }

    public void setCategory(String category) {
        this.facetCategory = category;
    }

    /**
     * Returns a new predicate on each call, for use with Iterables.find over facet lists.
     */
    public static Predicate<Facet> getNewInstanceOfFacetIdPredicate(String facetId) {
        return new FacetIdPredicate(facetId);
    }
}
