/*
 * Runs the My Plans presenters against a real itinerary cache and a fake plans manager. setUp
 * signs in a test guest, builds the cache's insert and load interactors from their Dagger
 * factories over one memoized database provider, and wraps the load interactor in a ProxyFactory
 * proxy so that its event comes back on the StickyEventBus. Analytics and merge calls go to
 * dynamic-proxy recorders, and TestView keeps what the presenters render. Tests feed plans either
 * by inserting them into the cache off the main thread or by posting a MergeDataEvent, then check
 * the day-grouped map the view received. tearDown closes the shared database.
 */
package com.evtetec.wdpro.my_plans_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.DiningItemEntityInserter_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.InsertItineraryItemsInteractorImpl;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.InsertItineraryItemsInteractorImpl_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideDiningItemDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideDiningItemEntityInserterFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideFastPassItemDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideGuestDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideItineraryCacheDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideItineraryDatabaseFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideItineraryFacilityItemDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideNonBookableItemDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvidePersonalScheduleItemDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideResortIemDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryDatabase_Impl;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryItemEntityInserter_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractorImpl;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractorImpl_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.MergeDataInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.model.MergeDataEvent;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.AccommodationWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.DiningItemWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.FastPassItemWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.GuestWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.GuestWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.NonBookableItemWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.PersonalScheduleItemWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.ResortItemWrapperTransformer_Factory;
import com.evtetec.wdpro.midichlorian.CacheSpec;
import com.evtetec.wdpro.midichlorian.InvocationCache;
import com.evtetec.wdpro.midichlorian.InvocationCallableFactory;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.midichlorian.SimpleInvocationCacheLoader;
import com.evtetec.wdpro.midichlorian.UIThreadEnforcer;
import com.evtetec.wdpro.my_plans_ui.manager.MyPlansManager;
import com.evtetec.wdpro.my_plans_ui.model.MyPlansFilterCategory;
import com.evtetec.wdpro.my_plans_ui.model.MyPlansFilterStorage;
import com.evtetec.wdpro.my_plans_ui.model.UIDiningItem;
import com.evtetec.wdpro.my_plans_ui.model.UIItineraryItem;
import com.evtetec.wdpro.my_plans_ui.model.UIResortItem;
import com.evtetec.wdpro.my_plans_ui.model.UITruncatedResortItem;
import com.evtetec.wdpro.my_plans_ui.presentation.analytics.MyPlansAnalyticsManager;
import com.evtetec.wdpro.my_plans_ui.presentation.presenter.FilterTogglePresenter;
import com.evtetec.wdpro.my_plans_ui.presentation.presenter.MyPlansFilterPresenter;
import com.evtetec.wdpro.my_plans_ui.presentation.presenter.MyPlansPresenter;
import com.evtetec.wdpro.my_plans_ui.presentation.view.FilterToggleView;
import com.evtetec.wdpro.my_plans_ui.presentation.view.MyPlansFilterableView;
import com.evtetec.wdpro.my_plans_ui.presentation.view.MyPlansView;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;
import com.evtetec.wdpro.profile_ui.notification.presentation.model.ErrorModel;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.filter.BasicFilter;
import com.evtetec.wdpro.support.filter.FilterGroup;
import com.evtetec.wdpro.support.filter.FilterItem;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.StickyEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.InstanceFactory;

