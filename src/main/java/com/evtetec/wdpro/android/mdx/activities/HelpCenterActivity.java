/*
 * Opens HelpCenterFragment for the FAQ type from the "HelpAboutFaqType" extra, the key
 * FastPassManageActivity sets, and lets callers push further non-FAQ fragments on top.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.HelpCenterFragment;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.model.HelpAboutFaqType;

public class HelpCenterActivity extends MainActivity {

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    HelpAboutFaqType direction =
        (HelpAboutFaqType) getIntent().getSerializableExtra("HelpAboutFaqType");
    // Only first creation navigates; a missing extra passes null to getInstance.
    if (bundle == null) {
      navigator.to(HelpCenterFragment.getInstance(direction)).noPush().navigate();
    }
  }

  public void navigateToNonFaqFrag(BaseFragment nonFaqFragment) {
    // A null fragment is ignored and nothing is pushed.
    if (nonFaqFragment != null) {
      navigator.to(nonFaqFragment).navigate();
    }
  }
}
