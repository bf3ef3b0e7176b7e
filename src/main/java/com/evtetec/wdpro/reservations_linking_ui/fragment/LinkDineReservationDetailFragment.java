/*
 * Shows a found dining reservation for review, lets the user change who is in its party, and
 * confirms linking it to the user's profile. newInstance stores the reservation details, and
 * optionally an updated-party flag, in the arguments. onActivityCreated reads them, builds a
 * DetailViewModel with card details, party members and selectable friends, and wires the confirm
 * button. Confirm calls linkDiningReservation with a guest list padded to the party size and shows
 * a loader. The result arrives at the Otto subscriber onDiningReservationLinked, which either
 * tracks the purchase and ends the flow or shows an error banner and brings the button back.
 */
package com.evtetec.wdpro.reservations_linking_ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManager;
import com.evtetec.wdpro.reservations_linking_ui.model.DetailViewModel;
import com.evtetec.wdpro.reservations_linking_ui.model.MyDiningReservationDetails;
import com.evtetec.wdpro.reservations_linking_ui.model.PartyMemberViewModel;
import com.evtetec.wdpro.reservations_linking_ui.util.ProfileToFriendFunction;
import com.evtetec.wdpro.reservations_linking_ui.util.ReservationUtils;
import com.evtetec.wdpro.reservations_linking_ui.util.ViewUtils;
import com.evtetec.wdpro.reservations_linking_ui.util.XidInSetPredicate;
import com.evtetec.wdpro.reservations_linking_ui.util.XidNotInSetPredicate;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class LinkDineReservationDetailFragment extends ReservationDetailBaseFragment {

    /**
     * Bundle key under which both newInstance methods store the serialized reservation details;
     * onActivityCreated refuses to run without it.
     */
    private static final String KEY_DINNING_VIEW_MODEL = "detail_view_model";
    /**
     * Only the two-argument newInstance writes this key; when it is absent, getBoolean returns
     * false, so the party starts with the profile alone.
     */
    private static final String KEY_UPDATED_PARTY = "updated_party";
    /**
     * Used both as the Banner builder's id and as the fragment-manager tag when the link error
     * banner is shown.
     */
    private static final String BANNER_ALERT_DIALOG = "Banner_dialog";

    /**
     * The host context, cast in onAttach after the type check; it receives the screen title,
     * party-change requests and the end of the flow.
     */
    private DineReservationDetailsListener dineReservationDetailsListener;
    /**
     * Set in onActivityCreated and read later by the click handlers, the guest-list padding and
     * the link result handler, so those all depend on onActivityCreated having run first.
     */
    private MyDiningReservationDetails diningReservationDetails;
    /**
     * Looked up in onActivityCreated; initializePartyList attaches its click listener, so that
     * method needs this lookup to have happened.
     */
    private View managePartyButton;
    private Button btnConfirm;
    /**
     * Shown in place of the confirm button while a link request is pending, and hidden again if
     * the request fails.
     */
    private View loader;

    /**
     * Callbacks the host must provide, on top of the base listener's title and end-of-flow calls.
     */
    public interface DineReservationDetailsListener extends ReservationDetailBaseFragment.ReservationDetailsListener {
        /**
         * The user wants to modify the party
         */
        void onChangeParty(DetailViewModel detailViewModel);
    }

    /**
     * Create a new instance of {@link LinkDineReservationDetailFragment} that uses
     * the input data to show the new reservation data.
     *
     * @param details {@link MyDiningReservationDetails} the data to show
     * @return {@link LinkDineReservationDetailFragment}
     */
    public static LinkDineReservationDetailFragment newInstance(MyDiningReservationDetails details) {
        // No updated-party flag is stored, so the detail screen starts with only the profile in
        // the party.
        Bundle args = new Bundle();
        args.putSerializable(KEY_DINNING_VIEW_MODEL, details);
        LinkDineReservationDetailFragment fragment = new LinkDineReservationDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Create a new instance of {@link LinkDineReservationDetailFragment} that uses
     * the input data to show the updated reservation data.
     *
     * @param details {@link MyDiningReservationDetails} the data to show
     * @return {@link LinkDineReservationDetailFragment}
     */
    public static LinkDineReservationDetailFragment newInstance(MyDiningReservationDetails details, boolean updatedParty) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_DINNING_VIEW_MODEL, details);
        // Pass true when the user has already chosen party members, so selectedMembers decides who
        // is in the party.
        args.putBoolean(KEY_UPDATED_PARTY, updatedParty);
        LinkDineReservationDetailFragment fragment = new LinkDineReservationDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_link_dining_detail;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        Preconditions.checkState(context instanceof DineReservationDetailsListener,
                context.toString() + " must implement DineReservationDetailsListener");
        dineReservationDetailsListener = (DineReservationDetailsListener) context;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final String errorInitializationMsn = "The arguments cant be null and must contain KEY_DINNING_VIEW_MODEL, KEY_PROFILE and KEY_LAST_NAME";

        // checkArgument throws IllegalArgumentException and checkNotNull throws
        // NullPointerException, so a badly built fragment fails here, before any view is filled.
        Preconditions.checkArgument(getArguments() != null, errorInitializationMsn);
        Preconditions.checkArgument(getArguments().containsKey(KEY_DINNING_VIEW_MODEL), errorInitializationMsn);
        diningReservationDetails = (MyDiningReservationDetails) getArguments().getSerializable(KEY_DINNING_VIEW_MODEL);
        Preconditions.checkNotNull(diningReservationDetails.profile, errorInitializationMsn);
        Preconditions.checkNotNull(diningReservationDetails.reservationLastName, errorInitializationMsn);
        final Profile profile = diningReservationDetails.profile;
        final String lastName = diningReservationDetails.reservationLastName;

        DetailViewModel.Builder detailViewModelBuilder = new DetailViewModel.Builder();

        detailViewModelBuilder.name = diningReservationDetails.getFacilityName();
        detailViewModelBuilder.startDateTime = diningReservationDetails.mStartDateTime;
        detailViewModelBuilder.smallThumbUrl = diningReservationDetails.thumbUrl;
        detailViewModelBuilder.location = diningReservationDetails.location;
        detailViewModelBuilder.landName = diningReservationDetails.land;
        // Shows the start time in 12-hour form, e.g. a 13:05 start becomes "1:05 PM".
        detailViewModelBuilder.addCardExtraDetailItems(new DetailViewModel.ExtraDetailItem(R.string.dine_reservation_confirmation_item,
                time.createFormatter("h:mm a").format(diningReservationDetails.mStartDateTime)));
        detailViewModelBuilder.addCardExtraDetailItems(new DetailViewModel.ExtraDetailItem(R.string.dine_reservation_lunch_for_item,
                getString(R.string.dine_reservation_lunch_for_value, diningReservationDetails.mPartyMix.getNumberOfGuests())));

        // Builds the spoken text for the confirmation number, the label followed by the number
        // split by the builder; it is passed as the item's third argument.
        ContentDescriptionBuilder confirmationContentBuilder = new ContentDescriptionBuilder(getContext());
        confirmationContentBuilder.appendWithSeparator(R.string.accessibility_confirmation_number)
                .splitAndAppend(diningReservationDetails.reservationNumber);
        detailViewModelBuilder.addCardExtraDetailItems(new DetailViewModel.ExtraDetailItem(R.string.dine_reservation_confirmation_number,
                diningReservationDetails.reservationNumber, confirmationContentBuilder.toString()));

        // Only the two-argument newInstance sets this key, and its value is tested. That
        // path puts the profile first, followed by the friends and family that the selectedMembers
        // filter picks. The remaining friends form the selectable list.
        if (getArguments().getBoolean(KEY_UPDATED_PARTY)) {
            // XIDs of the chosen members. Example: friends A, B and C with selectedMembers {B}
            // gives the party [profile, B] and the selectable list [A, C].
            Set<String> actualParty = Sets.newHashSet(diningReservationDetails.selectedMembers);
            detailViewModelBuilder.setPartyMembers(ImmutableList.<Profile>builder()
                    .add(profile)
                    .addAll(ImmutableList.copyOf(FluentIterable.from(Lists.newArrayList(diningReservationDetails.friendsAndFamily)).filter(new XidInSetPredicate(actualParty))))
                    .build())
                    .setFriendAndFamilyList(ImmutableList.copyOf(FluentIterable.from(Lists.newArrayList(diningReservationDetails.friendsAndFamily)).filter(new XidNotInSetPredicate(actualParty))));
        } else {
            // Without the flag, the profile is the only member and every friend stays selectable.
            detailViewModelBuilder.setPartyMembers(Lists.newArrayList(profile))
                    .setFriendAndFamilyList(diningReservationDetails.friendsAndFamily);
        }

        // The fragment's view already exists by onActivityCreated, so these lookups are on a
        // non-null root.
        loader = this.getView().findViewById(R.id.loading_bottom);
        managePartyButton = this.getView().findViewById(R.id.detail_party_manage_button);
        final View partyGuestHeader = this.getView().findViewById(R.id.detail_party_manage_header);
        final TextView partyGuestNumber = (TextView) this.getView().findViewById(R.id.detail_party_manage_header_count);
        btnConfirm = (Button) this.getView().findViewById(R.id.btn_detail_view);

        this.setDetailViewModel(detailViewModelBuilder.build(), true, true);
        // The header count comes from the reservation's party mix, not from the number of members
        // chosen, so the two can differ.
        int guestNumber = diningReservationDetails.mPartyMix.getNumberOfGuests();
        partyGuestNumber.setText(getString(R.string.detail_party_size, guestNumber));
        AccessibilityUtil.addButtonSuffix(managePartyButton, R.string.change_party_cta);
        partyGuestHeader.setContentDescription(getString(R.string.party_member_title));
        // Gives screen readers the header title plus a pluralised guest count.
        AccessibilityUtil.addAmountSuffix(partyGuestHeader, R.plurals.accessible_detail_party_size, guestNumber);


        btnConfirm.setVisibility(View.VISIBLE);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analyticsHelper.trackAction("DineClaimConfirm");
                // Sends the reservation number, last name, profile XID and the first guest's self
                // link. The guest list is built from detailViewModel.partyMembers at tap time, so
                // it includes any party changes. mGuests must have at least one entry, or get(0)
                // throws.
                reservationsManager.linkDiningReservation(diningReservationDetails.reservationNumber, lastName, profile.getXid(), diningReservationDetails.mGuests.get(0).getLinkSelfHref(), createPartyGuestList(detailViewModel.partyMembers));
                // Swaps the button for the loader until onDiningReservationLinked reports the
                // result.
                showLoaderView(true);
            }
        });

        dineReservationDetailsListener.onSetScreenTitle(getString(R.string.link_dine_reservation_title));
    }

    @Override
    public void initializePartyList() {
        // The base builds the party list first; the button then passes the current detailViewModel
        // to the host so it can edit the party.
        super.initializePartyList();
        managePartyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dineReservationDetailsListener.onChangeParty(detailViewModel);
                analyticsHelper.trackAction("DineClaimUpdateParty");
            }
        });
    }

    /**
     * Converts the party members into friends and pads the list with placeholder guests
     * up to the reservation's number of guests.
     */
    private List createPartyGuestList(List<Profile> partyMemberViewModels) {
        // Converts each member with ProfileToFriendFunction, then pads with placeholder friends
        // named "Guest" plus a number. Example: 4 guests and 2 members add last names "3" and "4".
        // With as many members as guests or more, nothing is added and nothing is removed.
        List<Friend> friends = Lists.newArrayList(FluentIterable.from(partyMemberViewModels).transform(new ProfileToFriendFunction()));
        int numberOfFakeFriends = diningReservationDetails.mPartyMix.getNumberOfGuests() - partyMemberViewModels.size();
        if (numberOfFakeFriends > 0) {
            List<Friend> fakeOnes = new ArrayList<>();
            int startGettingName = partyMemberViewModels.size();
            for (int i = 1; i <= numberOfFakeFriends; i++) {
                Friend fakeOne = new Friend();
                fakeOne.setFirstName("Guest");
                fakeOne.setLastName(String.valueOf(startGettingName + i));
                fakeOnes.add(fakeOne);
            }
            friends.addAll(fakeOnes);
        }
        return friends;
    }

    /**
     * Collapses the button from its current measured height when showing the loader. When hiding
     * it, the button is measured again first, because collapsing changed its height, then expanded
     * to that height.
     */
    private void showLoaderView(boolean show) {
        if (show) {
            ViewUtils.collapse(btnConfirm, btnConfirm.getMeasuredHeight(), null);
            loader.setVisibility(View.VISIBLE);
        } else {
            btnConfirm.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ViewUtils.expand(btnConfirm, btnConfirm.getMeasuredHeight(), null);
            loader.setVisibility(View.GONE);
        }
    }

    @Override
    protected List<PartyMemberViewModel> getPartyMemberViewModel() {
        // Copies the base list so the placeholders added below do not change the base's own list.
        List<PartyMemberViewModel> partyMemberViewModels = Lists.newArrayList(super.getPartyMemberViewModel());
        int friendsSize = partyMemberViewModels.size();
        int numberOfFakeFriends;
        // With no party mix, no placeholders are added and the base members are returned as they
        // are.
        if (diningReservationDetails.mPartyMix != null) {
            numberOfFakeFriends = diningReservationDetails.mPartyMix.getNumberOfGuests() - friendsSize;
            if (numberOfFakeFriends > 0) {
                for (int i = 0; i < numberOfFakeFriends; i++) {
                    // Placeholders are numbered after the real members, matching
                    // createPartyGuestList. Example: 2 members in a party of 4 give placeholders 3
                    // and 4, with no image.
                    String fakeFriendName = getString(R.string.dine_reservation_guest_fake, friendsSize + i + 1);
                    PartyMemberViewModel fakeFriend = new PartyMemberViewModel(fakeFriendName, null);
                    partyMemberViewModels.add(fakeFriend);
                }
            }
        }
        return partyMemberViewModels;
    }

    @Subscribe
    public void onDiningReservationLinked(ReservationsManager.LinkDiningReservationEvent linkReservationEvent) {
        if (linkReservationEvent.isSuccess()) {
            // Counts only the real party members, not the placeholder guests sent with the link
            // request.
            String partySize = String.valueOf(detailViewModel.partyMembers.size());

            // The facility id is cut at its first ";" for the product entry and the onesourceid.
            // booking.window is the day count from today's trimmed date to the start time.
            analyticsHelper.trackStateWithSTEM("tools/dining/claim/confirmation",
                    getClass().getSimpleName(),
                    Maps.immutableEntry("&&products", "Dine;" + diningReservationDetails.getFacilityId().split(";")[0] + ";" + partySize + ";0.00"),
                    Maps.immutableEntry("store", "Dining"),
                    Maps.immutableEntry("booking.partysize", partySize),
                    Maps.immutableEntry("booking.window", String.valueOf(time.daysBetween(time.getNowTrimedCalendar().getTime(), detailViewModel.startDateTime))),
                    Maps.immutableEntry("booking.date", time.formatDate(detailViewModel.startDateTime, "yyyy/MM/dd")),
                    Maps.immutableEntry("booking.time", time.createFormatter("hh:mm a").format(detailViewModel.startDateTime)),
                    Maps.immutableEntry("page.detailname", detailViewModel.name),
                    Maps.immutableEntry("onesourceid", diningReservationDetails.getFacilityId().split(";")[0]),
                    Maps.immutableEntry("dinenew.complete", "1"),
                    Maps.immutableEntry("m.purchase", "1"),
                    Maps.immutableEntry("m.purchaseid", diningReservationDetails.reservationNumber)
            );
            // The host ends the flow only after a successful link.
            dineReservationDetailsListener.endFlow();
        } else {
            // Shows a cancelable error banner, then restores the confirm button so the user can
            // try again.
            Banner.Builder builder = new Banner.Builder(getString(R.string.error_reservation_services_text), BANNER_ALERT_DIALOG, getActivity());
            builder.isCancelable = true;
            builder.title = getString(R.string.error_reservation_services_title);
            Banner.showBanner(builder, getFragmentManager(), BANNER_ALERT_DIALOG);
            showLoaderView(false);
        }
    }

    @Override
    public String getAnalyticsPageName() {
        // Returns a fixed page name; this screen's analytics are sent from the link result handler
        // instead.
        return "ignore";
    }
}
