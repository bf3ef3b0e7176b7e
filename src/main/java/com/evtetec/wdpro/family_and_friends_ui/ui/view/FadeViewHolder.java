/*
 * Holds a recycler item whose optional overlay view is shown over the item or hidden.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.family_and_friends_ui.R;

public class FadeViewHolder extends RecyclerView.ViewHolder {

  private final View fadeView;

  public FadeViewHolder(View itemView) {
    super(itemView);
    // May be null when the item layout has no fade view; every use checks for that.
    fadeView = itemView.findViewById(R.id.fade_view);

    if (fadeView != null) {
      fadeView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // swallow this click so it doesn't reach the views underneath
        }
      });
    }
  }

  public final void changeFade(boolean shouldFade) {
    if (fadeView != null) {
      // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
      fadeView.setVisibility(shouldFade ? View.VISIBLE : View.GONE);
    }
  }
}
