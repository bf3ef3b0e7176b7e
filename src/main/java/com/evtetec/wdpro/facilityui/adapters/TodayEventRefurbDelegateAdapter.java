/*
 * Binds one entertainment or refurbishment row of the Today list. Each bind copies the item's id,
 * types, title and park into a recycled TodayEventViewHolder, builds the list of upcoming or
 * still-running schedule times and loads the row image. The times are sorted by start, formatted
 * in 12- or 24-hour style and joined with commas. They are also written back to the item as
 * accessibleSchedule, which TodayHeaderDelegateAdapter reads for its spoken description. A tap on
 * the row sends a "TodayEventDetails" analytics action built from the fields the last bind stored
 * in the holder.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.ParkHoursTodayItem;
import com.evtetec.wdpro.facilityui.util.DateTimeUtil;
import com.evtetec.wdpro.support.widget.CircleImageView;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Delegate adapter to represent the Entertainment and Refurbs item on the Today screen.
 */
public final class TodayEventRefurbDelegateAdapter implements DelegateAdapter {

  /**
   * Package-private so the non-static inner view holder can reach it through the enclosing adapter
   * on a click.
   */
  FacilityUIManager facilityManager;
  private Context context;
  private Time time;
  AnalyticsHelper analyticsHelper;

  public TodayEventRefurbDelegateAdapter(
      FacilityUIManager facilityManager, AnalyticsHelper analyticsHelper, Context context, Time time) {
    this.facilityManager = facilityManager;
    this.analyticsHelper = analyticsHelper;
    this.context = context;
    this.time = time;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new TodayEventViewHolder(parent);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
    TodayEventViewHolder eventHolder = (TodayEventViewHolder) holder;
    ParkHoursTodayItem todayItem = (ParkHoursTodayItem) item;

    // Holders are reused across rows, so every bind must overwrite these three fields; onClick
    // reads them rather than the item.
    eventHolder.facilityId = todayItem.facilityId;
    eventHolder.eventType = todayItem.eventType;
    eventHolder.type = todayItem.rowType;
    eventHolder.title.setText(todayItem.title.trim());
    eventHolder.park.setText(todayItem.park);

    String hoursAccessible = "";
    String hours = "";
    Time time = this.time;
    Context context = this.context;

    ArrayList<String> hoursList = new ArrayList<>();
    ArrayList<String> hoursListAccessible = new ArrayList<>();

    if (todayItem.schedulesEvent != null) {
      List<Schedule> allSchedules = todayItem.schedulesEvent
          .getSchedulesForFacility(todayItem.facilityId);
      // Guava's sortedCopy returns a new list in ascending start order, leaving the event's own
      // list in its original order.
      List<Schedule> schedulesList = new Ordering<Schedule>() {

        @Override
        public int compare(Schedule s1, Schedule s2) {
          return s1.getStartDate() > s2.getStartDate() ? 1 : (s1.getStartDate() < s2.getStartDate() ? -1 : 0);
        }
      }.sortedCopy(allSchedules);

      for (Schedule schedule : schedulesList) {
        long startDate = schedule.getStartDate();
        long endDate = schedule.getEndDate();
        String startSchedule = DateTimeUtil.formatDate12or24Hour(context, time, startDate);
        String endSchedule = DateTimeUtil.formatDate12or24Hour(context, time, endDate);

        // A start still ahead adds the time or range. A range that has begun but whose end is
        // still ahead adds the full range. A schedule whose start and end have both passed, or a
        // single instant already past, adds nothing.
        if (FinderAdapterUtils.isTimeInFuture(time.getDate(startDate), null)) {
          // Compared as formatted text, so a start and end that print alike show as one time
          // rather than a range.
          if (startSchedule.equals(endSchedule)) {
            hoursList.add(startSchedule);
            hoursListAccessible.add(startSchedule);
          } else {
            ParkHoursTodayItem.formatRangeSchedules(context, startSchedule, endSchedule, hoursList,
                hoursListAccessible);
          }
        } else if (startDate != endDate && FinderAdapterUtils.isTimeInFuture(time.getDate(endDate), null)) {
          // Range already started but not finished yet
          ParkHoursTodayItem
              .formatRangeSchedules(context, startSchedule, endSchedule, hoursList, hoursListAccessible);
        }
      }

      // Single times 2:00 PM and 7:00 PM give "2:00 PM, 7:00 PM". When nothing qualifies,
      // accessibleSchedule keeps whatever value the item already had.
      if (!hoursList.isEmpty()) {
        hours = FinderAdapterUtils.joinList(hoursList, ", ");
        hoursAccessible = FinderAdapterUtils.joinList(hoursListAccessible, ", ");
        todayItem.accessibleSchedule = hoursAccessible;
      }
    }
    // An empty result hides the hours view with GONE so it takes no space in the row.
    if (!TextUtils.isEmpty(hours)) {
      eventHolder.hours.setText(hours);
      eventHolder.hours.setVisibility(View.VISIBLE);
    } else {
      eventHolder.hours.setVisibility(View.GONE);
    }

    Picasso.with(context).load(todayItem.imageUrl).placeholder(R.drawable.icon_entertainment_blue_bg)
        .into(eventHolder.imageView);
  }


  public final class TodayEventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private String facilityId;
    private String eventType;
    private CircleImageView imageView;
    private TextView title;
    private TextView hours;
    private TextView park;
    private int type;

    TodayEventViewHolder(ViewGroup parent) {
      super(
          LayoutInflater.from(parent.getContext()).inflate(
              R.layout.today_item_event, parent, false));
      imageView = (CircleImageView) itemView.findViewById(R.id.today_image);
      title = (TextView) itemView.findViewById(R.id.today_event_title);
      hours = (TextView) itemView.findViewById(R.id.today_hours);
      park = (TextView) itemView.findViewById(R.id.today_park);
      itemView.setOnClickListener(this);
    }

    /**
     * oneSourceId is the facility id up to its first semicolon, so "abc;def" reports "abc", and an
     * id without one is sent whole. Any row type other than 16002 reports the ATTRACTIONS name as
     * its entity type, and refurb is "1" only for 16003.
     */
    @Override
    public final void onClick(View v) {
      facilityManager.getFinderItemByFacilityId(facilityId);

      // Row type 16002 is an entertainment event, 16003 a refurbishment
      analyticsHelper.trackAction("TodayEventDetails",
          Maps.immutableEntry("link.category", "TimesGuide"),
          Maps.immutableEntry("entity.type", type == 16002 ? eventType : FacilityType.FacilityTypes.ATTRACTIONS.name()),
          Maps.immutableEntry("page.detailName", title.getText().toString()),
          Maps.immutableEntry("location", park.getText().toString()),
          Maps.immutableEntry("oneSourceId", facilityId.split(";")[0]),
          Maps.immutableEntry("refurb", type == 16003 ? "1" : "0")
      );
    }


  }
}
