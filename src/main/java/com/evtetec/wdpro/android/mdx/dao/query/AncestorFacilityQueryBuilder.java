/*
 * Restricts facilities to those whose ancestor-facility column equals any of the parameter's
 * ancestor facility ids, then passes the same query state to the next builder in the chain. The
 * ids are escaped as SQL string literals, joined with commas into an IN list, and appended as one
 * parenthesised where clause.
 */
package com.evtetec.wdpro.android.mdx.dao.query;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteQueryBuilder;

import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.android.mdx.db.TableDefinition;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AncestorFacilityQueryBuilder extends FacilityQueryBuilder {


    @Override
    public final void updateQuery(SQLiteQueryBuilder qBuilder, List<String> projections, List<String> whereClauses,
            FacilityDAO.FacilityDAOParameters parameters) {
        Preconditions.checkNotNull(qBuilder, "SQLiteQueryBuilder is empty");
        Preconditions.checkNotNull(projections, "Projection is null");
        Preconditions.checkNotNull(whereClauses, "where clauses list is null");

        // Only a null result skips the filter; a non-null collection of any size adds the clause.
        if (parameters.getAncestorFacilityIds() != null) {
            String ancestorFacilityIdsStr = Joiner.on(", ").join(quoted(parameters.getAncestorFacilityIds()));

            String condition = String.format(Locale.US, "(%s IN (%s))",
                    TableDefinition.FacilityColumn.ANCESTOR_FACILITY.getQualifiedColumnName(), ancestorFacilityIdsStr);

            // The extra parentheses keep the condition intact when the where clauses are joined
            // with other operators.
            whereClauses.add("(" + condition + ")");

        }
        if (next != null) {
            next.updateQuery(qBuilder, projections, whereClauses, parameters);
        }
    }

    /**
     * Each id is converted with toString and escaped by sqlEscapeString, which wraps it in single
     * quotes and doubles inner quotes, so O'Hara becomes 'O''Hara'; a null element throws
     * NullPointerException.
     */
    private static List<String> quoted(Iterable<?> ids) {
        List<String> result = new ArrayList<String>();
        for (Object id : ids) {
            result.add(DatabaseUtils.sqlEscapeString(id.toString()));
        }
        return result;
    }

}
