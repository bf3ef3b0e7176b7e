/*
 * Shows one managed guest's profile, with links to that guest's reservations, tickets, MagicBands,
 * sharing and editing. onCreateView reads the Friend argument, fills name and age tokens and wires
 * each link. After onActivityCreated supplies the FriendManager, onResume requests the friend
 * list. Its bus event starts a MagicBand lookup for this friend, and a non-empty band result
 * reveals the MagicBands link. The family checkbox only displays a value taken from the friend's
 * data.
 */
package com.evtetec.wdpro.android.mdx.fragments.family_and_friends;

import android.os.Bundle;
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
import android.widget.LinearLayout;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagedApiClient;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.MyReservationsTabFragment;
import com.evtetec.wdpro.android.mdx.fragments.profile.magicbands.MagicBandsManagedFamilyAndFriendsFragment;
import com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes.TicketsAndPassesListFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.android.mdx.utils.TemplateLayoutInflater;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

/**
 * Shows the profile details of a managed friend.
 */
public class ManagedFriendDetailFragment extends BaseFragment {

	private static final String FIRST_NAME_TOKEN = "firstName";
	private static final String FIRST_NAME_APOS_TOKEN = "firstNameApos";
	private static final String LAST_NAME_TOKEN = "lastName";
	private static final String AGE_VALUE_TOKEN = "ageValue";
	private static final String AGE_LABEL_TOKEN = "ageLabel";
	/**
	 * Shown in place of the numeric age for adults.
	 */
	private static final String ADULT_AGE_VALUE = "18+";
	/**
	 * Argument key that InviteFriendFragment is handed; this screen stores its own friend under
	 * the class name.
	 */
	private static final String PARAM_FRIEND = "friend";

	private ImageButton infoButton;
	private CheckBox addToFamily;
	private Friend mFriend;
	private LinearLayout magicBandsLink;
	private MagicBandsManagedApiClient magicBandsManagedApiClient;
	private FriendManager friendManager;

