/*
 * Binds itinerary rows on the home screen. render caches child views in a ViewHolder tag and
 * points the map pin at the optional listener. It then shows either a relative-date section header
 * for header items or a full row. For a full row it preformats the start and end times and
 * dispatches on the item's subtype to a handler that sets the time line, location, reminder
 * visibility and pin image. Location text comes from the item's own fields, facility link titles,
 * or synchronous facility lookups, and resort destination names are cached per renderer instance.
 * An item of an unhandled subtype gets only its title set.
 */
package com.evtetec.wdpro.android.mdx.fragments.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.dao.exception.FacilityNotFoundException;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.HomeBubbleTextView;
import com.evtetec.wdpro.android.mdx.models.HomeMenuItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.DiningReservationItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.EnterpriseContent;
import com.evtetec.wdpro.android.mdx.models.my_plan.FoodBeverageFacility;
import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ResortReservationItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.google.common.base.Joiner;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * This class renders the my plan segments in the home screen
 */
public class HomePlansRenderer extends Renderer<ItineraryItem> {
    /**
     * Maps a facility id to its name. retrieveLocation fills it and is its only reader, and
     * entries are only ever added, so it grows by one for each distinct destination id seen.
     */
    private Map<String, String> mCachedLocations = new HashMap<String, String>();
    /**
     * When this is null, tapping a map pin does nothing.
     */
    private OnMapPinClickListener onMapPinClickListener;
    /**
     * Assigned from the application only when getLocationName fails to find a facility.
     */
    private CrashHelper crashHelper;

    @Override
    public void render(Context context, View view, final ItineraryItem item) {
        ViewHolder viewHolder;

        if (view.getTag() == null) {
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) view.findViewById(R.id.list_textView1);
            viewHolder.location = (TextView) view.findViewById(R.id.list_textView2);
            viewHolder.time = (TextView) view.findViewById(R.id.list_textView3);
            viewHolder.mapPin = (HomeBubbleTextView) view.findViewById(R.id.img_map_pin);
            viewHolder.sectionHeader = (TextView) view.findViewById(R.id.txt_section_header);
            viewHolder.reminder = (TextView) view.findViewById(R.id.list_textView4);
            //Container
            viewHolder.rowContainer = (ViewGroup) view.findViewById(R.id.row_container);
            viewHolder.rowShadow = view.findViewById(R.id.row_shadow);

            view.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) view.getTag();

