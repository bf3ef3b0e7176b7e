/*
 * Binds the profile header row. The avatar is loaded from a URL and cropped to a circle, followed
 * by the user's name, an optional change-character label, and one content description for the
 * whole row. A click anywhere on the row calls the listener. Because holders are recycled, each
 * bind sets the visibility, the vertical-centering rule and the description again, so nothing
 * carries over from the previous row.
 */
package com.evtetec.wdpro.profile_ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.model.adapter_items.AvatarRowItem;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.widget.CropCircleTransformation;
import com.google.common.base.Strings;
import com.squareup.picasso.Picasso;

/**
 * Adapter for showing user profile information section
 */
public final class ProfileAvatarRowDelegateAdapter implements DelegateAdapter {

  /**
   * Called without a null check in the row's click handler, so a null listener throws when the row
   * is clicked.
   */
  OnProfileAvatarRowClickListener onProfileAvatarRowClickListener;

  public ProfileAvatarRowDelegateAdapter(OnProfileAvatarRowClickListener onProfileAvatarRowClickListener) {
    this.onProfileAvatarRowClickListener = onProfileAvatarRowClickListener;
  }

  /**
   * Describes a click listener, to notify when the avatar row view is clicked.
   */
  public interface OnProfileAvatarRowClickListener {
    void onRowClicked();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new ProfileLandingAvatarViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType viewType) {
    ProfileLandingAvatarViewHolder viewHolder = (ProfileLandingAvatarViewHolder)holder;
    // The cast assumes every item bound through this delegate is an AvatarRowItem.
    AvatarRowItem item = (AvatarRowItem)viewType;

    // if the name is empty hide the name texts
    int visibility = View.VISIBLE;
    if(TextUtils.isEmpty(item.userFullName)) {
      // INVISIBLE keeps the name's space in the layout. When the change-character label is shown,
      // it reuses this value too, so an empty name hides both.
      visibility = View.INVISIBLE;
    }


    String userName = item.userFullName;
    String avatarUrl = item.avatarURL;
    String avatarName = item.avatarName;
    Context context = viewHolder.itemView.getContext();
    // The default avatar is shown while the image loads and when loading fails. fit scales the
    // image to the ImageView before it is cropped into a circle.
    Picasso.with(context)
    .load(avatarUrl)
    .placeholder(R.drawable.default_avatar)
    .error(R.drawable.default_avatar)
    .fit()
    .transform(new CropCircleTransformation())
    .into(viewHolder.rowAvatarImageView);

    viewHolder.rowProfileNameTextView.setText(userName);
    // The click listener is set on the whole item view on every bind, replacing the one from the
    // previous bind.
    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onProfileAvatarRowClickListener.onRowClicked();
      }
    });
    viewHolder.rowProfileNameTextView.setVisibility(visibility);

    // if we have the change character row hidden we must adjust the left text view alignment.
    // Holders are recycled, so the rule is cleared again when the row is shown.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.rowProfileNameTextView.getLayoutParams();
    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, item.showChangeCharacterCTA ? 0 : RelativeLayout.TRUE);
    viewHolder.rowProfileNameTextView.setLayoutParams(layoutParams);
    if (!item.showChangeCharacterCTA) {
      // GONE, unlike INVISIBLE, frees the label's space, so the vertically centered name can take
      // the middle of the row.
      viewHolder.rowChangeCharacterTextView.setVisibility(View.GONE);
      viewHolder.rowProfileNameTextView.invalidate();
    } else {
      // Follows the name's visibility, so the label is hidden whenever the name is empty.
      viewHolder.rowChangeCharacterTextView.setVisibility(visibility);
    }

    // set content description
    ContentDescriptionBuilder contentDescriptionBuilder =
        new ContentDescriptionBuilder(viewHolder.itemView.getContext());
    // The description is built in a fixed order: the name description, then the avatar name or the
    // default-avatar text, then the change-character label when shown, then the button suffix. The
    // suffix is appended without a separator.
    contentDescriptionBuilder.append(item.userFullNameContentDescription);
    if (Strings.isNullOrEmpty(avatarName)) {
      contentDescriptionBuilder.appendWithSeparator(R.string.profile_accessibility_default_avatar);
    } else {
      contentDescriptionBuilder.appendWithSeparator(avatarName);
    }

    if (item.showChangeCharacterCTA) {
      // Uses the label's current text, so the description matches whatever the label shows.
      contentDescriptionBuilder.appendWithSeparator(viewHolder.rowChangeCharacterTextView.getText().toString());
    }
    contentDescriptionBuilder.append(R.string.accessibility_button_suffix);
    viewHolder.itemView.setContentDescription(contentDescriptionBuilder.builder.toString());

  }

  // the view holder for this adapter view
  public final class ProfileLandingAvatarViewHolder extends  RecyclerView.ViewHolder {

    public ImageView rowAvatarImageView;
    public TextView rowProfileNameTextView;
    public TextView rowChangeCharacterTextView;

    public ProfileLandingAvatarViewHolder(ViewGroup parent) {
      // Inflates row_profile_landing_avatar, and all three widgets are looked up once per holder.
      // Binding reuses them afterwards.
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_profile_landing_avatar, parent, false));
      // get the widgets
      rowAvatarImageView = (ImageView) itemView.findViewById(R.id.iv_profile_landing_row_avatar);
      rowProfileNameTextView = (TextView) itemView.findViewById(R.id.iv_profile_landing_row_profile_name);
      rowChangeCharacterTextView = (TextView) itemView.findViewById(R.id.iv_profile_landing_row_change_character);
    }
  }
}
