/*
 * Turns a float-label text field into a read-only date field whose value comes only from a
 * DatePickerDialog. The constructor builds three listeners and the first dialog. A touch on the
 * field syncs the dialog to the stored date and shows it. A confirmed date is written into the
 * stored Calendar, formatted into the text box and passed on to registered listeners. Title, range
 * and the past-only flag are kept in fields so createDatePickerDialog can rebuild the dialog from
 * them, which it does after each pick and after some setters.
 */
package com.evtetec.wdpro.support.input;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

/**
 * DatePickerTextField Class
 */
public class DatePickerTextField extends AbstractFloatLabelTextField {

    /** The Constant DEFAULT_FORMAT. */
    public static final String DEFAULT_FORMAT = "MMMM dd, yyyy";

    /**
     * Used for the formatter, so an MMMM pattern spells months in English whatever the device
     * locale, and for the lazily created Calendar.
     */
    private static final Locale DEFAULT_LOCALE = Locale.US;

    /**
     * Extra callbacks told of each confirmed pick; being a HashSet, adding the same listener twice
     * keeps one copy and the call order is not fixed. Stays null in edit mode.
     */
    private Set<DatePickerDialog.OnDateSetListener> listeners;

    /**
     * Replaced by a new instance on each rebuild, including a dialog passed to
     * setDatePickerDialog.
     */
    private DatePickerDialog datePickerDialog;

    private DatePickerDialog.OnDateSetListener onSetListener;

    /**
     * The selected date; null until first read through getCurrentDate or set by setDefaultDate,
     * after which it may be the same object as defaultDate.
     */
    private Calendar currentDate;

    private Calendar minDate;

    private Calendar maxDate;

    private Calendar defaultDate;

    private String title;

    /**
     * When true, the dialog's OK button is enabled only for days before the present moment.
     */
    private boolean onlyPastDays = false;

    private String format;

    /**
     * Rebuilt whenever the format changes; it turns currentDate into the text shown in the box.
     */
    private SimpleDateFormat simpleDateFormat;

    private Context context;

    /**
     * Used only when onlyPastDays is set, to give the OK button its starting state when the dialog
     * opens.
     */
    private DialogInterface.OnShowListener onShowListener;

    /**
     * Re-checks the OK button on every picker change while onlyPastDays is on.
     */
    private DatePicker.OnDateChangedListener onChangedListener;

