/*
 * Shows the duplicate-guest screen for one friend being added and reports the guest picked there
 * back to the launching screen. newIntent packs the friend, a copy of the existing friends list, a
 * tracking flow name and a transactional flag into the intent. On first creation, onCreate reads
 * them back and navigates to AddDuplicateGuestFragment. The fragment calls back through onDataPass
 * or onCancel, which set RESULT_OK with the chosen friend or RESULT_CANCELED and close the
 * activity. Those results reach the caller only if it started this activity for a result.
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.android.mdx.fragments.family_and_friends.AddDuplicateGuestFragment;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.support.R;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Hosts the AddDuplicateGuestFragment and returns the guest chosen there as the activity result.
 */
public class AddDuplicateGuestFriendActivity extends BaseActivity implements AddDuplicateGuestFragment.OnDataPass {

    public static final String FRIEND_TO_BE_ADDED = "friend_to_be_added";
    public static final String EXISTING_FRIENDS_LIST = "existing_friends_list";
    public static final String IS_TRANSACTIONAL = "is_transactional";
    public static final String IS_EXISTING_FRIEND = "is_existing_friend";
    public static final String TRACK_FLOW_NAME = "track_flow_name";
    public static final String SELECTED_FRIEND = "selected_friend";


    /**
     * <p>Creates an intent and sets data to it and returns the final intent to start the activity</p>
     */
    public static Intent newIntent(Context context, Friend friend, List<Friend> existingFriendList, String trackFlowName) {
        // Each check throws NullPointerException as soon as the intent is built, rather than
        // failing later inside onCreate.
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(friend);
        Preconditions.checkNotNull(existingFriendList);
        Preconditions.checkNotNull(trackFlowName);

        Intent intent = new Intent(context, AddDuplicateGuestFriendActivity.class);
        intent.putExtra(FRIEND_TO_BE_ADDED, friend);
        // The list is copied into an ArrayList because putExtra needs a Serializable and the List
        // interface is not one.
        intent.putExtra(EXISTING_FRIENDS_LIST, Lists.newArrayList(existingFriendList));
        intent.putExtra(TRACK_FLOW_NAME, trackFlowName);
        // newIntent always sets this to true, while onCreate falls back to false if the extra is
        // absent.
        intent.putExtra(IS_TRANSACTIONAL, true);
        return intent;
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        // The bundle is null only on first creation. After recreation the fragment manager
        // restores the fragment itself, so navigating again would add a second copy.
        if (savedInstanceState == null) {
            //GET OTHER PARAMS
            Friend friend = (Friend) getIntent().getSerializableExtra(FRIEND_TO_BE_ADDED);
            // This unchecked cast relies on newIntent having stored an ArrayList of Friend under
            // this key.
            List<Friend> existingFriendList = (List<Friend>) getIntent().getSerializableExtra(EXISTING_FRIENDS_LIST);
            String trackingFlowName = getIntent().getStringExtra(TRACK_FLOW_NAME);
            boolean isTransactional = getIntent().getBooleanExtra(IS_TRANSACTIONAL, false);

            FragmentNavigationEntry.Builder fragmentBuilder = navigator.to(
                    AddDuplicateGuestFragment.newInstance(
                            friend, existingFriendList, trackingFlowName, isTransactional));
            fragmentBuilder.noPush = true;
            fragmentBuilder.navigate();
        }
    }

    @Override
    public final void onDataPass(Friend friend, List<Friend> existingFriendList, boolean isExisingFriend){
        Intent intent = new Intent();
        // The chosen friend goes back under SELECTED_FRIEND, not FRIEND_TO_BE_ADDED, while the
        // list reuses the EXISTING_FRIENDS_LIST key, so the caller must read these keys.
        intent.putExtra(SELECTED_FRIEND, friend);
        intent.putExtra(EXISTING_FRIENDS_LIST, Lists.newArrayList(existingFriendList));
        intent.putExtra(IS_EXISTING_FRIEND, isExisingFriend);
        setResult(RESULT_OK, intent);

        // setResult has to run before finish so the result is delivered when the activity closes.
        finish();
    }

    @Override
    public final void onCancel(){
        Intent intent = new Intent();
        // The cancel result carries an intent with no extras.
        setResult(RESULT_CANCELED, intent);

        finish();
    }

}
