/*
 * Lets the user pick an avatar from a grid and applies it either to their own profile or to a
 * friend, depending on the type passed in. getInstance stores the type and current avatar id in
 * the arguments, and onCreate reads them back, while onActivityCreated fetches the avatar and
 * profile managers. Each onResume shows progress and requests square mobile avatars. The reply
 * arrives as an Otto event in onRetrieveAllAvatars, which sorts the list and binds the grid. A tap
 * saves the choice for PROFILE, stores it on the session for FRIEND, then pops the back stack.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.evtetec.wdpro.android.mdx.adapters.MdxAvatarGridAdapter;
import com.evtetec.wdpro.android.mdx.business.AvatarManager;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Avatar;
import com.evtetec.wdpro.park.R;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.List;

/**
 * A fragment used to display the list of possible avatar choices.
 * 
 */
public final class MdxAvatarSelectorFragment extends BaseFragment {

	private AvatarManager avatarManager;
	private MdxAvatarGridAdapter mAvatarAdapter;
	GridView mGridView;
	/**
	 * Holds the most recently tapped grid item.
	 */
	Avatar mSelectedAvatar;

	MdxProfileManager mMdxProfileManager;

	private String currentAvatarId;

	public static final String CURRENT_AVATAR_ID_KEY = "current_avatar_id_key";
	public static final String AVATAR_TYPE_KEY = "avatar_type_key";
	public enum AvatarType {PROFILE,FRIEND}

	/**
	 * Stays null when the arguments lack the key; a tap then pops the back stack without saving
	 * anything.
	 */
	AvatarType avatarType;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Without arguments, for example when the fragment is built without getInstance, both
		// currentAvatarId and avatarType stay null.
		if (args != null) {
			currentAvatarId = args.getString(CURRENT_AVATAR_ID_KEY);
			if (args.containsKey(AVATAR_TYPE_KEY)) {
				avatarType = (AvatarType) args.getSerializable(AVATAR_TYPE_KEY);
			}
		}
	}

	/**
	 * Creates a new instance of {@link MdxAvatarSelectorFragment} with the
	 * given parameters.
	 * 
	 * @param avatarType
	 *            whose avatar is being chosen
	 * @param currentAvatarId
	 *            the current avatar id
	 * @return new instance
	 */
	public static MdxAvatarSelectorFragment getInstance(AvatarType avatarType, String currentAvatarId) {
		final MdxAvatarSelectorFragment result = new MdxAvatarSelectorFragment();
		final Bundle data = new Bundle();
		data.putString(CURRENT_AVATAR_ID_KEY, currentAvatarId);
		data.putSerializable(AVATAR_TYPE_KEY, avatarType);
		result.setArguments(data);
		return result;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_mdx_avatar_selector, container, false);
		mGridView = (GridView) view.findViewById(R.id.grid_avatars);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				mSelectedAvatar = (Avatar) mGridView.getItemAtPosition(position);
				// A null item opens an error dialog and keeps the selector open instead of
				// leaving.
				if (mSelectedAvatar != null) {
					if (avatarType != null) {
						if (avatarType.equals(MdxAvatarSelectorFragment.AvatarType.PROFILE)) {
							// Only the profile case sends an update through a manager, keyed by
							// the session's swid; the friend case only records the avatar on the
							// session.
							mMdxProfileManager.updateAvatar(session.getSwid(), mSelectedAvatar.id);
						}
						else if (avatarType.equals(MdxAvatarSelectorFragment.AvatarType.FRIEND)) {
							session.setFriendAvatarUpdatedId(mSelectedAvatar);
						}
					}
					// Runs after any non-null pick, including when avatarType is null and nothing
					// was saved.
					baseActivity.popBackStack(null, true);
				} else {
					showConfirmDialog(R.string.error_title_sorry, R.string.avatar_save_error);
				}
			}
		});
		return view;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		avatarManager = apiClientComponent.getAvatarManager();
		mMdxProfileManager = apiClientComponent.getProfileManager();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Because this runs on every resume, the avatars are fetched again each time the screen
		// returns; onRetrieveAllAvatars hides the dialog.
		showProgressDialog();
		avatarManager.retrieveAvatarsByMedia(Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE);
		getActivity().setTitle(R.string.avatar_selector_title);
	}

	@Override
	public final String getAnalyticsPageName() {
		return "tools/profile/familyfriends/managedfriend/profile/edit/changeavatar";
	}

	@Subscribe
	public final void onRetrieveAllAvatars(AvatarManager.RetrieveAvatarsEvent event) {
		progressManager.hideProgressDialog();
		if (event.success) {
			final List<Avatar> avatarsList = event.payload.avatars;
			// Sorts the event's payload list in place using the natural ordering of Avatar.
			Collections.sort(avatarsList);
			// A fresh adapter is built on each successful load, with currentAvatarId passed in
			// alongside the sorted list.
			mAvatarAdapter = new MdxAvatarGridAdapter(getActivity(), avatarsList, currentAvatarId);
			mGridView.setAdapter(mAvatarAdapter);
		} else {
			showErrorDialog(R.string.error_title_sorry, R.string.avatars_load_error);
		}
	}

}
