/*
 * Data access for choosing passes to renew. The nested event type carries a response that splits
 * passes into selected, renewable and unrenewable lists. Other calls toggle one pass by its visual
 * id, select or deselect all, report original pass names and whether a sunset pass exists, and
 * pick a visual id for association.
 */
package com.evtetec.wdpro.apcommerce.ui.managers.accessors;

import com.evtetec.wdpro.apcommerce.ui.managers.ResponseEvent;
import com.evtetec.wdpro.apcommerce.ui.model.SelectablePassholderItem;

import java.util.List;

public interface RenewalSelectionDataAccessor extends FetchDataAccessor {

    final class RenewalResponseEvent extends ResponseEvent<RenewalResponse> {
    }

    /**
     * Plain holder whose three lists are stored as given, with no copy and no null check.
     */
    final class RenewalResponse {

        public List<SelectablePassholderItem> selectedPasses;
        public List<SelectablePassholderItem> renewablePasses;
        public List<SelectablePassholderItem> unrenewablePasses;

        public RenewalResponse(List<SelectablePassholderItem> selectedPasses, List<SelectablePassholderItem> renewablePasses,
                List<SelectablePassholderItem> unrenewablePasses) {
            this.selectedPasses = selectedPasses;
            this.renewablePasses = renewablePasses;
            this.unrenewablePasses = unrenewablePasses;
        }
    }

    public List<String> getOriginalPassesNames();

    public String changePassSelectionState(String visualId);

    public void deselectAll();

    public void selectAll();

    public boolean hasSunsetPass();

    public void selectVisualIdForAssociation(String extra);
}
