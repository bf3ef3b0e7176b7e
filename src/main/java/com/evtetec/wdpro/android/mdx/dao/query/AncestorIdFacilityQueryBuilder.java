/*
 * Restricts facilities to those that have any of the given ancestor ids in any of seven ancestor
 * columns (destination, theme park, water park, resort, resort area, entertainment venue, land),
 * then delegates to the next builder. Null ids are dropped, the remaining ids are escaped as SQL
 * literals, and a single OR-combined clause is appended to the shared where list. When no non-null
 * id remains, nothing is added.
 */
package com.evtetec.wdpro.android.mdx.dao.query;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteQueryBuilder;

import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.android.mdx.db.TableDefinition;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AncestorIdFacilityQueryBuilder extends FacilityQueryBuilder {

    @Override
    public final void updateQuery(SQLiteQueryBuilder qBuilder, List<String> projections, List<String> whereClauses,
            FacilityDAO.FacilityDAOParameters parameters) {

        Preconditions.checkNotNull(qBuilder, "SQLiteQueryBuilder is empty");
        Preconditions.checkNotNull(projections, "Projection is null");
        Preconditions.checkNotNull(whereClauses, "where clauses list is null");

        // getAncestorIds must not be null, since FluentIterable.from rejects null; a list holding
        // only nulls counts as empty here and adds no clause.
        if (!ImmutableList.copyOf(FluentIterable.from(parameters.getAncestorIds()).filter(Predicates.notNull()))
                .isEmpty()) {
            String where = null;

            // The null filter is applied again so the joined list matches the emptiness check
            // above; ids A and B give 'A', 'B'.
            String ancestorIdsStr = Joiner.on(", ").join(
                    quoted(FluentIterable.from(parameters.getAncestorIds()).filter(Predicates.notNull())));

            if (!Strings.isNullOrEmpty(ancestorIdsStr)) {

                // The same IN list is repeated for every ancestor column, so ids 'A', 'B' yield
                // "(destCol IN ('A', 'B') OR themeParkCol IN ('A', 'B') OR ... OR landCol IN ('A',
                // 'B'))" and a facility matches when any one of its ancestor columns holds any of
                // the ids.
                StringBuilder ancestorPrimaryKeyUpdate = new StringBuilder();
                ancestorPrimaryKeyUpdate
                        .append("(")
                        .append(String.format(Locale.US, "%s IN (%s)",
                                TableDefinition.FacilityColumn.ANCESTOR_DESTINATION.getQualifiedColumnName(),
                                ancestorIdsStr))
                        .append(" OR ")
                        .append(String.format(Locale.US, "%s IN (%s)",
                                TableDefinition.FacilityColumn.ANCESTOR_THEME_PARK.getQualifiedColumnName(),
                                ancestorIdsStr))
                        .append(" OR ")
                        .append(String.format(Locale.US, "%s IN (%s)",
                                TableDefinition.FacilityColumn.ANCESTOR_WATER_PARK.getQualifiedColumnName(),
                                ancestorIdsStr))
                        .append(" OR ")
                        .append(String.format(Locale.US, "%s IN (%s)",
                                TableDefinition.FacilityColumn.ANCESTOR_RESORT.getQualifiedColumnName(),
                                ancestorIdsStr))
                        .append(" OR ")
                        .append(String.format(Locale.US, "%s IN (%s)",
                                TableDefinition.FacilityColumn.ANCESTOR_RESORT_AREA.getQualifiedColumnName(),
                                ancestorIdsStr))
                        .append(" OR ")
                        .append(String.format(Locale.US, "%s IN (%s)",
                                TableDefinition.FacilityColumn.ANCESTOR_ENTERTAINMENT_VENUE.getQualifiedColumnName(),
                                ancestorIdsStr))
                        .append(" OR ")
                        .append(String.format(Locale.US, "%s IN (%s)",
                                TableDefinition.FacilityColumn.ANCESTOR_LAND.getQualifiedColumnName(),
                                ancestorIdsStr));
                // The outer parentheses group all the ORs so that joining this clause with others
                // by AND cannot split it.
                ancestorPrimaryKeyUpdate.append(")");
                where = ancestorPrimaryKeyUpdate.toString();
            }
            // At least one non-null id reached this point, so the joined string is non-empty and
            // where holds the built condition.
            whereClauses.add(where);
        }

        if (next != null) {
            next.updateQuery(qBuilder, projections, whereClauses, parameters);
        }
    }

    /**
     * Escapes each id's toString with sqlEscapeString, wrapping it in single quotes and doubling
     * embedded quotes.
     */
    private static List<String> quoted(Iterable<?> ids) {
        List<String> result = new ArrayList<String>();
        for (Object id : ids) {
            result.add(DatabaseUtils.sqlEscapeString(id.toString()));
        }
        return result;
    }

}
