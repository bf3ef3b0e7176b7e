/*
 * Screen where the signed-in user picks which friends make up a dining party of a fixed size, then
 * hands the chosen XIDs to the hosting activity. newInstance stores the detail model and the size
 * in the arguments, and onAttach requires the host context to implement ChangePartyActions.
 * onCreateView builds the list, its animator and the save button, and onActivityCreated reads the
 * arguments and fills the adapter with current party members and available friends. Listener
 * callbacks then show or hide the bottom panel and enable saving only at the exact size. A guest
 * added through the host comes back in onActivityResult.
 */
package com.evtetec.wdpro.reservations_linking_ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.activity.BaseReservationSecondLevelActivity;
import com.evtetec.wdpro.reservations_linking_ui.adapters.BaseChoosePartyAdapter;
import com.evtetec.wdpro.reservations_linking_ui.adapters.FriendSelectorAdapter;
import com.evtetec.wdpro.reservations_linking_ui.dine_claim.adapters.LinkDineChangePartyAdapter;
import com.evtetec.wdpro.reservations_linking_ui.model.DetailViewModel;
import com.evtetec.wdpro.reservations_linking_ui.model.PartyMemberModel;
import com.evtetec.wdpro.reservations_linking_ui.util.ViewUtils;
import com.evtetec.wdpro.dine.view.SnowballItemAnimator;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersItemDecoration;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.List;

