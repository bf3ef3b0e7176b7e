/*
 * Shows a newly entered guest beside existing suggested friends that may be the same person, and
 * lets the user either cancel or add the guest anyway. The arguments carry the new guest model and
 * the suggested list, and onActivityCreated binds both into the adapter. Adding anyway sends a
 * create request through FriendManager. Its event stores the returned guid and asks for a fresh
 * friend list, and the list event finds that guid so the full Friend can be handed to the host
 * activity. A failure at either step re-shows the choice with an error banner.
 */
package com.evtetec.wdpro.reservations_linking_ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.SuggestedFriend;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.adapters.AddDuplicatedGuestAdapter;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponentProvider;
import com.evtetec.wdpro.reservations_linking_ui.manager.FriendManager;
import com.evtetec.wdpro.reservations_linking_ui.model.AddedFriendModel;
import com.evtetec.wdpro.support.dialog.Banner;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.List;

public final class AddADuplicatedGuestFragment extends BaseFragment implements AddDuplicatedGuestAdapter.GuestDuplicatedListener {

	private static final String ERROR_BANNER_TAG = "BannerAlertDialog";
	private static final String SUGGESTED_FRIEND = "SUGGESTED_FRIEND";

	protected static final String KEY_EXISTING_GUEST_DUPLICATED = "existingGuestDuplicated";
	protected static final String KEY_NEW_GUEST_DUPLICATED = "newGuestDuplicated";

	public static AddADuplicatedGuestFragment newInstance(AddedFriendModel newFriend, List<SuggestedFriend> existingFriends) {
		AddADuplicatedGuestFragment fragment = new AddADuplicatedGuestFragment();
		Bundle args = new Bundle();
		args.putParcelable(KEY_NEW_GUEST_DUPLICATED, newFriend);
		// The list is copied into an ArrayList because putSerializable needs a Serializable value,
		// and the caller's List type may not be one.
		args.putSerializable(KEY_EXISTING_GUEST_DUPLICATED, Lists.newArrayList(existingFriends));
		fragment.setArguments(args);
		return fragment;
	}

	protected AddDuplicatedGuestAdapter addDuplicatedGuestAdapter;
	protected AddedFriendModel friendModel;
	private List<SuggestedFriend> existingFriends;
	private FriendManager friendManager;
	protected AddAGuestFragment.AddAGuestActions addAGuestActionsListener;
	protected AddAGuestFragment.AddGuestToolbarActions addGuestToolbarActions;

	@Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Application must implement ReservationsLinkingComponentProvider, or this cast throws
        // ClassCastException as soon as the fragment is created.
        friendManager = ((ReservationsLinkingComponentProvider) getActivity()
    			.getApplication()).getReservationsLinkingComponent().getFriendManager();
        
        Bundle args = getArguments();
		// Without arguments both fields stay null, and those nulls are what the adapter receives
		// in init.
		if (args != null) {
			friendModel = args.getParcelable(KEY_NEW_GUEST_DUPLICATED);
			existingFriends = (List<SuggestedFriend>) args.getSerializable(KEY_EXISTING_GUEST_DUPLICATED);
		}
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.guest_duplicated_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// checkState throws IllegalStateException with this message when the host activity does
		// not implement the interface, so the casts below cannot fail.
		Preconditions.checkState(getActivity() instanceof AddAGuestFragment.AddAGuestActions, "Your activity must implements AddAGuestActions");
		Preconditions.checkState(getActivity() instanceof AddAGuestFragment.AddGuestToolbarActions, "Your activity must implements AddGuestToolbarActions");
		
		addAGuestActionsListener = (AddAGuestFragment.AddAGuestActions) getActivity();
		addGuestToolbarActions = (AddAGuestFragment.AddGuestToolbarActions) getActivity();

		addGuestToolbarActions.setTitle(getString(R.string.add_guest));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.scrollable_child);
		// When this fragment instance outlives its view, the existing adapter is reused. The init
		// call below still reloads its contents.
		if (addDuplicatedGuestAdapter == null) {
			addDuplicatedGuestAdapter = new AddDuplicatedGuestAdapter(getActivity(), this);
		}

		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(addDuplicatedGuestAdapter);

		// The adapter receives the new guest and the existing friends together, so the user can
		// compare them before choosing.
		addDuplicatedGuestAdapter.init(friendModel, existingFriends);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (friendModel != null) {
			outState.putParcelable(KEY_NEW_GUEST_DUPLICATED, friendModel);
		}
		if (existingFriends != null) {
			outState.putSerializable(SUGGESTED_FRIEND, (Serializable) existingFriends);
		}
	}
	
	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}

	@Subscribe
	public void onRetreieveAllFriends(FriendManager.RetrieveFriendsEvent event) {
		Optional<Friend> profile = Optional.absent();
		
		// On a failed retrieval, profile stays absent and the user is offered the choice again.
		if(event.isSuccess()){			
			// Look up the newly created guest among the refreshed friends list
			profile = FluentIterable.from(event.payload.friends).firstMatch(new Predicate<Friend>(){
				@Override
				public boolean apply(Friend friend) {
					// friendModel.guid is assigned in onCreateFriend before this list is
					// requested, so the match looks for the guest that was just created.
					return friendModel.guid.equals(friend.getGuid());	
				}
			});
		}

		if (profile.isPresent()) {
			addAGuestActionsListener.guestCreated(profile.get());
		} else {
			offerTheChoiceAgainWithErrorBanner();
		}
	}

	@Override
	public void doNotAddGuest() {
		// Cancelling is delegated entirely to the host activity.
		addAGuestActionsListener.guestCreationFlowCancelled();
	}

	@Override
	public void addGuestAnyway() {
		addGuestToolbarActions.setToolbarVisibility();
		// The list is replaced by a loading message while the create request is pending. The
		// result comes back through onCreateFriend.
		addDuplicatedGuestAdapter.showLoading(getString(R.string.add_guest_adding_this_guest));
		friendManager.createManagedFriend(friendModel.transformToFriend());
	}

	@Subscribe
	public void onCreateFriend(FriendManager.CreateManagedFriendEvent event) {
		// A success that carries no payload is treated as a failure, because without the guid the
		// new guest could not be found later.
		if (event.isSuccess() && event.payload != null) {
			friendModel.guid = event.payload.getGuid();
			// The friend list is requested without the cache, so that onRetreieveAllFriends
			// searches a list fetched after the guest was created.
			friendManager.noCache().retrieveFriends();
		} else {
			// A failed creation, or one that returned no guest.
			offerTheChoiceAgainWithErrorBanner();
		}
	}

	/**
	 * Re-initializing swaps the loading state back to the duplicate list, so the user can choose
	 * again after the error banner.
	 */
	private void offerTheChoiceAgainWithErrorBanner() {
		// If the loading message were left in place, the user would have no buttons to retry or
		// cancel.
		addDuplicatedGuestAdapter.init(friendModel, existingFriends);
		(new Banner.Builder(getString(R.string.transactional_error_message), ERROR_BANNER_TAG, getActivity())).show();
	}
}
