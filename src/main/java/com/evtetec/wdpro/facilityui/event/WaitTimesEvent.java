package com.evtetec.wdpro.facilityui.event;

import android.content.Context;
import android.databinding.Observable;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dash.ChangeListener;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.observable.BaseObservable;
import com.evtetec.wdpro.facilityui.util.DateTimeUtil;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Event containing information about {@link WaitTimeInfo} for facility
 */
public final class WaitTimesEvent extends BaseObservable implements ChangeListener<Result<WaitTimeInfo>>, Serializable {

    private Result<WaitTimeInfo> waitTimesInfo;
    private boolean networkError;

    protected Map<String, WaitTimeInfo> waitTimeInfoMap;

    /**
     * Creates a WaitTimesEvent  with a {@link Result<WaitTimeInfo>} containing the wait time information for a
     * facility (or several facilities). Listens to changes on the Result while property changed callbacks are
     * registered.
     *
     * @param waitTimeInfoResult
     */
    public WaitTimesEvent(Result<WaitTimeInfo> waitTimeInfoResult) {
        // No listener is added here. Listening starts when the first property callback is
        // registered.
        this.waitTimesInfo = waitTimeInfoResult;
        refreshMap();
    }

    @Override
    public synchronized void removeAllPropertyChangedCallbacks() {
        super.removeAllPropertyChangedCallbacks();
        if (waitTimesInfo != null) {
            waitTimesInfo.removeChangeListener(this);
        }
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        super.removeOnPropertyChangedCallback(callback);
        // Listening follows the callback count: start at the first callback, stop after the last
        // one. The count is read after super updates it, and synchronized keeps the count and
        // registration in step.
        if (callbackCount.get() == 0 && waitTimesInfo != null) {
            waitTimesInfo.removeChangeListener(this);
        }
    }

