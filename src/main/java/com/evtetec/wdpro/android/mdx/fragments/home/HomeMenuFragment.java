/*
 * Drives the home screen's horizontal tab bar: a profile avatar tab followed by facility menu
 * buttons built for the selected location. It listens on the event bus for profile fetches, avatar
 * changes, sign-out and filter updates, then rebuilds or re-highlights the buttons. When the user
 * taps a tab, it posts state-change and menu-click events. Selection state lives in
 * isProfileSelected and mSelectedMenuItem, and updateSelection repaints the buttons and avatar tab
 * from those two fields. The avatar image loads through Picasso and falls back to a cached rounded
 * default.
 */
package com.evtetec.wdpro.android.mdx.fragments.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.SlidingDrawerHelper;
import com.evtetec.wdpro.android.mdx.models.HomeFragmentStateChangeEvent;
import com.evtetec.wdpro.android.mdx.models.HomeFragmentStates;
import com.evtetec.wdpro.android.mdx.models.HomeMenuItem;
import com.evtetec.wdpro.android.mdx.models.HomeMenuSelection;
import com.evtetec.wdpro.android.mdx.models.events.FilterUpdatedEvent;
import com.evtetec.wdpro.android.mdx.models.events.ProfileAvatarChangeEvent;
import com.evtetec.wdpro.android.mdx.models.events.ProfileAvatarUpdatedEvent;
import com.evtetec.wdpro.android.mdx.models.events.SignOutEvent;
import com.evtetec.wdpro.android.mdx.models.user.Avatar;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.android.mdx.sync.AvatarSyncOperation;
import com.evtetec.wdpro.android.mdx.views.RoundedAvatarDrawable;
import com.evtetec.wdpro.dlog.DLog;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HomeMenuFragment extends BaseFragment {

    private static final String ANALYTICS_NAME = "content/home";
    private static final String ANALYTICS_HOME_ACTIVITY_BAR_AVATAR_ICON = "Home_ActivityBar_Avatar_Icon";

    private View mView;
    private ViewGroup mContainer;
    private LinearLayout mHomeMenuViewGroup;
    private View mProfileMenuView;
    private HorizontalScrollView mHomeMenuScrollView;
    private ProfileManager mProfileManager;

    private ImageView mProfileAvatarImageView;
    private ImageView mAvatarUnselectedCrop;
    private ImageView mAvatarUnselectedFilter;

    private HomeMenuItem mSelectedMenuItem;
    /**
     * Starts true, so the profile tab is highlighted before any menu button is tapped.
     */
    private boolean isProfileSelected = true;
    /**
     * Location whose menu buttons are on screen; onFilterUpdateEvent compares it with each event
     * to skip rebuilds when nothing has changed.
     */
    private String mCurrLocationId;
    private Avatar avatar;
    private RoundedAvatarDrawable defaultFacilityRoundedAvatar;
    /**
     * Kept in a field because Picasso holds only a weak reference to a Target, so a Target stored
     * nowhere else could be collected before the image arrives.
     */
    private Target mAvatarTarget;

    private List<HomeMenuItem> mCurrentMenuItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mProfileManager = apiClientregistry.getProfileManager();
        // Empty until the first filter update builds the buttons.
        mCurrentMenuItems = Collections.emptyList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a logged-in session fetches the profile; the result comes back through
        // onFetchProfile.
        if (session.isUserLoggedIn()) {
            mProfileManager.fetchProfile();
            AvatarSyncOperation.startAvatarSync(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.home_tabs, container, false);

        mProfileMenuView = mView.findViewById(R.id.home_profile_item);
        mProfileAvatarImageView = (ImageView) mView.findViewById(R.id.home_profile_avatar);
        mAvatarUnselectedCrop = (ImageView) mView.findViewById(R.id.home_avatar_unselected_crop);
        mAvatarUnselectedFilter = (ImageView) mView.findViewById(R.id.home_avatar_unselected_filter);
        mProfileMenuView.setOnClickListener(createOnProfileClick());
        mHomeMenuViewGroup = (LinearLayout) mView.findViewById(R.id.hometab_group);
        mHomeMenuScrollView = (HorizontalScrollView) mView.findViewById(R.id.home_menu_scrollview);
        // The container serves as the layout parent when updateMenuItems inflates buttons, without
        // attaching them to it.
        mContainer = container;
        // Shows the default avatar until a fetched profile supplies a custom one.
        loadRoundedAvatarDefault();
        return mView;
    }

    private View.OnClickListener createOnProfileClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isProfileSelected = true;
                // Choosing the profile clears any menu button selection, so updateSelection shows
                // every button unselected.
                mSelectedMenuItem = null;
                updateSelection();
                sendHomeMenuItemAnalytics(ANALYTICS_HOME_ACTIVITY_BAR_AVATAR_ICON);
                bus.post(new HomeFragmentStateChangeEvent(HomeFragmentStates.PROFILE));
            }
        };
    }

    @Subscribe
    public void onFetchProfile(ProfileManager.FetchProfileEvent event) {
        // Only a successful fetch with a custom avatar replaces the image, but the tabs are
        // repainted either way.
        if (event.isSuccess()) {
            final Profile profile = event.getPayload();

            if (profile.hasCustomAvatar()) {
                loadRoundedAvatar(profile.getAvatar().getImageAvatar());
            }
        }
        updateSelection();
    }

    @Subscribe
    public void onSignOut(SignOutEvent event) {
        // performClick runs the profile listener, so sign-out also selects the profile tab, sends
        // analytics and posts the PROFILE state before the avatar resets to the default.
        mProfileMenuView.performClick();
        loadRoundedAvatarDefault();
    }

    @Subscribe
    public void onUpdateAvatar(ProfileManager.UpdateAvatarEvent updateAvatarEvent) {
        if (updateAvatarEvent.isSuccess()) {
            String url;

            // Uses the avatar stored by onProfileAvatarChange. If that is null, no image loads but
            // ProfileAvatarUpdatedEvent is still posted with null.
            if (avatar != null) {
                url = avatar.getImageAvatar();
                loadRoundedAvatar(url);
            }

            bus.post(new ProfileAvatarUpdatedEvent(avatar));
        } else {
            showErrorDialog(R.string.common_error_title, R.string.avatars_error_message);
        }
    }

    @Subscribe
    public void onProfileAvatarChange(ProfileAvatarChangeEvent event) {
        avatar = event.getAvatar();
        // A change to a null avatar sends no update request; for a non-null one, the result comes
        // back as UpdateAvatarEvent.
        if (avatar != null) {
            mProfileManager.updateAvatar(session.getSwid(), avatar.getId());
        }
    }

    @Subscribe
    public void onFilterUpdateEvent(FilterUpdatedEvent event) {
        final HomeMenuItem newMenuItem = HomeMenuItem.lookup(event.getSelectedFacilityType());
        // Rebuilds only when the facility type or the location id differs; TextUtils.equals treats
        // two nulls as equal. The same type at the same location does nothing.
        if (mSelectedMenuItem != newMenuItem || !TextUtils.equals(mCurrLocationId, event.getSelectedLocationId())) {
            updateMenuItems(event.getSelectedLocationId());
            if (!isProfileSelected) {
                // If a menu tab is active and the new location has no button for the requested
                // type, it posts a click for the first button instead of selecting anything.
                if (!mCurrentMenuItems.contains(newMenuItem)) {
                    final HomeMenuItem menuItem = mCurrentMenuItems.get(0);
                    bus.post(new SlidingDrawerHelper.HomeMenuItemClickEvent(menuItem.getFacilityType()));
                } else {
                    mSelectedMenuItem = newMenuItem;
                    updateSelection();
                }
            } else {
                // While the profile tab is active, the rebuilt buttons are repainted unselected
                // and mSelectedMenuItem is left as it was.
                updateSelection();
            }
        }
    }

    private void updateMenuItems(String id) {
        mCurrLocationId = id;
        // Old buttons are removed first, so each rebuild shows only the current location's items.
        mHomeMenuViewGroup.removeAllViews();
        final HomeMenuSelection selection = HomeMenuSelection.findById(mCurrLocationId);
        if (selection != null) {
            mCurrentMenuItems = selection.getMenuItems();
        } else {
            // An unknown location id falls back to the default home menus.
            DLog.w("Unable to find HomeMenuSelection for %s", mCurrLocationId);
            mCurrentMenuItems = Constants.DefaultFinderSettings.DEFAULT_HOME_MENUS.getMenuItems();
        }
        for (HomeMenuItem item : mCurrentMenuItems) {
            final View button = LayoutInflater.from(getActivity()).inflate(R.layout.home_menu_item, mContainer, false);
            button.setOnClickListener(createItemOnclick(item));
            // The tag carries the HomeMenuItem, which updateSelection reads back to choose each
            // button's look.
            button.setTag(item);

            final TextView text = (TextView) button.findViewById(R.id.txt_title);
            text.setText(item.getTitleId());

            mHomeMenuViewGroup.addView(button);
        }
    }

    private View.OnClickListener createItemOnclick(final HomeMenuItem item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the profile flag changes here; mSelectedMenuItem and the highlight are set
                // later in onFilterUpdateEvent.
                isProfileSelected = false;
                adjustScrollView(v);
                sendHomeMenuItemAnalytics(item.getAnalyticsAction());
                bus.post(new HomeFragmentStateChangeEvent(HomeFragmentStates.FINDER));
                bus.post(new SlidingDrawerHelper.HomeMenuItemClickEvent(item.getFacilityType()));
            }
        };
    }

    private void updateSelection() {
        for (int i = 0; i < mHomeMenuViewGroup.getChildCount(); i++) {
            final View view = mHomeMenuViewGroup.getChildAt(i);
            final HomeMenuItem menuItem = (HomeMenuItem) view.getTag();
            final ImageView iconView = (ImageView) view.findViewById(R.id.image);
            final TextView titleView = (TextView) view.findViewById(R.id.txt_title);

            // A button is highlighted only when a menu tab is active and its tagged item is the
            // selected one; every other button gets the unselected icon, color and background.
            if (!isProfileSelected && mSelectedMenuItem == menuItem) {
                iconView.setImageResource(menuItem.getSelectedImageId());
                titleView.setTextColor(getResources().getColor(R.color.mdx_purple));
                view.setBackgroundResource(R.drawable.nav_home_btn_bg_selected);
            } else {
                iconView.setImageResource(menuItem.getUnselectedImageId());
                titleView.setTextColor(getResources().getColor(R.color.mdx_home_unselecetd_text));
                view.setBackgroundResource(R.drawable.nav_home_btn_bg_unselected);
            }
        }

        // The crop and filter overlays cover the avatar whenever a menu tab, not the profile, is
        // active.
        if (isProfileSelected) {
            mAvatarUnselectedCrop.setVisibility(View.GONE);
            mAvatarUnselectedFilter.setVisibility(View.GONE);
        } else {
            mAvatarUnselectedCrop.setVisibility(View.VISIBLE);
            mAvatarUnselectedFilter.setVisibility(View.VISIBLE);
        }

        final int defaultBGId = R.drawable.nav_home_btn_bg_selected;
        mProfileMenuView.setBackgroundResource(isProfileSelected ? defaultBGId : R.drawable.nav_home_btn_bg_unselected);
    }

    private void loadRoundedAvatar(String urlAvatar) {
        // A null or empty URL, or a failed download, shows the default avatar instead.
        if (urlAvatar != null && !urlAvatar.isEmpty()) {
            mAvatarTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    RoundedAvatarDrawable avatar = new RoundedAvatarDrawable(bitmap);
                    mProfileAvatarImageView.setImageDrawable(avatar);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    loadRoundedAvatarDefault();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    //No-op
                }
            };

            Picasso.with(getActivity())
                    .load(urlAvatar)
                    .into(mAvatarTarget);
        } else {
            loadRoundedAvatarDefault();
        }
    }

    private void loadRoundedAvatarDefault() {
        // The default bitmap is decoded once and then reused across sign-outs and failed loads.
        if (defaultFacilityRoundedAvatar == null) {
            Bitmap defaultBitmap =
                    BitmapFactory.decodeResource(getResources(),
                                                 R.drawable.ic_avatar_default_square);
            defaultFacilityRoundedAvatar = new RoundedAvatarDrawable(defaultBitmap);
        }

        mProfileAvatarImageView.setImageDrawable(defaultFacilityRoundedAvatar);
    }

    private void adjustScrollView(View v) {
        int viewLeft = v.getLeft();
        int viewRight = viewLeft + v.getWidth();
        int scrollX = mHomeMenuScrollView.getScrollX();
        int scrollRight = scrollX + mHomeMenuScrollView.getWidth();
        // For example, with scrollX 100 and a width of 300, the visible range is 100 to 400. A
        // button spanning 350 to 450 scrolls by 50, and a button starting at 50 scrolls to 50.
        if (viewLeft < scrollX) {
            mHomeMenuScrollView.smoothScrollTo(viewLeft, 0);
        } else if (viewRight > scrollRight) {
            mHomeMenuScrollView.smoothScrollBy(viewRight - scrollRight, 0);
        }
    }

    /**
     * Does not repaint; the change shows on the next updateSelection call.
     */
    public void setIsProfileSelected(boolean isProfileSelected) {
        this.isProfileSelected = isProfileSelected;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Selects the profile in code, without the analytics call or the bus post that a tap on the
     * profile tab makes.
     */
    public void selectProfile() {
        isProfileSelected = true;
        mSelectedMenuItem = null;
        updateSelection();
    }

    private void sendHomeMenuItemAnalytics(String menuLabel) {
        // First records the home page state, then a separate action with the click, activity.bar
        // and menuLabel detail keys.
        Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
        analyticsHelper.trackStateWithSTEM(ANALYTICS_NAME, HomeMenuFragment.class.getSimpleName(), analyticsContext);

        analyticsContext = analyticsHelper.getDefaultContext();
        analyticsContext.put("detail.main", "click");
        analyticsContext.put("detail.sub", "activity.bar");
        analyticsContext.put("detail.action", menuLabel);

        analyticsHelper.trackAction("activity.bar", analyticsContext);
    }
}
