/*
 * Checks the facility manager against a freshly opened facility database that holds four
 * facilities in one park. Its schedule, wait-time, search and config collaborators are reflection
 * proxies that read the test's own fields. setUp fills the database and builds the manager. Each
 * test then sets the fields the proxies read (search results, wait times, attraction schedules)
 * before calling the manager, which works because the proxies read them at call time. The sorter
 * passed in hands its list back unchanged, and the other collaborators are given as null or empty.
 * tearDown closes the helper after each test.
 */
package com.evtetec.wdpro.facilityui.manager;

import com.evtetec.wdpro.database.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.facility.business.FacilitySearchApiClient;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.facility.repository.FacilityStatusRepository;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.LoadedResult;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.model.DLRFacilityType;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.FinderItemSorter;
import com.evtetec.wdpro.facilityui.model.Property;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * What the home screen asks of the facility manager: the list of the chosen type from the facility
 * database, a remote search narrowed by the filter, and the facilities of the wait-times entry
 * ordered by their wait.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacilityUIManagerImplTest {

    /**
     * Location ids used as opaque strings: every inserted row is in PARK, so a filter on
     * OTHER_PARK matches nothing in the database.
     */
    private static final String PARK = "330339;entityType=theme-park";
    private static final String OTHER_PARK = "336894;entityType=theme-park";

    private DisneySqliteOpenHelper helper;
    private FacilityUIManagerImpl manager;
    /**
     * The wait times the service answers with; null makes it fail.
     */
    private LoadedResult<WaitTimeInfo> waitTimes;
    /**
     * JUnit builds a new instance for each test, so these lists start empty every time; the
     * proxies built in setUp read them on each call, so a test may fill them after setUp has run.
     */
    private final List<Facility> searchResults = new ArrayList<>();
    private final List<Schedule> attractionSchedules = new ArrayList<>();

    /**
     * Builds a dynamic proxy for the interface type that sends every method call to handler,
     * including the Object methods; the cast is unchecked because newProxyInstance returns Object.
     */
    @SuppressWarnings("unchecked")
    private static <T> T answering(Class<T> type, final InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, handler);
    }

    @Before
    public void setUp() {
        helper = FreshDatabase.open(RuntimeEnvironment.getApplication(), new DisneyLocale("en", "us"));
        SQLiteDatabase db = helper.getWritableDatabase();
        // Each row's id equals its name, which is how the wait times and schedules below refer to
        // it; Tower, Boat and Parade are attractions or entertainment, and Cafe is dining.
        db.insert("Facilities", null, facility("Tower", Facility.FacilityDataType.ATTRACTIONS));
        db.insert("Facilities", null, facility("Boat", Facility.FacilityDataType.ATTRACTIONS));
        db.insert("Facilities", null, facility("Parade", Facility.FacilityDataType.ENTERTAINMENT));
        db.insert("Facilities", null, facility("Cafe", Facility.FacilityDataType.DINING));

        // Only findByScheduleDateAndFacilityType with ATTRACTIONS as its second argument gets the
        // attraction schedules; any other call, or another type, gets an empty result, so only
        // attractions can be closed by a schedule here.
        SchedulesRepository schedules = answering(SchedulesRepository.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                LoadedResult<Schedule> result = new LoadedResult<>();
                if ("findByScheduleDateAndFacilityType".equals(method.getName())
                        && args[1] == Facility.FacilityDataType.ATTRACTIONS) {
                    result.addAll(attractionSchedules);
                }
                return result;
            }
        });
        // Every method answers with the waitTimes field, or throws IOException while it is null,
        // which is how the failure test makes the service fail.
        FacilityStatusRepository status = answering(FacilityStatusRepository.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws IOException {
                if (waitTimes == null) {
                    throw new IOException("no connection");
                }
                return waitTimes;
            }
        });
        // Returns the same list for any call, whatever the query text, so matching by text is not
        // exercised; only the filter decides what the manager keeps.
        FacilitySearchApiClient search = answering(FacilitySearchApiClient.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return searchResults;
            }
        });
        // getDestination answers a fixed destination id; every other config method answers null.
        FacilityConfig config = answering(FacilityConfig.class, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                return "getDestination".equals(method.getName()) ? "80007798;entityType=destination" : null;
            }
        });
        // Hands the list back in the order it was given, so the orders asserted below come from
        // the manager rather than from a sorter.
        FinderItemSorter unsorted = new FinderItemSorter() {
            @Override
            public List<FinderItem> sort(List<FinderItem> finderItems) {
                return finderItems;
            }
        };
        // The type container lists every DLRFacilityType value; the DAO reads the database filled
        // above.
        manager = new FacilityUIManagerImpl(RuntimeEnvironment.getApplication(), new Time(), new FacilityDAO(helper),
                schedules, null, null, null, null, status, search, null, Collections.<Property>emptyList(),
                new FacilityTypeContainer(Arrays.<FacilityType>asList(DLRFacilityType.values())), unsorted,
                ArrayListMultimap.<FacilityType, FacetCategory.FacetCategoryTypes>create(), config, null);
    }

    @After
    public void tearDown() {
        helper.close();
    }

    /**
     * Builds one Facilities row with id and name both set to name, fixed coordinates and PARK as
     * the ancestor theme park, so every inserted facility lies in the same park.
     */
    private static ContentValues facility(String name, Facility.FacilityDataType type) {
        ContentValues values = new ContentValues();
        values.put("id", name);
        values.put("name", name);
        values.put("type", type.getType());
        values.put("primary_location_lat", 28.4);
        values.put("primary_location_lng", -81.5);
        values.put("ancestor_theme_park", PARK);
        return values;
    }

    /**
     * Builds the wait-time entry for facility id with a status text and posted minutes; minutes
     * may be null.
     */
    private static WaitTimeInfo wait(String id, String status, Integer minutes) {
        WaitTimeInfo info = new WaitTimeInfo();
        info.id = id;
        info.waitTime = new WaitTimeInfo.WaitTime();
        info.waitTime.status = status;
        info.waitTime.postedWaitMinutes = minutes;
        return info;
    }

    private static List<String> names(List<FinderItem> items) {
        List<String> names = new ArrayList<>();
        for (FinderItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void theListOfTheChosenTypeComesFromTheFacilityDatabase() {
        FacilityFilter none = new FacilityFilter.Builder().build();

        List<FinderItem> attractions = manager.getFacilitiesForList(
                manager.lookupFacilities(Facility.FacilityDataType.ATTRACTIONS, none).getPayload());
        List<FinderItem> dining = manager.getFacilitiesForList(
                manager.lookupFacilities(Facility.FacilityDataType.DINING, none).getPayload());

        // The attractions are compared as sets because this test does not fix the order of rows
        // read from the database; the dining lookup must not pick up attractions.
        assertEquals(Sets.newHashSet("Tower", "Boat"), Sets.newHashSet(names(attractions)));
        assertEquals(Collections.singletonList("Cafe"), names(dining));
        // With every row in PARK, a filter on the other park leaves the attractions lookup with an
        // empty payload.
        FacilityFilter otherPark = new FacilityFilter.Builder().inLocations(Collections.singletonList(OTHER_PARK)).build();
        assertTrue(manager.lookupFacilities(Facility.FacilityDataType.ATTRACTIONS, otherPark).getPayload().isEmpty());
    }

    @Test
    public void searchResultsAreNarrowedByTheFilter() {
        searchResults.add(new Facility.Builder().id("Mine Train").name("Mine Train")
                .type(Facility.FacilityDataType.ATTRACTIONS).ancestorThemeParkId(PARK).build());
        searchResults.add(new Facility.Builder().id("Coaster").name("Coaster")
                .type(Facility.FacilityDataType.ATTRACTIONS).ancestorThemeParkId(OTHER_PARK).build());

        FacilityFilter inPark = new FacilityFilter.Builder().inLocations(Collections.singletonList(PARK)).build();
        // The search proxy returns both facilities; the PARK filter drops Coaster, whose ancestor
        // is OTHER_PARK.
        FacilityUIManager.FacilityQueryEvent event = manager.remoteFacilitySearch("train", inPark);

        assertTrue(event.isSuccess());
        assertEquals(Collections.singletonList("Mine Train"), names(event.getPayload()));
        // An empty filter keeps both results in the order the search client returned them.
        assertEquals(Arrays.asList("Mine Train", "Coaster"),
                names(manager.remoteFacilitySearch("train", new FacilityFilter.Builder().build()).getPayload()));
    }

    @Test
    public void waitTimesEntryShowsItsTypesShortestWaitFirstAndClosedLast() {
        // Cafe has a wait but is dining, which is not among the requested types, so it must not be
        // listed.
        waitTimes = new LoadedResult<>(wait("Tower", "Operating", 60), wait("Boat", "Operating", 10),
                wait("Parade", "Operating", 5), wait("Cafe", "Operating", 1));
        long now = System.currentTimeMillis();
        // A refurbishment from an hour before now to an hour after covers the moment of the call,
        // so Boat counts as closed even though its 10 minute wait is shorter than Tower's 60.
        attractionSchedules.add(new Schedule.Builder().facilityId("Boat").type(Schedule.ScheduleType.REFURBISHMENT)
                .startDate(now - 3600000L).endDate(now + 3600000L).build());

        FacilityUIManager.SortedFacilitiesWithWaitTimesEvent event = manager.lookupFacilitiesWithWaitTimes(
                Lists.newArrayList(Facility.FacilityDataType.ATTRACTIONS, Facility.FacilityDataType.ENTERTAINMENT),
                new FacilityFilter.Builder().build());

        assertTrue(event.isSuccess());
        // Traced: Parade at 5 then Tower at 60 by wait, Boat last as closed, and Cafe left out by
        // its type.
        assertEquals(Arrays.asList("Parade", "Tower", "Boat"), names(event.getPayload()));
    }

    @Test
    public void waitTimesEntryFailsWithoutWaitTimes() {
        // A null field makes the status proxy throw IOException; the null filter is passed
        // straight to the manager.
        waitTimes = null;

        FacilityUIManager.SortedFacilitiesWithWaitTimesEvent event = manager.lookupFacilitiesWithWaitTimes(
                Lists.newArrayList(Facility.FacilityDataType.ATTRACTIONS), null);

        assertFalse(event.isSuccess());
    }
}
