/*
 * Shows suggested friends in an autocomplete list; each friend's connection status sets the row's
 * status line and text styles, alongside an optional managed-by line and the avatar. Two lists are
 * kept: mOriginalFriends, the full set copied at construction, and mFilteredFriends, the rows
 * actually counted and bound. The inner FriendFilterAutoComplete matches a typed prefix against
 * first or last names in mOriginalFriends and swaps the matches into mFilteredFriends. After that
 * swap, getCount, getItem, getView and isEnabled all read the new list.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.friendsservices.model.FriendConnectionStatus;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FamilyAndFriendsAutoCompleteAdapter extends BaseArrayAdapter implements Filterable {
  private int mResource;
  /**
   * Both lists are new ArrayLists filled by addAll, so later adds or removals on the caller's list
   * do not change them.
   */
  private List<SuggestedFriend> mOriginalFriends = new ArrayList<SuggestedFriend>();
  private List<SuggestedFriend> mFilteredFriends = new ArrayList<SuggestedFriend>();
  private Context mContext;
  private int mEnableNameStyle;
  private int mEnableManageStyle;
  private int mDisableNameStyle;
  private int mDisableManageStyle;

  /**
   * The four styles set here are the defaults; the two-argument constructor replaces all of them
   * after calling this one.
   */
  public FamilyAndFriendsAutoCompleteAdapter(Context context, int resource, List suggestedFriendList) {
    super(context, resource, suggestedFriendList);
    this.mContext = context;
    this.mResource = resource;
    this.mOriginalFriends.addAll(suggestedFriendList);
    this.mFilteredFriends.addAll(suggestedFriendList);
    mEnableNameStyle = R.style.Text_Large_Dark;
    mEnableManageStyle = R.style.Text_Small_Light;
    mDisableNameStyle = R.style.Text_Large_Light;
    mDisableManageStyle = R.style.Text_Small_Gray;
  }

  /**
   * Uses a fixed row layout and then overrides the four styles the delegated constructor just set.
   */
  public FamilyAndFriendsAutoCompleteAdapter(Context context, List<SuggestedFriend> resource) {
    this(context, com.evtetec.wdpro.my_plans_ui.R.layout.fp_family_and_friends_list_item, resource);
    mEnableNameStyle = com.evtetec.wdpro.park.R.style.Avenir_Roman_C2_D;
    mEnableManageStyle = com.evtetec.wdpro.park.R.style.Avenir_Roman_C2_G;
    mDisableNameStyle = com.evtetec.wdpro.park.R.style.Avenir_Roman_C2_G;
    mDisableManageStyle = com.evtetec.wdpro.park.R.style.Avenir_Roman_C2_G;
  }

  /**
   * Rows already connected or pending are disabled. A status that the app does not know arrives
   * as null and leaves the row enabled.
   */
  @Override
  public boolean isEnabled(int position) {
    SuggestedFriend suggestedFriend = mFilteredFriends.get(position);
    return suggestedFriend.status != FriendConnectionStatus.ALREADY_CONNECTED &&
        suggestedFriend.status != FriendConnectionStatus.INVITATION_PENDING;
  }

  @Override
  public int getCount() {
    return mFilteredFriends == null ? 0 : mFilteredFriends.size();
  }

  @Override
  public Object getItem(int i) {
    return mFilteredFriends.get(i);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    FamilyAndFriendsHolder holder;
    if (convertView == null) {
      LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
      view = inflater.inflate(mResource, parent, false);
      holder = new FamilyAndFriendsHolder();
      holder.linearLayout = (LinearLayout)view.findViewById(com.evtetec.wdpro.apcommerce.R.id.text_layout);
      // Set only when a row is inflated; recycled rows keep the orientation they got then.
      holder.linearLayout.setOrientation(LinearLayout.VERTICAL);
      holder.avatar = (ImageView) view.findViewById(com.evtetec.wdpro.opp.dine.R.id.img_avatar);
      holder.name = (TextView) view.findViewById(com.evtetec.wdpro.apcommerce.R.id.txt_name);
      holder.line1 = (TextView) view.findViewById(com.evtetec.wdpro.apcommerce.R.id.txt_line1);
      holder.line2 = (TextView) view.findViewById(com.evtetec.wdpro.apcommerce.R.id.txt_line2);
      view.setTag(holder);
    } else {
      holder = (FamilyAndFriendsHolder) view.getTag();
    }
    SuggestedFriend suggestedFriend = mFilteredFriends.get(position);
    holder.name.setText(suggestedFriend.fullName.trim());

    // A status that the app does not know arrives as null and shows the not-valid text.
    String statusString = suggestedFriend.status != null ? suggestedFriend.status.toString() : null;
    statusString = convertFriendConnectionStatus(statusString);
    holder.line1.setText(statusString);

    // The resource text and the trimmed name are joined directly, with no separator added here.
    if(!TextUtils.isEmpty(suggestedFriend.managedByName)) {
      holder.line2.setVisibility(View.VISIBLE);
      holder.line2.setText(mContext.getResources().getString(R.string.family_and_friends_managed_by)+
          suggestedFriend.managedByName.trim());
    } else {
      holder.line2.setVisibility(View.GONE);
    }

    // avatar bitmap
    ImageView imageView = holder.avatar;
    String url = suggestedFriend.avatarUrl;
    if (!TextUtils.isEmpty(url)) {
      // The placeholder shows the default avatar while the download is in progress.
      Picasso.with(mContext)
          .load(url)
          .placeholder(R.drawable.fp_img_default_avatar)
          .into(imageView);
    } else {
      // Cancelling stops a load started for this view's earlier friend from replacing the default
      // avatar after the row is recycled.
      Picasso.with(mContext).cancelRequest(imageView);
      imageView.setImageResource(R.drawable.fp_img_default_avatar);
    }

    // Styles are set on every bind because a recycled row may still carry the styles of the other
    // state.
    if (isEnabled(position)) {
      holder.name.setTextAppearance(mContext, mEnableNameStyle);
      holder.line1.setTextAppearance(mContext, mEnableManageStyle);
      holder.line2.setTextAppearance(mContext, mEnableManageStyle);
    } else {
      holder.name.setTextAppearance(mContext, mDisableNameStyle);
      holder.line1.setTextAppearance(mContext, mDisableManageStyle);
      holder.line2.setTextAppearance(mContext, mDisableManageStyle);
    }

    return view;
  }

  // Maps a connection status name to its display text; unknown or empty names keep the "not valid" text.
  private String convertFriendConnectionStatus(String status) {
    String text = getContext().getResources()
        .getString(com.evtetec.wdpro.apcommerce.R.string.friend_and_family_not_valid_status);
    if (!TextUtils.isEmpty(status)) {
      // The name is turned back into the enum constant; any constant other than the three below
      // falls to default and keeps the not-valid text.
      switch (FriendConnectionStatus.valueOf(status)) {
        case ALREADY_CONNECTED:
          text = getContext().getResources()
              .getString(com.evtetec.wdpro.apcommerce.R.string.friend_and_family_already_connected);
          break;
        case INVITATION_PENDING:
          text = getContext().getResources()
              .getString(com.evtetec.wdpro.apcommerce.R.string.friend_and_family_invitation_pending);
          break;
        case NOT_CONNECTED:
          text = getContext().getResources()
              .getString(com.evtetec.wdpro.apcommerce.R.string.friend_and_family_not_connected);
          break;
        default:
          break;
      }
    }
    return text;
  }

  static final class FamilyAndFriendsHolder {
    LinearLayout linearLayout;
    ImageView avatar;
    TextView name;
    TextView line1;
    TextView line2;
  }

  /**
   * As an inner class it reads mOriginalFriends and replaces mFilteredFriends of its adapter; flag
   * picks the field to match, true for first name and false for last name.
   */
  public final class FriendFilterAutoComplete extends Filter {

    public boolean flag;

    public FriendFilterAutoComplete(boolean flag) {
      this.flag = flag;
    }

    /**
     * Per Android's Filter, this runs on a worker thread. Matching is a lower-cased prefix test:
     * typing "Jo" with flag true keeps first names "John" and "joan" but not "Mary". An empty
     * constraint returns mOriginalFriends itself, not a copy.
     */
    @Override protected final FilterResults performFiltering(CharSequence constraint) {
      FilterResults filterResults = new FilterResults();
      if (!TextUtils.isEmpty(constraint)) {
        List<SuggestedFriend> tempFriends = new ArrayList<SuggestedFriend>();
        for (final SuggestedFriend friend : mOriginalFriends) {
          String name = constraint.toString().toLowerCase();
          String val;
          if (flag) {
            val = friend.personName.getFirstName().toLowerCase();
          } else {
            val = friend.personName.getLastName().toLowerCase();
          }
          if (!TextUtils.isEmpty(val)) {
            if (val.startsWith(name)) {
              tempFriends.add(friend);
            }
          }
        }
        filterResults.values = tempFriends;
        filterResults.count = tempFriends.size();
      } else {
        filterResults.values = mOriginalFriends;
        filterResults.count = mOriginalFriends.size();
      }

      return filterResults;
    }

    /**
     * Runs on the main thread. A non-empty result replaces mFilteredFriends, which after an empty
     * constraint becomes the same object as mOriginalFriends; zero matches only invalidate the
     * data set and leave mFilteredFriends as it was. The cast holds because both possible values
     * are ArrayLists.
     */
    @Override protected final void publishResults(CharSequence contraint, FilterResults results) {
      if (results != null && results.count > 0) {
        mFilteredFriends = (ArrayList<SuggestedFriend>) results.values;
        notifyDataSetChanged();
      } else {
        notifyDataSetInvalidated();
      }

    }
  }

}
