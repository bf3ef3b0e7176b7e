/*
 * Lets the user pick the party for a dining reservation being linked, with the number of selected
 * members capped at a size passed to newInstance. onActivityCreated runs the superclass setup
 * first and then reads the cap. It pushes the cap into the LinkDineChangePartyAdapter built by
 * getFriendSelectorAdapter and sets up the selected section's subtitle. If the section already
 * holds the cap, it disables further selection. A guest added while the party is full goes to the
 * unselected list. Saving reports the selected xids and the new-guest flag through actions.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.dine_claim;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseSnowballSecondLevelActivity;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.adapters.choose_party.PartyMemberSection;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.PartyMemberModel;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.non_bookable_detail.ChangePartyFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.non_bookable_detail.adapters.FriendSelectorAdapter;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.dine_claim.adapters.LinkDineChangePartyAdapter;
import com.evtetec.wdpro.android.mdx.models.DetailViewModel;
import com.evtetec.wdpro.android.mdx.views.anim.SnowballItemAnimator;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

public final class LinkDineChangePartyFragment extends ChangePartyFragment implements
		BaseSnowballSecondLevelActivity.SecondLevelActivityActions{

	private static final String KEY_MAX_DINE_SIZE = "max_dine_size";
	private int maxDineSize;

	/**
	 * Stores the detail model under the literal key "Key_Non_Bookable" and partySize as the cap. A
	 * fragment built any other way fails the cap check in onActivityCreated.
	 */
	public static LinkDineChangePartyFragment newInstance(DetailViewModel nonBookableViewModelModel, int partySize){
		Bundle args = new Bundle();
		args.putSerializable("Key_Non_Bookable", nonBookableViewModelModel);
		args.putInt(KEY_MAX_DINE_SIZE, partySize);
		LinkDineChangePartyFragment fr = new LinkDineChangePartyFragment();
		fr.setArguments(args);
		return fr;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Throws IllegalArgumentException when the cap key is absent, so a fragment created
		// without newInstance never runs with a default cap of zero.
		Preconditions.checkArgument(getArguments().containsKey(KEY_MAX_DINE_SIZE),
				"Please use LinkDineChangePartyFragment.newInstance() to initialize this fragment property");
		maxDineSize = getArguments().getInt(KEY_MAX_DINE_SIZE);
		// The cast holds only because friendSelectorAdapter is expected to come from the
		// getFriendSelectorAdapter override below. Another adapter type would throw
		// ClassCastException here.
		LinkDineChangePartyAdapter linkDineAdapter = (LinkDineChangePartyAdapter) friendSelectorAdapter;
		linkDineAdapter.maxDineSize = maxDineSize;
		PartyMemberSection selectedSection = linkDineAdapter.getSelectedPartyMembersSection();
		selectedSection.hasSubtitle = true;
		selectedSection.maxSectionValue = maxDineSize;
		selectedSection.subTitleResId = R.string.link_dine_party_remaining_guests;
		selectedSection.fullSubtitle = R.string.link_dine_party_full;
		// Party already full: no more members can be selected
		if (linkDineAdapter.getSelectedPartyMembersSection().items.size() == maxDineSize) {
			// The test is exact equality: with a cap of 4 and 4 preselected members, both
			// selecting more and the unselected section are switched off.
			linkDineAdapter.disable = true;
			linkDineAdapter.setUnSelectedSectionDisable(true);
		}

		// Reports the cap and the count of already selected members, for example partysize "4" and
		// fnfsize "2".
		analyticsHelper.trackStateWithSTEM("tools/dining/claim/updateparty",
				getClass().getSimpleName(),
				Maps.immutableEntry("Diningres.partysize", String.valueOf(maxDineSize)),
				Maps.immutableEntry("Diningres.fnfsize",
						String.valueOf(friendSelectorAdapter.getSelectedPartyMembersSection().items.size())));
		((Button) getView().findViewById(R.id.change_party_positive))
				.setText(R.string.link_dine_party_button);

	}

	@Override
	protected FriendSelectorAdapter getFriendSelectorAdapter(SnowballItemAnimator itemAnimator,
			LinearLayoutManager llm) {
		return new LinkDineChangePartyAdapter(getContext(), this, itemAnimator, llm);
	}

	@Override
	protected void onChangePartyClicked() {
		analyticsHelper.trackAction("DineClaimSaveParty",
				Maps.immutableEntry("Diningres.partysize", String.valueOf(maxDineSize)),
				Maps.immutableEntry("Diningres.fnfsize",
						String.valueOf(friendSelectorAdapter.getSelectedPartyMembersSection().items.size())));
		// hasNewAddedGuest and actions are inherited; only the selected xids leave this screen.
		actions.onChangedParty(friendSelectorAdapter.getSelectedXid(), hasNewAddedGuest);
	}

	@Override
	public boolean onBackPressed() {
		// Always returns false, so this fragment does no back-press handling of its own.
		return false;
	}

	@Override
	public void onDismiss() {
		analyticsHelper.trackAction("Dismiss");
	}

	@Override
	protected void onNewGuestAdded(Profile guest) {
		// Party is full: the new guest goes to the unselected section
		if(maxDineSize == friendSelectorAdapter.getSelectedPartyMembersSection().items.size()){
			// Builds the model with the logged-in user's xid. It then adds it straight to the
			// unselected list and announces the insertion, so the full party is never pushed past
			// the cap.
			PartyMemberModel partyMemberModel = PartyMemberModel.transformProfileIntoPartyMemberModel(
					guest,
					((UserMinimumProfile) authenticationManager.getUserData()).getXid(),
					true
			);
			friendSelectorAdapter.unselectedPartyMembers.add(partyMemberModel);
			friendSelectorAdapter.notifyItemInserted(partyMemberModel);
		} else {
			// Room remains, so the superclass adds the guest in its usual way.
			super.onNewGuestAdded(guest);
		}
	}
}
