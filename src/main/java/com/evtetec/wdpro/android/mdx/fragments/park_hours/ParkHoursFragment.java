/*
 * Shows park opening hours for one date in a RecyclerView whose first row is a calendar header,
 * with the date kept in the park's time zone. When the header reports a new date, the fragment
 * waits, clears the list, shows the loader and asks mdxParkHoursManager to fetch. The result
 * arrives later through the Otto subscriber onFindParkHoursEvent, which fills the adapter with
 * park hours, closed-facility sections and a disclaimer. selectedDate and strSelectedDate are
 * shared by the date callback, the fetch and the selected-date row. The host activity must
 * implement ParkHoursActions, or onActivityCreated throws.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.application.di.FinderComponent;
import com.evtetec.wdpro.android.mdx.business.parkhours.MdxParkHoursManager;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.model.ClosedFacilityItem;
import com.evtetec.wdpro.facilityui.model.ParkHourItem;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.manager.ParkHoursManager;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.evtetec.wdpro.support.widget.CircleImageView;
import com.evtetec.wdpro.support.widget.LineDividerItemDecoration;
import com.evtetec.wdpro.support.widget.Loader;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Each calendar header built by HeaderViewHolder registers this fragment as its filtersListener,
 * so date picks come back through onDateChanged.
 */
