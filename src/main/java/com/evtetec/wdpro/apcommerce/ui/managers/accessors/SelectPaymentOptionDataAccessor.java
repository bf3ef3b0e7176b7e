package com.evtetec.wdpro.apcommerce.ui.managers.accessors;

import com.evtetec.wdpro.apcommerce.ui.model.PaymentOptionItem;
import com.evtetec.wdpro.apcommerce.ui.model.SelectedPassItem;

import java.util.List;

/**
 * Reads the passes chosen and their payment options, and records the option picked.
 */
public interface SelectPaymentOptionDataAccessor {

    List<SelectedPassItem> getSelectedItems();

    PaymentOptionItem getPaymentOptionItem();

    void setPayMonthly(boolean value);
}
