/*
 * Registers a Couchbase Lite view that indexes every document by its id field. It returns a query
 * over the whole view, wrapped so that rows map to WaitTimeInfo.
 */
package com.evtetec.wdpro.facility.dao;

import com.couchbase.lite.Database;
import com.couchbase.lite.Emitter;
import com.couchbase.lite.Mapper;
import com.couchbase.lite.Query;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.dash.couchbase.CBResultList;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.facility.repository.FacilityStatusRepository;

import java.util.Map;

import javax.inject.Inject;

public final class CBFacilityStatusDAO implements FacilityStatusRepository {

    private static final String MAPPER_VERSION = "1.0";

    private static final String VIEW_STATUS_BY_FACILITY_ID = "facilityStatuses";

    private final Database database;

    @Inject
    public CBFacilityStatusDAO(final com.evtetec.wdpro.dash.couchbase.Database database) {
        this.database = database.database;
        this.database.getView(VIEW_STATUS_BY_FACILITY_ID).setMap(new Mapper() {
            @Override
            public void map(Map<String, Object> document, Emitter emitter) {
                // Documents without an id field are emitted with a null key, and no row carries a
                // value.
                emitter.emit(document.get("id"), null);
            }
        }, MAPPER_VERSION);
    }

    @Override
    public Result<WaitTimeInfo> retrieveWaitTimesForDestination() {
        // No keys or range are set, so every row of the view is returned.
        Query query = database.getView(VIEW_STATUS_BY_FACILITY_ID).createQuery();

        return new CBResultList<>(query, WaitTimeInfo.class);
    }
}
