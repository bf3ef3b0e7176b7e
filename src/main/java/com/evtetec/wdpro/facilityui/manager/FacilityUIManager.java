package com.evtetec.wdpro.facilityui.manager;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.FacilityLocation;
import com.evtetec.wdpro.facility.model.Menus;
import com.evtetec.wdpro.facilityui.event.CharactersEvent;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimeAndSchedulesViewModel;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailModel;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.facilityui.model.finderfilter.FinderFacetItem;
import com.evtetec.wdpro.facilityui.model.finderfilter.FinderFilterCategoryWrapper;
import com.evtetec.wdpro.facilityui.model.finderfilter.LocationFilterItem;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.LinkedListMultimap;

import java.util.Collection;
import java.util.Date;
import java.util.List;

public interface FacilityUIManager {
    @UIEvent
    WaitTimesEvent lookupWaitTimes();

    @UIEvent
    SchedulesEvent lookupTodaySchedules(String dateString);

    @UIEvent
    SchedulesEvent lookupSchedulesByDate(Date date, Facility.FacilityDataType facilityDataType);

    @UIEvent
    SchedulesEvent lookupSchedules(Facility.FacilityDataType facilityDataType);

    @UIEvent
    CharactersEvent lookupCharacterById(String characterEntityId, List<Property> parks);

    @UIEvent
    CharactersEvent lookupCharacters(FacilityFilter facilityFilter, List<Property> parks, FacilityType characterFacilityType);

    /**
     * The characters as {@link #lookupCharacters} groups them, taken once: the result does not
     * follow later changes.
     */
    @UIEvent
    CharacterEvent lookupGroupedCharacters(FacilityFilter facilityFilter, List<Property> parks, FacilityType characterFacilityType);

    @UIEvent
    FacilityQueryEvent lookupFacilities(Facility.FacilityDataType facilityDataType, FacilityFilter facilityFilter);

    /**
     * Accepts any number of facet ids, including none.
     */
    @UIEvent
    FacilityQueryEvent lookupFacilitiesWithFacetId(String... facetIds);

    @UIEvent
    FacilityQueryEvent lookupRestrooms(FacilityFilter filter);

    @UIEvent
    FacilityQueryEvent lookupRecreationAndRecreationActivities(FacilityFilter filter);

    @UIEvent
    FacilityQueryEvent lookupPhotoPasses(FacilityFilter filter);

    @UIEvent
    FacilityQueryEvent remoteFacilitySearch(String searchString);

    /**
     * The remote search results that pass the filter.
     */
    @UIEvent
    FacilityQueryEvent remoteFacilitySearch(String searchString, FacilityFilter facilityFilter);

    @UIEvent
    FacilityQueryEvent lookupDiningEventsAndDiningFacilities(FacilityFilter facilityFilter);

    @UIEvent
    ReturnFacilityEvent getFacilityById(String facilityId);

    /**
     * Facilities whose type appears in excludedFacilityTypes are left out of the result.
     */
    @UIEvent
    GuestServicePOIQueryEvent lookupGuestServicePOIsExcept(List<FacilityType.FacilityTypes> excludedFacilityTypes, FacilityFilter facilityFilter);

    @UIEvent
    GroupedFacilityFacetQueryEvent lookupGroupedFacets();

    @UIEvent
    FilterFacetsQueryEvent lookupFilterFacets(FacilityType filterType, List<LocationFilterItem> locationFilters);

    @UIEvent
    ReturnDiningMenuEvent lookupMenusForFacility(String finderIdFromItem);

    @UIEvent
    FindFacilityByIdEvent getFinderItemByFacilityId(String finderIdFromEventId);

    /**
     * The facilities that have a wait time to show, or are down, with the wait times. The facility
     * types are those the caller shows wait times for; the wait times themselves decide which
     * facilities are returned.
     */
    @UIEvent
    FacilitiesWithWaitTimesEvent lookupFacilitiesWithWaitTimes(Collection<?> facilityTypes, FacilityFilter facilityFilter);

    /**
     * The facilities of the given data types that have a wait time to show, or are down, ordered
     * by wait time, shortest first. The event fails when the wait times could not be had.
     */
    @UIEvent
    SortedFacilitiesWithWaitTimesEvent lookupFacilitiesWithWaitTimes(List<Facility.FacilityDataType> facilityDataTypes,
            FacilityFilter facilityFilter);

    /**
     * Today's schedules grouped by facility id, with the current wait times.
     */
    @UIEvent
    WaitTimeAndSchedulesViewModel lookupGroupedSchedulesAndWaitTimeForToday();

    @UIEvent
    FacilityInformationEvent fetchFacilityInformation(FinderItem item);

    List<FacilityLocation> getFacilityLocations();

    List<FinderItem> getFacilitiesForList(List<FinderItem> finderItems, boolean forceRefresh);

    /**
     * The list rows for the given facilities, sorted.
     */
    List<FinderItem> getFacilitiesForList(List<FinderItem> finderItems);

    /**
     * Carries both the wait-times lookup and the facility list. The list is set as the result in
     * the constructor, so callers need not call setResult.
     */
    final class FacilitiesWithWaitTimesEvent extends ResponseEvent<List<FinderItem>> {
        public WaitTimesEvent waitTimesEvent;
        public FacilitiesWithWaitTimesEvent(WaitTimesEvent event, List<FinderItem> finderItems) {
            waitTimesEvent = event;
            setResult(finderItems);
        }

        public WaitTimesEvent getWaitTimesEvent() {
            return waitTimesEvent;
        }
    }

    /**
     * This and the other empty subclasses give each query its own event type, which lets receivers
     * tell the responses apart even when the payload types match.
     */
    final class FacilityInformationEvent extends ResponseEvent<FinderDetailModel> {

    }

    /**
     * The finder items of the characters, keyed by character id, with the characters that have
     * any, sorted by name.
     */
    final class CharacterEvent extends ResponseEvent<ArrayListMultimap<String, FinderItem>> {
        public List<com.evtetec.wdpro.facility.model.Character> characterList;
    }

    final class SortedFacilitiesWithWaitTimesEvent extends ResponseEvent<List<FinderItem>> {

    }

    final class GroupedFacilityFacetQueryEvent extends ResponseEvent<ArrayListMultimap<String, FacilityFacet>> {

    }

    final class RelatedFacilitiesQueryEvent extends ResponseEvent<List<FinderItem>> {
        public FinderItem ancestorFacility;
    }

    /**
     * The result groups items under String keys. ancestorFacilities travels beside it as a
     * separate field.
     */
    final class GuestServicePOIQueryEvent extends ResponseEvent<ArrayListMultimap<String, FinderItem>> {
        public List<FinderItem> ancestorFacilities;

        public List<FinderItem> getAncestorFacilities() {
            return ancestorFacilities;
        }
    }

    /**
     * The order of the categories is held in categoryOrder, a separate field from the multimap's
     * own key order.
     */
    final class FilterFacetsQueryEvent extends ResponseEvent<LinkedListMultimap<FinderFilterCategoryWrapper, FinderFacetItem>> {
        public List<FinderFilterCategoryWrapper> categoryOrder;
    }

    /**
     * Shared by several lookups, so its type alone does not tell which query produced it.
     */
    final class FacilityQueryEvent extends ResponseEvent<List<FinderItem>> {

    }

    final class ReturnDiningMenuEvent extends ResponseEvent<Menus> {

    }

    final class ReturnFacilityEvent extends ResponseEvent<Facility> {

    }

    final class FindFacilityByIdEvent extends ResponseEvent<FinderItem> {

    }
}
