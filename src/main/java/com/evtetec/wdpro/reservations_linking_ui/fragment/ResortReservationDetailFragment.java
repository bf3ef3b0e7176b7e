/*
 * Shows one resort reservation and, in review-and-confirm mode, lets the user link it with the
 * guests chosen in a manual party match. The factory methods pack the reservation, last name,
 * profile, mode flag and any matches into the arguments Bundle, and onCreate unpacks them.
 * onActivityCreated only asks the reservations manager for the facility. The answer comes back as
 * an Otto event to onFinderItemRetrieved, which builds the DetailViewModel and tracks the page. In
 * review mode the confirm button sends a link request, and its result arrives at
 * onResortReservationLinked, which either ends the flow through the host listener or shows an
 * error banner.
 */
package com.evtetec.wdpro.reservations_linking_ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.friendsservices.utils.TextUtils;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.ReservationsLinkingSession;
import com.evtetec.wdpro.reservations_linking_ui.activity.BaseReservationSecondLevelActivity;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponent;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponentProvider;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManager;
import com.evtetec.wdpro.reservations_linking_ui.model.DetailViewModel;
import com.evtetec.wdpro.reservations_linking_ui.model.Guest;
import com.evtetec.wdpro.reservations_linking_ui.model.MyResortReservationDetails;
import com.evtetec.wdpro.reservations_linking_ui.util.ReservationUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

/**
 * As a SecondLevelActivityActions it supplies trackDismiss, and its host Context must also be a
 * ReservationDetailsListener, which onAttach checks.
 */
