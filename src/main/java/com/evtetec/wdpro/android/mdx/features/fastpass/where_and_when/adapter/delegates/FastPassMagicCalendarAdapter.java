/*
 * Renders a single RecyclerView row that holds a MagicCalendar date picker, and reports the picked
 * date to a listener. onCreateViewHolder builds a MagicCalendarViewHolder, whose constructor sets
 * the starting calendar state and row height and wires up the selection callback. onBindViewHolder
 * then copies a MagicCalendarViewType item's dates, selection, loading look and scroll target into
 * that holder. The outer fields for calendar state, row height, last reported date and last
 * animated position are shared by every holder this adapter creates. After a new date is reported,
 * the item keeps a faded, click-blocked loading look until dismissLoading is called and the row is
 * bound again.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.adapter.delegates;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.AnimUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.utils.ResourcesUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.support.widget.MagicCalendar;
import com.google.common.base.Optional;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FastPassMagicCalendarAdapter implements ViewTypeDelegateAdapter {

	/**
	 * Value that getViewType returns, which ties MagicCalendarViewType items to this delegate.
	 */
	public static final int VIEW_TYPE = 10004;
	/**
	 * Picks the first holder's calendar state: carousel when true, month view when false.
	 */
	final boolean onProperty;
	/**
	 * Row height in pixels or WRAP_CONTENT, applied to the main container on every bind. A holder
	 * built in month view sets it to a computed size, and any calendar state change resets it to
	 * WRAP_CONTENT.
	 */
	int height;
	/**
	 * Null until the first holder is built; afterwards it follows every state change, so holders
	 * created later start from the state shown last.
	 */
	MagicCalendar.MagicCalendarState magicCalendarLastState;
	/**
	 * Service-format string of the last date sent to the listener; a pick whose formatted string
	 * equals it is not reported again.
	 */
	String lastSelectedDate;
    final FastPassMagicCalendarAdapterListener fastPassMagicCalendarAdapterListener;
    final Context context;
    /**
     * Highest layout position that has played the fade-in, so each position animates at most once.
     */
    private int lastPosition = -1;
    private final Time time;

	public FastPassMagicCalendarAdapter(Context context, FastPassMagicCalendarAdapterListener listener, Time time, boolean onProperty) {
        super();
        this.fastPassMagicCalendarAdapterListener = listener;
        this.time = time;
        this.context = context;
		this.onProperty = onProperty;
		height = RelativeLayout.LayoutParams.WRAP_CONTENT;
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		return new MagicCalendarViewHolder(parent, time);
	}

    /**
     * Item model for the calendar row; the holder's selection callback writes back into it, so its
     * state survives rebinding.
     */
    public static final class MagicCalendarViewType implements ViewType {

         /**
          * Absent unless set by the pre-selecting constructor or by a reported pick; when present,
          * binding pushes it into the calendar.
          */
         Optional<Date> selectedDate = Optional.absent();
		 /**
		  * Set only by the first constructor. It lets the first pick be reported even while
		  * binding, is passed to the listener, and is then cleared by that report.
		  */
		 final AtomicBoolean preSelected = new AtomicBoolean(false);
         /**
          * Set after a pick is reported; while it is true, binding shows the fade view and the
          * inactive alpha.
          */
         final AtomicBoolean loading = new AtomicBoolean(false);
		 /**
		  * Index in the calendar's date list to scroll to when bound, or NO_SCROLL_POSITION to
		  * scroll to the adapter's selected date instead.
		  */
		 int position;
		 final List<MagicCalendar.DateInfo> dateInfoList;

		/**
		 * Guava's Optional.of throws NullPointerException on a null selectedDate, so this
		 * constructor needs a date.
		 */
		public MagicCalendarViewType(Date selectedDate, List<MagicCalendar.DateInfo> dateInfoList, int updatePosition) {
			this.selectedDate = Optional.of(selectedDate);
			this.position = updatePosition;
			this.dateInfoList = dateInfoList;
            this.preSelected.set(true);
        }
		
        public static final int NO_SCROLL_POSITION = -1;
        
        public MagicCalendarViewType(final List<MagicCalendar.DateInfo> dateInfoList) {
            this.position = NO_SCROLL_POSITION;
            this.dateInfoList = dateInfoList;
        }
        
        public MagicCalendarViewType(final List<MagicCalendar.DateInfo> dateInfoList, final int updatePosition) {
            this.position = updatePosition;
            this.dateInfoList = dateInfoList;
        }

		@Override
		public int getViewType() {
			return VIEW_TYPE;
		}

        /**
         * Clears only the flag; the fade view and alpha change on the next bind of this item.
         */
        public final void dismissLoading() {
            loading.set(false);
        }
    }

    public interface FastPassMagicCalendarAdapterListener {
		/**
		 * preSelected is true when the report is the first one from an item built with a
		 * pre-selected date.
		 */
		public void onDateSelected(Date selectedDate, boolean preSelected);
	}
    
    public final class MagicCalendarViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Item bound last; the selection callback reads and updates it, and does nothing while it
		 * is null.
		 */
		private MagicCalendarViewType current;
        private final MagicCalendar selectDayCalendar;
        private final View fadeView;
        /**
         * Backing list handed once to calendarAdapter; binding refills it in place instead of
         * replacing it.
         */
        private final List<MagicCalendar.DateInfo> datePeriod;
        /**
         * False only while onBindViewHolder runs, so picks raised during binding are ignored
         * unless the item is pre-selected.
         */
        private final AtomicBoolean isUpdateFromUIFlag = new AtomicBoolean(true);
        private final MagicCalendar.CalendarAdapter calendarAdapter;
        private final View mainContainer;

		public MagicCalendarViewHolder(final ViewGroup parent, Time time) {
			super(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_calendar, parent, false));

			selectDayCalendar = (MagicCalendar) itemView.findViewById(R.id.picker);

			// Only the first holder chooses the state from onProperty; later holders reuse the
			// recorded state.
			if (magicCalendarLastState == null) {
				if (onProperty) {
					magicCalendarLastState = MagicCalendar.MagicCalendarState.Carousel;
					height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				} else {
					magicCalendarLastState = MagicCalendar.MagicCalendarState.MonthView;
				}
			}
            // Month view gets a fixed height of twice margin_large plus twice margin_medium plus
            // calendar_picker_height plus calendar_separation_margin. For example, 24, 16, 300 and
            // 8 px give 48 + 32 + 300 + 8 = 388 px. Only this branch passes the state to the
            // calendar.
            if (magicCalendarLastState.equals(MagicCalendar.MagicCalendarState.MonthView)) {
            	Resources resources = parent.getContext().getResources();
                int marginDimen = resources.getDimensionPixelOffset(R.dimen.margin_large);
                int fullHeight =  marginDimen + marginDimen;
                marginDimen = resources.getDimensionPixelOffset(R.dimen.margin_medium);
                fullHeight += marginDimen + marginDimen;
                height = fullHeight + resources.getDimensionPixelOffset(R.dimen.calendar_picker_height) + resources.getDimensionPixelOffset(R.dimen.calendar_separation_margin);
            	selectDayCalendar.setInitialCalendarState(magicCalendarLastState);
            }
            mainContainer = itemView.findViewById(R.id.main_container);
			// Fades and disables the calendar; it is started each time a pick is reported.
			final ObjectAnimator calendarDisabledObjectAnimator = AnimUtils.getFadeOutDisableObjectAnimator(selectDayCalendar,
                    context.getResources());

			// Indent the calendar title by the normal margin
            int marginResult = Math.round(itemView.getResources().getDimension(com.evtetec.wdpro.profile_ui.R.dimen.margin_normal));            
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) selectDayCalendar.findViewById(R.id.txt_select_a_date).getLayoutParams();
			params.leftMargin = marginResult;
			selectDayCalendar.findViewById(R.id.txt_select_a_date).invalidate();
			datePeriod = new ArrayList<MagicCalendar.DateInfo>();
			// One adapter per holder, created over datePeriod while that list is still empty.
			calendarAdapter = new MagicCalendar.CalendarAdapter(datePeriod, parent.getContext(), time);
			fadeView = itemView.findViewById(R.id.date_picker_fade_view);
			
			selectDayCalendar.setSelectionListener(new MagicCalendar.OnSelectionListener() {
				
				@Override
				public void onSelect(Date date) {

                    String toDateString = TimeUtility.getServiceDateFormatter().format(date);
					// Reports only when an item is bound, the pick is not from binding or the item
					// is pre-selected, and the formatted date differs from the last reported one.
					if(current!=null && (isUpdateFromUIFlag.get() || current.preSelected.get()) && (lastSelectedDate==null || !lastSelectedDate.equals(toDateString))){
						boolean wasPreSelected = current.preSelected.get();
						fastPassMagicCalendarAdapterListener.onDateSelected(date, wasPreSelected);
						lastSelectedDate = toDateString;
						current.selectedDate = date == null ? Optional.<Date>absent() : Optional.of(date); 
						// Clearing preSelected here means a pre-selected item keeps its scroll
						// index once; every later report sets -1, so the next bind scrolls to the
						// selected date.
						current.position = (current.preSelected.getAndSet(false)?current.position:-1);
						// Shows the click-blocking fade at once; the loading flag set below keeps
						// it across rebinds until dismissLoading.
						fadeView.setVisibility(View.VISIBLE);
						calendarDisabledObjectAnimator.start();						
                        current.loading.set(true);
					}
				}
				
				@Override
				public void onCalendarStateChange(MagicCalendar.MagicCalendarState state) {
					// Recorded for holders built later; height returns to WRAP_CONTENT so the
					// container can resize to the new state.
					magicCalendarLastState = state;
					height = RelativeLayout.LayoutParams.WRAP_CONTENT;
					mainContainer.getLayoutParams().height = height;
                    mainContainer.requestLayout();
				}
			});
			
			// The empty handler makes the fade view consume taps, so the calendar under it cannot
			// be touched while loading.
			fadeView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					//Block Click
				}
			});

		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, ViewType item) {
		
		// The casts assume the holder came from onCreateViewHolder and the item is a
		// MagicCalendarViewType; anything else throws ClassCastException.
		final MagicCalendarViewHolder vh = (MagicCalendarViewHolder) holder;
		final MagicCalendarViewType type = (MagicCalendarViewType) item;
		vh.current = type;
		
		// Uses the shared height, so every row gets the size set by the latest holder construction
		// or state change.
		vh.mainContainer.getLayoutParams().height = height;
		vh.mainContainer.requestLayout();
		
		// Mutes user-pick handling while the calendar is refilled; it is turned back on at the end
		// of this method.
		vh.isUpdateFromUIFlag.set(false);
		vh.datePeriod.clear();
		vh.datePeriod.addAll(type.dateInfoList);
		vh.selectDayCalendar.setAdapter(vh.calendarAdapter);
		// The fade view and the alpha both follow the loading flag, so a row rebound mid-request
		// still looks disabled.
		vh.fadeView.setVisibility(type.loading.get() ? View.VISIBLE : View.GONE);
        //Loading
        vh.selectDayCalendar.setAlpha(type.loading.get() ? ResourcesUtils.getFloat(context.getResources(), R.dimen.inactive_alpha) : ResourcesUtils.getFloat(context.getResources(), R.dimen.active_alpha));
        
		// An absent date leaves the calendar's current selection untouched.
		if (type.selectedDate.isPresent()) {
			vh.selectDayCalendar.setSelectedDate(type.selectedDate.get());
		}
		
        RecyclerView magicCalendarRecyclerView = (RecyclerView) vh.selectDayCalendar.findViewById(R.id.calendar_dates);
        // An explicit position wins. Otherwise the list scrolls to the calendar adapter's selected
        // date, and with neither it does not scroll.
        if (type.position != MagicCalendarViewType.NO_SCROLL_POSITION) {
        	magicCalendarRecyclerView.scrollToPosition(type.position);
        } else if (vh.calendarAdapter.getSelectedDate() != null) {
        	magicCalendarRecyclerView.scrollToPosition(vh.calendarAdapter.selectedDate);
        }
        
        final View itemView = vh.itemView;
        int adapterPosition = vh.getLayoutPosition();
        // For example, rows bound at positions 0, 1 and 2 each fade in once; binding position 1
        // again later does not animate, because 1 is not above 2.
        if (adapterPosition > lastPosition) {
			Animation animation = AnimationUtils.loadAnimation(context, R.anim.abc_fade_in);
			itemView.startAnimation(animation);
            lastPosition = adapterPosition;
        }
        
        // Re-enables reporting of user picks now that binding is done.
        vh.isUpdateFromUIFlag.set(true);
        
	}


}
