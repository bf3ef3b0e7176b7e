/*
 * Shows one row whose text view acts as a button, and passes clicks to an OnLinkMEPClickListener
 * only while the bound LinkMEPItem says MEP is not yet linked. The view holder keeps the last item
 * it was bound to. Its click handler reads that item, so setData has to run before any click is
 * handled. Each bind also sets the enabled state and chooses between two text styles from the same
 * flag.
 */
package com.evtetec.wdpro.profile_ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.model.adapter_items.LinkMEPItem;
import com.evtetec.wdpro.profile_ui.ui.views.AccessibilityStatefulBehavior;
import com.evtetec.wdpro.profile_ui.utils.ProfileUIViewUtils;

/**
 * DelegateAdapter in charge to show the Link MEP row, in charge of sending the linkMEP click request
 */
public final class LinkMEPDelegateAdapter implements DelegateAdapter {

  /**
   * May be null. The click handler checks for null before calling it.
   */
  OnLinkMEPClickListener onLinkMEPClickListener;

  public LinkMEPDelegateAdapter(OnLinkMEPClickListener onLinkMEPClickListener) {
    this.onLinkMEPClickListener = onLinkMEPClickListener;
  }

  /**
   * Describes a click listener, to notify when the link MEP button view is clicked.
   */
  public interface OnLinkMEPClickListener {
    void onLinkMEPClick();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new LinkMEPViewHolder(parent);
  }

  /**
   * The casts assume the holder came from onCreateViewHolder and that every item bound through
   * this delegate is a LinkMEPItem. Any other item type throws ClassCastException.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType viewType) {
    ((LinkMEPViewHolder)holder).setData((LinkMEPItem)viewType);
  }

  // the view holder for this adapter view
  public final class LinkMEPViewHolder extends RecyclerView.ViewHolder {

    private AccessibilityStatefulBehavior linkMepText;
    /**
     * Set by setData and null until the first bind. onClick dereferences it, so a click before any
     * bind would throw.
     */
    private LinkMEPItem item;

    public LinkMEPViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_link_mep, parent, false));

      Context context = itemView.getContext();
      // Wraps the link_mep_text view with a description, an empty-string resource and the button
      // suffix. The wrapped view is reached later through its view field for styling.
      linkMepText = new AccessibilityStatefulBehavior(itemView.findViewById(R.id.link_mep_text),
          context.getString(R.string.profile_accessibility_link_mep_desc),
          context.getString(R.string.empty_string),
          context.getString(R.string.accessibility_button_suffix));
      linkMepText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Repeats the mepLinked rule from setData, so a click on a row bound to a linked item
          // never reaches the listener.
          if (onLinkMEPClickListener != null && !item.mepLinked) {
            onLinkMEPClickListener.onLinkMEPClick();
          }
        }
      });
    }

    public void setData(LinkMEPItem item) {
      this.item = item;

      // If MEP is already linked, disable the view
      boolean enableButton = !item.mepLinked;
      linkMepText.setEnabled(enableButton);

      // Both branches set a style, so a recycled holder never keeps the style of the row it showed
      // before: not linked uses C1_N, linked uses C1_L.
      if (enableButton) {
        ProfileUIViewUtils.setTextAppearance(linkMepText.view, R.style.Avenir_Heavy_C1_N);
      } else {
        ProfileUIViewUtils.setTextAppearance(linkMepText.view, R.style.Avenir_Heavy_C1_L);
      }
    }
  }

}
