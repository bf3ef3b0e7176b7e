/*
 * Lists the available affiliations, reports the selected one and lets callers change that
 * selection.
 */
package com.evtetec.wdpro.apcommerce.ui.managers.accessors;

import com.evtetec.wdpro.apcommerce.ui.model.AffiliationItem;

import java.util.List;

public interface AffiliationsDataAccessor {

    List<AffiliationItem> getAffiliations();

    AffiliationItem getSelectedAffiliation();

    void updateSelectedAffiliation(AffiliationItem affiliationItem);
}
