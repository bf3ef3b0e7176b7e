/*
 * Builds the family and friends landing screen: a profile banner, separate family and friend
 * lists, a share-friends checkbox, and links to add a guest or open the help center FAQ.
 * onActivityCreated fetches the profile, and each onResume or pull-to-refresh asks FriendManager
 * for the landing data. Results arrive as Otto events whose handlers fill the banner, the checkbox
 * and the lists. The latest entries are kept in friendEntriesResponse so the add-guest link can
 * choose its next screen. Tapping a row picks one of three detail fragments from the friend's
 * guest type and parent swid.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.HelpCenterActivity;
import com.evtetec.wdpro.android.mdx.adapters.FamilyAndFriendsAdapter;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.help_and_support.model.HelpAboutFaqType;
import com.evtetec.wdpro.android.mdx.models.user.BannerImage;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.List;

public class MyFriendsFragment extends BaseFragment {

    private static final String FRIENDS_LIST = "friends_list";
    private static final String SHARE_SETTINGS = "share_settings";
    private static final String SENT_INVITES = "SENT_INVITES";
    private static final String RECEIVED_INVITES = "RECEIVED_INVITES";
    private View mFamilySection;
    private View mFriendSection;
    private ListView mFamilyListView;
    private ListView mFriendListView;
    private CheckBox mShareFriendsCheckBox;
    private TextView updatedTime;
    private SwipeRefreshLayout swipeScrollView;
    /**
     * These start as empty lists so they are never null before the first response. showData
     * replaces them with the filtered entries that back the two adapters, and row clicks index
     * into them by position.
     */
    List<Friend> mFamilyList = Collections.emptyList();
    List<Friend> mFriendList = Collections.emptyList();
    private FriendManager friendManager;
    private BannerImage profileHeader;
    private FriendEntries friendEntriesResponse;
    private ProfileManager profileManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	if (container == null) {
	    return null;
	}

	final View view = inflater.inflate(R.layout.fragment_my_account_family_and_friends, container, false);

	final View addGuestView = view.findViewById(R.id.view_add_guest);
	final View faqView = view.findViewById(R.id.view_faq);
	mFamilySection = view.findViewById(R.id.view_my_family);
	mFriendSection = view.findViewById(R.id.view_my_friends);
	mFamilyListView = (ListView) view.findViewById(R.id.lst_family);
	mFriendListView = (ListView) view.findViewById(R.id.lst_friends);
	mShareFriendsCheckBox = (CheckBox) view.findViewById(R.id.chk_share_friends);

	addGuestView.setOnClickListener(createAddGuestOnClick());
	faqView.setOnClickListener(createFAQOnClick());
	mShareFriendsCheckBox.setOnClickListener(createShareFriendsOnClicked());
	setPaddingOnCheckBox(mShareFriendsCheckBox);
	// With true the row listener reads from mFamilyList; with false it reads from mFriendList.
	mFamilyListView.setOnItemClickListener(createFriendClickedListener(true));
	mFriendListView.setOnItemClickListener(createFriendClickedListener(false));
	updatedTime = (TextView) view.findViewById(R.id.refresh_time_main_friends_family);

	swipeScrollView = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_main_family_friends);
	swipeScrollView.setOnRefreshListener(createOnRefresh());
	setSwipeToRefreshColorScheme(swipeScrollView);

	profileHeader = (BannerImage) view.findViewById(R.id.friendsandfamily_home_header);

	return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	getActivity().setTitle(R.string.family_friends_title);

    	friendManager = apiClientregistry.getFriendManager();
    	profileManager = apiClientregistry.getProfileManager();
    	
    	// The banner is filled in onFetchProfile when the result event arrives.
    	profileManager.fetchProfile();

    }
    
    @Subscribe
    public void onFetchProfile(ProfileManager.FetchProfileEvent event) {
    	if (event.isSuccess()) {
    		profileHeader.setValues(event.getPayload());
    	} else {
			showGenericErrorDialogAndClose();
		}
    }

    // Adds 10dp to the left padding, converted to pixels for the screen density.
    private void setPaddingOnCheckBox(final CheckBox checkBox) {
	final float scale = getResources().getDisplayMetrics().density;
	// Adds to the existing left padding. Adding 0.5 before the int cast rounds to the nearest
	// pixel: density 1.5 gives 15.5, cast to 15 px; density 2.0 gives 20 px.
	checkBox.setPadding(checkBox.getPaddingLeft() + (int) (10.0f * scale + 0.5f), checkBox.getPaddingTop(),
		checkBox.getPaddingRight(), checkBox.getPaddingBottom());
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// onFetchDependenciesLandingFriends hides the dialog. It clears the refresh indicator on
    	// failure, and on success only through showData with non-null entries.
    	showProgressDialog();
    	
    	friendManager.fetchDependenciesLandingFriends();

		markLoading(true);
    	
    }

    private SwipeRefreshLayout.OnRefreshListener createOnRefresh() {
	return new SwipeRefreshLayout.OnRefreshListener() {

	    @Override
	    public void onRefresh() {
			// Unlike onResume, a pull shows only the swipe indicator and no progress dialog.
			sendPullToRefreshAnalytics();
			markLoading(true);
			friendManager.fetchDependenciesLandingFriends();
	    }

	};
    }

    private AdapterView.OnItemClickListener createFriendClickedListener(final boolean isFamily) {
	return new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Friend friend;
			if (isFamily) {
				friend = mFamilyList.get(position);
			} else {
				friend = mFriendList.get(position);
			}
			
		    String mySwid = session.getSwid();
		    String swid = friend.getParentSwid();
		    String guestType = friend.getGuestType();
		    BaseFragment fragment = null;
		    // Guest type managed with a parent swid equal to the session swid opens
		    // ManagedFriendDetailFragment. Managed with a different or null parent swid, while the
		    // session swid is set, opens MutualManagedFriendDetailFragment. Any other guest type,
		    // including null, opens RegisteredFriendDetailFragment.
		    if (TextUtils.equals(guestType, "managed") && TextUtils.equals(swid, mySwid)) {
		    	fragment = ManagedFriendDetailFragment.newInstance(friend);
		    } else if(TextUtils.equals(guestType, "managed") && !TextUtils.equals(swid, mySwid)) { 
		    	fragment = MutualManagedFriendDetailFragment.newInstance(friend);
		    } else {
		    	fragment = RegisteredFriendDetailFragment.newInstance(friend);
		    }

			// Every detail screen is pushed under WillViewFriend, the name the edit screen pops to
			// after a delete.
			baseActivity.pushFragment(fragment, "WillViewFriend");
	    }
	};
    }

	private void showData(FriendEntries friendEntries) {
		long lastSystemTime = 0;
		// The last-updated label is refreshed only when the session holds a timestamp for the
		// friends data; otherwise it keeps its previous text.
		if (session.getSharedDataSystemTimestamp(SharedData.FRIENDS) != null) {
			lastSystemTime = session.getSharedDataSystemTimestamp(SharedData.FRIENDS);
			updateLastUpdatedView(lastSystemTime, updatedTime);
		}
		
		if (friendEntries != null) {
			// Each non-empty list gets a visible section and a new adapter. An empty list hides
			// its section and keeps whatever adapter it had.
			mFamilyList = friendEntries.filterFamily();
			mFriendList = friendEntries.filterFriend();
		
			if (mFamilyList.size() > 0) {
				mFamilySection.setVisibility(View.VISIBLE);
				mFamilyListView.setAdapter(new FamilyAndFriendsAdapter(getActivity(), R.layout.family_and_friends_list_item, mFamilyList));
			} else {
				mFamilySection.setVisibility(View.GONE);
			}
	
			if (mFriendList.size() > 0) {
				mFriendSection.setVisibility(View.VISIBLE);
				mFriendListView.setAdapter(new FamilyAndFriendsAdapter(getActivity(), R.layout.family_and_friends_list_item, mFriendList));
			} else {
				mFriendSection.setVisibility(View.GONE);
			}
			markLoading(false);

		}
	}
    
	private void markLoading(boolean flag) {
	    // While loading, the swipe gesture is disabled so another pull cannot start a second
	    // fetch, and the spinner shows. markLoading(false) reverses both.
	    swipeScrollView.setEnabled(!flag);
	    swipeScrollView.setRefreshing(flag);
	}

	private View.OnClickListener createShareFriendsOnClicked() {
	return new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
	    	showProgressDialog();
	    	
	    	// The click has already toggled the checkbox, so isChecked is the new value being
	    	// requested. onUpdateShareSetting toggles it back if the request fails.
	    	friendManager.updateShareSetting(mShareFriendsCheckBox.isChecked());
	    }
	};
    }

    private android.view.View.OnClickListener createFAQOnClick() {
	return new android.view.View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
			Intent helpCenterIntent = new Intent(getActivity(), HelpCenterActivity.class);
			helpCenterIntent.putExtra("HelpAboutFaqType", HelpAboutFaqType.FAMILY_AND_FRIENDS);
		    getActivity().startActivity(helpCenterIntent);
	    }
	};
    }

    private android.view.View.OnClickListener createAddGuestOnClick() {
	return new android.view.View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
			List<Friend> friends = Lists.newArrayList();
			BaseFragment fragment;
		    // With no stored response, an empty one, or no registered friends in it, the user goes
		    // straight to AddFriendFragment. Otherwise AddSelectorFragment receives the registered
		    // friends.
		    if (friendEntriesResponse == null || friendEntriesResponse.isEmpty() || friendEntriesResponse.filterRegisteredAll().isEmpty()) {
		    	fragment = new AddFriendFragment();
		    } else {
		    	fragment = AddSelectorFragment.newInstance(friendEntriesResponse.filterRegisteredAll());
		    }
	
	    baseActivity.pushFragment(fragment, "WillAddFriend");
	    }
	};
    }

	@Override
	public String getAnalyticsPageName() {
	    return "tools/profile/familyfriends/landing";
	}

    @Subscribe
    public void onFetchDependenciesLandingFriends(FriendManager.FetchDependenciesLandingFriends event) {
	hideProgressDialog();
	if(event.isSuccess()) {
		
		friendEntriesResponse = event.getFriendEntries();
		// Sharing counts as on when the setting is BLOCK_NONE or empty; any other value leaves the
		// box unchecked.
		if (TextUtils.equals("BLOCK_NONE", event.getShareSetting()) || event.getShareSetting().isEmpty()) {
			mShareFriendsCheckBox.setChecked(true);
		} else {
			mShareFriendsCheckBox.setChecked(false);
		}
		
		session.setSentInvites(event.getSentInvites());
		showData(friendEntriesResponse);

	} else {
		showGenericErrorDialog();
		// On failure the lists keep their earlier contents, and only the refresh indicator is
		// cleared.
		markLoading(false);
	}

    }

    @Subscribe
    public void onUpdateShareSetting(FriendManager.UpdateShareSettingEvent event) {
    	hideProgressDialog();
    	if(event.isSuccess()) {
    		AlertDialogFragment success = AlertDialogFragment.newInstanceOk(getResources().getString(R.string.common_success),
    			getResources().getString(R.string.family_and_friends_share_settings_success));
    		showAlertDialog(success);    	
    	} else {
    		// Reverts the checkbox to its state before the click, because the update did not
    		// succeed.
    		mShareFriendsCheckBox.toggle();
    		showErrorDialog(R.string.common_error_title,
    			R.string.family_and_friends_share_settings_error);
    		
    	}
    } 
}