    @Override
    public synchronized void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
        super.addOnPropertyChangedCallback(callback);
        if (callbackCount.get() == 1 && waitTimesInfo != null) {
            waitTimesInfo.addChangeListener(this);
        }
    }

    /**
     * Callback for the {@link ChangeListener} set on the wait time {@link Result}
     *
     * @param waitTimeInfoResult updated result
     */
    @Override
    public void onChange(Result<WaitTimeInfo> waitTimeInfoResult) {
        // Reads the stored result, not the argument, so it relies on updates arriving on that same
        // result instance.
        refreshMap();

        //trigger binding
        notifyPropertyChanged(0);
    }

    @Override
    public void notifyPropertyChanged(final int fieldId) {
        Handler uiThreadHandler = new Handler(Looper.getMainLooper());
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                WaitTimesEvent.super.notifyPropertyChanged(fieldId);
            }
        });
    }


    /**
     * Updates information from the current result in a {@link Map}. This map's key is the facility ID
     * and the {@link WaitTimeInfo} is the value.
     */
    private void refreshMap() {
        // A fresh map is assigned instead of clearing the old one. Holders of the previous map
        // keep a complete snapshot, and a later entry with the same facility ID overwrites an
        // earlier one.
        waitTimeInfoMap = Maps.newHashMap();
        if (waitTimesInfo != null) {
            for (WaitTimeInfo waitTime : waitTimesInfo) {
                waitTimeInfoMap.put(waitTime.getFacilityId(), waitTime);
            }
        }
    }

    /**
     * Returns the wait time for the given facility ID, or null if the result was not successful or does not
     * contain it.
     *
     * @param facilityId facility ID
     * @return The {@link WaitTimeInfo} for it, or null if the result was not successful or does not contain it.
     */
    public WaitTimeInfo getWaitTimeForFacility(String facilityId) {
        // A failed result yields null even if the map still holds entries.
        return isWaitTimesSuccess() ? waitTimeInfoMap.get(facilityId) : null;
    }

    public boolean isWaitTimesSuccess() {
        // A missing result counts as failure.
        return waitTimesInfo == null
                ? false
                : waitTimesInfo.isSuccess();
    }

    /**
     * Returns the displayable wait time for the given facility ID, "--" if the result was not successful, or an
     * empty string if the result does not contain it or the attraction is not operating.
     *
     * @param facilityId facility ID
     * @return The {@link WaitTimeInfo} getDisplayableWaitTime() for it, "--" if the result was not successful, or
     * empty string if the result does not contain it or the attraction is not operating.
     */
    public String getWaitTimeStringForFacility(String facilityId) {
        if (!isWaitTimesSuccess()) {
            // "--" marks a failed load. An empty string means the facility is absent or not
            // operating.
            return "--";
        }
        WaitTimeInfo wtInfo = getWaitTimeForFacility(facilityId);
        return ((wtInfo == null) || !wtInfo.isOperating())
                ? ""
                : wtInfo.getDisplayableWaitTime();
    }

    /**
     * Returns the IDs of the facilities whose wait time is displayable or that are down, or an empty list if the
     * result was not successful.
     */
    public List<String> getFacilitiesWithWaitTimes() {
        List<String> waitTimes = new ArrayList<>();
        if (!isWaitTimesSuccess()) {
            return waitTimes;
        }
        for (String facilityId : waitTimeInfoMap.keySet()) {
            WaitTimeInfo wtInfo = waitTimeInfoMap.get(facilityId);
            // Down facilities are included even when their wait time is not displayable.
            if (wtInfo.isDisplayable() || wtInfo.isDown()) {
                waitTimes.add(facilityId);
            }
        }
        return waitTimes;

    }

    /**
     * Gets a boolean indicating if fastpass should be visible or not
     *
     * @param finderItem facility finderItem
     * @return boolean indicating the visibility of fastpass
     */
    public boolean isFastPassDisplayable(FinderItem finderItem) {
        boolean isDisplayable = false;
        WaitTimeInfo wtInfo = getWaitTimeForFacility(finderItem.getId());

        if (wtInfo != null) {
            // Only the FastPass start time is checked here. getFastPassStylizedTimes still returns
            // null if the end time is missing or unparseable.
            if (finderItem.hasFastPass() && wtInfo.isFastPassAvailable() && !TextUtils
                    .isEmpty(wtInfo.getFastPassStart())) {
                isDisplayable = true;
            }
        }

        return isDisplayable;
    }

    /**
     * Gets the fastPass start and end times in bold, joined by the time separator
     *
     * @param ctx        context
     * @param time       common time component
     * @param facilityId facility ID
     * @return Fast pass stylized times in the format 'Start - Finish', or null if either time is missing
     */
    public CharSequence getFastPassStylizedTimes(Context ctx, Time time, String facilityId) {
        WaitTimeInfo wtInfo = getWaitTimeForFacility(facilityId);
        // Requires a wait time entry for facilityId in a successful result, since wtInfo is
        // dereferenced directly.
        Date start = fastPassTimeToDate(time, wtInfo.getFastPassStart());
        Date end = fastPassTimeToDate(time, wtInfo.getFastPassEnd());
        SpannableStringBuilder fastpassTime = null;
        if ((start != null) && (end != null)) {

            String formatStart = DateTimeUtil.formatDate12or24Hour(ctx, time, start);
            String formatEnd = DateTimeUtil.formatDate12or24Hour(ctx, time, end);
            String timeSeparator = ctx.getString(R.string.time_separator);
            fastpassTime = new SpannableStringBuilder();

            SpannableString span1 = new SpannableString(formatStart);
            // Only the two times are bold; the separator between them keeps normal weight.
            span1.setSpan(new StyleSpan(Typeface.BOLD), 0, formatStart.length(), 0);

            SpannableString span2 = new SpannableString(formatEnd);
            span2.setSpan(new StyleSpan(Typeface.BOLD), 0, formatEnd.length(), 0);

            fastpassTime.append(span1).append(timeSeparator).append(span2);
        }
        return fastpassTime;
    }

    private static Date fastPassTimeToDate(Time time, String timeString) {
        Date date = null;
        if (timeString != null) {
            try {
                // The parsed date holds only the time of day. A parse failure leaves null, which
                // makes the stylized times null.
                date = time.createFormatter("HH:mm:ss").parse(timeString);
            } catch (ParseException ex) {
                // do nothing
            }
        }
        return date;
    }
}
