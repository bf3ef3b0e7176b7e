/*
 * Shows one dining reservation's details screen: date, time, party size, confirmation number,
 * restaurant facts, a party carousel and an expandable map, plus cancel and modify actions for the
 * reservation owner. Setup happens in onActivityCreated. It reads the reservation item, party list
 * and facility from the session presenter, fills the views and starts asynchronous requests
 * through the mods manager. Results come back as Otto bus events to the @Subscribe methods, which
 * store the fetched reservation details, facility or meal periods and then update views or
 * navigate. The host activity must implement DineReservationNavigation and must also be a
 * DineReservationActivity. While a cancel or modify request is pending, the screen shows a
 * click-swallowing overlay and a loader, and a failed request shows a banner with a retry
 * listener.
 */
package com.evtetec.wdpro.android.mdx.dine.reservation.details;

import static com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_CANCEL_CONFIRM;
import static com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_CANCEL_TERMINATE;
import static com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_DETAIL_VIEW_CANCEL;
import static com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_DETAIL_VIEW_DINING_PARTY;
import static com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_DETAIL_VIEW_MAP_VIEW;
import static com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_DETAIL_VIEW_MENU;
import static com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_DETAIL_VIEW_MODIFY;
import static com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_FIND_ON_MAP_CLOSE;
import static com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_LOAD_TIME_CANCEL;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AdobeAnalyticsHelper;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfig;
import com.evtetec.wdpro.android.mdx.dine.activities.DineReservationActivity;
import com.evtetec.wdpro.android.mdx.dine.commons.DineSession;
import com.evtetec.wdpro.android.mdx.dine.commons.DineUtils;
import com.evtetec.wdpro.android.mdx.dine.commons.DineViewUtils;
import com.evtetec.wdpro.android.mdx.dine.commons.SecondLevelDineBaseFragment;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsUtil;
import com.evtetec.wdpro.android.mdx.dine.commons.model.DineFacility;
import com.evtetec.wdpro.android.mdx.dine.commons.navigation.DineReservationNavigation;
import com.evtetec.wdpro.android.mdx.dine.commons.service.manager.DineModsManager;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.android.mdx.dine.reservation.common.DineFacilityUtils;
import com.evtetec.wdpro.android.mdx.dine.reservation.common.DineModsMapActionListener;
import com.evtetec.wdpro.android.mdx.dine.restaurant.menu.common.ViewHolder;
import com.evtetec.wdpro.android.mdx.dine.view_components.TwoFontTextView;
import com.evtetec.wdpro.android.mdx.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.utils.snowball.SnowballAnimationUtils;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.monitor.EventLocationMonitor;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.dto.GuestDTO;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningReservationDetails;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.Loader;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Registered as a back-key listener so a Back press can first close the expanded map; see
 * onBackPressed.
 */
public class DineReservationDetailFragment extends SecondLevelDineBaseFragment implements BaseActivity.BackKeyListener {

    /**
     * Bundle key for the fetched reservation details. They are saved in onSaveInstanceState so
     * that a recreated fragment can skip the details request.
     */
    private static final String KEY_DINNING_DETAIL_MODEL = "KEY_DINNING_DETAIL_MODEL";
    /**
     * The "h:mm a" formatted start time is split on this space. For example, "7:30 PM" gives
     * "7:30" at index 0 and "PM" at index 1, which the two-font view then shows as separate texts.
     */
    private static final String TIME_SPLIT_EXPRESSION = " ";
    private static final int TIME_SPLIT_HOUR_POSITION = 0;
    private static final int TIME_SPLIT_MERIDIEM_POSITION = 1;

    /**
     * Fragment tag for the pre-order message banner that the modify-order row shows.
     */
    private static final String BE_OUR_GUEST_BANNER_TAG = "BeOurGuestBannerAlertDialog";

    /**
     * Argument key for a facility id. When it is present, onActivityCreated requests that facility
     * instead of setting up the facility views right away from the presenter's facility.
     */
    public static final String KEY_FACILITY_ID = "KEY_FACILITY_ID";

    View mReservationDetailsContainer;

    View mCTAContainer;
    View mCTAButtonsContainer;
    Loader mLoaderCTAButtons;
    View mDetailsButtonContainer;
    View mCancelButtonContainer;
    View mSelectDiningPartyContainer;
    View mMoreAboutThisLocationContainer;

    /**
     * Overlay shown while a cancel or modify request is pending. Its click listener does nothing,
     * so taps never reach the views beneath it.
     */
    View mDisabledPartyAndDetailsView;

    private View separatorModifyButton;

    private View mModifyReservationButton;

    private ViewGroup mViewContainer;

    @SuppressWarnings("unused")
    DiningItem mDiningReservationItem;

    @SuppressWarnings("unused")
    DineFacility mDineFacility;

    private View mView;

    private Time mTime;

    /**
     * Party members shown in the carousel and handed to party selection. The list comes from the
     * session presenter, and its size also gates the select-party button.
     */
    List<Friend> mGuestsFriendsList;

    private TextView mSelectPartyButton;

    private View mMoreAboutButtons;
    private Loader mLoaderMoreAboutThisLocation;
    private View mMoreModifyOrderContainer;

    View mMapWindowView;
    private ScrollView mReservationDetailsScreenContainer;
    private View mFacilityMapView;
    private View mReservationDateContainer;
    private View mRestaurantDescriptionCard;

