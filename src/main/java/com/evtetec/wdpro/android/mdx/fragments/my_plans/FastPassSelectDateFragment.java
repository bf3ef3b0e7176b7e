/*
 * Shows a calendar of itinerary dates, lets the user pick one, and then fetches the group's pass
 * members for that date before handing control to the manage screen. onActivityCreated takes the
 * shared FastPassSession from the host activity and sets the initial date from the arguments or
 * the current time before it builds the calendar. The date listener stores the pick in the session
 * and starts a fetch. The answer comes back through the Otto-subscribed onResponseXPassMembers,
 * which writes the user group into the session and then either moves on through the host's
 * FastPassSelectDateActions or shows a dialog. Member data for the earliest pass dates is also
 * requested through the client's preload path before any pick.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.FastPassManageActivity;
import com.evtetec.wdpro.android.mdx.business.FastPassSession;
import com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClient;
import com.evtetec.wdpro.android.mdx.business.schedule.ScheduleUpdateManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassItinerary;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassUserGroup;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.CalendarDialogFragment;
import com.evtetec.wdpro.android.mdx.views.CalendarViewPager;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FastPassSelectDateFragment extends BaseFragment {

    /**
     * The host activity implements this interface; onActivityCreated casts baseActivity to it, so
     * any other host throws ClassCastException.
     */
    public interface FastPassSelectDateActions {
        void showFPManageScreen();
    }

    private FastPassApiClient fastPassApiClient;

    private FastPassSelectDateActions actionListener;
    private FastPassSession fastPassSession;

    private static final String SELECTED_DATE = "selected_date";

    /**
     * This is the date the calendar opens on as its initial selection. Later picks are stored in
     * the session, not in this field.
     */
    private Date selectedDate;

    private CalendarDialogFragment calendarFragment;

    private ScheduleUpdateManager scheduleUpdateManager;

    /**
     * The date is stored as a Serializable argument under SELECTED_DATE, and onActivityCreated
     * reads it back from there.
     */
    public static Fragment getInstance(Date selectedDate) {
        Fragment fragment = new FastPassSelectDateFragment();
        Bundle args = new Bundle();
        args.putSerializable(SELECTED_DATE, selectedDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fastpass_selected_date, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        setTitle(getString(R.string.select_date));
        // The host must be FastPassManageActivity. The session must be set here before
        // showCalendar runs, because showCalendar reads the itinerary from it.
        fastPassSession = ((FastPassManageActivity) getActivity()).getFastPassSession();
        fastPassApiClient = apiClientregistry.getFastPassApiClient();
        scheduleUpdateManager = apiClientregistry.getScheduleUpdateManager();
        actionListener = (FastPassSelectDateActions) baseActivity;

        // Without the argument, the calendar opens on the time given by
        // TimeUtility.getNowInOrlando.
        Bundle args = getArguments();
        if (args != null && args.containsKey(SELECTED_DATE)) {
            selectedDate = (Date) args.getSerializable(SELECTED_DATE);
        } else {
            selectedDate = TimeUtility.getNowInOrlando();
        }

        showCalendar();
    }

	@Override
	public String getAnalyticsPageName() {
		return "tools/fge/fastpassplus/manage/selectdate";
	}
    
    /**
     * The result of fetchXPassMembers arrives here through the event bus. The progress dialog
     * shown on a date pick is hidden on both success and failure.
     */
    @Subscribe
    public void onResponseXPassMembers(FastPassApiClient.XPassMembersEvent event) {
        hideProgressDialog();

        if (event.isSuccess()) {
            onXPassMembersSuccess(event.getPayload());
        } else {
            onError(R.string.common_error_message);
        }
    }

    private void onXPassMembersSuccess(FastPassUserGroup userGroup) {

        fastPassSession.setFastPassUserGroup(userGroup);
        hideProgressDialog();

        // The session now holds the new user group and the date stored by the calendar listener.
        // Only when it reports passes for that date does the flow move on; otherwise the user
        // stays here and sees a notice.
        if (fastPassSession.hasMagicPassesForSelectedDate()) {
            actionListener.showFPManageScreen();
        } else {
            showConfirmDialog(R.string.fast_pass_title, R.string.manage_fastpass_no_experiences);
        }
    }

    private void onError(int message) {
        showConfirmDialog(R.string.common_error_title, message);
    }

    /**
     * The calendar runs from the itinerary start date to one day past the later of the pass dates
     * and the itinerary end date. For example, with start on day 10, pass dates on days 10 and 12
     * and end on day 11, the maximum is day 12, so endDate is day 13. TimeUtility.daysBetween of
     * day 10 and day 13 is then passed to the calendar as its day count.
     */
    private void showCalendar() {
        FastPassItinerary fastPassItinerary = fastPassSession.getItinerary();
        Date startDate = fastPassItinerary.getStartDate();
        List<Date> daysWithFastPass = fastPassItinerary.getEffectiveDatesBefore(startDate);

        List<Date> allDates = Lists.newArrayList(daysWithFastPass);
        allDates.add(fastPassItinerary.getEndDate());

        Ordering<Date> dateOrdering = TimeUtility.getNewDateOrderingInstance();
        Date endDate = TimeUtility.addToDate(dateOrdering.max(allDates), Calendar.DATE, 1);

        // Member data for the earliest pass dates is requested before the user picks anything.
        preloadFirstDates(daysWithFastPass);

        if (startDate == null || endDate == null) {
            onError(R.string.fast_pass_itinerary_unavailable);
        } else {
            calendarFragment = CalendarDialogFragment.newInstance(getString(R.string.fast_pass_calendar_legend),
                null, startDate, endDate, selectedDate, daysWithFastPass, true,
                TimeUtility.daysBetween(startDate, endDate));
            // Each pick replaces the session's selected date and starts a new member fetch. The
            // result is handled in onResponseXPassMembers.
            calendarFragment.setOnDateSelectedListener(new CalendarViewPager.OnDateSelectedListener() {

                @Override
                public void onDateSelected(Date date) {
                    // store the date and make request to service
                    fastPassSession.setSelectedDate(date);

                    showProgressDialog();
                    fastPassApiClient.fetchXPassMembers(session.getSwid(),
                        TimeUtility.getServiceDateFormatter().format(date));

                    // The day is compared against the device clock through new Date(), so the
                    // schedule refresh runs only when today is picked.
                    if(TimeUtility.isSameDay(date, new Date())) {
                        // Only refresh the destination schedule data (in the background) if selected date is today
                        scheduleUpdateManager.refreshParkSchedules("80007798;entityType=destination", date);
                    }
                }
            });
            // replace swaps out whatever fragment sits in the fast_pass_calendar container, so a
            // second call installs a fresh calendar instead of adding another one.
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.fast_pass_calendar, calendarFragment);
            ft.commit();
        }
    }

    /**
     * This uses at most the first three dates in list order, and lists of zero to two dates are
     * used whole. subList is a view of the caller's list, not a copy. Each date is formatted with
     * the service formatter before its preload fetch.
     */
    private void preloadFirstDates(List<Date> daysWithFastPass) {
        List<Date> preloadDaysWithFastPass = daysWithFastPass;

        if (daysWithFastPass.size() >= 3) {
            preloadDaysWithFastPass = daysWithFastPass.subList(0, 3);
        }

        for (Date date : preloadDaysWithFastPass) {
            String formatedDate = TimeUtility.getServiceDateFormatter().format(date);
            fastPassApiClient.preload().fetchXPassMembers(session.getSwid(), formatedDate);
        }
    }
}
