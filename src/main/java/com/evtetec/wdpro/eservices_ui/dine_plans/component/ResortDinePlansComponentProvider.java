package com.evtetec.wdpro.eservices_ui.dine_plans.component;

/**
 * Interface that declares a class that can provide a Resort Dine Plans Module.
 */
public interface ResortDinePlansComponentProvider {
  /**
   * Returns the instance of {@link ResortDinePlansComponent}
   * @return The instance of {@link ResortDinePlansComponent}
   */
  ResortDinePlansComponent getResortDinePlansComponent();

}
