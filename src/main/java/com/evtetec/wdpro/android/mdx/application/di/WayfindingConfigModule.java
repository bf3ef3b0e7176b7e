/*
 * Wires wayfinding pieces. providesWayfindingEntries returns an entry point that builds a
 * LocationSelectionActivity intent carrying the facility id under DESTINATION_FACILITY_KEY.
 * MdxWayfindingConfig is the WayfindingConfig implementation whose destination is a fixed string.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.facilityui.navigation.WayfindingEntries;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingConfig;
import com.evtetec.wdpro.wayfindingui.ui.activities.LocationSelectionActivity;

/**
 * the Dagger module for the Wayfinding Config.
 */
public final class WayfindingConfigModule {

  /**
   * Directions to a facility open the location selection screen with the facility as the
   * destination.
   */
  WayfindingEntries providesWayfindingEntries() {
    return new WayfindingEntries() {
      @Override
      public Intent getFacilityDirectionsIntent(String facilityId, Context context) {
        return new Intent(context, LocationSelectionActivity.class)
            .putExtra(LocationSelectionActivity.DESTINATION_FACILITY_KEY, facilityId);
      }
    };
  }

  /**
   * Holds the module it was built with. WayfindingConfigModule_ProvideWayfindingConfigFactory
   * creates a new one on every get().
   */
  static final class MdxWayfindingConfig implements WayfindingConfig {
    final WayfindingConfigModule module;

    MdxWayfindingConfig(WayfindingConfigModule module) {
      this.module = module;
    }

    @Override
    public final String getDestination() {
      // Every call returns the same constant, whatever module the instance holds.
      return "80007798;entityType=destination";
    }
  }
}
