/*
 * Shows one calendar row in a delegate-based RecyclerView list and reports taps to a listener.
 * Each DisneyCalendarViewType item carries the selectable dates, an optional selected date and a
 * loading flag. onBindViewHolder copies these into the holder, then setUpCalendar builds the
 * calendar bounds from the first and last dates and wires the selection callback. An accepted tap
 * writes the day into both the item and the adapter-wide selectedDate, notifies the listener and
 * raises a fade overlay. The overlay stays until the item's dismissLoading clears the flag and the
 * row is bound again.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.adapter.delegates;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.DisneyCalendarDateInfo;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.calendar.DisneyCalendarView;
import com.evtetec.wdpro.support.calendar.configurations.StandardCalendarConfiguration;
import com.evtetec.wdpro.support.calendar.model.CalendarCategoryInformation;
import com.google.common.base.Optional;
import com.ixrerex.bam.R;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * This Adapter contains a DisneyCalendar.
 */
public final class FastPassDisneyCalendarAdapter implements ViewTypeDelegateAdapter {

    /**
     * Value every DisneyCalendarViewType returns from getViewType.
     */
    public final static int VIEW_TYPE = 10004;

    /**
     * Interface used to communicate calendar events
     */
    public interface FastPassDisneyCalendarAdapterListener {

        /**
         * A date has been selected
         *
         * @param date        selected date
         * @param preSelected whether this selection was a pre selected date
         */
        void onDateSelected(Date date, boolean preSelected);

        /**
         * A non selectable date has been tapped
         */
        void onNonSelectableDateTapped();
    }

    final FastPassDisneyCalendarAdapterListener fastPassDisneyCalendarAdapterListener;
    final Time time;
    final Context context;
    final boolean onProperty;
    /**
     * Selected day shared by every holder this adapter creates. It stays null until the first
     * accepted tap, after which that same instance is reused and only its time is changed.
     */
    Calendar selectedDate;
    /**
     * Applied to the container on every bind. The constructor sets it to WRAP_CONTENT and nothing
     * here changes it.
     */
    private int height;
    /**
     * Highest layout position animated so far. Starting at -1 lets position 0 animate on its first
     * bind.
     */
    private int lastPosition = -1;

    public FastPassDisneyCalendarAdapter(Context context,
                                         FastPassDisneyCalendarAdapterListener fastPassDisneyCalendarAdapterListener, Time time, boolean onProperty) {
        this.fastPassDisneyCalendarAdapterListener = fastPassDisneyCalendarAdapterListener;
        this.time = time;
        this.context = context;
        this.onProperty = onProperty;
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DisneyCalendarViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, ViewType item) {

        DisneyCalendarViewHolder disneyCalendarViewHolder = (DisneyCalendarViewHolder) holder;
        DisneyCalendarViewType disneyCalendarViewType = (DisneyCalendarViewType) item;
        // Stored so the selection callback created in setUpCalendar reads and updates the item
        // bound now, not one from an earlier bind of this recycled holder.
        disneyCalendarViewHolder.current = disneyCalendarViewType;

        // Reassigning the height and requesting layout makes a recycled row take the adapter's
        // height again.
        disneyCalendarViewHolder.mainContainer.getLayoutParams().height = height;
        disneyCalendarViewHolder.mainContainer.requestLayout();

        // Cleared before copying so a recycled holder keeps no dates from its previous item.
        // setUpCalendar reads only the first and last entries, so the list must be in date order
        // for the range to be right.
        disneyCalendarViewHolder.datePeriod.clear();
        disneyCalendarViewHolder.datePeriod.addAll(disneyCalendarViewType.dateInfoList);

        // The overlay follows the item's loading flag, so a row rebound while a selection is still
        // pending keeps its fade.
        int visibility = disneyCalendarViewType.loading.get() ? View.VISIBLE : View.GONE;
        disneyCalendarViewHolder.fadeView.setVisibility(visibility);

        View view = disneyCalendarViewHolder.itemView;
        int position = disneyCalendarViewHolder.getLayoutPosition();
        // Fades in only rows beyond the furthest position seen. For example, binding positions 0,
        // 1 and 2 animates each one, but rebinding 1 after scrolling back does not, because 1 is
        // not greater than 2.
        if (position > lastPosition) {
            view.startAnimation(AnimationUtils
                    .loadAnimation(context, R.anim.abc_fade_in));
            lastPosition = position;
        }

        // The item's date is pushed into the calendar only after a successful configure. When
        // parsing fails, setUpCalendar returns false and this step is skipped. The date is
        // converted in the same time zone the calendar was configured with.
        if (disneyCalendarViewHolder.setUpCalendar() && disneyCalendarViewType.selectedDate.isPresent()) {
            Calendar selectedDate = Calendar.getInstance(time.timezone);
            selectedDate.setTime(disneyCalendarViewType.selectedDate.get());
            disneyCalendarViewHolder.disneyCalendar.setSelectedDate(selectedDate);
        }
    }

    public static final class DisneyCalendarViewType implements ViewType {

        final List<DisneyCalendarDateInfo> dateInfoList;
        /**
         * True only when the item was built with an initial date. Its value is passed to the
         * listener as preSelected on each accepted tap.
         */
        final AtomicBoolean preSelected = new AtomicBoolean(false);
        /**
         * Set when a tap is accepted and cleared by dismissLoading. onBindViewHolder shows the
         * fade overlay while it is true.
         */
        final AtomicBoolean loading = new AtomicBoolean(false);
        /**
         * setSelectedDate wraps null as absent, so passing null clears the selection.
         */
        Optional<Date> selectedDate = Optional.absent();


