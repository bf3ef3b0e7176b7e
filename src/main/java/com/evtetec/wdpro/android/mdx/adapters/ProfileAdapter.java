/*
 * Renders each profile as a row that does not respond to taps, showing the full name, an adult or
 * child label and an avatar image. getView reuses rows through a ProfileViewHolder kept in the
 * view tag and reads the profile from the list given to the constructor. It picks the image URL in
 * this order: the profile's own avatar, then the primary profile's avatar when the row is that
 * same person, then a URL looked up from the friend entries. An empty URL falls back to the
 * bundled default avatar, and any other URL is loaded with Picasso.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.user.Avatar;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.android.util.Utils;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Here we need an adapter that will show profiles holding picture(profile attribute or a saved friend avatar or a
 * default one), name and age.
 *
 */
public class ProfileAdapter extends BaseArrayAdapter<Profile> {

  private Context context;

  /**
   * Same list handed to the superclass; getView and getCount read it directly instead of going
   * through getItem.
   */
  private List<Profile> profiles;

  /**
   * May be null; used only to recognise the primary guest's row so that its avatar can supply the
   * image.
   */
  private Profile primary;

  private FriendEntries friendEntries;

  private class ProfileViewHolder {
    ImageView avatar;
    TextView name;
    TextView age;
  }

  public ProfileAdapter(Context context, int textViewResourceId, List<Profile> profiles, Profile primary,
      FriendEntries friendEntries) {

    super(context, textViewResourceId, profiles);
    this.context = context;
    this.profiles = profiles;
    this.primary = primary;
    // Guava's checkNotNull throws a NullPointerException with this message when no friend entries
    // are given.
    Preconditions.checkNotNull(friendEntries, "friends can not be null");
    this.friendEntries = friendEntries;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ProfileViewHolder holder = null;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.fragment_itinerary_item_detail, null);
      holder = new ProfileViewHolder();
      holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
      holder.name = (TextView) convertView.findViewById(R.id.guest_name);
      holder.age = (TextView) convertView.findViewById(R.id.age_label);
      convertView.setTag(holder);

    } else {
      holder = (ProfileViewHolder) convertView.getTag();
    }
    Profile profile = profiles.get(position);
    if (profile != null) {
      holder.name.setText(profile.getFirstName() + " " + profile.getLastName());

      int age = profile.calculateAge();
      // An age of 18 or more reads as adult, 0 or less shows no label, and 1 to 17 reads as child;
      // for example 17 gives the child label and 0 gives an empty one.
      if (age >= 18) {
        holder.age.setText(getContext().getString(R.string.common_adult));
      } else if (age <= 0) {
        holder.age.setText("");
      } else {
        holder.age.setText(getContext().getString(R.string.common_child));
      }
      Avatar avatar = profile.getAvatar();
      String imageUri = "";
      if (avatar == null) {
        // The row counts as the primary guest when primary is set and either its xid is non-null
        // and equal to the profile's, or its swid is non-null and equal; a match on either id is
        // enough.
        if ((primary != null) && (((primary.getXid() != null) && TextUtils.equals(primary.getXid(), profile.getXid()))
            || (primary.getSwid() != null) && TextUtils.equals(primary.getSwid(), profile.getSwid()))) {
          imageUri = (primary.getAvatar() != null && primary.getAvatar().getImageAvatar() != null) ? primary
              .getAvatar().getImageAvatar() : "";
        } else if (friendEntries != null) {
          imageUri = Utils.getAvatarImageUrl(profile, friendEntries);
        }
      } else {
        imageUri = avatar.getImageAvatar();
      }

      // TextUtils.isEmpty treats both null and "" as empty, so a null URL from any source also
      // gets the default image.
      if (!TextUtils.isEmpty(imageUri)) {
        Picasso.with(getContext()).load(imageUri).into(holder.avatar);
      } else {
        holder.avatar.setImageResource(R.drawable.default_avatar);
      }
    }
    return convertView;
  }

  @Override
  public int getCount() {
    // A null list reports zero rows.
    return profiles != null ? profiles.size() : 0;
  }

  @Override
  public boolean isEnabled(int position) {
    // Every row is disabled, so the list shows profiles without reacting to taps.
    return false;
  }
}
