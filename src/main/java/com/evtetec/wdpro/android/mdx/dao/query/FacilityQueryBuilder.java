/*
 * Defines a chain of query builders that each add tables, projections or where clauses to shared,
 * mutable query state and then call their successor. QueryBuilderProcessor links handlers in the
 * order they are added, and running the chain means calling updateQuery on firstHandler.
 */
package com.evtetec.wdpro.android.mdx.dao.query;

import android.database.sqlite.SQLiteQueryBuilder;

import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;

import java.util.List;

public abstract class FacilityQueryBuilder {

    /**
     * Null marks the end of the chain; every shown subclass checks it before delegating.
     */
    protected FacilityQueryBuilder next;

    public final void setNextBuilder(FacilityQueryBuilder next) {
        this.next = next;
    }

    public abstract void updateQuery(SQLiteQueryBuilder qBuilder, List<String> projections, List<String> whereClauses,
            FacilityDAO.FacilityDAOParameters parameters);

    /**
     * Handler order decides execution order, which matters because BasicQueryBuilder sets the
     * tables that later clauses refer to.
     */
    public static final class QueryBuilderProcessor {

        public FacilityQueryBuilder firstHandler;

        private FacilityQueryBuilder prevHandler;

        /**
         * The first call sets firstHandler, and each later call links the previous handler to the
         * new one; adding the same instance twice links it to itself.
         */
        public final void addHandler(FacilityQueryBuilder handler) {
            if (prevHandler == null) {
                firstHandler = handler;
            } else {
                prevHandler.setNextBuilder(handler);
            }
            prevHandler = handler;
        }
    }
}
