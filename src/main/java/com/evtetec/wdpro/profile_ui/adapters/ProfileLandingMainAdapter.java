package com.evtetec.wdpro.profile_ui.adapters;

import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.profile_ui.model.adapter_items.AvatarRowItem;
import com.evtetec.wdpro.profile_ui.model.adapter_items.ProfileLandingRowItem;

import java.util.List;

/**
 * Delegate Adapter main class in charge to join adapters of
 * 1) Profile information Section - ID 2 {@link ProfileAvatarRowDelegateAdapter}
 * 2) List of options row Section - ID 3 {@link TitleAndIconDelegateAdapter}
 */
public final class ProfileLandingMainAdapter extends BaseRecyclerViewAdapter {

  /**
   * Two view types: 2 for the avatar row and 3 for the text option rows.
   */
  private static final int VIEWS_TYPES_COUNT = 2;
  private static final int FIRST_POSITION = 0;

  public AvatarRowItem avatarRowItem = new AvatarRowItem();

  public ProfileLandingMainAdapter(List<ProfileLandingRowItem> items,
      ProfileAvatarRowDelegateAdapter.OnProfileAvatarRowClickListener onAvatarRowClickListener,
      TitleAndIconDelegateAdapter.OnProfileLandingTextRowClickListener onTextRowClickListener) {
    delegateAdapters = new SparseArrayCompat<>(VIEWS_TYPES_COUNT);

    // add our two types the avatar and the list of rows and its delegates
    delegateAdapters.put(2, new ProfileAvatarRowDelegateAdapter(onAvatarRowClickListener));
    delegateAdapters.put(3, new TitleAndIconDelegateAdapter(onTextRowClickListener));

    // A null list leaves the adapter with no option rows.
    if (items != null) {
      this.items.addAll(items);
    }
  }

  /**
   * Used to set the name of the user and the url to the user's avatar
   * @param name the user's full name
   * @param avatarURL the url of the user's avatar
   */
  public void setAvatarRow(String name, String avatarURL) {
    // Writes into the single shared avatarRowItem, then places that item at the top, above the
    // option rows.
    avatarRowItem.userFullName = name;
    avatarRowItem.avatarURL = avatarURL;
    if (!items.contains(avatarRowItem)) {
      items.add(FIRST_POSITION, avatarRowItem);
    }
  }
}
