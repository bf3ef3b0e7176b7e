/*
 * Restricts facilities to an explicit list of facility ids taken from the parameter map, then
 * delegates to the next builder. Null ids are skipped, the others are escaped as SQL literals, and
 * the result is appended as a parenthesised IN clause.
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

public final class FacilityIdsFacilityQueryBuilder extends FacilityQueryBuilder {


    @Override
    public final void updateQuery(SQLiteQueryBuilder qBuilder, List<String> projections, List<String> whereClauses,
            FacilityDAO.FacilityDAOParameters parameters) {

        Preconditions.checkNotNull(qBuilder, "SQLiteQueryBuilder is empty");
        Preconditions.checkNotNull(projections, "Projection is null");
        Preconditions.checkNotNull(whereClauses, "where clauses list is null");

        List<String> facilityIds;
        // The value is cast without checking; a missing key means no clause, while a null value
        // under the key throws on isEmpty.
        if (parameters.parametersMap.containsKey("facility_id_param")) {
            facilityIds = (List<String>) parameters.parametersMap.get("facility_id_param");
        } else {
            facilityIds = Collections.emptyList();
        }
        if (!facilityIds.isEmpty()) {
            List<String> quotedIds = new ArrayList<String>();
            // Null ids are skipped, so a list of only nulls still adds a clause, with an empty IN
            // list, which SQLite accepts and which matches no rows.
            for (String id : facilityIds) {
                if (id != null) {
                    quotedIds.add(DatabaseUtils.sqlEscapeString(id));
                }
            }
            // Ids 1 and 2 become '1', '2', giving "(facilityIdCol IN ('1', '2'))".
            String facilityIdsWhereClause = Joiner.on(", ").join(quotedIds);
            String whereClause = TableDefinition.FacilityColumn.FACILITY_ID.getQualifiedColumnName() + " IN ("
                    + facilityIdsWhereClause + ")";
            whereClauses.add("(" +  whereClause + ")");
        }

        if (next != null) {
            next.updateQuery(qBuilder, projections, whereClauses, parameters);
        }
    }

}
