/*
 * Builds the itinerary list from a mix of section headers and itinerary items, using three row
 * layouts passed in by resource ID. getItemViewType sorts each item into a header, non-standard
 * FastPass or standard row. getView then hands the item to the matching builder, which inflates or
 * recycles a row and fills it through a holder stored in the view tag. Alongside the base
 * adapter's items, add, addAll and clear keep a second list holding only the trackable itinerary
 * entries, exposed through getItineraryItems.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.models.my_plan.DiningReservationItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.EnterpriseContent;
import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ResortReservationItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.SectionHeaderItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class MyPlanAdapter extends BaseArrayAdapter<ItineraryItem> {

    /**
     * Mirrors the adapter's items minus section headers and guest-entered items; it is changed
     * only through the add, addAll and clear overrides below.
     */
    private ArrayList<ItineraryItem> itineraryItems = new ArrayList<ItineraryItem>();

    /**
     * View type values must stay between 0 and getViewTypeCount() minus one, which lets the list
     * hand back a recycled row of the same type.
     */
    private static final int HEADER_SECTION = 0;
    private static final int STANDARD_ITINERARY_ITEM = 1;
    private static final int NON_STANDARD_FASTPASS = 2;

	private int headerSectionResourceId;
    private int standardItineraryItemResourceId;
	private int nonStandardFastPassResourceId;

    /**
     * The first ID is the header layout; the standard layout ID is also passed to the base
     * adapter.
     */
    public MyPlanAdapter(Context context, int resourceId, int standardResourceId, int nonStandardResourceId) {
        super(context, standardResourceId);
        headerSectionResourceId = resourceId;
        standardItineraryItemResourceId = standardResourceId;
		nonStandardFastPassResourceId = nonStandardResourceId;
	}

	/**
	 * Headers are checked first. An XPassItem gets its own type only when it is non-standard;
	 * otherwise it falls through to the standard row like every other item.
	 */
	@Override
    public int getItemViewType(int position) {
        ItineraryItem item = getItem(position);
        if (item instanceof SectionHeaderItem) {
            return HEADER_SECTION;
        }

        if (item instanceof XPassItem) {
            XPassItem xpassItem = (XPassItem) item;
            if (xpassItem.isNonStandardFastPass()) {
                return NON_STANDARD_FASTPASS;
            }
        }

        return STANDARD_ITINERARY_ITEM;
    }

    /**
     * Must match the three type constants above; adding a row type means raising this count.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Because view types keep the layouts apart, a recycled convertView comes from the same
     * builder, so each builder's tag cast finds its own holder type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItineraryItem item = getItem(position);
        int rowType = getItemViewType(position);
        switch (rowType) {
            case HEADER_SECTION:
                convertView = getHeaderView(item, convertView);
                break;
            case STANDARD_ITINERARY_ITEM:
                convertView = getStandardItemRowView(item, convertView);
                break;
            case NON_STANDARD_FASTPASS:
                convertView = getNonStandardFastpassRowView(item, convertView);
                break;
        }
        return convertView;
    }

    /**
     * The base adapter receives every item, while the tracked list gets the same items in the same
     * order with headers and guest-entered items left out.
     */
    @Override
	public void addAll(Collection<? extends ItineraryItem> collection) {
		super.addAll(collection);
		for (ItineraryItem item: collection) {
			// Section headers and guest-entered items are not tracked as itinerary items.
			if (!(item instanceof SectionHeaderItem) && !(item instanceof GuestEnteredItem)) {
				itineraryItems.add(item);
			}
		}
	}

	@Override
	public void add(ItineraryItem object) {
		super.add(object);
		if (!(object instanceof SectionHeaderItem) && !(object instanceof GuestEnteredItem)) {
			itineraryItems.add(object);
		}
	}

	/**
	 * Both lists are emptied together, so the tracked list is cleared along with the displayed
	 * items.
	 */
	@Override
	public void clear() {
		super.clear();
		itineraryItems.clear();
	}

	@Override
	public boolean isEnabled(int position) {
		// Section headers aren't clickable.
		ItineraryItem item = getItem(position);
		return !(item instanceof SectionHeaderItem);
	}

    /**
     * Uses the name as the title, the location value as an image URL and the description as park
     * hours, hiding each view when its value is missing. Visibility is set in both branches
     * because the row may be recycled.
     */
    private View getHeaderView(ItineraryItem item, View viewToUse) {
        View view = viewToUse;
        SectionHeaderHolder holder;
        if (view == null) {
            view = ListView.inflate(getContext(), headerSectionResourceId, null);

            holder = new SectionHeaderHolder();
            holder.headerName = (TextView) view.findViewById(R.id.list_tv_header);
            holder.parkHours = (TextView) view.findViewById(R.id.list_tv_park_hours);
            holder.parkImage = (ImageView) view.findViewById(R.id.list_item_location_image);
            view.setTag(holder);
        } else {
            holder = (SectionHeaderHolder) view.getTag();
        }
        holder.headerName.setText(item.getName());
        if (!TextUtils.isEmpty(item.getLocation())) {
            holder.parkImage.setVisibility(View.VISIBLE);
            Picasso.with(getContext()).load(item.getLocation()).placeholder(R.drawable.detail_view_placeholder).into(holder.parkImage);
        } else {
            holder.parkImage.setVisibility(View.GONE);
        }
        if (item.getDescription() != null) {
            holder.parkHours.setVisibility(View.VISIBLE);
            holder.parkHours.setText(item.getDescription());
        } else {
            holder.parkHours.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Fills the shared fields first, then lets item-specific branches override the time, location
     * and reminder line. For example, a resort reservation replaces the start time with its
     * formatted arrival time, and an XPassItem replaces it with a start-to-end range.
     */
    private View getStandardItemRowView(ItineraryItem item, View viewToUse) {
        View view = viewToUse;
        ItineraryViewHolder holder;
        if (view == null) {
            view = ListView.inflate(getContext(), standardItineraryItemResourceId, null);
            holder = new ItineraryViewHolder();
            holder.partySize = (TextView) view.findViewById(R.id.list_partySize);
            holder.title = (TextView) view.findViewById(R.id.list_title);
            holder.location = (TextView) view.findViewById(R.id.list_location);
            holder.time = (TextView) view.findViewById(R.id.list_time);
            holder.pin = (ImageView) view.findViewById(R.id.list_pin);
            holder.reminderReservation = (TextView) view.findViewById(R.id.list_reminder_reservation);
            view.setTag(holder);
        } else {
            holder = (ItineraryViewHolder) view.getTag();
        }

        Date startDate = item.getStartDateTime();

        holder.partySize.setText(getEventFor(item));
        holder.partySize.setCompoundDrawablesWithIntrinsicBounds(item.getIconId(), 0, 0, 0);
        holder.title.setText(item.getName());
        holder.location.setText(item.getLocation());
        holder.pin.setImageResource(item.getMapPinIconId());
        holder.time.setText(formatTime(startDate));

        if (item instanceof ResortReservationItem) {
            ResortReservationItem resortItem = (ResortReservationItem) item;
            // Converts the arrival value from the ISO-style pattern to an hour-and-minute form;
            // when the result is null, the start time set above stays.
            String time = TimeUtility.formatDate(resortItem.getArrivalDateTime(), "yyyy-MM-dd'T'HH:mm:ss'Z'", "h:mm a");
            if (time != null) {
                holder.time.setText(time);
            }
            holder.reminderReservation.setVisibility(View.GONE);
        } else if (item instanceof XPassItem) {
            holder.time.setText(getFastPassDateRange(item.getStartDateTime(), item.getEndDateTime()));
            holder.reminderReservation.setVisibility(View.GONE);
            XPassItem xPassItem = (XPassItem) item;
            // With a viewing area, the location text is replaced by the name of the first
            // enterprise content's location, when that location is present.
            if (xPassItem.hasViewingArea()) {
                List<EnterpriseContent> enterpriseContents = xPassItem.getEnterpriseContents();
                EnterpriseContent enterpriseContent = enterpriseContents.get(0);
                EnterpriseContent.EnterpriseContentLocation enterpriseContentLocation = enterpriseContent.getEnterpriseContentLocation();
                if (enterpriseContentLocation != null) {
                    holder.location.setText(enterpriseContentLocation.getName());
                }
            }
        } else if (item instanceof DiningReservationItem) {
            holder.reminderReservation.setVisibility(View.GONE);
        } else if (item instanceof NonBookableItem) {
            holder.reminderReservation.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Shows only the date range, placed inside the valid-from string.
     */
    private View getNonStandardFastpassRowView(ItineraryItem item, View viewToUse) {
        View view = viewToUse;
        NonStandardFastPassViewHolder holder;
        if (view == null) {
            view = ListView.inflate(getContext(), nonStandardFastPassResourceId, null);
            holder = new NonStandardFastPassViewHolder();
            holder.dateRange=(TextView) view.findViewById(R.id.date_range);
            view.setTag(holder);
        } else {
           holder = (NonStandardFastPassViewHolder) view.getTag();
        }
        holder.dateRange.setText(getContext().getString(R.string.common_valid_from,
                getFastPassDateRange(item.getStartDateTime(), item.getEndDateTime())));
        return view;
    }

	/**
	 * Both null gives an empty string. If only one is null, its slot in the range string is empty,
	 * so a missing end still shows the start time in the formatted range.
	 */
	private String getFastPassDateRange(Date start, Date end) {
		if (start == null && end == null) {
			return "";
		} else {
			String startTime = "";
			String endTime = "";
			if (start != null) {
				startTime = TimeUtility.getShortTimeFormatter().format(start);
			}
			if (end != null) {
				endTime = TimeUtility.getShortTimeFormatter().format(end);
			}
			return getContext().getString(R.string.my_plan_list_fastpass_date_range, startTime, endTime);
		}
	}
	
	private CharSequence formatTime(Date time) {
        return TimeUtility.getShortTimeFormatter().format(time);
	}

	/**
	 * The party size is passed as the format argument of the item's own string resource.
	 */
	private String getEventFor(ItineraryItem item) {
        String eventFor = "";
        int partySizeResourceId = item.getPartySizeStringId();
        int partySize = item.getPartySize();
        // A string id of -1 means no party size text is shown.
        if (partySizeResourceId != -1) {
            eventFor = getContext().getString(partySizeResourceId, partySize);
        }
        return eventFor;
	}

    /**
     * Returns the live list rather than a copy, so callers see later adds and clears.
     */
    public ArrayList<ItineraryItem> getItineraryItems() {
        return itineraryItems;
    }

    private static final class SectionHeaderHolder {
        TextView headerName;
        TextView parkHours;
        ImageView parkImage;
    }

    private class ItineraryViewHolder {
        TextView partySize;
        TextView title;
        TextView location;
        TextView time;
        ImageView pin;
        TextView reminderReservation;
    }

    private class NonStandardFastPassViewHolder {
		TextView dateRange;
	}

}