	/**
	 * The key is Friend's class name, which onCreateView uses to read the friend back.
	 */
	public static ManagedFriendDetailFragment newInstance(final Friend friend) {
		final ManagedFriendDetailFragment ret = new ManagedFriendDetailFragment();
		final Bundle args = new Bundle();
		args.putSerializable(Friend.class.getName(), friend);
		ret.setArguments(args);
		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched in onCreate, ahead of the onResume request whose event leads onRetrieveFriends
		// to use it.
		magicBandsManagedApiClient = apiClientregistry.getMagicBandsManagedApiClient();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View view = null;
		if (container != null) {
			// Needed so that onCreateOptionsMenu runs and adds the edit item.
			this.setHasOptionsMenu(true);
			mFriend = (Friend) getArguments().getSerializable(Friend.class.getName());

			TemplateLayoutInflater templateInflater = new TemplateLayoutInflater(inflater);
			templateInflater.addToken(LAST_NAME_TOKEN, mFriend.getLastName());

			String firstName = mFriend.getFirstName();
			templateInflater.addToken(FIRST_NAME_TOKEN, firstName);

			if (firstName.endsWith("s")) {
				templateInflater.addToken(FIRST_NAME_APOS_TOKEN, String.format("%s'", firstName));
			} else {
				templateInflater.addToken(FIRST_NAME_APOS_TOKEN, String.format("%s's", firstName));
			}

			templateInflater.addToken(AGE_LABEL_TOKEN, getActivity().getString(R.string.family_and_friends_age));

			// Age source order: a non-empty age string comes first, showing 18+ for adults;
			// otherwise an age calculated from the date of birth; with neither, no age value token
			// is added.
			if (!TextUtils.isEmpty(mFriend.getAge())) {
				if (mFriend.isAdult()) {
					templateInflater.addToken(AGE_VALUE_TOKEN, ADULT_AGE_VALUE);
				} else {
					templateInflater.addToken(AGE_VALUE_TOKEN, mFriend.getAge());
				}
			} else if (!TextUtils.isEmpty(mFriend.getDateOfBirth())) {
				templateInflater.addToken(AGE_VALUE_TOKEN, String.valueOf(mFriend.calculateAge()));
			}

			view = templateInflater.inflate(R.layout.fragment_my_account_family_and_friends_details, container, false);

			addToFamily = (CheckBox) view.findViewById(R.id.chk_add_to_family);
			// Disabled so the checkbox only displays membership; onResume resets it from the
			// classification code.
			addToFamily.setEnabled(false);
			addToFamily.setChecked(mFriend.isFamily());

			infoButton = (ImageButton) view.findViewById(R.id.more_info_button);
			infoButton.setOnClickListener(clickInfo());

			ImageView img_avatar = (ImageView) view.findViewById(R.id.img_avatar);

			if (mFriend.getAvatar() != null) {
				Picasso.with(getActivity()).load(mFriend.getAvatar().getImageAvatar()).into(img_avatar);
			} else {
				img_avatar.setImageResource(R.drawable.default_avatar);
			}

			LinearLayout myReservationslinkFrtMang;
			myReservationslinkFrtMang = (LinearLayout) view.findViewById(R.id.friends_and_family_managed_details_reservations);
			myReservationslinkFrtMang.setOnClickListener(createOnClickListenerRes());
			
			LinearLayout ticketsLinkFrtMang;
			ticketsLinkFrtMang = (LinearLayout) view.findViewById(R.id.friends_and_family_managed_details_tickets);
			ticketsLinkFrtMang.setOnClickListener(createOnClickListenerTicket());
			
			magicBandsLink = (LinearLayout) view.findViewById(R.id.friends_and_family_managed_details_magicbands);
			magicBandsLink.setOnClickListener(createOnClickListenerMB());
			
			LinearLayout copyLinkVis;
			copyLinkVis = (LinearLayout) view.findViewById(R.id.view_invite_plan_share);
				
			// Sharing is hidden, keeping its space, for ages under 13: "12" hides it and "13"
			// leaves it. Integer.valueOf throws NumberFormatException for age text that is not an
			// integer.
			if (!TextUtils.isEmpty(mFriend.getAge()) && Integer.valueOf(mFriend.getAge()) < 13) {
				copyLinkVis.setVisibility(View.INVISIBLE);
			} 
			
			copyLinkVis.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					InviteFriendFragment iff = new InviteFriendFragment();
					Bundle b = new Bundle();
					// The friend goes under the "friend" key that PARAM_FRIEND names.
					b.putSerializable(PARAM_FRIEND, mFriend);
					iff.setArguments(b);
					baseActivity.pushFragment(iff);
				}
			});
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mFriend != null) {
			// Checked only when the classification code equals TRAVELLING_PARTY, which overrides
			// the isFamily value set in onCreateView.
			addToFamily.setChecked(TextUtils.equals("TRAVELLING_PARTY", mFriend
					.getGroupClassificationCode()));
			// friendManager is set in onActivityCreated, which the fragment lifecycle runs before
			// onResume; this request starts the chain that ends in onRetrieveFriendsBandData.
			friendManager.retrieveFriends();
		}
	}

	private View.OnClickListener clickInfo() {
		return new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				AlertDialogFragment alert = AlertDialogFragment.newInstanceOk(getString(R.string.family_friends_title),
						getString(R.string.family_and_friends_info_text));
				showAlertDialog(alert);
			}
		};
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().setTitle(R.string.family_and_friends_detail_title);
		friendManager = apiClientregistry.getFriendManager();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.edit_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		boolean success = true;
		AddFriendFragment afa;
		switch (item.getItemId()) {
		case R.id.item_edit:
			afa = AddFriendFragment.newInstance(mFriend, true);
			// The edit screen is pushed under the WillEditFriend back-stack name.
			baseActivity.pushFragment(afa, "WillEditFriend");
			break;
		default:
			// Other items go to the base handling, and its result is returned.
			success = super.onOptionsItemSelected(item);
			break;
		}
		return success;
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/profile/familyfriends/managedfriend/profile";
	}

	private View.OnClickListener createOnClickListenerTicket() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mFriend != null) {

					String friendXid = mFriend.getXid();

					// Tickets need the friend's xid; without one the tap only logs.
					if (!TextUtils.isEmpty(friendXid)) {
						TicketsAndPassesListFragment fragment = TicketsAndPassesListFragment.getInstance(friendXid, false);
						baseActivity.pushFragment(fragment);
					} else {
						DLog.i("Friend has no Xid, cannot retrieve tickets.");
					}
				}
			}
		};
	}

	private View.OnClickListener createOnClickListenerMB() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opened with no arguments, unlike the reservations and tickets links.
				MagicBandsManagedFamilyAndFriendsFragment fragment = new MagicBandsManagedFamilyAndFriendsFragment();
				baseActivity.pushFragment(fragment);
			}
		};
	}

	private View.OnClickListener createOnClickListenerRes() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyReservationsTabFragment MRFF = new MyReservationsTabFragment();
				Bundle myRes = new Bundle();
				// The reservations screen receives the xid under the friend_xid key.
				myRes.putString("friend_xid", mFriend.getXid());
				MRFF.setArguments(myRes);
				baseActivity.pushFragment(MRFF);
				
			}
		};
	}

	@Subscribe
	public void onRetrieveFriendsBandData(MagicBandsManagedApiClient.ManagedFriendsBandsDataRetrievedEvent event) {
		if (event.isSuccess()) {
			// Only a non-empty band payload makes the link visible; failures and empty results
			// leave it as laid out.
			if (!event.getPayload().isEmpty()) {
				magicBandsLink.setVisibility(View.VISIBLE);
			}
		}
	}

	@Subscribe
	public void onRetrieveFriends(FriendManager.RetrieveFriendsEvent event) {
		// The full friend entries go to the MagicBand lookup along with this friend's xid; the
		// result arrives in onRetrieveFriendsBandData.
		if (event.isSuccess() && mFriend != null) {
			FriendEntries friendEntries = event.getPayload();
			magicBandsManagedApiClient.retrieveFriendMagicBands(mFriend.getXid(), friendEntries);
		}
	}
}
