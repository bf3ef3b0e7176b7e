/*
 * Turns stored facility rows, remote search hits, schedules, wait times, characters and menus into
 * finder items and query events for the facility screens. Most facility lookups follow one path:
 * read Facility rows through FacilityDAO, either its query methods or raw SQL on its readable
 * database, then pass them to transformFacilities, which resolves each row's FacilityType,
 * attaches facets and counts child facilities. The result is then optionally narrowed by
 * filterFinderItems and ordered by the injected FinderItemSorter. The DAO sits in a static field
 * written by the constructor, so the static filterFinderItems hands the filter whatever DAO the
 * latest construction stored. Date-based lookups format the current date as yyyy-MM-dd through the
 * injected Time, and the wait-time and menu lookups catch IOException and report it inside the
 * returned event instead of throwing.
 */
package com.evtetec.wdpro.facilityui.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.dash.ResultList;
import com.evtetec.wdpro.database.schema.Table;
import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.business.FacilitySearchApiClient;
import com.evtetec.wdpro.facility.business.MenuApiClient;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.dao.FacilityLocationDAO;
import com.evtetec.wdpro.facility.dao.ProductDAO;
import com.evtetec.wdpro.facility.model.Address;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityDiscount;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.FacilityFacetGroup;
import com.evtetec.wdpro.facility.model.FacilityLocation;
import com.evtetec.wdpro.facility.model.FacilityPolicy;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facility.model.Menus;
import com.evtetec.wdpro.facility.model.Product;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.facility.repository.CharacterRepository;
import com.evtetec.wdpro.facility.repository.FacilityStatusRepository;
import com.evtetec.wdpro.facility.repository.MealPeriodRepository;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.event.CharactersEvent;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimeAndSchedulesViewModel;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailModel;
import com.evtetec.wdpro.facilityui.model.CharacterFinderItem;
import com.evtetec.wdpro.facilityui.model.DLRFacilityType;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.FinderItemSorter;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.facilityui.model.WaitTimesItemSorter;
import com.evtetec.wdpro.facilityui.model.finderfilter.FacilityFinderFacetItem;
import com.evtetec.wdpro.facilityui.model.finderfilter.FinderFacetItem;
import com.evtetec.wdpro.facilityui.model.finderfilter.FinderFilterCategoryWrapper;
import com.evtetec.wdpro.facilityui.model.finderfilter.LocationFilterItem;
import com.evtetec.wdpro.facilityui.model.finderfilter.LocationFinderFacetItem;
import com.evtetec.wdpro.facilityui.util.LocationFilterItemWrapper;
import com.evtetec.wdpro.facilityui.util.PropertyUtil;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.LinkedListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Ordering;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public final class FacilityUIManagerImpl implements FacilityUIManager {
    /**
     * Supplies the yyyy-MM-dd formatters used for every schedule query and the time zone used when
     * loading meal periods.
     */
    private final Time time;
    private final SchedulesRepository schedulesRepository;
    private final CharacterRepository charactersRepository;
    private final MealPeriodRepository mealPeriodRepository;
    private final ProductDAO productDAO;
    private final FacilityLocationDAO facilityLocationDAO;
    /**
     * Wait-time source for the whole destination; its retrieve call can throw IOException, which
     * each caller here catches.
     */
    private final FacilityStatusRepository waitTimesApiClient;
    private final FacilitySearchApiClient facilitySearchApiClient;
    private final MenuApiClient menuApiClient;
    /**
     * Read through PropertyUtil.getThemeParks when building detail models in
     * fetchFacilityInformation.
     */
    private final List<Property> properties;
    /**
     * Orders finder items for the lookups that sort; restroom, PhotoPass and facet-id lookups skip
     * it and keep their query order.
     */
    private final FinderItemSorter finderItemSorter;
    /**
     * Resolves a Facility to its FacilityType; a null answer makes transformFacilities drop that
     * facility.
     */
    FacilityTypeContainer facilityTypeContainer;
    private Context context;
    /**
     * Static so the static filterFinderItems can pass it to FacilityFilter.filter; every instance
     * shares the DAO from the most recent constructor call.
     */
    private static FacilityDAO facilityDAO;

    /**
     * Maps a facility type to the facet categories offered as filters for it; read only by
     * lookupFilterFacets.
     */
    private Multimap<FacilityType, FacetCategory.FacetCategoryTypes> facilityTypeFilters;
    /**
     * Supplies the destination that remote searches are scoped to.
     */
    private FacilityConfig facilityConfig;
    /**
     * Translates facet category types into stored facet values, group members and display strings
     * for filters and discount lookups.
     */
    private FacetCategoryConfig facetCategoryConfig;

    /**
     * Stores the injected collaborators; apart from the static DAO assignment, nothing is loaded
     * or queried here.
     */
    @Inject
    public FacilityUIManagerImpl(Context context, Time time, FacilityDAO facilityDAO,
            SchedulesRepository schedulesRepository, CharacterRepository charactersRepository,
            MealPeriodRepository mealPeriodRepository, ProductDAO productDAO, FacilityLocationDAO facilityLocationDAO,
            FacilityStatusRepository waitTimesApiClient, FacilitySearchApiClient facilitySearchApiClient,
            MenuApiClient menuApiClient, List<Property> properties, FacilityTypeContainer facilityTypeContainer,
            FinderItemSorter finderItemSorter,
            Multimap<FacilityType, FacetCategory.FacetCategoryTypes> facilityTypeFilters,
            FacilityConfig facilityConfig, FacetCategoryConfig facetCategoryConfig) {
        this.context = context;
        this.time = time;
        FacilityUIManagerImpl.facilityDAO = facilityDAO;
        this.schedulesRepository = schedulesRepository;
        this.charactersRepository = charactersRepository;
        this.mealPeriodRepository = mealPeriodRepository;
        this.productDAO = productDAO;
        this.facilityLocationDAO = facilityLocationDAO;
        this.waitTimesApiClient = waitTimesApiClient;
        this.facilitySearchApiClient = facilitySearchApiClient;
        this.menuApiClient = menuApiClient;
        this.properties = properties;
        this.facilityTypeContainer = facilityTypeContainer;
        this.finderItemSorter = finderItemSorter;
        this.facilityTypeFilters = facilityTypeFilters;
        this.facilityConfig = facilityConfig;
        this.facetCategoryConfig = facetCategoryConfig;
    }

    @Override
    public FacilityQueryEvent remoteFacilitySearch(String keyword) {
        // Searches the configured destination remotely, then runs the hits through
        // transformFacilities, so facets and additional-location counts come from the local
        // database and hits whose type cannot be resolved are left out.
        FacilityQueryEvent event = new FacilityQueryEvent();
        event.setResult(transformFacilities(
                facilitySearchApiClient.search(this.facilityConfig.getDestination(), keyword)));
        return event;
    }

    @Override
    public FacilityQueryEvent remoteFacilitySearch(String keyword, FacilityFilter filter) {
        // Runs the unfiltered search first and swaps the payload for its filtered copy; no sorting
        // is applied to remote results.
        FacilityQueryEvent event = remoteFacilitySearch(keyword);
        event.setResult(filterFinderItems(event.getPayload(), filter));
        return event;
    }

    @Override
    public GroupedFacilityFacetQueryEvent lookupGroupedFacets() {
        GroupedFacilityFacetQueryEvent event = new GroupedFacilityFacetQueryEvent();
        // Returns every stored facet grouped in the multimap the DAO builds, with no filtering.
        event.setResult(facilityDAO.findAllFacets());
        return event;
    }

    @Override
    public FacilityQueryEvent lookupFacilities(Facility.FacilityDataType dataType, FacilityFilter filter) {
        FacilityQueryEvent event = new FacilityQueryEvent();
        // Includes virtual facilities whose parent has the requested type, not only rows of that
        // type itself.
        List<Facility> databaseFacilities = facilityDAO.findWithTypeOrVirtualWithParentType(dataType);

        List<FinderItem> finderItems = transformFacilities(databaseFacilities);

        // Filtering happens before sorting so the sorter only sees the items that will be shown.
        List<FinderItem> filteredItems = filterFinderItems(finderItems, filter);

        List<FinderItem> sortedItems = finderItemSorter.sort(filteredItems);
        event.setResult(sortedItems);
        return event;
    }

    @Override
    public FacilityQueryEvent lookupFacilitiesWithFacetId(String... facetIds) {
        FacilityQueryEvent event = new FacilityQueryEvent();
        // One placeholder is generated per facet id so the ids are bound as query arguments
        // instead of being pasted into the SQL.
        final SQLiteDatabase readableDatabase = facilityDAO.sqliteOpenHelper.getReadableDatabase();
        final String commaSeparatedQuestionMarks = Table.getCommaSeparatedQuestionMarks(Arrays.asList(facetIds));
        // The join yields one row per matching facet; grouping by id collapses a facility that
        // matches several of the given facets into a single row.
        String rawquery = String
                .format(FacilityDAO.FACILITY_QUERY + "JOIN facilityFacets ON F.id = facilityFacets.facility_id WHERE "
                        + "facilityFacets.facet_id in (%s) group by id", commaSeparatedQuestionMarks);
        final Cursor rawQuery = readableDatabase
                .rawQuery(rawquery, facetIds);

        List<Facility> databaseFacilities = FacilityDAO.getFacilitiesFromCursor(rawQuery);

        // Unlike lookupFacilities, the result is neither filtered nor sorted.
        List<FinderItem> finderItems = transformFacilities(databaseFacilities);

        event.setResult(finderItems);
        return event;
    }

    @Override
    public FacilityQueryEvent lookupRestrooms(FacilityFilter filter) {
        FacilityQueryEvent event = new FacilityQueryEvent();
        SQLiteDatabase database = facilityDAO.sqliteOpenHelper.getReadableDatabase();

        // Only restrooms that hang under an ancestor facility are listed, ordered by name in SQL
        // since no sorter pass follows.
        final Cursor cursor = database
                .rawQuery(FacilityDAO.FACILITY_QUERY + "where sub_type = 'Restroom' and ancestor_facility IS NOT NULL ORDER BY name",
                        new String[] {});

        List<Facility> facilities = FacilityDAO.getFacilitiesFromCursor(cursor);
        List<FinderItem> transformedFacilities = transformFacilities(facilities);
        event.setResult(filterFinderItems(transformedFacilities, filter));
        return event;
    }

    @Override
    public FacilityUIManager.FindFacilityByIdEvent getFinderItemByFacilityId(String id) {
        FacilityUIManager.FindFacilityByIdEvent event = new FacilityUIManager.FindFacilityByIdEvent();

        // Unlike transformFacilities, this path sets no additional-location count and does not
        // skip a facility whose type lookup returns null.
        Facility facility = facilityDAO.findWithId(id);
        if (facility != null) {
            List<FacilityFacet> facilityFacets = facilityDAO.findFacetsByFacilityId(id);
            event.setResult(new FacilityFinderItem(facility, facilityFacets,
                    facilityTypeContainer.lookupByFacility(facility)));
        } else {
            // An unknown id produces an event carrying a bare Exception and no result, which is
            // how callers detect a miss.
            event.setException(new Exception());
        }
        return event;
    }

    @Override
    public FacilityUIManager.FacilityQueryEvent lookupPhotoPasses(FacilityFilter filter) {
        FacilityUIManager.FacilityQueryEvent event = new FacilityUIManager.FacilityQueryEvent();
        final SQLiteDatabase db = facilityDAO.sqliteOpenHelper.getReadableDatabase();
        // Same shape as the restroom query: PhotoPass rows with an ancestor, name order from SQL,
        // no sorter.
        final Cursor cursor = db
                .rawQuery(FacilityDAO.FACILITY_QUERY + "where sub_type = 'PhotoPass' and" + " ancestor_facility IS NOT NULL"
                        + " ORDER BY name", new String[] {});
        final List<Facility> photoPassDBList = FacilityDAO.getFacilitiesFromCursor(cursor);
        final List<FinderItem> photoPasses = transformFacilities(photoPassDBList);

        final List<FinderItem> finderItems = filterFinderItems(photoPasses, filter);

        event.setResult(finderItems);
        return event;
    }

    @Override
    public FacilityUIManager.FacilityQueryEvent lookupDiningEventsAndDiningFacilities(FacilityFilter filter) {
        FacilityQueryEvent event = new FacilityQueryEvent();
        // Dining and dining events are read together so one sorted list mixes both kinds.
        final List<FinderItem> diningTransformed = transformFacilities(
                facilityDAO.findWithType(Facility.FacilityDataType.DINING, Facility.FacilityDataType.DINING_EVENT));
        final List<FinderItem> filteredItems = filterFinderItems(diningTransformed, filter);
        event.setResult(finderItemSorter.sort(filteredItems));
        return event;
    }

    @Override
    public FacilityUIManager.FacilityQueryEvent lookupRecreationAndRecreationActivities(FacilityFilter filter) {
        FacilityUIManager.FacilityQueryEvent event = new FacilityUIManager.FacilityQueryEvent();
        // Uses the virtual-with-parent-type query, so virtual children of recreation facilities
        // are included alongside activities.
        final List<FinderItem> recreationTransformed = transformFacilities(facilityDAO
                .findWithTypeOrVirtualWithParentType(Facility.FacilityDataType.RECREATION,
                        Facility.FacilityDataType.RECREATION_ACTIVITY));
        final List<FinderItem> filteredItems = filterFinderItems(recreationTransformed, filter);
        event.setResult(finderItemSorter.sort(filteredItems));
        return event;
    }

    @Override
    public FacilityUIManager.GuestServicePOIQueryEvent lookupGuestServicePOIsExcept(
            List<FacilityType.FacilityTypes> exceptFacilityTypes, FacilityFilter filter) {
        // Lists.transform gives a lazy view, so each contains check in the predicate below
        // resolves the excluded ancestor ids through the container again.
        final List<String> exceptAncestorId = Lists.transform(exceptFacilityTypes,
                new Function<FacilityType.FacilityTypes, String>() {
            @Override
            public String apply(FacilityType.FacilityTypes facilityTypes) {
                return facilityTypeContainer.getFacilityTypeByType(facilityTypes).getAncestorId();
            }
        });

        FacilityUIManager.GuestServicePOIQueryEvent event = new FacilityUIManager.GuestServicePOIQueryEvent();
        // These guest-service rows are the candidate ancestors; only those that keep at least one
        // visible child survive.
        final List<Facility> facilitiesWithType = facilityDAO.findWithType(Facility.FacilityDataType.GUEST_SERVICES);

        final SQLiteDatabase database = facilityDAO.sqliteOpenHelper.getReadableDatabase();
        // Selects every child of a guest-service facility, except children of guest services whose
        // sub type is Restroom or PhotoPass.
        final String query = FacilityDAO.FACILITY_QUERY
                + "where ancestor_facility in (select id from facilities where type = 'guest-service' and (sub_type is null or sub_type not in ('Restroom', 'PhotoPass')))"
                + "ORDER BY name";
        Cursor cursor = database.rawQuery(query, new String[] {});
        // An ArrayListMultimap returns List views from get, which is what makes the List cast in
        // the loop below hold.
        final Multimap<String, Facility> pois = ArrayListMultimap.create();
        while (cursor.moveToNext()) {
            final Facility facility = FacilityDAO.mapFacilityCursor(cursor);
            pois.put(facility.getAncestorFacility(), facility);
        }
        cursor.close();

        final ArrayListMultimap<String, FinderItem> transformedPois = ArrayListMultimap.create();
        // Facets are loaded once and reused for every ancestor group instead of once per
        // transformFacilities call.
        final ArrayListMultimap<String, FacilityFacet> allFacets = facilityDAO.findAllFacets();
        for (String key : pois.keySet()) {
            List<Facility> poiList = (List<Facility>) pois.get(key);
            final List<FinderItem> transformedPoi = transformFacilities(poiList, allFacets);
            final List<FinderItem> filterFinderItems = filterFinderItems(transformedPoi, filter);
            // An ancestor whose children are all filtered out gets no key, so the predicate below
            // rejects it.
            if (!filterFinderItems.isEmpty()) {
                transformedPois.putAll(key, filterFinderItems);
            }
        }

        // Keeps an ancestor only when it is not excluded, still has filtered children and has
        // nonzero latitude and longitude; a facility at exactly zero on either axis is treated as
        // having no position.
        final Iterable<Facility> filteredAncestors = Iterables.filter(facilitiesWithType, new Predicate<Facility>() {
            @Override
            public boolean apply(Facility facility) {
                return facility != null //
                        && !exceptAncestorId.contains(facility.getId()) //
                        && transformedPois.containsKey(facility.getId()) //
                        && !transformedPois.get(facility.getId()).isEmpty() //
                        && facility.getLongitude() != 0 //
                        && facility.getLatitude() != 0;
            }
        });
        // Iterables.filter is lazy, so the predicate runs again here and at the final transform;
        // the key removals in between only touch ids it already rejected, so both passes see the
        // same ancestors.
        List<String> filteredIds = Lists.newArrayList(Iterables.transform(filteredAncestors, new Function<Facility, String>() {
            @Override
            public String apply(Facility facility) {
                if (facility == null) {
                    return "";
                }
                return facility.getId();
            }
        }));
        final Set<String> transformedPoiIds = transformedPois.keySet();
        // Keys are collected first and removed afterwards because removing through the keySet view
        // while iterating it would throw ConcurrentModificationException.
        List<String> keysToRemove = new ArrayList<String>();
        for (String poiId : transformedPoiIds) {
            // Empty ancestor keys are never removed, so such children stay in the result even
            // though no ancestor matches them.
            if (!TextUtils.isEmpty(poiId) && !filteredIds.contains(poiId)) {
                keysToRemove.add(poiId);
            }
        }
        for (String key : keysToRemove) {
            transformedPois.removeAll(key);
        }
        // The ancestors become their own sorted list, while the result maps each kept ancestor id
        // to its filtered children.
        final List<FinderItem> ancestorFacilities = transformFacilities(Lists.newArrayList(filteredAncestors), allFacets);
        event.ancestorFacilities = finderItemSorter.sort(ancestorFacilities);
        event.setResult(transformedPois);
        return event;
    }

    @Override
    public CharactersEvent lookupCharacters(FacilityFilter filter, List<Property> properties,
            FacilityType dlrFacilityType) {
        // The repository result is handed over as is; the event applies the filter, properties and
        // type itself.
        return new CharactersEvent(charactersRepository
                .getCharacterAppearancesByThemeParkId(), properties, dlrFacilityType, time, context, filter);
    }

    @Override
    public CharacterEvent lookupGroupedCharacters(FacilityFilter filter, List<Property> properties,
            FacilityType characterFacilityType) {
        Result<com.evtetec.wdpro.facility.model.Character> characters =
                charactersRepository.getCharacterAppearancesByThemeParkId();
        characters.load();
        // A copy that is not observed, so the grouping below is made once and does not keep
        // following the repository.
        ResultList<com.evtetec.wdpro.facility.model.Character> loadedCharacters = new ResultList<>();
        loadedCharacters.addAll(characters);
        CharactersEvent charactersEvent = new CharactersEvent(loadedCharacters, properties, characterFacilityType,
                time, context, filter);
        // Both views come from the same CharactersEvent: the flat character list and the grouped
        // finder item used as the result.
        CharacterEvent event = new CharacterEvent();
        event.characterList = charactersEvent.characterList;
        event.setResult(charactersEvent.groupedCharactersFinderItem);
        return event;
    }

    @Override
    public CharactersEvent lookupCharacterById(String character, List<Property> properties) {
        // Looks up one character with the fixed CHARACTERS type and no filter.
        return new CharactersEvent(charactersRepository.getCharacterById(character), properties, DLRFacilityType.CHARACTERS,
                time, context, null);
    }

    @Override
    public WaitTimesEvent lookupWaitTimes() {
        Result<WaitTimeInfo> waitTimeInfoResult = null;
        try {
            waitTimeInfoResult = waitTimesApiClient.retrieveWaitTimesForDestination();
            // The result is loaded here so the event receives data already read.
            waitTimeInfoResult.load();
        } catch (IOException e) {
            DLog.e(e, "Error getting wait time info");
            // On IOException the event is built with null, which it must treat as a failed
            // wait-time fetch.
            waitTimeInfoResult = null;
        }
        return new WaitTimesEvent(waitTimeInfoResult);
    }

    @Override
    public WaitTimeAndSchedulesViewModel lookupGroupedSchedulesAndWaitTimeForToday() {
        // Today's schedules are read first and grouped by facility id so the grouping survives
        // even when the wait-time call fails.
        Result<Schedule> schedules =
                schedulesRepository.findByScheduleDate(time.createFormatter("yyyy-MM-dd").format(new Date()));
        schedules.load();
        Multimap<String, Schedule> groupedSchedules = ArrayListMultimap.create();
        for (Schedule schedule : schedules) {
            groupedSchedules.put(schedule.getFacilityId(), schedule);
        }
        try {
            Result<WaitTimeInfo> waitTimes = waitTimesApiClient.retrieveWaitTimesForDestination();
            waitTimes.load();
            Map<String, WaitTimeInfo> waitTimeInfoMap = new HashMap<>();
            for (WaitTimeInfo waitTimeInfo : waitTimes) {
                // Keyed by facility id, so a later entry for the same facility replaces an earlier
                // one.
                waitTimeInfoMap.put(waitTimeInfo.getFacilityId(), waitTimeInfo);
            }
            return WaitTimeAndSchedulesViewModel.newSuccessfulEvent(waitTimeInfoMap, groupedSchedules);
        } catch (IOException e) {
            DLog.e(e, "Error getting wait time info");
            // The failed event still carries the grouped schedules, letting the screen show hours
            // without wait times.
            return WaitTimeAndSchedulesViewModel.newFailedEvent(e, groupedSchedules);
        }
    }

    @Override
    public SchedulesEvent lookupSchedules(Facility.FacilityDataType facilityType) {
        // Delegates with the current moment, so the date depends on the time zone of the Time
        // formatter.
        return lookupSchedulesByDate(new Date(), facilityType);
    }

    @Override
    public SchedulesEvent lookupSchedulesByDate(Date date, Facility.FacilityDataType facilityType) {
        SimpleDateFormat simpleDateFormatter =
                time.createFormatter("yyyy-MM-dd");
        Result<Schedule> schedulesResult =
                schedulesRepository.findByScheduleDateAndFacilityType(simpleDateFormatter.format(date), facilityType);
        // Loaded before wrapping so the SchedulesEvent sees the rows at once.
        schedulesResult.load();
        return new SchedulesEvent(schedulesResult);
    }

    @Override
    public SchedulesEvent lookupTodaySchedules(String facilityId) {
        SimpleDateFormat simpleDateFormatter =
                time.createFormatter("yyyy-MM-dd");

        // Today's schedules for one facility regardless of type, formatted with the same
        // yyyy-MM-dd pattern as the other lookups.
        Result<Schedule> results =
                schedulesRepository.findByFacilityIdAndDate(facilityId, simpleDateFormatter.format(new Date()));
        results.load();

        return new SchedulesEvent(results);
    }

    @Override
    public FacilityUIManager.FacilityInformationEvent fetchFacilityInformation(FinderItem finderItem) {
        FacilityUIManager.FacilityInformationEvent event = new FacilityUIManager.FacilityInformationEvent();

        // Characters get an empty detail model with only theme parks filled and hasSchedule set to
        // true; none of the queries below run.
        if (finderItem instanceof CharacterFinderItem) {
            event.setResult(new FinderDetailModel(finderItem, Collections.<FinderItem> emptyList(),
                    Collections.<Schedule> emptyList(), Collections.<MealPeriod> emptyList(), false,
                    Collections.<FacilityFacet> emptyList(), PropertyUtil.getThemeParks(properties),
                    Collections.<FacilityPolicy> emptyList(), Collections.<FacilityDiscount> emptyList(), null, true));
        } else {
            final String todayString =
                    time.createFormatter("yyyy-MM-dd").format(new Date());
            final FacilityType facilityType = finderItem.getFacilityType();
            final FacilityType.FacilityTypes type = facilityType.getType();
            final String id = finderItem.getId();
            final Facility facility = facilityDAO.findWithId(id);
            final List<FacilityFacet> findFacetsByFacilityId = facilityDAO.findFacetsByFacilityId(id);
            final SQLiteDatabase database = facilityDAO.sqliteOpenHelper.getReadableDatabase();
            // Related locations are children of this facility that have both coordinates nonzero.
            final Cursor cursor = database
                    .rawQuery(FacilityDAO.FACILITY_QUERY
                            + "where ancestor_facility=? AND (primary_location_lat != 0 and primary_location_lng != 0)",
                            new String[] { id });
            final List<Facility> databaseFacilities = FacilityDAO.getFacilitiesFromCursor(cursor);

            // The event object only carries the transformed children and the ancestor item; its
            // payload is then read back as the additional locations.
            RelatedFacilitiesQueryEvent relatedQueryEvent = new RelatedFacilitiesQueryEvent();
            relatedQueryEvent.ancestorFacility =
                    new FacilityFinderItem(facility, findFacetsByFacilityId,
                            facilityTypeContainer.lookupByFacility(facility));
            relatedQueryEvent.setResult(transformFacilities(databaseFacilities));
            final List<FinderItem> additionalLocations = (List) relatedQueryEvent.payload;

            List<Schedule> schedules = schedulesRepository.findByFacilityIdAndDate(id, todayString);
            boolean hasSchedule = false;
            final long currentTime = new Date().getTime();
            for (Schedule schedule : schedules) {
                // The facility counts as open when now falls inside a schedule, both ends
                // inclusive; for a start at 09:00 and an end at 17:00 in epoch millis, a check at
                // 12:00 sets hasSchedule, a check at 17:01 does not.
                if (schedule.getStartDate() <= currentTime && schedule.getEndDate() >= currentTime) {
                    hasSchedule = true;
                    break;
                }
            }
            List<FacilityFacet> detailItemFacets = finderItem.getFacets();
            // Items built without facets fall back to the stored facets for the same id.
            if (detailItemFacets.isEmpty()) {
                detailItemFacets = facilityDAO.findFacetsByFacilityId(id);
            }

            List<FacilityDiscount> facilityDiscounts = Collections.emptyList();
            List<FacilityPolicy> facilityPolicies = Collections.emptyList();
            // Discounts and policies are looked up only for these six types; every other type
            // keeps the empty lists.
            if (type == FacilityType.FacilityTypes.ATTRACTIONS || type == FacilityType.FacilityTypes.DINING
                    || type == FacilityType.FacilityTypes.TOURS || type == FacilityType.FacilityTypes.ENTERTAINMENT
                    || type == FacilityType.FacilityTypes.EVENTS || type == FacilityType.FacilityTypes.SHOPPING) {
                // Only discounts tagged with the annual pass facet value are fetched.
                final String facetValueByType =
                        facetCategoryConfig.getFacetValueByType(FacetCategory.FacetCategoryTypes.ANNUAL_PASS);
                facilityDiscounts = facilityDAO.findFacilityDiscountsByFacilityIdAndType(id, facetValueByType);
                facilityPolicies = facilityDAO.findFacilityPoliciesByFacilityId(id);
            }
            boolean prepaid = false;
            List<MealPeriod> mealPeriods = Collections.emptyList();
            if (type == FacilityType.FacilityTypes.DINING) {
                // Meal periods without a start time keep their relative order
                Ordering<MealPeriod> comparator = Ordering.from(new Comparator<MealPeriod>() {
                    @Override
                    public int compare(MealPeriod lhs, MealPeriod rhs) {
                        final String lhsStartTime = lhs.getStartTime();
                        final String rhsStartTime = rhs.getStartTime();
                        if (!Strings.isNullOrEmpty(lhsStartTime) && !Strings.isNullOrEmpty(rhsStartTime)) {
                            return lhsStartTime.compareTo(rhsStartTime);
                        }
                        return 0;
                    }
                });

                // Meal periods are fetched for a Calendar in the configured time zone and sorted
                // into a new list.
                mealPeriods = comparator.sortedCopy(mealPeriodRepository.findByFacilityIdAndDate(id,
                        Calendar.getInstance(time.timezone)));
                // Prepaid is decided from stored products and only for dining.
                prepaid = getRestaurantPrepaid(finderItem);
            }
            Address address = null;
            if (type == FacilityType.FacilityTypes.HOTELS) {
                // Only hotels get an address; every other type passes null.
                address = facilityDAO.findAddressByFacilityId(id);
            }
            FinderDetailModel finderDetailModel =
                    new FinderDetailModel(finderItem, additionalLocations, schedules, mealPeriods, prepaid,
                            detailItemFacets, PropertyUtil.getThemeParks(properties), facilityPolicies,
                            facilityDiscounts, address, hasSchedule);
            event.setResult(finderDetailModel);
        }
        return event;
    }

    @Override
    public ReturnFacilityEvent getFacilityById(String id) {
        ReturnFacilityEvent event = new ReturnFacilityEvent();
        // A missing facility leaves the event with neither result nor exception, unlike
        // getFinderItemByFacilityId.
        Facility ancestorFacility = facilityDAO.findWithId(id);
        if (ancestorFacility != null) {
            event.setResult(ancestorFacility);
        }
        return event;
    }

    @Override
    public FilterFacetsQueryEvent lookupFilterFacets(FacilityType facilityType, List<LocationFilterItem> locations) {

        FilterFacetsQueryEvent event = new FilterFacetsQueryEvent();
        // LinkedListMultimap keeps insertion order, so location entries come before every facet
        // category in the result.
        LinkedListMultimap<FinderFilterCategoryWrapper, FinderFacetItem> ret = LinkedListMultimap.create();

        for (LocationFilterItem filterItem : locations) {
            Facility facility = facilityDAO.findWithId(filterItem.getFacilityId());
            // Locations whose facility is not stored are skipped without notice.
            if (facility != null) {
                FinderFacetItem item =
                        new LocationFinderFacetItem(
                                new LocationFilterItemWrapper(filterItem, facility.getName(), facility.getId()));
                FinderFilterCategoryWrapper filterCategory =
                        new FinderFilterCategoryWrapper(FacetCategory.FacetCategoryTypes.LOCATION,
                                context.getString(R.string.location));
                ret.put(filterCategory, item);
            }
        }

        // Multimap.get never returns null; a type with no configured categories gives an empty
        // collection and only locations are returned.
        final Collection<FacetCategory.FacetCategoryTypes> facetsCategoryTypes = facilityTypeFilters.get(facilityType);

        if (!facetsCategoryTypes.isEmpty()) {
            // Loaded once per call and shared by all categories below.
            final Map<String, FacilityFacetGroup> allFacetsPerCategory =
                    facilityDAO.findAllFacetsPerCategoryByFacilityType(facilityType.getDatabaseType());
            for (FacetCategory.FacetCategoryTypes type : facetsCategoryTypes) {
                // A category with group members is filled from each member's facets, all listed
                // under the parent category's display string.
                final List<FacetCategory.FacetCategoryTypes> facetGroups = facetCategoryConfig.getFacetsForGroup(type);
                if (!facetGroups.isEmpty()) {
                    for (FacetCategory.FacetCategoryTypes theType : facetGroups) {
                        final String facetValue = facetCategoryConfig.getFacetValueByType(theType);
                        final FacilityFacetGroup facetGroup = allFacetsPerCategory.get(facetValue);
                        if (facetGroup != null) {
                            for (FacilityFacet facet : facetGroup.getFacetList()) {
                                final FinderFilterCategoryWrapper wrapper =
                                        new FinderFilterCategoryWrapper(type, facetCategoryConfig
                                                .getFacetDisplayStringByType(type));
                                ret.put(wrapper, new FacilityFinderFacetItem(facet));
                            }
                        }
                    }
                } else {
                    // A plain category uses its own facet value and takes its label from the
                    // stored group's legend.
                    final String facetValue = facetCategoryConfig.getFacetValueByType(type);
                    final FacilityFacetGroup facetGroup = allFacetsPerCategory.get(facetValue);
                    if (facetGroup != null) {
                        for (FacilityFacet facet : facetGroup.getFacetList()) {
                            final FinderFilterCategoryWrapper
                                    finderFilterCategoryWrapper =
                                    new FinderFilterCategoryWrapper(type, facetGroup.getLegend());
                            ret.put(finderFilterCategoryWrapper, new FacilityFinderFacetItem(facet));
                        }
                    }
                }
            }
        }
        event.setResult(ret);
        return event;
    }

    /**
     * Every return is unmodifiable: null input gives an empty list, a null filter gives a plain
     * copy, otherwise the filter runs with the shared static DAO.
     */
    public static List<FinderItem> filterFinderItems(Iterable<FinderItem> finderItems, FacilityFilter filter) {
        if (finderItems == null) {
            return Collections.emptyList();
        }
        if (filter == null) {
            return ImmutableList.copyOf(finderItems);
        }
        return ImmutableList.copyOf(filter.filter(finderItems, facilityDAO));
    }

    @Override
    public FacilitiesWithWaitTimesEvent lookupFacilitiesWithWaitTimes(Collection<?> facilityTypes, FacilityFilter filter) {
        // Wait times come first; only facilities that appear in them are read from the database.
        WaitTimesEvent waitTimesEvent = lookupWaitTimes();
        List<String> facilityIdsWithWaitTimes = waitTimesEvent.getFacilitiesWithWaitTimes();
        List<Facility> facilities = new ArrayList<Facility>();
        // An empty id list skips the database read, leaving no facilities to convert.
        if (!facilityIdsWithWaitTimes.isEmpty()) {
            facilities = facilityDAO.findWithIdList(facilityIdsWithWaitTimes);
        }
        List<FinderItem> finderItems = Lists.newArrayList(transformFacilities(facilities));
        // The filter is applied here directly, and a null filter keeps every item.
        if (filter != null) {
            finderItems = Lists.newArrayList(filter.filter(finderItems, facilityDAO));
        }
        return new FacilitiesWithWaitTimesEvent(waitTimesEvent, finderItems);
    }

    @Override
    public SortedFacilitiesWithWaitTimesEvent lookupFacilitiesWithWaitTimes(
            final List<Facility.FacilityDataType> facilityDataTypes, FacilityFilter filter) {
        SortedFacilitiesWithWaitTimesEvent event = new SortedFacilitiesWithWaitTimesEvent();
        // The cast makes the call resolve to the Collection overload; without it this method would
        // call itself.
        FacilitiesWithWaitTimesEvent facilitiesWithWaitTimes =
                lookupFacilitiesWithWaitTimes((Collection<?>) facilityDataTypes, filter);
        WaitTimesEvent waitTimesEvent = facilitiesWithWaitTimes.getWaitTimesEvent();
        // A failed wait-time fetch ends with an IOException in the event and no result.
        if (!waitTimesEvent.isWaitTimesSuccess()) {
            event.setException(new IOException("The wait times could not be retrieved"));
            return event;
        }
        // Today's schedules of the same types tell which facilities are closed; those go last.
        String today = time.createFormatter("yyyy-MM-dd").format(new Date());
        List<Schedule> schedules = new ArrayList<>();
        // One schedule query per requested data type for today; the loaded rows are merged into a
        // single list for the sorter.
        for (Facility.FacilityDataType facilityDataType : facilityDataTypes) {
            Result<Schedule> typeSchedules = schedulesRepository.findByScheduleDateAndFacilityType(today, facilityDataType);
            typeSchedules.load();
            schedules.addAll(typeSchedules);
        }
        // Keeps only items whose type is one of the requested data types.
        List<FinderItem> facilitiesOfTypes = Lists.newArrayList(Iterables.filter(facilitiesWithWaitTimes.getPayload(),
                new Predicate<FinderItem>() {
                    @Override
                    public boolean apply(FinderItem finderItem) {
                        return facilityDataTypes.contains(finderItem.getType());
                    }
                }));
        // The sorter receives the wait times and merged schedules so it can weigh waits and push
        // closed facilities to the end.
        event.setResult(new WaitTimesItemSorter(context, waitTimesEvent, new SchedulesEvent(schedules))
                .sort(facilitiesOfTypes));
        return event;
    }

    @Override
    public ReturnDiningMenuEvent lookupMenusForFacility(String facilityId) {
        ReturnDiningMenuEvent returnDiningMenuEvent = new ReturnDiningMenuEvent();
        try {
            // A network failure is logged and stored in the event instead of propagating.
            Menus menus = menuApiClient.fetchMenusForFacility(facilityId);
            returnDiningMenuEvent.setResult(menus);
        } catch (IOException e) {
            DLog.e(e, "Error calling lookupMenusForFacility");
            returnDiningMenuEvent.setException(e);
        }
        return returnDiningMenuEvent;
    }

    /**
     * This method takes a list of facility objects and converts them to finder items. The type is looked up using the
     * facility type container; facilities whose type is not found are left out.
     *
     * @param databaseFacilities the facilities to convert
     * @return the finder items, or null if the given list is null
     */
    private List<FinderItem> transformFacilities(List<Facility> databaseFacilities) {
        // Loads every facet on each call; callers converting several groups pass a preloaded
        // multimap to the overload instead.
        return transformFacilities(databaseFacilities, facilityDAO.findAllFacets());
    }

    /**
     * Runs one grouped count query for the whole list, then builds each item from the shared facet
     * map and the counts.
     */
    private List<FinderItem> transformFacilities(List<Facility> databaseFacilities,
            final ArrayListMultimap<String, FacilityFacet> allFacets) {
        if (databaseFacilities == null) {
            return null;
        }

        // Ids become quoted SQL literals joined into an IN list; ids 80010 and 80011 give IN
        // ('80010', '80011').
        final List<String> facilityIds = ImmutableList.copyOf(FluentIterable.from(databaseFacilities)
                .transform(new Function<Facility, String>() {
                    @Override
                    public String apply(Facility facility) {
                        // quotes are doubled so the id stays a single SQL string literal
                        return String.format("'%s'", String.valueOf(facility.getId()).replace("'", "''"));
                    }
                }));
        // Counts children per listed ancestor; facilities with no children are absent from the map
        // and get zero below.
        final String ancestorCountQuery =
                String.format("select ancestor_facility, count(1) as count from Facilities where ancestor_facility IN (%s) "
                        + "group by ancestor_facility HAVING count > 0", Joiner.on(", ").join(facilityIds));

        final SQLiteDatabase database = facilityDAO.sqliteOpenHelper.getReadableDatabase();
        final Cursor cursor = database.rawQuery(ancestorCountQuery, new String[] {});
        final Map<String, Integer> mapFacilitiesRelated = new HashMap<>();
        while (cursor.moveToNext()) {
            mapFacilitiesRelated.put(TableDefinition.Tables.FACILITIES.COLUMN_ANCESTOR_FACILITY.getString(cursor),
                    cursor.getInt(cursor.getColumnIndex("count")));
        }
        cursor.close();

        // ImmutableList.copyOf evaluates eagerly, so the conversion finishes while the count map
        // is complete; null facilities and facilities with no resolved type become null and are
        // removed by the notNull filter, so the output can be shorter than the input.
        List<FinderItem> finderItems = ImmutableList.copyOf(FluentIterable.from(databaseFacilities)
                .transform(new Function<Facility, FinderItem>() {
            @Override
            public FinderItem apply(Facility databaseResult) {
                FinderItem finderItem = null;
                if (databaseResult != null) {
                    FacilityType facilityType = facilityTypeContainer.lookupByFacility(databaseResult);
                    if (facilityType != null) {
                        // The child count is looked up by the facility's own id, while facets use
                        // the id from getIdForFacility.
                        final Integer additionalLocationsCount = mapFacilitiesRelated.get(databaseResult.getId());
                        final String id = getIdForFacility(databaseResult);
                        //for nested POIs we should use the ancestor id with allFacets hashmap
                        List<FacilityFacet> facets = allFacets.get(id);
                        int additionalLocations = 0;
                        if (additionalLocationsCount != null) {
                            additionalLocations = additionalLocationsCount;
                        }
                        finderItem = new FacilityFinderItem(databaseResult, facets, facilityType, additionalLocations);
                    }
                }
                return finderItem;
            }
        }).filter(Predicates.<FinderItem> notNull()));
        return finderItems;
    }

    @Override
    public List<FinderItem> getFacilitiesForList(List<FinderItem> finderItems, boolean sort) {
        // A null input list gives a null result.
        List<FinderItem> searchResults = null;
        if (finderItems != null) {
            final List<FinderItem> dedupedItems = new ArrayList<>();
            searchResults = dedupedItems;
            // Multimap of id's to list of subitems
            Multimap<String, FinderItem> pointOfInterestMap = ArrayListMultimap.create();

            // Non-POI items keep their input order; POIs are grouped by ancestor id.
            for (FinderItem finderItem : finderItems) {
                if (finderItem.getType() != Facility.FacilityDataType.POINT_OF_INTEREST)
                    dedupedItems.add(finderItem);
                else
                    pointOfInterestMap.put(finderItem.getAncestorFacilityId(), finderItem);
            }

            // Group order follows the multimap's hash-based keys, so it is unspecified unless the
            // list is sorted afterwards.
            for (String id : pointOfInterestMap.keySet()) {
                Collection<FinderItem> poiItemList = pointOfInterestMap.get(id);
                FinderItem itemFromList = poiItemList.iterator().next();
                // The cast assumes POI items are FacilityFinderItem instances; only the first
                // item's type decides for the whole group.
                FacilityFinderItem facilityFinderItem = (FacilityFinderItem) itemFromList;
                // POI groups are kept only when that type is a guest service; other groups are
                // dropped entirely; for example [attraction A, POI P1 and POI P2 under guest
                // service X] gives [A, P1, P2].
                if (facilityFinderItem.facilityType.isGuestService()) {
                    dedupedItems.addAll(poiItemList);
                }
            }
            if (sort)
                searchResults = finderItemSorter.sort(dedupedItems);
        }
        return searchResults;
    }

    @Override
    public List<FinderItem> getFacilitiesForList(List<FinderItem> finderItems) {
        // Sorting is on by default.
        return getFacilitiesForList(finderItems, true);
    }

    private String getIdForFacility(Facility facility) {
        String id;
        // A point of interest borrows its ancestor's id, so it is shown with the ancestor's
        // facets.
        if (facility.getType() == Facility.FacilityDataType.POINT_OF_INTEREST) {
            id = facility.getAncestorFacility();
        } else {
            id = facility.getId();
        }
        return id;
    }

    @Override
    public List<FacilityLocation> getFacilityLocations() {
        // Collects each facility id that has at least one location row with both coordinates
        // present, once per facility.
        final String selectQuery = "SELECT facilityId FROM Locations WHERE latitude IS NOT NULL and longitude IS NOT NULL " +
                "GROUP BY facilityId";
        Cursor facilityIdCursor =
                facilityLocationDAO.sqliteOpenHelper.getReadableDatabase().rawQuery(selectQuery, new String[] {});

        ImmutableList.Builder<FacilityLocation> facilityLocationBuilder = ImmutableList.builder();
        while (facilityIdCursor.moveToNext()) {
            String facilityId = TableDefinition.Tables.LOCATIONS.COLUMN_FACILITY_ID.getString(facilityIdCursor);
            // The inner query reads every location row of that facility in insertion order,
            // without the coordinate check.
            final String selectLocationsQuery =
                    "SELECT facilityId, name, longitude, latitude FROM Locations WHERE facilityId = ? ORDER BY _id ASC";
            Cursor locationCursor =
                    facilityLocationDAO.sqliteOpenHelper.getReadableDatabase()
                            .rawQuery(selectLocationsQuery, new String[] { facilityId });

            FacilityLocation.Builder builder = new FacilityLocation.Builder();
            while (locationCursor.moveToNext()) {
                String name = TableDefinition.Tables.LOCATIONS.COLUMN_NAME.getString(locationCursor);
                // Names are matched case-insensitively; only the two bounds names set coordinates,
                // every other row just sets the facility id.
                if (name.toLowerCase().equals("north east bounds")) {
                    builder.northEastLatitudeLongitude(
                            TableDefinition.Tables.LOCATIONS.COLUMN_LATITUDE.getDouble(locationCursor),
                            TableDefinition.Tables.LOCATIONS.COLUMN_LONGITUDE.getDouble(locationCursor));
                } else if (name.toLowerCase().equals("south west bounds")) {
                    builder.southWestLatitudeLongitude(
                            TableDefinition.Tables.LOCATIONS.COLUMN_LATITUDE.getDouble(locationCursor),
                            TableDefinition.Tables.LOCATIONS.COLUMN_LONGITUDE.getDouble(locationCursor));
                }

                builder.facilityId(TableDefinition.Tables.LOCATIONS.COLUMN_FACILITY_ID.getString(locationCursor));
            }
            locationCursor.close();
            // One FacilityLocation is built per distinct facility id, even when neither bounds row
            // was found.
            facilityLocationBuilder.add(builder.build());
        }
        facilityIdCursor.close();

        return facilityLocationBuilder.build();
    }

    private boolean getRestaurantPrepaid(FinderItem finderItem) {
        // Reads every product tied to the item's id; the first prepaid one ends the scan with
        // true.
        final List<Product> products = productDAO.find(
                TableDefinition.Tables.PRODUCTS.COLUMN_FACILITY_ID.columnName + "=?", new String[] { finderItem.getId() });
        for (Product product : products) {
            if (product.isPrePaid()) return true;
        }
        return false;
    }
}
