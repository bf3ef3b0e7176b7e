/*
 * Shows a dining reservation before linking it and sends the link request. onActivityCreated
 * validates the arguments and builds a DetailViewModel from the serialized reservation details.
 * Party members are the logged-in user plus any friends whose xids were passed in, and every other
 * friend stays in the selectable list. getPartyMemberViewModel pads the displayed party with
 * numbered placeholders up to the reservation's guest count, and it reads
 * diningReservationDetails, which is set only in onActivityCreated. Confirming sends real and
 * placeholder guests to ReservationsManager and shows the loader. The subscribed result handler
 * then either tracks the confirmation and dismisses the activity, or shows a banner and restores
 * the button.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.dine_claim;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.business.ReservationsManager;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.ViewUtils;
import com.evtetec.wdpro.android.mdx.fragments.BaseDetailFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyDiningReservationDetails;
import com.evtetec.wdpro.android.mdx.models.DetailViewModel;
import com.evtetec.wdpro.android.mdx.views.carousel_party_list.PartyMemberViewModel;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.support.dialog.Banner;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail fragment that shows the detail of a dining reservation before linking it.
 */
public final class LinkDineReservationDetailFragment extends BaseDetailFragment {

	private static final String KEY_DINNING_VIEW_MODEL = "detail_view_model";
	private static final String KEY_PROFILE = "profile";
	private static final String KEY_LAST_NAME = "last_name";
	private static final String KEY_UPDATED_PARTY = "updated_party";
	/**
	 * Used both as the banner builder's tag and as the fragment-manager tag when the banner is
	 * shown.
	 */
	private static final String BANNER_ALERT_DIALOG = "Banner_dialog";

	private MyDiningReservationDetails diningReservationDetails;
	private View loader;
	private Button btnConfirm;

