/*
 * Models one row of a navigable list of places: either a section header or an entry with a name
 * used as an identifier, a display title and an icon resource id. Items come from pipe-delimited
 * strings whose icon and title names are resolved by reflection on R classes, from a facility
 * cursor, from fixed factory items, or from explicit arguments. getDestinations builds the full
 * list. It starts with an optional leading item chosen by the search type, then adds four headers.
 * Unless only headers are wanted, each header is followed by the facilities of its type, read
 * synchronously through FacilityManager and given icons by matching their identifiers against the
 * park lookups.
 */
package com.evtetec.wdpro.android.mdx.models;

import android.content.Context;
import android.database.Cursor;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.apiclient.ApiClientRegistry;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.db.TableDefinition;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.EntertainmentVenue;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.ThemePark;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.WaterPark;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents an item that maps to Things to Do list
 * or anywhere that has a list of navigable options :D
 *
 */
public class ThingsToDoItem {

    /**
     * Empty by default, so items from the no-argument constructor or from a short string row have
     * a non-null name until one is set.
     */
    private String name = "";

    private int iconId;
    private boolean isHeader;

    private String title = "";

    /**
     * Only the no-argument constructor fills this, from the global application context; the other
     * constructors leave it null.
     */
    private ApiClientRegistry apiClientregistry;

    /**
     * Needs the application's global context to exist already, since it reads the registry from
     * it.
     */
    public ThingsToDoItem() {
        apiClientregistry = MdxApplication.getGlobalContext().getApiClientRegistry();
    }

    /**
     * Parses a row of the form name|flag|iconName|stringName. For example,
     * "home|h|ic_home|title_home" gives a header named home, with its icon from R.drawable.ic_home
     * and its title from R.string.title_home. A row with fewer than four columns keeps every
     * default: empty name and title, icon 0, and not a header.
     */
    private ThingsToDoItem(Context context, String row) {
        // The pipe is escaped because split takes a regex. Trailing empty columns are dropped, so
        // "a|h|b|" splits into three parts and is treated as a short row.
        String[] columns = row.split("\\|");

        if (columns.length >= 4) {
            this.name = columns[0];
            // Only "h" in either case marks a header; any other flag value gives a normal entry.
            this.isHeader = "h".equalsIgnoreCase(columns[1]);
            this.iconId = getId(columns[2], R.drawable.class);
            this.title = context.getString(getId(columns[3], R.string.class));
        }
    }

    /**
     * Reads the facility id into name and the facility name into title from the row the cursor is
     * on, without moving it; the icon stays 0 and the item is not a header.
     */
    public ThingsToDoItem(Cursor cursor) {
        String name = cursor.getString(cursor
                .getColumnIndex(TableDefinition.FacilityColumn.FACILITY_ID.getQualifiedAltColumnName()));
        setName(name);
        String title = cursor.getString(cursor.getColumnIndex(TableDefinition.FacilityColumn.NAME
                .getQualifiedAltColumnName()));
        setTitle(title);
    }

    public ThingsToDoItem(String name, String title, int iconId, boolean isHeader) {
        this.name = name;
        this.title = title;
        this.iconId = iconId;
        this.isHeader = isHeader;
    }

    /**
     * Makes one item per entry, in order; a malformed entry still adds a blank item rather than
     * being skipped.
     */
    public static List<ThingsToDoItem> itemsFromStrings(Context context, String[] thingsToDoEntries) {
        List<ThingsToDoItem> items = new ArrayList<ThingsToDoItem>();

        for (String entry : thingsToDoEntries) {
            ThingsToDoItem item = new ThingsToDoItem(context, entry);
            items.add(item);
        }

        return items;
    }

    /**
     * Leading entry for searching all parks and resorts. Unlike the other two leading items, its
     * name carries a destination identifier and it has a fixed icon.
     */
    public static ThingsToDoItem getAllLocationsThingsToDoItem() {
        ThingsToDoItem item = new ThingsToDoItem();
        item.name = "80007798;entityType=destination";
        item.title = MdxApplication.getGlobalContext().getString(R.string.things_to_do_search_all_parks_and_resorts);
        item.iconId = R.drawable.ic_places_all_parks_and_resorts;
        item.isHeader = false;
        return item;
    }

    /**
     * Carries only a title; the empty name and icon 0 mark it as no particular place.
     */
    private static ThingsToDoItem getLocationsThingsToDoItem() {
        ThingsToDoItem item = new ThingsToDoItem();
        item.name = "";
        item.title = MdxApplication.getGlobalContext().getString(R.string.things_to_do_all_locations);
        item.iconId = 0;
        item.isHeader = false;
        return item;
    }

    private static ThingsToDoItem getOthersLocationsThingsToDoItem() {
        ThingsToDoItem item = new ThingsToDoItem();
        item.name = "";
        item.title = MdxApplication.getGlobalContext().getString(R.string.things_to_do_others);
        item.iconId = 0;
        item.isHeader = false;
        return item;
    }

