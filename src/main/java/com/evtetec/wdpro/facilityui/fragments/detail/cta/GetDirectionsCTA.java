/*
 * A call-to-action for getting directions to one facility. It shows a fixed directions icon and
 * label, and builds its navigation from the wayfinding entries for the facility id it was created
 * with.
 */
package com.evtetec.wdpro.facilityui.fragments.detail.cta;

import android.content.Context;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.navigation.WayfindingEntries;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;

public final class GetDirectionsCTA implements CallToAction {

  private final WayfindingEntries entries;
  private final String facilityId;
  private final Context context;

  public GetDirectionsCTA(WayfindingEntries wayfEntry, String id, Context context) {
    entries = wayfEntry;
    facilityId = id;
    this.context = context;
  }

  @Override
  public NavigationEntry navigationEntry() {
    // Builds a new entry on every call by asking WayfindingEntries for the directions intent for
    // facilityId with the stored context, then attaches a sliding-up animation.
    return new IntentNavigationEntry.Builder(entries.getFacilityDirectionsIntent(facilityId, context))
        .withAnimations(new SlidingUpAnimation()).build();
  }

  @Override
  public int iconResource() {
    return R.drawable.ic_det_directions_blue;
  }

  @Override
  public int textResource() {
    return R.string.finder_detail_get_directions;
  }

}
