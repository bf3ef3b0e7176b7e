/*
 * Shows the registered account holders that the user shares with a given friend, and leads on to
 * inviting them. Everything is built in onCreateView from the serialized friend and mutual
 * entries: name and count tokens go into the layout, the avatar loads, and the registered subset
 * feeds the list. Tapping a row opens InviteRegisteredFriendFragment for that friend. When the
 * entries also hold managed guests, a button opens ListMutualManagedFriendsFragment with the same
 * arguments.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.FamilyAndFriendsAdapter;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.android.mdx.utils.TemplateLayoutInflater;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListMutualRegisteredFriendsFragment extends BaseFragment {
	private static final String FIRST_NAME_TOKEN = "firstName";
	private static final String FIRST_NAME_APOS_TOKEN = "firstNameApos";
	private static final String LAST_NAME_TOKEN = "lastName";
	private static final String COUNT_TOKEN = "count";

	private Friend mFriend;
	private FriendEntries mMutualFriends;
	private ListView mFriendsList;
	private List<Friend> mRegisteredFriends;

	/**
	 * Arguments use the same keys as ListMutualManagedFriendsFragment, so both screens read the
	 * pair the same way.
	 */
	public static ListMutualRegisteredFriendsFragment newInstance(final Friend friend,
			final FriendEntries friendEntries) {
		ListMutualRegisteredFriendsFragment lmrff = new ListMutualRegisteredFriendsFragment();
		final Bundle args = new Bundle();
		args.putSerializable("friend", friend);
		args.putSerializable("mutual_friends", friendEntries);
		lmrff.setArguments(args);
		return lmrff;
	}

	public ListMutualRegisteredFriendsFragment() {

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View view = null;
		if (container != null) {

			mFriend = (Friend) getArguments().getSerializable("friend");
			mMutualFriends = (FriendEntries) getArguments().getSerializable("mutual_friends");

			// Number of managed guests among the mutual entries; it fills the count token and
			// decides whether the managed-friends button appears.
			final int numberOfManagedFriends = mMutualFriends.filterManagedAll().size();
			final String firstName = mFriend.getFirstName();
			String nameApos;

			// For example, "Chris" gives "Chris'" and "Dana" gives "Dana's".
			if (firstName.endsWith("s")) {
				nameApos = String.format("%s'", firstName);
			} else {
				nameApos = String.format("%s's", firstName);
			}

			final TemplateLayoutInflater templateInflater = new TemplateLayoutInflater(inflater);
			templateInflater.addToken(LAST_NAME_TOKEN, mFriend.getLastName());
			templateInflater.addToken(FIRST_NAME_TOKEN, firstName);
			templateInflater.addToken(FIRST_NAME_APOS_TOKEN, nameApos);
			templateInflater.addToken(COUNT_TOKEN, Integer.toString(numberOfManagedFriends));

			// The title reuses the possessive, for example "Dana's Friends".
			getActivity().setTitle(String.format("%s Friends", nameApos));

			view = templateInflater.inflate(R.layout.fragment_my_account_family_and_friends_list_mutual_registered_friends, container, false);

			ImageView imageView = (ImageView) view.findViewById(R.id.img_avatar);

			// With no avatar, the bundled default image is shown instead of loading one.
			if (mFriend.getAvatar() != null) {
				Picasso.with(getActivity()).load(mFriend.getAvatar().getImageAvatar()).into(imageView);
			} else {
				imageView.setImageResource(R.drawable.default_avatar);
			}

			mFriendsList = (ListView) view.findViewById(R.id.lst_friends);

			mRegisteredFriends = mMutualFriends.filterRegisteredAll();
			int numberOfRegisteredFriends = mRegisteredFriends.size();

			// Only a non-empty registered list makes the list and its info text visible and hides
			// the no-registered-friends text; otherwise those views keep their layout state.
			if (numberOfRegisteredFriends != 0) {
				FamilyAndFriendsAdapter mMutualFriendsList = new FamilyAndFriendsAdapter(getActivity(),
						R.layout.family_and_friends_list_item, mRegisteredFriends,
						FamilyAndFriendsAdapter.Mode.MUTUAL_REGISTERED);

				mFriendsList.setAdapter(mMutualFriendsList);
				mFriendsList.setOnItemClickListener(createRegisteredFriendClick());
				mFriendsList.setVisibility(View.VISIBLE);

				TextView family_and_friends_info_mutual_registered_friends = (TextView) view
						.findViewById(R.id.family_and_friends_mutual_registered_friends_info);
				family_and_friends_info_mutual_registered_friends.setVisibility(View.VISIBLE);

				TextView no_registered_friends = (TextView) view
						.findViewById(R.id.family_and_friends_no_mutual_registered_friends);
				no_registered_friends.setVisibility(View.GONE);

			}

			// Adapter and row listener are attached for every list, an empty one included.
			FamilyAndFriendsAdapter mMutualFriendsList = new FamilyAndFriendsAdapter(getActivity(),
					R.layout.family_and_friends_list_item, mRegisteredFriends,
					FamilyAndFriendsAdapter.Mode.MUTUAL_REGISTERED);

			mFriendsList.setAdapter(mMutualFriendsList);
			mFriendsList.setOnItemClickListener(createRegisteredFriendClick());

			if (numberOfManagedFriends != 0) {
				Button selectManagedFriends = (Button) view.findViewById(R.id.btn_select_managed_friends);
				selectManagedFriends.setVisibility(View.VISIBLE);
				selectManagedFriends.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Passes on the same friend and entries, so the managed screen works from
						// the same data without a new request.
						BaseFragment lmmff = ListMutualManagedFriendsFragment.newInstance(mFriend, mMutualFriends);
						baseActivity.pushFragment(lmmff);
						
					}
				});
			}
		}

		return view;
	}

	private AdapterView.OnItemClickListener createRegisteredFriendClick() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> adapterView, final View view, final int position,
					final long id) {
				// position indexes mRegisteredFriends, the list the adapter was built from.
				BaseFragment iff = InviteRegisteredFriendFragment.newInstance(mRegisteredFriends.get(position));
				baseActivity.pushFragment(iff);
			}
		};
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/profile/familyfriends/friendsregisteredfriends";
	}
}