    /**
     * Instantiates a new date picker text field.
     * 
     * @param context
     *            the context
     * @param attrs
     *            the attrs
     */
    public DatePickerTextField(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor all listener and dialog setup is skipped, leaving those fields
        // null.
        if (!isInEditMode()) {
            // No keyboard input type, so the text changes only through the dialog.
            this.editText.setInputType(InputType.TYPE_NULL);
            format = DEFAULT_FORMAT;
            simpleDateFormat = new SimpleDateFormat(format, DatePickerTextField.DEFAULT_LOCALE);
            listeners = new HashSet<DatePickerDialog.OnDateSetListener>();
            this.context = context;
            onShowListener = new DialogInterface.OnShowListener() {

                @Override
                public final void onShow(final DialogInterface dialogInterface) {
                    DatePicker picker = datePickerDialog.getDatePicker();
                    if (picker != null) {
                        Button okButton = datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);

                        if (okButton != null) {
                            // Keeps the current time of day and swaps in the picked date, so
                            // yesterday counts as before now and tomorrow does not.
                            Calendar selectedDate = Calendar.getInstance();

                            selectedDate.set(Calendar.YEAR, picker.getYear());
                            selectedDate.set(Calendar.MONTH, picker.getMonth());
                            selectedDate.set(Calendar.DAY_OF_MONTH, picker.getDayOfMonth());

                            boolean isAcceptableDate = selectedDate.before(Calendar.getInstance());
                            okButton.setEnabled(isAcceptableDate);
                        }
                    }
                }
            };

            onChangedListener = new DatePicker.OnDateChangedListener() {

                @Override
                public final void onDateChanged(final DatePicker picker, final int year, final int month,
                        final int day) {

                    // Same check as onShow, but using the values passed with the change.
                    Button okButton = datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (okButton != null) {
                        Calendar selectedDate = Calendar.getInstance();
                        selectedDate.set(Calendar.YEAR, year);
                        selectedDate.set(Calendar.MONTH, month);
                        selectedDate.set(Calendar.DAY_OF_MONTH, day);

                        boolean isAcceptableDate = selectedDate.before(Calendar.getInstance());
                        okButton.setEnabled(isAcceptableDate);
                    }
                }
            };

            onSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public final void onDateSet(final DatePicker view, final int year, final int monthOfYear,
                        final int dayOfMonth) {

                    // Acts only while the picker view is on screen.
                    if (view.isShown()) {
                        // updated set date to the picker dialog.
                        Calendar currentCalendar = getCurrentDate();
                        // Writes into the shared currentDate object, so defaultDate moves as well
                        // when setDefaultDate made them the same Calendar.
                        currentCalendar.set(Calendar.YEAR, year);
                        currentCalendar.set(Calendar.MONTH, monthOfYear);
                        currentCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        editText.setText(simpleDateFormat.format(getCurrentDate().getTime()));
                        // Rebuilds the dialog so its next opening starts from the picked date and
                        // keeps the stored title, range and past-only settings.
                        createDatePickerDialog(context);
                        if (listeners != null) {
                            Iterator<DatePickerDialog.OnDateSetListener> l = listeners.iterator();
                            while (l.hasNext()) {
                                DatePickerDialog.OnDateSetListener listener = l.next();
                                listener.onDateSet(view, year, monthOfYear, dayOfMonth);
                            }
                        }
                    }
                }
            };

