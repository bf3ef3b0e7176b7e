/*
 * Shows the detail page for one facility, such as an attraction, a restaurant or a character
 * appearance. It covers hours, facets, pricing, wait time, favorites, add-to-plan and table
 * availability. onCreate reads the serialized facility, optional dining search wrapper and feature
 * toggles from arguments and saved state. onActivityCreated builds the UnifiedDetailStrategy and
 * fills the selected date, location and party size, so it must run before onResume, which renders
 * through updateFields and requests schedules and wait times. The @Subscribe handlers take the
 * replies and re-render. Find-table results come back through OnDiningDetailRefresh into the
 * wrapper, then into a sorted start-time map, then into tappable time labels that create a dining
 * order, whose result goes to the host activity.
 */
package com.evtetec.wdpro.android.mdx.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.business.UnifiedDetailStrategy;
import com.evtetec.wdpro.android.mdx.business.dining.DiningApiClient;
import com.evtetec.wdpro.android.mdx.business.schedule.ScheduleUpdatedEvent;
import com.evtetec.wdpro.android.mdx.contentprovider.model.CharacterFacilityWrapper;
import com.evtetec.wdpro.android.mdx.contentprovider.model.DiningAvailabilities;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.DiningDetailsWrapper;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClient;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FindTableDialogFragment;
import com.evtetec.wdpro.android.mdx.manager.WaitTimeManager;
import com.evtetec.wdpro.android.mdx.manager.events.WaitTimeEvents;
import com.evtetec.wdpro.android.mdx.models.WaitTimeInfo;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.CalendarDialogFragment;
import com.evtetec.wdpro.android.mdx.views.CalendarViewPager;
import com.evtetec.wdpro.android.mdx.views.FlowLayout;
import com.evtetec.wdpro.android.mdx.views.ScrollViewMdx;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Implements the find-table dialog's refresh listener so the dialog can hand its search results
 * straight back to this fragment. The hosting activity must implement UnifiedDetailActions,
 * because onActivityCreated casts it to that interface.
 */
public class UnifiedDetailFragment extends BaseFragment implements FindTableDialogFragment.OnDiningDetailRefreshListener {

    /**
     * Marker returned by the strategy's schedule and appearance lookups when there is no value.
     * updateFields compares each result to it to decide whether a row is shown.
     */
    public static final String DASH = "-";

    public static final String FACILITY_ARGUMENT = "FacilityArgument";

    public static final String DINING_DETAILS_WRAPPER_ARGUMENT = "DiningDetailsWrapperArgument";

    public static final String FIND_TABLE_DIALOG_FRAGMENT = "findTableDialogFragment";

    public static final String SELECTED_DATE_SAVE_STATE = "SelectedDateSaveState";

    public static final String DINING_DETAILS_WRAPPER_SAVE_STATE = "DiningDetailsWrapperSaveState";

    public static final String DINING_AVAIL_LOCATION_SAVE_STATE = "DiningAvailLocationSaveState";

    public static final String DINING_AVAIL_PARTY_SIZE_SAVE_STATE = "DiningAvailPartySizeSaveState";

    /**
     * Facility types for which fetchSchedules never asks the schedule manager for a refresh.
     */
    public static final List<FacilityType> IGNORE_SCHEDULE_REFRESH_TYPES = Lists.newArrayList(FacilityType.ENTERTAINMENT_VENUE,
                                                                                              FacilityType.THEME_PARK, FacilityType.WATER_PARK);

    /**
     * Party size used when no dining search wrapper was supplied. It is kept as a string because
     * the wrapper stores the party size as a string.
     */
    public static final String DEFAULT_PARTY_SIZE_VALUE = "4";

    /**
     * Read from the arguments in onCreate. Almost every method dereferences it, so it must be set
     * before any view or event work.
     */
    private Facility mFacility;

    private View mView;

    private TextView mFacilityTitleText;

    private TextView mFacilityHoursText;

    private TextView mFacilityExtraHoursText;

    private TextView mFacilityLocationText;

    private ImageView mFacilityImage;

    private TextView mFacilityDescriptionText;

    private TextView mFacilityDateText;

    private TextView mWaitTimesText;

    /**
     * Null until a successful wait-time event carries an entry for this facility. updateFields
     * checks its closed and down flags before it shows normal hours.
     */
    private WaitTimeInfo mWaitTimeInfo;

    private View mFacilityDateButton;

    private ImageView mFavoritesIcon;

    private Button mFindTableButton;

    private Button mDiningCallToBookButton;

    private Button mFastPassPlusButton;

    private Button mMenusButton;

    private Button mAddToMyPlanButton;

    private TextView mAlreadyInPlanText;

    /**
     * Currently selected day. onActivityCreated sets it, and the calendar picker and
     * OnDiningDetailRefresh may replace it. Schedules, plan lookups and add-to-plan all use it.
     */
    private Date mFacilityDate;

    /**
     * Business date read synchronously in onActivityCreated. It is the default selected date when
     * the toggles carry none.
     */
    private Date mCurrentBusinessDate;

    private TableRow mAppearanceRow;

    private TextView mAppearanceLabel;

    private TextView mAppearanceText;

    private TableRow mHoursRow;

    private TableRow mExtraMagicHoursRow;

    private TableRow mDetailsRow;

    private TableRow mDiningExperienceRow;

    private TableRow mPricingRow;

    private TextView mPricingText;

