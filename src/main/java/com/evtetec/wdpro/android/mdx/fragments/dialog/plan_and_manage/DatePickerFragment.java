/*
 * Wraps a DatePickerDialog in a DialogFragment, opening it on selectedDate and reporting picks to
 * the listener given to a constructor. When a minimum date is supplied it builds
 * DatePickerDialogWithRange instead, which pulls the picker back inside the minimum and maximum on
 * every change. The listener and limits exist only in fields set by constructors, and -1 marks an
 * unset bound.
 */
package com.evtetec.wdpro.android.mdx.fragments.dialog.plan_and_manage;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

@SuppressLint("ValidFragment")
public class DatePickerFragment extends DialogFragment {

  public static final String TAG = DatePickerFragment.class.getSimpleName();

  private DatePickerDialog.OnDateSetListener dateListener;

  /**
   * Epoch milliseconds; minDate and maxDate hold -1 when no bound was given.
   */
  private final long selectedDate;
  private final long maxDate;
  private final long minDate;

  @SuppressWarnings("unused") public DatePickerFragment() {
    // Empty constructor required for any fragment
    this.selectedDate = System.currentTimeMillis();
    this.maxDate = -1;
    this.minDate = -1;
  }

  public DatePickerFragment(DatePickerDialog.OnDateSetListener dateListener) {
    this.dateListener = dateListener;
    selectedDate = System.currentTimeMillis();
    this.maxDate = -1;
    this.minDate = -1;
  }

  @SuppressWarnings("unused")
  public DatePickerFragment(DatePickerDialog.OnDateSetListener dateListener, long selectedDate) {
    this.dateListener = dateListener;
    this.selectedDate = selectedDate;
    this.maxDate = -1;
    this.minDate = -1;
  }

  public DatePickerFragment(DatePickerDialog.OnDateSetListener dateListener, long selectedDate, long minDate,
      long maxDate) {
    this.dateListener = dateListener;
    this.selectedDate = selectedDate;
    this.minDate = minDate;
    this.maxDate = maxDate;
  }

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Use the current date by default
    final Calendar c = Calendar.getInstance();
    // The millis are split into fields in the default time zone; Calendar.MONTH is zero-based,
    // which is the form DatePickerDialog takes.
    c.setTimeInMillis(selectedDate);
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    // Create a new instance of DatePickerDialog and return it
    DatePickerDialog datePickerDialog = null;

    // Only minDate is tested, so once a minimum is supplied the range dialog also uses maxDate
    // exactly as passed.
    if (minDate == -1) {
      datePickerDialog = new DatePickerDialog(getActivity(), dateListener, year, month, day);
    } else {
      datePickerDialog =
          new DatePickerDialogWithRange(getActivity(), dateListener, year, month, day, minDate, maxDate);
    }

    return datePickerDialog;
  }

  /** This class ensures that a date cannot be selected if the date is out of range */
  private static class DatePickerDialogWithRange extends DatePickerDialog {
    private final int minDay;
    private final int minMonth;
    private final int minYear;
    private final int maxDay;
    private final int maxMonth;
    private final int maxYear;

    public DatePickerDialogWithRange(Context context, OnDateSetListener callBack, int selecteYear, int selectedMonth,
        int selectedDayofMonth, long minDate, long maxDate) {
      super(context, callBack, selecteYear, selectedMonth, selectedDayofMonth);
      // Both bounds are reduced to day, month and year, so the checks below compare whole calendar
      // days and ignore time of day.
      Calendar cal = Calendar.getInstance();
      cal.setTimeInMillis(minDate);
      minDay = cal.get(Calendar.DAY_OF_MONTH);
      minMonth = cal.get(Calendar.MONTH);
      minYear = cal.get(Calendar.YEAR);
      cal.setTimeInMillis(maxDate);
      maxDay = cal.get(Calendar.DAY_OF_MONTH);
      maxMonth = cal.get(Calendar.MONTH);
      maxYear = cal.get(Calendar.YEAR);
    }

    @Override public void onDateChanged(final DatePicker view, final int year, final int monthOfYear,
        final int dayOfMonth) {
      super.onDateChanged(view, year, monthOfYear, dayOfMonth);

      // The maximum is tested first, so it wins if the bounds cross. Example: with maximum day 10
      // of month index 2, moving to day 12 of that month and year meets the third clause and snaps
      // back to day 10; any later year meets the first.
      if (year > maxYear || (monthOfYear > maxMonth && year == maxYear) || (dayOfMonth > maxDay && year == maxYear
          && monthOfYear == maxMonth)) {

        view.updateDate(maxYear, maxMonth, maxDay);

      } else if (year < minYear || (monthOfYear < minMonth) && year == minYear || (dayOfMonth < minDay && year
          == minYear && monthOfYear == minMonth)) {

        // Because && binds tighter than ||, the middle clause of the test above reads as a month
        // below minMonth within minYear, mirroring the maximum test.
        view.updateDate(minYear, minMonth, minDay);
      }
    }
  }

}