	/**
	 *
	 * @param detailViewModel to complete when the user select a dine-in reservation
	 * @param profile the logged user profile
	 * @param lastName the logged user lastname
	 * @return the new fragment with all the arguments required, KEY_DINNING_VIEW_MODEL, KEY_PROFILE and KEY_LAST_NAME
	 */
	public static LinkDineReservationDetailFragment newInstance(MyDiningReservationDetails detailViewModel,
			Profile profile, String lastName) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_DINNING_VIEW_MODEL, detailViewModel);
		bundle.putSerializable(KEY_PROFILE, profile);
		bundle.putString(KEY_LAST_NAME, lastName);
		LinkDineReservationDetailFragment bookableDetailFragmennt = new LinkDineReservationDetailFragment();
		bookableDetailFragmennt.setArguments(bundle);
		return bookableDetailFragmennt;
	}

	/**
	 * Adds the chosen guests' xids under KEY_UPDATED_PARTY, which sends onActivityCreated down the
	 * filtered-party branch. Lists.newArrayList throws on a null list.
	 */
	public static LinkDineReservationDetailFragment newInstance(MyDiningReservationDetails detailViewModel,
																Profile profile, String lastName, List<String> xidGuests) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(KEY_DINNING_VIEW_MODEL, detailViewModel);
		bundle.putSerializable(KEY_PROFILE, profile);
		bundle.putString(KEY_LAST_NAME, lastName);
		bundle.putStringArrayList(KEY_UPDATED_PARTY, Lists.newArrayList(xidGuests));

		LinkDineReservationDetailFragment bookableDetailFragmennt = new LinkDineReservationDetailFragment();
		bookableDetailFragmennt.setArguments(bundle);
		return bookableDetailFragmennt;
	}

	protected int getHeaderCondition() {
		return 1;
	}

	@Override
	protected boolean hasMapFragment() {
		return false;
	}

	@Override
	public String getAnalyticsPageName() {
		return "ignore";
	}

	@Override
	protected boolean displayNotReservationWarning() {
		return false;
	}

	@Override
	protected List<PartyMemberViewModel> getPartyMemberViewModel() {
		// Works on a copy, so the placeholders added below never reach the superclass's list.
		List<PartyMemberViewModel> partyMemberViewModel = Lists.newArrayList(super.getPartyMemberViewModel());
		final int partM = partyMemberViewModel.size();
		final int partySizeDifference =
				diningReservationDetails.mPartyMix.getNumberOfGuests() - partM;
		// With 5 guests and 2 members the difference is 3, and placeholders are titled with
		// indexes 3, 4 and 5. When members meet or exceed the guest count, nothing is added.
		if (partySizeDifference > 0) {
			for (int i = 0; i < partySizeDifference; i++) {
				final int index = i + partM + 1;
				String title = getString(com.evtetec.wdpro.android.mdx.dine.R.string.party_member_missing, index);
				PartyMemberViewModel pvm = new PartyMemberViewModel(title, null);
				partyMemberViewModel.add(pvm);
			}
		}
		return partyMemberViewModel;
	}

	@Override
	protected void trackActionChangeParty() {
		analyticsHelper.trackAction("DineClaimUpdateParty");
	}

	@Override
	protected boolean shouldHaveQuickReturnAnimation() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_link_dine_confirmation;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final String errorInitializationMsn = "The arguments cant be null and must contain KEY_DINNING_VIEW_MODEL, KEY_PROFILE and KEY_LAST_NAME";
		// The null check comes first, so the containsKey checks below cannot dereference null
		// arguments. Each failure throws IllegalArgumentException with the same message.
		Preconditions.checkArgument(getArguments() != null, errorInitializationMsn);
		Preconditions.checkArgument(getArguments().containsKey(KEY_DINNING_VIEW_MODEL), errorInitializationMsn);
		Preconditions.checkArgument(getArguments().containsKey(KEY_PROFILE), errorInitializationMsn);
		Preconditions.checkArgument(getArguments().containsKey(KEY_LAST_NAME), errorInitializationMsn);


		this.diningReservationDetails =
				(MyDiningReservationDetails) getArguments().getSerializable(KEY_DINNING_VIEW_MODEL);
		final Profile profile = (Profile) getArguments().getSerializable(KEY_PROFILE);
		final String lastName = getArguments().getString(KEY_LAST_NAME);

		DetailViewModel.Builder detailViewModelBuilder = new DetailViewModel.Builder();
		// Adds three extra card rows: the start time formatted as h:mm a (for example 7:05 PM),
		// the guest count text and the reservation number.
		detailViewModelBuilder.setName(diningReservationDetails.getFacilityName())
				.setStartDateTime(diningReservationDetails.mStartDateTime)
				.setSmallThumbUrl(diningReservationDetails.thumbUrl)
				.setLocation(diningReservationDetails.location)
				.setLandName(diningReservationDetails.land)
				.addCardExtraDetailItems(new DetailViewModel.ExtraDetailItem(R.string.link_dine_confirmation_number,
						time.createFormatter("h:mm a").format(diningReservationDetails.mStartDateTime)))
				.addCardExtraDetailItems(new DetailViewModel.ExtraDetailItem(R.string.link_dine_party_size,
						getString(R.string.link_dine_number_of_guests, diningReservationDetails.mPartyMix.getNumberOfGuests())))
				.addCardExtraDetailItems(new DetailViewModel.ExtraDetailItem(R.string.link_dine_reservation_for,
						diningReservationDetails.reservationNumber));

		// With an updated party, the logged-in user comes first, followed by matching friends in
		// friendsAndFamily order. Duplicate xids in the list add a friend only once, since each
		// friend is tested once.
		if (getArguments().containsKey(KEY_UPDATED_PARTY)) {
			final List<String> xidGuests = getArguments().getStringArrayList(KEY_UPDATED_PARTY);
			ImmutableList<Profile> profiles = diningReservationDetails.friendsAndFamily;
			List<Profile> partyMembers = Lists.newArrayList(profile);

			for (Profile profileFriend : profiles) {
				if (isFriendSelected(profileFriend, xidGuests)) {
					partyMembers.add(profileFriend);
				}
			}
			// The friend list receives exactly the complement of the members chosen above.
			// Profiles with a null xid never match, so they always stay selectable.
			detailViewModelBuilder.setPartyMembers(partyMembers).
					setFriendAndFamilyList(
									ImmutableList.copyOf(FluentIterable.from(Lists.newArrayList(diningReservationDetails.friendsAndFamily))
									.filter(new Predicate<Profile>() {
										@Override
										public boolean apply(Profile profileFriend) {
											return !isFriendSelected(profileFriend, xidGuests);
										}
									})));
		} else {
			// Without an updated party, only the logged-in user is in the party and every friend
			// stays selectable.
			detailViewModelBuilder.setPartyMembers(Lists.newArrayList(profile))
					.setFriendAndFamilyList(this.diningReservationDetails.friendsAndFamily);
		}

		DetailViewModel detailViewModel = detailViewModelBuilder.build();

		// The confirm handler and the link-result handler later read detailViewModel's party
		// members, name and start time.
		setDetailViewModel(detailViewModel);

		TextView materialStepName = (TextView) getView().findViewById(R.id.change_party_material_step_name);
		materialStepName.setText(getString(R.string.link_non_party_summary, diningReservationDetails
				.mPartyMix.getNumberOfGuests()));

		getView().findViewById(R.id.change_party_container);
		loader = getView().findViewById(R.id.loader);
		btnConfirm = (Button) getView().findViewById(R.id.bt_offer_positive);
		btnConfirm.setVisibility(View.VISIBLE);
		// Fetched once and captured by the click listener below.
		final ReservationsManager reservationsManager =
				mdxApplication.getApiClientComponent().getReservationsManager();
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				analyticsHelper.trackAction("DineClaimConfirm");
				// Read at click time, not captured at setup.
				List<Profile> partyMembers = LinkDineReservationDetailFragment.this.detailViewModel.getPartyMembers();
				List guests = new ArrayList<>();

				guests.addAll(ImmutableList.copyOf(FluentIterable.from(partyMembers)
						// Each party Profile becomes a Friend for the link request's guest list.
						.transform(new Function<Profile, Friend>() {
							@Override
							public Friend apply(Profile profile) {
								return new Friend(profile);
							}
						})));

				// Fill the rest of the party with placeholder guests
				guests.addAll(DineUtils.createFakeGuests(diningReservationDetails
						.mPartyMix.getNumberOfGuests() - partyMembers.size(),
						diningReservationDetails.mPartyMix.getNumberOfGuests()));
				// Sends the reservation number, last name, user xid and the link href of the first
				// entry in mGuests. The outcome arrives asynchronously through
				// onDiningReservationLinked.
				reservationsManager.linkDiningReservation(diningReservationDetails.reservationNumber,
						lastName,
						profile.getXid(),
						diningReservationDetails.mGuests.get(0).getLinkSelfHref(), guests);

				// Collapses the confirm button while the request is pending. Only a failed result
				// brings it back.
				showLoaderView(true);
			}
		});

		detailActions.toggleToolbarVisibility(true);
		detailActions.setTitle(getString(R.string.link_dine_reservation_title));

	}

	/**
	 * true collapses the confirm button and shows the loader; false reverses both.
	 */
	private void showLoaderView(boolean flag) {
		if (flag) {
			ViewUtils.collapse(btnConfirm);
			loader.setVisibility(View.VISIBLE);
		} else {
			ViewUtils.expand(btnConfirm);
			loader.setVisibility(View.GONE);
		}
	}

	/**
	 * Linear search over xidGuests. It is true only when the profile has a non-null xid equal to
	 * some entry, so a profile without an xid is never selected.
	 */
	boolean isFriendSelected(final Profile profile, final List<String> xidGuests) {
		return FluentIterable.from(xidGuests).firstMatch(new Predicate<String>() {
			@Override
			public boolean apply(String xid) {
				return profile.getXid() != null ? xid.equals(profile.getXid()) : false;
			}
		}).isPresent();
	}

	/**
	 * Otto delivers the link result here. Success tracks the confirmation and closes the activity,
	 * while failure shows a cancelable banner and re-enables confirming.
	 */
	@Subscribe
	public void onDiningReservationLinked(ReservationsManager.LinkDiningReservationEvent event) {
		if (event.success) {
			String partySize = String.valueOf(detailViewModel.getPartyMembers().size());

			// Whole days from today, trimmed, to the reservation start, sent as the booking
			// window.
			String days = String.valueOf(time
					.daysBetween(time.getNowTrimedCalendar().getTime(),
							detailViewModel.getStartDateTime()));
			String date = time.formatDate(detailViewModel.getStartDateTime(), "yyyy/MM/dd");
			// This local shadows the time field, hence this.time on the right-hand side.
			String time = this.time.createFormatter("hh:mm a")
					.format(detailViewModel.getStartDateTime());

			// The product string is "Dine;<id>;<partySize>;0.00". Here id is the facility id up to
			// its first ';', so an id "A;B" gives "A", and an id without ';' is used whole.
			analyticsHelper
					.trackStateWithSTEM("tools/dining/claim/confirmation",
							getClass().getSimpleName(),
							Maps.immutableEntry("&&products",
									"Dine" + ";" + diningReservationDetails.getFacilityId().split(";")[0] + ";"
											+ partySize + ";0.00"),
							Maps.immutableEntry("store", "Dining"),
							Maps.immutableEntry("booking.partysize", partySize),
							Maps.immutableEntry("booking.window",
									days),
							Maps.immutableEntry("booking.date",
									date),
							Maps.immutableEntry("booking.time",
									time),
							Maps.immutableEntry("page.detailname", detailViewModel.getName()),
							Maps.immutableEntry("onesourceid", diningReservationDetails
									.getFacilityId().split(";")[0]),
							Maps.immutableEntry("dinenew.complete",
									"1"),
							Maps.immutableEntry("m.purchase", "1"),
							Maps.immutableEntry("m.purchaseid",
									diningReservationDetails.reservationNumber));
			detailActions.dismissActivity();
		} else {
			Banner.Builder builder = new Banner.Builder(getString(R.string.link_dine_reservation_dialog_message),
					BANNER_ALERT_DIALOG, getActivity());
			builder.isCancelable = true;
			builder.title = getString(R.string.link_dine_reservation_dialog_title);
			Banner.showBanner(builder, getFragmentManager(), BANNER_ALERT_DIALOG);
			// Restores the button so the user can try again.
			showLoaderView(false);
		}

	}

}
