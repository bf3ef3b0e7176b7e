/*
 * Limits results to schedule entries inside a time window when both start and end times are
 * positive, then delegates to the next builder. The clause refers to Schedules columns, which
 * BasicQueryBuilder joins in under the same condition, so that builder must come earlier in the
 * chain.
 */
package com.evtetec.wdpro.android.mdx.dao.query;

import android.database.sqlite.SQLiteQueryBuilder;

import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.android.mdx.db.TableDefinition;
import com.google.common.base.Preconditions;

import java.util.List;

public final class ScheduleQueryBuilder extends FacilityQueryBuilder {


    @Override
    public final void updateQuery(SQLiteQueryBuilder qBuilder, List<String> projections, List<String> whereClauses,
            FacilityDAO.FacilityDAOParameters parameters) {
        Preconditions.checkNotNull(qBuilder, "SQLiteQueryBuilder is empty");
        Preconditions.checkNotNull(projections, "Projection is null");
        Preconditions.checkNotNull(whereClauses, "where clauses list is null");

        // Both bounds are exclusive: start 100 and end 200 give "startCol > 100 AND endCol < 200",
        // so a schedule starting exactly at 100 is excluded.
        if (parameters.getStartTime() > 0 && parameters.getEndTime() > 0) {
            String whereClause =
                    TableDefinition.ScheduleColumn.START_TIME.getQualifiedColumnName() + " > " + parameters
                            .getStartTime() + " AND " + TableDefinition.ScheduleColumn.END_TIME
                            .columnName + " < " + parameters.getEndTime();
            // The parentheses keep the AND pair grouped when it is combined with other where
            // clauses.
            whereClauses.add("(" + whereClause + ")");
        }
        if (next != null) {
            next.updateQuery(qBuilder, projections, whereClauses, parameters);
        }
    }

}
