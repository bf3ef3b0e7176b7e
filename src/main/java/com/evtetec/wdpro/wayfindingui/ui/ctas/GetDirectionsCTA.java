/*
 * A call-to-action for a facility detail screen that shows a directions icon and label. When it is
 * chosen, it hands its facility ID and context to the wayfinding config's navigationEntries to
 * build the screen to open. All three values are fixed at construction.
 */
package com.evtetec.wdpro.wayfindingui.ui.ctas;

import android.content.Context;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.facilityui.fragments.WayfindingFacilityConfig;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.finderfilter.CallToActionWithFacilityFilter;
import com.evtetec.wdpro.wayfindingui.R;

public final class GetDirectionsCTA extends CallToActionWithFacilityFilter {
   private String facilityId;
   private WayfindingFacilityConfig wayfindingConfig;
   private Context context;

   public GetDirectionsCTA(Context context, WayfindingFacilityConfig wayfindingConfig, String facilityId) {
      this.context = context;
      this.wayfindingConfig = wayfindingConfig;
      this.facilityId = facilityId;
   }

   @Override
   public final int iconResource() {
      return R.drawable.ic_det_directions_blue;
   }

   @Override
   public final int textResource() {
      return R.string.finder_detail_get_directions;
   }

   @Override
   public final NavigationEntry getNavigationEntry() {
      // The cast selects the filter overload, so the no-argument form is the same as asking for
      // directions with no filter.
      return this.getNavigationEntry((FacilityFilter)null);
   }

   @Override
   public final NavigationEntry getNavigationEntry(FacilityFilter filter) {
      return this.wayfindingConfig.navigationEntries.getFacilityDirectionsNavigationEntry(this.facilityId, this.context, filter);
   }
}
