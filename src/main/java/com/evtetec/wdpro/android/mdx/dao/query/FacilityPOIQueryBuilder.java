/*
 * Matches facilities whose id ends with a point-of-interest suffix for any of the given POI ids,
 * then delegates to the next builder. Each id becomes a LIKE condition, and the conditions are
 * joined with OR into one where clause.
 */
package com.evtetec.wdpro.android.mdx.dao.query;

import android.database.sqlite.SQLiteQueryBuilder;

import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.android.mdx.db.TableDefinition;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public final class FacilityPOIQueryBuilder extends FacilityQueryBuilder {

    /**
     * Inside String.format, %% yields a literal %, so id 123 gives "facilityIdCol LIKE
     * '%;entityType=point-of-interest:123' ", matching any id that ends with that suffix.
     */
    static final String FACILITY_POI_ID_QUERY =
            TableDefinition.FacilityColumn.FACILITY_ID.getQualifiedColumnName()
                    + " LIKE '%%;entityType=point-of-interest:%s' ";

    @Override
    public final void updateQuery(SQLiteQueryBuilder qBuilder, List<String> projections, List<String> whereClauses,
            FacilityDAO.FacilityDAOParameters parameters) {

        Preconditions.checkNotNull(qBuilder, "SQLiteQueryBuilder is empty");
        Preconditions.checkNotNull(projections, "Projection is null");
        Preconditions.checkNotNull(whereClauses, "where clauses list is null");

        List<String> facilityIds;
        // A missing key gives an empty list and no clause; the value is cast without checking.
        if (parameters.parametersMap.containsKey("facility_id_POI_param")) {
            facilityIds = (List<String>) parameters.parametersMap.get("facility_id_POI_param");
        } else {
            facilityIds = Collections.emptyList();
        }
        if (!facilityIds.isEmpty()) {
            List<String> likeIds;

            likeIds = ImmutableList.copyOf(FluentIterable.from(facilityIds).transform(
                    new Function<String, String>() {
                        @Override
                        public String apply(String id) {
                            // Single quotes are doubled to keep the id inside the SQL literal; a
                            // null id becomes the text null.
                            return String.format(FACILITY_POI_ID_QUERY, String.valueOf(id).replace("'", "''"));
                        }
                    }));

            // Each fragment ends with a space, so joining with "OR " yields "... 'x' OR
            // facilityIdCol LIKE ... 'y' ".
            String facilityIdsPOIWhereClause = Joiner.on("OR ").join(likeIds);
            whereClauses.add(facilityIdsPOIWhereClause);
        }

        if (next != null) {
            next.updateQuery(qBuilder, projections, whereClauses, parameters);
        }
    }

}
