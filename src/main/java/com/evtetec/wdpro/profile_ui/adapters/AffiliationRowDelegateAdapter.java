/*
 * Turns a MembershipsAndPassesItem into an affiliation row: the owner name and pass name as plain
 * text, a "valid through" line built only from a non-empty end date, and the avatar loaded with
 * Picasso and cropped to a circle. The view holder looks up its four views once, when it is
 * inflated. onBindViewHolder then sets every one of them on each bind, so a recycled holder never
 * keeps text or an image from its previous row.
 */
package com.evtetec.wdpro.profile_ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.model.adapter_items.MembershipsAndPassesItem;
import com.evtetec.wdpro.profile_ui.utils.ProfileUIViewUtils;
import com.evtetec.wdpro.support.widget.CropCircleTransformation;
import com.squareup.picasso.Picasso;

/**
 * Binds an affiliation row: the owner's avatar and name, the pass and, when known, its end date.
 */
public final class AffiliationRowDelegateAdapter implements DelegateAdapter {

  /**
   * Supplies both the valid-through format string and the Picasso instance, and is held for the
   * adapter's whole life.
   */
  private final Context context;

  public AffiliationRowDelegateAdapter(Context context) {
    this.context = context;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new AffiliationViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType viewType) {
    AffiliationViewHolder viewHolder = (AffiliationViewHolder) holder;
    // The cast assumes the host adapter sends only MembershipsAndPassesItem types to this
    // delegate; any other type throws ClassCastException.
    MembershipsAndPassesItem item = (MembershipsAndPassesItem) viewType;
    viewHolder.ownerName.setText(item.ownerName);
    viewHolder.passName.setText(item.passName);
    // A null or empty validityEndDate passes null instead of a formatted string. Any other value
    // is inserted into the memberships_passes_valid_through format.
    ProfileUIViewUtils.setText(viewHolder.validity, TextUtils.isEmpty(item.validityEndDate) ? null
        : context.getString(R.string.memberships_passes_valid_through, item.validityEndDate));
    // The default avatar shows while loading and when the owner has no avatar.
    Picasso.with(context)
        .load(TextUtils.isEmpty(item.avatarUrl) ? null : item.avatarUrl)
        .placeholder(R.drawable.default_avatar)
        .error(R.drawable.default_avatar)
        .transform(new CropCircleTransformation())
        .into(viewHolder.avatar);
  }

  // the view holder for this adapter view
  public final class AffiliationViewHolder extends RecyclerView.ViewHolder {
    private final ImageView avatar;
    private final TextView ownerName;
    private final TextView passName;
    private final TextView validity;

    public AffiliationViewHolder(ViewGroup parent) {
      // attachToRoot is false, so the parent supplies the layout params but RecyclerView attaches
      // the row itself.
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_affiliation, parent, false));
      // The casts require row_affiliation to declare these four ids with these view classes.
      avatar = (ImageView) itemView.findViewById(R.id.iv_affiliation_avatar);
      ownerName = (TextView) itemView.findViewById(R.id.tv_affiliation_owner_name);
      passName = (TextView) itemView.findViewById(R.id.tv_affiliation_pass_name);
      validity = (TextView) itemView.findViewById(R.id.tv_affiliation_validity);
    }
  }
}
