/*
 * Joins all the renewal-flow accessors into one type, so a single manager instance can serve each
 * renewal screen. For example, SelectPaymentOptionFragment's cast to
 * SelectPaymentOptionDataAccessor succeeds on any manager of this type.
 */
package com.evtetec.wdpro.apcommerce.ui.managers;

import com.evtetec.wdpro.apcommerce.ui.managers.accessors.BlockoutCalendarDataAccessor;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.ChangePassDataAccessor;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.EligibilityAccessor;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.RenewalSelectionDataAccessor;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.ReviewAndPurchaseDataAccessor;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.SelectPaymentOptionDataAccessor;

public interface APRenewalDataManager extends APCommerceBaseDataManager, BlockoutCalendarDataAccessor,
    ChangePassDataAccessor, EligibilityAccessor, RenewalSelectionDataAccessor, ReviewAndPurchaseDataAccessor,
    SelectPaymentOptionDataAccessor {

}
