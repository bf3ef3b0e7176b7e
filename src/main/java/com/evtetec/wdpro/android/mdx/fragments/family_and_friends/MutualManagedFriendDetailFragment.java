/*
 * Shows a read-only profile of a managed friend whose parent swid differs from the session's, and
 * lets the user open the edit screen for it. newInstance puts the Friend into the arguments
 * bundle, and onCreateView reads it back. onCreateView then hands the names to the templated
 * layout, loads the avatar and sets a disabled family checkbox. The edit menu item pushes
 * MutualManagedFriendEditFragment with the same Friend. An update event delivered through the Otto
 * subscription writes the checkbox state back as the group classification code.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.android.mdx.utils.TemplateLayoutInflater;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

public class MutualManagedFriendDetailFragment extends BaseFragment {
	/**
	 * Token names under which the friend's and the parent's names are registered with
	 * TemplateLayoutInflater before the layout is inflated.
	 */
	private static final String FIRST_NAME_TOKEN = "firstName";
	private static final String LAST_NAME_TOKEN = "lastName";
	private static final String PARENT_FIRST_NAME_TOKEN = "parentFirstName";
	private static final String PARENT_LAST_NAME_TOKEN = "parentLastName";
	
	private Friend mFriend;
	private View mView;
	private CheckBox mAddToFamilyCheckbox;
	private FriendManager friendManager;
	private ImageButton infoButton;

	/**
	 * Stores the Friend as a Serializable under the Friend class name. onCreateView reads it back
	 * with the same key, so both sides must keep using Friend.class.getName().
	 */
	public static MutualManagedFriendDetailFragment newInstance(Friend friend) {
		MutualManagedFriendDetailFragment fragment = new MutualManagedFriendDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable(Friend.class.getName(), friend);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A null container gives the fragment no place in the layout, so it returns no view and
		// leaves mFriend and the view fields unset.
		if (container == null) {
			return null;
		}
		// Needed so that onCreateOptionsMenu is called to add the edit item.
		setHasOptionsMenu(true);
		getActivity().setTitle("Friend Details");
		mFriend = (Friend) getArguments().getSerializable(
				Friend.class.getName());

		final TemplateLayoutInflater inflaterTemplate = new TemplateLayoutInflater(
				inflater);

		inflaterTemplate.addToken(LAST_NAME_TOKEN, mFriend.getLastName());
		inflaterTemplate.addToken(FIRST_NAME_TOKEN, mFriend.getFirstName());
		inflaterTemplate
				.addToken(PARENT_LAST_NAME_TOKEN, mFriend.getParentLastName());
		inflaterTemplate.addToken(PARENT_FIRST_NAME_TOKEN,
				mFriend.getParentFirstName());

		mView = inflaterTemplate.inflate(
				R.layout.fragment_my_account_family_and_friends_mutual_managed_friend_details,
				container, false);

		final ImageView imageView = (ImageView) mView
				.findViewById(R.id.img_avatar);
		
		// A friend with no avatar object gets the bundled default image instead of a Picasso load.
		if (mFriend.getAvatar() != null) {
			Picasso.with(getActivity()).load(mFriend.getAvatar().getImageAvatar()).into(imageView);
		} else {
			imageView.setImageResource(R.drawable.default_avatar);
		}

		
		mAddToFamilyCheckbox = (CheckBox) mView
				.findViewById(R.id.chk_add_to_family);
		// The checkbox only displays family status here: it is disabled, and onResume sets its
		// value again.
		mAddToFamilyCheckbox.setEnabled(false);
		mAddToFamilyCheckbox.setChecked(mFriend.isFamily());
		
		infoButton = (ImageButton) mView
				.findViewById(R.id.more_info_button);
		infoButton.setOnClickListener(clickInfo());
		
		return mView;
	}
  private View.OnClickListener clickInfo() {
	  return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialogFragment myFriendsDialog = AlertDialogFragment.newInstanceOk(getString(R.string.family_friends_title), getString(R.string.family_and_friends_info_text));
				showAlertDialog(myFriendsDialog);
			}
		};
  }
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Recomputes the checkbox each time the fragment resumes, for example after returning from
		// the edit screen. TextUtils.equals is null-safe, so the box is checked only for
		// TRAVELLING_PARTY; FRIENDS or a null code leave it unchecked, whatever isFamily gave in
		// onCreateView.
		mAddToFamilyCheckbox.setChecked(TextUtils.equals("TRAVELLING_PARTY", mFriend.getGroupClassificationCode()));
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		friendManager = apiClientregistry.getFriendManager();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.edit_menu, menu);
	}
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.item_edit:
			// Passes this same Friend to the edit screen, pushed under the back stack name
			// WillEditFriend.
			Fragment fragmentEdit = MutualManagedFriendEditFragment.newInstance(mFriend);
			baseActivity.pushFragment(fragmentEdit, "WillEditFriend");
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	@Override
	public String getAnalyticsPageName() {
		return "tools/profile/familyfriends/friendsregisteredfriends/managedfriendprofile";
	}
	
	@Subscribe
	public void onUpdateUnmanagedFriend(FriendManager.UpdateUnmanagedFriendEvent event) {
		// The progress dialog is hidden for both outcomes. On success the code becomes
		// TRAVELLING_PARTY when the box is checked or FRIENDS otherwise, then a confirmation is
		// shown.
		hideProgressDialog();
		if(event.isSuccess()) {
			String groupClassificationCode;
			if(mAddToFamilyCheckbox.isChecked()) {
				groupClassificationCode = "TRAVELLING_PARTY";
			} else {
				groupClassificationCode = "FRIENDS";
			}
			
			mFriend.setGroupClassificationCode(groupClassificationCode);
			showConfirmDialog("Success", "Friend was updated");
		} else {
			showGenericErrorDialog();
		}
	}
	
}
