/*
 * Shows a calendar reaching twelve months ahead with the blockout dates of one annual pass product
 * type, plus one toggle filter button per filter item, with at most one checked by the code.
 * onCreateView inflates the layout and builds the calendar view. onActivityCreated gets the data
 * accessor, configures the calendar with a good-to-go and a blocked-out category and the adapter,
 * builds the filters, then adds the calendar to its container. Picking a filter copies that item's
 * product type id and admission days into fields and notifies the adapter. The calendar then asks
 * the adapter again, and the adapter fetches ranges for the new id and rewrites the admission-days
 * text.
 */
package com.evtetec.wdpro.apcommerce.ui.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.analytics.managers.BlockoutCalendarAnalyticsManager;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.BlockoutCalendarDataAccessor;
import com.evtetec.wdpro.apcommerce.ui.model.BlockoutFilterItem;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.calendar.CalendarCategoryAdapter;
import com.evtetec.wdpro.support.calendar.DisneyCalendarView;
import com.evtetec.wdpro.support.calendar.configurations.BlockoutCalendarConfiguration;
import com.evtetec.wdpro.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.wdpro.support.calendar.model.DateRange;
import com.evtetec.wdpro.support.views.ExpandableFlowLayout;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A UI calendar fragment that shows the blockout dates related to an annual pass product type.
 */
public final class BlockoutCalendarFragment extends APCommerceBaseFragment {

	/**
	 * Argument key written by newInstance and read back in onCreate.
	 */
	private static final String KEY_PRODUCT_TYPE_ID = "productTypeId";

	/**
	 * The adapter compares the requested category name with BLOCK_OUT_CATEGORY_NAME, so these
	 * strings must stay equal to the names given to the category builders in onActivityCreated.
	 */
	private static final String BLOCK_OUT_CATEGORY_NAME = "Blocked out";
	private static final String GOOD_TO_GO_CATEGORY_NAME = "Good to go!";

	/**
	 * The calendar's end date is the current time in time.timezone plus this many months, so the
	 * same day of the month one year later.
	 */
	private static final int NUMBER_OF_BLOCK_OUT_MONTHS = 12;
	/**
	 * Passed to the filter container's setNotCollapsibleLines.
	 */
	private static final int NUMBER_OF_FILTER_LINES = 10;

	private BlockoutCalendarDataAccessor blockoutCalendarDataAccessor;
	private BlockoutCalendarAnalyticsManager analyticsManager;

	/**
	 * Starts as the fragment argument and is overwritten by refreshCalendar with the selected
	 * filter's id; the adapter reads it each time it fetches ranges.
	 */
	private String productTypeId;
	/**
	 * Set only by refreshCalendar from the selected filter and formatted into the admission-days
	 * text by the adapter.
	 */
	private String admissionDays;

	private List<BlockoutFilterItem> blockoutFilterItems;

	private LinearLayout monthViewContainer;
	private ExpandableFlowLayout filterContainer;
	private DisneyCalendarView disneyCalendarView;
	private TextView blockoutCalendarSelectedAnnualPassType;
	private TextView blockoutCalendarSelectedAnnualPassAdmissionDays;
	/**
	 * Null until setBlockOutFilters finds an item matching productTypeId or the user clicks a
	 * filter; refreshCalendar reads its tag, so it must be set first.
	 */
	private CompoundButton selectedFilterButton;

	private TextView blockoutCalendarDisclaimer;

	private SnowballHeaderActionsListener snowballHeaderActionsListener;

	/**
	 * The id goes into the arguments bundle, and onCreate reads it from there.
	 */
	public static BlockoutCalendarFragment newInstance(String productTypeId) {
		BlockoutCalendarFragment fragment = new BlockoutCalendarFragment();
		Bundle args = new Bundle();
		args.putString(KEY_PRODUCT_TYPE_ID, productTypeId);
		fragment.setArguments(args);
		return fragment;
	}

	// Calendar Adapter to get the block out dates.
	private final CalendarCategoryAdapter blockoutCalendarAdapter = new CalendarCategoryAdapter() {

		/**
		 * For the given category, return a list of date ranges
		 *
		 * @param calendarCategoryInformation information about category the adapter is being asked information about
		 * @return a list of date ranges for the given category
		 */
		@Override
		public List<DateRange> getDateRangeListForCategory(CalendarCategoryInformation calendarCategoryInformation) {
			// Starts empty, so any category other than the blocked-out one gets an empty list.
			List<DateRange> blockoutList = new ArrayList<>();
			try {
				// we only need to return a blockout range for the "Blocked out" category info
				if (BLOCK_OUT_CATEGORY_NAME.equals(calendarCategoryInformation.categoryName)) {
					blockoutList = blockoutCalendarDataAccessor.getBlockoutDateRanges(productTypeId);
				}
				// Runs for every category the calendar asks about; for the good-to-go category the
				// list is still empty here, so that call sets the no-blockouts text.
				if (blockoutList.isEmpty()) {
					blockoutCalendarSelectedAnnualPassAdmissionDays
							.setText(getString(R.string.blockout_calendar_enjoy_no_blockouts));
				} else {
					// The placeholder in the format string is filled with admissionDays, which
					// refreshCalendar copied from the selected filter.
					blockoutCalendarSelectedAnnualPassAdmissionDays
							.setText(String.format(getString(R.string.blockout_calendar_enjoy_x_days), admissionDays));
				}
			} catch (ParseException e) {
				// If parsing throws, the assignment never completes, so the empty list is returned
				// and both the calendar and the admission text are hidden.
				DLog.e("Failed to parse a date in the block out dates list!", e.getMessage());
				setVisibilityToCalendarAndAdmissionDays(View.GONE);
			}
			return blockoutList;
		}
	};