    /**
     * Set when the map expand animation ends and cleared only when the collapse animation ends.
     * hideFacilityMapView and onBackPressed both depend on it.
     */
    boolean isMapVisible;
    /**
     * True while either map animation runs. The map button and hideFacilityMapView ignore input
     * while it is set, so an expand and a collapse never overlap.
     */
    boolean isMapAnimationInProgress;
    /**
     * Map window height computed when the map opens, then reused as the starting height when it
     * collapses.
     */
    private int mCalculateMapHeight;
    /**
     * True only when the session xid is non-empty and equals the reservation's owner id. It
     * chooses between the owner controls and the guest message, and also gates party selection.
     */
    private boolean mIsPartyOwner;

    private DineSession mDineSession;
    private DineReservationItemPresenter mDineReservationItemPresenter;

    /**
     * Full reservation details. This stays null until fetched or restored, and it decides whether
     * the pre-order row and the modify button show and whether performModify must fetch first.
     */
    private DiningReservationDetails mMyDiningReservationDetails;

    DineReservationNavigation mActionListener;
    DineModsMapActionListener mDineModsMapActionListener;

    /**
     * System.nanoTime() taken when a cancel is confirmed or retried. The cancel handler reports
     * the load time from this value up to the moment the result arrives.
     */
    long mLoadCancelStartTime;

    /**
     * System.nanoTime() taken when modify is tapped. It is handed on to
     * navigateToModifyReservation.
     */
    long mLoadModifyStartTime;

    public static Fragment newInstance() {
        return new DineReservationDetailFragment();
    }

    /**
     * The facility id makes the new screen fetch that facility. The no-argument factory instead
     * relies on the facility already held by the session presenter.
     */
    public static Fragment newInstance(String facilityId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FACILITY_ID, facilityId);