        // h is the same holder as viewHolder. The click listener is replaced on every bind and
        // captures the final item, so a recycled view reports the item it currently shows.
        final HomePlansRenderer.ViewHolder h = (HomePlansRenderer.ViewHolder) view.getTag();
        h.mapPin.setTag(item);
        h.mapPin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMapPinClickListener != null) {
                    onMapPinClickListener.onClick(item);
                }
            }
        });

        // Views are recycled between headers and rows, so each branch sets the visibility of the
        // header, the row and the shadow. Otherwise a row could reuse a view that still had its
        // row hidden.
        if (item instanceof HomeMyPlansFragment.HeaderItineraryItem) {
            viewHolder.sectionHeader.setVisibility(View.VISIBLE);
            viewHolder.rowContainer.setVisibility(View.GONE);
            viewHolder.rowShadow.setVisibility(View.GONE);
            viewHolder.sectionHeader.setText(relativeDate(context, item.getStartDateTime()));
        } else {
            // Main screen
            viewHolder.sectionHeader.setVisibility(View.GONE);
            viewHolder.rowContainer.setVisibility(View.VISIBLE);
            viewHolder.rowShadow.setVisibility(View.VISIBLE);
            viewHolder.title.setText(item.getName());
            // Location and pin are made visible up front because some handlers hide them, and a
            // recycled view may still carry that hidden state from an earlier bind.
            viewHolder.location.setVisibility(View.VISIBLE);
            viewHolder.mapPin.setVisibility(View.VISIBLE);

            String startTimeString = "";
            String endTimeString = "";

            // Null times become empty strings so the handlers can concatenate them without
            // producing the text "null".
            if (item.getStartDateTime() == null) {
                startTimeString = "";
            } else {
                startTimeString = TimeUtility.getShortTimeFormatter().format(item.getStartDateTime());
            }
            if (item.getEndDateTime() == null) {
                endTimeString = "";
            } else {
                endTimeString = TimeUtility.getShortTimeFormatter().format(item.getEndDateTime());
            }

            // Dispatch goes to the first matching subtype. The end time is passed to every
            // handler, but the guest-entered, dining and resort handlers ignore it.
            if (item instanceof DiningReservationItem) {
                handleDiningReservationItem(context, viewHolder, item, startTimeString, endTimeString);
            } else if (item instanceof GuestEnteredItem) {
                handleGuestEnteredItem(context, viewHolder, item, startTimeString, endTimeString);
            } else if (item instanceof NonBookableItem) {
                handleNonBookableItem(context, viewHolder, item, startTimeString, endTimeString);
            } else if (item instanceof ResortReservationItem) {
                handleResortReservationItem(context, viewHolder, item, startTimeString, endTimeString);
            } else if (item instanceof XPassItem) {
                handleXPassItem(context, viewHolder, item, startTimeString, endTimeString);
            }
        }
    }

    /**
     * Section header rows cannot be selected. Every other item can.
     */
    @Override
    public boolean isSelectable(ItineraryItem item, int position) {
        if (item instanceof HomeMyPlansFragment.HeaderItineraryItem) {
            return false;
        }
        return true;
    }

    /**
     * Guest-entered items show only the start time plus a note label. The pin is hidden, and the
     * location is the raw item location.
     */
    private void handleGuestEnteredItem(Context context, HomePlansRenderer.ViewHolder viewHolder, ItineraryItem item,
            String startTimeString, String endTimeString) {

        viewHolder.time.setText(startTimeString + " " + context.getString(R.string.home_myplans_note));
        viewHolder.mapPin.setVisibility(View.GONE);
        viewHolder.location.setText(item.getLocation());
        viewHolder.reminder.setVisibility(View.VISIBLE);
    }

    private void handleNonBookableItem(Context context, HomePlansRenderer.ViewHolder viewHolder, ItineraryItem item,
            String startTimeString, String endTimeString) {
        String eventType = "";
        NonBookableItem myitem = (NonBookableItem) item;

        if (myitem.getEvent() != null && myitem.getEvent().getType() != null) {
            eventType = myitem.getEvent().getType();
        }
        // If start and end format to the same text, including both being empty, the time appears
        // once. For example, "7:00 PM Parade" is shown instead of "7:00 PM - 7:00 PM Parade".
        if (!TextUtils.equals(startTimeString, endTimeString)) {
            viewHolder.time.setText(startTimeString + " - " + endTimeString + " " + eventType);
        } else {
            viewHolder.time.setText(startTimeString + " " + eventType);
        }
        viewHolder.mapPin.setVisibility(View.VISIBLE);
        viewHolder.mapPin.setImage(HomeMenuItem.ENTERTAINMENT.getSelectedImageId());

        // The location line is hidden entirely when getLocationName returns empty text.
        String locationName = getLocationName(item);
        if (!TextUtils.isEmpty(locationName)) {
            viewHolder.location.setVisibility(View.VISIBLE);
            viewHolder.location.setText(locationName);
        } else {
            viewHolder.location.setVisibility(View.GONE);
        }

        viewHolder.reminder.setVisibility(View.VISIBLE);
    }

    private void handleDiningReservationItem(Context context, HomePlansRenderer.ViewHolder viewHolder,
            ItineraryItem item, String startTimeString, String endTimeString) {

        DiningReservationItem diningItem = (DiningReservationItem) item;

        viewHolder.time.setText(context.getString(R.string.home_myplans_starttime_reservation, startTimeString) + " "
                + context.getString(R.string.my_reservation_dining_reservation));
        viewHolder.mapPin.setVisibility(View.VISIBLE);
        viewHolder.mapPin.setImage(HomeMenuItem.DINING.getSelectedImageId());

        // show the full location
        String ancestorLandName = "";

        // The land title comes from the "ancestorLand" link when that link has a non-empty title,
        // and otherwise from "ancestorResort".
        if (diningItem.getFacility() != null && diningItem.getFacility().getLinks() != null) {
            ancestorLandName = findAncestorTitle(diningItem.getFacility().getLinks(), "ancestorLand",
                    "ancestorResort");
        }

        viewHolder.location.setText(concat(ancestorLandName, diningItem.getLocation()));
        viewHolder.reminder.setVisibility(View.GONE);
    }

    /**
     * Joins two strings with ", ", skipping empty parts and dropping s2 when it equals s1. For
     * example, ("Land", "Cafe") gives "Land, Cafe", ("Land", "Land") gives "Land", and ("",
     * "Cafe") gives "Cafe".
     */
    private String concat(String s1, String s2) {
        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(s1)) {
            builder.append(s1);
        }

        if (!TextUtils.isEmpty(s2)) {
            if (!TextUtils.equals(s1, s2)) {
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(s2);
            }
        }

        return builder.toString();
    }

    /**
     * Checks the keys in argument order and returns the first linked title that is non-empty. It
     * returns "" when links is null or no key matches.
     */
    private String findAncestorTitle(Map<String, FoodBeverageFacility.Link> links, String... args) {
        String title = "";

        if (links != null) {

            for (int i = 0; i < args.length; i++) {
                FoodBeverageFacility.Link link = links.get(args[i]);

                if (link != null && !TextUtils.isEmpty(link.getTitle())) {
                    title = link.getTitle();
                    break;
                }
            }
        }

        return title;
    }

    private void handleResortReservationItem(Context context, HomePlansRenderer.ViewHolder viewHolder,
            ItineraryItem item, String startTimeString, String endTimeString) {
        ResortReservationItem resortItem = (ResortReservationItem) item;

        // record check-in time
        if (resortItem.getResort() != null) {
            // The standard check-in time is reformatted from the pattern HH:mm:ss to h:mm a before
            // the check-in label is appended. An empty value falls back to the generic resort
            // reservation label.
            String checkInTime = resortItem.getResort().getStandardCheckInTime();
            if (!TextUtils.isEmpty(checkInTime)) {
                checkInTime = TimeUtility.formatDate(checkInTime, "HH:mm:ss", "h:mm a");
                viewHolder.time.setText(checkInTime + " " + context.getString(R.string.my_reservation_check_in2));
            } else {
                viewHolder.time.setText(context.getString(R.string.my_reservation_resort_reservation));
            }

            // build display location string (ancestor destination name, resort location)
            String apacLandName = "";

            // The first time a destination id is seen, retrieveLocation may do a synchronous
            // facility lookup on the calling thread. Later binds of the same id read the cache.
            if (resortItem.getResort().getAncestorDestination() != null) {
                apacLandName = retrieveLocation(context, resortItem.getResort().getAncestorDestination()
                        .getId());
            }

            viewHolder.location.setText(concat(apacLandName, resortItem.getLocation()));
        } else {
            // Without a resort object, the row shows the generic label, and concat with an empty
            // first part yields just the item location.
            viewHolder.time.setText(context.getString(R.string.my_reservation_resort_reservation));
            viewHolder.location.setText(concat("", resortItem.getLocation()));
        }

        viewHolder.reminder.setVisibility(View.GONE);
        viewHolder.mapPin.setVisibility(View.VISIBLE);
        viewHolder.mapPin.setImage(R.drawable.resorts);
    }

    private void handleXPassItem(Context context, HomePlansRenderer.ViewHolder viewHolder, ItineraryItem item,
            String startTimeString, String endTimeString) {
        XPassItem xpassItem = (XPassItem) item;

        // add every fastpass but the non-standard ones, which HomeAdapter gives their own renderer
        if (!xpassItem.isNonStandardFastPass()) {
            viewHolder.time.setText(startTimeString + " - " + endTimeString + " "
                    + context.getString(R.string.fast_pass_title));
            viewHolder.location.setText(getLocationName(item));
            // When the pass has a viewing area, the first enterprise content's location name
            // replaces the location computed on the line above, but only if that location is
            // non-null.
            if (xpassItem.hasViewingArea()) {
                EnterpriseContent.EnterpriseContentLocation contentLocation = xpassItem.getEnterpriseContents()
                        .get(0).getEnterpriseContentLocation();
                if (contentLocation != null) {
                    viewHolder.location.setText(contentLocation.getName());
                }
            }
            viewHolder.reminder.setVisibility(View.GONE);
            viewHolder.mapPin.setVisibility(View.VISIBLE);
            viewHolder.mapPin.setImage(HomeMenuItem.ATTRACTIONS.getSelectedImageId());
        }

    }

    /**
     * Returns the "today" or "tomorrow" string when the date falls on the current day or on the
     * day one calendar day ahead. Any other date is formatted with the medium date formatter.
     */
    private String relativeDate(Context context, Date date) {
        final Date currentDate = new Date();
        final Date tomorrow = TimeUtility.addToDate(currentDate, Calendar.DAY_OF_MONTH,
                1);

        if (TimeUtility.isSameDay(date, currentDate)) {
            return context.getString(R.string.common_today);
        } else if (TimeUtility.isSameDay(date, tomorrow)) {
            return context.getString(R.string.common_tomorrow);
        }
        return TimeUtility.getMedDateFormatter().format(date);

    }

    /**
     * Holds a row's child views so that render looks them up only once per view. Every field may
     * be bound to a different item on each call.
     */
    static class ViewHolder {
        TextView title;
        TextView location;
        TextView time;
        TextView reminder;
        HomeBubbleTextView mapPin;
        TextView sectionHeader;
        ViewGroup rowContainer;
        View rowShadow;
    }

    /**
     * Returns "" for an empty id. A successful lookup is cached, but a miss is not, so an unknown
     * id triggers a new synchronous lookup on every bind.
     */
    private String retrieveLocation(final Context context, final String locationId) {
        String location = "";

        if (!TextUtils.isEmpty(locationId)) {
            if (mCachedLocations.containsKey(locationId)) {
                location = mCachedLocations.get(locationId);
            } else {
                Facility facility = MdxApplication.getGlobalContext().getApiClientRegistry().getFacilityManager()
                        .getSingleFacilitySync(locationId);
                if (facility != null) {
                    location = facility.getName();

                    // push into cache for next time
                    mCachedLocations.put(locationId, location);
                }
            }
        }

        return location;
    }

    /**
     * Builds the display location from the item's location and locationName, joined with ", ". For
     * example, "Main Hall" and "Stage" give "Main Hall, Stage". If locationName already contains
     * location, only locationName is used, so "Main Hall" and "Main Hall® Annex" give "Main Hall®
     * Annex".
     */
    private String getLocationName(ItineraryItem item) {
        List<String> locations = Lists.newArrayList();
        String locationFromItem = item.getLocation();
        String locationName = item.getLocationName();
        if (!TextUtils.isEmpty(locationFromItem) && !TextUtils.isEmpty(locationName)) {
            // The ® sign is removed only for the containment check. The name that is added still
            // keeps it.
            final String trademarked = "\u00ae";
            String aux = locationName.replace(trademarked, "");
            if (aux.indexOf(locationFromItem) == -1) {
                locations.add(locationFromItem);
            }
            locations.add(locationName);
        } else if (!TextUtils.isEmpty(locationFromItem)) {
            locations.add(locationFromItem);
        } else if (!TextUtils.isEmpty(locationName)) {
            locations.add(locationName);
        }
        String locationToString = "";

        final String facilityId = item.getFacilityId();
        // The facility lookup runs only when neither item field has text. On a hit it yields the
        // facility's immediate ancestor name. On a miss it logs a handled exception and returns
        // "".
        if (locations.isEmpty() && facilityId != null) {
            Facility facility = MdxApplication.getGlobalContext().getApiClientRegistry().getFacilityManager()
                    .getSingleFacilitySync(facilityId);
            if (facility != null) {
                locationToString = facility.getImmediateAncestorFacilityName();
            } else {
                MdxApplication mdxApplication = MdxApplication.getGlobalContext();
                crashHelper = mdxApplication.crashHelper;
                crashHelper.logHandledException(new FacilityNotFoundException(
                        "Following facilities do not exist in local DB: " + facilityId));
            }
        } else if (!locations.isEmpty()) {
            locationToString = Joiner.on(", ").join(locations);
        }
        return locationToString;
    }

    public OnMapPinClickListener getOnMapPinClickListener() {
        return onMapPinClickListener;
    }

    public void setOnMapPinClickListener(OnMapPinClickListener listener) {
        this.onMapPinClickListener = listener;
    }

    /**
     * Receives the item bound to the row whose map pin was tapped.
     */
    public interface OnMapPinClickListener {
        void onClick(ItineraryItem item);
    }

}