            // Builds the first dialog; this must happen before any setter that reaches
            // datePickerDialog directly.
            if (datePickerDialog == null) {
                createDatePickerDialog(context);
            }
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(final View view, final MotionEvent event) {
                    // Opens on finger lift, and does nothing if the dialog is already open.
                    if (event.getAction() == MotionEvent.ACTION_UP && !datePickerDialog.isShowing()) {

                        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                        // Hides any soft keyboard, then moves the dialog to currentDate; with no
                        // stored date the dialog keeps its own.
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                        updateDialogDate(currentDate);
                        datePickerDialog.show();
                        editText.requestFocus();
                    }
                    // Returning false lets the EditText still handle the touch itself.
                    return false;
                }
            });

            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public final void onFocusChange(final View v, final boolean hasFocus) {
                    // Refreshes the field's background on each focus change.
                    updateBackground();
                }
            });
        }
        // Runs even in edit mode and keeps the inner edit box out of accessibility.
        setEditTextImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    protected final void appendAccessibilityTextBeforeValue(final ContentDescriptionBuilder contentDescriptionBuilder) {
        // Adds the parent's before-required text first, then the picker-field phrase.
        super.appendAccessibilityTextBeforeRequired(contentDescriptionBuilder);
        contentDescriptionBuilder.appendWithSeparator(R.string.accessibility_picker_text_field);
    }

    @Override
    protected int getEditTextImportantForAccessibilityOnFocus() {
        // The inner edit box stays hidden from accessibility even while it has focus.
        return View.IMPORTANT_FOR_ACCESSIBILITY_NO;
    }

    private void createDatePickerDialog(final Context context) {
        // May create currentDate as the present moment, which then becomes the stored date.
        Calendar calendar = getCurrentDate();
        datePickerDialog = new DatePickerDialog(context, onSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Cancel only closes the dialog; no pick is reported.
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        
        if (onlyPastDays) {
            // DatePicker.init attaches onChangedListener, and the show listener sets the OK state
            // for the opening date.
            datePickerDialog.getDatePicker().init(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    onChangedListener
            );
            datePickerDialog.setOnShowListener(onShowListener);
        }


        // Range limits are reapplied on every rebuild.
        if (minDate != null) {
            datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }
        if (maxDate != null) {
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        // pre set tha starting date on datepicker dialog
        if (defaultDate != null) {
            // A default date takes over from currentDate as the opening date on each rebuild.
            datePickerDialog.updateDate(defaultDate.get(Calendar.YEAR), defaultDate.get(Calendar.MONTH),
                    defaultDate.get(Calendar.DAY_OF_MONTH));
        }
        if (title != null) {
            datePickerDialog.setTitle(title);
        }
        // Stops the picker's inner views from taking focus.
        datePickerDialog.getDatePicker().setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
    }

    /**
     * Sets the title.
     * 
     * @param title
     *            the new title
     */
    public void setDatePickerTitle(final String title) {
        this.title = title;
        // Rebuilding discards the old dialog, including any passed to setDatePickerDialog.
        createDatePickerDialog(context);
    }

    /**
     * Sets the min date.
     * 
     * @param minDate
     *            the new min date
     */
    public void setMinDate(final Calendar minDate) {
        // Stores the limit for later rebuilds and applies it to the current picker now; the
        // argument must not be null, since its millis are read at once.
        this.minDate = minDate;
        datePickerDialog.getDatePicker().setMinDate(this.minDate.getTimeInMillis());
    }

    /**
     * Sets the max date.
     * 
     * @param maxDate
     *            the new max date
     */
    public void setMaxDate(final Calendar maxDate) {
        // Same as setMinDate: stored for rebuilds and applied at once.
        this.maxDate = maxDate;
        datePickerDialog.getDatePicker().setMaxDate(this.maxDate.getTimeInMillis());
    }

    /**
     * Sets the default date.
     * 
     * @param defaultDate
     *            the new default date
     */
    public void setDefaultDate(final Calendar defaultDate) {
        this.defaultDate = defaultDate;
        // The given date becomes the selection and the dialog moves to it, but the text box is not
        // updated.
        this.currentDate = this.defaultDate;
        updateDialogDate(currentDate);
    }

    /**
     * Sets the only past days.
     * 
     * @param onlyPastDays
     *            the new only past days
     */
    public void setOnlyPastDays(final boolean onlyPastDays) {
        this.onlyPastDays = onlyPastDays;
        // A rebuild is needed because the OK-button listeners are attached only when a dialog is
        // created.
        createDatePickerDialog(context);
    }

    /**
     * Gets the format.
     * 
     * @return the format
     */
    public String getFormat() {
        return format;
    }

    /**
     * Sets the format.
     * 
     * @param format
     *            the new format
     */
    public void setFormat(final String format) {
        this.format = format;
        // Only later picks use the new pattern; text already shown is not reformatted.
        simpleDateFormat = new SimpleDateFormat(format, DatePickerTextField.DEFAULT_LOCALE);
    }

    /**
     * Gets the date picker dialog.
     * 
     * @return the date picker dialog
     */
    public DatePickerDialog getDatePickerDialog() {
        return datePickerDialog;
    }

    /**
     * Sets the date picker dialog.
     * 
     * @param datePickerDialog
     *            the new date picker dialog
     */
    public void setDatePickerDialog(final DatePickerDialog datePickerDialog) {
        // The given dialog is used until the next rebuild and is not given this field's listeners.
        this.datePickerDialog = datePickerDialog;
    }

    /**
     * Adds the date set listener.
     * 
     * @param listener
     *            the listener
     */
    public final void addOnSetListener(final DatePickerDialog.OnDateSetListener listener) {
        // Each listener is called after the text box already shows the picked date.
        this.listeners.add(listener);
    }

    private void updateDialogDate(final Calendar newDate) {
        // Null leaves the dialog on its current date.
        if (newDate != null) {
            datePickerDialog.updateDate(newDate.get(Calendar.YEAR), newDate.get(Calendar.MONTH),
                    newDate.get(Calendar.DAY_OF_MONTH));
        }
    }

    private Calendar getCurrentDate() {
        if (currentDate == null) {
            // Created lazily as the present moment in the default time zone.
            currentDate = Calendar.getInstance(DatePickerTextField.DEFAULT_LOCALE);
        }
        return currentDate;
    }
}
