/*
 * Data access for the upgrade flow. It adds nothing to fetchData but defines its event and
 * response types; the response pairs a list of upgrade passes with one affiliation, both stored as
 * given.
 */
package com.evtetec.wdpro.apcommerce.ui.managers.accessors;

import com.evtetec.wdpro.apcommerce.ui.managers.ResponseEvent;
import com.evtetec.wdpro.apcommerce.ui.model.AffiliationItem;
import com.evtetec.wdpro.apcommerce.ui.model.AnnualPassItem;

import java.util.List;

public interface UpgradesDataAccessor extends FetchDataAccessor {

    final class UpgradesResponseEvent extends ResponseEvent<UpgradesResponse> {
    }

    final class UpgradesResponse {
        public List<AnnualPassItem> upgradePasses;
        public AffiliationItem affiliation;

        public UpgradesResponse(List<AnnualPassItem> upgradePasses, AffiliationItem affiliation) {
            this.upgradePasses = upgradePasses;
            this.affiliation = affiliation;
        }
    }
}
