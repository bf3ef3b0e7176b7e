/*
 * Shows a formatted date above a day-mode calendar whose range ends a configured number of days
 * ahead, all in the time zone of the app's Time object. Every constructor runs the same setup, so
 * inflation from code or XML gives identical content. Callers attach a date listener through this
 * view, which wraps it so the date text follows each calendar selection before the caller is told.
 */
package com.evtetec.wdpro.facilityui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.Blockout;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.support.calendar.DisneyCalendarView;
import com.evtetec.wdpro.support.calendar.configurations.StandardCalendarConfiguration;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import javax.inject.Inject;

public class ParkHoursHeader extends LinearLayout {

  /**
   * Filter interface, used by adapter.
   */
  public interface Filter extends Serializable {

    int getDisplayName();

    /**
     * @return Matching blockout type.
     */
    Blockout.BlockoutType getBlockoutType();
  }

  private TextView selectedDate;
  public DisneyCalendarView disneyCalendar;

  @Inject
  protected Time time;

  private SimpleDateFormat formatter;


  public ParkHoursHeader(Context context) {
    super(context);
    init(context);
  }

  public ParkHoursHeader(Context context, AttributeSet atts) {
    super(context, atts);
    init(context);
  }

  public ParkHoursHeader(Context context, AttributeSet atts, int defStyle) {
    super(context, atts, defStyle);
    init(context);
  }

  private void init(Context context) {
    // Takes Time from the application's component, and the application must implement
    // FacilityUIComponentProvider or the cast throws; this local shadows the injected field, which
    // setup does not read.
    Time time = ((FacilityUIComponentProvider) context.getApplicationContext()).getFacilityUiComponent().getTime();
    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.header_park_hours, this, true);

    // The formatter is built before the first setTextSelectedDate call, which needs it to show
    // today's date.
    this.formatter = time.createFormatter(getResources().getString(R.string.today_tab_date_format));
    selectedDate = (TextView) findViewById(R.id.today_date);
    setTextSelectedDate(Calendar.getInstance(time.timezone));

    // Example: a resource value of 60 sets the end date 60 days after the current moment, with
    // Calendar.add rolling months and years as needed.
    int numberOfDays = context.getResources().getInteger(R.integer.magic_calendar_number_of_days);
    Calendar futureDate = Calendar.getInstance(time.timezone);
    futureDate.add(Calendar.DATE, numberOfDays);
    TimeZone timezone = Calendar.getInstance(time.timezone).getTimeZone();

    disneyCalendar = (DisneyCalendarView) findViewById(R.id.magic_calendar);

    disneyCalendar.configure(new StandardCalendarConfiguration.Builder().dayModeOn().endDate(futureDate)
            .toggleModeOn().timeZone(timezone).build());

  }

  /**
   * The listener hears of the calendar's selections after the date text has followed them.
   */
  public void setOnDateSelectedListener(DisneyCalendarView.OnDateSelectedListener onDateSelectedListener) {
    disneyCalendar.setOnDateSelectedListener(new ParkHoursDateSelectedListener(this, onDateSelectedListener));
  }

  /**
   * Only moves the calendar's selection; it does not itself set the date text.
   */
  public void setCalendarDate(Calendar date) {
    disneyCalendar.setSelectedDate(date);
  }

  public void setTextSelectedDate(Calendar date) {
    selectedDate.setText(formatter.format(date.getTime()));
  }
}