    private LinearLayout mWaitandFPSection;

    /**
     * Decides visibilities, location text, schedules and facet values for this facility. It is
     * created in onActivityCreated, so it is unusable before then.
     */
    private UnifiedDetailStrategy detailStrategy;

    private FindTableDialogFragment mSearchDialog;

    /**
     * Dining search state: selected date, time, location and party size, plus up to three start
     * time and offer slots. It is non-null after onActivityCreated and is saved in
     * onSaveInstanceState.
     */
    private DiningDetailsWrapper mDiningDetailWrapper;

    private LinearLayout mDiningAvailStateTimes;

    private FlowLayout mDiningAvailContainer;

    /**
     * Maps each raw start time string to its offer. Because it is a TreeMap, its keys, and so the
     * time labels, come out in string order, for example "09:30:00" before "17:00:00".
     * setStartTimes replaces it wholesale.
     */
    private Map<String, String> mDiningAvailStartTimes;

    private String mDiningAvailLocation;

    private String mDiningAvailPartySize;

    /**
     * Kept in a field because the click handler detaches it from the icon, and
     * onShouldSetHeartIconEvent reattaches it once the favorite request answers.
     */
    private View.OnClickListener mFavoriteListener;

    private WaitTimeManager mWaitTimeManager;

    private FavoriteApiClient mFavoriteApiClient;

    /**
     * Never null after onCreate, which substitutes default toggles when none were passed.
     */
    private DetailActivity.DetailFeatureToggles toggles;

    private UnifiedDetailActions mActionListener;

    /**
     * The null is cast so the call resolves to the toggles overload. A bare null would match both
     * the toggles and the DiningDetailsWrapper overloads and fail to compile.
     */
    public static UnifiedDetailFragment newInstance(Facility facility) {
        return newInstance(facility, (DetailActivity.DetailFeatureToggles) null);
    }