        Fragment fragment = new DineReservationDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. The container is kept so the party
        // carousel's layout manager can take its context.
        mView = inflater.inflate(getLayoutResId(), container, false);
        mViewContainer = container;
        return mView;
    }

    @SuppressWarnings("unused")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Fails fast with a clear message when the host activity cannot route navigation.
        try {
            mActionListener = (DineReservationNavigation) getActivity();
        } catch (ClassCastException ce) {
            throw new ClassCastException("Activity must implement DineReservationNavigation interface");
        }

        // Restores details saved by onSaveInstanceState; when they are present, the details
        // request further down is skipped.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_DINNING_DETAIL_MODEL)) {
            mMyDiningReservationDetails = (DiningReservationDetails) savedInstanceState.getSerializable(KEY_DINNING_DETAIL_MODEL);
        }

        mTime = mApplication.mdxComponent.getTime();

        // This cast ties the fragment to DineReservationActivity, whose session holds the
        // presenter that supplies the reservation, party and facility.
        mDineSession = ((DineReservationActivity) getActivity()).mDineSession;
        mDineReservationItemPresenter = mDineSession.mDineReservationItemPresenter;

        //temporary values we use until the facility information is updated
        mDiningReservationItem = mDineReservationItemPresenter.mReservationItem;
        mGuestsFriendsList = mDineReservationItemPresenter.mReservationParty;
        mDineFacility = mDineReservationItemPresenter.mDineFacility;

        // Calls getXid twice: once to test for emptiness, once for the comparison with the owner
        // id.
        mIsPartyOwner = !TextUtils.isEmpty(mSession.getXid()) && mSession.getXid().equals(mDiningReservationItem.getOwnerId());

        // With a facility id, the facility views are built later in onDineFacilityEvent. Without
        // one they are built now from the presenter's facility, which may be null.
        if (getArguments() != null && getArguments().get(KEY_FACILITY_ID) != null) {
            String facilityId = (String) getArguments().get(KEY_FACILITY_ID);

            mDineModsManager.getDineFacility(facilityId);
        } else {
            setUpFacilityView();
        }

        Date reservationDateTime = mDiningReservationItem.getStartDateTime();

        TextView dayLabel = (TextView) mView.findViewById(R.id.tv_dine_day_name);
        dayLabel.setText(TimeUtility.getPresentationDayName(reservationDateTime) + ",");

        TextView dateLabel = (TextView) mView.findViewById(R.id.tv_dine_month_day);
        SimpleDateFormat dineDateFormat = mTime.createFormatter("MMM d, yyyy");
        dateLabel.setText(dineDateFormat.format(reservationDateTime));

        TextView restaurantName = (TextView) mView.findViewById(R.id.tv_dine_restaurant_name);
        DineViewUtils.setText(restaurantName, mDiningReservationItem.getFacilityName());

        TextView location = (TextView) mView.findViewById(R.id.tv_location);
        DineViewUtils.setText(location, mDiningReservationItem.getLocation());

        TextView land = (TextView) mView.findViewById(R.id.tv_land);
        DineViewUtils.setText(land, mDiningReservationItem.getLand());

        TwoFontTextView actualLunchTime = (TwoFontTextView) mView.findViewById(R.id.tv_dine_lunch_time);
        // If the start time is null, the two-font time view is left as inflated.
        if (reservationDateTime != null) {
            SimpleDateFormat dineTimeFormat = mTime.createFormatter("h:mm a");
            String completeHourString = dineTimeFormat.format(reservationDateTime);
            String[] timeAndMeridiemComponents = completeHourString.split(TIME_SPLIT_EXPRESSION);
            String actualTimeStringToPrint = timeAndMeridiemComponents[TIME_SPLIT_HOUR_POSITION];
            String meridiemTimeStringToPrint = timeAndMeridiemComponents[TIME_SPLIT_MERIDIEM_POSITION];
            actualLunchTime.setTextStyles();
            actualLunchTime.setTexts(actualTimeStringToPrint, meridiemTimeStringToPrint);
        }

        TextView guestSize = (TextView) mView.findViewById(R.id.tv_dine_lunch_members_size);
        guestSize.setText(DineUtils.getGuestString(getContext(), mDiningReservationItem.getPartyMix().getNumberOfGuests()));

        TextView mealPeriodTypeTextView = (TextView) ViewHolder.get$b1b11d8(mView);
        // The meal period line is filled through the reservation_for format string only when the
        // item has a non-empty meal period.
        if (!TextUtils.isEmpty(mDiningReservationItem.getMealPeriod())) {
            CharSequence mealPeriodText = String.format(getResources().getString(R.string.reservation_for),
                    mDiningReservationItem.getMealPeriod());
            mealPeriodTypeTextView.setText(mealPeriodText);
        }

        TextView confirmationNumber = (TextView) mView.findViewById(R.id.tv_confirmation_number);
        confirmationNumber.setText(mDiningReservationItem.getConfirmationNumber());

        separatorModifyButton = mView.findViewById(R.id.view_separator_modify_button);
        mModifyReservationButton = mView.findViewById(R.id.rl_dine_edit);
        mLoaderCTAButtons = (Loader) mView.findViewById(R.id.loader_cta);

        // Owners get cancel, cancel confirmation, find-on-map and modify controls. Guests instead
        // see an HTML message naming the owner and only a find-on-map button.
        if (mIsPartyOwner) {
            mCTAContainer = mView.findViewById(R.id.view_dine_reservation_detail_owner_view);
            mCTAContainer.setVisibility(View.VISIBLE);
            mDetailsButtonContainer = mView.findViewById(R.id.ll_cta_details_button);
            mCancelButtonContainer = mView.findViewById(R.id.rl_cta_cancel_buttons);

            // The Cancel button and the "no, go back" button do the same flip, apart from what
            // they track. If the details buttons are visible, the cancel confirmation buttons
            // animate in; otherwise the animation goes back the other way.
            mView.findViewById(R.id.rl_dine_cancel).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DineAnalyticsUtil.trackDiningReservationAction(mAnalyticsHelper, ACTION_DETAIL_VIEW_CANCEL);
                            if (mDetailsButtonContainer.getVisibility() == View.VISIBLE) {
                                SnowballAnimationUtils.showCancelCTAButtonsAnimation(mCTAContainer,
                                        mDetailsButtonContainer, mCancelButtonContainer);
                            } else {
                                SnowballAnimationUtils.hideCancelCTAButtonsAnimation(mCTAContainer,
                                        mDetailsButtonContainer, mCancelButtonContainer);
                            }
                        }
                    });

            mView.findViewById(R.id.rl_dine_no_go_back).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DineAnalyticsUtil.trackActionCancelOption(mAnalyticsHelper, ACTION_CANCEL_TERMINATE, null);
                            if (mDetailsButtonContainer.getVisibility() == View.VISIBLE) {
                                SnowballAnimationUtils.showCancelCTAButtonsAnimation(mCTAContainer,
                                        mDetailsButtonContainer, mCancelButtonContainer);
                            } else {
                                SnowballAnimationUtils.hideCancelCTAButtonsAnimation(mCTAContainer,
                                        mDetailsButtonContainer, mCancelButtonContainer);
                            }
                        }
                    });

            mView.findViewById(R.id.rl_dine_yes_cancel).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Blocks the screen, swaps the confirmation buttons for the loader and
                            // disables tap-to-dismiss before sending the request.
                            // onFetchReservationDetailsCancel later undoes these steps according
                            // to the result.
                            mDisabledPartyAndDetailsView.setVisibility(View.VISIBLE);
                            mLoadCancelStartTime = System.nanoTime();
                            DineViewUtils.toggleHideView(mCancelButtonContainer);
                            DineViewUtils.toggleHideView(mLoaderCTAButtons);
                            DineAnalyticsUtil.trackActionCancelOption(mAnalyticsHelper, ACTION_CANCEL_CONFIRM,
                                    mDiningReservationItem);
                            mTapToDismissListener.disableTapToDismiss();
                            mDineModsManager.fetchDiningReservationDetailsAndCancel(
                                    mDiningReservationItem.getConfirmationNumber());
                        }
                    });

            mView.findViewById(R.id.rl_dine_find_on_map).setOnClickListener(mMapButtonClickListener);

            mModifyReservationButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mLoadModifyStartTime = System.nanoTime();
                            DineAnalyticsUtil.trackDiningReservationAction(mAnalyticsHelper, ACTION_DETAIL_VIEW_MODIFY);
                            // Without a loaded facility, no modification is attempted. The
                            // unable-to-modify screen is shown instead, tracked with the
                            // unable-to-cancel state helper.
                            if (mDineFacility != null) {
                                performModify();
                            } else {
                                DineAnalyticsUtil.trackStateUnableToCancel(mAnalyticsHelper, getAnalyticsPageName(),
                                        mDiningReservationItem);
                                mActionListener.navigateToUnableToModifyReservation();
                            }
                        }
                    }
            );
        } else {
            mView.findViewById(R.id.view_dine_reservation_detail_guest_view).setVisibility(View.VISIBLE);

            // A missing owner gives an empty name inside the formatted message, which is then
            // rendered as HTML.
            String ownerName = mDineReservationItemPresenter.getReservationOwner() != null
                    ? mDineReservationItemPresenter.getReservationOwner().getName() : "";
            String guestMessage = String.format(getString(R.string.dine_reservation_details_guest_msg), ownerName);
            TextView guestMessageTextView = (TextView) mView.findViewById(R.id.tv_dine_reservation_details_guest_msg);
            guestMessageTextView.setText(Html.fromHtml(guestMessage));

            mView.findViewById(R.id.container_dine_guest_view_find_on_map_button).setOnClickListener(mMapButtonClickListener);
        }

        TextView findPartyTextView = (TextView) mView.findViewById(R.id.tv_dining_party);
        findPartyTextView.setText(String.format(getResources().getString(R.string.dining_party),
                mDiningReservationItem.getPartyMix().getNumberOfGuests()));

        // The horizontal carousel adapter gets the viewer's xid and the owner id along with the
        // party list.
        PartyListAdapter adapter = new PartyListAdapter(getActivity(), mSession.getXid(),
                mDiningReservationItem.getOwnerId());
        RecyclerView rv = (RecyclerView) mView.findViewById(R.id.dine_detail_party_manage_carousel);
        rv.setLayoutManager(new LinearLayoutManager(mViewContainer.getContext(), LinearLayoutManager.HORIZONTAL, false));

        adapter.mPartyMembers = mGuestsFriendsList;
        rv.setAdapter(adapter);

        mSelectPartyButton = (TextView) mView.findViewById(R.id.btn_select_dining_party);
        mSelectPartyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DineAnalyticsUtil.trackDiningReservationAction(mAnalyticsHelper, ACTION_DETAIL_VIEW_DINING_PARTY);
                int partySize = mDiningReservationItem.getPartyMix().getNumberOfGuests();
                // Hands a new list holding the party members to party selection, along with the
                // owner id and party size.
                mActionListener.navigateToSelectParty(mDiningReservationItem.getOwnerId(), partySize, Lists.newArrayList(mGuestsFriendsList));
            }
        });

        // The select-party button shows only for the owner, only when the party list has more than
        // one member, and only when the remote modify flag is on. In every other case it is GONE.
        if (mIsPartyOwner && mGuestsFriendsList.size() > 1 && isModifyDineEnabled()) {
            mSelectPartyButton.setVisibility(View.VISIBLE);
        } else {
            mSelectPartyButton.setVisibility(View.GONE);
        }

        // map container and content
        mMapWindowView = mView.findViewById(R.id.map_window_container);
        mReservationDateContainer = mView.findViewById(R.id.ll_reservation_day_container);
        mReservationDetailsContainer = mView.findViewById(R.id.rl_reservation_details);
        mCTAButtonsContainer = mView.findViewById(R.id.container_dine_cta_buttons_container);
        mSelectDiningPartyContainer = mView.findViewById(R.id.ll_select_dining_party);
        mMoreAboutThisLocationContainer = mView.findViewById(R.id.fl_more_about_this_location);

        // map window and it's children
        mReservationDetailsScreenContainer = (ScrollView) mView.findViewById(R.id.sv_reservation_details_screen_container);
        mRestaurantDescriptionCard = mView.findViewById(R.id.fl_image_description_row);
        mFacilityMapView = mView.findViewById(R.id.facility_map);

        mView.findViewById(R.id.rl_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DineAnalyticsUtil.trackDiningReservationAction(mAnalyticsHelper, ACTION_DETAIL_VIEW_MENU);
                // The menu tap is always tracked, but it navigates only once a facility is known.
                if (mDineFacility != null) {
                    mActionListener.navigateToRestaurantMenu(mDineFacility);
                }
            }
        });

        mRestaurantDescriptionCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the description card closes the map. hideFacilityMapView does nothing
                // when the map is not open.
                hideFacilityMapView();
            }
        });

        mDisabledPartyAndDetailsView = mView.findViewById(R.id.disabled_screen);
        mDisabledPartyAndDetailsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // swallows clicks so the views underneath stay disabled
            }
        });

        // more about container
        mMoreAboutButtons = mView.findViewById(R.id.ll_more_about_this_location_buttons);
        mMoreModifyOrderContainer = mMoreAboutButtons.findViewById(R.id.rl_more_about_this_location_modify_order);
        mLoaderMoreAboutThisLocation = (Loader) mView.findViewById(R.id.loader_more_about_this_location);

        // Without details, the buttons are hidden behind a loader and the details are fetched;
        // onFetchDiningReservationDetails reveals them later. With restored details, the buttons
        // are shown now and modify visibility is decided here, the same way that handler does it.
        if (mMyDiningReservationDetails == null) {
            mMoreAboutButtons.setVisibility(View.INVISIBLE);
            mLoaderMoreAboutThisLocation.setVisibility(View.VISIBLE);

            mDineModsManager.fetchDiningReservationDetails(mDiningReservationItem.getConfirmationNumber());
        } else {
            handleMoreAboutThisLocationView();

            // The modify button and its separator show only when the remote flag is on and the
            // details report that modification is available.
            boolean isModificationEnable = isModifyDineEnabled() && mMyDiningReservationDetails != null
                    && mMyDiningReservationDetails.isModificationAvailable();
            separatorModifyButton.setVisibility(isModificationEnable ? View.VISIBLE : View.GONE);
            mModifyReservationButton.setVisibility(!isModificationEnable ? View.GONE : View.VISIBLE);
        }

        mMoreModifyOrderContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper helper = mAnalyticsHelper;
                DiningItem item = mDiningReservationItem;
                // Analytics is skipped when the helper or the item is null, but the banner below
                // is still shown.
                if (helper != null && item != null) {
                    Map<String, Object> defaultContext = helper.getDefaultContext();
                    String facilityName = item.getFacilityName();
                    String facilityId = item.getFacilityId();
                    // onesourceid keeps the facility id up to its first semicolon. For example,
                    // "123;type=x" gives "123".
                    defaultContext.put("onesourceid", facilityId.substring(0, facilityId.indexOf(';')));
                    // Removes every character that is not a letter or whitespace. For example,
                    // "Cafe #1's" becomes "Cafe s".
                    defaultContext.put("page.detailname", facilityName.replaceAll("[^a-zA-Z\\s]", ""));
                    defaultContext.put("search.time",
                            TimeUtility.getServiceAnalyticsDateFormatter().format(item.getStartDateTime()));
                    helper.trackAction("GFFResDetails", defaultContext);
                }

                // Shows a cancelable message banner about pre-ordering, under the pre-order tag.
                Banner.Builder builder = new Banner.Builder(getString(R.string.dine_modify_order_message),
                        BE_OUR_GUEST_BANNER_TAG, getActivity());
                builder.isCancelable = true;
                builder.title = getString(R.string.dine_modify_order_title);
                builder.bannerType = Banner.BannerType.MESSAGE;
                Banner.showBanner(builder, getActivity().getSupportFragmentManager(), BE_OUR_GUEST_BANNER_TAG);
            }
        });

        setQuickReturnForSecondLevel(mContainerHeaderView, mReservationDetailsScreenContainer);

        DineAnalyticsUtil.trackStateDetailView(mAnalyticsHelper, mDiningReservationItem,
                DineReservationDetailFragment.class.getSimpleName(), mGuestsFriendsList, mIsPartyOwner);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only non-null details are saved. Otherwise the restore finds no key and
        // onActivityCreated fetches the details again.
        if (mMyDiningReservationDetails != null) {
            outState.putSerializable(KEY_DINNING_DETAIL_MODEL, mMyDiningReservationDetails);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs either during setup or after the facility event. With no facility, it only loads the
     * avatar, using an empty URL.
     */
    private void setUpFacilityView() {
        String imageUrlToLoad = "";
        ImageView reservationFacilityImageView = (ImageView) mView.findViewById(R.id.iv_image);

        // facility data
        if (mDineFacility != null) {
            imageUrlToLoad = mDineFacility.getDetailImageUrl();

            TextView moreAboutThisLocationDescriptionTextView
                    = (TextView) mView.findViewById(R.id.tv_this_location_description);
            // The description is HTML. A null or empty description falls back to the
            // dine_no_description string.
            if (!Strings.isNullOrEmpty(mDineFacility.getDescription())) {
                moreAboutThisLocationDescriptionTextView.setText(Html.fromHtml(mDineFacility.getDescription()));
            } else {
                moreAboutThisLocationDescriptionTextView.setText(getString(R.string.dine_no_description));
            }

            TextView cuisineTypeTextView = (TextView) mView.findViewById(R.id.tv_cuisine_type_description);
            cuisineTypeTextView.setText(DineFacilityUtils.getCuisineTypesString(getContext(), mDineFacility));

            // Requests meal periods for the reservation's start time; the answer is handled by
            // onDineFacilityMealPeriodsByHourEvent.
            if (mDineFacility.getId() != null) {
                mDineModsManager.getDineFacilityMealPeriodsByHour(mDineFacility.getId(), TimeUtility
                        .convertToCalendar(mDiningReservationItem.getStartDateTime()));
            }

            // The map fragment is loaded only when Google Maps is installed. Otherwise
            // mDineModsMapActionListener stays null, and every recentering call in this class is
            // skipped.
            if (DineUtils.isGoogleMapsInstalled(getActivity())) {
                mDineModsMapActionListener = mActionListener.loadFacilityMapFragment(mDineFacility);
                if (mDineModsMapActionListener != null) {
                    mDineModsMapActionListener.centerOnFacilityAndLastKnownLocation();
                }
            }
        }

        DineViewUtils.loadRoundedAvatarFromUrl(imageUrlToLoad, getActivity(), reservationFacilityImageView);
    }

    /**
     * calculation how much height we need to expand to, and tells the map window
     * where to be shown on screen (below restaurant description card)
     */
    private final View.OnClickListener mMapButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DineAnalyticsUtil.trackDiningReservationAction(mAnalyticsHelper, ACTION_DETAIL_VIEW_MAP_VIEW);

            // Taps during a map animation are tracked but otherwise ignored.
            if (!isMapAnimationInProgress) {
                // The map height is the scroll container's height minus the description card's
                // height. For example, 1200 px minus 300 px gives 900 px, and the 300 px top
                // margin set below places the map just under the card.
                mCalculateMapHeight = mReservationDetailsScreenContainer.getHeight()
                        - mRestaurantDescriptionCard.getHeight();

                // (so we can add the margin)
                FrameLayout.LayoutParams mapFrameParams = new FrameLayout.LayoutParams(
                        mFacilityMapView.getLayoutParams());
                mapFrameParams.setMargins(0, mRestaurantDescriptionCard.getHeight(), 0, 0);
                mFacilityMapView.setLayoutParams(mapFrameParams);
                mFacilityMapView.requestLayout();

                // Scrolls to the top and collapses the date row before the map window expands, so
                // the card and the map share the screen.
                DineViewUtils.scrollToTop(mReservationDetailsScreenContainer);
                DineViewUtils.collapse(mReservationDateContainer);

                DineViewUtils.expandToHeight(mMapWindowView, mCalculateMapHeight,
                        new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                isMapAnimationInProgress = true;
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // When the expansion ends, the detail, button, party and
                                // more-about sections are hidden and so is the map window view.
                                // The flags then mark the map as open and idle, and the map is
                                // recentered.
                                mReservationDetailsContainer.setVisibility(View.GONE);
                                mCTAButtonsContainer.setVisibility(View.GONE);
                                mSelectDiningPartyContainer.setVisibility(View.GONE);
                                mMoreAboutThisLocationContainer.setVisibility(View.GONE);
                                mMapWindowView.setVisibility(View.GONE);
                                isMapVisible = true;
                                isMapAnimationInProgress = false;

                                if (mDineModsMapActionListener != null) {
                                    mDineModsMapActionListener.centerOnFacilityAndLastKnownLocation();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                // adobe analytics
                if (mDineFacility != null) {
                    // The map-view state is tracked only once a facility is known. onesourceid is
                    // added only when the facility id is non-empty, split by splitFacilityId.
                    AdobeAnalyticsHelper analyticsHelper = mAnalyticsHelper;
                    String simpleName = DineReservationDetailFragment.class.getSimpleName();
                    String facilityId = mDineFacility.getId();
                    if (analyticsHelper != null && !TextUtils.isEmpty(simpleName)) {
                        Map<String, Object> defaultContext = analyticsHelper.getDefaultContext();
                        if (!TextUtils.isEmpty(facilityId)) {
                            defaultContext.put("onesourceid", DineFacilityUtils.splitFacilityId(facilityId));
                        }
                        analyticsHelper.trackStateWithSTEM("tools/dining/reservations/mapview", simpleName,
                                defaultContext);
                    }
                }
            }
        }
    };

    @SuppressWarnings("unused")
    private void handleMoreAboutThisLocationView() {
        // Called on restore and after both success and failure of the details fetch. When the
        // fade-in starts, the loader is hidden and the buttons become visible.
        Animation showAnimation = DineViewUtils.getFadeInAnimation(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mLoaderMoreAboutThisLocation.setVisibility(View.INVISIBLE);
                mMoreAboutButtons.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        mMoreAboutButtons.startAnimation(showAnimation);

        // The pre-order row needs both details and pre-order eligibility. With no details, for
        // example after a failed fetch, it stays GONE.
        if (mMyDiningReservationDetails != null) {
            mMoreModifyOrderContainer
                    .setVisibility(mMyDiningReservationDetails.isPreOrderEligible() ? View.VISIBLE : View.GONE);
        } else {
            mMoreModifyOrderContainer.setVisibility(View.GONE);
        }

    }

    /**
     * Works in two passes. Without details it blocks the screen, shows the loader and requests the
     * details. onGetReservationDetailsModify stores the result and calls this method again, which
     * then goes either to the modify screen, after copying the owner's card and contact data onto
     * the presenter, or to the unable-to-modify screen.
     */
    void performModify() {
        boolean isModifyEnableForThisReservation = false;
        if (mMyDiningReservationDetails != null) {
            isModifyEnableForThisReservation = mMyDiningReservationDetails.isModificationAvailable();
            if (isModifyEnableForThisReservation) {
                setDiningReservationOwnerDetails(mMyDiningReservationDetails);
                mActionListener.navigateToModifyReservation(mLoadModifyStartTime);
            } else {
                DineAnalyticsUtil.trackStateUnableToCancel(mAnalyticsHelper, getAnalyticsPageName(), mDiningReservationItem);
                mActionListener.navigateToUnableToModifyReservation();
            }
        } else {
            mDisabledPartyAndDetailsView.setVisibility(View.VISIBLE);
            DineViewUtils.toggleView(mDetailsButtonContainer);
            DineViewUtils.toggleView(mLoaderCTAButtons);
            mDineModsManager.getDiningReservationDetailsModify(mDiningReservationItem.getConfirmationNumber());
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
        return R.layout.fragment_mdx_dine_reservation_detail;
    }

    /**
     * Page name used when tracking the unable-to-modify state.
     */
    public static String getAnalyticsPageName() {
        return DineReservationDetailFragment.class.getSimpleName();
    }

    private final ErrorBannerFragment.ErrorBannerListener errorOnFetchReservationDetailsCancelListener
            = new ErrorBannerFragment.ErrorBannerListener() {
        // Retrying a failed cancel repeats every step of the confirm tap, including a fresh start
        // time for the load-time report.
        @Override
        public void onErrorBannerRetry(String act) {
            mDisabledPartyAndDetailsView.setVisibility(View.VISIBLE);
            mLoadCancelStartTime = System.nanoTime();
            DineViewUtils.toggleHideView(mCancelButtonContainer);
            DineViewUtils.toggleHideView(mLoaderCTAButtons);
            DineAnalyticsUtil.trackActionCancelOption(mAnalyticsHelper, ACTION_CANCEL_CONFIRM, mDiningReservationItem);
            mTapToDismissListener.disableTapToDismiss();
            mDineModsManager.fetchDiningReservationDetailsAndCancel(mDiningReservationItem.getConfirmationNumber());
        }

        @Override
        public void onErrorBannerDismiss(String act) {
        }
    };

    private final ErrorBannerFragment.ErrorBannerListener errorGetReservationDetailsModifyListener
            = new ErrorBannerFragment.ErrorBannerListener() {
        @Override
        public void onErrorBannerRetry(String act) {
            mDisabledPartyAndDetailsView.setVisibility(View.VISIBLE);
            DineViewUtils.toggleView(mDetailsButtonContainer);
            DineViewUtils.toggleView(mLoaderCTAButtons);
            mDineModsManager.getDiningReservationDetailsModify(mDiningReservationItem.getConfirmationNumber());
        }

        @Override
        public void onErrorBannerDismiss(String act) {
        }
    };

    void hideFacilityMapView() {
        // Does nothing unless the map is open and no animation is running. It expands the sections
        // hidden when the map opened, then collapses the map window from the height saved by the
        // map button.
        if (!isMapAnimationInProgress && isMapVisible) {
            // Undoes the GONE that was set when the expansion ended, before the window collapses.
            mMapWindowView.setVisibility(View.VISIBLE);

            // expand previously hidden views
            DineViewUtils.expand(mReservationDateContainer);
            DineViewUtils.expand(mReservationDetailsContainer);
            DineViewUtils.expand(mCTAButtonsContainer);
            mSelectDiningPartyContainer.setVisibility(View.VISIBLE);
            DineViewUtils.expand(mMoreAboutThisLocationContainer);

            // collapse the map
            DineViewUtils.collapseFromHeight(mMapWindowView, mCalculateMapHeight, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    isMapAnimationInProgress = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    isMapVisible = false;
                    isMapAnimationInProgress = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            DineAnalyticsUtil.trackDiningReservationAction(mAnalyticsHelper, ACTION_FIND_ON_MAP_CLOSE);

        }
    }

    /**
     * force collapsing the map if necessary
     *
     * @return true if the map was visible and will be hidden, otherwise false
     */
    @Override
    public boolean onBackPressed() {
        // isMapVisible stays true until the collapse animation ends. So whenever the map was open,
        // this returns true right after starting the collapse (or after ignoring the call during
        // an animation), and false otherwise.
        if (isMapVisible) {
            hideFacilityMapView();
        }
        return isMapVisible;
    }

    /**
     * Copies the card number and type, plus the primary guest's first phone number and first
     * email, onto the session presenter. Null details do nothing. Null or empty phone or email
     * lists leave the presenter's earlier values in place. List elements are cast to the GuestDTO
     * phone and email types.
     */
    private void setDiningReservationOwnerDetails(DiningReservationDetails diningDetails) {
        if (diningDetails != null) {
            mDineReservationItemPresenter.mCardNumber = diningDetails.getCardNumber();
            mDineReservationItemPresenter.mCardType = diningDetails.getCardType();
            Guest primaryGuest = diningDetails.getPrimaryGuest();
            if (primaryGuest != null) {
                if (primaryGuest.getPhones() != null && !primaryGuest.getPhones().isEmpty()) {
                    String phone = ((GuestDTO.PhoneDTO) primaryGuest.getPhones().get(0)).phoneNumber;
                    mDineReservationItemPresenter.mOwnerPhone = phone;
                }
                if (primaryGuest.getEmails() != null && !primaryGuest.getEmails().isEmpty()) {
                    String email = ((GuestDTO.EmailDTO) primaryGuest.getEmails().get(0)).emailAddress;
                    mDineReservationItemPresenter.mOwnerEmail = email;
                }
            }
        }
    }

    @Subscribe
    public void onLocationUpdateEvent(final EventLocationMonitor.LocationUpdateEvent event) {
        // Every location update recenters the map, but only once a map listener exists.
        if (mDineModsMapActionListener != null) {
            mDineModsMapActionListener.centerOnFacilityAndLastKnownLocation();
        }
    }

    @Subscribe
    public void onDineFacilityEvent(final DineModsManager.DineFacilityEvent event) {
        // On failure nothing is set up. After a facility-id launch, the facility section therefore
        // stays as inflated and mDineFacility stays as the presenter's.
        if (event.success) {
            //update dining item now with correct facility information
            mDineFacility = event.payload;
            mDineReservationItemPresenter.mDineFacility = event.payload;

            setUpFacilityView();
        }
    }

    @Subscribe
    public void onDineFacilityMealPeriodsByHourEvent(final DineModsManager.DineFacilityMealPeriodsByHourEvent event) {
        List<MealPeriod> mealPeriodList = event.payload;
        // Only the first meal period is used. A failure, an empty list or a null first entry
        // leaves the price and experience views as inflated.
        if (event.success && !CollectionsUtils.isNullOrEmpty(mealPeriodList) && mealPeriodList.get(0) != null) {
            MealPeriod mealPeriod = mealPeriodList.get(0);

            // price
            TextView priceMeterTextView = (TextView) mView.findViewById(R.id.tv_price_range_meter);
            TextView priceRangeDescriptionTextView = (TextView) mView.findViewById(R.id.tv_price_range_description);
            priceMeterTextView.setText(DineFacilityUtils.getFacilityVerifiedContent(getContext(),
                    DineUtils.getMealPeriodPriceMeter(mealPeriod.price)));

            String priceRange = DineUtils.getMealPeriodPriceRange(mealPeriod.price);
            // The price range text is shown only when it is non-empty; otherwise its visibility is
            // left unchanged.
            if (!Strings.isNullOrEmpty(priceRange)) {
                priceRangeDescriptionTextView.setVisibility(View.VISIBLE);
                priceRangeDescriptionTextView.setText(priceRange);
            }

            // experience
            TextView experienceTextView = (TextView) mView.findViewById(R.id.tv_experience_description);
            experienceTextView.setText(DineFacilityUtils.getFacilityVerifiedContent(getContext(), mealPeriod.experience));

        }
    }

    @Subscribe
    public void onFetchReservationDetailsCancel(DineModsManager.FetchReservationDetailsCancelEvent event) {
        // The overlay is removed for every outcome. A success with null details takes the failure
        // branch.
        mDisabledPartyAndDetailsView.setVisibility(View.GONE);
        if (event.success && event.reservationDetails != null) {
            mMyDiningReservationDetails = event.reservationDetails;
            setDiningReservationOwnerDetails(mMyDiningReservationDetails);
            // A cancelable result tracks the completion and load time, then navigates to the
            // landing screen with the item. A non-cancelable result re-enables tap-to-dismiss and
            // shows the unable-to-cancel screen.
            if (event.cancelable) {
                DineAnalyticsUtil.trackStateCancelComplete(mAnalyticsHelper, mDiningReservationItem,
                        DineReservationDetailFragment.class.getSimpleName());
                DineAnalyticsUtil.trackActionLoadingTime(mAnalyticsHelper, ACTION_LOAD_TIME_CANCEL, mLoadCancelStartTime,
                        System.nanoTime());
                mActionListener.navigateToDineLandingCancellingReservation(mDiningReservationItem);
            } else {
                mTapToDismissListener.enableTapToDismiss();
                DineAnalyticsUtil.trackStateCancel(mAnalyticsHelper, mDiningReservationItem,
                        DineReservationDetailFragment.class.getSimpleName(), "modification/dining/cancelerror", false);
                mActionListener.navigateToUnableToCancelReservation();
            }
        } else {
            mTapToDismissListener.enableTapToDismiss();
            // On failure, shows a banner whose retry repeats the cancel, then toggles the loader
            // back to the confirmation buttons.
            showBlueErrorBanner(getString(R.string.dine_load_error_title),
                    getString(R.string.dine_load_error_message),
                    errorOnFetchReservationDetailsCancelListener, ENABLE_REFRESH_OPTION);
            DineViewUtils.toggleHideView(mCancelButtonContainer);
            DineViewUtils.toggleHideView(mLoaderCTAButtons);
        }
    }

    @Subscribe
    public void onGetReservationDetailsModify(DineModsManager.DiningReservationDetailModifyEvent event) {
        // The overlay is removed for every outcome. On success, the stored details feed a second
        // performModify pass.
        mDisabledPartyAndDetailsView.setVisibility(View.GONE);
        if (event.success) {
            mMyDiningReservationDetails = event.payload;
            setDiningReservationOwnerDetails(mMyDiningReservationDetails);
            performModify();
        } else {
            // On failure, shows a banner whose retry fetches again, and toggles the loader back to
            // the details buttons.
            showBlueErrorBanner(getString(R.string.dine_load_error_title),
                    getString(R.string.dine_load_error_message),
                    errorGetReservationDetailsModifyListener, ENABLE_REFRESH_OPTION);
            DineViewUtils.toggleView(mDetailsButtonContainer);
            DineViewUtils.toggleView(mLoaderCTAButtons);
        }
    }

    @Subscribe
    public void onFetchDiningReservationDetails(DineModsManager.DiningReservationDetailsEvent event) {
        // Both outcomes reveal the buttons. On failure the stored details are unchanged, so the
        // pre-order row follows them and the modify button keeps its current visibility.
        if (event.success) {
            mMyDiningReservationDetails = event.payload;
            handleMoreAboutThisLocationView();
            boolean isModificationEnable = isModifyDineEnabled() && mMyDiningReservationDetails != null
                    && mMyDiningReservationDetails.isModificationAvailable();
            separatorModifyButton.setVisibility(isModificationEnable ? View.VISIBLE : View.GONE);
            mModifyReservationButton.setVisibility(!isModificationEnable ? View.GONE : View.VISIBLE);

        } else {
            handleMoreAboutThisLocationView();
        }

    }

    private boolean isModifyDineEnabled() {
        // Returns false when no remote config is available, which disables modification and party
        // selection.
        return mRemoteConfig != null
                && mRemoteConfig.getBooleanProperty(RemoteConfig.ConfigurationBooleanProperty.ENABLE_MODIFY_DINE_MODS);
    }
}