public class ResortReservationDetailFragment extends ReservationDetailBaseFragment implements
        BaseReservationSecondLevelActivity.SecondLevelActivityActions {

    /**
     * Key for fragment argument, specifying the current resort reservation.
     */
    public static final String DETAILS = "com.evtetec.wdpro.reservations_linking_ui.fragment.details";

    /**
     * Key for fragment argument, specifying the last name.
     */
    public static final String LAST_NAME = "com.evtetec.wdpro.reservations_linking_ui.fragment.lastname";

    /**
     * Key used to get the Profile stored in the Arguments Bundle
     */
    public static final String KEY_PROFILE = "com.evtetec.wdpro.reservations_linking_ui.fragment.profile";

    /**
     * Key for fragment argument, specifying the guest matches chosen as a result of manual party match.
     */
    public static final String MATCHED_RESULTS = "com.evtetec.wdpro.reservations_linking_ui.fragment.matchedresults";

    /**
     * Key for knowing if the detail is the review and confirm step after a manual party match (true)
     * or a plain details view (false)
     */
    private static final String KEY_IS_REVIEW_AND_CONFIRM_ACTION = "com.evtetec.wdpro.reservations_linking_ui.fragment" +
            ".isReviewAndConfirmAction";

    /**
     * Length of the yyyy-MM-dd prefix of an arrival time in the yyyy-MM-dd'T'HH:mm:ss'Z' form
     * parsed in createDetailViewModel; that prefix alone is what linkResortReservation receives.
     */
    private static final int ARRIVAL_DATETIME_LENGTH = 10;

    /**
     * Set in onAttach from the host Context and used for the screen title and endFlow, so neither
     * can run before attach.
     */
    private ReservationDetailsListener reservationDetailsListener;
    /**
     * Unpacked in onCreate; checkInitPreconditions guarantees that it and its reservation number
     * were non-null when the fragment was built.
     */
    private MyResortReservationDetails reservationDetails;
    /**
     * Null until a successful facility event arrives; createDetailViewModel dereferences it, so it
     * must only run from onFinderItemRetrieved.
     */
    private Facility facility;

    /**
     * True only when the four-argument newInstance built the fragment; it switches the title,
     * party list, confirm button, analytics and whether matchedResults is read.
     */
    private boolean isReviewAndConfirmAction;
    private String lastName;
    private Profile profile;
    /**
     * Maps each guest to the friend chosen for them and is unpacked only in review mode, so it
     * stays null in the plain details view; the confirm click, createDetailViewModel and
     * trackResortReservationData read it.
     */
    private Map<Guest, Friend> matchedResults;

    //loading
    private RelativeLayout loadingLayout;

    // analytical data
    private Map<String, Object> analyticsContext;

    /**
     * Taken from the dependency component in onCreate and updated after a successful link.
     */
    private ReservationsLinkingSession session;

    /**
     * Looked up in onCreateView and hidden there in both modes.
     */
    private View managePartyButton;
    /**
     * Assigned only in review mode, so it stays null in the details view; onFinderItemRetrieved
     * checks for null before disabling it.
     */
    private Button confirmButton;

    /**
     * Builds a plain details view with the mode flag false and no matches stored. Throws
     * NullPointerException when details, its reservation number or the profile is null;
     * guestLastName is not checked.
     */
    public static ResortReservationDetailFragment newInstance(MyResortReservationDetails details,
                                                              String guestLastName, Profile otherProfile) {

        checkInitPreconditions(details, otherProfile);

        ResortReservationDetailFragment fragment = new ResortReservationDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DETAILS, details);
        bundle.putString(LAST_NAME, guestLastName);
        bundle.putSerializable(KEY_PROFILE, otherProfile);
        bundle.putBoolean(KEY_IS_REVIEW_AND_CONFIRM_ACTION, false);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the review-and-confirm step. matchResults must be non-null, and its concrete map must
     * be Serializable, because it is cast to Serializable before going into the Bundle.
     */
    public static ResortReservationDetailFragment newInstance(MyResortReservationDetails details,
                                                              String guestLastName, Profile otherProfile,
                                                              Map<Guest, Friend> matchResults) {

        checkInitPreconditions(details, otherProfile);
        Preconditions.checkNotNull(matchResults, "matchedResults cannot be null.");

        ResortReservationDetailFragment fragment = new ResortReservationDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(DETAILS, details);
        bundle.putSerializable(MATCHED_RESULTS, (Serializable) matchResults);
        bundle.putString(LAST_NAME, guestLastName);
        bundle.putSerializable(KEY_PROFILE, otherProfile);
        bundle.putBoolean(KEY_IS_REVIEW_AND_CONFIRM_ACTION, true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shared by both factories, so a missing argument fails when the fragment is created rather
     * than later in onCreate or on the confirm click.
     */
    private static void checkInitPreconditions(MyResortReservationDetails details, Profile otherProfile) {
        Preconditions.checkNotNull(details, "MyResortReservationDetails cannot be null.");
        Preconditions.checkNotNull(details.reservationNumber, "ReservationNumber cannot be null.");
        Preconditions.checkNotNull(otherProfile, "Profile cannot be null.");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws IllegalStateException when the host does not implement the listener, so later
        // calls on reservationDetailsListener can rely on it.
        Preconditions.checkState(context instanceof ReservationDetailsListener,
                context.toString() + " must implement ReservationDetailsListener");
        reservationDetailsListener = (ReservationDetailsListener) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        analyticsContext = analyticsHelper.getDefaultContext();
        // Starts the fetch and returns. The facility arrives later through onFinderItemRetrieved,
        // which builds the view. reservationDetails is already set, because onCreate runs first.
        reservationsManager.getFacilityById(reservationDetails.getFacilityId());
        if (isReviewAndConfirmAction) {
            reservationDetailsListener.onSetScreenTitle(getString(R.string.resort_reservation_review_reservation));
        } else {
            reservationDetailsListener.onSetScreenTitle(getString(R.string.resort_reservation_details_title));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the Application to the component provider, so an application that lacks it throws
        // ClassCastException.
        ReservationsLinkingComponent reservationsLinkingComponent =
                ((ReservationsLinkingComponentProvider) getActivity().getApplication()).
                        getReservationsLinkingComponent();
        session = reservationsLinkingComponent.getReservationsLinkingSession();

        // Arguments always come from newInstance. A fragment created any other way has no Bundle
        // and fails here.
        Bundle bundle = getArguments();
        reservationDetails = (MyResortReservationDetails) bundle.getSerializable(ResortReservationDetailFragment
                .DETAILS);
        lastName = bundle.getString(ResortReservationDetailFragment.LAST_NAME);
        profile = (Profile) bundle.getSerializable(ResortReservationDetailFragment.KEY_PROFILE);
        isReviewAndConfirmAction = bundle.getBoolean(ResortReservationDetailFragment.KEY_IS_REVIEW_AND_CONFIRM_ACTION);
        // Matches are read only for the review step, the same condition under which the second
        // factory stored them.
        if (isReviewAndConfirmAction) {
            matchedResults = (Map<Guest, Friend>) bundle.getSerializable(ResortReservationDetailFragment
                    .MATCHED_RESULTS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View viewParent = super.onCreateView(inflater, container, savedInstanceState);

        // init loading layout
        loadingLayout = (RelativeLayout) viewParent.findViewById(R.id.loading_bottom);
        loadingLayout.setBackgroundColor(getResources().getColor(R.color.background_transparent_gray));

        managePartyButton = viewParent.findViewById(R.id.detail_party_manage_button);
        managePartyButton.setVisibility(View.GONE);

        // The accessibility suffix is added even though the button was just hidden.
        AccessibilityUtil.addButtonSuffix(managePartyButton, R.string.change_party_cta);

        if (isReviewAndConfirmAction) {
            // Review mode shows the party list with its separator, plus the confirm button that
            // starts linking.
            viewParent.findViewById(R.id.party_list_container).setVisibility(View.VISIBLE);
            viewParent.findViewById(R.id.line_party_list_separator).setVisibility(View.VISIBLE);

            confirmButton = (Button) viewParent.findViewById(R.id.btn_detail_view);
            confirmButton.setVisibility(View.VISIBLE);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackResortReservationConfirmButtonClicked();

                    // Stays visible until onResortReservationLinked hides it, whatever the result.
                    loadingLayout.setVisibility(View.VISIBLE);
                    analyticsHelper.trackStateWithSTEM(
                            "tools/claim/resort/friendsandfamily/manualmatch/noremainingunmatched",
                            ResortReservationDetailFragment.class.getSimpleName(), analyticsContext);
                    // Keeps only pairs where both the guest's self href and the friend's xid are
                    // non-empty. For example, three matches with one friend lacking an xid give
                    // two entries. If two guests share an href, the later one in iteration order
                    // wins.
                    HashMap<String, String> guestHrefsFriendsWithXid = Maps.newHashMap();
                    for (Map.Entry<Guest, Friend> matchedResult : matchedResults.entrySet()) {
                        if ((!TextUtils.isEmpty(matchedResult.getValue().getXid())) && (!TextUtils.isEmpty(
                                matchedResult.getKey().getLinkSelfHref()))) {
                            guestHrefsFriendsWithXid.put(matchedResult.getKey().getLinkSelfHref(),
                                    matchedResult.getValue().getXid());
                        }
                    }
                    // arrivalDateTime must have at least ARRIVAL_DATETIME_LENGTH characters;
                    // otherwise substring throws inside the click handler. For example, id "A;B"
                    // sends "A", and an id without ';' is sent whole.
                    String facilityId = reservationDetails.getFacilityId();
                    Preconditions.checkNotNull(facilityId, "Facility Id is required and cannot be null");
                    // only the part of the facility id before the first ';' is sent
                    reservationsManager.linkResortReservation(reservationDetails.reservationNumber,
                            facilityId.split(";")[0], reservationDetails.arrivalDateTime.substring(0,
                                    ARRIVAL_DATETIME_LENGTH), lastName, guestHrefsFriendsWithXid);
                }
            });
        } else {
            viewParent.findViewById(R.id.party_list_container).setVisibility(View.GONE);
        }
        return viewParent;
    }

    @Override
    public final void trackDismiss() {
        // Only the plain details view tracks a dismiss; the review step logs nothing here.
        if (!isReviewAndConfirmAction) {
            analyticsHelper.trackAction("DismissDetails", Maps.immutableEntry("Link.category", "ResortClaim"));
        }
    }

    // Below is for the Builder for the detailViewModel, which then builds the UI

    private DetailViewModel createDetailViewModel() {
        // Items are added in display order: check-in, check-out, room type, confirmation number,
        // reserved by, then the party in review mode.
        DetailViewModel.Builder builder = new DetailViewModel.Builder();
        builder.name = reservationDetails.getFacilityName();
        builder.location = facility.getAncestorResortArea();
        builder.smallThumbUrl = facility.getDetailImageUrl();

        ContentDescriptionBuilder checkInContent = new ContentDescriptionBuilder(getContext());
        ContentDescriptionBuilder checkOutContent = new ContentDescriptionBuilder(getContext());
        // All date parsing shares one try block. A ParseException on either date skips both the
        // check-in and check-out items and leaves startDateTime unset, while the items after the
        // catch are still added.
        try {
            // The long weekday and month pattern feeds the spoken description, while the shorter
            // pattern below gives the visible text.
            checkInContent.append(R.string.resort_check_in).append(time.createFormatter("EEEE, MMMM dd, yyyy").format
                    (time.createFormatter("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(reservationDetails.arrivalDateTime)));
            checkOutContent.append(R.string.resort_check_out).append(time.createFormatter("EEEE, MMMM dd, yyyy")
                    .format(time.createFormatter("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(reservationDetails
                            .departureDateTime)));
            builder.addCardExtraDetailItems(new DetailViewModel.ExtraDetailItem(R.string.resort_check_in,
                    time.createFormatter("EEE, MMM d, yyyy").format(time.createFormatter(
                            "yyyy-MM-dd'T'HH:mm:ss'Z'").parse(reservationDetails.arrivalDateTime)),
                    checkInContent.toString()));
            builder.startDateTime = time.createFormatter("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(reservationDetails
                    .arrivalDateTime);
            builder.addCardExtraDetailItems(new DetailViewModel.ExtraDetailItem(R.string.resort_check_out,
                    time.createFormatter("EEE, MMM d, yyyy").format(time.createFormatter(
                            "yyyy-MM-dd'T'HH:mm:ss'Z'").parse(reservationDetails.departureDateTime)),
                    checkOutContent.toString()))
                    .addLineSeparator();

        } catch (ParseException e) {
            DLog.e(e, "Error parsing dates in ResortReservationDetailsFragment.");
        }
        // Shows only the first accommodation's room, so an empty accommodations list throws here.
        builder.addCardExtraDetailItems(new DetailViewModel.ExtraDetailItem(R.string.resort_room_type,
                reservationDetails.accommodations.get(0).roomDescription)).addLineSeparator();
        ContentDescriptionBuilder confirmationNumber = new ContentDescriptionBuilder(getContext());
        // The spoken description of the confirmation number is built separately from the visible
        // number passed next to it.
        confirmationNumber.appendWithSeparator(R.string.accessibility_confirmation_number)
                .splitAndAppend(reservationDetails.reservationNumber);
        builder.addCardExtraDetailItems(new DetailViewModel.ExtraDetailItem(R.string.resort_confirmation_number,
                reservationDetails.reservationNumber, confirmationNumber.toString()));
        // Reserved by shows the name of the profile passed to the factory, wrapped in a Friend.
        builder.addCardExtraDetailItems(new DetailViewModel.ExtraDetailItem(R.string.resort_reserved_by,
                new Friend(profile).getName()));
        if (isReviewAndConfirmAction) {
            // Party members are built from the matched friends only, so any guest absent from the
            // map is not listed.
            builder.setPartyMembers(ReservationUtils.transformFriendsToProfile(Lists.newArrayList(
                    matchedResults.values())));
        }
        return builder.build();
    }

    @Subscribe
    public void onFinderItemRetrieved(ReservationsManager.ReturnFacilityEvent facilityEvent) {
        if (facilityEvent.isSuccess()) {
            facility = facilityEvent.payload;
            DetailViewModel viewModel = createDetailViewModel();
            setDetailViewModel(viewModel, isReviewAndConfirmAction, false);
            if (isReviewAndConfirmAction) {
                trackResortReservationData("tools/claim/resort/reviewandconfirm", getClass().getSimpleName());
            } else {
                // Details-mode analytics count the reservation's guests, while review mode counts
                // matches. For a facility id "A;B" with 3 guests, the products value is
                // "res;A;3;0.00" and Onesourceid is "A".
                analyticsHelper.trackStateWithSTEM("tools/resort/claim/detail", getClass().getSimpleName(),
                        Maps.immutableEntry("&&products", "res;" + reservationDetails.getFacilityId().split(";")[0]
                                + ";" + String.valueOf(reservationDetails.getGuests().size()) + ";0.00"),
                        Maps.immutableEntry("Search.partysize", String.valueOf(reservationDetails
                                .getGuests().size())),
                        Maps.immutableEntry("search.window", String.valueOf(time.daysBetween(time
                                .getNowTrimedCalendar().getTime(), detailViewModel.startDateTime))),
                        Maps.immutableEntry("search.date", time.formatDate(detailViewModel.startDateTime,
                                "yyyy/MM/dd")),
                        Maps.immutableEntry("Page.detailname", detailViewModel.name),
                        Maps.immutableEntry("Onesourceid", reservationDetails.getFacilityId().split
                                (";")[0]));
            }
        } else {
            // On failure the card is hidden and, in review mode, the confirm button is disabled
            // before the error banner appears.
            getView().findViewById(R.id.card_info_container).setVisibility(View.GONE);
            if (confirmButton != null) {
                confirmButton.setEnabled(false);
            }
            showMessage(R.string.common_error_title, R.string.common_error_message);
        }
    }

    @Subscribe
    public void onResortReservationLinked(ReservationsManager.LinkResortReservationEvent event) {
        // Hides the loading layout shown by the confirm click before either outcome is handled.
        loadingLayout.setVisibility(View.GONE);
        if (event.isSuccess()) {
            trackResortReservationData("tools/claim/resort/confirmation", getClass().getSimpleName());
            // The session is updated before endFlow hands control back to the host.
            session.setNumberOfCustomizableMagicBandOrders();
            reservationDetailsListener.endFlow();
        } else {
            analyticsHelper.trackStateWithSTEM("tools/claim/resort/error/verifyreservation", ResortReservationDetailFragment
                    .class.getSimpleName(), analyticsContext);
            showMessage(R.string.common_error_title, R.string.common_error_message);
        }
    }

    /**
     * Shows a cancelable banner tagged with this class's simple name; both arguments are string
     * resource ids.
     */
    private void showMessage(int stringResTitle, int stringResDescription) {
        Banner.Builder builder = Banner.from(getString(stringResDescription), getClass().getSimpleName(), getActivity
                ());
        builder.isCancelable = true;
        builder.title = getString(stringResTitle);
        builder.show();
    }

    @Override
    public final String getAnalyticsPageName() {
        return "ignore";
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_resort_reservation_detail;
    }

    /**
     * Logs the ConfirmClaim action; the confirm click calls it first, before the loading layout
     * appears.
     */
    public final void trackResortReservationConfirmButtonClicked() {
        analyticsHelper.trackAction("ConfirmClaim", Maps.immutableEntry("Link.category", "ResortClaim"));
    }

    /**
     * Reads matchedResults.size() twice, so it needs the review-mode map. For a facility id "A;B"
     * with 2 matches, it sends products "res;A;2;0.00", Party.size "2" and Onesourceid "A", along
     * with the reservation number and the view model's name and start date.
     */
    private void trackResortReservationData(String tagUrl, String callingFragment) {

        analyticsHelper.trackStateWithSTEM(tagUrl, callingFragment, Maps.immutableEntry(
                "&&products", "res;" +
                        reservationDetails.getFacilityId().split(";")[0] + ";" +
                        String.valueOf(matchedResults.size()) + ";0.00"),
                Maps.immutableEntry("Party.size", String.valueOf
                        (matchedResults.size())),
                Maps.immutableEntry("Page.detailname", detailViewModel.name),
                Maps.immutableEntry("Onesourceid", reservationDetails.getFacilityId()
                        .split(";")[0]),
                Maps.immutableEntry("search.window", String.valueOf(time.daysBetween(
                        time.getNowTrimedCalendar().getTime(), detailViewModel.startDateTime))),
                Maps.immutableEntry("search.date", time.formatDate
                        (detailViewModel.startDateTime, "yyyy/MM/dd")),
                Maps.immutableEntry("Confirmation.number", reservationDetails
                        .reservationNumber),
                Maps.immutableEntry("Hotelres", "1"));
    }

}
