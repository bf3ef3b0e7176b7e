/*
 * Exposes three data access objects, for facets, facilities and dining facilities, through plain
 * getters with no logic.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.dao.FacetDAO;
import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.dine.model.dao.DiningFacilityDAO;

public interface DataComponent {
    FacetDAO getFacetDAO();
    FacilityDAO getFacilityDAO();
    DiningFacilityDAO getDineFacilityDAO();
}
