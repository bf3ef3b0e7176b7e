/*
 * Shows the detail screen for one dining reservation: its date, time, party, restaurant
 * information and action buttons, which differ for the reservation owner and for guests.
 * onActivityCreated reads the reservation, party and facility from the session presenter and fills
 * the views. It also starts requests through dineBookingManager and the friend manager; their
 * results arrive in the @Subscribe handlers, which update the views or move on to another screen
 * through DineReservationDetailListener. The cancel and modify flows share a pattern: show a
 * touch-blocking overlay, swap buttons for a loader, send a request, then undo the swap or
 * navigate when the event returns. A map mode grows the map window over the page and hides the
 * other sections; isMapAnimationInProgress and isMapVisible keep the open and close animations
 * from overlapping. The fetched reservation details are kept across saved state.
 */
package com.evtetec.wdpro.dine.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import com.evtetec.wdpro.dine.activity.DineBaseActivity;
import com.evtetec.wdpro.dine.adapter.PartyListAdapter;
import com.evtetec.wdpro.dine.di.DiningComponent;
import com.evtetec.wdpro.dine.di.DiningComponentProvider;
import com.evtetec.wdpro.dine.host.DiningConfiguration;
import com.evtetec.wdpro.dine.listener.DineReservationDetailListener;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineSession;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.service.manager.FriendManager;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dine.util.DineAnalyticsConstants;
import com.evtetec.wdpro.dine.util.DineAnalyticsUtil;
import com.evtetec.wdpro.dine.util.DineFacilityUtils;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.dine.util.DineViewUtils;
import com.evtetec.wdpro.dine.util.SnowballAnimationUtils;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.dine.view.ObservableScrollView;
import com.evtetec.wdpro.dine.view.TwoFontTextView;
import com.evtetec.wdpro.dine.view.ViewHolder;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.itinerary_cache.domain.model.SoftDeleteItineraryItemEvent;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningReservationDetails;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.ExpandableView;
import com.evtetec.wdpro.support.widget.Loader;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;

/**
 * Implements BackKeyListener so that onBackPressed can use the back key to close map mode.
 */
public class DineReservationDetailFragment extends DineBaseFragment implements DineBaseActivity.BackKeyListener {

    /**
     * Argument key. When it is present, onActivityCreated requests the facility by this id instead
     * of using the facility held by the presenter.
     */
    public static final String KEY_FACILITY_ID = "KEY_FACILITY_ID";
    /**
     * Splits a time formatted as "h:mm a". For example "7:30 PM" becomes ["7:30", "PM"]: index 0
     * is the hour part and index 1 is the meridiem.
     */
    private static final String TIME_SPLIT_EXPRESSION = " ";
    private static final int TIME_SPLIT_HOUR_POSITION = 0;
    private static final int TIME_SPLIT_MERIDIEM_POSITION = 1;
    /**
     * Bundle key under which onSaveInstanceState stores mMyDiningReservationDetails and
     * onActivityCreated restores it.
     */
    private static final String DINNING_DETAIL_MODEL = "KEY_DINNING_DETAIL_MODEL";
    /**
     * Used both as the banner builder tag and as the fragment manager tag when the modify-order
     * banner is shown.
     */
    private static final String BE_OUR_GUEST_BANNER_TAG = "BeOurGuestBannerAlertDialog";

    /**
     * The reservation shown. It comes from the session presenter in onActivityCreated and is read
     * by every click handler and event handler.
     */
    DiningItem mDiningReservationItem;
    private DineReservationItemPresenter mDineReservationItemPresenter;
    private Time mTime;
    /**
     * True only when the viewer's xid is non-empty and equals the reservation owner id. It picks
     * the owner or guest button layout and is one of the conditions for showing party selection.
     */
    private boolean mIsPartyOwner;
    private RecyclerView mCarouselPartyView;
    private ViewGroup mViewContainer;
    private DiningConfiguration mDiningConfiguration;

    View mSelectDiningPartyContainer;
    View mDisabledPartyAndDetailsView;
    View mReservationDetailsContainer;
    View mMoreAboutThisLocationContainer;
    View mMapWindowView;
    View mCTAContainer;
    View mDetailsButtonContainer;
    View mCancelButtonContainer;
    View mCTAButtonsContainer;
    /**
     * Set to true when the map expand or collapse animation starts and to false when it ends. The
     * map click listener and hideFacilityMapView both check it, so a tap during an animation is
     * ignored.
     */
    boolean isMapAnimationInProgress;
    /**
     * Set on each map open to the scroll container height minus the description card height, and
     * reused as the starting height when the map collapses. For example, 1600 - 400 gives 1200.
     */
    private int mCalculateMapHeight;
    ObservableScrollView mReservationDetailsScreenContainer;
    private View mRestaurantDescriptionCard;
    private View mFacilityMapView;
    Loader mLoaderCTAButtons;
    /**
     * Null until the details request succeeds or saved state restores it. It decides whether
     * performModify fetches or navigates, whether onActivityCreated fetches, and whether the
     * modify and modify-order buttons show.
     */
    private DiningReservationDetails mMyDiningReservationDetails;
    DiningFacility mDiningFacility;
    private View mModifyReservationButton;
    private View separatorModifyButton;
    private View mMoreAboutButtons;
    private Loader mLoaderMoreAboutThisLocation;
    private View mMoreModifyOrderContainer;
    private View mMoreModifySeparator;

    private View mReservationDateContainer;

    private View mView;

    /**
     * Cleared after the first successful avatar event has replaced the adapter's list. Later runs
     * of onActivityCreated on the same instance then skip the avatar fetch.
     */
    private boolean shouldFetchAvatars = true;

    DineReservationDetailListener mDineReservationDetailListener;

    /**
     * Shared by the owner and guest find-on-map buttons. It grows the map window to fill the page
     * below the description card.
     */
    private View.OnClickListener mMapButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The tap is tracked even when an animation is running and the tap is otherwise
            // ignored.
            DineAnalyticsUtil.trackDiningReservationAction(mBaseListener.getAnalyticsHelper(), DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_DETAIL_VIEW_MAP_VIEW);

