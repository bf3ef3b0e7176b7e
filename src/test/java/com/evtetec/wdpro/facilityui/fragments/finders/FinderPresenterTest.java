/*
 * Builds a FinderPresenter on a Robolectric FragmentActivity, with each collaborator interface
 * replaced by a recording proxy and a map fragment that keeps every wait-times event it receives.
 * With the wait-times type selected, setWaitTimes is expected to pass the event straight to the
 * map. A later change on that event must lead to a lookupFacilitiesWithWaitTimes call once the
 * main looper has run. After removeObservers the same change must cause no proxy call at all. The
 * shared calls list, filled by every proxy, is how those calls are observed.
 */
package com.evtetec.wdpro.facilityui.fragments.finders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.facilityui.LoadedResult;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.FinderMapFragment;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * The finder hands wait times to its map, and on the wait-times type looks the sorted facilities
 * up again each time the wait times change, until the screen stops observing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FinderPresenterTest {

    /**
     * A one-constant FacilityType whose getType reports WAIT_TIMES; its other getters return 0,
     * null or false.
     */
    enum TestType implements FacilityType {
        WAIT_TIMES;

        @Override
        public int getTitle() {
            return 0;
        }

        @Override
        public int getFinderIcon() {
            return 0;
        }

        @Override
        public int getFinderListDefaultIcon() {
            return 0;
        }

        @Override
        public FacilityTypes getType() {
            return FacilityTypes.WAIT_TIMES;
        }

        @Override
        public String getAncestorId() {
            return null;
        }

        @Override
        public int getFinderDetailDefaultIcon() {
            return 0;
        }

        @Override
        public Facility.FacilityDataType getDatabaseType() {
            return null;
        }

        @Override
        public boolean isGuestService() {
            return false;
        }
    }

    /**
     * Names of the methods called on any proxy from recording, in call order.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Every event the map fragment receives through setWaitTimes, in order.
     */
    private final List<WaitTimesEvent> mapWaitTimes = new ArrayList<>();
    private FinderPresenter presenter;

    @SuppressWarnings("unchecked")
    private <T> T recording(Class<T> type, final Object answer) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                calls.add(method.getName());
                return method.getReturnType().isInstance(answer) ? answer : null;
            }
        });
    }

    @Before
    public void setUp() {
        // A created activity supplies the context and the support fragment manager the builder
        // needs.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        FinderPresenter.FilterFinderActions actions = recording(FinderPresenter.FilterFinderActions.class, null);
        // Lists the test type as a type with wait times; the FacilityConfig proxy hands this set
        // out.
        Set<FacilityType> withWaitTimes = Collections.<FacilityType>singleton(TestType.WAIT_TIMES);
        FinderPresenter.Builder builder = new FinderPresenter.Builder(activity, activity.getSupportFragmentManager(),
                recording(AnalyticsHelper.class, null), actions);
        builder.listContainer(new FrameLayout(activity))
                .mapContainer(new FrameLayout(activity))
                .mapToggleView(new ImageView(activity))
                .filterToggleView(new ImageView(activity))
                .findMeView(new ImageView(activity))
                .filterDismissLayout(new FrameLayout(activity))
                .facilityUIManager(recording(FacilityUIManager.class, null))
                .facilityConfig(recording(FacilityConfig.class, withWaitTimes));
        presenter = builder.build();
        // Replaces the map fragment directly after build, so wait times go to this recorder
        // instead of a real map.
        presenter.mapFragment = new FinderMapFragment() {
            @Override
            public void setWaitTimes(WaitTimesEvent waitTimesEvent) {
                mapWaitTimes.add(waitTimesEvent);
            }
        };
        // The wait-times type and an empty filter are set up before each test, so the presenter
        // works in wait-times mode.
        presenter.setSelectedFacilityType(TestType.WAIT_TIMES);
        presenter.setFilter(new FacilityFilter.Builder().build());
    }

    /**
     * A loaded event over a single wait info for id "ride" with no wait time filled in.
     */
    private static WaitTimesEvent waitTimes() {
        WaitTimeInfo info = new WaitTimeInfo();
        info.id = "ride";
        return new WaitTimesEvent(new LoadedResult<>(info));
    }

    @Test
    public void changedWaitTimesLookTheSortedFacilitiesUpAgain() {
        WaitTimesEvent event = waitTimes();
        // An empty facility list; only the event's path to the map and its observers is checked.
        presenter.setWaitTimes(new FacilityUIManager.FacilitiesWithWaitTimesEvent(event,
                Collections.<FinderItem>emptyList()), true);
        // The map received this very event, exactly once.
        assertEquals(Collections.singletonList(event), mapWaitTimes);

        // Cleared so only the calls caused by the change below are counted.
        calls.clear();
        event.onChange(null);
        // Work triggered by the change is only seen after the main looper is drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("lookupFacilitiesWithWaitTimes"));

        presenter.removeObservers();
        // After removeObservers the same change must leave this list empty, not merely skip the
        // lookup.
        calls.clear();
        event.onChange(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
    }
}
