/*
 * Loads a user's itinerary items, reports plan counts to analytics, and turns the items into
 * date-headed sections for the view. retrieveItemsAndUpdate asks LoadItineraryItemsInteractor for
 * cached items. onLoadItineraryItemsEvent shows any items it gets, then asks myPlansManager for
 * fresh plans. onMyPlansEvent records analytics and passes that list to mergeDataInteractor, and
 * onMergeDataEvent shows the merged result. refreshItems starts at the manager step instead. Every
 * Otto handler does nothing unless a view is attached. createMapFromItems does all the grouping
 * into sections.
 */
package com.evtetec.wdpro.my_plans_ui.presentation.presenter;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.MergeDataInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.model.LoadItineraryItemsEvent;
import com.evtetec.wdpro.itinerary_cache.domain.model.MergeDataEvent;
import com.evtetec.wdpro.my_plans_ui.manager.MyPlansManager;
import com.evtetec.wdpro.my_plans_ui.model.ChronologicalItineraryComparator;
import com.evtetec.wdpro.my_plans_ui.model.DateKeyFunction;
import com.evtetec.wdpro.my_plans_ui.model.DurationComparator;
import com.evtetec.wdpro.my_plans_ui.model.NonDasFastPassPredicate;
import com.evtetec.wdpro.my_plans_ui.model.TruncatedResortItemFunction;
import com.evtetec.wdpro.my_plans_ui.model.UIItineraryItem;
import com.evtetec.wdpro.my_plans_ui.model.UINonStandardFastPassItem;
import com.evtetec.wdpro.my_plans_ui.model.UITruncatedResortItem;
import com.evtetec.wdpro.my_plans_ui.model.util.MyPlansDateUtils;
import com.evtetec.wdpro.my_plans_ui.presentation.analytics.MyPlansAnalyticsManager;
import com.evtetec.wdpro.my_plans_ui.presentation.view.MyPlansView;
import com.evtetec.wdpro.profile_ui.mvp.BasePresenter;
import com.evtetec.wdpro.profile_ui.notification.presentation.model.ErrorModel;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimaps;
import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * My plans presenter.
 */
@Singleton
public class MyPlansPresenter<V extends MyPlansView> extends BasePresenter<V> {

	private final MyPlansManager myPlansManager;
	protected final AuthenticationManager authenticationManager;
	public final MyPlansAnalyticsManager analyticsManager;
	private final LoadItineraryItemsInteractor loadItineraryItemsInteractor;
	private final MergeDataInteractor mergeDataInteractor;
	/**
	 * Every day-level trim, comparison and calendar timezone in createMapFromItems and
	 * OnGoingResortsFilter goes through this instance.
	 */
	final Time time;

	@Inject
	public MyPlansPresenter(MyPlansManager myPlansManager, AuthenticationManager authenticationManager,
			MyPlansAnalyticsManager analyticsManager, LoadItineraryItemsInteractor loadItineraryItemsInteractor,
			MergeDataInteractor mergeDataInteractor, Time time, Bus bus) {
		// The app's Bus binding is a StickyEventBus (CommonsModule).
		super((StickyEventBus) bus);
		this.myPlansManager = myPlansManager;
		this.authenticationManager = authenticationManager;
		this.analyticsManager = analyticsManager;
		this.loadItineraryItemsInteractor = loadItineraryItemsInteractor;
		this.mergeDataInteractor = mergeDataInteractor;
		this.time = time;
	}

	/**
	 * Both success paths send their sections through this protected hook, so a subclass can change
	 * how they reach the view.
	 */
	protected void doInsertItems(LinkedHashMap<String, List<UIItineraryItem>> uiElements) {
		this.view.insertAllItems(uiElements);
	}

	/**
	 * Loads the cached itinerary items; the result arrives as a LoadItineraryItemsEvent.
	 */
	public final void retrieveItemsAndUpdate(boolean forceUpdate) {
		// With no view attached, the request is dropped: no loading state is shown and no load
		// starts.
		if (isViewAttached()) {
			view.renderLoading();
			loadItineraryItemsInteractor.execute(forceUpdate);
		}
	}

