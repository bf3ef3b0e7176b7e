/*
 * Shows a five-page tab pager of reservation lists and keeps the comma-joined set of selected
 * family and friend ids that the pages work from. The ids come from the fragment arguments, then
 * saved instance state, then a per-user shared preference. If they are still empty in onResume, an
 * asynchronous friend lookup runs, and its event builds default ids from family and managed
 * friends plus the user's own id. Choosing new ids in the filter screen reaches onDone, which
 * stores them and sets a refresh flag in shared preferences. The next onResume consumes that flag
 * by refreshing the visible child pages.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation;

import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FamilyAndFriendsFilterFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.android.mdx.utils.ReachabilityMonitor;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyReservationsTabFragment extends BaseFragment implements FamilyAndFriendsFilterFragment.OnRespondListener {

    /**
     * Argument keys read in onCreate; newInstance sets only SELECTED_TAB, so FRIEND_XID is present
     * only when a caller adds it to the bundle itself.
     */
    public static final String FRIEND_XID = "friend_xid";
    public static final String SELECTED_TAB = "selected_tab";

    /**
     * Page positions used by both switches in the pager adapter; they must stay 0 through
     * NUMBER_OF_FRAGMENTS - 1.
     */
    public static final int ALL_RESERVATIONS_TAB_INDEX = 0;
    public static final int RESORT_RESERVATION_TAB_INDEX = 1;
    public static final int DINING_RESERVATION_TAB_INDEX = 2;
    public static final int TICKETS_AND_PASSES_TAB_INDEX = 3;
    public static final int FASTPASS_PLUS_TAB_INDEX = 4;

    private ViewPager viewPager;
    private MyReservationsPagerAdapter mPagerAdapter;

    /**
     * Starts true so the first unreachable event shows a message; repeated events reporting the
     * same state are ignored.
     */
    private boolean isNetworkAvailable = true;

    /**
     * Used both as the saved-state key and as the prefix of the per-user preference key built in
     * getSelectedIdsKey.
     */
    private static final String SELECTED_IDS = "com.evtetec.wdpro.android.mdx.fragments.my_reservation.selectedids";

    private static int NUMBER_OF_FRAGMENTS = 5;

    private FriendManager friendManager;

    private FriendEntries mFriendEntries;
    private int selectedTab = ALL_RESERVATIONS_TAB_INDEX;

    // To cache the selected ids
    private String mSelectedIds = "";


    /**
     * Only the starting tab goes into the arguments, so mSelectedIds starts empty unless restored
     * from saved state or preferences.
     */
    public static MyReservationsTabFragment newInstance(int tabIndex) {
        Bundle args = new Bundle();
        args.putInt(SELECTED_TAB, tabIndex);
        MyReservationsTabFragment fragment = new MyReservationsTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            selectedTab = getArguments().getInt(SELECTED_TAB, ALL_RESERVATIONS_TAB_INDEX);
            mSelectedIds = getArguments().getString(FRIEND_XID, "");
            // Clearing the session's cached resort and dining reservations makes pages such as
            // MyResortReservationsFragment report shouldRefresh as true, so they reload instead of
            // showing stale data.
            session.setResortReservations(null);
            session.setDiningReservations(null);
        }
        if (savedInstanceState != null) {
            // Saved state wins over the arguments; the argument value is the fallback when the key
            // is absent.
            mSelectedIds = savedInstanceState.getString(SELECTED_IDS, mSelectedIds);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_reservations_tab, null);
        setHasOptionsMenu(true);
        mPagerAdapter = new MyReservationsPagerAdapter(getChildFragmentManager());
        viewPager = (ViewPager) view.findViewById(R.id.my_reservations_view_pager);
        viewPager.setAdapter(mPagerAdapter);
        // Opens on the tab passed to newInstance, or tab 0 when there were no arguments.
        viewPager.setCurrentItem(selectedTab);
        // The tab strip is built in code and added to the pager as a top-aligned, full-width child
        // rather than declared in the layout.
        PagerTabStrip pagerTabStrip = new PagerTabStrip(getActivity());
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP;
        viewPager.addView(pagerTabStrip, layoutParams);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(getString(R.string.title_my_reservations));
        // Assigned here, which runs before onResume, so the retrieveFriends call there finds a
        // manager.
        friendManager = apiClientregistry.getFriendManager();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without a signed-in user nothing is loaded; the sign-in screen is launched instead.
        if (!session.isUserLoggedIn()) {
            baseActivity.launchSigninActivity();
        } else {
            if (TextUtils.isEmpty(mSelectedIds)) {
                // A stored preference is used only if it exists and is non-empty; otherwise a
                // friend lookup starts and its result arrives in onRetrieveFriends.
                if (SharedPreferenceUtility.contains(baseActivity, getSelectedIdsKey()) && !TextUtils.isEmpty(
                        SharedPreferenceUtility.getString(baseActivity, getSelectedIdsKey(), ""))) {
                    // Retrieve previous selected ids from shared preferences
                    mSelectedIds = SharedPreferenceUtility.getString(baseActivity, getSelectedIdsKey(),
                            "");
                } else {
                    friendManager.retrieveFriends();
                }
            }

            // The flag set in onDone is removed right after refreshing, so each change of
            // selection triggers one refresh.
            if (SharedPreferenceUtility.getBoolean(baseActivity,
                    "com.evtetec.wdpro.android.mdx.fragment.reservation.refresh", false)) {
                refresh();
                SharedPreferenceUtility.remove(baseActivity,
                        "com.evtetec.wdpro.android.mdx.fragment.reservation.refresh");
            }
        }
    }

    /**
     * Maps each friend to its xid only if it is family or managed, otherwise null, appends the
     * profile xid, then joins with nulls skipped. Example: A (family, "a"), B (neither), C
     * (managed, "c"), profile "p" gives "a,c,p".
     */
    private String retrieveFriendsAndProfileXids(List<Friend> friends, String profileXid) {
        ArrayList<String> xids = Lists.newArrayList(Iterators.transform(friends.iterator(), new Function<Friend, String>() {
            @Override
            public String apply(Friend friend) {
                return friend.isFamily() || friend.isManaged() ? friend.getXid() : null;
            }
        }));
        xids.add(profileXid);
        String friendsAndProfileIds = Joiner.on(",").skipNulls().join(xids);
        return friendsAndProfileIds;
    }

    /**
     * The key includes the user's xid so each signed-in user keeps a separate selection.
     */
    private String getSelectedIdsKey() {
        return SELECTED_IDS + session.getXid();
    }

    private void refresh() {
        // The child manager can return null when no page has been added yet, hence the check.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                //Check if the fragments are visible
                if (fragment instanceof BaseMyReservationFragment && fragment.isVisible()) {
                    ((BaseMyReservationFragment) fragment).refresh();
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.my_reservations_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnReal = true;
        switch (item.getItemId()) {
            case R.id.item_menu_my_family:
                // Passes the current selection to the filter screen and sets this fragment as its
                // target before pushing it.
                BaseFragment filterFragment = FamilyAndFriendsFilterFragment.getInstance(true, true, false,
                        getString(R.string.title_family_friend_filter), mSelectedIds, true);
                filterFragment.setTargetFragment(this, 0);
                baseActivity.pushFragment(filterFragment);
                analyticsHelper.trackStateWithSTEM(
                		"tools/mvp/selectfamilyandfriendsplans", getClass().getSimpleName(),
                		getAnalyticsContext());
                break;

            default:
                returnReal = super.onOptionsItemSelected(item);
                break;
        }

        return returnReal;
    }

    /**
     * Cancelling keeps the current selection and sets no refresh flag.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onDone(Map<String, String> selectedIds) {
        if (selectedIds != null) {
            Set<String> ids = selectedIds.keySet();
            // The key order comes from the map's key set, so the same ids in a different order
            // count as a change. Example: keys {"a","p"} against a stored "a,p" sets no flag.
            String toCheck = Joiner.on(",").skipNulls().join(ids);
            // Only update UI if not already done
            if (!mSelectedIds.equals(toCheck)) {
                this.mSelectedIds = toCheck;

                SharedPreferenceUtility.putBoolean(baseActivity,
                        "com.evtetec.wdpro.android.mdx.fragment.reservation.refresh", true);
            }

            // Cache in shared preferences
            SharedPreferenceUtility.putString(getActivity(), getSelectedIdsKey(), mSelectedIds);
        }
    }

    public String getSelectedIds() {
        return mSelectedIds;
    }

    /**
     * Null until a friend lookup succeeds with a payload.
     */
    public FriendEntries getFriendEntries() {
        return mFriendEntries;
    }

    /**
     * For STEM tracking.
     */
    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * FragmentPagerAdapter asks getItem only when no fragment exists yet for a position, so each
     * call returns a new instance.
     */
    public class MyReservationsPagerAdapter extends FragmentPagerAdapter {

        public MyReservationsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case ALL_RESERVATIONS_TAB_INDEX:
                    fragment = AllMyReservationsFragment.getInstance();
                    break;
                case RESORT_RESERVATION_TAB_INDEX:
                    fragment = MyResortReservationsFragment.getInstance();
                    break;
                case DINING_RESERVATION_TAB_INDEX:
                    fragment = MyDiningReservationsFragment.getInstance();
                    break;
                case TICKETS_AND_PASSES_TAB_INDEX:
                    fragment = MyTicketsAndPassesFragment.getInstance();
                    break;
                case FASTPASS_PLUS_TAB_INDEX:
                    fragment = MyFastPassPlusFragment.getInstance();
                    break;
                // Positions outside 0–4 yield null; getCount keeps the pager from asking for them.
                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return NUMBER_OF_FRAGMENTS;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Kept as the title for any position without a case.
            String toReturn = "ignore";
            switch (position) {
                case ALL_RESERVATIONS_TAB_INDEX:
                    // Titles resolve through the application context, so they do not depend on
                    // this fragment being attached.
                    toReturn = MdxApplication.getGlobalContext().getString(R.string.my_reservation_view_all);
                    break;
                case RESORT_RESERVATION_TAB_INDEX:
                    toReturn = MdxApplication.getGlobalContext()
                            .getString(R.string.my_reservation_rooms_and_Packages);
                    break;
                case DINING_RESERVATION_TAB_INDEX:
                    toReturn = MdxApplication.getGlobalContext().getString(R.string.my_reservation_dining_reservations);
                    break;
                case TICKETS_AND_PASSES_TAB_INDEX:
                    toReturn = MdxApplication.getGlobalContext().getString(R.string.my_reservation_tickets_and_passes);
                    break;
                case FASTPASS_PLUS_TAB_INDEX:
                    toReturn = MdxApplication.getGlobalContext().getString(R.string.my_reservation_fastpass_plus);
                    break;
            }
            return toReturn;
        }
    }

    @Subscribe
    public void onNetworkReachabilityChangedEvent(final ReachabilityMonitor.NetworkReachabilityEvent event) {
        // Acts only on a change of state: coming back up shows an info crouton, going down shows
        // the activity's crouton message.
        if (event.isReachable() && !isNetworkAvailable) {
            isNetworkAvailable = true;
            Crouton.showText(getActivity(), R.string.network_up, Style.INFO);
        } else if (!event.isReachable() && isNetworkAvailable) {
            isNetworkAvailable = false;
            baseActivity.showCroutonMessage();
        }
    }

    @Subscribe
    public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent event) {
        // A failed lookup changes nothing, so the ids stay empty until a later attempt.
        if (event.isSuccess()) {
            mFriendEntries = event.getPayload();
            if (mFriendEntries != null) {
                // Defaults are applied only when no selection exists yet, so a restored or
                // user-chosen selection is kept.
                if (TextUtils.isEmpty(mSelectedIds)) {
                    // Get all the family and friends by default
                    FriendEntries friendsEntries = event.getPayload();
                    mSelectedIds = retrieveFriendsAndProfileXids(friendsEntries.getEntries(), session.getXid());
                }
                // Update UI
                refresh();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate so the selection survives recreation.
        outState.putString(SELECTED_IDS, mSelectedIds);
    }
}
