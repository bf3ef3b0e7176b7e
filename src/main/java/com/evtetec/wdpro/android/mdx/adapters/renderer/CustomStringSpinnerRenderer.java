/*
 * Renders a string row the way its parent does and also writes a hint label from a string resource
 * id given at construction.
 */
package com.evtetec.wdpro.android.mdx.adapters.renderer;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;

public class CustomStringSpinnerRenderer extends StringSelectionRenderer {

  /**
   * Stays -1 unless set; only positive resource ids are shown as a hint.
   */
  private int mHint = -1;

  public CustomStringSpinnerRenderer(int hint) {
    this.mHint = hint;
  }

  @Override
  public void render(Context context, View itemView, String t) {
    if (itemView.getTag() == null) {
      ViewHolder vh = new ViewHolder();
      vh.titleTv = (TextView) itemView.findViewById(R.id.lbl_name);
      vh.hintTv = (TextView) itemView.findViewById(R.id.lbl_hint);
      itemView.setTag(vh);
    }

    // Uses the parent's ViewHolder type, so a row tagged by either renderer can be cast here.
    ViewHolder holder = (ViewHolder) itemView.getTag();

    // Set Text
    holder.titleTv.setText(t);

    // Set Hint
    if (this.mHint > 0 && holder.hintTv != null) {
      holder.hintTv.setText(this.mHint);
    }
  }

}
