/*
 * Adds a SQL condition that limits the facility type column to the requested types, then hands the
 * same query state to the next builder in the chain. The requested types come from the
 * `facility_type_param` entry of the parameters map. If that entry is missing or empty, no
 * condition is added. Each type becomes one or more quoted literals, and `EVENT_AND_TOUR` and
 * `RECREATION` each expand to two stored values. The results are joined into a single `IN (...)`
 * clause and appended to the shared where-clause list.
 */
package com.evtetec.wdpro.android.mdx.dao.query;

import android.database.sqlite.SQLiteQueryBuilder;

import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.android.mdx.db.TableDefinition;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Builds the where clause regarding the facility type.
 */
public final class TypeFacilityQueryBuilder extends FacilityQueryBuilder {

    /**
     * Raw values stored in the type column, used only by the two grouped facility types below.
     */
    public static final String FACILITY_TYPE_RECREATION = "Recreation";

    public static final String FACILITY_TYPE_RECREATION_ACTIVITY = "recreation-activity";

    public static final String FACILITY_TYPE_EVENT = "Event";

    public static final String FACILITY_TYPE_TOUR = "tour";

    @Override
    public final void updateQuery(SQLiteQueryBuilder queryBuilder, List<String> fullColumnProjection,
            List<String> whereClauses, FacilityDAO.FacilityDAOParameters facilityParameters) {
        Preconditions.checkNotNull(queryBuilder, "SQLiteQueryBuilder is empty");
        Preconditions.checkNotNull(fullColumnProjection, "Projection is null");
        Preconditions.checkNotNull(whereClauses, "where clauses list is null");
        // to search and add where clause for the facility type column
        List<FacilityType> facilityTypes = Collections.emptyList();
        // The map value is cast unchecked to a list of `FacilityType`. When the key is absent, the
        // empty default means no clause is added.
        if (facilityParameters.parametersMap.containsKey("facility_type_param")) {
            facilityTypes = (List<FacilityType>) facilityParameters.parametersMap
                    .get("facility_type_param");
        }
        if (!facilityTypes.isEmpty()) {
            //auto brackets with quotes
            String types = Joiner.on(",").join(
                    Lists.newArrayList(Iterables.transform(facilityTypes, new Function<FacilityType, String>() {
                                @Override
                                public String apply(FacilityType input) {
                                    // Example: `[EVENT_AND_TOUR, RECREATION]` joins to
                                    // `'Event','tour','Recreation','recreation-activity'`. Any
                                    // other type is wrapped in double quotes around its
                                    // `getType()` value.
                                    return input == null ? null : (FacilityType.EVENT_AND_TOUR == input
                                            ? String.format(Locale.US, "'%s','%s'", FACILITY_TYPE_EVENT,
                                            FACILITY_TYPE_TOUR)
                                            : FacilityType.RECREATION == input
                                            ? String.format(Locale.US, "'%s','%s'",
                                            FACILITY_TYPE_RECREATION,
                                            FACILITY_TYPE_RECREATION_ACTIVITY)
                                            : "\"" + input.getType() + "\"");

                                }

                            }

                    )));

            // creates where clause for facility type
            final String whereClause = TableDefinition.FacilityColumn.TYPE.getQualifiedColumnName() + " IN ("
                    + types + ")";
            // The clause is wrapped in parentheses so it stays one unit when combined with clauses
            // added by other builders in the chain.
            whereClauses.add("(" + whereClause + ")");
        }
        if (next != null) {
            // The next builder runs whether or not a clause was added, and appends to the same
            // `whereClauses` list and projection.
            next.updateQuery(queryBuilder, fullColumnProjection, whereClauses, facilityParameters);
        }
    }
}
