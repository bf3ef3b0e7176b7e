/*
 * Runnable that looks up one facility by id through the manager's DAO, then posts a
 * SingleFacilityLoadCompleteEvent on the manager's bus from the main looper. The lookup runs on
 * whichever thread calls run, so the caller chooses the thread. It reads the manager's
 * dataComponent and bus fields directly.
 */
package com.evtetec.wdpro.android.mdx.manager;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.android.mdx.manager.events.BaseDaoEvent;
import com.evtetec.wdpro.android.mdx.manager.events.SingleFacilityLoadCompleteEvent;

import java.util.List;

public final class SingleFacilityLoader implements Runnable {
    final FacilityManager facilityManager;
    final String facilityId;

    public SingleFacilityLoader(FacilityManager manager, String id) {
        facilityManager = manager;
        facilityId = id;
    }

    @Override
    public final void run() {
        FacilityDAO.FacilityDAOParameters.Builder builder = new FacilityDAO.FacilityDAOParameters.Builder();
        builder.withFacility(facilityId);
        final List<Facility> facilities = facilityManager.dataComponent.getFacilityDAO()
                .getFacilities(builder.build());
        FacilityManager.runInForeground(new Runnable() {
            public void run() {
                // The first row is used, or null when the DAO returns null or an empty list. The
                // id is echoed back in a one-element array so receivers can match the event to
                // their request.
                Facility facility = (facilities != null && facilities.size() > 0) ? facilities
                        .get(0) : null;
                facilityManager.bus.post(new SingleFacilityLoadCompleteEvent(
                        BaseDaoEvent.DaoRequestType.SINGLE_FACILITY, facility, new String[]{facilityId}));
            }
        });
    }
}
