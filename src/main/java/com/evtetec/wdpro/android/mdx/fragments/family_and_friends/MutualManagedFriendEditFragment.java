/*
 * Lets the user change a managed friend's family grouping or remove the friend, working on the
 * Friend passed in through newInstance's arguments. onCreateView builds the templated layout the
 * same way the detail screen does. It then wires the family checkbox so that each toggle rewrites
 * mFriend's group classification code at once. The update and remove buttons show a progress
 * dialog and hand mFriend to FriendManager. The matching result events, delivered through Otto,
 * hide that dialog and either leave the screen or show a generic error.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class MutualManagedFriendEditFragment extends BaseFragment {
	private static final String LAST_NAME_TOKEN = "lastName";
	private static final String FIRST_NAME_TOKEN = "firstName";
	private static final String PARENT_FIRST_NAME_TOKEN = "parentFirstName";
	private static final String PARENT_LAST_NAME_TOKEN = "parentLastName";
	/**
	 * Back stack name under which MyFriendsFragment pushes every detail screen. A successful
	 * delete pops the back stack by this name instead of by one entry.
	 */
	private static final String BACK_WILL_VIEW_FRIEND = "WillViewFriend";
	
	private Friend mFriend;
	private View mView;
	private CheckBox mAddToFamilyCheckbox;
	private ImageButton infoButton;
	private Button mUpdateFriendButton;
	private Button mRemoveFriendButton;
	
	private FriendManager friendManager;

	public static MutualManagedFriendEditFragment newInstance(Friend friend) {
		MutualManagedFriendEditFragment fragment = new MutualManagedFriendEditFragment();
		Bundle args = new Bundle();
		args.putSerializable(Friend.class.getName(), friend);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		getActivity().setTitle("Edit Friend");
		mFriend = (Friend) getArguments().getSerializable(Friend.class.getName());

		final TemplateLayoutInflater inflaterTemplate = new TemplateLayoutInflater(inflater);

		inflaterTemplate.addToken(LAST_NAME_TOKEN, mFriend.getLastName());
		inflaterTemplate.addToken(FIRST_NAME_TOKEN, mFriend.getFirstName());
		inflaterTemplate.addToken(PARENT_LAST_NAME_TOKEN, mFriend.getParentLastName());
		inflaterTemplate.addToken(PARENT_FIRST_NAME_TOKEN, mFriend.getParentFirstName());

		mView = inflaterTemplate.inflate(R.layout.fragment_my_account_family_and_friends_mutual_managed_friend_edit,
				container, false);

		final ImageView imageView = (ImageView) mView.findViewById(R.id.img_avatar);

		if (mFriend.getAvatar() != null) {
			Picasso.with(getActivity()).load(mFriend.getAvatar().getImageAvatar()).into(imageView);
		} else {
			imageView.setImageResource(R.drawable.default_avatar);
		}
		
		mAddToFamilyCheckbox = (CheckBox) mView.findViewById(R.id.chk_add_to_family);
		mUpdateFriendButton = (Button) mView.findViewById(R.id.btn_update_friend);
		mRemoveFriendButton = (Button) mView.findViewById(R.id.btn_delete_friend);

		mUpdateFriendButton.setOnClickListener(createUpdateFriendClick());
		mRemoveFriendButton.setOnClickListener(createRemoveFriendClick());

		infoButton = (ImageButton) mView.findViewById(R.id.more_info_button);
		infoButton.setOnClickListener(clickInfo());
		
		// The initial state comes from the code: checked only for TRAVELLING_PARTY. The listener
		// is attached afterwards, so this setChecked call does not run it.
		mAddToFamilyCheckbox.setChecked(TextUtils.equals(
				"TRAVELLING_PARTY",
				mFriend.getGroupClassificationCode()));
		mAddToFamilyCheckbox.setOnCheckedChangeListener(changeGroupClassificationForFriend);

		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		friendManager = apiClientregistry.getFriendManager();
	}

	private View.OnClickListener clickInfo() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialogFragment myFriendsDialog = AlertDialogFragment
						.newInstanceOk(
								getString(R.string.family_friends_title),
								getString(R.string.family_and_friends_info_text));
				showAlertDialog(myFriendsDialog);
			}
		};
	}

	/**
	 * Each toggle changes mFriend immediately, before any request is sent: checked gives
	 * TRAVELLING_PARTY, unchecked gives FRIENDS. Leaving without pressing update still leaves the
	 * changed code in this fragment's mFriend.
	 */
	private CompoundButton.OnCheckedChangeListener changeGroupClassificationForFriend = new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked) {
				mFriend.setGroupClassificationCode("TRAVELLING_PARTY");
			} else {
				mFriend.setGroupClassificationCode("FRIENDS");
			}
		}
	};
	

	private android.view.View.OnClickListener createRemoveFriendClick() {
		return new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The progress dialog stays up until onDeleteUnmanagedFriend hides it.
				showProgressDialog();
				friendManager.deleteUnmanagedFriend(mFriend);
			}
		};
	}

	private android.view.View.OnClickListener createUpdateFriendClick() {
		return new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// mFriend already carries the code set by the checkbox listener, so the request
				// sends the current checkbox choice.
				showProgressDialog();
				friendManager.updateUnmanagedFriend(mFriend);
			}
		};
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/profile/familyfriends/friendsregisteredfriends/managedfriendprofile";
	}
	
	@Subscribe
	public void onDeleteUnmanagedFriend(FriendManager.DeleteUnmanagedFriendEvent event) {
		hideProgressDialog();
		if(event.isSuccess()) {
			// On success the screen is left by popping to the WillViewFriend entry. On failure the
			// user stays here and sees a generic error.
			baseActivity.popBackStack(BACK_WILL_VIEW_FRIEND, true);
		} else {
			showGenericErrorDialog();
		}
	}

	@Subscribe
	public void onUpdateUnmanagedFriend(FriendManager.UpdateUnmanagedFriendEvent event) {
		hideProgressDialog();
		if(event.isSuccess()) {
			String groupClassificationCode;
			// Writes the same code the checkbox listener already set, then pops the top back stack
			// entry to return to the previous screen.
			if(mAddToFamilyCheckbox.isChecked()) {
				groupClassificationCode = "TRAVELLING_PARTY";
			} else {
				groupClassificationCode = "FRIENDS";
			}
			
			mFriend.setGroupClassificationCode(groupClassificationCode);
			baseActivity.popBackStack(null, false);
		} else {
			showGenericErrorDialog();
		}
	}
}
