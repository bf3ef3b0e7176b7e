/*
 * Restricts facilities by facet selections grouped by key: a facility must carry at least one
 * facet id from every non-empty group. Each group becomes a subquery that selects distinct
 * facility ids from FacilityFacets whose facet id is in the group's escaped ids, and the
 * subqueries are combined with INTERSECT. For example {type: [a, b], land: [c]} gives
 * facilityIdCol IN (SELECT DISTINCT ... IN ('a','b') INTERSECT SELECT DISTINCT ... IN ('c')). The
 * clause is appended to the shared where list and control then passes to the next builder.
 */
package com.evtetec.wdpro.android.mdx.dao.query;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteQueryBuilder;

import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.android.mdx.db.TableDefinition;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FacetFacilityQueryBuilder extends FacilityQueryBuilder {


    @Override
    public final void updateQuery(SQLiteQueryBuilder qBuilder, List<String> projections, List<String> whereClauses,
            FacilityDAO.FacilityDAOParameters parameters) {
        Preconditions.checkNotNull(qBuilder, "SQLiteQueryBuilder is empty");
        Preconditions.checkNotNull(projections, "Projection is null");
        Preconditions.checkNotNull(whereClauses, "where clauses list is null");

        String where = null;
        // True only when the key is present and its map is non-empty; a null map under the key
        // throws NullPointerException on isEmpty.
        final boolean hasFacets =
                parameters.parametersMap.containsKey("facet_types_map")
                        && !((Map) parameters.parametersMap.get("facet_types_map")).isEmpty();
        if (hasFacets) {
            final Map<String, List<String>> facetTypesMap;
            if (parameters.parametersMap.containsKey("facet_types_map")) {
                facetTypesMap = (Map<String, List<String>>) parameters.parametersMap.get("facet_types_map");
            } else {
                facetTypesMap = Collections.emptyMap();
            }

            // skipNulls lets a null subquery from a group drop out of the joins instead of
            // appearing as the text null.
            final Joiner commaJoiner = Joiner.on(",").skipNulls();
            Joiner intersectJoiner = Joiner.on(" INTERSECT ").skipNulls();
            // filterValues returns a live view that hides groups with empty lists, so empty groups
            // add no subquery and do not force an empty intersection; a null list value would
            // throw in apply.
            final Map<String, List<String>> nonEmptyFacets = facetTypesMap == null ? null : Maps.filterValues(
                    facetTypesMap,
                    new Predicate<List<String>>() {
                        @Override
                        public boolean apply(List<String> strings) {
                            return !strings.isEmpty();
                        }
                    });


            // transform is lazy, so newArrayList builds every subquery string now, in the key
            // iteration order of the map; INTERSECT gives the same rows in any order.
            List<String> subQueries = facetTypesMap == null || nonEmptyFacets.isEmpty() ? null : Lists.newArrayList(
                    Iterables.transform(nonEmptyFacets.keySet(),
                            new Function<String, String>() {

                                @Override
                                public String apply(String facetUrlFriendlyId) {

                                    // Each facet id becomes a quoted, escaped literal; a null id
                                    // becomes the literal 'null' through String.valueOf.
                                    List<String> facetList = Lists.newArrayList(Iterables.transform(
                                            facetTypesMap
                                                    .get(facetUrlFriendlyId),
                                            new Function<String, String>() {
                                                @Override
                                                public String apply(String id) {
                                                    return DatabaseUtils.sqlEscapeString(String.valueOf(id));
                                                }
                                            }));

                                    String queryFacetFilter = null;
                                    // Groups reaching here passed the non-empty filter, so a
                                    // subquery is built; a null return would be skipped by the
                                    // joiner.
                                    if (facetList != null && facetList.size() != 0) {

                                        String facetFilterVals = commaJoiner.join(facetList);
                                        // Only %s conversions are used, so the default locale does
                                        // not change the text.
                                        queryFacetFilter = String.format(Locale.getDefault(),
                                                "SELECT DISTINCT %s FROM %s WHERE %s IN (%s)",
                                                TableDefinition.FacilityFacetColumn.FACILITY_ID
                                                        .getQualifiedColumnName(),
                                                "FacilityFacets",
                                                TableDefinition.FacilityFacetColumn.FACET_ID
                                                        .getQualifiedColumnName(),
                                                facetFilterVals);

                                    }
                                    return queryFacetFilter;
                                }
                            }));

            // When every group was empty, no clause is added and the query is not restricted by
            // facets.
            String facilityIdsFacetsWhereClause = subQueries == null || subQueries.size() <= 0 ? null :
                    TableDefinition.FacilityColumn.FACILITY_ID.getQualifiedColumnName() + " IN (" + intersectJoiner
                            .join(subQueries) + ")";
            if (facilityIdsFacetsWhereClause != null) {
                where = "(" + facilityIdsFacetsWhereClause + ")";
                whereClauses.add(where);
            }
        }

        if (next != null) {
            next.updateQuery(qBuilder, projections, whereClauses, parameters);
        }
    }

}
