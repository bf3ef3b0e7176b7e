/*
 * Renders a single string into a row's name label, caching the name and hint views in the view tag
 * on first use.
 */
package com.evtetec.wdpro.android.mdx.adapters.renderer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;

public class StringSelectionRenderer extends Renderer<String> {

  /**
   * Package-visible so CustomStringSpinnerRenderer can reuse the same holder and its hint view.
   */
  class ViewHolder {
    TextView titleTv;
    TextView hintTv;
  }

  @Override
  public void render(Context context, View itemView, String t) {
    if (itemView.getTag() == null) {
      ViewHolder vh = new ViewHolder();
      vh.titleTv = (TextView) itemView.findViewById(R.id.lbl_name);
      // The hint view is looked up here, but only the subclass writes to it.
      vh.hintTv = (TextView) itemView.findViewById(R.id.lbl_hint);
      itemView.setTag(vh);
    }
    ViewHolder holder = (ViewHolder) itemView.getTag();

    // Set Text
    holder.titleTv.setText(t);
  }

}