public final class ParkHoursFragment extends BaseViewPagerParkHoursFragment implements
        ParkHoursHeader.ParkHoursFiltersListener {

    private static final String ANALYTICS_PAGE_NAME = "content/parkhours";
    /**
     * Delay in milliseconds that onDateChanged waits before clearing the list and starting a
     * fetch, so the loader appears only after this pause.
     */
    private static final int MAGIC_CALENDAR_STATE_TRANSITION_TIME = 400;

    /**
     * The boolean argument stored under this key drives three things: onCreate parses
     * KEY_SELECTED_DATE only when it is true, onCreateView adds top padding and presets the header
     * date, and the analytics page name becomes "NoneSpecified" only when it is present and false.
     */
    public static final String KEY_FROM_FP_FLOW = "listDisabled";
    /**
     * Expected in yyyy-MM-dd form, because scheduleFormatter parses it; if parsing fails the
     * current date stays selected and the error is logged.
     */
    public static final String KEY_SELECTED_DATE = "selectedDate";

    private ParkHoursActions actionListener;
    private FacilityUIManager facilityUIManager;

    private MdxParkHoursManager mdxParkHoursManager;
    private ParkHoursAdapter parkHoursAdapter;
    private Loader parkHoursLoader;

    /**
     * Uses the resource date pattern in the park time zone. Its output is both the label and the
     * key that onDateChanged compares, so two dates that format the same count as one selection.
     */
    private SimpleDateFormat formatter;
    /**
     * Parses only the KEY_SELECTED_DATE argument; a parsed date is midnight in the park time zone,
     * not on the device.
     */
    private SimpleDateFormat scheduleFormatter;
    private String strSelectedDate; // used for the date label in the list view
    private Date selectedDate; // used for the calendar
    private FacilityConfig facilityConfig;

    /**
     * Cleared at the end of onCreateView, so onDateChanged reuses selectedDate only for calls that
     * arrive before the view is built.
     */
    private boolean calledFromFPFlow;

    /**
     * Supplies the park time zone, the formatter factory, formatDate and daysBetween used for
     * analytics.
     */
    private Time time;

    public interface ParkHoursActions {
        void onParkAdmissionClick();
    }

    /**
     * Sets no arguments, so onCreate leaves the date at the current moment and the fast-pass flag
     * false.
     */
    public static ParkHoursFragment newInstance() {
        return new ParkHoursFragment();
    }

    /**
     * Always sets the fast-pass flag to true, so the given date is honoured and the layout gets
     * the extra top padding.
     */
    public static ParkHoursFragment newInstance(String selectedDate) {
        ParkHoursFragment returnFragment = new ParkHoursFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SELECTED_DATE, selectedDate);
        args.putBoolean(KEY_FROM_FP_FLOW, true);
        returnFragment.setArguments(args);
        return returnFragment;
    }

    @Override
    public String getViewPagerAnalyticsPageName() {
        // Returns the special name only when the flag is present and explicitly false; missing
        // arguments or a true flag give the normal page name.
        if(getArguments() != null && getArguments().containsKey(KEY_FROM_FP_FLOW) && !getArguments().getBoolean(KEY_FROM_FP_FLOW)) {
            return "NoneSpecified";
        }
        return ANALYTICS_PAGE_NAME;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Resolves every manager from the application components here, because later callbacks and
        // view holders use these fields without null checks.
        FinderComponent finderComponent = application.getFinderComponent();
        facilityUIManager = finderComponent.getFacilityUIManager();
        facilityConfig = finderComponent.getFacilityConfig();
        mdxParkHoursManager = application.getApiClientComponent().getMdxParkHoursManager();

        time = application.mdxComponent.getTime();

        // Make sure almost everything is done within this Fragment always with this time zone. Initialize it once.
        formatter = new SimpleDateFormat(getResources().getString(R.string.today_tab_date_format));
        // The Calendar is built only to read its time zone, which makes the formatter render
        // labels in park time rather than device time.
        Calendar disneyTimeZoneCalendar = Calendar.getInstance(time.timezone);
        formatter.setTimeZone(disneyTimeZoneCalendar.getTimeZone());

        // Initialize it once.
        scheduleFormatter = time.createFormatter("yyyy-MM-dd");
        // The same variable is rebuilt for the second formatter; both formatters end up with the
        // same time zone.
        disneyTimeZoneCalendar = Calendar.getInstance(time.timezone);
        scheduleFormatter.setTimeZone(disneyTimeZoneCalendar.getTimeZone());

        // The default selection is the current instant; strSelectedDate is derived from it so the
        // label and the date always match.
        selectedDate = Calendar.getInstance(time.timezone).getTime();
        strSelectedDate = formatter.format(selectedDate);
        if(getArguments() != null) {
            if(getArguments().containsKey(KEY_FROM_FP_FLOW)) {
                calledFromFPFlow = getArguments().getBoolean(KEY_FROM_FP_FLOW);
            }
            // The date argument counts only in the fast-pass flow; otherwise it is ignored even if
            // present.
            if(calledFromFPFlow && getArguments().containsKey(KEY_SELECTED_DATE)) {
                try {
                    // On success both fields are replaced together; on ParseException both keep
                    // the values from the default above.
                    selectedDate = scheduleFormatter.parse(getArguments().getString(KEY_SELECTED_DATE));
                    strSelectedDate = formatter.format(selectedDate);
                } catch (ParseException e) {
                    DLog.e(e, "Error trying to parse date: %s", getArguments().getString(KEY_SELECTED_DATE));
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_mdx_park_hours, container, false);
        parkHoursLoader = (Loader) view.findViewById(R.id.fetching_park_hours_spinner);
        // A new adapter is made for each view creation, so the list always starts with only the
        // calendar header row.
        parkHoursAdapter = new ParkHoursAdapter();
        RecyclerView hoursViewRecycler = (RecyclerView) view.findViewById(R.id.park_hours_recycler);
        hoursViewRecycler.setHasFixedSize(true);
        final int dividerPadding = getResources().getInteger(R.integer.park_hours_divider_padding);
        // The same resource padding is passed for both ends of each divider line.
        hoursViewRecycler.addItemDecoration(new LineDividerItemDecoration(getActivity(), dividerPadding, dividerPadding));
        hoursViewRecycler.setAdapter(parkHoursAdapter);
        hoursViewRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Fast-pass screens add the fraction dimension and the theme action bar height to the
        // existing top padding. For example, 0 + 16 + 56 gives 72 px. Left, right and bottom
        // padding are set to 0.
        if (calledFromFPFlow) {
            int paddingTop = view.getPaddingTop() + (int) getResources().getDimension(R.fraction.park_hours_fast_pass_extra_top_padding);
            TypedValue actionBarHeight = new TypedValue();
            getActivity().getTheme().resolveAttribute(android.R.attr.actionBarSize, actionBarHeight, true);
            paddingTop += TypedValue.complexToDimensionPixelSize(actionBarHeight.data, getResources().getDisplayMetrics());
            view.setPadding(0, paddingTop, 0, 0);
            // Must run before the header holder is created, because onCreateViewHolder chooses the
            // date-taking HeaderViewHolder constructor only when the adapter date is non-null.
            parkHoursAdapter.setDate(selectedDate);
            calledFromFPFlow = false;
        }

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The listener is used only by EarlyAdmissionViewHolder clicks. A host without the
        // interface fails here, early, with a ClassCastException that names the missing interface.
        if (getActivity() instanceof ParkHoursActions) {
            actionListener = (ParkHoursActions) getActivity();
        } else {
            throw new ClassCastException(getActivity().getLocalClassName() + " must implement " +
                    ParkHoursActions.class.getName());
        }

    }

    /**
     * In the fast-pass branch the incoming date is ignored and the preset selectedDate is fetched.
     * Otherwise the new date becomes the selection unless it repeats the current one.
     */
    @Override
    public void onDateChanged(final Date date) {
        final Date finalDate;
        if (calledFromFPFlow) {
            finalDate = selectedDate;
        } else {
            // A pick with the same label is skipped only while no load is showing. Picking the
            // same day during a pending load fetches again.
            if (formatter.format(date).equals(strSelectedDate) && parkHoursLoader.getVisibility() != View.VISIBLE) {
                return;
            }
            strSelectedDate = formatter.format(date);
            selectedDate = date;
            finalDate = date;
        }

        // Delay the request until the calendar state transition is over.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Clearing before showing the loader removes old rows at once. Each posted
                // runnable keeps its own finalDate, so quick successive picks each start a fetch.
                parkHoursAdapter.clearList();
                parkHoursLoader.setVisibility(View.VISIBLE);
                mdxParkHoursManager.fetchParkHoursInformation(finalDate);
            }
        }, MAGIC_CALENDAR_STATE_TRANSITION_TIME);

        // Analytics fire only while this page is visible to the user. cal.window is the
        // daysBetween count from now to the chosen date, sent as text.
        if (getUserVisibleHint()) {
            analyticsHelper.trackAction("Calendar",
                    Maps.immutableEntry("cal.date", time.formatDate(finalDate, "yyyy/MM/dd"))
                    , Maps.immutableEntry("cal.window"
                            , String.format("%s", time.daysBetween(new Date(), finalDate))));
        }
    }

    /**
     * Results come in through the Otto bus. The list is rebuilt in a fixed order: park hours,
     * refurbishment sections, private-event sections, then finalizeSetup.
     */
    @Subscribe
    public void onFindParkHoursEvent(ParkHoursManager.ParkHoursEvent event) {
        parkHoursAdapter.clearList();
        // On failure nothing is added, so only the calendar header remains; the loader is hidden
        // either way.
        if (event.isSuccess()) {
            parkHoursAdapter.setParkHoursList(event.parkHours); // Without refurbs
            parkHoursAdapter.addClosedFacilitySection(event.refurbs, R.string.closed_for_refurbishment);
            parkHoursAdapter.addClosedFacilitySection(event.privateEvents, R.string.closed_for_private_event);
            parkHoursAdapter.finalizeSetup();
        }
        parkHoursLoader.setVisibility(View.GONE);
        parkHoursLoader.clearAnimation();
    }

    /**
     * items is what the RecyclerView shows: a permanent ListHeader at position 0 followed by the
     * contents of parkHoursList. parkHoursList is the staging list that finalizeSetup publishes
     * and clearList withdraws.
     */
    private final class ParkHoursAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<RecyclerViewType> parkHoursList;
        List<RecyclerViewType> items;
        private ParkHoursHeader header;
        Date date;
        /**
         * Highest position that has already faded in; only rows beyond it animate.
         */
        int lastPosition;

        public ParkHoursAdapter() {
            parkHoursList = new ArrayList<>();
            items = new ArrayList<>();
            items.add(new ListHeader());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case ListHeader.TYPE:
                    // The header field always refers to the header inflated or bound most
                    // recently.
                    header = (ParkHoursHeader) inflater.inflate(R.layout.park_hours_calendar_header, parent, false);
                    // A preset date, which only the fast-pass flow sets, puts the calendar on that
                    // date; otherwise the header gets the Time object instead.
                    if (date != null) {
                        holder = new HeaderViewHolder(header, date);
                    } else {
                        holder = new HeaderViewHolder(header);
                    }
                    break;
                // These literal types must equal the getViewType values of ParkHourItem and
                // ClosedFacilityItem. All view types must stay distinct, because the type alone
                // picks the holder.
                case 15502: // ParkHourItem
                    holder = new ParkHoursViewHolder(inflater.inflate(R.layout.item_park_hours, parent, false));
                    break;
                case EarlyAdmissionItem.TYPE:
                    holder = new EarlyAdmissionViewHolder(inflater.inflate(R.layout.item_park_admission, parent, false));
                    break;
                case 15504: // ClosedFacilityItem
                    holder = new ClosedFacilityItemViewHolder(inflater.inflate(R.layout.item_park_closed, parent, false));
                    break;
                case SelectedDateItem.TYPE:
                    holder = new SelectedDateViewHolder(inflater.inflate(R.layout.item_park_hours_selected_date, parent, false));
                    break;
                case MessageItem.TYPE:
                    holder = new MessageViewHolder(inflater.inflate(R.layout.item_park_hours_messages, parent, false));
                    break;
                case EventHeader.TYPE:
                    holder = new EventHeaderViewHolder(inflater.inflate(R.layout.item_park_hours_event_header, parent, false));
                    break;
                case DisclaimerItem.TYPE:
                    holder = new DisclaimerViewHolder(inflater.inflate(R.layout.item_park_hours_disclaimer, parent, false));
                    break;
                default:
                    // Reached for a view type that has no holder here, such as a RecyclerViewType
                    // added without a matching case.
                    throw new IllegalStateException("Unknown type on park hours!");
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            RecyclerViewType item = items.get(position);
            switch (item.getViewType()) {
                case ListHeader.TYPE:
                    // Re-reads the header from the bound holder, so the field follows holder
                    // recycling.
                    header = ((HeaderViewHolder) holder).filterHeader;
                    break;
                case 15502: // ParkHourItem
                    ParkHoursViewHolder viewHolder = (ParkHoursViewHolder) holder;
                    ParkHourItem parkHour = (ParkHourItem) item;
                    // A recycled holder still has extra rows from its previous item, so the
                    // container is emptied and hidden first. setExtras shows it again only when it
                    // adds something.
                    viewHolder.extraHourItemsContainer.removeAllViews();
                    viewHolder.extraHourItemsContainer.setVisibility(View.GONE);
                    viewHolder.title.setText(parkHour.parkName);
                    viewHolder.hours.setText(parkHour.openHours);
                    // The three calls append in this order, so extra morning hours always appear
                    // above extra hours and ticketed events.
                    viewHolder.setExtras(parkHour.extraMorningHours, R.string.extra_magic_morning_hours);
                    viewHolder.setExtras(parkHour.extraHours, R.string.extra_magic_hours);
                    viewHolder.setExtras(parkHour.specialTicketedEvent, R.string.special_ticketed_event);
                    Picasso.with(getActivity()).load(parkHour.image).into(viewHolder.imageView);
                    break;
                case EarlyAdmissionItem.TYPE:
                    EarlyAdmissionViewHolder infoHolder = (EarlyAdmissionViewHolder) holder;
                    EarlyAdmissionItem infoItem = (EarlyAdmissionItem) item;
                    infoHolder.title.setText(infoItem.title);
                    AccessibilityUtil.addButtonSuffix(infoHolder.title, infoItem.title, -1, false);
                    break;
                case 15504: // ClosedFacilityItem
                    ClosedFacilityItemViewHolder refurbViewHolder = (ClosedFacilityItemViewHolder) holder;
                    ClosedFacilityItem refurbItem = (ClosedFacilityItem) item;
                    // Stored so a later click on this holder looks up the facility bound most
                    // recently.
                    refurbViewHolder.facilityId = refurbItem.facilityId;
                    refurbViewHolder.title.setText(refurbItem.facilityName);

                    // A null or empty land name hides the subtitle; it is shown again explicitly,
                    // since a recycled holder may have hidden it.
                    if (Strings.isNullOrEmpty(refurbItem.getLandName())) {
                        refurbViewHolder.subTitle.setVisibility(View.GONE);
                    } else {
                        refurbViewHolder.subTitle.setVisibility(View.VISIBLE);
                        refurbViewHolder.subTitle.setText(refurbItem.getLandName());
                    }

                    // A placeholderImage of 0 means none was given, so the default attraction icon
                    // is used.
                    int placeHolder = R.drawable.icon_attractions_blue_bg;
                    if (refurbItem.placeHolderImage != 0) {
                        placeHolder = refurbItem.placeHolderImage;
                    }
                    Picasso.with(getActivity()).load(refurbItem.imageUrl)
                            .placeholder(placeHolder)
                            .into(refurbViewHolder.imageView);
                    break;
                case SelectedDateItem.TYPE:
                    SelectedDateViewHolder selectedDateHolder = (SelectedDateViewHolder) holder;
                    selectedDateHolder.title.setVisibility(View.VISIBLE);
                    // The text comes from the fragment's current strSelectedDate at bind time, not
                    // from the item, which carries no data.
                    selectedDateHolder.title.setText(strSelectedDate);
                    break;
                case MessageItem.TYPE:
                    MessageViewHolder msgViewHolder = (MessageViewHolder) holder;
                    MessageItem msgItem = (MessageItem) item;
                    msgViewHolder.title.setText(msgItem.title);
                    msgViewHolder.subTitle.setText(msgItem.subtitle);
                    break;
                case EventHeader.TYPE:
                    EventHeaderViewHolder eventHeaderViewHolder = (EventHeaderViewHolder) holder;
                    EventHeader eventHeader = (EventHeader) item;
                    eventHeaderViewHolder.title.setText(eventHeader.eventType);
                    eventHeaderViewHolder.subTitle.setText(eventHeader.parkName);
                    break;
                // The disclaimer text comes entirely from the layout, so there is nothing to bind.
                case DisclaimerItem.TYPE:
                    break;
                default:
                    throw new IllegalStateException("Unknown type on park hours!");
            }
            View itemView = holder.itemView;
            // Rows fade in only the first time they pass the previous maximum. Position 0 never
            // animates because lastPosition starts at 0, and scrolling back up shows rows without
            // animating them.
            if (position > lastPosition) {
                Animation animation = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
                animation.setDuration(getResources().getInteger(R.integer.park_hours_row_fade_in_duration));
                itemView.startAnimation(animation);
                lastPosition = position;
            }
        }

        /**
         * Appends to parkHoursList, so clearList must run first. An empty list yields a single
         * message row; otherwise the result is a date row, the parks, then the admission link.
         */
        public void setParkHoursList(List<ParkHourItem> parkHoursList) {
            if (parkHoursList.isEmpty()) {
                this.parkHoursList.add(new MessageItem(getString(R.string.no_park_hours), getString(R.string.change_date_try_again)));
            } else {
                this.parkHoursList.add(new SelectedDateItem());
                this.parkHoursList.addAll(parkHoursList);
                this.parkHoursList.add(new EarlyAdmissionItem());
            }
        }

        /**
         * Groups facilities by parkName in a TreeMap, so parks come out in ascending name order
         * while items inside a park keep their input order. For example, parks B, A, B give header
         * A, the A item, header B, then both B items. A null or empty list adds nothing.
         */
        public void addClosedFacilitySection(List<ClosedFacilityItem> closedFacilities, int resId) {
            if (!CollectionsUtils.isNullOrEmpty(closedFacilities)) {
                Map<String, List<ClosedFacilityItem>> map = Maps.newTreeMap();
                for (ClosedFacilityItem item : closedFacilities) {
                    List<ClosedFacilityItem> items = map.get(item.parkName);
                    if (items == null) {
                        items = new ArrayList<>();
                        map.put(item.parkName, items);
                    }
                    items.add(item);
                }

                for (Map.Entry<String, List<ClosedFacilityItem>> entry : map.entrySet()) {
                    parkHoursList.add(new EventHeader(getResources().getString(resId), entry.getKey()));
                    parkHoursList.addAll(entry.getValue());
                }
            }
        }

        /**
         * Adds a fallback message if no earlier step added rows, and always puts the disclaimer
         * last before publishing.
         */
        public void finalizeSetup() {
            if (parkHoursList.isEmpty()) {
                parkHoursList.add(new MessageItem(getString(R.string.no_schedules_selected_date), getString(R.string.change_date_try_again)));
            }

            parkHoursList.add(new DisclaimerItem());

            // Only this step copies the staged rows into items; until then the RecyclerView still
            // shows just the header.
            items.addAll(parkHoursList);
            notifyDataSetChanged();
            // Resetting after the notify lets every new row from position 1 on fade in during the
            // next layout pass.
            lastPosition = 0;
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            // Stops a running fade so the view is not reused while still partly transparent.
            holder.itemView.clearAnimation();
            super.onViewDetachedFromWindow(holder);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getViewType();
        }

        public void clearList() {
            // removeAll removes every element of items that equals one in parkHoursList. The
            // ListHeader is never staged, so it survives.
            items.removeAll(parkHoursList);
            parkHoursList.clear();
            notifyDataSetChanged();
        }

        /**
         * Takes effect only for header holders created after this call.
         */
        public void setDate(Date date) {
            this.date = date;
        }
    }

    private final class ParkHoursViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imageView;
        TextView title;
        TextView hours;
        LinearLayout extraHourItemsContainer;

        public ParkHoursViewHolder(@NonNull final View itemView) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.park_hours_image);
            title = (TextView) itemView.findViewById(R.id.park_hours_title);
            hours = (TextView) itemView.findViewById(R.id.park_hours_hours);
            extraHourItemsContainer = (LinearLayout) itemView.findViewById(R.id.park_hours_extra_items);
        }

        /**
         * Inflates one labelled row per string into the shared container. Rows build up across
         * calls, and an empty list leaves the container as it is.
         */
        void setExtras(List<String> extrasList, int stringId) {
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            if (!extrasList.isEmpty()) {
                for (String extra : extrasList) {
                    ViewGroup extraItem = (ViewGroup) inflater.inflate(R.layout.item_park_hours_row, extraHourItemsContainer, false);
                    TextView title = (TextView) extraItem.findViewById(R.id.extra_hours_title);
                    TextView text = (TextView) extraItem.findViewById(R.id.extra_hours_text);
                    title.setText(stringId);
                    text.setText(extra);
                    extraHourItemsContainer.addView(extraItem);
                }
                extraHourItemsContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tapping anywhere on the row forwards to the host activity through actionListener.
     */
    private final class EarlyAdmissionViewHolder extends ParkHourViewHolderWithPadding implements View.OnClickListener {
        TextView title;

        public EarlyAdmissionViewHolder(final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.park_admission_link);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            actionListener.onParkAdmissionClick();
        }
    }

    /**
     * Keeps the facilityId from its latest bind, so the click handler acts on the row currently
     * shown.
     */
    private final class ClosedFacilityItemViewHolder extends ParkHourViewHolderWithPadding implements View.OnClickListener {
        String facilityId;
        CircleImageView imageView;
        TextView title;
        TextView subTitle;

        public ClosedFacilityItemViewHolder(final View itemView) {
            super(itemView);
            imageView = (CircleImageView) itemView.findViewById(R.id.park_refub_image);
            title = (TextView) itemView.findViewById(R.id.park_refub_title);
            subTitle = (TextView) itemView.findViewById(R.id.park_refub_subtitle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // retrieve the item for the current facilityId from the finder component
            facilityUIManager.getFinderItemByFacilityId(facilityId);
        }
    }

    /**
     * Both constructors register the fragment as the header's filtersListener. One gives the
     * calendar the shared Time, the other a specific date.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        ParkHoursHeader filterHeader;

        public HeaderViewHolder(@NonNull final ParkHoursHeader itemView) {
            super(itemView);
            this.filterHeader = itemView;
            this.filterHeader.filtersListener = ParkHoursFragment.this;
            this.filterHeader.setCalendarTime(time);
        }

        public HeaderViewHolder(@NonNull final ParkHoursHeader itemView, Date date) {
            super(itemView);
            this.filterHeader = itemView;
            this.filterHeader.filtersListener = ParkHoursFragment.this;
            this.filterHeader.setCalendarDate(date);
        }
    }

    private final class SelectedDateViewHolder extends ParkHourViewHolderWithPadding {
        TextView title;

        public SelectedDateViewHolder(@NonNull final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.selected_date_text_view);
        }
    }

    private final class MessageViewHolder extends ParkHourViewHolderWithPadding {
        TextView title;
        TextView subTitle;

        public MessageViewHolder(final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.park_hours_message_title);
            subTitle = (TextView) itemView.findViewById(R.id.park_hours_message_subtitle);
        }
    }

    private final class EventHeaderViewHolder extends ParkHourViewHolderWithPadding {
        TextView title;
        TextView subTitle;

        public EventHeaderViewHolder(final View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.park_hours_item_header);
            subTitle = (TextView) itemView.findViewById(R.id.park_hours_item_subtitle);
        }
    }

    private final class DisclaimerViewHolder extends ParkHourViewHolderWithPadding {
        TextView disclaimer;

        public DisclaimerViewHolder(final View itemView) {
            super(itemView);
            disclaimer = (TextView) itemView.findViewById(R.id.park_disclaimer_message);
        }
    }

    /**
     * Always the last row after finalizeSetup.
     */
    private final class DisclaimerItem implements RecyclerViewType {
        static final int TYPE = -122;

        @Override
        public int getViewType() {
            return TYPE;
        }
    }

    /**
     * The only item that is never removed, so it keeps position 0.
     */
    private final class ListHeader implements RecyclerViewType {
        static final int TYPE = -123;

        @Override
        public int getViewType() {
            return TYPE;
        }
    }

    /**
     * Holds no data; the label is read from strSelectedDate when bound.
     */
    private final class SelectedDateItem implements RecyclerViewType {
        static final int TYPE = 4;

        @Override
        public int getViewType() {
            return TYPE;
        }
    }

    /**
     * Resolves its title from resources when constructed, so it must be created while the fragment
     * is attached.
     */
    private final class EarlyAdmissionItem implements RecyclerViewType {
        static final int TYPE = 2;
        String title;

        private EarlyAdmissionItem() {
            title = getString(R.string.about_extra_hours);
        }

        @Override
        public int getViewType() {
            return TYPE;
        }
    }

    /**
     * Used for both the no-park-hours and the no-schedules cases, with titles resolved by the
     * caller.
     */
    private final class MessageItem implements RecyclerViewType {
        static final int TYPE = 6;
        String title;
        String subtitle;

        private MessageItem(String title, String subtitle) {
            this.title = title;
            this.subtitle = subtitle;
        }

        @Override
        public int getViewType() {
            return TYPE;
        }
    }

    /**
     * eventType holds the section label (refurbishment or private event) and parkName holds the
     * grouping key from addClosedFacilitySection.
     */
    private final class EventHeader implements RecyclerViewType {
        static final int TYPE = 8;

        String eventType;
        String parkName;

        EventHeader(String eventType, String parkName) {
            this.eventType = eventType;
            this.parkName = parkName;
        }

        @Override
        public int getViewType() {
            return TYPE;
        }
    }
}