    /**
     * checkNotNull throws a NullPointerException with the given message if facility is null.
     * Toggles are stored only when present, under the literal key "feature_toggles" that onCreate
     * reads back.
     */
    public static UnifiedDetailFragment newInstance(Facility facility, DetailActivity.DetailFeatureToggles toggles) {
        checkNotNull(facility, "Facility is required");

        UnifiedDetailFragment fragment = new UnifiedDetailFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable(FACILITY_ARGUMENT, facility);

        if (toggles != null) {
            arguments.putSerializable("feature_toggles", toggles);
        }

        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Passes null toggles, so onCreate falls back to default toggles.
     */
    public static UnifiedDetailFragment newInstance(Facility facility, DiningDetailsWrapper diningDetailsWrapper) {
        return newInstance(facility, diningDetailsWrapper, null);
    }

    /**
     * Both facility and wrapper are required. With a wrapper present, onActivityCreated takes the
     * date, location and party size from it, and shows its stored start times instead of using
     * defaults.
     */
    public static UnifiedDetailFragment newInstance(Facility facility, DiningDetailsWrapper diningDetailsWrapper,
                                                    DetailActivity.DetailFeatureToggles toggles) {
        checkNotNull(facility, "Facility is required");
        checkNotNull(diningDetailsWrapper, "DiningDetailsWrapper is required");

        UnifiedDetailFragment fragment = new UnifiedDetailFragment();

        Bundle arguments = new Bundle();
        arguments.putSerializable(FACILITY_ARGUMENT, facility);
        arguments.putSerializable(DINING_DETAILS_WRAPPER_ARGUMENT, diningDetailsWrapper);

        if (toggles != null) {
            arguments.putSerializable("feature_toggles", toggles);
        }

        fragment.setArguments(arguments);
        return fragment;
    }

    public static UnifiedDetailFragment newInstance(Context context,
                                                    com.evtetec.wdpro.android.mdx.contentprovider.model.Character character,
                                                    String locationId) {
        return newInstance(context, character, locationId, null);
    }

    /**
     * The character and location are wrapped into a CharacterFacilityWrapper, which is then passed
     * on as the facility. The rest of the fragment treats a character exactly like any other
     * facility.
     */
    public static UnifiedDetailFragment newInstance(Context context,
                                                    com.evtetec.wdpro.android.mdx.contentprovider.model.Character character,
                                                    String locationId,
                                                    DetailActivity.DetailFeatureToggles toggles) {
        checkNotNull(context, "Context is required");
        checkNotNull(character, "Character is required");
        checkNotNull(locationId, "LocationId is required");

        CharacterFacilityWrapper facilityWrapper = CharacterFacilityWrapper.newInstance(context, character, locationId);
        return newInstance(facilityWrapper, toggles);
    }

    @Override
    public String getAnalyticsPageName() {
        // Depends on mFacility, so it is only valid after onCreate.
        return "tools/finder/explore/detailPage/" + mFacility.getId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without a container no view is inflated, and the field binding, listener setup and
        // initial hiding below are skipped.
        if (container == null) {
            return null;
        }

        mView = inflater.inflate(R.layout.unified_details_layout, container, false);
        // bindFields must come first, because bindListeners and initializeHidden dereference the
        // view fields it assigns.
        bindFields();
        bindListeners();

        initializeHidden();

        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with an empty map so code reading the start times never sees null before
        // setStartTimes runs.
        mDiningAvailStartTimes = Maps.newTreeMap();
        mFacility = (Facility) getArguments().getSerializable(FACILITY_ARGUMENT);
        // May be null when the fragment was created without a dining wrapper.
        mDiningDetailWrapper = (DiningDetailsWrapper) getArguments().getSerializable(DINING_DETAILS_WRAPPER_ARGUMENT);
        toggles = (DetailActivity.DetailFeatureToggles) getArguments()
                .getSerializable("feature_toggles");

        // Saved values override the arguments. A saved wrapper is then treated by
        // onActivityCreated as a supplied wrapper, so its date, location and party size win over
        // the saved date.
        if (savedInstanceState != null) {
            mFacilityDate = (Date) savedInstanceState.getSerializable(SELECTED_DATE_SAVE_STATE);
            mDiningDetailWrapper = (DiningDetailsWrapper) savedInstanceState.getSerializable(DINING_DETAILS_WRAPPER_SAVE_STATE);
            mDiningAvailLocation = savedInstanceState.getString(DINING_AVAIL_LOCATION_SAVE_STATE);
            mDiningAvailPartySize = savedInstanceState.getString(DINING_AVAIL_PARTY_SIZE_SAVE_STATE);
        }

        // Guarantees non-null toggles for the strategy and for the date default in
        // onActivityCreated.
        if (toggles == null) {
            toggles = new DetailActivity.DetailFeatureToggles();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Throws ClassCastException if the hosting activity does not implement
        // UnifiedDetailActions.
        mActionListener = (UnifiedDetailActions) baseActivity;
        mWaitTimeManager = apiClientregistry.getWaitTimeManager();
        mFavoriteApiClient = apiClientregistry.getFavoriteApiClient();

        // Fetched synchronously. It is only used as the date fallback a few lines below.
        mCurrentBusinessDate = apiClientregistry.getScheduleManager().getCurrentBusinessDateSync();

        detailStrategy = new UnifiedDetailStrategy(getActivity(), dataRegistry, apiClientregistry, mFacility, toggles);

        // With a wrapper, the previous search is restored and any stored start times are rendered
        // right away. This relies on onCreateView having bound the views first.
        if (mDiningDetailWrapper != null) {
            mFacilityDate = new Date(mDiningDetailWrapper.getSelectedDate());
            mDiningAvailLocation = mDiningDetailWrapper.getSelectedLocation();
            mDiningAvailPartySize = mDiningDetailWrapper.getPartySize();

            setStartTimes();
            showStartTimes();
        } else {
            // Without a wrapper, the date comes from the toggles if set, otherwise from the
            // business date. A new wrapper is seeded with the date as both the selected date and
            // time, plus location and party size. The find-table dialog then opens with these
            // defaults.
            mFacilityDate = toggles.selectedDate != null ? toggles.selectedDate : mCurrentBusinessDate;
            mDiningAvailLocation = detailStrategy.getLocationId(getActivity());
            mDiningAvailPartySize = DEFAULT_PARTY_SIZE_VALUE;
            mDiningDetailWrapper = new DiningDetailsWrapper();
            mDiningDetailWrapper.setSelectedDate(mFacilityDate.getTime());
            mDiningDetailWrapper.setSelectedTime(mFacilityDate.getTime());
            mDiningDetailWrapper.setSelectedLocation(mDiningAvailLocation);
            mDiningDetailWrapper.setPartySize(mDiningAvailPartySize);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the selection and wrapper so onCreate can restore them after the fragment is
        // recreated.
        outState.putSerializable(SELECTED_DATE_SAVE_STATE, mFacilityDate);
        outState.putSerializable(DINING_DETAILS_WRAPPER_SAVE_STATE, mDiningDetailWrapper);
        outState.putString(DINING_AVAIL_LOCATION_SAVE_STATE, mDiningAvailLocation);
        outState.putString(DINING_AVAIL_PARTY_SIZE_SAVE_STATE, mDiningAvailPartySize);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Renders immediately from cached data. The two fetches then answer through
        // onScheduleUpdated and onReceivedWaitTimeResponseEvent, which refresh the view again.
        updateFields();
        fetchSchedules();
        fetchWaitTimes();

    }

    protected void bindFields() {
        mAddToMyPlanButton = (Button) mView.findViewById(R.id.detailview_button_addtoplans);
        mAlreadyInPlanText = (TextView) mView.findViewById(R.id.eventAlreadyInPlan);
        mAppearanceRow = (TableRow) mView.findViewById(R.id.detailview_facet_appearance);
        mAppearanceLabel = (TextView) mView.findViewById(R.id.detail_view_appearance_label);
        mAppearanceText = (TextView) mView.findViewById(R.id.appearance_text);
        mDetailsRow = (TableRow) mView.findViewById(R.id.detailview_facet_details);
        mDiningExperienceRow = (TableRow) mView.findViewById(R.id.detailview_facet_experience);
        mExtraMagicHoursRow = (TableRow) mView.findViewById(R.id.detailview_facet_extra_hours);
        mFacilityDateButton = mView.findViewById(R.id.detailview_date_section);
        mFacilityDateText = (TextView) mView.findViewById(R.id.facility_detail_date);
        mFacilityDescriptionText = (TextView) mView.findViewById(R.id.facility_detail_description);
        mFacilityExtraHoursText = (TextView) mView.findViewById(R.id.facility_detail_extra_hours);
        mFacilityHoursText = (TextView) mView.findViewById(R.id.facility_detail_hours);
        mFacilityImage = (ImageView) mView.findViewById(R.id.facility_detail_image);
        mFacilityLocationText = (TextView) mView.findViewById(R.id.facility_detail_location);
        mFacilityTitleText = (TextView) mView.findViewById(R.id.facility_detail_title);
        mFastPassPlusButton = (Button) mView.findViewById(R.id.detailview_button_fpp);
        mFindTableButton = (Button) mView.findViewById(R.id.detailview_button_findtable);
        mHoursRow = (TableRow) mView.findViewById(R.id.detailview_facet_hours);
        mMenusButton = (Button) mView.findViewById(R.id.detailview_button_menus);
        mDiningCallToBookButton = (Button) mView.findViewById(R.id.detailview_button_call_to_book);
        mWaitandFPSection = (LinearLayout) mView.findViewById(R.id.detailview_waitandfp_section);
        mWaitTimesText = (TextView) mView.findViewById(R.id.detailview_waitandfp_section_wait_value);
        mFavoritesIcon = (ImageView) mView.findViewById(R.id.facility_detail_favorites);
        mDiningAvailStateTimes = (LinearLayout) mView.findViewById(R.id.lytStartingTimes);
        mDiningAvailContainer = (FlowLayout) mView.findViewById(R.id.containerStartingTimes);
        mPricingRow = (TableRow) mView.findViewById(R.id.detailview_facet_pricerange);
        mPricingText = (TextView) mView.findViewById(R.id.detaiview_price_range_text);
        ScrollViewMdx scrollView = (ScrollViewMdx) mView.findViewById(R.id.scroll_view);
        scrollView.setOnScrollViewListener(new ScrollViewMdx.OnScrollViewListener() {
            @Override
            public void onScrollChanged(View v, int l, int t, int oldl, int oldt) {
                // Parallax effect: the image's top moves up by half the scroll offset. A scroll of
                // 200 pixels, for example, sets the top to -100.
                mFacilityImage.setTop(0 - v.getScrollY() / 2);
            }
        });
    }

    /**
     * Hides the sections that start out invisible, and the favorites icon for facility types
     * that cannot be marked as favorites.
     */
    protected void initializeHidden() {

        // The dining experience row is always hidden
        mDiningExperienceRow.setVisibility(View.GONE);

        // Shown once a displayable wait time has been received
        mWaitandFPSection.setVisibility(View.GONE);

        // Compares the raw type strings. Points of interest and characters get an invisible icon
        // that still keeps its layout space.
        if (mFacility.getType().equals(FacilityType.POINT_OF_INTEREST.getType())
                || mFacility.getType().equals(FacilityType.CHARACTERS.getType())) {
            mFavoritesIcon.setVisibility(View.INVISIBLE);
        }
    }

    protected void bindListeners() {

        // Each button below delegates to the host activity through mActionListener, which is
        // assigned in onActivityCreated. Clicks before that would find it null.
        mFacilityDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showScheduleCalendar();
            }
        });

        mMenusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mActionListener.showDiningMenuScreen(mFacility.getId());
            }
        });

        mDiningCallToBookButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mActionListener.callToBook();
            }
        });

        mFastPassPlusButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mActionListener.showFPLanding();
            }
        });

        mAddToMyPlanButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the selected date as epoch milliseconds.
                mActionListener.addEventToMyPlans(mFacility.getId(), mFacilityDate.getTime());
            }
        });

        mFindTableButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog receives this fragment as its refresh listener and the current
                // wrapper, so earlier search choices prefill it. The dialog reports back through
                // OnDiningDetailRefresh.
                mSearchDialog = FindTableDialogFragment.newInstance(UnifiedDetailFragment.this, mDiningDetailWrapper,
                                                                    mFacility.getName(), mFacility.getId());
                mSearchDialog.show(getFragmentManager(), FIND_TABLE_DIALOG_FRAGMENT);
            }
        });

        mFavoriteListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (session.isUserLoggedIn()) {
                    mFavoritesIcon.setOnClickListener(null); //To avoid multiple calls

                    // Posts the facility's current favorite state. onOnFavoriteClickedEvent
                    // receives it and removes the favorite when true, or adds it when false.
                    bus.post(new DetailActivity.OnFavoriteClickedEvent(mFavoriteApiClient.isFavorite(session.getSwid(), mFacility.getId())));
                } else {

                    // When signed out, the facility id is stored under this preference key before
                    // the sign-in screen opens.
                    SharedPreferenceUtility.putString(application,
                                                      "com.evtetec.wdpro.android.mdx.fragment.explore.thingstodo.login",
                                                      mFacility.getId());
                    ((BaseActivity) getActivity()).launchSigninActivity();
                }

            }
        };

        mFavoritesIcon.setOnClickListener(mFavoriteListener);
    }

    /**
     * True only when an itinerary calendar exists and returns a non-empty list of items for this
     * facility on the selected date.
     */
    protected boolean alreadyInPlan() {
        return (session.getItineraryCalendar() != null &&
                session.getItineraryCalendar().getFacilityItineraryItemsForDate(mFacility.getId(), mFacilityDate) != null &&
                !session.getItineraryCalendar().getFacilityItineraryItemsForDate(mFacility.getId(), mFacilityDate).isEmpty());
    }

    protected void updateFields() {
        // The details row is hidden on every render.
        mDetailsRow.setVisibility(View.GONE);
        mFacilityDateButton.setVisibility(detailStrategy.getDateButtonVisibility());
        // The pattern gives the full month name, an unpadded day and a four-digit year.
        mFacilityDateText.setText(TimeUtility.formatDate(mFacilityDate, "MMMM d, yyyy"));

        if (!TextUtils.isEmpty(mFacility.getDescription())) {
            // The description is parsed as HTML, so tags in it are rendered as formatting and not
            // shown as text.
            mFacilityDescriptionText.setText(Html.fromHtml(mFacility.getDescription()));
        } else {
            mFacilityDescriptionText.setText(R.string.common_empty);
        }
        mFacilityLocationText.setText(detailStrategy.getLocationName(getActivity()));
        mFacilityTitleText.setText(mFacility.getName());

        mFastPassPlusButton.setVisibility(detailStrategy.displayFastPassPlus());
        mFindTableButton.setVisibility(detailStrategy.displayTable());
        mMenusButton.setVisibility(detailStrategy.displayMenu());

        if (!TextUtils.isEmpty(mFacility.getDetailImageUrl())) {
            // Picasso shows the placeholder while the image loads. Without a URL, the placeholder
            // is set directly.
            Picasso.with(getActivity()).load(mFacility.getDetailImageUrl()).placeholder(R.drawable.detail_view_placeholder)
                    .into(mFacilityImage);
        } else {
            mFacilityImage.setImageResource(R.drawable.detail_view_placeholder);
        }

        // Refurbishment is checked first. A DASH result means no refurbishment, so normal hours
        // are worked out. Any other value replaces the hours text with the refurbishment message
        // and hides the extra-hours and appearance rows.
        String refurbishmentHours = detailStrategy.getSchedule(getActivity(), mFacilityDate, Schedule.ScheduleType.REFURBISHMENT);
        if (DASH.equals(refurbishmentHours)) {
            String hours = detailStrategy.getSchedule(getActivity(), mFacilityDate, Schedule.ScheduleType.OPERATING);
            String extraHours = detailStrategy.getSchedule(getActivity(), mFacilityDate, Schedule.ScheduleType.EXTRA_MAGIC_HOURS);
            String appearanceTime = detailStrategy.getAppearanceTime(getActivity(), mFacilityDate);

            // A closed or down wait-time status takes precedence over the operating schedule. In
            // these two branches, the extra-hours and appearance rows keep whatever visibility
            // they already had.
            if (mWaitTimeInfo != null && mWaitTimeInfo.isClosed()) {
                mHoursRow.setVisibility(View.VISIBLE);
                mFacilityHoursText.setText(R.string.wait_time_closed);
            } else if (mWaitTimeInfo != null && mWaitTimeInfo.isDown()) {
                mHoursRow.setVisibility(View.VISIBLE);
                mFacilityHoursText.setText(R.string.things_to_do_temprarily_closed);
            } else {
                // Each row is hidden when its lookup returned DASH, and otherwise shown with that
                // text.
                if (DASH.equals(hours)) {
                    mHoursRow.setVisibility(View.GONE);
                } else {
                    mHoursRow.setVisibility(View.VISIBLE);
                    mFacilityHoursText.setText(hours);
                }

                if (DASH.equals(extraHours)) {
                    mExtraMagicHoursRow.setVisibility(View.GONE);
                } else {
                    mExtraMagicHoursRow.setVisibility(View.VISIBLE);
                    mFacilityExtraHoursText.setText(extraHours);
                }

                if (DASH.equals(appearanceTime)) {
                    mAppearanceRow.setVisibility(View.GONE);
                } else {
                    mAppearanceRow.setVisibility(View.VISIBLE);
                    mAppearanceLabel.setText(detailStrategy.getAppearanceLabel(getActivity()));
                    mAppearanceText.setText(appearanceTime);
                }
            }
        } else {
            // Closed for refurbishment
            mHoursRow.setVisibility(View.VISIBLE);
            mAppearanceRow.setVisibility(View.GONE);
            mExtraMagicHoursRow.setVisibility(View.GONE);
            mFacilityHoursText.setText(R.string.things_to_do_closed_for_refurbishment);
        }

        // Inspect user's saved itineraries and determine whether this thing to do should be added
        if (alreadyInPlan()) {
            // Being in the plan swaps the add button for the already-in-plan label. Otherwise the
            // strategy decides whether the add button appears.
            mAlreadyInPlanText.setVisibility(View.VISIBLE);
            mAddToMyPlanButton.setVisibility(View.GONE);
        } else {
            mAlreadyInPlanText.setVisibility(View.GONE);
            mAddToMyPlanButton.setVisibility(detailStrategy.getMyPlanVisibility());
        }

        // Pricing shows only if the strategy enables it and the facility has a price range.
        if (detailStrategy.isPricingEnabled() && mFacility.getPriceRange() != null) {
            mPricingRow.setVisibility(View.VISIBLE);
            // Splits on a hyphen together with the spaces around it, then joins the pieces with
            // newlines. "10 - 20", for example, becomes "10" and "20" on separate lines.
            String[] parts = mFacility.getPriceRange().split("\\s*-\\s*");
            mPricingText.setText(Joiner.on("\n").join(parts));
        } else {
            mPricingRow.setVisibility(View.GONE);
        }

        // Fills one section per facet type that has both a name and a non-zero section id. Other
        // facet types are skipped.
        for (UnifiedDetailStrategy.FacetType ft : UnifiedDetailStrategy.FacetType.values()) {
            if (ft.getFacetTypeName() != null && ft.getSectionId() != 0) {
                addFacetValuesToSection(ft.getSectionId(), detailStrategy.getFacetValuesForType(ft));
            }
        }

        // favorites section should appear grey no matter what if not logged in
        mFavoritesIcon.setImageDrawable(setFavoritesState());

        mView.invalidate();
    }

    /*
     * If we have a user that is logged in and has this favorite set, the favorites icon is blue, otherwise grey
     */
    private Drawable setFavoritesState() {
        // Blue only when the user is signed in with a non-empty swid, the facility is set, and the
        // favorite client reports it as a favorite. Every other case gets grey.
        Drawable favoritesStateDrawable = session.isUserLoggedIn() && !TextUtils.isEmpty(session.getSwid())
                                          && mFacility != null && mFavoriteApiClient.isFavorite(session.getSwid(), mFacility.getId())
                                          ? getResources().getDrawable(R.drawable.icon_favorites_blue)
                                          : getResources().getDrawable(R.drawable.icon_favorites_grey);

        return favoritesStateDrawable;
    }

    /**
     * The picker offers today through 180 days ahead, measured from the device clock, with the
     * current selection preselected.
     */
    protected void showScheduleCalendar() {
        Calendar oneEightyDaysOut = Calendar.getInstance();

        oneEightyDaysOut.add(Calendar.DAY_OF_YEAR, 180);

        Date today = new Date();
        final CalendarDialogFragment newFragment =
                CalendarDialogFragment.newInstance(today, oneEightyDaysOut.getTime(), mFacilityDate);

        newFragment.setOnDateSelectedListener(new CalendarViewPager.OnDateSelectedListener() {

            @Override
            public void onDateSelected(Date date) {
                newFragment.dismiss();
                // Stores the new date both in the field and in the wrapper, so the find-table
                // dialog opens on it.
                mFacilityDate = date;
                mDiningDetailWrapper.setSelectedDate(date.getTime());

                Date now = new Date();
                // The dialog's default dining time is the current time when the picked day is
                // today, and otherwise the picked date's own time.
                if (TimeUtility.isSameDay(date, now)) {
                    // Current time for default dining time selection in dialog
                    mDiningDetailWrapper.setSelectedTime(now.getTime());
                } else {
                    // Selected date for default dining time selection in dialog
                    mDiningDetailWrapper.setSelectedTime(date.getTime());
                }

                // Hides the start times shown for the previous date and restores the button label
                // that showStartTimes changed.
                mDiningAvailStateTimes.setVisibility(View.GONE);
                mFindTableButton.setText(R.string.dining_detail_find_a_table);

                // Requests schedules for the new date, then redraws at once. onScheduleUpdated
                // redraws again when the new schedules arrive.
                fetchSchedules();
                updateFields();
            }
        });
        newFragment.show(getFragmentManager(), "dialog");
    }

    /**
     * Fills the facet section with one row per value, and hides the section
     * when there are no values.
     */
    protected void addFacetValuesToSection(int sectionId, List<String> values) {
        // The section id names the inner container. Its parent is the view that gets hidden or
        // shown, and the container is emptied first so repeated renders do not stack rows.
        ViewGroup container = (ViewGroup) mView.findViewById(sectionId);
        View parent = (View) container.getParent();
        container.removeAllViews();

        if (values == null || values.isEmpty()) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (String value : values) {
                // Each value gets its own inflated row view, added in list order.
                TextView textView = (TextView) inflater.inflate(R.layout.table_data_list_item, null);
                textView.setText(value);
                container.addView(textView);
            }
        }
    }

    protected void fetchWaitTimes() {
        if (detailStrategy.isWaitTimesEnabled()) {
            // Wait times are requested for the facility's level-3 ancestor. The response is then
            // narrowed to this facility by id in onReceivedWaitTimeResponseEvent. Nothing is
            // requested when the ancestor or its id is missing.
            Facility.Ancestor ancestor = mFacility.getLevel3AncestorFacility();

            if (ancestor != null && ancestor.getId() != null) {
                mWaitTimeManager.getWaitTimeUpdate(false, ancestor.getId());
            }
        }
    }

    /**
     * Fetches all the schedules by park
     */
    protected void fetchSchedules() {
        if (detailStrategy.isSchedulesEnabled()) {
            Facility.Ancestor ancestor = mFacility.getLevel3AncestorFacility();

            // Refreshes schedules for the ancestor on the selected date. The request is skipped
            // when the ancestor or its id is missing, or when the facility type is in
            // IGNORE_SCHEDULE_REFRESH_TYPES.
            if (ancestor != null && ancestor.getId() != null && !IGNORE_SCHEDULE_REFRESH_TYPES.contains(mFacility.getFacilityType())) {
                application.getApiClientRegistry().getScheduleUpdateManager()
                        .refreshFacilitiesSchedules(ancestor.getId(), mFacilityDate);
            }
        }
    }

    @Subscribe
    public void onReceivedWaitTimeResponseEvent(WaitTimeEvents.WaitTimeResponseEvent event) {
        // Failed responses leave the previous info and section untouched. A successful response
        // without an entry for this facility sets the info to null and hides the section.
        if (event.isSuccess()) {
            mWaitTimeInfo = event.getPayload().get(mFacility.getId());

            if (null != mWaitTimeInfo && mWaitTimeInfo.isDisplayable()) {
                mWaitandFPSection.setVisibility(View.VISIBLE);
                // Displays the wait value followed by a space and the localized minutes label.
                mWaitTimesText.setText(mWaitTimeInfo.getDisplayableWaitTime() + " " + getResources().getString(R.string.common_min));
            } else {
                mWaitandFPSection.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This callback is invoked after we update schedules
     */
    @Subscribe
    public void onScheduleUpdated(ScheduleUpdatedEvent event) {
        // Re-renders on success only. Failed updates keep the current display.
        if (event.isSuccess()) {
            updateFields();
        }
    }

    @Subscribe
    public void onOnFavoriteClickedEvent(DetailActivity.OnFavoriteClickedEvent event) {
        // The toggle state is the favorite state at the time of the click, so true means remove
        // and false means add. Nothing is sent without a swid or facility.
        boolean isFavorite = event.getToggleState();
        String swid = session.getSwid();

        if (!TextUtils.isEmpty(swid) && mFacility != null) {
            if (isFavorite) {
                mFavoriteApiClient.removeAsFavorite(swid, mFacility.getId());
            } else {
                mFavoriteApiClient.markAsFavorite(swid, mFacility.getId());
            }
        }
    }

    @Subscribe
    public void onShouldSetHeartIconEvent(FavoriteApiClient.FavoriteAddedEvent event) {
        // The click listener is reattached on both success and failure, re-enabling the icon that
        // the click handler disabled.
        mFavoritesIcon.setOnClickListener(mFavoriteListener);
        if (event.isSuccess()) {
            // The payload decides the icon: true shows blue and false shows grey. Failures show a
            // toast instead.
            if (event.getPayload()) {
                mFavoritesIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_favorites_blue));
            } else {
                mFavoritesIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_favorites_grey));
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.profile_wish_list_error_favorite), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void OnDiningDetailRefresh(DiningDetailsWrapper diningDetails, DiningAvailabilities diningAvailabilities) {

        // A null wrapper keeps the current date. The date text here uses the US-locale display
        // formatter, not the pattern used in updateFields.
        if (diningDetails != null) {
            mFacilityDate = new Date(diningDetails.getSelectedDate());
            mFacilityDateText.setText(TimeUtility.getDisplayDateFormatterUSLocale().format(mFacilityDate));
        }

        // diningAvailabilities is dereferenced without a check, so the dialog must always pass it.
        // The wrapper is updated before the start-time map is rebuilt from it and rendered.
        updateAvailabilitiesWrapper(diningDetails, diningAvailabilities.getByFacility(mFacility.getId()));
        setStartTimes();
        showStartTimes();

        // An empty map after the rebuild means the search found nothing, and a no-results dialog
        // is shown.
        if (mDiningAvailStartTimes.isEmpty()) {
            showConfirmDialog(getString(R.string.dining_find_availability), getString(R.string.common_noresults));
        }
    }

    private void updateAvailabilitiesWrapper(DiningDetailsWrapper diningDetailsWrapper,
                                             DiningAvailabilities.DiningAvailability diningAvailabilities) {

        List<DiningAvailabilities.BookingAvailability> optionStartTimes = diningAvailabilities.getAvailabilities();

        // When the search returned no availabilities, only the wrapper's earlier start times are
        // cleared. At most the first three availabilities are stored, because
        // the wrapper has only three start time and offer slots.
        if (optionStartTimes.size() > 0) {
            // A wrapper returned by the search replaces the current one, along with its location
            // and party size. Without one, a new wrapper is built from the current location and
            // party size.
            if (diningDetailsWrapper != null) {
                mDiningDetailWrapper = diningDetailsWrapper; // iterative persisting of previous search selections
                mDiningAvailLocation = diningDetailsWrapper.getSelectedLocation();
                mDiningAvailPartySize = diningDetailsWrapper.getPartySize();
            } else {
                mDiningDetailWrapper = new DiningDetailsWrapper(); // still need to populate before startTime checks
                mDiningDetailWrapper.setSelectedLocation(mDiningAvailLocation);
                mDiningDetailWrapper.setPartySize(mDiningAvailPartySize);
            }

            // Stamps the facility id and the strategy's location id onto the wrapper, whichever
            // branch supplied it.
            mDiningDetailWrapper.setFacilityId(mFacility.getId());
            mDiningDetailWrapper.setLocation(detailStrategy.getLocationId(getActivity()));

            if (optionStartTimes.size() > 0) {
                mDiningDetailWrapper.setStartTime1(optionStartTimes.get(0).getStartTime());
                mDiningDetailWrapper.setOffer1(optionStartTimes.get(0).getOffer());
            }

            // Slots beyond the result count are cleared, so results from an earlier search do not
            // linger. Two results, for example, fill slots one and two and null out slot three.
            if (optionStartTimes.size() > 1) {
                mDiningDetailWrapper.setStartTime2(optionStartTimes.get(1).getStartTime());
                mDiningDetailWrapper.setOffer2(optionStartTimes.get(1).getOffer());
            } else {
                mDiningDetailWrapper.setStartTime2(null);
                mDiningDetailWrapper.setOffer2(null);
            }

            if (optionStartTimes.size() > 2) {
                mDiningDetailWrapper.setStartTime3(optionStartTimes.get(2).getStartTime());
                mDiningDetailWrapper.setOffer3(optionStartTimes.get(2).getOffer());
            } else {
                mDiningDetailWrapper.setStartTime3(null);
                mDiningDetailWrapper.setOffer3(null);
            }

            // Copies the prepaid flag, which showStartTimes checks before it renders any time
            // labels.
            mDiningDetailWrapper.setPrepaid(diningAvailabilities.isPrepaid());
        } else {
            mDiningDetailWrapper.setStartTime1(null);
            mDiningDetailWrapper.setStartTime2(null);
            mDiningDetailWrapper.setStartTime3(null);
        }
    }

    /**
     * Skips null slots. Equal start times collapse into one entry, and the later slot's offer
     * wins. If slot one and slot three both hold "18:00:00", for example, one entry remains with
     * offer three.
     */
    private void setStartTimes() {
        mDiningAvailStartTimes = Maps.newTreeMap();

        String startTime1 = mDiningDetailWrapper.getStartTime1();
        String startTime2 = mDiningDetailWrapper.getStartTime2();
        String startTime3 = mDiningDetailWrapper.getStartTime3();

        if (startTime1 != null) {
            mDiningAvailStartTimes.put(startTime1, mDiningDetailWrapper.getOffer1());
        }
        if (startTime2 != null) {
            mDiningAvailStartTimes.put(startTime2, mDiningDetailWrapper.getOffer2());
        }
        if (startTime3 != null) {
            mDiningAvailStartTimes.put(startTime3, mDiningDetailWrapper.getOffer3());
        }
    }

    private void showStartTimes() {

        // Prepaid dining shows only the call-to-book button. The time labels are neither rebuilt
        // nor hidden in this branch.
        if (mDiningDetailWrapper.isPrepaid()) {
            mDiningCallToBookButton.setVisibility(View.VISIBLE);
        } else if (!mDiningAvailStartTimes.isEmpty()) {
            mDiningCallToBookButton.setVisibility(View.GONE);

            // Relabels the find button, shows the time row and clears old labels before adding one
            // label per start time.
            mFindTableButton.setText(R.string.dining_detail_find_time);
            mDiningAvailStateTimes.setVisibility(View.VISIBLE);
            mDiningAvailContainer.removeAllViews();

            for (String currentStartTime : mDiningAvailStartTimes.keySet()) {

                // Empty keys get no label.
                if (!TextUtils.isEmpty(currentStartTime)) {

                    TextView roundedTv =
                            (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.lbl_rounded_corner_blue, null);

                    // Converts the raw time to 12-hour form. "17:30:00", for example, becomes
                    // "5:30 PM".
                    String formatedTime = TimeUtility.formatDate(currentStartTime, "HH:mm:ss", "h:mm a");

                    // The tag keeps the raw key, because the displayed text is reformatted and
                    // cannot be used to look up the offer.
                    roundedTv.setTag(currentStartTime);
                    roundedTv.setText(formatedTime);
                    roundedTv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            // Ordering requires a signed-in adult user. A non-adult user gets an
                            // error dialog, and a signed-out user is sent to sign-in.
                            if (session.isUserLoggedIn()) {
                                if (session.isAdult()) {
                                    // The time passed to the order is the displayed 12-hour text,
                                    // while the offer is looked up by the raw key in the tag.
                                    String selectedTime = ((TextView) view).getText().toString();
                                    String selectedOffer = mDiningAvailStartTimes.get(view.getTag().toString());
                                    createDiningOrder(selectedOffer, selectedTime, session.getSwid());
                                } else {
                                    showConfirmDialog(R.string.dining_error_not_adult_title, R.string.dining_error_not_adult_message);
                                }
                            } else {
                                baseActivity.launchSigninActivity();
                            }
                        }
                    });

                    mDiningAvailContainer.addView(roundedTv);
                }
            }
        } else {
            mDiningCallToBookButton.setVisibility(View.GONE);
            mDiningAvailStateTimes.setVisibility(View.GONE);
        }
    }

    private void createDiningOrder(String offer, String time, String swid) {
        // The progress dialog stays up until onResponseCreateDiningOrder hides it.
        showProgressDialog();

        // Uses the part of the ancestor destination id before the first semicolon. A value of
        // "a;b", for example, gives "a", and a value without a semicolon is used whole.
        String destinationId = mFacility.getAncestorDestinationId().split(";")[0];
        apiClientregistry.getDiningApiClient().createDiningOrder(offer, destinationId, time, swid, null);
    }

    @Subscribe
    public void onResponseCreateDiningOrder(DiningApiClient.CreateDiningOrderEvent event) {
        // The progress dialog is hidden for both outcomes.
        hideProgressDialog();
        if (event.isSuccess()) {
            // The facility id is stamped again before the wrapper goes with the order event to the
            // host's reservation screen.
            mDiningDetailWrapper.setFacilityId(mFacility.getId());
            mActionListener.showDiningReservationScreen(event, mDiningDetailWrapper);
        } else {
            showConfirmDialog(R.string.title_book_dining, R.string.create_dining_order_error);
        }
    }

    /**
     * Callbacks the hosting activity must implement. onActivityCreated casts the activity to this
     * interface, and the button listeners and order response call through it.
     */
    public interface UnifiedDetailActions {
        void addEventToMyPlans(String facilityId, long selectedDate);

        void showDiningMenuScreen(String id);

        void showDiningReservationScreen(DiningApiClient.CreateDiningOrderEvent wrapper, DiningDetailsWrapper diningDetailsWrapper);

        void callToBook();

        void showFPLanding();
    }

}
