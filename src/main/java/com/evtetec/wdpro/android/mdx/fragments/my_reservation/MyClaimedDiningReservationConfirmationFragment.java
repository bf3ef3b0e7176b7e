/*
 * Shows the confirmation screen after a dining reservation is claimed, listing the friends
 * included in the claim and the primary guest. onCreate reads the reservation details from the
 * arguments. onCreateView fills the static header by calling updateView with no event. Each
 * onResume asks the profile manager to fetch friends and profile, and the Otto-delivered result
 * reaches onRetrieveFriends. That handler replaces the friend entries, refreshes the adapter and
 * calls updateView again, this time with the event, to fill in the primary guest's name and
 * avatar. updateView depends on mView, which is set in onCreateView.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseListFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer.FriendRenderer;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.park.R;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MyClaimedDiningReservationConfirmationFragment extends BaseListFragment<Friend> {

    /**
     * Argument keys. Whoever builds the bundle must use these exact strings, because onCreate
     * reads each value back by key.
     */
    private static final String DINING_NAME = "com.evtetec.wdpro.android.mdx.fragments.my_reservation.dining_name";
    private static final String START_TIME = "com.evtetec.wdpro.android.mdx.fragments.my_reservation.starttime";
    private static final String PRIMARY_GUEST_ID = "com.evtetec.wdpro.android.mdx.fragments.my_reservation.primaryid";
    private static final String FRIEND_IDS = "com.evtetec.wdpro.android.mdx.fragments.my_reservation.friendsid";
    private static final String FRIEND_ENTRIES = "com.evtetec.wdpro.android.mdx.fragments.my_reservation.FriendEntries";
    private MdxProfileManager manager;
    private String mDiningName;
    private String mPrimaryGuestId;
    private String[] mFriendIds;
    private Date mStartTime;
    private ImageView mPirmaryGuestAvatarIv;
    private TextView mPrimaryGuestNameTv;
    private FriendEntries mFriendEntries;
    private View mView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is fetched before anything else because onResume calls it to start the
        // friends-and-profile fetch.
        manager = apiClientComponent.getProfileManager();

        // The screen cannot work without its arguments, so a missing bundle fails at creation
        // instead of leaving every field null.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mDiningName = bundle.getString(DINING_NAME);
            mStartTime = (Date) bundle.getSerializable(START_TIME);
            mPrimaryGuestId = bundle.getString(PRIMARY_GUEST_ID);
            mFriendIds = bundle.getStringArray(FRIEND_IDS);
            mFriendEntries = (FriendEntries) bundle.getSerializable(FRIEND_ENTRIES);
        } else {
            throw new IllegalArgumentException("No bundle found.  Use getInstance to get an instance of fragment");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The progress dialog shown here is hidden in onRetrieveFriends on both success and
        // failure. Because the fetch runs on every resume, the data is reloaded each time the
        // screen returns.
        showProgressDialog();
        manager.fetchFriendsAndProfile();
    }

    @Override
    public Renderer<Friend> getItemRenderer() {
        return new FriendRenderer();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.confirmation_with_friends;
    }

    @Override
    public int getListItemResId() {
        return R.layout.friends_avatar_list_item;
    }

    @Override
    public List<Friend> getList() {
        // The result follows the order of mFriendIds and skips the primary guest. For example, ids
        // ["a","b"] with primary "b" yield only the friend whose xid is "a". A friend listed twice
        // in the entries is added twice, and null or empty entries give an empty list.
        List<Friend> guests = new ArrayList<Friend>();
        if (mFriendEntries != null && !mFriendEntries.isEmpty()) {
            for (String id : mFriendIds) {
                for (Friend frd : mFriendEntries.friends) {
                    if (TextUtils.equals(frd.getXid(), id) && !TextUtils.equals(mPrimaryGuestId, id)) {
                        guests.add(frd);
                    }
                }
            }
        }
        return guests;
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/claim/dining/confirmation";
    }

    /**
     * Called with null from onCreateView to fill the parts that need no fetched data, and with the
     * fetch event once results arrive. It does nothing while mView is null, and it looks up the
     * views again on every call.
     */
    private void updateView(MdxProfileManager.FetchFriendsAndProfile event) {
        if (mView != null) {
            TextView confirmationHeader = (TextView) mView.findViewById(R.id.txt_confirmed);
            TextView leftLine1 = (TextView) mView.findViewById(R.id.lbl_day_of_week);
            TextView leftLine2 = (TextView) mView.findViewById(R.id.lbl_day);
            TextView rightLine1 = (TextView) mView.findViewById(R.id.lbl_month);
            TextView rightLine2 = (TextView) mView.findViewById(R.id.lbl_year);
            TextView title = (TextView) mView.findViewById(R.id.txt_title);
            TextView subtitle = (TextView) mView.findViewById(R.id.txt_subtitle);
            ImageView iv = (ImageView) mView.findViewById(R.id.img_character);

            confirmationHeader.setVisibility(View.GONE);
            subtitle.setText(mDiningName);
            iv.setImageResource(R.drawable.ic_dining_dining);
            subtitle.setVisibility(View.VISIBLE);

            if (mFriendIds != null) {
                // The count in the message is the length of the passed id array, not the size of
                // the list built by getList.
                title.setText(getActivity().getString(R.string.your_families_and_friends_claim_message,
                        mFriendIds.length));
            }
            // With no start time, both left labels are hidden. Otherwise line one shows the full
            // long format and line two the short time.
            if (mStartTime == null) {
                leftLine1.setVisibility(View.GONE);
                leftLine2.setVisibility(View.GONE);
            } else {
                leftLine1.setText(TimeUtility.getFullLongTimeFormatter().format(mStartTime));
                leftLine2.setText(TimeUtility.getShortTimeFormatter().format(mStartTime));
            }
            // The right-hand date labels are always hidden on this screen.
            rightLine1.setVisibility(View.GONE);
            rightLine2.setVisibility(View.GONE);

            // The primary guest's name and photo come either from the matching
            // friend or from the user's own profile
            mPrimaryGuestNameTv = (TextView) mView.findViewById(R.id.txt_name);
            mPirmaryGuestAvatarIv = (ImageView) mView.findViewById(com.evtetec.wdpro.dine.ui.R.id.img_avatar);

            Button mEndButton = (Button) mView.findViewById(R.id.bt_end);
            mEndButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The result is set before finishing so that the calling activity receives
                    // RESULT_OK.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            });

            // The primary guest is only filled in once a fetch event exists, so the first call
            // from onCreateView leaves those views as laid out.
            if (event != null) {
                List<Friend> friends = event.payload;
                Profile profile = event.profile;
                // If the reservation belongs to someone else, look the primary guest
                // up among the friends; otherwise load the user's profile data
                if (!TextUtils.equals(mPrimaryGuestId, profile.getXid())) {
                    for (Friend friend : friends) {
                        if (friend.getXid().equals(mPrimaryGuestId)) {
                            updatePrimaryGuest(friend.getFirstName(),
                                               friend.getLastName(),
                                               (friend.getAvatar() == null) ? "" : friend.getAvatar().getImageAvatar());
                            break;
                        }
                    }
                } else {
                    updatePrimaryGuest(profile.getFirstName(),
                                       profile.getLastName(),
                                       (profile.getAvatar() == null) ? "" : profile.getAvatar().getImageAvatar());
                }
            }
        }
    }

    /**
     * Shows the reservation-name labels and makes text_layout INVISIBLE, which keeps its space.
     * Empty names are turned into null so the joiner skips them: ("Ann", "") gives "Ann", not "Ann
     * ". The avatar is loaded only when the URL is non-empty, and callers pass "" when there is no
     * avatar.
     */
    private void updatePrimaryGuest(String firstName, String lastName, String imageUrl) {
        mView.findViewById(R.id.reservation_name_txt).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.reservation_name_value_txt).setVisibility(View.VISIBLE);
        mView.findViewById(R.id.text_layout).setVisibility(View.INVISIBLE);
        firstName = Strings.emptyToNull(firstName);
        lastName = Strings.emptyToNull(lastName);
        String name = Joiner.on(" ").skipNulls().join(firstName, lastName);
        mPrimaryGuestNameTv.setText(name);
        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.with(getActivity()).load(imageUrl).into(mPirmaryGuestAvatarIv);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be assigned before updateView runs, since updateView returns early when it is
        // null.
        mView = super.onCreateView(inflater, container, savedInstanceState);
        updateView(null);
        return mView;
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onRetrieveFriends(MdxProfileManager.FetchFriendsAndProfile event) {
        progressManager.hideProgressDialog();
        if (event.success) {
            mFriendEntries = new FriendEntries(event.payload);
            ArrayAdapter<?> adapter = mAdapter instanceof ArrayAdapter ? (ArrayAdapter<?>) mAdapter : null;
            adapter.notifyDataSetChanged();
            updateView(event);
        } else {
            showGenericErrorDialog();
        }
    }
}
