/*
 * Abstract base for experience models that also carry a start/end window, optional show times, a
 * party size and a fade-out flag, and that appear in stacked lists. It appends its five dates to
 * the parent's parcel layout, each as epoch milliseconds with -1 for a missing value, and restores
 * them in the same order. A static comparator orders models by start time and puts missing starts
 * last.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.FadeOut;
import com.evtetec.wdpro.android.mdx.features.fastpass.decoration.stacklists.StackViewType;
import com.google.common.base.Optional;

import java.util.Comparator;
import java.util.Date;

public abstract class FastPassBasePartyModel extends FastPassBaseExperienceModel implements Parcelable, FadeOut, StackViewType {

    /**
     * May be null; writeToParcel and the comparator both handle a null start.
     */
    protected final Date startDateTime;

    protected final Date endDateTime;

    /**
     * The Optional fields themselves must be non-null, because writeToParcel calls isPresent on
     * each one without a check.
     */
    protected final Optional<Date> showTime;
    protected final Optional<Date> showStartTime;
    protected final Optional<Date> showEndTime;

    protected int partySize;

    protected boolean fadeOut;

    public FastPassBasePartyModel(String experienceName, int experienceParkRes, String experienceLocation, String experienceUri,
                              Date startDateTime, Date endDateTime, Optional<Date> showTime, Optional<Date> showStartTime,
                              Optional<Date> showEndTime) {
        super(experienceName, experienceParkRes, experienceLocation, experienceUri);
        this.startDateTime = startDateTime;
        this.endDateTime = endDateTime;
        this.showTime = showTime;
        this.showStartTime = showStartTime;
        this.showEndTime = showEndTime;
    }

    /**
     * super(in) must run first because the parent's four fields come first in the parcel. Five
     * longs then follow in the order start, end, show, show start, show end, and -1 in any of them
     * means null or absent.
     */
    protected FastPassBasePartyModel(Parcel in) {
        super(in);
        long startDateTimeLong = in.readLong();
        startDateTime = startDateTimeLong  == -1 ? null : new Date(startDateTimeLong);
        long endDateTimeLong = in.readLong();
        endDateTime = endDateTimeLong  == -1 ? null : new Date(endDateTimeLong);

        long showTimeLong = in.readLong();
        showTime = showTimeLong  == -1 ? Optional.<Date>absent() : Optional.<Date>of(new Date(showTimeLong));
        showTimeLong = in.readLong();
        showStartTime = showTimeLong  == -1 ? Optional.<Date>absent() : Optional.<Date>of(new Date(showTimeLong));
        showTimeLong = in.readLong();
        showEndTime = showTimeLong  == -1 ? Optional.<Date>absent() : Optional.<Date>of(new Date(showTimeLong));

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Null dates are written as -1, so a real Date whose time is exactly -1 ms would be read
        // back as null.
        dest.writeLong(startDateTime != null ? startDateTime.getTime() : -1);
        dest.writeLong(endDateTime != null ? endDateTime.getTime() : -1);
        dest.writeLong(showTime.isPresent() ? showTime.get().getTime() : -1);
        dest.writeLong(showStartTime.isPresent() ? showStartTime.get().getTime() : -1);
        dest.writeLong(showEndTime.isPresent() ? showEndTime.get().getTime() : -1);
    }

    public Date getStartDateTime() {
        return startDateTime;
    }

    public Date getEndDateTime() {
        return endDateTime;
    }

    public Optional<Date> getShowTime() {
        return showTime;
    }

    public final Optional<Date> getShowStartTime() {
        return showStartTime;
    }

    public final Optional<Date> getShowEndTime() {
        return showEndTime;
    }

    public int getPartySize() {
        return partySize;
    }

    public final boolean shouldFadeOut() {
        return fadeOut;
    }

    @Override
    public boolean isStackViewHolder() {
        return false;
    }

    public boolean hasShowTime() {
        return showTime.isPresent();
    }

    /**
     * True only when both the show start and the show end are present; one of them alone is not
     * enough.
     */
    public final boolean hasShowTimes() {
        return showStartTime.isPresent() && showEndTime.isPresent();
    }

    /**
     * Serves as the comparator's "before" result, and its square, 1, serves as the "after" result.
     */
    public static final int DATE_CHECKER = -1;

    /**
     * Sorts by startDateTime ascending. A null model or null start counts as later than any real
     * start and equal to another missing one. For example, starts 10:00, null, 9:00 sort to 9:00,
     * 10:00, null: comparing null with 9:00 returns -1 * -1 = 1, which places the null after.
     */
    public static Comparator<FastPassBasePartyModel> getBasePartyModelComparator() {
        return new Comparator<FastPassBasePartyModel>() {
            @Override
            public int compare(FastPassBasePartyModel model1, FastPassBasePartyModel model2) {
                if (model1 == null || model1.startDateTime == null){
                    return (model2 == null || model2.startDateTime == null) ? 0 : DATE_CHECKER * DATE_CHECKER;
                } else if (model2 == null || model2.startDateTime == null) {
                    return DATE_CHECKER;
                } else {
                    return model1.startDateTime.compareTo(model2.startDateTime);
                }
            }
        };
    }


}
