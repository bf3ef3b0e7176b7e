/*
 * Sets the FROM clause and the base projection of the facility query, then delegates to the next
 * builder. When both start and end times are positive, it left-joins Schedules and adds its
 * columns; otherwise, when facets are requested, it left-joins FacilityFacets, optionally limited
 * to given facet categories; otherwise it reads Facilities alone. ScheduleQueryBuilder tests the
 * same time condition, so the Schedules columns its where clause uses are joined in only when this
 * builder runs first in the chain with the same parameters.
 */
package com.evtetec.wdpro.android.mdx.dao.query;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteQueryBuilder;

import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.android.mdx.db.TableDefinition;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BasicQueryBuilder extends FacilityQueryBuilder {

    /**
     * A left outer join keeps facilities that have no schedule rows, with their schedule columns
     * NULL.
     */
    private static final String JOIN_FACILITIES_WITH_SCHEDULES_ON_FACILITYID = " LEFT OUTER JOIN "
            + "Schedules" + " ON " + TableDefinition.ScheduleColumn.FACILITY_ID
            .getQualifiedColumnName() + "=" + TableDefinition.FacilityColumn.FACILITY_ID.getQualifiedColumnName();
    private static final String JOIN_FACILITIES_WITH_FACILITYFACETS_ON_FACILITYID = " LEFT OUTER JOIN "
            + "FacilityFacets" + " ON " + TableDefinition.FacilityFacetColumn.FACILITY_ID
            .getQualifiedColumnName() + "=" + TableDefinition.FacilityColumn.FACILITY_ID
            .getQualifiedColumnName();
    /**
     * The category filter sits in the ON clause, so facilities with no facet of those categories
     * still appear, with NULL facet columns, instead of being removed as a WHERE filter would do.
     */
    private static final String JOIN_FACILITIES_WITH_FACILITYFACETS_WITH_CATEGORY_ON_FACILITYID = " LEFT OUTER JOIN "
            + "FacilityFacets" + " ON "
            + TableDefinition.FacilityFacetColumn.FACILITY_ID.getQualifiedColumnName() + "=" + TableDefinition.FacilityColumn.FACILITY_ID
            .getQualifiedColumnName() + " AND " + TableDefinition.FacilityFacetColumn.FACET_CATEGORY + " IN ( %s ) ";

    @Override
    public final void updateQuery(SQLiteQueryBuilder qBuilder, List<String> projections, List<String> whereClauses,
            FacilityDAO.FacilityDAOParameters parameters) {
        Preconditions.checkNotNull(qBuilder, "SQLiteQueryBuilder is empty");
        Preconditions.checkNotNull(projections, "Projection is null");
        Preconditions.checkNotNull(whereClauses, "where clauses list is null");

        // The aliased _id gives the cursor an unqualified _id column even though joined tables may
        // hold their own.
        projections.add("Facilities" + "._id AS _id");
        for (TableDefinition.FacilityColumn c : TableDefinition.FacilityColumn.values()) {
            projections.add(c.getQualifiedColumnName());
        }

        // Schedules take priority: with both time bounds positive, facet parameters are ignored in
        // this builder.
        if (parameters.getStartTime() > 0 && parameters.getEndTime() > 0) {
            qBuilder.setTables("Facilities" + JOIN_FACILITIES_WITH_SCHEDULES_ON_FACILITYID);
            for (TableDefinition.ScheduleColumn c : TableDefinition.ScheduleColumn.values()) {
                projections.add(c.getQualifiedColumnName());
            }
        } else if (parameters.hasFacets()) {
            String tabels;
            List<String> facetsType;
            // The value is cast without checking; a missing key gives an empty list and thus the
            // plain facet join.
            if (parameters.parametersMap.containsKey("facet_types")) {
                facetsType = (List<String>) parameters.parametersMap.get("facet_types");
            } else {
                facetsType = Collections.emptyList();
            }
            if (facetsType.isEmpty()) {
                tabels = "Facilities" + JOIN_FACILITIES_WITH_FACILITYFACETS_ON_FACILITYID;
            } else {
                List<String> quotedCategories = new ArrayList<String>();
                for (String category : facetsType) {
                    // Each category is escaped as a quoted SQL literal so it can be placed inside
                    // IN ( %s ).
                    quotedCategories.add(DatabaseUtils.sqlEscapeString(category));
                }
                String categoriesAll = Joiner.on(", ").join(quotedCategories);
                // With categories X and Y, the %s becomes 'X', 'Y', giving "... AND categoryCol IN
                // ( 'X', 'Y' ) ".
                tabels = String.format(
                        "Facilities" + JOIN_FACILITIES_WITH_FACILITYFACETS_WITH_CATEGORY_ON_FACILITYID,
                        categoriesAll);
            }
            qBuilder.setTables(tabels);
            for (TableDefinition.FacilityFacetColumn c : TableDefinition.FacilityFacetColumn.values()) {
                projections.add(c.getQualifiedColumnName());
            }
        } else {
            // No join, so only facility columns are projected.
            qBuilder.setTables("Facilities");
        }

        if (next != null) {
            next.updateQuery(qBuilder, projections, whereClauses, parameters);
        }

    }

}
