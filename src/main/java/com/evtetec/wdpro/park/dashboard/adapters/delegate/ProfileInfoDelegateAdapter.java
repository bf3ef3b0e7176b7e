/*
 * Fills the profile header row of the dashboard list. On bind, the title shows the signed-in
 * user's first and last name read from AuthenticationManager, not from the bound item. A tap on
 * the subtitle asks ProfileInfoNavigationEntry for a navigation entry and passes it to the
 * RecyclerViewClickListener attached to the row's view. The row's accessibility description
 * combines the name with the subtitle's current text. The item model is only cast; none of its
 * data is read here.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.models.ProfileInfoItem;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewClickListener;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewUtil;

import javax.inject.Inject;

/**
 * The profile info section in the dashboard list.
 */
public final class ProfileInfoDelegateAdapter implements DelegateAdapter {

  private final AuthenticationManager authenticationManager;
  /**
   * Supplies the navigation target for the subtitle tap; it is asked at click time, not at bind
   * time.
   */
  final ProfileInfoNavigationEntry profileInfoNavigationEntry;
  final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

  @Inject
  public ProfileInfoDelegateAdapter(final AuthenticationManager authenticationManager,
                                    final ProfileInfoNavigationEntry profileInfoNavigationEntry,
                                    final DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
    this.authenticationManager = authenticationManager;
    this.profileInfoNavigationEntry = profileInfoNavigationEntry;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
    return new ProfileInfoViewHolder(parent);
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType model) {
    // Both casts assume this adapter is registered only for ProfileInfoItem rows; any other holder
    // or model type throws ClassCastException here.
    final ProfileInfoViewHolder profileInfoViewHolder = (ProfileInfoViewHolder) holder;
    final ProfileInfoItem profileInfoItem = (ProfileInfoItem) model;

    // The listener is taken from the item view once per bind and captured by the click handler
    // below.
    final RecyclerViewClickListener listener = RecyclerViewUtil
            .extractRecyclerViewClickListener(holder.itemView);

    Context context = holder.itemView.getContext();
    // Requires getUserData to return a UserMinimumProfile; the full name comes from the string
    // resource's format, for example a first name and a last name substituted into its two slots.
    final UserMinimumProfile userProfile = (UserMinimumProfile) authenticationManager.getUserData();
    final String fullName = context.getString(R.string.profile_first_last_name, userProfile.getFirstName(), userProfile.getLastName());
    profileInfoViewHolder.headerTitle.setText(fullName);

    // Setting a new listener on every bind replaces the one from the holder's previous use, so a
    // recycled row never keeps a stale handler.
    profileInfoViewHolder.headerSubtitle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NavigationEntry navigationEntry = profileInfoNavigationEntry.getProfileInfoNavigationEntry();
        listener.onItemClicked(navigationEntry);
      }
    });

    // The profile text is formatted first and then wrapped in the button format, so screen readers
    // hear the name and the subtitle text as one button label.
    String buttonDesc = context.getString(R.string.accessibility_label_format_button, context.getString(R.string.accessibility_profile_format,
            fullName, profileInfoViewHolder.headerSubtitle.getText()));
    profileInfoViewHolder.itemView.setContentDescription(buttonDesc);
  }

  public final class ProfileInfoViewHolder extends RecyclerView.ViewHolder {
    private final TextView headerTitle;
    private final TextView headerSubtitle;

    public ProfileInfoViewHolder(final ViewGroup parent) {
      // attachToRoot is false because RecyclerView adds the row to the parent itself; inflating
      // with the parent still gives the root its layout params.
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_header_section, parent, false));
      headerTitle = (TextView) itemView.findViewById(R.id.profile_header_text);
      headerSubtitle = (TextView) itemView.findViewById(R.id.profile_my_account);
    }
  }

  /**
   * Lets the host supply where the profile tap leads without this adapter knowing the destination.
   */
  public interface ProfileInfoNavigationEntry {
    NavigationEntry getProfileInfoNavigationEntry();
  }
}
