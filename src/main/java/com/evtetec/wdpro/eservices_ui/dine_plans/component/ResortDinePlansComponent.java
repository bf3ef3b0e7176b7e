package com.evtetec.wdpro.eservices_ui.dine_plans.component;

import com.evtetec.wdpro.eservices_ui.dine_plans.ui.fragments.DinePlansDetailFragment;

import javax.inject.Singleton;

/**
 * Component providing dependencies to dine plans Module.
 */
@Singleton
public interface ResortDinePlansComponent {
  void inject(DinePlansDetailFragment dinePlansDetailFragment);
}