/**
 * My Plans shows the plans of the signed-in guest grouped by day: from the itinerary cache first,
 * then from the merged answer of the itinerary service, and narrowed by the filter panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyPlansTest {

    /**
     * Stored as account user data in setUp, so the signed-in account has a swid.
     */
    private static final String SWID = "{GUEST-SWID-1}";
    /**
     * The xid of the signed-in profile, also given to each built item and guest, so every plan
     * belongs to the signed-in guest.
     */
    private static final String GUEST_XID = "GUEST-XID-1234";

    /**
     * One Time shared by the interactor, the analytics and the presenters and by at() and
     * format(), so the dates and headers the test builds match the screen's.
     */
    private final Time time = new Time();
    private final StickyEventBus bus = new StickyEventBus();
    /**
     * One entry per AnalyticsHelper call, as the method name followed by its flattened arguments
     * (see recorder).
     */
    private final List<String> analytics = new ArrayList<>();
    /**
     * The invalidateCache flag of each retrieveMyPlans call made on the fake manager.
     */
    private final List<Boolean> planRequests = new ArrayList<>();

    /**
     * DoubleCheck memoizes it, so every dao, the inserters and tearDown all see the one database
     * instance.
     */
    private Provider database;
    private AuthenticationManager authenticationManager;
    private InsertItineraryItemsInteractorImpl insertInteractor;
    private LoadItineraryItemsInteractor loadInteractor;
    private MyPlansAnalyticsManager analyticsManager;
    private MyPlansManager myPlansManager;
    private MergeDataInteractor mergeDataInteractor;
    private TestView view;

    @Before
    public void setUp() {
        authenticationManager = TestAuthentication.newManager(
                new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient())), "http://localhost:1", "public");
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.swid", SWID);
        authenticationManager.updateUserData(new UserMinimumProfile(GUEST_XID,
                new PersonName(null, "Ann", null, "Lee", null), true, null));

        // the itinerary cache as the app's graph builds it (its types are internal to the cache)
        ItineraryCacheInteractorModule module = new ItineraryCacheInteractorModule(RuntimeEnvironment.getApplication());
        // Memoized so the items inserted through one dao can be read back through the others.
        database = DoubleCheck.provider(ItineraryCacheInteractorModule_ProvideItineraryDatabaseFactory.create(module));
        Provider guestDao = ItineraryCacheInteractorModule_ProvideGuestDaoFactory.create(module, database);
        Provider diningDao = ItineraryCacheInteractorModule_ProvideDiningItemDaoFactory.create(module, database);
        final Provider diningInserter = ItineraryCacheInteractorModule_ProvideDiningItemEntityInserterFactory.create(module,
                DiningItemEntityInserter_Factory.create(MembersInjectors.noOp(), guestDao,
                        ItineraryCacheInteractorModule_ProvideItineraryFacilityItemDaoFactory.create(module, database),
                        diningDao));
        // Only DiningItem has an inserter here, and the cache test inserts only dining items.
        Provider inserters = new Provider() {
            @Override
            public Object get() {
                return ImmutableMap.of(DiningItem.class, diningInserter.get());
            }
        };
        // Cast to the implementation so that insertOffTheMainThread can read the success flag of
        // execute's result.
        insertInteractor = (InsertItineraryItemsInteractorImpl) InsertItineraryItemsInteractorImpl_Factory.create(InstanceFactory.create(authenticationManager),
                ItineraryItemEntityInserter_Factory.create(MembersInjectors.noOp(), database,
                        ItineraryCacheInteractorModule_ProvideItineraryCacheDaoFactory.create(module, database),
                        guestDao, inserters)).get();
        // One guest transformer provider, shared by each item transformer below.
        Provider<GuestWrapperTransformer> guests = GuestWrapperTransformer_Factory.create();
        LoadItineraryItemsInteractorImpl load = (LoadItineraryItemsInteractorImpl) LoadItineraryItemsInteractorImpl_Factory.create(
                InstanceFactory.create(authenticationManager),
                ResortItemWrapperTransformer_Factory.create(MembersInjectors.noOp(), guests,
                        AccommodationWrapperTransformer_Factory.create(guests)),
                FastPassItemWrapperTransformer_Factory.create(MembersInjectors.noOp(), guests),
                DiningItemWrapperTransformer_Factory.create(MembersInjectors.noOp(), guests),
                NonBookableItemWrapperTransformer_Factory.create(MembersInjectors.noOp(), guests),
                PersonalScheduleItemWrapperTransformer_Factory.create(MembersInjectors.noOp(), guests),
                ItineraryCacheInteractorModule_ProvideResortIemDaoFactory.create(module, database),
                ItineraryCacheInteractorModule_ProvideFastPassItemDaoFactory.create(module, database),
                diningDao,
                ItineraryCacheInteractorModule_ProvideNonBookableItemDaoFactory.create(module, database),
                ItineraryCacheInteractorModule_ProvidePersonalScheduleItemDaoFactory.create(module, database),
                InstanceFactory.create(time)).get();
        // as in the app's graph: the interactor runs off the main thread and its event comes on the bus
        InvocationCache cache = new InvocationCache(new SimpleInvocationCacheLoader(),
                new CacheSpec("maximumSize=100,expireAfterWrite=5m"));
        // The presenters get this proxy rather than the plain interactor, so a load finishes later
        // on another thread and tests that load from the cache have to await the view.
        loadInteractor = new ProxyFactory(new InvocationCallableFactory(bus, cache), new UIThreadEnforcer())
                .createProxy(load);

        // The same recording helper is given to both the analytics manager and MyPlansAnalytics,
        // so calls from either land in the one list.
        AnalyticsHelper analyticsHelper = recorder(AnalyticsHelper.class, analytics);
        analyticsManager = new MyPlansAnalyticsManager(analyticsHelper,
                new MyPlansAnalytics(time, RuntimeEnvironment.getApplication(), analyticsHelper));
        // Never reaches a service: it records the flag and returns null, so fresh plans only
        // arrive when a test posts a MergeDataEvent itself.
        myPlansManager = new MyPlansManager() {
            @Override
            public MyPlansEvent retrieveMyPlans(boolean invalidateCache) {
                planRequests.add(invalidateCache);
                return null;
            }

            @Override
            public MyPlansEvent retrieveMyPlans(boolean invalidateCache, String removeAlreadyCancelId) {
                planRequests.add(invalidateCache);
                return null;
            }
        };
        // Records into a list that no test reads.
        mergeDataInteractor = recorder(MergeDataInteractor.class, new ArrayList<String>());
        view = new TestView();
    }

    @After
    public void tearDown() {
        // Room finds the checked-in implementation by its name
        ((ItineraryDatabase_Impl) database.get()).close();
    }

    @Test
    public void listsTheCachedPlansOfTheGuestByDay() {
        // Created out of time order and inserted shuffled with a past item, so the section order,
        // row order and dropping of past plans all have to come from the presenter.
        DiningItem dinner = dining("ITEM-2", "Dinner", at(1, 19));
        DiningItem lunch = dining("ITEM-1", "Lunch", at(1, 12));
        DiningItem breakfast = dining("ITEM-3", "Breakfast", at(2, 8));
        DiningItem yesterday = dining("ITEM-4", "Old Lunch", at(-1, 12));
        // The insert has to succeed before the presenter loads, or the cache would have nothing to
        // show.
        assertTrue(insertOffTheMainThread(Arrays.<ItineraryItem>asList(dinner, breakfast, yesterday, lunch)));

        MyPlansPresenter<MyPlansView> presenter = new MyPlansPresenter<>(myPlansManager, authenticationManager,
                analyticsManager, loadInteractor, mergeDataInteractor, time, bus);
        presenter.attachView(view);
        // Registered before the load starts, so the event the proxy posts reaches the presenter.
        presenter.register();
        presenter.retrieveItemsAndUpdate(false);
        // view.items stays null until insertAllItems is called, so this waits for the first
        // render.
        await(new Condition() {
            @Override
            public boolean holds() {
                return view.items != null;
            }
        });

        // one section per day from tomorrow on, in date order, each in time order; past plans are gone
        List<String> headers = new ArrayList<>(view.items.keySet());
        // Tomorrow's header is "Tomorrow, " plus the month and day; later days use the weekday,
        // the month and the day.
        assertEquals(Arrays.asList("Tomorrow, " + format(at(1, 0), "MMMM d"), format(at(2, 0), "EEEE, MMMM d")),
                headers);
        assertEquals(Arrays.asList("Lunch", "Dinner"), names(view.items.get(headers.get(0))));
        assertEquals(Arrays.asList("Breakfast"), names(view.items.get(headers.get(1))));
        UIItineraryItem first = view.items.get(headers.get(0)).get(0);
        assertTrue(first instanceof UIDiningItem);
        assertEquals("ITEM-1", first.getItineraryItem().getId());
        // One guest is attached to each built item, so the guest number is 1.
        assertEquals(1, first.getGuestNumber());
        // the cached plans are shown at once, and fresh ones are asked for
        assertEquals(Collections.singletonList(false), planRequests);
        assertTrue(view.calls.contains("renderLoading"));
    }

    @Test
    public void aResortStayShowsItsCardOnCheckInDayAndARowOnEachLaterDay() {
        // The ongoing stay ran from yesterday at 15 to tomorrow at 11; the coming one runs from
        // day 3 at 15 to day 5 at 11.
        ResortItem ongoing = resort("STAY-1", "Ongoing Resort", at(-1, 15), at(1, 11));
        ResortItem coming = resort("STAY-2", "Coming Resort", at(3, 15), at(5, 11));

        MyPlansPresenter<MyPlansView> presenter = new MyPlansPresenter<>(myPlansManager, authenticationManager,
                analyticsManager, loadInteractor, mergeDataInteractor, time, bus);
        presenter.attachView(view);
        presenter.register();
        MergeDataEvent merged = new MergeDataEvent();
        // Posted in reverse order and read back with no wait, so this test relies on the bus
        // delivering to the presenter during post().
        merged.setResult(Arrays.<ItineraryItem>asList(coming, ongoing));
        bus.post(merged);

        Map<String, List<String>> days = new LinkedHashMap<>();
        for (Map.Entry<String, List<UIItineraryItem>> entry : view.items.entrySet()) {
            List<String> rows = new ArrayList<>();
            for (UIItineraryItem item : entry.getValue()) {
                // A UITruncatedResortItem is a day's "staying at" row and any other resort item is
                // the check-in card; the assertion shows that a truncated row is a UIResortItem
                // too.
                rows.add((item instanceof UITruncatedResortItem ? "staying at " : "card ") + item.name);
                assertTrue(item instanceof UIResortItem);
            }
            days.put(entry.getKey(), rows);
        }
        // a stay that began yesterday has no card, only a row for each day left; a coming stay has
        // its card on check-in day and a row on each later day up to check-out
        Map<String, List<String>> expected = new LinkedHashMap<>();
        expected.put("Today, " + format(at(0, 0), "MMMM d"), Collections.singletonList("staying at Ongoing Resort"));
        expected.put("Tomorrow, " + format(at(1, 0), "MMMM d"), Collections.singletonList("staying at Ongoing Resort"));
        expected.put(format(at(3, 0), "EEEE, MMMM d"), Collections.singletonList("card Coming Resort"));
        expected.put(format(at(4, 0), "EEEE, MMMM d"), Collections.singletonList("staying at Coming Resort"));
        expected.put(format(at(5, 0), "EEEE, MMMM d"), Collections.singletonList("staying at Coming Resort"));
        // Map equality ignores entry order, so this compares the days and their rows but not the
        // order of the days.
        assertEquals(expected, days);
        assertFalse(view.calls.contains("errorRetrievingPlans"));
    }

    @Test
    public void theFilterPanelNarrowsThePlansToTheChosenType() {
        // The one storage both presenters are given; after the merge the test reads its filter
        // groups from it.
        MyPlansFilterStorage storage = new MyPlansFilterStorage();
        MyPlansFilterPresenter presenter = new MyPlansFilterPresenter(myPlansManager, authenticationManager,
                analyticsManager, storage, loadInteractor, mergeDataInteractor, time, bus);
        presenter.attachView(view);
        presenter.register();
        FilterTogglePresenter togglePresenter = new FilterTogglePresenter(bus, storage, authenticationManager,
                analyticsManager);
        final List<Boolean> filterButtonTints = new ArrayList<>();
        togglePresenter.attachView(new FilterToggleView() {
            @Override
            public void updateFilterButtonColor(boolean filtersApplied) {
                filterButtonTints.add(filtersApplied);
            }

            @Override
            public void updateFilterView(boolean show) {
            }
        });
        togglePresenter.register();

        MergeDataEvent merged = new MergeDataEvent();
        merged.setResult(Arrays.<ItineraryItem>asList(dining("ITEM-1", "Lunch", at(1, 12)),
                resort("STAY-1", "Coming Resort", at(1, 15), at(2, 11))));
        bus.post(merged);
        // Two sections: day 1 holds the lunch and the resort card, day 2 holds the staying row.
        assertEquals(2, view.items.size());
        assertFalse(togglePresenter.isAnyFilterApplied());

        // the type group offers each kind of plan shown, named by the screen
        FilterGroup typeGroup = storage.getFilterGroups().get(0);
        assertEquals(MyPlansFilterCategory.TYPE, typeGroup.getCategory());
        FilterItem diningType = null;
        for (FilterItem item : typeGroup.getFilterItems()) {
            // Type items are identified by the item type string, as in the "DINING" given to the
            // dining builder.
            if ("DINING".equals(item.getId())) {
                diningType = item;
            }
        }
        assertNotNull(diningType);
        ArrayListMultimap<FilterGroup, FilterItem> selection = ArrayListMultimap.create();
        selection.put(typeGroup, diningType);
        // With only the dining type chosen, the resort card and row drop out, and with them the
        // whole day-2 section.
        togglePresenter.onApplyFilter(new BasicFilter(selection));

        assertTrue(view.filtered);
        assertEquals(1, view.items.size());
        List<UIItineraryItem> shown = view.items.values().iterator().next();
        assertEquals(Collections.singletonList("Lunch"), names(shown));
        assertTrue(togglePresenter.isAnyFilterApplied());
        // the button was untinted when the plans came in for a new guest, and is tinted now
        assertEquals(Arrays.asList(false, true), filterButtonTints);
        // The expected string is built from the view's getTypeFilterTitle ("Type") and getItemName
        // ("name of " + type) and is recorded through the recorder's flattening of arguments.
        assertTrue(analytics.toString(), analytics.contains("trackAction[ApplyFilter, link.category=MyPlans, s.list2=Type:name of DINING]"));

        // clearing shows every plan again
        togglePresenter.onClearFilter();
        assertFalse(view.filtered);
        // Three entries again: the lunch, the resort card and the staying row.
        assertEquals(3, count(view.items));
        assertFalse(togglePresenter.isAnyFilterApplied());
    }

    /**
     * The cache refuses the main thread, so the items are stored from another one, as the app does.
     */
    private boolean insertOffTheMainThread(final List<ItineraryItem> items) {
        // A one-element array lets the Runnable hand back its result; join() makes the write
        // visible to this thread before it is read.
        final boolean[] success = new boolean[1];
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                success[0] = insertInteractor.execute(items).success;
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return success[0];
    }

    private DiningItem dining(String id, String name, Date start) {
        // The guest is both the owner and a participant.
        Guest guest = new Guest.Builder().xid(GUEST_XID).firstName("Ann").lastName("Lee")
                .roles(Arrays.asList(Guest.Role.OWNER.name(), Guest.Role.PARTICIPANT.name())).build();
        DiningItem.Builder builder = new DiningItem.Builder(id, GUEST_XID, "DINING", "90002606;entityType=restaurant",
                "CONF-" + id, "Dinner");
        // The name shown on the row comes from facilityName, not the fixed "Dinner" constructor
        // argument: names() reads "Lunch" for the item built as Lunch.
        builder.facilityName(name);
        builder.startDateTime(start).guests(Collections.singletonList(guest));
        return builder.build();
    }

    private ResortItem resort(String id, String name, Date start, Date end) {
        Guest guest = new Guest.Builder().xid(GUEST_XID).firstName("Ann").lastName("Lee")
                .roles(Arrays.asList(Guest.Role.OWNER.name(), Guest.Role.PARTICIPANT.name())).build();
        Accommodation accommodation = new Accommodation.Builder("ROOM-" + id, "Booked", "80010390;entityType=resort")
                .name(name).guests(Collections.singletonList(guest)).build();
        // Typed "RESORT"; its accommodation carries the name the resort rows show.
        ResortItem.Builder builder = new ResortItem.Builder(id, GUEST_XID, "RESORT", "RES-" + id, "Booked", "TP-1");
        builder.startDateTime(start).endDateTime(end);
        builder.accommodations(Collections.singletonList(accommodation));
        builder.guests(Collections.singletonList(guest));
        return builder.build();
    }

    /**
     * Starts from Time's trimmed calendar for now, moves by whole days and sets only the hour; for
     * example at(-1, 12) is yesterday at hour 12, with the other trimmed fields left as they were.
     */
    private Date at(int daysFromToday, int hour) {
        Calendar calendar = time.getNowTrimedCalendar();
        calendar.add(Calendar.DATE, daysFromToday);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        return calendar.getTime();
    }

    /**
     * Uses Time's own formatter, so an expected header is formatted the same way the screen
     * formats it.
     */
    private String format(Date date, String pattern) {
        return time.createFormatter(pattern).format(date);
    }

    private static List<String> names(List<UIItineraryItem> items) {
        List<String> names = new ArrayList<>();
        for (UIItineraryItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    /**
     * Totals the entries across every day section.
     */
    private static int count(Map<String, List<UIItineraryItem>> items) {
        int count = 0;
        for (List<UIItineraryItem> day : items.values()) {
            count += day.size();
        }
        return count;
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper until the condition holds while the interactor works on its own thread.
     */
    private static void await(Condition condition) {
        // Gives up after ten seconds; each round idles the main looper and then sleeps 10 ms, so
        // work posted from the interactor's thread gets run.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * An implementation that records the calls made on it and answers with defaults (an empty map
     * where a map is asked for).
     */
    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, final List<String> calls) {
        // equals, hashCode and toString are answered without recording, with identity semantics
        // and "recorder" as the text, so using a recorder as a key or in a log adds no entry.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    return "equals".equals(method.getName()) ? proxy == args[0]
                            : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : "recorder";
                }
                List<Object> values = new ArrayList<>();
                // Elements of an Object[] argument are added one by one, so a varargs call is
                // recorded as the method name followed by every element.
                for (Object arg : args == null ? new Object[0] : args) {
                    if (arg instanceof Object[]) {
                        values.addAll(Arrays.asList((Object[]) arg));
                    } else {
                        values.add(arg);
                    }
                }
                calls.add(method.getName() + values);
                Class<?> returned = method.getReturnType();
                // A primitive return type needs a non-null value, or unboxing would throw; a Map
                // return gets an empty HashMap the caller can use, and any other type gets null.
                if (returned == boolean.class) {
                    return false;
                } else if (returned == int.class || returned == long.class) {
                    return 0;
                } else if (Map.class.isAssignableFrom(returned)) {
                    return new HashMap<>();
                }
                return null;
            }
        });
    }

    /**
     * The My Plans screen as the presenters see it: it keeps the plans it was last given.
     */
    private static final class TestView implements MyPlansFilterableView {
        /**
         * Names of the callbacks that carry no data, in the order they were called.
         */
        final List<String> calls = new ArrayList<>();
        LinkedHashMap<String, List<UIItineraryItem>> items;
        LinkedHashMap<String, List<UIItineraryItem>> allItems;
        boolean filtered;

        /**
         * The one-argument form also records the map as the full list that getAllItems returns;
         * the two-argument form changes only items and filtered.
         */
        @Override
        public void insertAllItems(LinkedHashMap<String, List<UIItineraryItem>> groupedItems) {
            insertAllItems(groupedItems, false);
            allItems = groupedItems;
        }

        @Override
        public void insertAllItems(LinkedHashMap<String, List<UIItineraryItem>> groupedItems, boolean filtered) {
            items = groupedItems;
            this.filtered = filtered;
        }

        @Override
        public LinkedHashMap<String, List<UIItineraryItem>> getAllItems() {
            return allItems;
        }

        @Override
        public void showFilterToggle() {
            calls.add("showFilterToggle");
        }

        @Override
        public void hideFilterToggle() {
            calls.add("hideFilterToggle");
        }

        @Override
        public String getDateFilterTitle() {
            return "Date";
        }

        @Override
        public String getTypeFilterTitle() {
            return "Type";
        }

        @Override
        public String getItemName(String itemType) {
            // Gives each type a readable name, which the analytics assertion in the filter test
            // expects as "name of DINING".
            return "name of " + itemType;
        }

        @Override
        public void errorRetrievingPlans() {
            calls.add("errorRetrievingPlans");
        }

        @Override
        public void renderLoading() {
            calls.add("renderLoading");
        }

        @Override
        public void hideLoading() {
            calls.add("hideLoading");
        }

        @Override
        public void render(ErrorModel errorModel, ErrorBannerFragment.ErrorBannerListener errorListener) {
            calls.add("render");
        }

        @Override
        public String getErrorTitle() {
            return "title";
        }

        @Override
        public String getErrorMessage() {
            return "message";
        }

        @Override
        public ErrorBannerFragment.ErrorBannerListener getErrorListener() {
            // No listener is offered, so render is only recorded by name.
            return null;
        }
    }
}