    /**
     * Turns a resource name into its id by reading the static int field of that name on the given
     * R inner class. For example, getId("title_home", R.string.class) returns the value of
     * R.string.title_home. For a static field, getInt ignores the object passed, so passing the
     * Field itself works. Each of the three failures is logged and yields 0.
     */
    public static int getId(String resourceName, Class<?> c) {
        try {
            Field idField = c.getDeclaredField(resourceName);
            return idField.getInt(idField);
        } catch (NoSuchFieldException e) {
            // couldn't find the resource ID with the given name in the given c
            DLog.e(e, "No resource ID found for: " + resourceName + " / " + c, e);

            return 0;
        } catch (IllegalArgumentException e) {
            // something happened when trying to locate the field
            DLog.e(e, "No method found to handle: " + resourceName + " in " + c);

            return 0;
        } catch (IllegalAccessException e) {
            // problems accessing the field
            DLog.e(e, "Not accessible from ThingsToDoItem: " + resourceName + " / " + c, e);

            return 0;
        }
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getIconId() {
        return iconId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Helper function to intialize things to do list object
     */
    private static List<ThingsToDoItem> initFromFacility(Context context, Cursor cursor, String apiClient) {
        // Set the cursor pointer to the first position if it has not been moved yet.
        if (cursor.getPosition() == -1) {
            // Position -1 is a fresh cursor's before-first state. moveToFirst puts it on row 0, so
            // the loop reads rows 0 to getCount()-1 with one moveToNext per item.
            cursor.moveToFirst();
        }

        // Initialize the things to do list
        List<ThingsToDoItem> rtnList = new ArrayList<ThingsToDoItem>(cursor.getCount());
        // Iterate though each row of the cursor and extract the facility
        // identifier
        for (int i = 0; i < cursor.getCount(); ++i) {
            // Create the object based on the cursor
            ThingsToDoItem thingsToDo = new ThingsToDoItem(cursor);

            String name = thingsToDo.getName();
            // 0 means no icon was found. It stays 0 when no identifier substring matches or the
            // lookup finds nothing, and then the fallback below applies.
            int iconId = 0;

            // Determine the icon selector from the kind of facility in the identifier
            if (name.contains("theme-park")) {
                // The substring checks are case-sensitive and run in order. Theme parks are looked
                // up by id, while water parks and entertainment venues are looked up by full id.
                Optional<ThemePark> themeParkOptional = ThemePark.findById(name);
                if (themeParkOptional.isPresent()) {
                    iconId = themeParkOptional.get().getIconId();
                }
            } else if (name.contains("water-park")) {
                Optional<WaterPark> waterParkOptional = WaterPark.findByFullId(name);
                if (waterParkOptional.isPresent()) {
                    iconId = waterParkOptional.get().getIconId();
                }
            } else if (name.contains("Entertainment-Venue")) {
                Optional<EntertainmentVenue> entertainmentVenueOptional = EntertainmentVenue
                        .findByFullId(name);
                if (entertainmentVenueOptional.isPresent()) {
                    iconId = entertainmentVenueOptional.get().getIconId();
                }
            }
            // Check to see if the object has an Icon ID associated
            if (iconId != 0) {
                thingsToDo.setIconId(iconId);
            } else {
                // Any facility without a matched icon, including every resort, gets the resort
                // selector drawable.
                thingsToDo.setIconId(R.drawable.ic_places_resorts_selector);
            }
            // Add the object to the things to do list
            rtnList.add(thingsToDo);
            // Increment the pointer to the next row
            cursor.moveToNext();
        }

        // The list has one item per cursor row, so an empty cursor gives an empty list.
        return rtnList;
    }

    /**
     * Builds the items for the facilities of one type and closes the cursor it reads them from.
     */
    private static List<ThingsToDoItem> initFromFacilitiesOfType(Context context, FacilityType facilityType) {
        // Queries on the calling thread, filtered by the facility type's string, using a new
        // manager on each call.
        FacilityManager facilityManager = new FacilityManager();
        Cursor cursor = facilityManager.getFacilitiesCursorWithFilterSync(facilityType.getType());
        try {
            return initFromFacility(context, cursor, facilityType.getType());
        } finally {
            // The finally block closes the cursor even if building the items throws, so the caller
            // never holds it open.
            cursor.close();
        }
    }

    /**
     * Get all the theme parks
     */
    @Deprecated
    public static List<ThingsToDoItem> getThemeParks(Context context) {
        // Theme parks are returned in the fixed order below, not in cursor order.
        List<ThingsToDoItem> themeParkList = initFromFacilitiesOfType(context, FacilityType.THEME_PARK);
        ArrayList<String> customOrder = Lists.newArrayList();
        customOrder.add(ThemePark.MAGIC_KINGDOM.getFullThemeParkId());
        customOrder.add(ThemePark.EPCOT.getFullThemeParkId());
        customOrder.add(ThemePark.HOLLYWOOD_STUDIO.getFullThemeParkId());
        customOrder.add(ThemePark.ANIMAL_KINGDOM.getFullThemeParkId());
        // Ordering.explicit only accepts values in customOrder. If any theme park's name is not
        // one of these four full ids, the sort throws a ClassCastException. The result of
        // immutableSortedCopy cannot be modified.
        Ordering<ThingsToDoItem> explicitOrder = Ordering.explicit(customOrder).onResultOf(
                new Function<ThingsToDoItem, String>() {
                    public String apply(ThingsToDoItem foo) {
                        return foo.getName();
                    }
                });
        return explicitOrder.immutableSortedCopy(themeParkList);
    }

    /**
     * Get all the water parks
     */
    public static List<ThingsToDoItem> getWaterParks(Context context) {
        // Each facility gets the water park icon found by its full id, or the resort selector.
        return initFromFacilitiesOfType(context, FacilityType.WATER_PARK);
    }

    /**
     * Get all the other park destinations
     */
    public static List<ThingsToDoItem> getOtherDestinations(Context context) {
        // Entertainment venue facilities, with icons resolved as in initFromFacility.
        return initFromFacilitiesOfType(context, FacilityType.ENTERTAINMENT_VENUE);
    }

    /**
     * Get all the resort hotels
     */
    public static List<ThingsToDoItem> getResortHotels(Context context) {
        // No resort lookup exists, so every item here gets the resort selector icon.
        return initFromFacilitiesOfType(context, FacilityType.RESORT);
    }

    /**
     * Always returns the four headers in order: theme parks, water parks, other destinations,
     * resort hotels. For example, HEADERS_ONLY gives exactly those four items. ALL_LOCATIONS gives
     * the search-all item, then each header followed by its facilities. The default case adds no
     * leading item but still adds the facilities.
     */
    public static List<ThingsToDoItem> getDestinations(Context context,
            LocationHeaderSearchType naviagtionTargetAllLocationsWithHeader) {
        List<ThingsToDoItem> thingsToDoItems = new ArrayList<ThingsToDoItem>();

        // When true, only the headers are added and no facility queries run.
        boolean headersOnly = false;

        // A null search type throws NullPointerException at this switch.
        switch (naviagtionTargetAllLocationsWithHeader) {
            // add things to do item for search
            case ALL_LOCATIONS_NO_SEARCH:
                thingsToDoItems.add(getLocationsThingsToDoItem());
                break;
            case ALL_LOCATIONS:
                thingsToDoItems.add(getAllLocationsThingsToDoItem());
                break;
            case OTHER:
                thingsToDoItems.add(getOthersLocationsThingsToDoItem());
                break;
            case HEADERS_ONLY:
                headersOnly = true;
                break;
            default:break;
        }

        // add section headers
        ThingsToDoItem themeParks = new ThingsToDoItem();
        themeParks.setHeader(true);
        themeParks.setTitle(context.getString(R.string.title_theme_parks));
        // The header's name is the LocationType constant name, such as "THEME_PARKS", which lets
        // callers tell sections apart from facility ids.
        themeParks.setName(Constants.LocationType.THEME_PARKS.name());
        thingsToDoItems.add(themeParks);
        if (!headersOnly) {
            thingsToDoItems.addAll(ThingsToDoItem.getThemeParks(context));
        }

        ThingsToDoItem waterParks = new ThingsToDoItem();
        waterParks.setHeader(true);
        waterParks.setTitle(context.getString(R.string.title_water_parks));
        waterParks.setName(Constants.LocationType.WATER_PARKS.name());
        thingsToDoItems.add(waterParks);
        if (!headersOnly) {
            thingsToDoItems.addAll(ThingsToDoItem.getWaterParks(context));
        }

        ThingsToDoItem otherDestinations = new ThingsToDoItem();
        otherDestinations.setHeader(true);
        otherDestinations.setTitle(context.getString(R.string.title_other_destinations));
        otherDestinations.setName(Constants.LocationType.ENTERTAINMENT_VENUE.name());
        thingsToDoItems.add(otherDestinations);
        if (!headersOnly) {
            thingsToDoItems.addAll(ThingsToDoItem.getOtherDestinations(context));
        }

        ThingsToDoItem resortHotels = new ThingsToDoItem();
        resortHotels.setHeader(true);
        resortHotels.setTitle(context.getString(R.string.title_resort_hotels));
        resortHotels.setName(Constants.LocationType.RESORT.name());
        thingsToDoItems.add(resortHotels);
        if (!headersOnly) {
            thingsToDoItems.addAll(ThingsToDoItem.getResortHotels(context));
        }
        // Items from the facility queries follow their header directly, so a header's section ends
        // at the next header.
        return thingsToDoItems;
    }
}
