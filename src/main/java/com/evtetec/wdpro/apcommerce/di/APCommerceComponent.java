/*
 * Declares how the annual pass commerce screens get their dependencies. The two inject methods
 * fill in the renewal activity and the base fragment. The three getters expose the renewal and
 * upgrades data managers and the string provider.
 */
package com.evtetec.wdpro.apcommerce.di;

import com.evtetec.wdpro.apcommerce.ui.activities.APRenewalActivity;
import com.evtetec.wdpro.apcommerce.ui.fragments.APCommerceBaseFragment;
import com.evtetec.wdpro.apcommerce.ui.managers.APRenewalDataManager;
import com.evtetec.wdpro.apcommerce.ui.managers.APUpgradesDataManager;
import com.evtetec.wdpro.apcommerce.util.string.provider.APCommerceStringProvider;

import javax.inject.Singleton;

@Singleton
public interface APCommerceComponent {

	void inject(APRenewalActivity activity);

	void inject(APCommerceBaseFragment fragment);

	APRenewalDataManager getAPRenewalDataManager();

	APUpgradesDataManager getAPUpgradesDataManager();

	APCommerceStringProvider getApCommerceStringProvider();
}
