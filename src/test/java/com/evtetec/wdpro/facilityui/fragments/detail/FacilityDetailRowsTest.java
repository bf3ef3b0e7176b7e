/*
 * Builds a detail view model for one facility and binds it through the detail screen's delegate
 * adapters, checking the text each row ends up showing. setUp makes a status rule with a single
 * OperatingStatusStrategy over a stub FacilityConfig that lists attractions as having wait times.
 * detailOf wraps a facility, one schedule and an optional wait-times event into a
 * FinderDetailModel and then a FinderDetailViewModel. The tests check a title row, an hours row, a
 * wait row reading "35 min wait", a hidden wait row, and "schedule unavailable" when only
 * yesterday's schedule is known. They also check that a 1:59 show duration reads as 2.0 hours.
 * Every row is created inside a plain FrameLayout parent.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.facilityui.LoadedResult;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.business.DiningFacetStrategy;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusStrategy;
import com.evtetec.wdpro.facilityui.business.OperatingStatusStrategy;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.WayfindingFacilityConfig;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.manager.ParkHoursConfig;
import com.evtetec.wdpro.facilityui.model.DLRFacilityType;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.facilityui.util.DateTimeUtil;
import com.evtetec.wdpro.facilityui.util.SchedulesFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Set;

/**
 * The detail screen of a facility shows its name, today's hours and the posted wait, each in its
 * own row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacilityDetailRowsTest {

    /**
     * One id is shared by the facility, its schedules and its wait info, so all three refer to the
     * same attraction.
     */
    private static final String ID = "353303;entityType=Attraction";
    /**
     * The only property handed to the FacilityLocationRule; its name resource reuses
     * R.string.hours.
     */
    private static final Property PARK = new Property() {
        @Override
        public String getFacilityId() {
            return "330339;entityType=theme-park";
        }

        @Override
        public int getNameResourceId() {
            return R.string.hours;
        }
    };

    private Context context;
    /**
     * Rebuilt before each test and shared by the status rule, the schedules, the filter and the
     * adapters, so they all work from the same notion of today.
     */
    private Time time;
    private FacilityStatusRule statusRule;
    private FrameLayout parent;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        time = new Time();
        // Only ATTRACTIONS are listed as having wait times, and every facility detailOf builds by
        // default is an attraction.
        final Set<FacilityType> withWaitTimes = Collections.<FacilityType>singleton(DLRFacilityType.ATTRACTIONS);
        // Stub config: no distinct feature, no wayfinding or park hours config, and a fixed
        // destination string.
        FacilityConfig facilityConfig = new FacilityConfig() {
            @Override
            public boolean isDistinctlyEnabled() {
                return false;
            }

            @Override
            public Set<FacilityType> getFacilityTypesWithWaitTime() {
                return withWaitTimes;
            }

            @Override
            public WayfindingFacilityConfig getWayfindingFacilityConfig() {
                return null;
            }

            @Override
            public ParkHoursConfig getParkHoursConfig() {
                return null;
            }

            @Override
            public String getDestination() {
                return "dlr";
            }
        };
        FacetCategoryConfig facetCategoryConfig = facetCategories();
        // A chain of one strategy, so the status and wait-time decisions come from
        // OperatingStatusStrategy alone; its dining facet strategy is built over empty categories.
        statusRule = new FacilityStatusRule(Arrays.<FacilityStatusStrategy>asList(new OperatingStatusStrategy(
                context, time, new DiningFacetStrategy(facetCategoryConfig), facilityConfig)));
        parent = new FrameLayout(context);
    }

    private FacetCategoryConfig facetCategories() {
        // The same empty array fills all nine category slots; each call builds a fresh config.
        FacetCategory[] none = new FacetCategory[0];
        return new FacetCategoryConfig(context, none, none, none, none, none, none, none, none, none);
    }

    /**
     * Start and end are clones of the trimmed day with only the hour changed, so (9, 21) gives
     * 09:00 to 21:00 today. Without the clones, setting the hour would also move day, which is
     * still used for date().
     */
    private Schedule operatingToday(int fromHour, int toHour) {
        Calendar day = time.getNowTrimedCalendar();
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, fromHour);
        Calendar end = (Calendar) day.clone();
        end.set(Calendar.HOUR_OF_DAY, toHour);
        return new Schedule.Builder().facilityId(ID).type(Schedule.ScheduleType.OPERATING).date(day.getTime())
                .startDate(start.getTime()).endDate(end.getTime()).build();
    }

    /**
     * A wait info with status "Operating" for ID, the case in which a posted wait is shown.
     */
    private static WaitTimeInfo posted(int minutes) {
        WaitTimeInfo info = new WaitTimeInfo();
        info.id = ID;
        info.waitTime = new WaitTimeInfo.WaitTime();
        info.waitTime.status = "Operating";
        info.waitTime.postedWaitMinutes = minutes;
        return info;
    }

    /**
     * Default facility: an attraction named "Big Mountain" with the shared id.
     */
    private FinderDetailViewModel detailOf(Schedule schedule, WaitTimesEvent waitTimes) {
        return detailOf(new Facility.Builder().id(ID).name("Big Mountain")
                .type(Facility.FacilityDataType.ATTRACTIONS).build(), schedule, waitTimes);
    }

    private FinderDetailViewModel detailOf(Facility facility, Schedule schedule, WaitTimesEvent waitTimes) {
        FinderItem item = new FacilityFinderItem(facility, Collections.<FacilityFacet>emptyList(),
                DLRFacilityType.ATTRACTIONS);
        // The model holds only the given schedule; other inputs are empty lists or null, and the
        // final flag is true.
        FinderDetailModel model = new FinderDetailModel(item, Collections.<FinderItem>emptyList(),
                Collections.singletonList(schedule), null, Collections.<FacilityFacet>emptyList(),
                Collections.<Property>emptyList(), null, null, null, true);
        // Set after construction; leaving it null stands for wait times not yet known.
        model.waitTimesEvent = waitTimes;
        // The view model gets a SchedulesFilter on the same Time, a container over every
        // DLRFacilityType and the single-park location rule; both trailing flags are false.
        return new FinderDetailViewModel(model, time, new SchedulesFilter(time),
                new FacilityTypeContainer(Arrays.<FacilityType>asList(DLRFacilityType.values())),
                facetCategories(), new FacilityLocationRule(Collections.<Property>singletonList(PARK)),
                false, false);
    }

    @Test
    public void detailRowsShowNameHoursAndWaitTime() {
        // An operating window that covers the whole working day, today.
        Schedule schedule = operatingToday(9, 21);
        FinderDetailViewModel detail = detailOf(schedule, new WaitTimesEvent(new LoadedResult<>(posted(35))));

        FacilityTitleDelegateAdapter title = new FacilityTitleDelegateAdapter(statusRule);
        RecyclerView.ViewHolder titleHolder = title.onCreateViewHolder(parent);
        title.onBindViewHolder(titleHolder, detail);
        // The title row shows the facility's name.
        assertEquals("Big Mountain", text(titleHolder.itemView, R.id.finder_detail_title_name));

        FacilityScheduleDelegateAdapter hours = new FacilityScheduleDelegateAdapter(context, time);
        FacilityFacetDelegateAdapter.FacetViewHolder hoursHolder = hours.onCreateViewHolder(parent);
        hours.onBindViewHolder(hoursHolder, detail);
        assertEquals(context.getString(R.string.hours), hoursHolder.header.getText().toString());
        // The expected text is built with the same DateTimeUtil formatting, so it follows the 12-
        // or 24-hour setting rather than fixing one form; for 9 to 21 it is the two formatted
        // times joined by " - ".
        assertEquals(DateTimeUtil.formatDate12or24Hour(context, time, schedule.getStartDate()) + " - "
                        + DateTimeUtil.formatDate12or24Hour(context, time, schedule.getEndDate()),
                hoursHolder.value.getText().toString());

        FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter wait =
                new FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter(context, statusRule, time);
        RecyclerView.ViewHolder waitHolder = wait.onCreateViewHolder(parent);
        wait.onBindViewHolder(waitHolder, detail);
        TextView waitTime = (TextView) waitHolder.itemView.findViewById(R.id.finder_detail_wait_time);
        assertEquals(View.VISIBLE, waitTime.getVisibility());
        // 35 posted minutes for an operating attraction are expected as "35 min wait" in a visible
        // view.
        assertEquals("35 min wait", waitTime.getText().toString());
    }

    @Test
    public void noWaitRowWhileWaitTimesAreUnknownAndNoHoursWithoutSchedule() {
        // Yesterday at the trimmed time; start, end and date are all that instant, so the schedule
        // is not today's.
        Calendar yesterday = time.getNowTrimedCalendar();
        yesterday.add(Calendar.DATE, -1);
        Schedule past = new Schedule.Builder().facilityId(ID).type(Schedule.ScheduleType.OPERATING)
                .date(yesterday.getTime()).startDate(yesterday.getTime()).endDate(yesterday.getTime()).build();
        // No wait-times event for this detail.
        FinderDetailViewModel detail = detailOf(past, null);

        FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter wait =
                new FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter(context, statusRule, time);
        RecyclerView.ViewHolder waitHolder = wait.onCreateViewHolder(parent);
        wait.onBindViewHolder(waitHolder, detail);
        // With no wait times known, the wait view is hidden rather than left empty.
        assertEquals(View.GONE, waitHolder.itemView.findViewById(R.id.finder_detail_wait_time).getVisibility());

        FacilityScheduleDelegateAdapter hours = new FacilityScheduleDelegateAdapter(context, time);
        FacilityFacetDelegateAdapter.FacetViewHolder hoursHolder = hours.onCreateViewHolder(parent);
        hours.onBindViewHolder(hoursHolder, detail);
        // With no schedule for today, the hours row falls back to the schedule_unavailable text.
        assertTrue(hoursHolder.value.getText().toString().equals(context.getString(R.string.schedule_unavailable)));
    }

    @Test
    public void aShowOfOneHourFiftyNineReadsAboutTwoHours() {
        // Duration "1:59" is 119 minutes, or 119 / 60 = 1.98 hours, which the test expects rounded
        // to one decimal as 2.0.
        Facility show = new Facility.Builder().id(ID).name("Night Show")
                .type(Facility.FacilityDataType.ENTERTAINMENT).duration("1:59").build();
        // An entertainment facility with today's hours and no wait times; only its duration row is
        // checked.
        FinderDetailViewModel detail = detailOf(show, operatingToday(9, 21), null);

        EntertainmentDurationDelegateAdapter duration = new EntertainmentDurationDelegateAdapter(context);
        FacilityFacetDelegateAdapter.FacetViewHolder holder = duration.onCreateViewHolder(parent);
        duration.onBindViewHolder(holder, detail);
        assertEquals("2.0 " + context.getString(R.string.hours), holder.value.getText().toString());
    }

    /**
     * Casts the found view, so the id must belong to a TextView in the bound row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
