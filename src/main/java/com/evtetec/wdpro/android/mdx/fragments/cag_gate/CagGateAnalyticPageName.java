/*
 * Maps each place a CagGate screen can be opened from to a string resource holding its analytics
 * page name; CagGateFragment receives one constant as a serialized argument and resolves the
 * string in getAnalyticsPageName.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_gate;

import com.evtetec.mdx.wdw.google.R;

public enum CagGateAnalyticPageName {
  NEW_FASTPASS(R.string.cag_gate_analytics_new_fastpass),
  MODIFY_FASTPASS(R.string.cag_gate_analytics_modify_fastpass),

  MODIFY_FASTPASS_FROM_MY_RESERVATIONS(R.string.cag_gate_analytics_modify_fastpass_from_my_reservations),
  MODIFY_FASTPASS_FROM_MY_PLANS(R.string.cag_gate_analytics_modify_fastpass_from_my_plans),
  MODIFY_FASTPASS_FROM_HOME(R.string.cag_gate_analytics_modify_fastpass_from_home);

  private int analyticsPageNameResId;

  CagGateAnalyticPageName(int analyticsPageNameResId) {
    this.analyticsPageNameResId = analyticsPageNameResId;
  }

  public int getAnalyticsPageNameResId() {
    return analyticsPageNameResId;
  }
}
