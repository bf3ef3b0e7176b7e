/*
 * Lets the user pick managed guests from another account holder's mutual friends and invite each
 * one. The friend and mutual entries arrive as serialized arguments from newInstance. onCreateView
 * fills name and count tokens into the layout, and onActivityCreated binds the managed subset to a
 * multiple-choice list. Tapping rows toggles each Friend's selected flag and enables the invite
 * button. Inviting runs a two-step chain over the event bus for each pick, create and then invite,
 * while RequiredCalls tracks each xid until the confirmation dialog appears.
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

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.FamilyAndFriendsAdapter;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.connector.volley.RequiredCalls;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.android.mdx.utils.TemplateLayoutInflater;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ListMutualManagedFriendsFragment extends BaseFragment {
	/**
	 * Back-stack name popped, with true, once the user confirms the invitation-sent dialog.
	 */
	private static final String BACKSTACK_WILL_ADD_FRIEND = "WillAddFriend";

	/**
	 * Token names that the template inflater substitutes into the inflated layout.
	 */
	private static final String FIRST_NAME_TOKEN = "firstName";
	private static final String FIRST_NAME_APOS_TOKEN = "firstNameApos";
	private static final String LAST_NAME_TOKEN = "lastName";
	private static final String COUNT_TOKEN = "count";

	private Friend mFriend;
	private FriendEntries mMutualFriends;
	private ImageView mAvatar;
	private ListView mFriendsListView;
	private Button mInviteButton;
	private FamilyAndFriendsAdapter mFriendsListAdapter;
	private String mNameApos;
	private List<Friend> mManagedFriends;
	private FriendManager friendManager;
	private String firstName;
	private RequiredCalls calls;
	/**
	 * Friends picked in the current invite run; the completion handler checks it to decide whether
	 * to show the dialog.
	 */
	private List<Friend> selectedFriends = Lists.newArrayList();

	/**
	 * Friend and entries travel as Serializable arguments so that onCreateView can read them back
	 * under the same keys.
	 */
	public static ListMutualManagedFriendsFragment newInstance(final Friend friend, final FriendEntries mutualFriends) {
		final ListMutualManagedFriendsFragment MuForFrag = new ListMutualManagedFriendsFragment();
		final Bundle args = new Bundle();
		args.putSerializable("friend", friend);
		args.putSerializable("mutual_friends", mutualFriends);
		MuForFrag.setArguments(args);
		return MuForFrag;
	}

	public ListMutualManagedFriendsFragment() {

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View view = null;
		// With no container nothing is inflated and null is returned, leaving every view field
		// unset.
		if (container != null) {

			mFriend = (Friend) getArguments().getSerializable("friend");
			mMutualFriends = (FriendEntries) getArguments().getSerializable("mutual_friends");

			firstName = mFriend.getFirstName();

			// Possessive form for the template: "James" becomes "James'" and "Anna" becomes
			// "Anna's".
			mNameApos = firstName.endsWith("s") ? String.format("%s'", firstName) : String.format("%s's", firstName);

			final TemplateLayoutInflater templateInflater = new TemplateLayoutInflater(inflater);
			templateInflater.addToken(LAST_NAME_TOKEN, mFriend.getLastName());
			templateInflater.addToken(FIRST_NAME_TOKEN, firstName);
			templateInflater.addToken(FIRST_NAME_APOS_TOKEN, mNameApos);
			// The count token is the size of all mutual entries, not only the managed ones shown
			// in the list.
			templateInflater.addToken(COUNT_TOKEN, Integer.toString(mMutualFriends.getEntries().size()));
			view = templateInflater.inflate(R.layout.fragment_my_account_family_and_friends_list_mutual_managed_friends,
					container, false);

			mAvatar = (ImageView) view.findViewById(R.id.img_avatar);

			mInviteButton = (Button) view.findViewById(R.id.btn_invite_mutual_friends);
			mInviteButton.setOnClickListener(createInviteOnClick());

			mFriendsListView = (ListView) view.findViewById(R.id.lst_friends);

		}
		return view;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		friendManager = apiClientregistry.getFriendManager();

		getActivity().setTitle(R.string.family_and_friends_invite_friends);

		if (mFriend.getAvatar() != null) {
			Picasso.with(getActivity()).load(mFriend.getAvatar().getImageAvatar()).into(mAvatar);
		} else {
			mAvatar.setImageResource(R.drawable.default_avatar);
		}

		// Only managed entries are listed, so list positions index straight into mManagedFriends,
		// from which the adapter is built.
		mManagedFriends = mMutualFriends.filterManagedAll();

		if (mManagedFriends != null) {

			mFriendsListAdapter = new FamilyAndFriendsAdapter(getActivity(),
					R.layout.family_and_friends_managed_list_item, mManagedFriends,
					FamilyAndFriendsAdapter.Mode.MUTUAL_MANAGED);

			mFriendsListView.setAdapter(mFriendsListAdapter);
			mFriendsListView.setOnItemClickListener(createItemOnClick());
			// Multiple choice lets getCheckedItemCount in the item listener track how many rows
			// are checked.
			mFriendsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		}
	}

	private View.OnClickListener createInviteOnClick() {
		return new View.OnClickListener() {

			@Override
			public void onClick(final View view) {
				ListMutualManagedFriendsFragment.this.inviteSelectedFriends();
			}
		};
	}

	private AdapterView.OnItemClickListener createItemOnClick() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> adapterView, final View view, final int position,
					final long id) {

				// The selected flag on the Friend itself is what inviteSelectedFriends later
				// reads; the list's checked state only drives the button.
				Friend selectedFriend = mManagedFriends.get(position);
				selectedFriend.setSelected(!selectedFriend.isSelected());
				mFriendsListAdapter.notifyDataSetChanged();

				// Example: checking two rows and then unchecking one leaves a count of 1, so the
				// button stays enabled; unchecking both disables it.
				if (mFriendsListView.getCheckedItemCount() > 0) {
					mInviteButton.setEnabled(true);
				} else {
					mInviteButton.setEnabled(false);
				}
			}

		};
	}

	public void inviteSelectedFriends() {

		// Cleared on every run so that selectedFriends holds only this run's picks.
		selectedFriends.clear();

		// A fresh RequiredCalls for each run, so the bus handlers complete against this run's
		// xids.
		calls = new RequiredCalls();
		calls.onComplete(new RequiredCalls.RequiredCallsHandler() {
					@Override
					public void onComplete() {

						// The dialog shows once every pick in selectedFriends has completed,
						// whatever order the responses arrive in.
						if (!selectedFriends.isEmpty()) {
							hideProgressDialog();
							final String message = getResources().getString(
									R.string.family_and_friends_invitation_sent_message);
							AlertDialogFragment alert = AlertDialogFragment.newInstanceOk(getResources().getString(
									R.string.family_and_friends_invitation_sent_title),
									String.format(message, firstName), new AlertDialogFragment.DialogListener() {

										@Override
										public void onDialogPositiveAnswer() {
											// Confirming sets the session's sent invites to null
											// and pops back through the WillAddFriend entry.
											session.setSentInvites(null);
											baseActivity.popBackStack(BACKSTACK_WILL_ADD_FRIEND, true);
										}

										@Override
										public void onDialogNegativeAnswer() {
											// nothing
										}

									});
							// Not cancelable, so the dialog is left only through its button, which
							// runs the pop above.
							alert.setCancelable(false);
							showAlertDialog(alert);
						}
					}
				});

		showProgressDialog();

		// Each selected friend's xid is registered before its create request is sent, so the later
		// complete call for that xid has a matching require.
		for (Friend theirFriend : mManagedFriends) {
			if (theirFriend.isSelected()) {
				calls.require(theirFriend.getXid());
				friendManager.createManagedFriend(theirFriend);
				selectedFriends.add(theirFriend);
			}
		}

	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/profile/familyfriends/friendsregisteredfriends/invitemanagedfriend";
	}

	@Subscribe
	public void onInviteManagedGuest(FriendManager.InviteManagedGuestEvent event) {
		if (event.isSuccess()) {
			// Second step of the chain: a successful invite marks that friend's xid complete; the
			// null check covers events that arrive before any invite run.
			if (calls != null) {
				calls.complete(event.getTheirFriend().getXid());
			}
		} else {
			// A failure at either step shows the generic error and closes the progress dialog.
			showGenericErrorDialog();
			hideProgressDialog();
		}
	}

	/**
	 * We have a new ManagedFriend, let's invite him
	 */
	@Subscribe
	public void onCreateManagedFriend(FriendManager.CreateManagedFriendEvent event) {
		if (event.isSuccess()) {
			// First step succeeded, so the invite goes out for the newly created managed friend;
			// its result comes back to onInviteManagedGuest.
			friendManager.inviteManagedGuest(event.getMyFriend(), event.getTheirFriend());
		} else {
			showGenericErrorDialog();
			hideProgressDialog();
		}
	}

}
