/*
 * Shows the avatars as a four-column grid and lets the user pick one, leaving the actual update
 * and the analytics to subclasses. onCreate runs the subclass's injectAndExtractArgs. onCreateView
 * builds the adapter and the grid, and each onResume calls fetchAvatarData, which shows a loading
 * screen and asks profileManager for every avatar. The result comes back through
 * onFetchAllAvatars. It sorts the list, drops the default avatars, marks the current one and
 * scrolls to it. A click sets the shared updating flag and calls updateAvatar, and onUpdateAvatar
 * then either finishes the activity or rolls the selection back.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.adapters.AvatarMainAdapter;
import com.evtetec.wdpro.profile_ui.adapters.SelectableAvatarDelegateAdapter;
import com.evtetec.wdpro.profile_ui.model.AvatarSorter;
import com.evtetec.wdpro.profile_ui.model.SimplifiedChineseAvatarSorter;
import com.evtetec.wdpro.profile_ui.model.adapter_items.UiAvatar;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public abstract class BaseAvatarSelectorFragment extends ProfileBaseFragment {
    /**
     * Also read back as the span count when the scroll offset to the selected row is computed.
     */
    public static final int GRID_COLUMN_NUMBER = 4;
    RecyclerView gridRecyclerView;

    @Inject
    protected AvatarSorter avatarSorter;

    protected AvatarMainAdapter avatarMainAdapter;

    protected List<UiAvatar> sortedAvatars;

    private static final String DEFAULT_AVATAR_ID = "default avatar";
    private static final String DEFAULT_AVATAR_ID_SC = "Default";

    /**
     * Set by the subclass in setCurrentAvatarInformation and by each click. It is looked up in the
     * adapter to check and uncheck items.
     */
    protected String currentAvatarId;

    /**
     * True from a click until onFailedUpdateAvatar clears it. While it is true, further clicks are
     * ignored and touch events are intercepted, so the grid cannot scroll. On success it stays
     * true because the activity finishes.
     */
    protected boolean updating;

    /**
     * With a SimplifiedChineseAvatarSorter, an avatar matches when its id contains "Default".
     * Otherwise it matches when its lower-cased name is exactly "default avatar", so "Default
     * Avatar" matches but "Default Avatar 2" does not.
     */
    protected Predicate<UiAvatar> defaultAvatarPredicate = new Predicate<UiAvatar>() {
        @Override
        public boolean apply(UiAvatar input) {
            return (avatarSorter instanceof SimplifiedChineseAvatarSorter) ?
                    input.id.contains(DEFAULT_AVATAR_ID_SC) : input.name.toLowerCase().equals(DEFAULT_AVATAR_ID);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        accessibilityListener.announceScreenName(getString(R.string.profile_accessibility_change_character_screen_name));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so that avatarSorter is set before any later lifecycle step uses it.
        injectAndExtractArgs();
    }

    protected abstract void injectAndExtractArgs();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_avatar_selector, container, false);

        avatarMainAdapter = new AvatarMainAdapter(getActivity(), new SelectableAvatarDelegateAdapter.OnAvatarClickListener() {
            @Override
            public void onAvatarClick(int position) {
                if (!updating) {
                    updating = true;
                    avatarMainAdapter.enableAvatarSpinner(true);
                    // The old avatar is unchecked before the new one is checked, so only one item
                    // shows as checked. getAvatarPosition gives -1 when the id is not in the
                    // adapter.
                    if (currentAvatarId != null) {
                        int previousPosition = avatarMainAdapter.getAvatarPosition(currentAvatarId);
                        if (previousPosition != -1) {
                            avatarMainAdapter.setAvatarChecked(previousPosition, false);
                        }
                    }
                    avatarMainAdapter.setAvatarChecked(position, true);
                    UiAvatar avatar = avatarMainAdapter.getAvatar(position);
                    // currentAvatarId moves to the new choice before the request, so a failure
                    // later unchecks this avatar.
                    currentAvatarId = avatar.id;
                    updateAvatar(avatar);

                    trackUpdateAvatarAnalytics(avatar);
                }
            }
        });

        gridRecyclerView = (RecyclerView) rootView.findViewById(R.id.grid_avatars);
        gridRecyclerView.setHasFixedSize(true);
        gridRecyclerView.setAdapter(avatarMainAdapter);
        gridRecyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // While updating avatar it should not be possible to scroll
                return updating;
            }
        });

        return rootView;
    }

    protected abstract void trackUpdateAvatarAnalytics(UiAvatar avatar);

    @Override
    protected int getHeaderTitle() {
        return R.string.select_avatar;
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchAvatarData();
    }

    protected void fetchAvatarData() {
        // A linear manager is used while loading. The grid manager is installed only when data
        // arrives.
        gridRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        avatarMainAdapter.showLoadingScreen();

        // Disable recycler view while loading
        gridRecyclerView.setEnabled(false);

        profileManager.fetchAllAvatars();
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/account/profile/changeCharacter";
    }

    public void onFetchAllAvatars(boolean eventSuccess, List<UiAvatar> payload) {
        // A successful result with an empty list takes the error branch, like a failed fetch.
        if (eventSuccess && !payload.isEmpty()) {
            gridRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), GRID_COLUMN_NUMBER));

            // Re-enable the recycler view
            gridRecyclerView.setEnabled(true);
            gridRecyclerView.setFocusable(false);

            // The payload is copied before sorting. Iterables.removeIf then removes items from the
            // sorted list itself, so the list that sort returns must allow removal.
            List<UiAvatar> editableList = new ArrayList<>(payload);
            sortedAvatars = avatarSorter.sort(editableList);
            Iterables.removeIf(sortedAvatars, defaultAvatarPredicate);

            // The subclass sets currentAvatarId here, after the default avatars are gone, and the
            // match below depends on it.
            setCurrentAvatarInformation();

            if (currentAvatarId != null) {
                Optional<UiAvatar> avatarOptional = FluentIterable.from(sortedAvatars)
                        .firstMatch(new Predicate<UiAvatar>() {
                    @Override
                    public boolean apply(UiAvatar input) {
                        return input.id.equals(currentAvatarId);
                    }
                });

                if (avatarOptional.isPresent()) {
                    avatarOptional.get().checked = true;
                }
            }

            // The checked flag was set beforehand, so the grid first appears with the current
            // avatar already marked.
            avatarMainAdapter.showAvatars(sortedAvatars);

            if (currentAvatarId != null) {
                final int avatarPosition = avatarMainAdapter.getAvatarPosition(currentAvatarId);
                // Waits 1000 ms so the grid has laid out its children before a row height is read.
                // With no child yet, nothing scrolls.
                gridRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View view = gridRecyclerView.getChildAt(0);
                        if (getActivity() != null && view != null) {
                            int rowHeight = view.getHeight();
                            int spanCount = ((GridLayoutManager) gridRecyclerView.getLayoutManager()).getSpanCount();
                            // With avatarPosition 10 and 4 columns, (10-2)/4 = 2, so it scrolls
                            // down two row heights. Positions from -1 to 5 give row 0, because
                            // Java integer division truncates toward zero, so those scroll by 0.
                            int selectedRow =  (avatarPosition-2) / spanCount;

                            int yOffset = selectedRow * rowHeight;

                            gridRecyclerView.smoothScrollBy(0, yOffset);
                            gridRecyclerView.setFocusable(true);
                        }
                    }
                }, 1000);
            }
        } else {
            if (getActivity() != null) {
                avatarMainAdapter.showEmptyScreen();
                // Retry runs fetchAvatarData again. Dismissing the banner finishes the activity
                // when one is still attached.
                Banner.Builder builder = Banner.from(getString(R.string.banner_change_avatar_network_error), "FETCHING_AVATARS_FAILED", getActivity());
                builder.isCancelable = true;
                builder.withRetry()
                        .addListener(new ErrorBannerFragment.ErrorBannerListener() {
                            @Override
                            public void onErrorBannerRetry(String tag) {
                                fetchAvatarData();
                            }

                            @Override
                            public void onErrorBannerDismiss(String tag) {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        })
                        .show();
            }
        }
    }

    protected abstract void setCurrentAvatarInformation();

    protected abstract void updateAvatar(UiAvatar avatar);

    @Override
    public void onStop() {
        // Turns the adapter's avatar spinner off when the fragment stops.
        avatarMainAdapter.enableAvatarSpinner(false);
        super.onStop();
    }

    /**
     * On success the activity finishes at once. On failure the selection is rolled back. The
     * delayed task does something only on success and only if an activity is still attached 3000
     * ms later.
     */
    public void onUpdateAvatar(final boolean eventSuccess) {
        if (eventSuccess) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            onFailedUpdateAvatar();
        }

        gridRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && eventSuccess) {
                    getActivity().finish();
                }
            }
        }, 3000);
    }

    protected void onFailedUpdateAvatar() {
        // Clearing updating lets clicks and scrolling work again. The failed avatar is unchecked,
        // and the banner is shown only while an activity is attached.
        updating = false;
        if (getActivity() != null) {
            int avatarPosition = avatarMainAdapter.getAvatarPosition(currentAvatarId);
            if (avatarPosition != -1) {
                avatarMainAdapter.setAvatarChecked(avatarPosition, false);
            }

            Banner.Builder builder = Banner.from(getString(R.string.update_avatar_error), "UPDATING_AVATAR_FAILED", getActivity());
            builder.withNetworkError = true;
            builder.show();
        }
    }
}