	/**
	 * Skips the cache step and calls the manager directly with the force flag set to true, passing
	 * the id through. The result comes back as a MyPlansEvent.
	 */
	public final void refreshItems(String itemIdToBeLocallyDeleted) {
		if (isViewAttached()) {
			view.renderLoading();
			myPlansManager.retrieveMyPlans(true, itemIdToBeLocallyDeleted);
		}
	}

	@Subscribe
	public void onMyPlansEvent(MyPlansManager.MyPlansEvent event) {
		if (isViewAttached()) {
			if (event.isSuccess()) {
				// One snapshot of the payload is used both for counting and as the input to the
				// merge.
				ImmutableList<ItineraryItem> data = ImmutableList.copyOf(event.payload);

				// The default context map is filled with more keys before it is sent with the
				// action.
				Map<String, Object> myPlansDataForAnalytics = analyticsManager.analyticsHelper.getDefaultContext();
				myPlansDataForAnalytics.put("link.category", "MyPlans");
				List<String> planTypes = Lists.newArrayList();

				// An empty payload sends only plan.total with the value 0. No plan.type key is
				// added in that case.
				if (data.isEmpty()) {
					myPlansDataForAnalytics.put("plan.total", 0);
				} else {
					int resortCounter = 0;
					int diningCounter = 0;
					int fastPassCounter = 0;
					int personalScheduleCounter = 0;
					int nonBookableCounter = 0;
					// Types outside these five fall to default and are not counted, so plan.total
					// can be smaller than data.size().
					for (ItineraryItem item : data) {
						switch (ItineraryType.findType(item.getType())) {
						case RESORT_ITINERARY_TYPE:
							resortCounter++;
							break;
						case DINING_ITINERARY_TYPE:
							diningCounter++;
							break;
						case FASTPASS_ITINERARY_TYPE:
							fastPassCounter++;
							break;
						case PERSONAL_SCHEDULE_ITINERARY_TYPE:
							personalScheduleCounter++;
							break;
						case NON_BOOKABLE_ITINERARY_TYPE:
							nonBookableCounter++;
							break;
						default:
							break;
						}
					}

					// Labels are always added in the order resort, dining, fastPass, note,
					// reminder, whatever order the items came in. Types with a count of zero are
					// left out. For example, 2 resorts and 3 FastPasses give plan.type
					// "resortres:2,fastPass:3" and plan.total 5.
					if (resortCounter > 0) {
						String resortPlanString = String.format("%s:%s", "resortres",
								Integer.toString(resortCounter));
						planTypes.add(resortPlanString);
					}

					if (diningCounter > 0) {
						String diningPlanString = String.format("%s:%s", "dining",
								Integer.toString(diningCounter));
						planTypes.add(diningPlanString);
					}

					if (fastPassCounter > 0) {
						String fastPassPlanString = String.format("%s:%s", "fastPass",
								Integer.toString(fastPassCounter));
						planTypes.add(fastPassPlanString);
					}

					if (personalScheduleCounter > 0) {
						String personalSchedulePlanString = String.format("%s:%s", "note",
								Integer.toString(personalScheduleCounter));
						planTypes.add(personalSchedulePlanString);
					}

					if (nonBookableCounter > 0) {
						String nonBookablePlanString = String.format("%s:%s", "reminder",
								Integer.toString(nonBookableCounter));
						planTypes.add(nonBookablePlanString);
					}

					String planTypeList = Joiner.on(",").join(planTypes);
					myPlansDataForAnalytics.put("plan.type", planTypeList);

					int total = resortCounter + diningCounter + fastPassCounter + personalScheduleCounter
							+ nonBookableCounter;

					myPlansDataForAnalytics.put("plan.total", total);
				}

				analyticsManager.analyticsHelper.trackAction("LoadMyPlans",
						myPlansDataForAnalytics);
				analyticsManager.analyticsHelper.trackStateWithSTEM("content/myplans",
						"List View");

				// The loading indicator stays on until onMergeDataEvent handles the merge result.
				mergeDataInteractor.execute(data);
			} else {
				ErrorModel errorModel = new ErrorModel(event.throwable, view.getErrorTitle(), view.getErrorMessage(),
						true);
				view.hideLoading();
				view.errorRetrievingPlans();
				view.render(errorModel, view.getErrorListener());
			}
		}
	}

