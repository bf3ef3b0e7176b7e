/*
 * A compound view that shows one or two times, each split into a main part and a complement in
 * separate TextViews, with a divisor between the start and the end. initView inflates the layout
 * and fills texts and text appearances from XML attributes. Each init method formats its input
 * through the fp_date_string_format resource, splits the text at a space and shows or hides the
 * divisor. The divisor's visibility then decides whether getContentDescription reads only the
 * start or the start together with the end. When a text can't be split, or its input is null, the
 * error is logged and the affected fields are cleared.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.my_plans_ui.R;
import com.google.common.base.Joiner;

public class FastPassHourView extends LinearLayout {

    public static final String COMMA = ",";
    /**
     * Used both to split times into their two parts and to join those parts again for the content
     * description.
     */
    public static final String BLANK_SPACE = " ";

    private TextView timeStart;
    private TextView timeStartComplement;
    private TextView timeEnd;
    private TextView timeEndComplement;
    private TextView divisor;

    public FastPassHourView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public FastPassHourView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(final Context context, final AttributeSet attrs) {
        final View view = LayoutInflater.from(context).inflate(R.layout.fp_hour_time_view, this);
        // Marks the view as important for accessibility, so it is reported to accessibility
        // services along with the text getContentDescription builds.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);

        timeStart = (TextView) view.findViewById(R.id.time_start);
        timeStartComplement = (TextView) view.findViewById(R.id.time_start_complement);
        timeEnd = (TextView) view.findViewById(R.id.time_end);
        timeEndComplement = (TextView) view.findViewById(R.id.time_end_complement);
        divisor = (TextView) view.findViewById(R.id.fp_line_hour_divisor);

        // Indexes 1 to 4 hold the texts for start, start complement, end and end complement, and 5
        // to 8 hold their text appearances in the same order. Each appearance falls back to the
        // device default.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, com.evtetec.mdx.wdw.google.R.styleable.FastPassHourView, 0, 0);
        timeEndComplement.setText(typedArray.getString(4));
        timeStartComplement.setText(typedArray.getString(2));
        timeStart.setText(typedArray.getString(1));
        timeEnd.setText(typedArray.getString(3));
        timeEndComplement.setTextAppearance(context, typedArray.getResourceId(8, android.R.style.TextAppearance_DeviceDefault));
        timeStartComplement.setTextAppearance(context, typedArray.getResourceId(6, android.R.style.TextAppearance_DeviceDefault));
        timeStart.setTextAppearance(context, typedArray.getResourceId(5, android.R.style.TextAppearance_DeviceDefault));
        timeEnd.setTextAppearance(context, typedArray.getResourceId(7, android.R.style.TextAppearance_DeviceDefault));
        typedArray.getBoolean(0, true);
        // Recycled after every read, because the array can't be used afterwards.
        typedArray.recycle();
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    /**
     * Shows a start and an end time, each split at its first space into the hour
     * and its complement, and shows the divisor between them.
     */
    public final void initHourValues(String timeInitText, String timeEndText) {
        // A formatted start of 8:30 AM shows 8:30 and " AM". If the end fails to split, the start
        // is cleared as well and the divisor keeps its earlier visibility.
        try {
            final String timeInit = String.format(getContext().getString(R.string.fp_date_string_format), timeInitText);
            final String timeEnd = String.format(getContext().getString(R.string.fp_date_string_format), timeEndText);
            setStringHour(timeInit, timeStart, timeStartComplement);
            setStringHour(timeEnd, this.timeEnd, timeEndComplement);
            divisor.setVisibility(View.VISIBLE);
        } catch (IndexOutOfBoundsException exception) {
            DLog.e("FastPassViewHour can't be initialized with " + timeInitText + " and " + timeEndText + ", ensure this format h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
            timeEnd.setText("");
            timeEndComplement.setText("");
        } catch (NullPointerException exception) {
            DLog.e("FastPassViewHour can't be initialized with " + timeInitText + " and " + timeEndText + ", ensure this format h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
            timeEnd.setText("");
            timeEndComplement.setText("");
        }
    }

    /**
     * Shows only a start time and hides the divisor.
     */
    public final void initHourValues(String timeInitText) {
        // The end fields are not touched here, so any end text set earlier stays in its views even
        // though the divisor is hidden.
        try {
            final String timeInit = String.format(getContext().getString(R.string.fp_date_string_format), timeInitText);
            setStringHour(timeInit, timeStart, timeStartComplement);
            divisor.setVisibility(View.INVISIBLE);
        } catch (IndexOutOfBoundsException exception) {
            DLog.e("FastPassViewHour can't be initialized with " + timeInitText + ", ensure this format h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
        } catch (NullPointerException exception) {
            DLog.e("FastPassViewHour can't be initialized with " + timeInitText + ", ensure this format h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
        }
    }

    /**
     * Shows a date with time, split at its first space, and hides the divisor.
     *
     * @param hourWithDate the hour could be without year
     * ex:  Nov 1, 11:30
     */
    public final void initDateValues(String hourWithDate) {
        try {
            String hour = String.format(getContext().getString(R.string.fp_date_string_format), hourWithDate);
            // The split is at the first space, so Nov 1, 11:30 shows Nov in the main view and " 1,
            // 11:30" in the complement.
            int index = hour.indexOf(BLANK_SPACE);
            timeStart.setText(hour.substring(0, index));
            timeStartComplement.setText(hour.substring(index, hour.length()));
            divisor.setVisibility(View.INVISIBLE);
        } catch (IndexOutOfBoundsException exception) {
            DLog.e("FastPassViewHour can't be initialized with " + hourWithDate + ", ensure this format MM d, h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
        } catch (NullPointerException exception) {
            DLog.e("FastPassViewHour can't be initialized with " + hourWithDate + ", ensure this format MM d, h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
        }
    }

    public final void initDateTimeValues(String hourWithDate) {
        try {
            String.format(getContext().getString(R.string.fp_date_string_format), hourWithDate);
            // The split uses the raw input at its last space, so Nov 1, 11:30 AM becomes Nov 1,
            // 11:30 and " AM". A null input throws here and is caught below.
            int index = hourWithDate.lastIndexOf(BLANK_SPACE);
            timeStart.setText(hourWithDate.substring(0, index));
            timeStartComplement.setText(hourWithDate.substring(index, hourWithDate.length()));
            divisor.setVisibility(View.INVISIBLE);
        } catch (IndexOutOfBoundsException exception) {
            DLog.e("FastPassViewHour can't be initialized with " + hourWithDate + ", ensure this format MM d, h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
        } catch (NullPointerException exception) {
            DLog.e("FastPassViewHour can't be initialized with " + hourWithDate + ", ensure this format MM d, h:mm a ");
            timeStart.setText("");
            timeStartComplement.setText("");
        }
    }

    /**
     * Splits the hour at its first space, e.g. 8:30 AM becomes 8:30 and " AM".
     *
     * @param stringHour - hour to set up
     * @param timeType - hour textView
     * @param morningFlex - ending morning
     */
    private static void setStringHour(String stringHour, TextView timeType, TextView morningFlex) {
        // The complement keeps its leading space. A text with no space gives an index of -1, so
        // substring throws an IndexOutOfBoundsException that the callers catch.
        int indexOfSpace = stringHour.indexOf(BLANK_SPACE);
        timeType.setText(stringHour.substring(0, indexOfSpace));
        morningFlex.setText(stringHour.substring(indexOfSpace, stringHour.length()));
    }

    /**
     * Reads the start time and, when the divisor is visible, the end time as one description.
     */
    @Override
    public CharSequence getContentDescription() {
        // The complement already starts with a space, so 8:30 and " AM" join into "8:30  AM" with
        // two spaces.
        String text = Joiner.on(BLANK_SPACE).join(timeStart.getText(), timeStartComplement.getText());
        if (divisor.getVisibility() == VISIBLE) {
            String endText = Joiner.on(BLANK_SPACE).join(timeEnd.getText(), timeEndComplement.getText());
            // fp_accessibility_to takes the start text and the end text as its two format
            // arguments.
            text =  getContext().getString(R.string.fp_accessibility_to, text, endText);
        }
        // Lowercased, so "8:30  AM" is read as "8:30  am".
        return text.toLowerCase();
    }
}
