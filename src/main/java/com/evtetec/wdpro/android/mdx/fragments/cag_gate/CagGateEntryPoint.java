/*
 * Pairs each gate mode with a title and a description string resource; CagGateFragment reads the
 * package-private fields directly and also branches on the constant to choose which buttons
 * appear.
 */
package com.evtetec.wdpro.android.mdx.fragments.cag_gate;

import com.evtetec.mdx.wdw.google.R;

public enum CagGateEntryPoint {
  NEW_FASTPASS(R.string.cag_gate_button_new_fastpass_title, R.string.cag_gate_description_new_fastpass),
  MODIFY_FASTPASS(R.string.cag_gate_button_modify_fastpass_title, R.string.cag_gate_description_modify_fastpass);

  int titleResId;
  int descriptionResId;

  CagGateEntryPoint(int titleResId, int descriptionResId) {
    this.titleResId = titleResId;
    this.descriptionResId = descriptionResId;
  }

}
