/*
 * Shows dated ticket choices: a header with Today and Pick-a-date options, a two-month calendar
 * that styles each day by its display price, price legends and an about button, above a list of
 * ticket options built from the party mix and the chosen date. When data is available, updateUI
 * reads the calendar map from the data manager and checks the remembered date against it. It then
 * shows either the Today state or the calendar and refills the list. A calendar tap or a radio
 * choice updates selectedDate and runs updateUI again, so selectedDate, selectedPriceId and
 * isOnlyDateChanged are state shared by these paths. The selection is saved to and restored from
 * shared preferences, and each user step also reports an analytics action.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import com.evtetec.wdpro.base_sales_ui_lib.fragments.PartyMixActions;
import com.evtetec.wdpro.base_sales_ui_lib.utils.FlipCardAnimationUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.monthview_calendar.custom_view.CalendarParams;
import com.evtetec.wdpro.support.monthview_calendar.model.DayParams;
import com.evtetec.wdpro.support.monthview_calendar.utilities.CalendarInfo;
import com.evtetec.wdpro.support.widget.MonthViewCalendar;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.DatedTicketAssemblerResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.DiscountGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.DiscountGroupForCalendarsMap;
import com.evtetec.wdpro.ticket_sales_lib.utils.DateUtils;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.DatedCalendarResourceBundle;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesFragmentDataManager;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSelectionCalendarLegend;
import com.evtetec.wdpro.ticket_sales_ui.ui.providers.TicketSalesLayoutProvider;
import com.evtetec.wdpro.base_sales_ui_lib.utils.AnimationControls;
import com.evtetec.wdpro.ticket_sales_ui.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.ticket_sales_ui.utils.TicketSalesAnalyticsUtil;
import com.evtetec.wdpro.ticket_sales_ui.views.CalendarLegend;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;

/**
 * Sales screen for tickets tied to a calendar date; the hosting activity must implement
 * TicketSalesActions, which supplies the dated products and the legend price string.
 */
public final class DatedTicketSalesFragment extends BaseSelectionFragment {

	/**
	 * Fixed counts reported as cartadd, cartopen and checkout in the checkout analytics context.
	 */
	private static final int ANALYTICS_TICKET_SALES_CARTADD_DEFAULT = 1;
	private static final int ANALYTICS_TICKET_SALES_CARTOPEN_DEFAULT = 1;
	private static final int ANALYTICS_TICKET_SALES_CHECKOUT_DEFAULT = 1;
	/**
	 * Ticket-type code and zero price placed in the "Tix;:::code;count;price" product string that
	 * every analytics method here builds.
	 */
	private static final String ANALYTICS_TICKET_SALES_PRODUCT_ATS_DEFAULT = "MYW";
	private static final String ANALYTICS_TICKET_SALES_PRODUCT_PRICE_DEFAULT = "0.00";
	private static final int ANALYTICS_TICKET_SALES_SEARCH_DEFAULT = 1;
	/**
	 * Fallback used by isSalesEnabled when the remote config leaves enableTicketSales unset.
	 */
	private static final boolean ENABLE_TICKET_SALES = true;
	/**
	 * Shared-preference keys written by saveGuestSelection and read back by restoreGuestSelection.
	 */
	private static final String KEY_CHECKED_STATE_TODAY_BUTTON = "key_checked_state_today_button";
	private static final String KEY_CHECKED_STATE_PICK_DATE_BUTTON = "key_checked_state_pick_date_button";
	private static final String KEY_SELECTED_DATE = "key_selected_date";
	private static final String KEY_SELECTED_DATE_TIME_ZONE = "key_selected_date_timezone";
	/**
	 * Duration in milliseconds of the smooth list scrolls that bring the calendar or the date
	 * options to the top.
	 */
	private static final int AUTO_VERTICAL_SCROLL_DURATION = 300;

	AnimationControls animationControls;

	private RelativeLayout dateOptionsLayout;
	private MonthViewCalendar monthViewCalendar;
	private LinearLayout calendarContainerLayout;
	private RadioGroup dateOptionsRadioGroup;
	RadioButton btnToday;
	RadioButton btnPickDate;
	private LinearLayout selectTicketSelectionHeaderLayout;
	private Button aboutTieredDayTicketButton;
	private View selectYourTicketTitle;
	private View dividerAfterCalendar;
	private ViewGroup calendarLegendViewGroup;

	/**
	 * Checked states read by restoreGuestSelection and applied to the radio buttons in
	 * onActivityCreated.
	 */
	private boolean isTodayChecked;
	private boolean isPickDateChecked;
	/**
	 * Chosen day, held at midnight in the park's time zone so it can be used directly as a key
	 * into the discount-group calendar map; null means no date is chosen.
	 */
	Calendar selectedDate;
	/**
	 * displayPriceId of the selected day's discount group; updateCalendarLegendsForDatedTickets
	 * highlights the legend tagged with it, and null highlights none.
	 */
	private String selectedPriceId;
	/**
	 * Set by a calendar tap so that the next displayCalendarForDatedTicketWithLegend keeps the
	 * calendar already on screen instead of rebuilding it; that call clears it again.
	 */
	private boolean isOnlyDateChanged;