	// Sets up filter buttons for the block out calendar.
	private void setBlockOutFilters(ViewGroup container,
			List<BlockoutFilterItem> blockoutDateRangeForProduct) {
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		ToggleButton filterButton;
		// Each item gets one button with the same text on and off, so the label never changes; the
		// item is stored as the tag for refreshCalendar to read back.
		for (BlockoutFilterItem blockoutDateRanges : blockoutDateRangeForProduct) {
			filterButton = (ToggleButton)layoutInflater.inflate(R.layout.item_block_out_calendar_filter_button,
					container, false);
			filterButton.setText(blockoutDateRanges.productTypeShortName);
			filterButton.setTextOn(blockoutDateRanges.productTypeShortName);
			filterButton.setTextOff(blockoutDateRanges.productTypeShortName);
			filterButton.setTag(blockoutDateRanges);
			filterButton.setOnTouchListener(toggleButtonTouchListener);
			filterButton.setOnClickListener(filterButtonListener);
			// The button matching the starting product type is checked and shown at once; if
			// several items match, each unchecks the one before, so the last match stays selected.
			if (blockoutDateRanges.productTypeId.equals(productTypeId)) {
				updateSelectedFilterButton(filterButton);
				selectedFilterButton.setChecked(true);
				refreshCalendar();
			}
			container.addView(filterButton);
		}
		// With no matching item, or an empty list, nothing is selected and the calendar stays
		// hidden until the user clicks a filter, after which refreshCalendar shows it again.
		if (selectedFilterButton == null) {
			setVisibilityToCalendarAndAdmissionDays(View.GONE);
		}
	}

	/**
	 * Sets the visibility of the calendar view and the admission dates view TextView
	 */
	private void setVisibilityToCalendarAndAdmissionDays(int visibility) {
		disneyCalendarView.setVisibility(visibility);
		blockoutCalendarSelectedAnnualPassAdmissionDays.setVisibility(visibility);
	}

	/**
	 * Unchecking the previous button before replacing it keeps at most one filter checked; the
	 * caller is responsible for checking the new one.
	 */
	private void updateSelectedFilterButton(CompoundButton selectedFilterButton) {
		if (this.selectedFilterButton != null) {
			this.selectedFilterButton.setChecked(false);
		}
		this.selectedFilterButton = selectedFilterButton;
	}

	/**
	 * Fields are copied before notifyDataSetChanged because the adapter reads productTypeId and
	 * admissionDays when the calendar asks again; views hidden by a parse failure or by no match
	 * are shown again first.
	 */
	private void refreshCalendar() {
		if (disneyCalendarView.getVisibility() != View.VISIBLE ||
				blockoutCalendarSelectedAnnualPassAdmissionDays.getVisibility() != View.VISIBLE) {
			setVisibilityToCalendarAndAdmissionDays(View.VISIBLE);
		}
		BlockoutFilterItem filterInfo = (BlockoutFilterItem)selectedFilterButton.getTag();
		blockoutCalendarSelectedAnnualPassType.setText(filterInfo.productTypeFullName);
		admissionDays = filterInfo.admissionDays;
		productTypeId = filterInfo.productTypeId;
		// Also runs for the starting selection made in setBlockOutFilters, so that selection is
		// tracked too.
		analyticsManager.trackFilterAction(filterInfo.productTypeShortName);
		blockoutCalendarAdapter.notifyDataSetChanged();

	}