public final class LinkDineChangePartyFragment extends BaseFragment
		implements BaseReservationSecondLevelActivity.SecondLevelActivityActions, BaseChoosePartyAdapter.ChoosePartyAdapterListener {

	/**
	 * Argument key for the serialized DetailViewModel, checked and read in onActivityCreated.
	 */
	protected static final String KEY_NON_BOOKABLE = "Key_Non_Bookable";
	private static final String KEY_MAX_DINE_SIZE = "max_dine_size";
	/**
	 * Suffix appended to the precondition messages so a failure points to newInstance.
	 */
	private static final String ERROR_GENERAL_TAG = ", please ensure that your are using LinkDineChangePartyFragment.newInstance";

	private RecyclerView recyclerView;
	private FriendSelectorAdapter friendSelectorAdapter;
	private StickyHeadersItemDecoration stickyHeadersItemDecoration;
	private ChangePartyActions actions;
	private Button savePartyCta;
	private DetailViewModel detailModel;
	private FrameLayout btnChangeParty;
	private View loader;
	private String userXid;
	/**
	 * Exact number of selected members needed before saving is enabled; it also decides whether a
	 * newly added guest starts selected.
	 */
	private int maxDineSize;
	/**
	 * Set once a guest comes back through onActivityResult, never reset here, and passed to the
	 * host on save.
	 */
	private boolean hasNewAddedGuest;

	/**
	 * Writes both argument keys that onActivityCreated checks, so creating the fragment any other
	 * way fails there.
	 */
	public static LinkDineChangePartyFragment newInstance(DetailViewModel detailModel, int maxDineSize) {
		Bundle arguments = new Bundle();
		arguments.putSerializable(KEY_NON_BOOKABLE, detailModel);
		arguments.putInt(KEY_MAX_DINE_SIZE, maxDineSize);
		LinkDineChangePartyFragment fragment = new LinkDineChangePartyFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Throws IllegalStateException when the host does not implement ChangePartyActions;
		// actions is then used for the title, adding guests and saving.
		Preconditions.checkState(context instanceof ChangePartyActions,
				context.toString() + " must implement ChangePartyActions");
		this.actions = (ChangePartyActions) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundleToRecreateFragment) {
		View viewContainer = inflater.inflate(R.layout.reservations_linking_fragment_change_party, container, false);

		// bottom CTA container
		btnChangeParty = (FrameLayout) viewContainer.findViewById(R.id.container_btn_change_party_continue);

		recyclerView = (RecyclerView) viewContainer.findViewById(R.id.scrollable_child);
		loader = viewContainer.findViewById(R.id.loading_change_party);

		// Adds, removes and changes use the medium speed, while moves use the fast one.
		int animationDuration = getResources().getInteger(R.integer.anim_speed_medium);
		int addDuration = animationDuration;
		int removeDuration = animationDuration;
		int moveDuration = getResources().getInteger(R.integer.anim_speed_fast);
		int changeDuration = animationDuration;
		SnowballItemAnimator animator = new SnowballItemAnimator();
		animator.setAddDuration(addDuration);
		animator.setRemoveDuration(removeDuration);
		animator.setChangeDuration(changeDuration);
		animator.setMoveDuration(moveDuration);
		animator.setRemoveMoveDifferenceDuration(animationDuration);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

		// The adapter exists from here on with this fragment as its listener; onActivityCreated
		// fills it and relies on it already being set.
		friendSelectorAdapter = new LinkDineChangePartyAdapter<>(getContext(), this, animator, layoutManager);
		stickyHeadersItemDecoration = new StickyHeadersItemDecoration(friendSelectorAdapter);

		recyclerView.setLayoutManager(layoutManager);

		// The animator is read back from the adapter rather than passing the local one straight to
		// the list.
		recyclerView.setItemAnimator(friendSelectorAdapter.getItemAnimator());

		recyclerView.setAdapter(friendSelectorAdapter);
		recyclerView.addItemDecoration(stickyHeadersItemDecoration);

		savePartyCta = (Button) viewContainer.findViewById(R.id.btn_change_party_continue);
		savePartyCta.setText(R.string.link_dinning_save_party_cta);
		savePartyCta.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the loader and collapses the bottom panel before handing off; the fragment
				// never hides the loader again itself.
				loader.setVisibility(View.VISIBLE);
				handleBottomButtonBehavior(btnChangeParty, false);

				analyticsHelper.trackAction("DineClaimSaveParty",
						Maps.immutableEntry("Diningres.partysize", String.valueOf(maxDineSize)),
						Maps.immutableEntry("Diningres.fnfsize", String.valueOf(friendSelectorAdapter.getSelectedMembers().size())));

				// The host receives the selected XIDs and whether any guest was added on this
				// screen.
				actions.onChangedParty(friendSelectorAdapter.getSelectedXIDs(), hasNewAddedGuest);
			}
		});
		return viewContainer;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Missing arguments or a missing detail key throw IllegalStateException, while the missing
		// size check below throws IllegalArgumentException.
		Preconditions.checkState(getArguments() != null,
				"Arguments can't be null " + ERROR_GENERAL_TAG);
		Preconditions.checkState(getArguments().containsKey(KEY_NON_BOOKABLE),
				"Arguments must contains KEY_NON_BOOKABLE " + ERROR_GENERAL_TAG);
		actions.onSetScreenTitle(getString(R.string.change_party_snowball_title));
		detailModel = (DetailViewModel) getArguments().getSerializable(KEY_NON_BOOKABLE);
		// The user data must be a UserMinimumProfile or the cast fails; its XID is passed into
		// every PartyMemberModel conversion on this screen.
		userXid = ((UserMinimumProfile) authenticationManager.getUserData()).getXid();
		// The first list is built from the current party members and the second from the friends
		// still available to add.
		friendSelectorAdapter.setValues(PartyMemberModel.createsNewInstanceFromProfileList(detailModel.partyMembers, userXid),
				PartyMemberModel.createsNewInstanceFromProfileList(detailModel.getAvailableFriendList(), userXid));

		Preconditions.checkArgument(getArguments().containsKey(KEY_MAX_DINE_SIZE),
				"Please use LinkDineChangePartyFragment.newInstance() to initialize this fragment property");

		maxDineSize = getArguments().getInt(KEY_MAX_DINE_SIZE);
		((LinkDineChangePartyAdapter) friendSelectorAdapter).setMaxDineSize(maxDineSize);

		analyticsHelper.trackStateWithSTEM("tools/dining/claim/updateparty",
				getClass().getSimpleName(),
				Maps.immutableEntry("Diningres.partysize", String.valueOf(maxDineSize)),
				Maps.immutableEntry("Diningres.fnfsize", String.valueOf(friendSelectorAdapter.getSelectedMembers().size())));
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}

	@Override
	public void selectMembersListChanged() {
		// hide the bottom CTA when no members are selected
		handleBottomButtonBehavior(btnChangeParty, !friendSelectorAdapter.getSelectedMembers().isEmpty());
	}

	@Override
	public void addNewGuest() {
		actions.addNewGuest(this);
	}

	@Override
	public void onMemberChanged() {
		// With a size of 4 and 3 selected, the button is disabled and its spoken description gains
		// the explanation string; at 4 of 4 only the button text is read.
		boolean toEnable = (friendSelectorAdapter.getSelectedMembers().size() == maxDineSize);
		savePartyCta.setEnabled(toEnable);

		ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());
		contentDescriptionBuilder.appendWithSeparator(savePartyCta.getText().toString());
		if (!toEnable) {
			contentDescriptionBuilder.appendWithSeparator(R.string.party_button_explanation);
		}
		savePartyCta.setContentDescription(contentDescriptionBuilder.toString());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1000 with RESULT_OK is handled; every other code or result is ignored.
		switch (requestCode) {
			case 1000:
				switch (resultCode) {
					case Activity.RESULT_OK:
						Bundle extras = data.getExtras();
						// Nothing changes unless the extras carry an EXTRA_FRIEND profile.
						if (extras != null && extras.getSerializable("EXTRA_FRIEND") != null) {
							hasNewAddedGuest = true;
							Profile guestAdded = (Profile) extras.getSerializable("EXTRA_FRIEND");
							// A full party, for example 4 of 4, gets the guest unselected;
							// otherwise it is added selected and the list scrolls back to the top.
							if (maxDineSize == friendSelectorAdapter.getSelectedMembers().size()) {
								friendSelectorAdapter.addNewGuestAsUnselected(PartyMemberModel.transformProfileIntoPartyMemberModel(guestAdded, userXid));
							} else {
								friendSelectorAdapter.addNewGuestAsSelected(PartyMemberModel.transformProfileIntoPartyMemberModel(guestAdded, userXid));
								recyclerView.smoothScrollToPosition(0);
							}
						}
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void trackDismiss() {
		analyticsHelper.trackAction("Dismiss");
	}

	/**
	 * this method animates the making visible or invisible a bottom panel
	 *
	 * @param view View
	 * @param show boolean
	 */
	private void handleBottomButtonBehavior(View view, boolean show) {
		// isShown checks visibility up the view tree, so each branch runs only when the panel is
		// not already in the requested state; expanding targets the panel's current height and
		// collapsing goes to 0.
		if (show && !view.isShown()) {
			ViewUtils.expand(view, btnChangeParty.getHeight(), null, getResources().getInteger(R.integer.anim_speed_xxxfast));
		} else if (!show && view.isShown()) {
			ViewUtils.collapse(view, 0, null, getResources().getInteger(R.integer.anim_speed_xxxfast));
		}
	}

	/**
	 * Contract the host activity must implement: it opens the add-guest flow, applies the saved
	 * party and sets the screen title.
	 */
	public interface ChangePartyActions {
		void addNewGuest(Fragment fragment);

		void onChangedParty(List<String> selectedXids, boolean hasNewAddedGuest);

		void onSetScreenTitle(String title);
	}
}
