/*
 * Contract for the upgrade flow: the base data manager plus the affiliation and upgrade accessors.
 */
package com.evtetec.wdpro.apcommerce.ui.managers;

import com.evtetec.wdpro.apcommerce.ui.managers.accessors.AffiliationsDataAccessor;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.UpgradesDataAccessor;

public interface APUpgradesDataManager extends APCommerceBaseDataManager, AffiliationsDataAccessor, UpgradesDataAccessor {
}
