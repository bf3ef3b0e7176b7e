package com.evtetec.wdpro.dine.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Extended RecyclerView ViewHolder with an attribute to provide the support to specify whether the item should be
 * animated or not.
 */
public abstract class AnimateRecyclerViewHolder extends RecyclerView.ViewHolder {

  /**
   * Defaults to false, so a holder is not animated until a caller sets this flag.
   */
  public boolean mAnimate; // by default, don't animate

  public AnimateRecyclerViewHolder(View itemView) {
    super(itemView);
  }

}
