/*
 * Shows restaurants for a chosen location, grouped by whether they can be booked, and lets the
 * user pick a time to create a dining order. The arguments supply a DiningDetailsWrapper and the
 * DiningAvailabilities. onActivityCreated starts an asynchronous facility query, and its result
 * arrives on the event bus as a FacilityCursorLoadCompleteEvent. sortByAvailability then groups
 * the facilities under header rows, and getList returns that grouped list as the list content.
 * Each row is drawn by a FacilityRenderer plus DiningAvailabilityRender, which adds up to three
 * time buttons. A time tap calls createDiningOrder, and onResponseCreateDiningOrder hands the
 * outcome to the host activity through DiningAvailabilityListActions.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.adapters.renderer.RenderComposite;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.business.dining.DiningApiClient;
import com.evtetec.wdpro.android.mdx.contentprovider.model.AbstractEntity;
import com.evtetec.wdpro.android.mdx.contentprovider.model.DiningAvailabilities;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.fragments.BaseListFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.DiningDetailsWrapper;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.FacilityRenderer;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.HomeBubbleTextView;
import com.evtetec.wdpro.android.mdx.manager.events.FacilityCursorLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.models.dining.DiningAvailabilitiesHelper;
import com.evtetec.wdpro.android.mdx.models.dining.DiningOrder;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.utils.ToastAlerts;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.squareup.otto.Subscribe;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

public class DiningAvailabilityListFragment extends BaseListFragment<Facility> {

	/**
	 * Bundle key for the serialized DiningAvailabilities; the wrapper is stored under the literal
	 * "dining_detail" key, and onCreate reads both back.
	 */
	private static final String EXTRA_AVAILABILITY = "extra_availability";

	/**
	 * Availability data looked up by facility id, used for grouping, row rendering and building
	 * detail wrappers; it comes only from the arguments.
	 */
	private DiningAvailabilities diningAvailabilities;

	/**
	 * Supplies the selected location and experience for the query; the time-button handler also
	 * replaces it before an order is created, so the order response passes the wrapper of the
	 * tapped restaurant.
	 */
	private DiningDetailsWrapper wrapper;

	/**
	 * Host activity, cast in onActivityCreated; it receives map requests and successful order
	 * results.
	 */
	private DiningAvailabilityListActions actionListener;

	/**
	 * Bookable, non-prepaid facilities from the last grouping, without header rows, passed to the
	 * map screen; it starts empty, so the map item shows a toast before any data arrives.
	 */
	private List<Facility> availableLocations;
	/**
	 * Grouped list with header rows, returned by getList; it stays null until the first facility
	 * query completes.
	 */
	private List<Facility> contents;

	/**
	 * Stores both objects as Serializable arguments, so they are still there when the framework
	 * re-creates the fragment.
	 */
	public static Fragment newInstance(DiningDetailsWrapper wrapper, DiningAvailabilities diningAvailabilities) {
		Bundle args = new Bundle();
		args.putSerializable("dining_detail", wrapper);
		args.putSerializable(EXTRA_AVAILABILITY, diningAvailabilities);
		Fragment diningAvailabilitiesFragment = new DiningAvailabilityListFragment();
		diningAvailabilitiesFragment.setArguments(args);
		return diningAvailabilitiesFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both values are read only when the wrapper key is present; without arguments both fields
		// stay null.
		if (getArguments() != null && getArguments().containsKey("dining_detail")) {
			wrapper = (DiningDetailsWrapper) getArguments().getSerializable("dining_detail");
			diningAvailabilities = (DiningAvailabilities) getArguments().getSerializable(EXTRA_AVAILABILITY);
		}
		availableLocations = Lists.newArrayList();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The host activity must implement DiningAvailabilityListActions, otherwise this cast
		// throws ClassCastException.
		actionListener = (DiningAvailabilityListActions) baseActivity;

		baseActivity.setTitle(R.string.dining_title);

		setHasOptionsMenu(true);

		String experience = wrapper.getSelectedExperience();

		// A facet filter is added only when an experience was chosen; with null the query filters
		// by location and restaurant type alone. Example: experience "x" gives {"tableService":
		// ["x"]}.
		Map<String, List<String>> facetsMap = null;
		if (experience != null) {
			facetsMap = Maps.newHashMap();
			facetsMap.put("tableService", Lists.newArrayList(experience));
		}
		// Runs asynchronously; the result is delivered to onFacilityCursorLoadCompleteEvent
		// instead of being returned here.
		apiClientregistry.getFacilityManager().getFacilitiesCursorWithFilterAsync(wrapper.getSelectedLocation(),
				FacilityType.RESTAURANT.getType(), Double.MIN_VALUE, Double.MIN_VALUE, facetsMap);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.dining_availability_menu, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The map item returns true; any other item returns the superclass result.
		boolean retValue = true;
		switch (item.getItemId()) {
		case R.id.item_menu_map:
			// Opens the map only when at least one bookable, non-prepaid restaurant was found.
			if (availableLocations.size() > 0) {
				actionListener.showAvailabilityMap(availableLocations, diningAvailabilities, wrapper);
			} else {
				ToastAlerts.showLongToastMessage(getActivity(), R.string.no_dining_availabilities);

			}

			break;
		default:
			retValue = super.onOptionsItemSelected(item);
			break;
		}
		return retValue;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Ignores taps that come before the adapter has any items.
		if (getArrayAdapter() != null && getArrayAdapter().getCount() > 0) {
			Facility facility = getArrayAdapter().getItem(position);
			// Header rows are placeholder Facility objects and open nothing.
			if (!facility.isHeader()) {
				// Builds a detail wrapper from the tapped facility, its availability and the
				// fragment's wrapper; the local variable shadows the field, which is left
				// unchanged.
				DiningAvailabilities.DiningAvailability availability = diningAvailabilities.getByFacility(facility.getId());
				DiningDetailsWrapper wrapper = DiningAvailabilitiesHelper.getDiningDetailsWrapper(facility,
						availability, this.wrapper);
				wrapper.setMealPeriod(availability.getMealPeriod(facility.getId()));

				Intent intent = DetailActivity.createIntent(getActivity(), wrapper);
				startActivity(intent);
			}
		}
	}

	/**
	 * Receives, through the Otto bus, the result of the query started in onActivityCreated.
	 */
	@Subscribe
	public void onFacilityCursorLoadCompleteEvent(FacilityCursorLoadCompleteEvent event) {
		if (event == null) {
			DLog.e("FacilityCursorLoadCompleteEvent is null");
			return;
		}

		Cursor cursor = event.getQueryResult();

		// Converts the cursor rows to Facility objects; after grouping, forceSetupListView
		// rebuilds the list, which reads contents through getList.
		List<Facility> entityList = AbstractEntity.initFromCursor(getActivity(), cursor, Facility.class);

		contents = sortByAvailability(entityList);

		forceSetupListView(null);
	}

	@Override
	public List<Facility> getList() {
		return contents;
	}

	/**
	 * Splits facilities into three groups and keeps the cursor order inside each one: bookable and
	 * not prepaid, bookable but prepaid (shown as "to call"), and not bookable. Each non-empty
	 * group gets a header row at its front, and the groups are joined in that order. Example: A
	 * and B bookable, C prepaid and none unbookable gives [Available header, A, B, To-call header,
	 * C], five items.
	 */
	private List<Facility> sortByAvailability(Collection<? extends AbstractEntity> places) {
		List<Facility> result = Lists.newArrayList();
		List<Facility> notAvailable = Lists.newArrayList();
		List<Facility> toCall = Lists.newArrayList();
		for (AbstractEntity entity : places) {
			Facility facility = (Facility) entity;
			DiningAvailabilities.DiningAvailability availability = diningAvailabilities.getByFacility(facility.getId());

			if (availability.hasBookingAvailability()) {
				if (availability.isPrepaid()) {
					toCall.add(facility);
				} else {
					result.add(facility);
				}
			} else {
				notAvailable.add(facility);
			}
		}

		// The list is copied before its header is inserted, so the map list holds only facilities;
		// when no facility is bookable and not prepaid, the previous list is kept.
		if (result.size() > 0) {
			availableLocations.clear();
			availableLocations.addAll(result);
		}
		addHeaderIfApplicable(result, R.string.status_available);
		addHeaderIfApplicable(toCall, R.string.status_to_call);
		addHeaderIfApplicable(notAvailable, R.string.status_not_available);

		result.addAll(toCall);
		result.addAll(notAvailable);

		return result;
	}

	/**
	 * Inserts a header Facility, named by the given string resource, at index 0; an empty group
	 * gets no header, so it leaves no section in the list.
	 */
	private void addHeaderIfApplicable(List<Facility> places, int text) {
		if (places.size() > 0) {
			Facility header = new Facility(true);
			header.setName(getString(text));
			places.add(0, header);
		}
	}

	private void createDiningOrder(String offer, String time, String swid) {
		// onResponseCreateDiningOrder hides the dialog when the result event arrives.
		showProgressDialog();
		apiClientregistry.getDiningApiClient().createDiningOrder(offer, "80007798", time, swid, null);
	}

	@Subscribe
	public void onResponseCreateDiningOrder(DiningApiClient.CreateDiningOrderEvent event) {
		// Both outcomes first hide the progress dialog opened by createDiningOrder.
		hideProgressDialog();
		if (event.isSuccess()) {
			// wrapper is the value the time-button handler stored just before the order was
			// created.
			actionListener.showDiningDetails(event.getTime(), event.getOffer(), wrapper, event.getPayload());
		} else {
			showConfirmDialog(R.string.title_book_dining, R.string.create_dining_order_error);
		}
	}

	@Override
	public String getAnalyticsPageName() {
		return "tools/dine/availabilityList";
	}

	@Override
	public Renderer<Facility> getItemRenderer() {
		// Combines FacilityRenderer, set to name sorting and the restaurant type, with
		// DiningAvailabilityRender for header titles and booking times.
		RenderComposite<Facility> diningComposite = new RenderComposite<Facility>();
		diningComposite.addRenderer(new FacilityRenderer(Constants.SortingOption.NAME, FacilityType.RESTAURANT, session));
		diningComposite.addRenderer(new DiningAvailabilityRender());

		return diningComposite;
	}

	@Override
	public int getListItemResId() {
		return R.layout.dining_list_item;
	}

	/**
	 * Draws the availability part of each row: a section title for header items, and for
	 * facilities either time buttons, a call-to-book note or a no-time note.
	 */
	private class DiningAvailabilityRender extends Renderer<Facility> {

		@Override
		public boolean isSelectable(Facility item, int position) {
			// Header rows cannot be selected.
			return !item.isHeader();
		}

		@Override
		public void render(Context context, View container, final Facility item) {
			// Builds the view holder only once per row view and caches it under the dining_holder
			// tag, so later renders of a recycled view skip findViewById.
			if (container.getTag(R.id.dining_holder) == null) {
				ViewHolder vh = new ViewHolder();
				vh.container = container.findViewById(R.id.home_facility_list_item);
				vh.header = (TextView) container.findViewById(R.id.dining_list_item_header);
				vh.timeLabel = (TextView) container.findViewById(R.id.list_textView4);
				vh.diningTimeButtonLayout = container.findViewById(R.id.dining_listview_time_buttons_layout);
				vh.diningTimeButton1 = (TextView) container.findViewById(R.id.dining_listview_time_button_1);
				vh.diningTimeButton2 = (TextView) container.findViewById(R.id.dining_listview_time_button_2);
				vh.diningTimeButton3 = (TextView) container.findViewById(R.id.dining_listview_time_button_3);
				vh.diningTimeButton = new TextView[] { vh.diningTimeButton1, vh.diningTimeButton2, vh.diningTimeButton3 };
				vh.typeView = (HomeBubbleTextView) container.findViewById(R.id.tv_facility_type);
				container.setTag(R.id.dining_holder, vh);
			}

			final ViewHolder holder = (ViewHolder) container.getTag(R.id.dining_holder);
			// A recycled view may still show a previous item's state, so the buttons and label are
			// hidden and the label colour is reset before drawing.
			holder.diningTimeButtonLayout.setVisibility(View.GONE);
			holder.timeLabel.setVisibility(View.GONE);
			holder.timeLabel.setTextColor(getResources().getColor(R.color.application_font_light_blue));
			if (item.isHeader()) {
				holder.container.setVisibility(View.GONE);
				holder.header.setVisibility(View.VISIBLE);
				holder.header.setText(item.getName());
			} else {
				holder.container.setVisibility(View.VISIBLE);
				holder.header.setVisibility(View.GONE);

				holder.typeView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DiningAvailabilities.DiningAvailability availability = diningAvailabilities.getByFacility(item.getId());
						DiningDetailsWrapper wrapper = DiningAvailabilitiesHelper.getDiningDetailsWrapper(item,
								availability, DiningAvailabilityListFragment.this.wrapper);
						wrapper.setMealPeriod(availability.getMealPeriod(item.getId()));
						Intent intent = DetailActivity.createIntent(getActivity(), wrapper, true);
						startActivity(intent);

					}
				});

				// Only facilities with an entry in diningAvailabilities get times; the others show
				// the no-time-available text.
				boolean isAvailable = diningAvailabilities.containsKey(item.getId());
				if (isAvailable) {

					final DiningAvailabilities.DiningAvailability availability = diningAvailabilities.getByFacility(item.getId());
					SortedSet<TimeLabelData> times = buildDiningTimeList(availability.getAvailabilities());

					// Non-prepaid facilities show their earliest times as buttons; prepaid ones
					// show a call-to-book label instead.
					if (!availability.isPrepaid()) {
						Iterator<TimeLabelData> it = times.iterator();
						if (it.hasNext()) {
							holder.diningTimeButtonLayout.setVisibility(View.VISIBLE);
						}
						// Fills the three buttons in ascending time order, and buttons without a
						// time become INVISIBLE, which keeps their space. Example: 17:00:00,
						// 18:30:00, 19:15:00 and 20:00:00 fill three buttons, and 20:00:00 is not
						// shown.
						for (int i = 0; i < holder.diningTimeButton.length; i++) {
							if (it.hasNext()) {
								TimeLabelData timeLabelData = it.next();
								holder.diningTimeButton[i].setVisibility(View.VISIBLE);
								holder.diningTimeButton[i].setText(timeLabelData.formattedValue);
								// The tag gives the click handler the offer that belongs to this
								// time.
								holder.diningTimeButton[i].setTag(timeLabelData);
								holder.diningTimeButton[i].setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										BaseActivity activity = (BaseActivity) view.getContext();
										// Signed-out users go to sign-in, signed-in non-adults get
										// an alert, and only adults create an order.
										if (!session.isUserLoggedIn()) {
											activity.launchSigninActivity();
										} else if (session.isAdult()) {
											TimeLabelData tagData = (TimeLabelData) view.getTag();
											// Assigns the fragment's wrapper field, not a local,
											// so the wrapper later passed by
											// onResponseCreateDiningOrder describes this
											// restaurant.
											wrapper = DiningAvailabilitiesHelper.getDiningDetailsWrapper(item,
													availability, wrapper);
											// The order uses the displayed, formatted time text,
											// not the raw start time.
											String selectedTime = ((TextView) view).getText().toString();
											String selectedOffer = tagData.offer;
											createDiningOrder(selectedOffer, selectedTime, session.getSwid());
										} else {
											Context context = view.getContext();
											AlertDialogFragment dialog = AlertDialogFragment.newInstanceOk(
													context.getString(R.string.dining_error_not_adult_title),
													context.getString(R.string.dining_error_not_adult_message));
											showAlertDialog(dialog);
										}
									}
								});
							} else {
								holder.diningTimeButton[i].setVisibility(View.INVISIBLE);
							}
						}
					} else {
						holder.timeLabel.setText(R.string.dining_call_book);
						holder.timeLabel.setVisibility(View.VISIBLE);
					}
				} else {
					holder.timeLabel.setText(getString(R.string.dining_list_no_time_available));
					holder.timeLabel.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * Collects non-empty start times into a set ordered by the raw string, formatted with the
		 * given input and output patterns. Because the raw pattern HH:mm:ss is zero-padded, string
		 * order matches clock order. Two entries with the same raw time compare as equal, so the
		 * set keeps only the first one's offer.
		 */
		private SortedSet<TimeLabelData> buildDiningTimeList(List<DiningAvailabilities.BookingAvailability> availabilities) {
			SortedSet<TimeLabelData> diningTimes = new TreeSet<TimeLabelData>();
			for (DiningAvailabilities.BookingAvailability key : availabilities) {
				String value = key.getStartTime();
				if (!TextUtils.isEmpty(value)) {
					TimeLabelData timeLabelData = new TimeLabelData();
					timeLabelData.rawValue = value;
					timeLabelData.offer = key.getOffer();
					timeLabelData.formattedValue = TimeUtility.formatDate(value,
							"HH:mm:ss", "h:mm a");
					diningTimes.add(timeLabelData);
				}
			}
			return diningTimes;
		}

		/**
		 * Cached child views of one row; the array lets the fill loop index the three time
		 * buttons.
		 */
		private class ViewHolder {
			View container;
			TextView header;
			HomeBubbleTextView typeView;
			TextView timeLabel;
			View diningTimeButtonLayout;
			TextView diningTimeButton1;
			TextView diningTimeButton2;
			TextView diningTimeButton3;
			TextView[] diningTimeButton;
		}

		/**
		 * One bookable time: the raw value for ordering, the formatted value for display and the
		 * offer sent with the order.
		 */
		private class TimeLabelData implements Comparable<TimeLabelData> {
			String rawValue;
			String formattedValue;
			String offer;

			@Override
			public int compareTo(TimeLabelData another) {
				return this.rawValue.compareTo(another.rawValue);
			}

			@Override
			public String toString() {
				return formattedValue;
			}
		}
	}

	/**
	 * Must be implemented by the host activity; the map menu item and a successful order call into
	 * it.
	 */
	public interface DiningAvailabilityListActions {
		public void showAvailabilityMap(List<Facility> availableLocations, DiningAvailabilities diningAvailabilities,
				DiningDetailsWrapper wrapper);

		public void showDiningDetails(String time, String offerId, DiningDetailsWrapper wrapper, DiningOrder payload);
	}

}