	/**
	 * Touches on an unchecked button are not consumed and go on to produce a click.
	 */
	private final View.OnTouchListener toggleButtonTouchListener = new View.OnTouchListener() {
		// returning true consumes the touch, so a checked button can't be unchecked by tapping it
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			return ((ToggleButton)view).isChecked();
		}
	};

	/**
	 * Touch clicks only reach unchecked buttons, and a ToggleButton toggles itself before its
	 * click listener runs, so the clicked button is already checked when it becomes the selection.
	 */
	private final View.OnClickListener filterButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			updateSelectedFilterButton((ToggleButton)view);
			refreshCalendar();
		}
	};

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Created here so it exists before onActivityCreated may call refreshCalendar, which
		// tracks through it.
		analyticsManager = new BlockoutCalendarAnalyticsManager(analyticsHelper, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();
		// Starting product type; refreshCalendar may later replace it.
		productTypeId = args.getString(KEY_PRODUCT_TYPE_ID);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup containerViewGroup, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_blockout_calendar, containerViewGroup, false);
		filterContainer = (ExpandableFlowLayout)view.findViewById(R.id.filter_container);
		filterContainer.setNotCollapsibleLines(NUMBER_OF_FILTER_LINES);
		monthViewContainer = (LinearLayout)view.findViewById(R.id.calendar_container);
		blockoutCalendarSelectedAnnualPassType =
				(TextView)view.findViewById(R.id.blockout_calendar_selected_annual_pass_type);
		blockoutCalendarSelectedAnnualPassAdmissionDays =
				(TextView)view.findViewById(R.id.blockout_calendar_selected_annual_pass_admission_days);

		// Built in code and only added to monthViewContainer in onActivityCreated, after it has
		// been configured.
		disneyCalendarView = new DisneyCalendarView(getContext());

		blockoutCalendarDisclaimer = (TextView)view.findViewById(R.id.blockout_calendar_disclaimer);

		// Html.fromHtml with a flags argument exists only from API 24, so older versions use the
		// one-argument form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			blockoutCalendarDisclaimer.setText(
					Html.fromHtml(apCommerceStringProvider.provideBlockoutTermsAndConditionsText(),
							Html.FROM_HTML_MODE_COMPACT));
		} else {
			blockoutCalendarDisclaimer
					.setText(Html.fromHtml(apCommerceStringProvider.provideBlockoutTermsAndConditionsText()));
		}
		// Makes links in the HTML disclaimer respond to taps.
		blockoutCalendarDisclaimer.setMovementMethod(LinkMovementMethod.getInstance());
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The screen title is set only when the host activity implements the header listener.
		if (getActivity() instanceof SnowballHeaderActionsListener) {
			snowballHeaderActionsListener = (SnowballHeaderActionsListener)getActivity();
			snowballHeaderActionsListener.setScreenTitle(getString(R.string.blockout_calendar_title));
		}

		// Resolved once and kept; a data manager that does not implement the accessor interface
		// becomes an UnsupportedOperationException. It must be set before the filter items are
		// read below and before the adapter is queried.
		if (blockoutCalendarDataAccessor == null) {
			try {
				blockoutCalendarDataAccessor =
						(BlockoutCalendarDataAccessor)apCommerceDataManagerListener.provideAPCommerceDataManager();
			} catch (ClassCastException e) {
				DLog.e("This DataManager doesn't support this interface", e.getMessage());
				throw new UnsupportedOperationException(
						"A Fragment tried to cast a DataManager to the wrong accessor", e.getCause());
			}
		}

		// create a calendar that will display 12 months from now
		Calendar endDate = Calendar.getInstance(time.timezone);
		endDate.add(Calendar.MONTH, NUMBER_OF_BLOCK_OUT_MONTHS);

		// Two categories are configured; only the blocked-out one gets ranges from the adapter.
		CalendarCategoryInformation.Builder goodToGoBuilder = new CalendarCategoryInformation.Builder();
		goodToGoBuilder.categoryName = GOOD_TO_GO_CATEGORY_NAME;
		CalendarCategoryInformation.Builder blockOutBuilder = new CalendarCategoryInformation.Builder();
		blockOutBuilder.categoryName = BLOCK_OUT_CATEGORY_NAME;

		// Uses the same time.timezone as endDate, so the calendar range and its time zone agree.
		disneyCalendarView.configure(new BlockoutCalendarConfiguration.Builder()
				.timeZone(Calendar.getInstance(time.timezone).getTimeZone())
				.goodToGoCategoryInformation(goodToGoBuilder.build())
				.closeCategoryInformation(blockOutBuilder.build())

				.endDate(endDate).adapter(blockoutCalendarAdapter)

				.build());
		// The listener rejects every date tap.
		disneyCalendarView.setOnDateSelectedListener(calendarOnDateSelectedListener);

		// Filters are built after configure because a matching filter calls refreshCalendar, which
		// notifies the adapter the calendar already holds.
		blockoutFilterItems = blockoutCalendarDataAccessor.getBlockoutFilterItems();
		setBlockOutFilters(filterContainer, blockoutFilterItems);

		// adding blockout calendar to a container
		monthViewContainer.removeAllViews();
		monthViewContainer.addView(disneyCalendarView);

	}

    @Override
    public String getAnalyticsPageName() {
        return "tools/ticketsandpasses/aprenew/blockoutcalendar";
    }

	// Empty implementation to disable calendar date selection
	private final DisneyCalendarView.OnDateSelectedListener calendarOnDateSelectedListener =
			new DisneyCalendarView.OnDateSelectedListener() {
				// Both no-op callbacks, together with onDateSelected returning false, leave the
				// calendar purely for display.
				@Override
				public void onNonSelectableDateTapped() {
					// N/A for blockout calendar
				}

				@Override
				public void onSelectionCleared() {
					// N/A for blockout calendar
				}

				@Override
				public boolean onDateSelected(Calendar selectedDate, CalendarCategoryInformation categoryInformation) {
					// nullify calendar date tap
					return false;
				}
			};

	/**
	 * Same text as the screen title.
	 */
	@Override
	public String getScreenContentDescription() {
		return getString(R.string.blockout_calendar_title);
	}
}
