/*
 * Hosts the dining menu list for one facility. newInstance packs the facility id and name into an
 * Intent. onCreate requires both, sets the menu title and, on a fresh start, adds a
 * MenuListFragmentLanding for that facility.
 */
package com.evtetec.wdpro.facilityui.activities;

import static com.google.common.base.Preconditions.checkNotNull;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.fragments.MenuListFragmentLanding;
import com.evtetec.wdpro.support.activities.SwipeToDismissWithHeaderActivity;

/**
 * Hold the information about the Menu List.
 */
public class MenuListActivity extends SwipeToDismissWithHeaderActivity {

  public static Intent newInstance(Context context, String facilityId, String facilityName) {
    Intent intent = new Intent(context, MenuListActivity.class);
    // These keys must match the ones read in onCreate.
    intent.putExtra("facility_id", facilityId);
    intent.putExtra("facility_name", facilityName);
    return intent;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String facilityId = getIntent().getStringExtra("facility_id");
    String facilityName = getIntent().getStringExtra("facility_name");

    // Guava's checkNotNull throws NullPointerException with these messages when an extra is
    // missing, before the title is set.
    checkNotNull(facilityId, "FACILITY_ID can not be null");
    checkNotNull(facilityName, "FACILITY_NAME can not be null");

    setScreenTitle(getString(R.string.dining_menu_title));
    hideHeaderDivider();

    // Only a fresh start adds the fragment. After recreation no second one is added here.
    if (savedInstanceState == null) {
      navigator.to(MenuListFragmentLanding.newInstance(facilityId, facilityName))
          .noPush()
          .navigate();
    }
  }
}