	@Subscribe
	public void onLoadItineraryItemsEvent(LoadItineraryItemsEvent event) {
		if (isViewAttached()) {
			if (event.success) {
				FluentIterable<ItineraryItem> data = event.payload;

				String xid = ((UserMinimumProfile) authenticationManager.getUserData()).getXid();
				// When the cache is null or empty, nothing is inserted and loading stays visible.
				// The fresh fetch below still happens either way.
				if (data != null && !data.isEmpty()) {
					doInsertItems(createMapFromItems(xid, data));
				}
				// A fresh fetch is always requested after the cache result. The event's
				// needRefresh flag is passed on to the manager.
				myPlansManager.retrieveMyPlans(event.needRefresh);
			} else {
				ErrorModel errorModel = new ErrorModel(event.throwable, view.getErrorTitle(), view.getErrorMessage(),
						true);
				view.hideLoading();
				view.errorRetrievingPlans();
				view.render(errorModel, view.getErrorListener());
			}
		}
	}

	@Subscribe
	public void onMergeDataEvent(MergeDataEvent event) {
		if (isViewAttached()) {
			// Loading is hidden before either branch runs, so the failure path here does not hide
			// it again.
			view.hideLoading();
			if (event.success) {
				String xid = ((UserMinimumProfile) authenticationManager.getUserData()).getXid();
				doInsertItems(createMapFromItems(xid, FluentIterable.from(event.payload)));
			} else {
				ErrorModel errorModel = new ErrorModel(event.throwable, view.getErrorTitle(), view.getErrorMessage(),
						true);
				view.errorRetrievingPlans();
				view.render(errorModel, view.getErrorListener());
			}
		}
	}

