package com.evtetec.wdpro.apcommerce.ui.managers.accessors;

import com.evtetec.wdpro.apcommerce.ui.model.AnnualPassItem;
import com.evtetec.wdpro.apcommerce.ui.model.SelectedPassItem;

import java.util.List;
import java.util.Map;

/**
 * Reads and changes the product chosen for the selected passes on the change pass screen.
 */
public interface ChangePassDataAccessor {

    /**
     * @return the products the selected pass can be renewed to
     */
    List<AnnualPassItem> getAnnualPassItems();

    /**
     * @return the selected passes by visual id
     */
    Map<String, SelectedPassItem> getAnnualPassItemsToChange();

    /**
     * @return the alert to show when the selected pass can not be renewed to its own product, or
     * null
     */
    String getChangePassTextAlert();

    /**
     * @return whether the product can be applied to all the selected passes at once
     */
    boolean isCheckboxEnabled();

    void selectProduct(String productInstanceId);

    void selectProductForAllSelectedPasses(String productInstanceId);
}
