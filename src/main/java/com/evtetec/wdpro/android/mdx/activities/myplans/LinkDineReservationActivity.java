/*
 * Runs a multi-step flow for linking a dining reservation. The first fragment reports a
 * reservation, a detail fragment shows it, and a change-party fragment reports the new party. The
 * activity holds the state shared between steps and rebuilds the detail fragment as the new root
 * after each party change. onLinkDineReservation must run before the party callbacks, which read
 * the stored details.
 */
package com.evtetec.wdpro.android.mdx.activities.myplans;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseSnowballSecondLevelActivity;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.FriendManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseDetailFragment;
import com.evtetec.wdpro.android.mdx.fragments.add_guest.AddAGuestActivity;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.non_bookable_detail.ChangePartyFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.dine_claim.LinkDineChangePartyFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.dine_claim.LinkDineReservationDetailFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.dine_claim.LinkDineReservationFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyDiningReservationDetails;
import com.evtetec.wdpro.android.mdx.models.DetailViewModel;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.views.ScrollViewMdx;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.util.KeyboardUtil;
import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Subscribe;

import java.util.List;

public class LinkDineReservationActivity extends BaseSnowballSecondLevelActivity implements BaseDetailFragment.DetailActions, ChangePartyFragment.ChangePartyActions,
LinkDineReservationFragment.LinkDineReservationActions {

	/**
	 * Copied in onLinkDineReservation and reused whenever the detail fragment is rebuilt.
	 */
	private String lastName;
	private Profile profile;
	/**
	 * Set by onChangedParty and read after the friends reload, so the rebuilt detail screen keeps
	 * the selection made before the add.
	 */
	private List<String> selectedMembers;
	private MyDiningReservationDetails diningReservationDetails;

	public static Intent createInstance(Context context) {
		return new Intent(context, LinkDineReservationActivity.class);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.link_dine_reservation_page_title));
		setInitialFragment(LinkDineReservationFragment.newInstance());
	}
	
	@Override
	public final void onLinkDineReservation(Profile profile, MyDiningReservationDetails myDiningReservationDetails,
	                                        String lastName) {
		this.profile = profile;
		this.diningReservationDetails = myDiningReservationDetails;
		this.lastName = lastName;
		navigateNextFragmentScreen(LinkDineReservationDetailFragment.newInstance(myDiningReservationDetails, profile, lastName));
	}

	@Override
	public final void onChangeParty(DetailViewModel myMagicMealDetailsViewModel) {
		// A reservation without a party mix counts as 0 guests rather than failing.
		int partyCount = diningReservationDetails.mPartyMix != null ? diningReservationDetails.mPartyMix.getNumberOfGuests() : 0;
		navigateNextFragmentScreen(LinkDineChangePartyFragment.newInstance(myMagicMealDetailsViewModel, partyCount));
	}

	@Override
	public final void dismissActivity() {
		// Defaults to result code 2 with no cancelled id.
		dismissActivity(2, null);
	}

	@Override
	public final void dismissActivity(int resultCode, String canceledId) {
		Intent data = new Intent();
		// Added even when null, so the caller always finds the key.
		data.putExtra("CANCELLED_ITEM_ID", canceledId);
		setResult(resultCode, data);
		onDismiss();
	}

	@Override
	public final void showTopArrow(final boolean show, ScrollViewMdx scrollView) {
		// The scroll view argument is not used; only pullDownView is toggled, and hiding uses
		// INVISIBLE so it keeps its layout space.
		pullDownView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public final void onChangedParty(List<String> list, boolean newGuestAdded) {
		this.selectedMembers = list;
		// Without a new guest, the history is cleared and the detail fragment restarts with the
		// selection. With one, friends are fetched again and onFriendsRetreived finishes the
		// rebuild.
		if(!newGuestAdded){
			navigator.clearFragmentNavigationHistory();
			setInitialFragment(LinkDineReservationDetailFragment.newInstance(diningReservationDetails,profile,lastName,list));
		} else {
			((MdxApplication) getApplicationContext()).getApiClientComponent().getFriendManager().noCache().retrieveFriends();
		}
	}

	@Subscribe
	public void onFriendsRetreived(FriendManager.RetrieveFriendsEvent event) {
		// On failure or an empty list the details keep their old friends, yet the screen below is
		// still rebuilt.
		if (event.success && !CollectionsUtils.isNullOrEmpty(event.payload.friends)) {
			// The raw Function casts each element to Friend, and nulls are filtered out because
			// Guava's immutable lists reject null elements.
			diningReservationDetails.setFriendsAndFamily(ImmutableList.copyOf(ImmutableList.copyOf(FluentIterable.from(event.payload.friends).transform(new Function() {
				@Override
				public Friend apply(Object input) {
					return (Friend) input;
				}
			}).filter(Predicates.notNull()))));

		}
		navigator.clearFragmentNavigationHistory();
		setInitialFragment(LinkDineReservationDetailFragment.newInstance(diningReservationDetails,profile,lastName,selectedMembers));

	}

	@Override
	public final void addNewGuest(Fragment fragment) {
		IntentNavigationEntry.Builder builder = navigator.to(AddAGuestActivity.nonBookableAddGuestToMyPlans(this)).startFromFragment(fragment);
		// Request code 1000 identifies the add-guest result when it comes back.
		builder.code = 1000;
		builder.withAnimations(new SlidingUpAnimation()).navigate();
	}


	@Override
	public void finish() {
		// Hides the keyboard before the window goes away, on every finish call.
		KeyboardUtil.hideKeyboard(this);
		super.finish();
	}
}