	private LinkedHashMap<String, List<UIItineraryItem>> createMapFromItems(final String xid,
			FluentIterable<ItineraryItem> data) {

		// Resorts whose stay started before today are dropped first. Every other item is converted
		// to its UI form, and null conversions are removed. The result is copied into a mutable
		// list so the per-day resort items can be appended.
		List<UIItineraryItem> all = Lists.newArrayList(ImmutableList.copyOf(data.filter(new OnGoingResortsFilter())
				.transform(UIItineraryItem.getItineraryItemToItineraryViewItemTransformer(xid, 0))
				.filter(Predicates.notNull())));

		// one truncated item per remaining day of each resort stay
		List<UIItineraryItem> moreItems = new ArrayList<UIItineraryItem>();
		// This loop goes over the unfiltered data, so a stay that started before today still
		// produces its remaining daily items.
		for (ItineraryItem each : data) {

			if (ItineraryType.findType(each.getType()) == ItineraryType.RESORT_ITINERARY_TYPE) {
				Calendar nowCalendar = time.getNowTrimedCalendar();
				Date startDate = time.trimTime(each.getStartDateTime());
				// When the stay starts today or later, the full resort item already covers the
				// start day, so the daily items begin the day after. For example, with today the
				// 10th, a stay from the 8th to the 12th gets items for the 10th to the 12th. A
				// stay from the 10th to the 12th gets the full item plus items for the 11th and
				// 12th.
				if (startDate.after(nowCalendar.getTime()) || time.isSameDay(nowCalendar.getTime(), each.getStartDateTime())) {
					Calendar startCalendar = Calendar.getInstance(time.timezone);
					startCalendar.setTime(each.getStartDateTime());
					startCalendar.add(Calendar.DATE, 1);
					nowCalendar.setTime(time.trimTime(startCalendar.getTime()));
				}

				Calendar endCalendar = Calendar.getInstance(time.timezone);
				endCalendar.setTime(each.getEndDateTime());
				endCalendar.add(Calendar.DATE, 1);
				// The limit is the trimmed day after the end date, so the loop still emits an item
				// for the last day of the stay.
				Date endDateTomorrow = time.trimTime(endCalendar.getTime());

				List<UIItineraryItem> forResort = new ArrayList<UIItineraryItem>();

				while (nowCalendar.getTime().before(endDateTomorrow)) {
					// Each day gets its own truncated copy of the resort, and its date is
					// overwritten with that day.
					UITruncatedResortItem transformed = (UITruncatedResortItem) new TruncatedResortItemFunction()
							.apply((ResortItem) each);
					transformed.date = nowCalendar.getTime();

					forResort.add(transformed);
					nowCalendar.add(Calendar.DATE, 1);
				}
				moreItems.addAll(forResort);
			}
		}
		// integrate all resort items with different dates again
		all.addAll(moreItems);

		// Items are grouped by the DateKeyFunction key. The headers below are sorted as strings,
		// so section order depends on the order that key format sorts into.
		ImmutableListMultimap<String, UIItineraryItem> index = Multimaps.index(all, new DateKeyFunction(
				time));

		// The insertion order here is the order the view receives the sections in.
		LinkedHashMap<String, List<UIItineraryItem>> itemsByHeader = Maps.newLinkedHashMap();
		List<String> headers = Lists.newArrayList(index.keySet());
		Collections.sort(headers);
		for (String header : headers) {
			List<UIItineraryItem> value = Lists.newArrayList(index.get(header));
			Collections.sort(value, new ChronologicalItineraryComparator());
			// detect valid multi day fastpass
			for (Iterator<UIItineraryItem> iterator = FluentIterable.from(value)
					.filter(new NonDasFastPassPredicate())
					.toSortedList(new DurationComparator(time))
					.iterator(); iterator.hasNext();) {
				// The loop walks a separate sorted list, so value.remove below does not break the
				// iterator.
				UIItineraryItem each = iterator.next();
				UINonStandardFastPassItem nonStandardFPItem = (UINonStandardFastPassItem) each;
				// An all-day FastPass spanning more than one day moves to a range header that runs
				// from its start to the day before its end. For example, an item from the 5th to
				// the 8th gets a header covering the 5th to the 7th.
				if (nonStandardFPItem.allDay && time.daysBetween(each.startDate, each.endDate) > 1) {

					String rangeDateStickyHeader = MyPlansDateUtils.getRangeDateStickyHeader(each.startDate,
							MyPlansDateUtils.getPreviousDayOfDate(each.endDate), time);

					List<UIItineraryItem> rangeDateStickyHeaderValue;
					// An existing list is reused, so items with the same range collect under one
					// header.
					if (itemsByHeader.containsKey(rangeDateStickyHeader)) {
						rangeDateStickyHeaderValue = itemsByHeader.get(rangeDateStickyHeader);
					} else {
						rangeDateStickyHeaderValue = new ArrayList<UIItineraryItem>();
					}
					rangeDateStickyHeaderValue.add(each);
					// The first time a range header is put, it lands at the current position,
					// which is ahead of this day's own date section.
					itemsByHeader.put(rangeDateStickyHeader, rangeDateStickyHeaderValue);
					value.remove(each);
				}
			}
			// A day whose items all moved to range headers gets no section of its own.
			if (!value.isEmpty()) {
				itemsByHeader.put(MyPlansDateUtils.getDateStickyHeader(header, time), value);
			}
		}

		return itemsByHeader;
	}

	/**
	 * Keeps a resort only if its trimmed start day is today or later. Every other item type
	 * passes. The class is an inner class because it uses the enclosing presenter's time.
	 */
	private final class OnGoingResortsFilter implements Predicate<ItineraryItem> {
		@Override
		public boolean apply(ItineraryItem input) {
			ItineraryType type = ItineraryType.findType(input.getType());
			if (type == ItineraryType.RESORT_ITINERARY_TYPE) {
				ResortItem resort = (ResortItem) input;

				// The check is made on trimmed days, so a stay that starts later today still
				// passes.
				Calendar nowCalendar = time.getNowTrimedCalendar();
				Date now = nowCalendar.getTime();

				// filter those old resorts
				return !time.trimTime(resort.getStartDateTime()).before(now);
			} else {
				return true;
			}
		}
	}

}