	TicketSalesActions actionListener;
	PartyMixActions partyMixActions;

	/**
	 * Receives day taps from the month calendar built in displayCalendarForDatedTicketWithLegend.
	 */
	private final MonthViewCalendar.CalendarListener calendarListener = new MonthViewCalendar.CalendarListener() {

		// Refreshes the screen for the new date, then on the next message-loop turn scrolls the
		// calendar into view and reports the calendar pick.
		private void updateListWithDate() {
			DatedTicketSalesFragment.this.updateUI();
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					// Scrolls only while the first visible row has moved up by no more than the
					// calendar container's top offset, then places row 0 so that the container's
					// top meets the list's top edge.
					if (-ticketOptionListView.getChildAt(0).getTop() <= calendarContainerLayout.getTop()) {
						ticketOptionListView.smoothScrollToPositionFromTop(0, -calendarContainerLayout.getTop(),AUTO_VERTICAL_SCROLL_DURATION);
					}
				}
			});
			trackCalendarPickADateAnalytics();
		}

		@Override
		public void onDateSelected(Calendar selectedCalendar) {
			// Works on a copy so the calendar view's own instance is never stored or changed.
			Calendar newlySelectedDate = (Calendar) selectedCalendar.clone();
			SimpleDateFormat dateFormat = getDateFormat(selectedCalendar.getTimeZone(), Locale.getDefault());
			try {
				// Formatting as yyyy-MM-dd and parsing back in the same zone drops the time of
				// day, so a tap at 14:30 on 2 June yields 00:00 on 2 June, matching the midnight
				// keys of the map.
				Date parsedDate = dateFormat.parse(dateFormat.format(newlySelectedDate.getTime()));
				newlySelectedDate.setTime(parsedDate);
			} catch (ParseException e) {
				// keep the date with its original time of day
			}

			// A repeated tap on the current day changes nothing, so neither the list nor the
			// analytics are refreshed.
			if (newlySelectedDate.equals(selectedDate)) {
				// Same date selected
				// Do not need to update anything
				DLog.i("Same date selected. No need to update the UI");
			} else {
				selectedDate = newlySelectedDate;
				// The calendar already shows the tapped day, so the coming updateUI must not
				// rebuild it.
				isOnlyDateChanged = true;
				updateListWithDate();
			}
		}
	};

	private void trackTodayAnalytics() {
		int numberOfTickets = partyMixActions.getParties().getTotalNumberOfTickets();
		// With three tickets in the party the product string reads "Tix;:::MYW;3;0.00".
		String product = String.format("Tix;:::%1$s;%2$s;%3$s", ANALYTICS_TICKET_SALES_PRODUCT_ATS_DEFAULT,
				numberOfTickets, ANALYTICS_TICKET_SALES_PRODUCT_PRICE_DEFAULT);
		Map<String, Object> stateDataTagsWithParties = analyticsHelper.getDefaultContext();
		stateDataTagsWithParties.put("&&products", product);
		stateDataTagsWithParties.put("link.category", "TktSales");
		stateDataTagsWithParties.put("store", "Consumer");
		// Records today's date in the park zone; selectedDate must be non-null here, which the
		// Today handler ensures before calling.
		stateDataTagsWithParties.put("cal.date",
				getDateFormat(selectedDate.getTimeZone(), Locale.US).format(new Date()));
		// A Today pick is always zero days ahead.
		stateDataTagsWithParties.put("cal.window", 0);
		analyticsHelper.trackAction("ticketsales.Today", stateDataTagsWithParties);
	}

	private void trackPickADateAnalytics() {
		int numberOfTickets = partyMixActions.getParties().getTotalNumberOfTickets();
		String product = String.format("Tix;:::%1$s;%2$s;%3$s", ANALYTICS_TICKET_SALES_PRODUCT_ATS_DEFAULT,
				numberOfTickets, ANALYTICS_TICKET_SALES_PRODUCT_PRICE_DEFAULT);
		Map<String, Object> stateDataTagsWithParties = analyticsHelper.getDefaultContext();
		stateDataTagsWithParties.put("&&products", product);
		stateDataTagsWithParties.put("link.category", "TktSales");
		stateDataTagsWithParties.put("store", "Consumer");
		analyticsHelper.trackAction("ticketsales.PickADate", stateDataTagsWithParties);
	}

	private void trackCalendarPickADateAnalytics() {
		int numberOfTickets = partyMixActions.getParties().getTotalNumberOfTickets();
		String product = String.format("Tix;:::%1$s;%2$s;%3$s", ANALYTICS_TICKET_SALES_PRODUCT_ATS_DEFAULT,
				numberOfTickets, ANALYTICS_TICKET_SALES_PRODUCT_PRICE_DEFAULT);
		Map<String, Object> stateDataTagsWithParties = analyticsHelper.getDefaultContext();
		stateDataTagsWithParties.put("&&products", product);
		stateDataTagsWithParties.put("link.category", "TktSales");
		stateDataTagsWithParties.put("store", "Consumer");
		stateDataTagsWithParties.put("cal.date",
				getDateFormat(selectedDate.getTimeZone(), Locale.US).format(selectedDate.getTime()));
		// The window is what DateUtils.subtractDays returns for the chosen date against the
		// current moment in the same zone.
		stateDataTagsWithParties.put("cal.window",
				DateUtils.subtractDays(selectedDate, Calendar.getInstance(selectedDate.getTimeZone())));
		analyticsHelper.trackAction("ticketsales.CalPickADate", stateDataTagsWithParties);
	}

	private void trackAboutAnalytics() {
		int numberOfTickets = partyMixActions.getParties().getTotalNumberOfTickets();
		String product = String.format("Tix;:::%1$s;%2$s;%3$s", ANALYTICS_TICKET_SALES_PRODUCT_ATS_DEFAULT,
				numberOfTickets, ANALYTICS_TICKET_SALES_PRODUCT_PRICE_DEFAULT);
		Map<String, Object> stateDataTagsWithParties = analyticsHelper.getDefaultContext();
		stateDataTagsWithParties.put("&&products", product);
		stateDataTagsWithParties.put("link.category", "TktSales");
		// Only the about action carries the prodview count.
		stateDataTagsWithParties.put("prodview", ANALYTICS_TICKET_SALES_SEARCH_DEFAULT);
		stateDataTagsWithParties.put("store", "Consumer");
		analyticsHelper.trackAction("ticketsales.about", stateDataTagsWithParties);
	}

	/**
	 * Builds the fragment with its arguments packed into a Bundle under string keys; categoryType,
	 * webStoreId and affiliationType are stored by enum name.
	 */
	public static DatedTicketSalesFragment newInstance(ProductCategoryType categoryType,
			WebStoreId webStoreId, String destinationId, AffiliationType affiliationType, String sessionId,
			Calendar sellableOnDate) {
		// These four values are required, while sessionId and sellableOnDate may be null and are
		// stored as given.
		Preconditions.checkNotNull(categoryType, "categoryType == null");
		Preconditions.checkNotNull(webStoreId, "webStoreId == null");
		Preconditions.checkNotNull(destinationId, "destinationId == null");
		Preconditions.checkNotNull(affiliationType, "affiliationType == null");
		DatedTicketSalesFragment selectionFragment = new DatedTicketSalesFragment();
		Bundle args = new Bundle();
		args.putString("key_product_category_type", categoryType.name());
		args.putString("key_web_store_id", webStoreId.name());
		args.putSerializable("key_sellable_on_date", sellableOnDate);
		args.putString("key_destination_id", destinationId);
		args.putString("key_affiliation_type", affiliationType.name());
		args.putString("key_session_id", sessionId);
		selectionFragment.setArguments(args);
		return selectionFragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The restored states are applied before the listener is attached, so restoring them
		// triggers no analytics and no updateUI.
		btnToday.setChecked(isTodayChecked);
		btnPickDate.setChecked(isPickDateChecked);
		dateOptionsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.btn_today) {
					// Today keeps the zone of the current selection, falling back to the device
					// zone when nothing is selected yet.
					TimeZone timeZone = selectedDate != null ? selectedDate.getTimeZone() : TimeZone.getDefault();
					selectedDate = getCurrentDateAtThePark(timeZone);
					trackTodayAnalytics();
					updateUI();
				} else if (checkedId == R.id.btn_pick_date) {
					trackPickADateAnalytics();
					updateUI();
				}
			}
		});

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after onAttach, so actionListener is already set when it is handed to the party
		// mix.
		partyMixActions = findOrAddPartyMix(actionListener);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Fails fast with a readable message when the host activity cannot serve as
		// TicketSalesActions.
		try {
			actionListener = (TicketSalesActions) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement "
					+ TicketSalesActions.class.getSimpleName());
		}
	}

	@Override
	@Subscribe
	public void onFragmentDataCompletedEvent(TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent ticketSalesFragmentDataEvent) {
		super.onFragmentDataCompletedEvent(ticketSalesFragmentDataEvent);
	}

	@Override
	protected boolean isSalesEnabled(RemoteConfig.Values remoteValues) {
		// A null remote flag means the config does not decide, so the built-in default applies.
		Boolean enableTicketSales = remoteValues.enableTicketSales;
		return enableTicketSales != null ? enableTicketSales : ENABLE_TICKET_SALES;
	}

	@Override
	protected String getMinRequiredAppVersionCode(RemoteConfig.Values remoteValues) {
		return remoteValues.minAppVersionCodeForTicketSalesAndroid;
	}

	@Override
	protected TicketOptionListAdapter getNewAdapter(int brickListItemLayoutID,
			TicketSalesConfigManager ticketSalesConfigManager, TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper,
			FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier,
			TicketOptionListAdapter.CheckoutButtonListener checkoutButtonListener) {
		// The row layout ID passed to the TicketOptionListAdapter comes from
		// ticketSalesLayoutProvider.
		return new TicketOptionListAdapter(getActivity(), ticketSalesLayoutProvider.getBrickListItemLayoutID(),
				ticketSalesConfigManager, ticketSalesAnalyticsHelper, flippedViewVisibilityNotifier,
				checkoutButtonListener);
	}

	@Override
	protected TicketSalesLayoutProvider getLayoutProvider(WebStoreId mWebStoreId) {
		return new TicketSalesLayoutProvider(mWebStoreId);
	}

	@Override
	protected void trackReportServiceError(String alertTitle, String alertMessage,
			TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent ticketSalesFragmentDataEvent) {

	}

	@Override
	protected View getTicketOptionListHeaderView(LayoutInflater inflater, ListView ticketOptionListView) {
		View headerView = inflater.inflate(R.layout.dated_ticket_sales_fragment_ticket_selection_header,
				ticketOptionListView, false);
		// Created with the header, because updateUI and the calendar code animate views held by
		// this header.
		animationControls = new AnimationControls();
		selectTicketSelectionHeaderLayout = (LinearLayout) headerView
				.findViewById(R.id.dated_ticket_sales_fragment_ticket_selection_header);

		calendarContainerLayout = (LinearLayout) selectTicketSelectionHeaderLayout.findViewById(R.id.calendar_container);
		dateOptionsLayout = (RelativeLayout) selectTicketSelectionHeaderLayout.findViewById(R.id.today_pick_date);
		btnToday = (RadioButton) dateOptionsLayout.findViewById(R.id.btn_today);
		btnPickDate = (RadioButton) dateOptionsLayout.findViewById(R.id.btn_pick_date);
		dateOptionsRadioGroup = (RadioGroup) dateOptionsLayout.findViewById(R.id.group_day_pick_date);
		monthViewCalendar = (MonthViewCalendar) selectTicketSelectionHeaderLayout.findViewById(R.id.month_view_calendar);
		calendarLegendViewGroup = (LinearLayout) selectTicketSelectionHeaderLayout
				.findViewById(R.id.ticket_selection_calendar_legends_view_group);
		aboutTieredDayTicketButton = (Button) selectTicketSelectionHeaderLayout
				.findViewById(R.id.btn_about_tiered_day_ticket);
		selectYourTicketTitle = selectTicketSelectionHeaderLayout.findViewById(R.id.select_your_ticket_title);
		dividerAfterCalendar = selectTicketSelectionHeaderLayout.findViewById(R.id.divider_after_calendar);

		// Date options stay hidden until updateUI's posted runnable confirms calendar data exists.
		dateOptionsLayout.setVisibility(View.GONE);
		return headerView;
	}

	@Override
	protected View getTicketOptionListFooterView(LayoutInflater inflater) {
		// This screen has no list footer.
		return null;
	}

	@Override
	protected void updateUI() {
		// Does nothing while the fragment is not visible.
		if (isVisible()) {
			Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> discountGroupCalendarMapOpt = getFragmentDataManager()
					.getCalendarForDatedTickets(ticketProductServiceResponse);
			// An absent or empty calendar map means nothing can be sold, so the no-tickets message
			// is shown instead of the header.
			if (discountGroupCalendarMapOpt.isPresent() && !discountGroupCalendarMapOpt.get().isEmpty()) {
				// Any party-mix change rebuilds the ticket list for the current date.
				partyMixActions.setTextChangeListener(new PartyMixTextChangeListener() {
					@Override
					public void onTextsChanged() {
						updateListWithDatedTicketSelection();
					}
				});
				selectTicketSelectionHeaderLayout.setVisibility(View.VISIBLE);
				partyMixActions.getView().setVisibility(View.VISIBLE);
				// The rest runs on a later message-loop turn and reads the map again, continuing
				// only if it is still present.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> discountGroupCalendarMapOpt1 = getFragmentDataManager()
								.getCalendarForDatedTickets(ticketProductServiceResponse);
						// The price ID is recomputed from scratch so that a stale legend highlight
						// cannot survive.
						if (discountGroupCalendarMapOpt1.isPresent()) {
							selectedPriceId = null;

							if (selectedDate != null) {
								DiscountGroup dg = discountGroupCalendarMapOpt1.get().get(selectedDate);
								// A remembered date that is no longer in the map is dropped, for
								// example a day restored from preferences that has since sold out
								// or passed.
								if (dg == null) {
									// If user selected some date before and then the date became unavailable
									// Then set the selected date to null
									selectedDate = null;
								} else {
									selectedPriceId = dg.displayPriceId;
								}
							}
							dateOptionsLayout.setVisibility(View.VISIBLE);
							DiscountGroupForCalendarsMap.DiscountGroupCalendarMap map = discountGroupCalendarMapOpt1.get();
							// Today is computed in the zone of the map's first key, so it matches
							// the keys' midnight form when looked up.
							if (map.containsKey(getCurrentDateAtThePark(map.keySet().iterator().next().getTimeZone()))) {
								dateOptionsRadioGroup.setVisibility(View.VISIBLE);
								// With neither button checked, the calendar is left as it is.
								if (btnToday.isChecked()) {
									// Today is selected
									animationControls.hideViewWithObjectAnimator(calendarContainerLayout,
											AnimationControls.Direction.FADE_OUT, getActivity(), null);
								} else if (btnPickDate.isChecked()) {
									showCalendar();
								}
							} else {
								// Today is not found in the discountGroupCalendarMap
								// So show the Calendar view
								btnToday.setChecked(false);
								dateOptionsRadioGroup.setVisibility(View.GONE);
								showCalendar();
							}
							dividerAfterCalendar.setVisibility(View.VISIBLE);
							// The list is refilled last, after selectedDate has been checked
							// against the map.
							updateListWithDatedTicketSelection();
						}
					}
				});
			} else {
				// Shown for an empty map as well as a missing one.
				displayErrorLoadingMessage(getString(R.string.shdr_ticket_sales_no_tickets_available));
			}
		}
	}

	private void showCalendar() {
		// With a date already chosen the calendar appears without scrolling; only a fresh calendar
		// scrolls the date options into view.
		if (selectedDate != null) {
			displayCalendarForDatedTicketWithLegend(null);
		} else {
			displayCalendarForDatedTicketWithLegend(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// New calendar is displayed. Scroll the list so the date options are visible
					int headerViewTop = dateOptionsLayout.getTop();
					// The first visible row's negative top is how far the list has scrolled; the
					// scroll happens only if the date options are not yet above the top edge.
					int docTop = ticketOptionListView.getChildAt(0).getTop();
					if (-docTop <= headerViewTop) {
						ticketOptionListView.smoothScrollToPositionFromTop(0, -headerViewTop,
								AUTO_VERTICAL_SCROLL_DURATION);
					}
				}
			});
		}
	}

	private void displayCalendarForDatedTicketWithLegend(AnimatorListenerAdapter animatorListenerAdapter) {
		// Skips one rebuild after a calendar tap; the legends, price note and about button below
		// are still refreshed.
		if (isOnlyDateChanged) {
			isOnlyDateChanged = false;
		} else {
			TicketSalesFragmentDataManager fragmentDataManager = getFragmentDataManager();
			Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> discountGroupCalendarMapOpt = fragmentDataManager
					.getCalendarForDatedTickets(ticketProductServiceResponse);
			if (discountGroupCalendarMapOpt.isPresent()) {
				DiscountGroupForCalendarsMap.DiscountGroupCalendarMap discountGroupCalendarMap = discountGroupCalendarMapOpt.get();
				Map<CalendarInfo, DayParams> dayParamsAllDays = new HashMap<>();
				// The day loop relies on ascending key order, so any other map type is rejected.
				if (discountGroupCalendarMap instanceof SortedMap) {
					SortedMap<Calendar, DiscountGroup> discountGroupSortedMap = (SortedMap<Calendar, DiscountGroup>)discountGroupCalendarMap;
					// The calendar is shown in the zone of the map's first key.
					TimeZone currentParkTimeZone = discountGroupCalendarMap.keySet().iterator().next().getTimeZone();
					Map<String, DatedCalendarResourceBundle> datedCalendarResourceBundleMap = fragmentDataManager
							.getAvailableDatedCalendarResources(fragmentDataManager
									.getDisplayPriceMap(ticketProductServiceResponse));

					//This today's calendar will have the time set to 12:00 AM
					Calendar todayCalendarAtThePark = getCurrentDateAtThePark(discountGroupSortedMap.firstKey()
							.getTimeZone());
					// Copied so that moving it to month end leaves the map's last key untouched; a
					// last key of 20 July extends the range to 31 July so the final month has no
					// gaps.
					Calendar lastDateInCalendar = (Calendar) discountGroupCalendarMap.lastEntry().getKey().clone();
					// Extend the range to the last day of that month
					lastDateInCalendar.set(Calendar.DAY_OF_MONTH,lastDateInCalendar.getActualMaximum(Calendar.DATE));
					// The resource map must hold a bundle under this key, since its fields are
					// read directly for days without a sellable price.
					DatedCalendarResourceBundle unavailableResourceBundle = datedCalendarResourceBundleMap
							.get("UNAVAILABE");
					DayParams unavailableDayParams = new DayParams(
							unavailableResourceBundle.drawableResourceId,
							unavailableResourceBundle.nonSelectedFontStyle,
							unavailableResourceBundle.selectedFontStyle, false);
					// One iterator walks the sorted entries in step with the day loop, so each
					// entry is visited once rather than searched for again.
					Iterator<Map.Entry<Calendar, DiscountGroup>> iterator = discountGroupSortedMap.entrySet().iterator();
					// Days run from today at the park to the extended last date, each mapped to
					// its style.
					while (todayCalendarAtThePark.getTimeInMillis()<=lastDateInCalendar.getTimeInMillis()) {
						// if the current day is in the map, advance the iterator to its entry
						if (discountGroupSortedMap.containsKey(todayCalendarAtThePark)) {
							// Skips entries dated before the current day, such as keys earlier
							// than today; with keys 30 May and 3 June and today 1 June, the 3 June
							// visit passes over 30 May and stops at 3 June.
							Map.Entry<Calendar, DiscountGroup> tieredEntry = iterator.next();
							while (tieredEntry.getKey().getTimeInMillis() < todayCalendarAtThePark.getTimeInMillis()) {
								tieredEntry = iterator.next();
							}
							Calendar selectedCalendarDay = tieredEntry.getKey();

							// The day's style comes from its discount group's display price; a
							// price with no bundle falls back to the unavailable style.
							DatedCalendarResourceBundle resourceBundle = datedCalendarResourceBundleMap
									.get(tieredEntry.getValue().displayPriceId);
							DayParams dayParams = resourceBundle == null ? unavailableDayParams : new DayParams(
									resourceBundle.drawableResourceId, resourceBundle.nonSelectedFontStyle,
									resourceBundle.selectedFontStyle);
							dayParamsAllDays.put(new CalendarInfo(selectedCalendarDay), dayParams);
						}else{
							// Days missing from the map are drawn as unavailable, using a copy
							// because the loop calendar keeps advancing.
							dayParamsAllDays.put(new CalendarInfo((Calendar) todayCalendarAtThePark.clone()), unavailableDayParams);
						}
						// Advances one day and may roll into the next month or year.
						todayCalendarAtThePark.add(Calendar.DAY_OF_MONTH,1);
					}
					CalendarParams.Builder builder = new CalendarParams.Builder();
					builder.dayParamsAllDays = dayParamsAllDays;
					// Two months are laid out, starting from the days supplied.
					builder.numMonths = 2;
					builder.listener = calendarListener;
					builder.withWeekNameFormat = CalendarParams.DayOfWeekFormat.SINGLE_CHARACTER;
					builder.calendarTitleLeftMargin = getResources().getDimensionPixelSize(R.dimen.calendar_title_left_margin);
					builder.showMonthYearInfo = true;
					builder.timeZone = currentParkTimeZone;
					builder.locale = Locale.getDefault();
					// Passes the current selection so the rebuilt calendar marks it; null marks no
					// day.
					builder.selectedCalendarDate = selectedDate;
					monthViewCalendar.createCalendarView(builder.build());
					animationControls.showViewWithObjectAnimator(calendarContainerLayout, AnimationControls.Direction.FADE_IN,
							getActivity(), animatorListenerAdapter);
				}else{
					// Thrown when the map is not a SortedMap, since the walk above depends on
					// ascending order.
					throw new ClassCastException(discountGroupCalendarMap.getClass().getSimpleName() + " should be instance of SortedMap");
				}
			}
		}

		// Runs even when the calendar was kept, so the highlight follows a new selectedPriceId.
		updateCalendarLegendsForDatedTickets();

		((TextView)selectTicketSelectionHeaderLayout.findViewById(R.id.starting_price_per_ticket_note)).setText(getString(actionListener.getLegendPricePerDayStringId(), ticketSalesConfigManager.getUpperBoundForChildHeightMeters()));
		// The about button is set up on each call; the dialog shows the tiered-day title and text.
		aboutTieredDayTicketButton.setText(getString(R.string.ticket_sales_dated_tickets_about_button_title));
		aboutTieredDayTicketButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				trackAboutAnalytics();
				ResourceAlphaListDialog resourceAlphaListDialog = ResourceAlphaListDialog.newInstance(
						R.string.tiered_day_ticket_about_dialog_title, R.string.tiered_day_ticket_about_dialog);
				resourceAlphaListDialog.show(getChildFragmentManager(), ResourceAlphaListDialog.TAG);
			}
		});
		aboutTieredDayTicketButton.setVisibility(View.VISIBLE);
	}

	private void updateCalendarLegendsForDatedTickets() {
		// Legend items are built only once, the first time the group is empty; later calls only
		// move the highlight.
		if (calendarLegendViewGroup.getChildCount() == 0) {
			TicketSalesFragmentDataManager fragmentDataManager = getFragmentDataManager();
			DatedTicketAssemblerResponse.DisplayPriceMap displayPriceMap = fragmentDataManager.getDisplayPriceMap(ticketProductServiceResponse);
			Map<String, TicketSelectionCalendarLegend> datedCalendarLegendMap = fragmentDataManager
					.getAvailableDatedCalendarLegend(displayPriceMap);
			for (Map.Entry<String, TicketSelectionCalendarLegend> entry : datedCalendarLegendMap.entrySet()) {
				CalendarLegend calendarLegendItem = new CalendarLegend(getActivity());
				TicketSelectionCalendarLegend legendDtls = entry.getValue();

				// Each legend icon is forced to the same square size.
				int calendarLegendHeightWidth = getResources().getDimensionPixelSize(R.dimen.calendar_legend_square_size);
				ViewGroup.LayoutParams layoutParams = calendarLegendItem.legendIcon.getLayoutParams();
				layoutParams.height = calendarLegendHeightWidth;
				layoutParams.width = calendarLegendHeightWidth;
				// The tag is the display price ID key, matched against selectedPriceId below.
				calendarLegendItem.setTag(entry.getKey());
				calendarLegendItem.setLegendName("");
				calendarLegendItem.setLegendValueTextAppearance(R.style.Avenir_Roman_C2_D_Bold);
				calendarLegendItem.setLegendValueGravity(Gravity.CENTER);
				// A legend with a starting price shows it with a dagger mark; without a price it
				// shows the unavailable-day title.
				if (Optional.fromNullable(legendDtls.startingFromPrice).isPresent()) {
					calendarLegendItem.setLegendValue(DisplayPriceFormatter.formatDisplayPriceAndExtraText(
							Optional.fromNullable(legendDtls.startingFromPrice).get(), getString(R.string.ticket_sales_dagger)));
				} else {
					calendarLegendItem.setLegendValue(R.string.ticket_sales_for_unavailable_day_title);
				}
				calendarLegendItem.setLegendIcon(ContextCompat.getDrawable(getActivity(),
						legendDtls.resourceBundle.drawableResourceId));
				calendarLegendViewGroup.addView(calendarLegendItem);
			}
		}
		// Selects exactly the legends whose tag equals selectedPriceId.
		for (int i = 0; i < calendarLegendViewGroup.getChildCount(); i++) {
			calendarLegendViewGroup.getChildAt(i).setSelected(
					Objects.equal(calendarLegendViewGroup.getChildAt(i).getTag(), selectedPriceId));
		}
	}

	/**
	 * Rebuilds the ticket option rows for the current party and date.
	 */
	void updateListWithDatedTicketSelection() {
		if (isVisible()) {
			if (isVisible()) {
				// The list is always emptied first, so it stays empty when the conditions below
				// fail.
				getAdapter().clear();
			}
			selectYourTicketTitle.setVisibility(View.GONE);
			// Rows are added only with a service response, at least one ticket in the party and a
			// chosen date.
			if (ticketProductServiceResponse != null && partyMixActions.getParties().getTotalNumberOfTickets() > 0
					&& selectedDate != null) {

				// The host activity turns the party and date into product parameters, each added
				// if the response offers it.
				for (TicketProductParameters productParams : actionListener.getDatedTicketProducts(
						partyMixActions.getParties(), selectedDate)) {
					addDatedTicketProductsIfPresent(productParams, selectedDate);
				}

				// The "select your ticket" title appears only when at least one row was added.
				if (!getAdapter().isEmpty()) {
					selectYourTicketTitle.setVisibility(View.VISIBLE);
				}
				getAdapter().notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void saveGuestSelection() {
		// Both button states are saved before the date, so restore knows whether to recompute
		// today or use the stored day.
		SharedPreferenceUtility.putBoolean(getActivity(), KEY_CHECKED_STATE_TODAY_BUTTON, btnToday.isChecked());
		SharedPreferenceUtility.putBoolean(getActivity(), KEY_CHECKED_STATE_PICK_DATE_BUTTON, btnPickDate.isChecked());
		if (selectedDate != null) {
			// A Today choice stores no date, since restore recomputes today; the time zone is
			// still stored.
			if (!btnToday.isChecked()) {
				SimpleDateFormat dateFormat = getDateFormat(selectedDate.getTimeZone(), Locale.getDefault());
				SharedPreferenceUtility.putString(this.getActivity(), KEY_SELECTED_DATE, dateFormat.format(selectedDate.getTime()));
			}
			SharedPreferenceUtility.putString(this.getActivity(),
					KEY_SELECTED_DATE_TIME_ZONE, selectedDate.getTimeZone().getID());
			// When the date option group or either button is hidden, remember pick-a-date as checked
			if (dateOptionsRadioGroup.getVisibility() != View.VISIBLE
					|| btnPickDate.getVisibility() != View.VISIBLE || btnToday.getVisibility() != View.VISIBLE){
				// With the choices hidden, only the calendar could have set the date, so it is
				// saved as a picked date and restored as such.
				SharedPreferenceUtility.putBoolean(getActivity(), KEY_CHECKED_STATE_PICK_DATE_BUTTON, true);
			}
		} else {
			// No selection clears both the stored date and zone.
			SharedPreferenceUtility.putString(this.getActivity(), KEY_SELECTED_DATE, null);
			SharedPreferenceUtility.putString(this.getActivity(),
					KEY_SELECTED_DATE_TIME_ZONE, null);
		}
	}

	@Override
	protected void restoreGuestSelection() {
		// Fills the flags that onActivityCreated later applies to the radio buttons.
		isTodayChecked = SharedPreferenceUtility.getBoolean(getActivity(), KEY_CHECKED_STATE_TODAY_BUTTON);
		isPickDateChecked = SharedPreferenceUtility.getBoolean(getActivity(), KEY_CHECKED_STATE_PICK_DATE_BUTTON);
		String defaultDate = SharedPreferenceUtility.getString(getActivity(), KEY_SELECTED_DATE);
		String defaultTimeZoneId = SharedPreferenceUtility.getString(getActivity(), KEY_SELECTED_DATE_TIME_ZONE);
		TimeZone defaultTimeZone;
		// A missing zone ID falls back to the device zone.
		if (!Strings.isNullOrEmpty(defaultTimeZoneId)) {
			defaultTimeZone = TimeZone.getTimeZone(defaultTimeZoneId);
		} else {
			defaultTimeZone = TimeZone.getDefault();
		}
		selectedDate = null;
		// Today is recomputed at restore time, so a screen restored on a later day selects the new
		// day.
		if (isTodayChecked) {
			selectedDate = getCurrentDateAtThePark(defaultTimeZone);
		} else {
			// The stored yyyy-MM-dd string is parsed in its saved zone; an empty value leaves no
			// date.
			if (!Strings.isNullOrEmpty(defaultDate)) {
				try {
					SimpleDateFormat dateSdf = getDateFormat(defaultTimeZone, Locale.getDefault());
					Date parsedDefaultDate = dateSdf.parse(defaultDate);
					Calendar defaultSelectedDate = Calendar.getInstance(defaultTimeZone);
					defaultSelectedDate.setTime(parsedDefaultDate);
					selectedDate = (Calendar) defaultSelectedDate.clone();
				} catch (ParseException e) {
					// an unparsable stored date leaves no date selected
				}
			}
		}
		// Cleared here and set again by updateUI once the date is checked against the map.
		selectedPriceId = null;
	}

	/**
	 * Returns the current day at 00:00:00.000 in the given zone, the form used for map keys and
	 * for selectedDate.
	 */
	static Calendar getCurrentDateAtThePark(TimeZone timeZoneForCalendar) {
		Preconditions.checkNotNull(timeZoneForCalendar, "timeZoneForCalendar can not be null");
		// Starting from now in the park's zone means the day is the park's calendar day, which can
		// differ from the device's.
		Calendar calendarInstance = Calendar.getInstance(timeZoneForCalendar);
		//Remove the time info from Calendar
		calendarInstance.set(Calendar.HOUR, 0);
		// Clearing HOUR, the minutes, seconds and milliseconds, then forcing AM, gives midnight;
		// 9:45 PM becomes 12:00 AM on the same day.
		calendarInstance.set(Calendar.MINUTE, 0);
		calendarInstance.set(Calendar.SECOND, 0);
		calendarInstance.set(Calendar.MILLISECOND, 0);
		calendarInstance.set(Calendar.AM_PM, Calendar.AM);
		return calendarInstance;
	}

	/**
	 * Day-only yyyy-MM-dd format in the given zone, used for the stored selection and for
	 * analytics dates.
	 */
	static SimpleDateFormat getDateFormat(TimeZone timeZone, Locale locale) {
		return (new Time(timeZone, locale)).createFormatter("yyyy-MM-dd");
	}

	@Override
	protected void sendAnalyticCardCheckout(String cardType, SelectedTicketProducts selectedTicketProducts) {
		// Reports the checkout and starts the time-to-purchase timer with the same context;
		// selectedDate must be non-null here.
		Map<String, Object> cardCheckoutStateTags = ticketSalesAnalyticsHelper.getDefaultContext();
		cardCheckoutStateTags.put("&&products",
				TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
		cardCheckoutStateTags.put("link.category", "TktSales");
		cardCheckoutStateTags.put("ticket.days", selectedTicketProducts.getNumberOfSelectedDays());
		cardCheckoutStateTags.put("store", "Consumer");
		cardCheckoutStateTags.put("cardtype", cardType);
		cardCheckoutStateTags.put("cartopen", ANALYTICS_TICKET_SALES_CARTOPEN_DEFAULT);
		cardCheckoutStateTags.put("cartadd", ANALYTICS_TICKET_SALES_CARTADD_DEFAULT);
		cardCheckoutStateTags.put("checkout", ANALYTICS_TICKET_SALES_CHECKOUT_DEFAULT);
		// The date is written with US locale so analytics values do not depend on device settings.
		cardCheckoutStateTags.put("cal.date", getDateFormat(selectedDate.getTimeZone(),Locale.US).format(selectedDate.getTime()));
		cardCheckoutStateTags.put("cal.window", DateUtils.subtractDays(selectedDate,Calendar.getInstance(selectedDate.getTimeZone())) );

		// Sent before the timer start so both calls carry the same tags.
		ticketSalesAnalyticsHelper.trackAction("ticketsales.checkout", cardCheckoutStateTags);
		// The same context marks the start of the time-to-purchase measurement
		ticketSalesAnalyticsHelper.trackTimedActionStart("TimeToPurchase", cardCheckoutStateTags);
	}

	@Override
	protected void sendAnalyticsTrackState() {
		// Reports the ticket-choosing screen state with the current party size in the product
		// string.
		int numberOfTickets = partyMixActions.getParties().getTotalNumberOfTickets();
		String product = String.format("Tix;:::%1$s;%2$s;%3$s", ANALYTICS_TICKET_SALES_PRODUCT_ATS_DEFAULT,
				numberOfTickets, ANALYTICS_TICKET_SALES_PRODUCT_PRICE_DEFAULT);
		Map<String, Object> stateDataTagsWithParties = ticketSalesAnalyticsHelper.getDefaultContext();
		stateDataTagsWithParties.put("&&products", product);
		// The state path is reported together with this class's simple name.
		ticketSalesAnalyticsHelper.trackStateWithSTEM("commerce/tktsales/choosetkts",
				DatedTicketSalesFragment.this.getClass().getSimpleName(), stateDataTagsWithParties);
	}

	@Override
	protected CharSequence getTitle() {
		// Title shown for this screen.
		return getText(R.string.ticket_sales_title);
	}
}
