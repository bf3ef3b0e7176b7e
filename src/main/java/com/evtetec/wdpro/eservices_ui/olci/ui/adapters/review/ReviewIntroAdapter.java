/*
 * Delegate for key 0 that inflates a static intro layout. It implements the interface as a raw
 * type, so its bind takes a plain Object; ReviewAdapter passes it the shared view model, which is
 * ignored.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.eservices_ui.olci.R;

import javax.inject.Inject;

/**
 * Review intro page adapter.
 */
public final class ReviewIntroAdapter implements ReviewDelegateAdapter {

  @Inject
  ReviewIntroAdapter() {
  }

  @Override
  public int getKey() {
    return 0;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
    return new IntroViewHolder(viewGroup);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object o) {
    // Static content, nothing to bind.
  }

  /**
   * Intro view holder.
   */
  final class IntroViewHolder extends RecyclerView.ViewHolder {

    /**
     * Inflated without attaching to the parent; RecyclerView attaches the row itself.
     */
    IntroViewHolder(ViewGroup viewGroup) {
      super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.review_intro, viewGroup, false));
    }
  }
}
