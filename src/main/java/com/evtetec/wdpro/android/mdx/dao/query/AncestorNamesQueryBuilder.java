/*
 * Adds computed columns to the projection and no where clauses: one name lookup per virtual
 * facility column and one count of products for each facility row. Each column is a correlated
 * subquery that reads the current Facilities row, so the outer query must select from a table
 * named Facilities. It then delegates to the next builder.
 */
package com.evtetec.wdpro.android.mdx.dao.query;

import android.database.sqlite.SQLiteQueryBuilder;

import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.android.mdx.db.TableDefinition;
import com.google.common.base.Preconditions;

import java.util.List;

public final class AncestorNamesQueryBuilder extends FacilityQueryBuilder {

    /**
     * The first %s names the Facilities column holding another facility's id, the second the
     * alias; the subquery returns that facility's name, or NULL when no facility has that id.
     */
    private static final String FACILITY_BY_ID_QUERY = "(select ff.name from facilities ff where ff.id=Facilities.%s) as %s";
    /**
     * Counts products whose facilityId matches the row and whose flag column, named by the second
     * %s, equals 1; the same name is reused as the alias.
     */
    private static final String COUNT_PRODUCTS_BY_FACILITY_ID_QUERY = "(select count(*) from products p where p.facilityId=Facilities.%s and p.%s=1) as %s";

    @Override
    public final void updateQuery(SQLiteQueryBuilder qBuilder, List<String> projections, List<String> whereClauses,
            FacilityDAO.FacilityDAOParameters parameters) {
        Preconditions.checkNotNull(qBuilder, "SQLiteQueryBuilder is empty");
        Preconditions.checkNotNull(projections, "Projection is null");
        Preconditions.checkNotNull(whereClauses, "where clauses list is null");

        //Ancestors names
        for (TableDefinition.VirtualFacilityColumn c : TableDefinition.VirtualFacilityColumn.values()) {
            // The alias comes from the virtual column, while the lookup joins on its underlying
            // column, so each ancestor id column gets a readable name column.
            String columnName = c.getColumnName();
            projections.add(String.format(FACILITY_BY_ID_QUERY, c.column.columnName, columnName));
        }

        //Count products
        projections.add(String.format(COUNT_PRODUCTS_BY_FACILITY_ID_QUERY,
                TableDefinition.FacilityColumn.FACILITY_ID.columnName,
                TableDefinition.ExtraFacilityColumns.PRE_PAID_PRODUCT.column,
                TableDefinition.ExtraFacilityColumns.PRE_PAID_PRODUCT.column));

        // This builder must run where the Facilities table is the outer source, as the subqueries
        // reference Facilities directly.
        if (next != null) {
            next.updateQuery(qBuilder, projections, whereClauses, parameters);
        }
    }

}