        public DisneyCalendarViewType(Date selectedDate, List<DisneyCalendarDateInfo> dateInfoList) {
            setSelectedDate(selectedDate);
            this.dateInfoList = dateInfoList;
            this.preSelected.set(true);
        }

        public DisneyCalendarViewType(List<DisneyCalendarDateInfo> dateInfoList) {
            this.dateInfoList = dateInfoList;
        }

        @Override
        public final int getViewType() {
            return VIEW_TYPE;
        }

        public final void setSelectedDate(Date selectedDate) {
            this.selectedDate = Optional.fromNullable(selectedDate);
        }

        public final void dismissLoading() {
            loading.set(false);
        }
    }

    public final class DisneyCalendarViewHolder extends RecyclerView.ViewHolder {

        private final DisneyCalendarView disneyCalendar;
        private final View mainContainer;
        /**
         * Private copy of the bound item's dates, refilled on every bind.
         */
        private final List<DisneyCalendarDateInfo> datePeriod;
        public StandardCalendarConfiguration.Builder configBuilder = null;
        private final View fadeView;
        private DisneyCalendarViewType current;

        public DisneyCalendarViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(com.evtetec.wdpro.my_plans_ui.R.layout.fp_where_and_when_disney_calendar_view, parent, false));

            disneyCalendar = (DisneyCalendarView) itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_disney_calendar);
            mainContainer = itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_where_and_when_calendar_container);
            datePeriod = new ArrayList<>();
            fadeView = itemView.findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_where_and_when_select_view_fade);
            // The empty listener makes the overlay clickable, so while it is visible it takes taps
            // instead of the calendar beneath it.
            fadeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //no-op
                }
            });
        }


        /**
         * Configures the calendar from the bound dates and returns true. If a date fails to parse
         * as yyyy-MM-dd or an IllegalArgumentException is raised, it logs the error and returns
         * false. Each entry's toString must yield yyyy-MM-dd. An empty datePeriod makes get(0)
         * throw IndexOutOfBoundsException, which is not caught here.
         */
        public final boolean setUpCalendar() {
            try {
                Calendar startDate = Calendar.getInstance(time.timezone);
                startDate.setTime(time.createFormatter("yyyy-MM-dd").parse(datePeriod.get(0).toString()));

                Calendar endDate = Calendar.getInstance(time.timezone);
                endDate.setTime(time.createFormatter("yyyy-MM-dd").parse(datePeriod.get(datePeriod.size() - 1).toString()));

                // The range comes from the first and last entries only; the dates between them are
                // not examined here.
                configBuilder = new StandardCalendarConfiguration.Builder()
                        .startDate(startDate)
                        .endDate(endDate)
                        .mainHeaderLabel(context.getResources().getString(com.evtetec.wdpro.my_plans_ui.R.string.calendar_month_year_header))
                        .timeZone(Calendar.getInstance(time.timezone).getTimeZone())
                        .toggleModeOn();

                if (onProperty) {
                    configBuilder.dayModeOn();
                }

                disneyCalendar.configure(configBuilder.build());
                disneyCalendar.setOnDateSelectedListener(new DisneyCalendarView.OnDateSelectedListener() {

                    @Override
                    public boolean onDateSelected(Calendar calendar, CalendarCategoryInformation calendarCategoryDetail) {

                        // Example: if the item and the adapter both already hold the tapped day,
                        // every part of the condition below is false. The tap then neither
                        // notifies the listener nor shows the overlay. Tapping a different day
                        // passes the check and runs the update.
                        Date newSelectedDate = calendar.getTime();
                        // Only react when the tapped date differs from the current or the adapter's selected date
                        if (current != null && (!current.selectedDate.isPresent() ||
                                !time.isSameDay(current.selectedDate.get(), newSelectedDate))
                                || FastPassDisneyCalendarAdapter.this.selectedDate == null || !time.isSameDay(FastPassDisneyCalendarAdapter.this.selectedDate.getTime(), newSelectedDate)) {

                            // Read before the item's date changes. The flag is only passed on
                            // here, never reset.
                            final boolean preSelected = current.preSelected.get();

                            //If the selected date is null we create a instance with the current time
                            if (FastPassDisneyCalendarAdapter.this.selectedDate == null) {
                                FastPassDisneyCalendarAdapter.this.selectedDate = Calendar.getInstance(time.timezone);
                            }

                            //We set the new selected date
                            FastPassDisneyCalendarAdapter.this.selectedDate.setTime(newSelectedDate);

                            // The item gets a Date taken from the shared Calendar, so the next
                            // bind of this row reapplies the newly chosen day.
                            current.setSelectedDate(FastPassDisneyCalendarAdapter.this.selectedDate.getTime());

                            fastPassDisneyCalendarAdapterListener.onDateSelected(FastPassDisneyCalendarAdapter.this.selectedDate.getTime(), preSelected);

                            // Shown right after the listener is notified. It stays up until
                            // dismissLoading clears the flag and the row is rebound.
                            fadeView.setVisibility(View.VISIBLE);
                            current.loading.set(true);
                        }
                        // True is returned whether or not the tap was acted on.
                        return true;
                    }

                    @Override
                    public void onNonSelectableDateTapped() {
                        fastPassDisneyCalendarAdapterListener.onNonSelectableDateTapped();
                    }

                    @Override
                    public void onSelectionCleared() {

                    }
                });

                return true;
            } catch (ParseException e) {
                DLog.e(e.getMessage());
            } catch (IllegalArgumentException e) {
                DLog.e(e.getMessage());
            }
            // Reached only after a caught exception, which tells onBindViewHolder not to apply the
            // selected date.
            return false;
        }

    }
}
