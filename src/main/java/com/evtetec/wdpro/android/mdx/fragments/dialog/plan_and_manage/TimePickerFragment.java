/*
 * Wraps a TimePickerDialog in a DialogFragment, opening it on selectedTime read through
 * TimeUtility.getOrlandoCalendar and passing picks through this fragment's own onTimeSet to
 * timeListener. The -1 sentinels choose the dialog: no limits gives a plain dialog, an interval
 * alone gives TimePickerDialogWithMinRange with a 0:00 minimum, and an interval plus minimum gives
 * it the rounded-up minimum. The subclass rounds minutes to the interval and clamps to the minimum
 * on every change, while the dismissing flag keeps a cancelled dialog from reporting a time.
 */
package com.evtetec.wdpro.android.mdx.fragments.dialog.plan_and_manage;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;

import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The listener and limits come only through constructors. After re-creation the no-arg constructor
 * leaves timeListener null, and onTimeSet then notifies no one.
 */
@SuppressLint("ValidFragment")
public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

  public static final String TAG = TimePickerFragment.class.getSimpleName();

  private TimePickerDialog.OnTimeSetListener timeListener;

  private final long selectedTime;
  private final long minTime;
  private final int minutesInterval;

  /**
   * Raised by the Cancel button and cleared by the next onTimeSet; getAndSet reads and clears it
   * in one step.
   */
  private AtomicBoolean dismissing = new AtomicBoolean(false);

  @SuppressWarnings("unused") public TimePickerFragment() {
    // Empty constructor required for any fragment
    this.selectedTime = TimeUtility.getNowInOrlando().getTime();
    this.minTime = -1;
    this.minutesInterval = -1;
  }

  public TimePickerFragment(TimePickerDialog.OnTimeSetListener timeListener) {
    this.timeListener = timeListener;
    this.selectedTime = TimeUtility.getNowInOrlando().getTime();
    this.minTime = -1;
    this.minutesInterval = -1;
  }

  @SuppressWarnings("unused") public TimePickerFragment(TimePickerDialog.OnTimeSetListener timeListener, long selectedTime) {
    this.timeListener = timeListener;
    this.selectedTime = selectedTime;
    this.minTime = -1;
    this.minutesInterval = -1;
  }

  public TimePickerFragment(TimePickerDialog.OnTimeSetListener timeListener, long selectedTime, int minutesInterval) {
    this.timeListener = timeListener;
    this.selectedTime = selectedTime;
    this.minutesInterval = minutesInterval;
    this.minTime = -1;
  }

  public TimePickerFragment(TimePickerDialog.OnTimeSetListener timeListener, long selectedTime, long minTime,
      int minutesInterval) {
    this.timeListener = timeListener;
    this.selectedTime = selectedTime;
    this.minutesInterval = minutesInterval;
    // A minimum on a different day from the selection isn't used as is; it is replaced by
    // TimeUtility.trimTime applied to it in ORLANDO_TIME_ZONE.
    if (TimeUtility.isSameDay(minTime, selectedTime)) {
      this.minTime = minTime;
    } else {
      Calendar cal = Calendar.getInstance(TimeUtility.ORLANDO_TIME_ZONE);
      cal.setTimeInMillis(minTime);
      this.minTime = TimeUtility.trimTime(cal.getTime()).getTime();
    }
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Use the current time as the default values for the picker

    final Calendar calendar = TimeUtility.getOrlandoCalendar();
    calendar.setTimeInMillis(selectedTime);

    int hours = calendar.get(Calendar.HOUR_OF_DAY);
    int minutes = calendar.get(Calendar.MINUTE);

    // Create a new instance of TimePickerDialog and return it
    TimePickerDialog timePickerDialog;

    // minutesInterval is used as a divisor here and in the subclass, so it must be positive
    // whenever either limit is set.
    if (minTime == -1 && minutesInterval == -1) {
      timePickerDialog = new TimePickerDialog(getActivity(), this, hours, minutes, false);
    } else if (minTime == -1) {
      timePickerDialog =
          new TimePickerDialogWithMinRange(getActivity(), this, hours, minutes, 0, 0, minutesInterval, false);
    } else {
      calendar.setTimeInMillis(minTime);
      int minHours = calendar.get(Calendar.HOUR_OF_DAY);
      int minMinute = calendar.get(Calendar.MINUTE);
      // Rounds the minimum up to the next interval step: with interval 15 and minimum minute 50,
      // mod is 5 and minMinute becomes 60, which the subclass constructor turns into the next hour
      // at minute 0.
      int mod = minMinute % minutesInterval;
      if (mod != 0) {
        minMinute = minMinute - mod + minutesInterval;
      }

      timePickerDialog =
          new TimePickerDialogWithMinRange(getActivity(), this, hours, minutes, minHours, minMinute, minutesInterval,
              false);
    }

    // The title shows the initial selection formatted by the short time formatter.
    timePickerDialog.setTitle(TimeUtility.getShortTimeFormatter().format(selectedTime));
    timePickerDialog.setCancelable(true);
    timePickerDialog.setCanceledOnTouchOutside(true);
    timePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.common_cancel),
        new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dismissing.set(true);
            dialog.dismiss();
          }
        });
    return timePickerDialog;
  }

  @Override public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    // Skip notifying the listener once after the dialog was cancelled
    if (!dismissing.getAndSet(false) && timeListener != null) {
      timeListener.onTimeSet(view, hourOfDay, minute);
    }
  }

  /** This class ensures that a time cannot be selected if occurs before a minimum time */
  private static class TimePickerDialogWithMinRange extends TimePickerDialog {
    private final int minHourOfDay;
    private final int minMinuteOfDay;
    private final int minutesInterval;

    /**
     * Guards against re-entry: updateTime changes the picker, which can call onTimeChanged again,
     * and the flag turns that nested call into a no-op.
     */
    boolean ignoreEvent = false;

    public TimePickerDialogWithMinRange(Context context, OnTimeSetListener callBack, int hourOfDay, int minute,
                                        int minHourOfDay, int minMinOfDay, int minutesInterval, boolean is24HourView) {
      super(context, callBack, hourOfDay, minute, is24HourView);
      // A minimum minute of 60, produced by the upward rounding in onCreateDialog, is carried into
      // the hour so the minute stays within 0 to 59.
      this.minHourOfDay = minHourOfDay + (minMinOfDay == 60 ? 1 : 0);
      this.minMinuteOfDay = (minMinOfDay == 60 ? 0 : minMinOfDay);
      this.minutesInterval = minutesInterval;
    }

    @Override public void onTimeChanged(final TimePicker view, final int hourOfDay, final int minute) {
      if (!ignoreEvent) {
        ignoreEvent = true;
        // Round minutes
        int roundedMinute = getRoundedMinute(minute);
        // Any time before the minimum jumps to the minimum hour, where minutes below the minimum
        // snap to the minimum minute.
        if (hourOfDay < minHourOfDay || (hourOfDay == minHourOfDay && roundedMinute < minMinuteOfDay)) {
          // Example: minimum 10:30 with interval 15; moving to 9:45 puts the hour below the
          // minimum, giving 10:45, while 10:15 gives 10:30.
          updateTime(minHourOfDay, Math.max(roundedMinute, minMinuteOfDay));
        } else {
          updateTime(hourOfDay, roundedMinute);
        }
        ignoreEvent = false;
      }
    }

    private int getRoundedMinute(final int minute) {
      int roundedMinute = minute;
      // A minute one above an interval step counts as a single step up and jumps to the next step;
      // any other off-step minute drops to the step below. With interval 15, 16 becomes 30, 14
      // becomes 0, 59 becomes 45, and 46 becomes 60, which wraps to 0 without changing the hour.
      if (minute % minutesInterval != 0) {
        int minuteFloor = minute - (minute % minutesInterval);
        roundedMinute = minuteFloor + (minute == minuteFloor + 1 ? minutesInterval : 0);
        roundedMinute = roundedMinute == 60 ? 0 : roundedMinute;
      }
      return roundedMinute;
    }
  }
}