            if (!isMapAnimationInProgress) {

                //Calculate Map height
                mCalculateMapHeight =
                        mReservationDetailsScreenContainer.getHeight() - mRestaurantDescriptionCard.getHeight();

                //Set the top margin of the map to the page body height to make the map fill up the space below the description
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mFacilityMapView.getLayoutParams());
                // Pushing the map down by the card's height leaves the description card visible
                // above it. A tap on that card later closes map mode.
                params.setMargins(0, mRestaurantDescriptionCard.getHeight(), 0, 0);
                mFacilityMapView.setLayoutParams(params);
                mFacilityMapView.requestLayout();

                // Scrolls to the top first, so the expanded map lines up under the card rather
                // than an offset part of the page.
                DineViewUtils.scrollToTop(mReservationDetailsScreenContainer);
                DineViewUtils.collapse(mReservationDateContainer);
                // The expand animation's listener sets the map-mode flags. They are not set here,
                // so isMapVisible stays false until the animation finishes.
                DineViewUtils.expandToHeight(mMapWindowView, mCalculateMapHeight, new Animation
                        .AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        isMapAnimationInProgress = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // At the end every other section is hidden, including the map window
                        // itself. hideFacilityMapView makes the window visible again before it
                        // collapses it.
                        mReservationDetailsContainer.setVisibility(View.GONE);
                        mCTAButtonsContainer.setVisibility(View.GONE);
                        mSelectDiningPartyContainer.setVisibility(View.GONE);
                        mMoreAboutThisLocationContainer.setVisibility(View.GONE);
                        mMapWindowView.setVisibility(View.GONE);

                        // Setting this only after the animation ends means a back press during the
                        // opening animation is not consumed.
                        isMapVisible = true;
                        isMapAnimationInProgress = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The facility may not have loaded yet, and the map-view state event needs its id,
                // so that event is skipped when the facility is missing.
                if (mDiningFacility != null) {
                    DineAnalyticsUtil.trackStateMapView(analyticsHelper, getAnalyticsPageName(), mDiningFacility.id);
                }
            }
        }
    };

    /**
     * Retry listener for the error banner shown when fetch-and-cancel fails. Retry repeats the
     * same steps as the yes-cancel button.
     */
    private final ErrorBannerFragment.ErrorBannerListener errorOnFetchReservationDetailsCancelListener =
            new ErrorBannerFragment.
                    ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String tag) {
                    // The overlay consumes taps through its empty click listener while the request
                    // runs. onFetchReservationDetailsCancel hides it again.
                    mDisabledPartyAndDetailsView.setVisibility(View.VISIBLE);
                    // Start time in nanoseconds. On a successful cancel it is sent with the end
                    // time as a load-time analytics action.
                    mLoadCancelStartTime = System.nanoTime();
                    DineViewUtils.toggleHideView(mCancelButtonContainer);
                    DineViewUtils.toggleHideView(mLoaderCTAButtons);
                    DineAnalyticsUtil.trackActionCancelOption(analyticsHelper, DineAnalyticsConstants
                            .DineAnalyticActionsEnum.ACTION_CANCEL_CONFIRM, mDiningReservationItem);
                    // Dismissing is disabled while the cancel runs. The event handler enables it
                    // again on failure or when the reservation cannot be cancelled.
                    mBaseListener.disableDismissFlow();
                    dineBookingManager.fetchDiningReservationDetailsAndCancel(mDiningReservationItem
                            .getConfirmationNumber());
                }

                @Override
                public void onErrorBannerDismiss(String tag) {
                }
            };

    /**
     * Retry listener for the error banner shown when the details-for-modify request fails. It
     * repeats the fetch branch of performModify.
     */
    private final ErrorBannerFragment.ErrorBannerListener errorGetReservationDetailsModifyListener =
            new ErrorBannerFragment.
                    ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String tag) {
                    mDisabledPartyAndDetailsView.setVisibility(View.VISIBLE);
                    // Swaps the detail buttons for the loader. onGetReservationDetailsModify swaps
                    // them back on failure.
                    DineViewUtils.toggleView(mDetailsButtonContainer);
                    DineViewUtils.toggleView(mLoaderCTAButtons);
                    dineBookingManager.getDiningReservationDetailsModify(mDiningReservationItem
                            .getConfirmationNumber());
                }

                @Override
                public void onErrorBannerDismiss(String tag) {
                }
            };

    /**
     * Written when cancel starts and read when the cancel event arrives.
     */
    long mLoadCancelStartTime;
    /**
     * Party members from the presenter. The adapter starts with this list until the avatar event
     * replaces the adapter's list.
     */
    List<Friend> mGuestsFriendsList;
    /**
     * True between the end of the map expand animation and the end of the collapse animation.
     * onBackPressed returns it.
     */
    boolean isMapVisible;

    /**
     * No arguments are set, so KEY_FACILITY_ID is absent and onActivityCreated uses the
     * presenter's facility path.
     */
    public static Fragment newInstance() {
        Fragment fragment = new DineReservationDetailFragment();

        return fragment;
    }

    @SuppressWarnings("ResourceType")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the dining configuration from the dining component.
        DiningComponent diningComponent =
                ((DiningComponentProvider) getActivity().getApplication()).getDiningComponent();

        // getLayoutResId and isModifyDineEnabled both dereference this field, so it must be set
        // before either of them is called.
        mDiningConfiguration = diningComponent.getDiningConfiguration();
    }


    @SuppressWarnings("ResourceType")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement DineReservationDetailListener. Otherwise attaching fails with an
        // IllegalStateException.
        if (!(context instanceof DineReservationDetailListener)) {
            throw new IllegalStateException("Activity must implement DineReservationNavigation interface");
        }

        mDineReservationDetailListener = (DineReservationDetailListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout. The root is kept because all later view lookups and
        // the meal-period handler go through mView.
        mView = super.onCreateView(inflater, container, savedInstanceState);

        // Kept so that the party carousel's LinearLayoutManager can use the container's context.
        mViewContainer = container;

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restoring the details here lets the else branch below skip the details fetch and fill
        // the buttons at once.
        if (savedInstanceState != null && savedInstanceState.containsKey(DINNING_DETAIL_MODEL)) {
            mMyDiningReservationDetails = (DiningReservationDetails) savedInstanceState.getSerializable
                    (DINNING_DETAIL_MODEL);
        }

        // Time source whose formatters produce the date, time and accessibility strings below.
        mTime = mBaseListener.getTime();

        final DineSession dineSession = mDineReservationDetailListener.getDineSession();
        // The presenter holds the item, party and facility. setDiningReservationOwnerDetails and
        // onDineFacilityEvent later write back into it.
        mDineReservationItemPresenter = dineSession.mDineReservationItemPresenter;
        mDiningReservationItem = mDineReservationItemPresenter.mDiningItem;
        mGuestsFriendsList = mDineReservationItemPresenter.mReservationParty;
        mDiningFacility = mDineReservationItemPresenter.mDineFacility;
        // An empty or null xid makes the viewer a guest even when the owner id is also empty.
        mIsPartyOwner = !Strings.isNullOrEmpty(getXid()) && getXid().equals(mDiningReservationItem
                .getOwnerId());

        Date startDateTime = mDiningReservationItem.getStartDateTime();
        ((TextView) mView.findViewById(R.id.tv_reservation_day)).setText(String.format("%s,", TimeUtility
                .getPresentationDayName(startDateTime)));
        ((TextView) mView.findViewById(R.id.tv_reservation_date)).setText(mTime.createFormatter("MMM d, yyyy")
                .format(startDateTime));

        //View
        // Restaurant details
        DineViewUtils.setText((TextView) mView.findViewById(R.id.tv_dine_restaurant_name),
                mDiningReservationItem.getFacilityName());
        DineViewUtils.setText((TextView) mView.findViewById(R.id.tv_dine_restaurant_park_name),
                mDiningReservationItem.getLocation());
        DineViewUtils.setText((TextView) mView.findViewById(R.id.tv_dine_restaurant_land_name),
                mDiningReservationItem.getLand());

        TwoFontTextView lunchTimeView = (TwoFontTextView) mView.findViewById(R.id.tv_dine_lunch_time);

        if (startDateTime != null) {
            // Formats for example 7:30 PM as "7:30 PM". Splitting on the space gives "7:30" and
            // "PM", which are shown in two styles.
            String[] timeParts = mTime.createFormatter("h:mm a").format(startDateTime).split(TIME_SPLIT_EXPRESSION);
            String hour = timeParts[TIME_SPLIT_HOUR_POSITION];
            String meridiem = timeParts[TIME_SPLIT_MERIDIEM_POSITION];

            // The hour part uses the first, heavier style and the meridiem uses the second.
            lunchTimeView.setTextStyles(R.style.Avenir_Heavy_B1_D, R.style.Avenir_Roman_B2_D);
            lunchTimeView.setTexts(hour, meridiem);
        }

        // The guest count comes from the party mix, not from the size of the friends list.
        String guestString = DineUtils.getGuestString(getContext(), mDiningReservationItem.getPartyMix()
                .getNumberOfGuests());
        ((TextView) mView.findViewById(R.id.tv_dine_lunch_members_size)).setText(guestString);

        TextView mealPeriodHeader = (TextView) ViewHolder.get(mView, R.id.tv_meal_period_detail_header);
        // The header is only filled when the meal period is non-empty; otherwise it keeps the
        // layout's text.
        if (!Strings.isNullOrEmpty(mDiningReservationItem.getMealPeriod())) {
            mealPeriodHeader.setText(String.format(getResources().getString(R.string.reservation_for),
                    mDiningReservationItem.getMealPeriod()));
        }

        ((TextView) mView.findViewById(R.id.tv_confirmation_number)).setText(mDiningReservationItem
                .getConfirmationNumber());

        // The modify button and its separator start hidden or shown according to isModifyEnabled,
        // set below or in onFetchDiningReservationDetails.
        separatorModifyButton = mView.findViewById(R.id.view_dine_separator_cta_modify_button);
        mModifyReservationButton = mView.findViewById(R.id.rl_dine_edit);
        // Shared loader for the action buttons. The cancel flow uses toggleHideView on it and the
        // modify flow uses toggleView.
        mLoaderCTAButtons = (Loader) mView.findViewById(R.id.loader_dine_cta);

        AccessibilityUtil.addButtonSuffix(mModifyReservationButton, R.string.modify_reservation);

        // Set up owner mode
        if (mIsPartyOwner) {
            mCTAContainer = mView.findViewById(R.id.view_dine_reservation_detail_owner_view);
            mCTAContainer.setVisibility(View.VISIBLE);

            mDetailsButtonContainer = mView.findViewById(R.id.rl_cta_detail_buttons);
            mCancelButtonContainer = mView.findViewById(R.id.rl_cta_cancel_buttons);

            // Step one: cancel
            View cancelView = mView.findViewById(R.id.rl_dine_cancel);
            AccessibilityUtil.addButtonSuffix(cancelView, R.string.cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DineAnalyticsUtil.trackDiningReservationAction(analyticsHelper, DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_DETAIL_VIEW_CANCEL);

                    // The same tap flips between the detail buttons and the cancel confirmation
                    // buttons. Visible detail buttons mean show the confirmation; otherwise hide
                    // it.
                    if (mDetailsButtonContainer.getVisibility() == View.VISIBLE) {
                        SnowballAnimationUtils.showCancelCTAButtonsAnimation(mCTAContainer,
                                mDetailsButtonContainer, mCancelButtonContainer);
                    } else {
                        SnowballAnimationUtils.hideCancelCTAButtonsAnimation(mCTAContainer,
                                mDetailsButtonContainer, mCancelButtonContainer);
                    }
                }
            });

            // Step two: no go back
            View noGoBackButton = mView.findViewById(R.id.rl_dine_no_go_back);
            AccessibilityUtil.addButtonSuffix(noGoBackButton, R.string.dine_no_go_back);
            noGoBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Declining the cancel is tracked with no item, then the button sets are
                    // flipped the same way as the cancel button does.
                    DineAnalyticsUtil.trackActionCancelOption(analyticsHelper, DineAnalyticsConstants
                            .DineAnalyticActionsEnum.ACTION_CANCEL_TERMINATE, null);
                    if (mDetailsButtonContainer.getVisibility() == View.VISIBLE) {
                        SnowballAnimationUtils.showCancelCTAButtonsAnimation(mCTAContainer,
                                mDetailsButtonContainer, mCancelButtonContainer);
                    } else {
                        SnowballAnimationUtils.hideCancelCTAButtonsAnimation(mCTAContainer,
                                mDetailsButtonContainer, mCancelButtonContainer);
                    }
                }
            });

            // Step two: yes cancel
            View yesCancelButton = mView.findViewById(R.id.rl_dine_yes_cancel);
            yesCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts the cancel. The steps match
                    // errorOnFetchReservationDetailsCancelListener's retry, and
                    // onFetchReservationDetailsCancel handles the result.
                    mDisabledPartyAndDetailsView.setVisibility(View.VISIBLE);
                    mLoadCancelStartTime = System.nanoTime();
                    DineViewUtils.toggleHideView(mCancelButtonContainer);
                    DineViewUtils.toggleHideView(mLoaderCTAButtons);
                    DineAnalyticsUtil.trackActionCancelOption(analyticsHelper, DineAnalyticsConstants
                            .DineAnalyticActionsEnum.ACTION_CANCEL_CONFIRM, mDiningReservationItem);
                    mBaseListener.disableDismissFlow();
                    dineBookingManager.fetchDiningReservationDetailsAndCancel(mDiningReservationItem
                            .getConfirmationNumber());
                }
            });
            AccessibilityUtil.addButtonSuffix(yesCancelButton, R.string.dine_yes_cancel);

            View ownerFindOnMapButton = mView.findViewById(R.id.rl_dine_find_on_map);
            ownerFindOnMapButton.setOnClickListener(mMapButtonClickListener);
            AccessibilityUtil.addButtonSuffix(ownerFindOnMapButton, R.string.find_on_map);
            // Without a loaded facility, modify goes to the unable-to-modify screen rather than
            // running performModify.
            mModifyReservationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DineAnalyticsUtil.trackDiningReservationAction(analyticsHelper, DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_DETAIL_VIEW_MODIFY);
                    if (mDiningFacility != null) {
                        performModify();
                    } else {
                        DineAnalyticsUtil.trackStateUnableToCancel(analyticsHelper, getAnalyticsPageName(),
                                mDiningReservationItem);
                        mDineReservationDetailListener.navigateToUnableToModifyReservation();
                    }
                }
            });
        } else {
            // Guest branch: it only shows a message naming the owner and a find-on-map button.
            View guestView = mView.findViewById(R.id.view_dine_reservation_detail_guest_view);
            guestView.setVisibility(View.VISIBLE);
            // change text title for the guest view.
            final String ownerName = mDineReservationItemPresenter.getReservationOwner() != null ? mDineReservationItemPresenter
                    .getReservationOwner().getName() : "";
            // The string resource is formatted and then run through Html.fromHtml, so the message
            // may contain markup.
            String guestMsg = String.format(getString(R.string.dine_reservation_details_guest_msg), ownerName);
            ((TextView) mView.findViewById(R.id.tv_dine_reservation_details_guest_msg)).setText(Html.fromHtml
                    (guestMsg));
            //set map finder onClickListener
            View guestFindOnMapButton = mView.findViewById(R.id
                    .container_dine_guest_view_find_on_map_button);
            AccessibilityUtil.addButtonSuffix(guestFindOnMapButton, R.string.find_on_map);
            guestFindOnMapButton.setOnClickListener(mMapButtonClickListener);

        }

        /** Dine party **/
        ((TextView) mView.findViewById(R.id.tv_dining_party)).setText(getContext().getString(R.string
                .dining_party, mDiningReservationItem.getPartyMix().getNumberOfGuests()));

        // The adapter is given the viewer's xid and the owner id along with the party list.
        final PartyListAdapter adapter = new PartyListAdapter(getActivity(), getXid(),
                mDiningReservationItem.getOwnerId());
        mCarouselPartyView = (RecyclerView) mView.findViewById(R.id.dine_detail_party_manage_carousel);
        // Horizontal, non-reversed layout turns the party list into a sideways carousel.
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(mViewContainer.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mCarouselPartyView.setLayoutManager(linearLayoutManager);

        adapter.mPartyMembers = mGuestsFriendsList;
        mCarouselPartyView.setAdapter(adapter);
        // The result arrives in onFetchFriendsWithAvatars, which replaces the adapter's list.
        if (shouldFetchAvatars) {
            mBaseListener.getFriendManager().fetchFriendsWithAvatars(mGuestsFriendsList);
        }
        TextView selectPartyButton = (TextView) mView.findViewById(R.id.btn_select_dining_party);
        AccessibilityUtil.addButtonSuffix(selectPartyButton, R.string.dine_update_party);

        selectPartyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DineAnalyticsUtil.trackDiningReservationAction(analyticsHelper, DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_DETAIL_VIEW_DINING_PARTY);
                // Passes a new ArrayList copy of the party, so changes made on the select-party
                // screen do not alter mGuestsFriendsList.
                int partySize = mDiningReservationItem.getPartyMix().getNumberOfGuests();
                mDineReservationDetailListener.navigateToSelectParty(mDiningReservationItem.getOwnerId(), partySize,
                        Lists.newArrayList(mGuestsFriendsList));
            }
        });

        // Party selection shows only for the owner, with more than one party member and
        // modification enabled. An owner with a one-member list gets it hidden.
        if (mIsPartyOwner && mGuestsFriendsList.size() > 1 &&
                isModifyDineEnabled()) {
            selectPartyButton.setVisibility(View.VISIBLE);
        } else {
            selectPartyButton.setVisibility(View.GONE);
        }

        //find on map
        mMapWindowView = mView.findViewById(R.id.facility_map_window);
        mReservationDateContainer = mView.findViewById(R.id.rl_reservation_date);
        mReservationDetailsContainer = mView.findViewById(R.id.rl_reservation_details);
        mCTAButtonsContainer = mView.findViewById(R.id.container_dine_cta_buttons_container);
        mSelectDiningPartyContainer = mView.findViewById(R.id.ll_select_dining_party);
        mMoreAboutThisLocationContainer = mView.findViewById(R.id.fl_more_about_this_location);
        mReservationDetailsScreenContainer = (ObservableScrollView) mView.findViewById(R.id
                .sv_reservation_details_screen_container);
        mRestaurantDescriptionCard = mView.findViewById(R.id.fl_image_description_row);
        mFacilityMapView = mView.findViewById(R.id.facility_map);

        View viewMenuButton = mView.findViewById(R.id.view_menu_container);
        AccessibilityUtil.addButtonSuffix(viewMenuButton, R.string.view_menu);
        viewMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
                DineAnalyticsUtil.trackDiningReservationAction(analyticsHelper, DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_DETAIL_VIEW_MENU);

                // The menu needs the facility. When it is null, the tap only records the first
                // analytics action.
                if (mDiningFacility != null) {

                    DineAnalyticsUtil.trackActionReservationDetailsViewMenu(analyticsHelper,
                            mDiningReservationItem.getPartyMix().getNumberOfGuests(),
                            mDiningReservationItem.getStartDateTime(), mDiningFacility);

                    //enforce the facility has been loaded before navigating to the view menu screen
                    mDineReservationDetailListener.navigateToRestaurantMenu(mDiningFacility);
                }
            }
        });

        mRestaurantDescriptionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes map mode. It does nothing unless the map is visible and no animation is
                // running.
                hideFacilityMapView();
            }
        });

        mDisabledPartyAndDetailsView = mView.findViewById(R.id.view_dine_reservation_details_disable_controls);
        // The empty listener makes the overlay take taps, so the views beneath it do not react
        // while a request is in flight.
        mDisabledPartyAndDetailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mMoreAboutButtons = mView.findViewById(R.id.more_about_this_location_buttons);
        mMoreModifyOrderContainer = mMoreAboutButtons.findViewById(R.id.modify_order_container);
        mMoreModifySeparator = mMoreAboutButtons.findViewById(R.id.modify_order_separator);

        //more about this location CTA buttons
        mLoaderMoreAboutThisLocation = (Loader) mView.findViewById(R.id.loader_more_about_this_location);
        // Without details, the buttons are made INVISIBLE so they keep their space, a loader
        // shows, and the fetch is sent; onFetchDiningReservationDetails finishes the setup.
        // Restored details are applied at once instead.
        if (mMyDiningReservationDetails == null) {
            mMoreAboutButtons.setVisibility(View.INVISIBLE);
            mLoaderMoreAboutThisLocation.setVisibility(View.VISIBLE);
            dineBookingManager.fetchDiningReservationDetails(mDiningReservationItem.getConfirmationNumber());
        } else {
            handleMoreAboutThisLocationView();

            // The modify button shows only when modification is enabled in configuration and the
            // details report modification as available.
            boolean isModifyEnabled = isModifyDineEnabled() && mMyDiningReservationDetails != null && mMyDiningReservationDetails.isModificationAvailable();
            separatorModifyButton.setVisibility(isModifyEnabled ? View.VISIBLE : View.GONE);
            mModifyReservationButton.setVisibility(isModifyEnabled ? View.VISIBLE : View.GONE);
        }

        mMoreModifyOrderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	DineAnalyticsUtil.trackBeOurGuestModifyOrder(analyticsHelper, mDiningReservationItem);

                // Modify-order opens a cancelable message banner instead of navigating.
                Banner.Builder bannerBuilder = new Banner.Builder(getString(R.string.dining_gff_web_msg), BE_OUR_GUEST_BANNER_TAG, getActivity());
                bannerBuilder.isCancelable = true;
                bannerBuilder.title = getString(R.string.dining_gff_web_title);
                bannerBuilder.bannerType = Banner.BannerType.MESSAGE;
                Banner.showBanner(bannerBuilder, getActivity().getSupportFragmentManager(), BE_OUR_GUEST_BANNER_TAG);
            }
        });

        // Matches the layout choice in getLayoutResId: the norgy section and cake banner are only
        // looked up when the cake-banner layout is in use.
        if (mDiningConfiguration.isCelebrationCakeBannerEnabled()) {
            ExpandableView norgyDetails = (ExpandableView) mView.findViewById(R.id.norgy_dining_reservation_details);
            // Inflated with no parent and handed to the expandable view, which shows it as the
            // expanded content.
            View norgyDetailView = LayoutInflater.from(getContext()).inflate(R.layout.layout_dine_reservation_detail_item, null);
            norgyDetails.setValues(getString(R.string.dine_reservation_details_norgy_title), R.drawable.ic_det_arrow_down_blue, R.drawable.ic_det_arrow_up_blue, getResources().getColor(R.color.sb_action_blue), norgyDetailView);

            final View cakeBanner = mView.findViewById(R.id.dine_celebration_cake_banner);
            cakeBanner.setVisibility(View.VISIBLE);

            View cakeCallButton = cakeBanner.findViewById(R.id.dine_celebration_cake_cta_button);
            cakeCallButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DineAnalyticsUtil.trackActionCakeCallToOrder(analyticsHelper);

                    Context context = getContext();
                    String phoneNumber = getString(R.string.dine_celebration_cake_phone_number);
                    // Each precondition throws if it fails: missing context, missing package
                    // manager, or an empty phone string.
                    Preconditions.checkNotNull(context);
                    Preconditions.checkNotNull(context.getPackageManager());
                    Preconditions.checkState(!Strings.isNullOrEmpty(phoneNumber), "Invalid phone number passed to PhoneUtils");
                    // Open the dialer only on devices that can place calls
                    if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // The resource string is parsed as it stands into the dial intent's data.
                        intent.setData(Uri.parse(phoneNumber));
                        // startActivity can throw, for example when no dialer handles the intent;
                        // the same toast is shown then.
                        try {
                            context.startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(context, context.getString(R.string.common_error_cannot_dial), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, context.getString(R.string.common_error_cannot_dial), Toast.LENGTH_LONG).show();
                    }
                }
            });

            View learnMoreLink = cakeBanner.findViewById(R.id.dine_celebration_cake_learn_more_link);
            learnMoreLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DineAnalyticsUtil.trackActionCakeLearnMore(analyticsHelper);
                    mDineReservationDetailListener.navigateToMoreAboutCelebrationCake();
                }
            });
            AccessibilityUtil.addButtonSuffix(learnMoreLink, R.string.dine_celebration_cake_learn_more_text);

            // Tracks the banner-visible action at most once. The listener removes itself the first
            // time the banner is on screen.
            mReservationDetailsScreenContainer.addOnScrollViewListener(new ObservableScrollView
                    .OnScrollViewListener() {
                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    if (cakeBanner == null) {
                        return;
                    }
                    Rect scrollBounds = new Rect();
                    // getLocalVisibleRect overwrites scrollBounds with the banner's visible part
                    // and returns true if any of it is visible.
                    mReservationDetailsScreenContainer.getHitRect(scrollBounds);
                    if (cakeBanner.getLocalVisibleRect(scrollBounds)) {
                        DineAnalyticsUtil.trackActionOrderCakeBannerVisible(analyticsHelper);
                        mReservationDetailsScreenContainer.removeScrollViewListener(this);
                    }
                }
            });
        }

        // The confirmation number is given a spoken form for accessibility, with a label in front
        // of it.
        ContentDescriptionBuilder confirmationBuilder = new ContentDescriptionBuilder(getContext())
            .append(R.string.accessibility_confirmation_number)
            .splitAndAppend(mDiningReservationItem .getConfirmationNumber());

        mView.findViewById(R.id.ll_confirmation_number_container).setContentDescription(confirmationBuilder.toString());

        // Date and time descriptions are set only when the reservation has a start time, matching
        // the visible time view.
        if (startDateTime != null) {
            mReservationDateContainer.setContentDescription(mTime.createFormatter("EEEE, MMMM dd, yyyy").format(startDateTime));

            ContentDescriptionBuilder reservationAtBuilder = new ContentDescriptionBuilder(getContext())
                    .append(R.string.reservation_at)
                    .append(mTime.createFormatter("h:mm a").format(startDateTime));

            mView.findViewById(R.id.ll_reservation_at_container).setContentDescription(reservationAtBuilder.toString());
        }

        // With a facility id argument, the facility is requested and onDineFacilityEvent calls
        // setUpFacilityView. Otherwise setup runs now with the presenter's facility.
        if (getArguments() != null && getArguments().get(KEY_FACILITY_ID) != null) {
            String facilityId = (String) getArguments().get(KEY_FACILITY_ID);
            dineBookingManager.getDineFacility(facilityId);
        } else {
            setUpFacilityView();
        }

        // The detail-view state is tracked once per onActivityCreated, with the party and owner
        // flag.
        DineAnalyticsUtil.trackStateDetailView(analyticsHelper, mDiningReservationItem, getAnalyticsPageName(),
                mGuestsFriendsList, mIsPartyOwner);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-null details are saved, so a restore without the key means a fresh fetch.
        if (mMyDiningReservationDetails != null) {
            outState.putSerializable(DINNING_DETAIL_MODEL, mMyDiningReservationDetails);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * With a facility, it fills the description and cuisine, requests meal periods and adds the
     * map. Without one, it requests the facility by the item's id, and onDineFacilityEvent runs
     * this method again. The image loads either way, with an empty URL when there is no facility.
     */
    private void setUpFacilityView() {
        String facilityImageUrl = "";
        ImageView reservationFacilityImageView = (ImageView) mView.findViewById(R.id.iv_dine_restaurant_image);
        if (mDiningFacility != null) {
            facilityImageUrl = mDiningFacility.detailImageUrl;
            TextView moreAboutThisLocationDescriptionTextView = (TextView) mView.findViewById(R.id
                    .tv_this_location_description);
            // An empty description falls back to a no-info string. Otherwise the HTML description
            // is rendered.
            if (!Strings.isNullOrEmpty(mDiningFacility.description)) {
                moreAboutThisLocationDescriptionTextView.setText(Html.fromHtml(mDiningFacility.description));
            } else {
                moreAboutThisLocationDescriptionTextView.setText(getString(R.string
                        .dine_reservation_detail_no_info_found));
            }

            ((TextView) mView.findViewById(R.id.tv_cuisine_type_description)).
                    setText(DineFacilityUtils.getFacilityVerifiedContent(getContext(), Joiner.on(", ")
                            .join(DineFacilityUtils.getCuisineTypes(mDiningFacility))));
            // Meal periods are requested for the reservation's hour.
            // onDineFacilityMealPeriodsByHourEvent fills the price and experience views from them.
            if (mDiningFacility.id != null) {
                Date startDateTime = mDiningReservationItem.getStartDateTime();
                // when the meal period list is returned populate the price range and experience type of the facility
                dineBookingManager.getDineFacilityMealPeriodsByHour(mDiningFacility.id,
                        TimeUtility.convertToCalendar(startDateTime));
            }

            // The map child fragment is added only when Google Maps is installed.
            if (DineUtils.isGoogleMapsInstalled(getActivity())) {
                mDineReservationDetailListener.onAddDetailMapFragment(getChildFragmentManager(), R.id.facility_map);
            }
        } else {
            dineBookingManager.getDineFacility(mDiningReservationItem.getFacilityId());
        }

        DineViewUtils.loadRoundedAvatarFromUrl(facilityImageUrl, getActivity(), reservationFacilityImageView);
    }

    /**
     * Fades in the more-about buttons. At the start of the animation the loader is hidden and the
     * buttons become visible.
     */
    private void handleMoreAboutThisLocationView() {
        Animation fadeInAnimation = DineViewUtils.getFadeInAnimation(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mLoaderMoreAboutThisLocation.setVisibility(View.INVISIBLE);
                mMoreAboutButtons.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mMoreAboutButtons.startAnimation(fadeInAnimation);

        // Modify order and its separator show only when the details mark the reservation as
        // pre-order eligible. With no details both are hidden.
        if (mMyDiningReservationDetails != null) {
            int visibility = mMyDiningReservationDetails.isPreOrderEligible() ? View.VISIBLE : View.GONE;
            mMoreModifyOrderContainer.setVisibility(visibility);
            mMoreModifySeparator.setVisibility(visibility);
        } else {
            mMoreModifyOrderContainer.setVisibility(View.GONE);
            mMoreModifySeparator.setVisibility(View.GONE);
        }
    }

    /**
     * Three outcomes: navigate to modify, navigate to unable-to-modify, or fetch the details
     * first. onGetReservationDetailsModify stores the fetched details and calls this method again.
     */
    void performModify() {
        if (mMyDiningReservationDetails != null) {
            if (mMyDiningReservationDetails.isModificationAvailable()) {
                // Copies card and contact data into the presenter before the modify screen opens.
                setDiningReservationOwnerDetails(mMyDiningReservationDetails);
                mDineReservationDetailListener.navigateToModifyReservation();
            } else {
                // The page name passed is the class's simple name, the same value
                // getAnalyticsPageName returns.
                DineAnalyticsUtil.trackStateUnableToCancel(analyticsHelper, DineReservationDetailFragment.class
                        .getSimpleName(), mDiningReservationItem);
                mDineReservationDetailListener.navigateToUnableToModifyReservation();
            }
        } else {
            // Blocks taps and swaps the detail buttons for the loader until the details-for-modify
            // event returns.
            mDisabledPartyAndDetailsView.setVisibility(View.VISIBLE);
            DineViewUtils.toggleView(mDetailsButtonContainer);
            DineViewUtils.toggleView(mLoaderCTAButtons);
            dineBookingManager.getDiningReservationDetailsModify(mDiningReservationItem.getConfirmationNumber());
        }
    }

    @Override
    public boolean showHeaderView() {
        return false;
    }

    @Override
    public String getHeaderTitle() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        // The cake flag picks one of two layouts. The cake-banner setup in onActivityCreated
        // relies on the matching one being used.
        return mDiningConfiguration.isCelebrationCakeBannerEnabled() ? R.layout.fragment_dine_reservation_detail_cake_banner_enabled : R.layout.fragment_dine_reservation_detail_cake_banner_disabled;
    }

    public static String getAnalyticsPageName() {
        return DineReservationDetailFragment.class.getSimpleName();
    }

    /**
     * Reverses map mode. The map window is made visible again, the hidden sections expand, and the
     * window shrinks from mCalculateMapHeight. It runs only when the map is fully open and idle.
     */
    void hideFacilityMapView() {
        if (!isMapAnimationInProgress && isMapVisible) {
            mMapWindowView.setVisibility(View.VISIBLE);

            DineViewUtils.expand(mReservationDateContainer);
            DineViewUtils.expand(mReservationDetailsContainer);
            DineViewUtils.expand(mCTAButtonsContainer);
            DineViewUtils.expand(mMoreAboutThisLocationContainer);
            DineViewUtils.expand(mSelectDiningPartyContainer);
            DineViewUtils.collapseFromHeight(mMapWindowView, mCalculateMapHeight, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isMapAnimationInProgress = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The flags reset only when the collapse ends, so back presses and taps during
                    // it are not handled as closed.
                    isMapVisible = false;
                    isMapAnimationInProgress = false;
                    // Redraws the party carousel now that its container is shown again.
                    if (mCarouselPartyView != null) {
                        mCarouselPartyView.getAdapter().notifyDataSetChanged();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Close is tracked only when the collapse actually starts.
            DineAnalyticsUtil.trackDiningReservationAction(analyticsHelper, DineAnalyticsConstants
                            .DineAnalyticActionsEnum.ACTION_FIND_ON_MAP_CLOSE);
        }
    }

    @Override
    public boolean onBackPressed() {
        // isMapVisible is still true right after hideFacilityMapView, because it clears only at
        // animation end. Back is consumed while the map is shown and passed on otherwise.
        if (isMapVisible) {
            hideFacilityMapView();
        }
        return isMapVisible;
    }

    /**
     * Copies the card number and type into the presenter, plus the primary guest's first phone and
     * first email when those lists are non-empty. Null details leave the presenter unchanged.
     */
    private void setDiningReservationOwnerDetails(DiningReservationDetails diningDetails) {
        if (diningDetails != null) {
            mDineReservationItemPresenter.mCardNumber = diningDetails.getCardNumber();
            mDineReservationItemPresenter.mCardType = diningDetails.getCardType();
            Guest primaryGuest = diningDetails.getPrimaryGuest();

            if (primaryGuest != null) {
                if (primaryGuest.getPhones() != null && !primaryGuest.getPhones().isEmpty()) {
                    String phone = primaryGuest.getPhones().get(0).phoneNumber;
                    mDineReservationItemPresenter.mOwnerPhone = phone;
                }

                if (primaryGuest.getEmails() != null && !primaryGuest.getEmails().isEmpty()) {
                    String email = primaryGuest.getEmails().get(0).emailAddress;
                    mDineReservationItemPresenter.mOwnerEmail = email;
                }
            }
        }
    }

    /**
     * Any location update asks the host to open the find-on-map view in this fragment's child
     * fragment manager.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onLocationUpdateEvent(LocationMonitorEventListener.LocationUpdateEvent event) {
        mDineReservationDetailListener.onFindOnMapClick(getChildFragmentManager());
    }

    /**
     * A failed facility event is ignored. A successful one stores the facility in the field and in
     * the presenter, then reruns setUpFacilityView with it.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onDineFacilityEvent(DineBookingManager.DineFacilityEvent event) {
        if (event.success) {
            mDiningFacility = event.payload;
            mDineReservationItemPresenter.mDineFacility = event.payload;
            setUpFacilityView();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onDineFacilityMealPeriodsByHourEvent(DineBookingManager.DineFacilityMealPeriodsByHourEvent event) {
        // Skipped when there is no view to fill.
        if (mView != null) {
            List<MealPeriod> mealPeriods = event.payload;
            String priceMeter;
            String priceDescription;
            String experienceType;

            // Uses the first meal period's price and experience when the request succeeded and
            // that entry exists. Otherwise it falls back to the facility's own price range and
            // experience facet.
            if (event.success && !CollectionsUtils.isNullOrEmpty(mealPeriods) && mealPeriods.get(0) != null) {
                MealPeriod mealPeriod = mealPeriods.get(0);
                priceMeter = DineUtils.getMealPeriodPriceMeter(mealPeriod.getPrice());
                priceDescription = DineUtils.getMealPeriodPriceRange(mealPeriod.getPrice());
                experienceType = mealPeriod.getExperience();
            } else {
                priceMeter = DineFacilityUtils.getDisplaySymbolPriceRange(mDiningFacility);
                priceDescription = DineFacilityUtils.getDisplayPriceRange(mDiningFacility);
                experienceType = DineFacilityUtils.getDiningExperienceFacetString(mDiningFacility);
            }

            TextView priceRangeMeterTextView = (TextView) mView.findViewById(R.id.textview_dine_price_range_meter);
            TextView priceRangeDescriptionTextView = (TextView) mView.findViewById(R.id
                    .textview_dine_price_range_description);
            TextView priceRangeTitle = (TextView) mView.findViewById(R.id.tv_price_range_title);
            TextView experienceTypeTitle = (TextView) mView.findViewById(R.id.textview_dine_experience_type_title);
            TextView experienceTypeTextView = (TextView) mView.findViewById(R.id
                    .textview_dine_experience_type_description);

            priceRangeTitle.setText(R.string.detail_view_price_range);
            // The price meter is shown through getFacilityVerifiedContent. An accessible price
            // description is set only for a non-empty meter.
            priceRangeMeterTextView.setText(DineFacilityUtils.getFacilityVerifiedContent(getContext(), priceMeter));

            if (!Strings.isNullOrEmpty(priceMeter)) {
                priceRangeMeterTextView.setContentDescription(FinderAdapterUtils.getAccessiblePrice(
                        getContext(), priceMeter));
            }

            // The description view becomes visible only for a non-empty price description;
            // otherwise it keeps the layout's visibility.
            if (!Strings.isNullOrEmpty(priceDescription)) {
                priceRangeDescriptionTextView.setVisibility(View.VISIBLE);
                priceRangeDescriptionTextView.setText(priceDescription);
            }

            experienceTypeTitle.setText(R.string.detail_view_experience_type);
            experienceTypeTextView.setText(DineFacilityUtils.getFacilityVerifiedContent(getContext(),
                    experienceType));

        }
    }

    /**
     * The overlay is removed first in every case. Success with details either soft-deletes the
     * item or, when it cannot be cancelled, goes to the unable-to-cancel screen. A failure or
     * missing details shows a retry banner.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onFetchReservationDetailsCancel(DineBookingManager.FetchReservationDetailsCancelEvent event) {
        mDisabledPartyAndDetailsView.setVisibility(View.GONE);
        if (event.success && event.reservationDetails != null) {
            mMyDiningReservationDetails = event.reservationDetails;
            setDiningReservationOwnerDetails(mMyDiningReservationDetails);
            if (event.cancelable) {
                DineAnalyticsUtil.trackStateCancelComplete(analyticsHelper, mDiningReservationItem,
                        DineReservationDetailFragment.class.getSimpleName());
                DineAnalyticsUtil.trackActionLoadingTime(analyticsHelper, DineAnalyticsConstants
                        .DineAnalyticActionsEnum.ACTION_LOAD_TIME_CANCEL, mLoadCancelStartTime, System.nanoTime());
                // Soft delete completes in onSoftDeletedDiningReservation, which leaves for the
                // landing screen.
                mDineReservationDetailListener.softDeleteDiningItem(mDiningReservationItem);
            } else {
                mBaseListener.enableDismissFlow();
                DineAnalyticsUtil.trackStateCancelError(analyticsHelper, mDiningReservationItem, DineReservationDetailFragment.class.getSimpleName());
                mDineReservationDetailListener.navigateToUnableToCancelReservation(mDineReservationItemPresenter);
            }
        } else {
            // On failure dismissing is enabled again, and the loader is toggled back to the cancel
            // buttons so the user can retry.
            mBaseListener.enableDismissFlow();
            showBlueErrorBanner(getString(R.string.dine_error_service_banner_title), getString(R.string
                            .dine_error_service_banner_message), errorOnFetchReservationDetailsCancelListener,
                    ENABLE_REFRESH_OPTION);
            DineViewUtils.toggleHideView(mCancelButtonContainer);
            DineViewUtils.toggleHideView(mLoaderCTAButtons);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onSoftDeletedDiningReservation(SoftDeleteItineraryItemEvent event) {
        // Any soft-delete itinerary event received here leads back to the dining landing screen
        // with the cancelled item.
        mDineReservationDetailListener.navigateToDineLandingCancellingReservation(mDiningReservationItem);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onGetReservationDetailsModify(DineBookingManager.DiningReservationDetailModifyEvent event) {
        mDisabledPartyAndDetailsView.setVisibility(View.GONE);
        // On success the details are stored and performModify runs again to pick its navigation.
        // On failure a retry banner shows and the buttons and loader are swapped back.
        if (event.success) {
            mMyDiningReservationDetails = event.payload;
            setDiningReservationOwnerDetails(mMyDiningReservationDetails);
            performModify();
        } else {
            showBlueErrorBanner(getString(R.string.dine_error_service_banner_title), getString(R.string
                            .dine_error_service_banner_message), errorGetReservationDetailsModifyListener,
                    ENABLE_REFRESH_OPTION);
            DineViewUtils.toggleView(mDetailsButtonContainer);
            DineViewUtils.toggleView(mLoaderCTAButtons);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onFetchDiningReservationDetails(DineBookingManager.DiningReservationDetailsEvent event) {
        // Both outcomes finish the more-about setup. On failure the details stay as they were, so
        // modify order is hidden while it stays null, and the modify button keeps its current
        // visibility.
        if (event.success) {
            mMyDiningReservationDetails = event.payload;
            handleMoreAboutThisLocationView();
            boolean isModifyEnabled = isModifyDineEnabled() && mMyDiningReservationDetails != null
                    && mMyDiningReservationDetails.isModificationAvailable();
            separatorModifyButton.setVisibility(isModifyEnabled ? View.VISIBLE : View.GONE);
            mModifyReservationButton.setVisibility(isModifyEnabled ? View.VISIBLE : View.GONE);
        } else {
            handleMoreAboutThisLocationView();
        }
    }

    private boolean isModifyDineEnabled() {
        // Single source for the dine-modification switch used by party selection and the modify
        // button.
        return mDiningConfiguration.isDineModsEnabled();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onFetchFriendsWithAvatars(FriendManager.FriendsWithAvatarsEvent event) {
        // A successful avatar list replaces the adapter's party list and redraws it, and later
        // runs of onActivityCreated skip the fetch. Failures keep the original list.
        if (event.success && mCarouselPartyView != null) {
            List<Friend> mFriends = event.payload;
            ((PartyListAdapter) mCarouselPartyView.getAdapter()).mPartyMembers = mFriends;
            mCarouselPartyView.getAdapter().notifyDataSetChanged();
            shouldFetchAvatars = false;
        }
    }
}
