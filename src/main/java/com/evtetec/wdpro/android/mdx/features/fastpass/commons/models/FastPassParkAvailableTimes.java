/*
 * Holds the list of park times shown as one list item, the index of the selected time, and a flag
 * that controls when the times are shown. Callers choose a time by setting selectedIndex and read
 * it back with getSelectedItem once hasSelectedItem returns true. setTimesReadyToShow turns the
 * flag on and nothing turns it off. Equality and hash code depend only on the times list, so two
 * instances with different selections or flags are still equal.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.google.common.base.Objects;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FastPassParkAvailableTimes implements Parcelable, ViewType {

    public static final int VIEW_TYPE = 10025;

    public final List<FastPassParkTime> times;
    /**
     * -1 means nothing is selected; any other value must be a valid index into times.
     */
    public int selectedIndex = -1;

    /*
        Times are hidden until this flag is set, so that the change of the selected time
        can be animated first.
     */
    public AtomicBoolean timesReadyToShow;

    public FastPassParkAvailableTimes(List<FastPassParkTime> times) {
        this.times = times;
        // Starts false, so a fresh instance keeps its times hidden until setTimesReadyToShow is
        // called.
        timesReadyToShow = new AtomicBoolean(false);
    }

    protected FastPassParkAvailableTimes(Parcel in) {
        // Read order is selectedIndex, times, then the flag, matching writeToParcel.
        selectedIndex = in.readInt();
        times = in.createTypedArrayList(FastPassParkTime.CREATOR);
        timesReadyToShow = new AtomicBoolean(in.readByte() == 1);
    }

    public void setTimesReadyToShow() {
        // Only ever sets true; nothing in this class resets the flag.
        timesReadyToShow.getAndSet(true);
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        FastPassParkAvailableTimes that = (FastPassParkAvailableTimes) o;
        return Objects.equal(times, that.times);
    }

    @Override
    public int hashCode() {
        // Hashes only times, which keeps it consistent with equals ignoring selectedIndex and
        // timesReadyToShow.
        return Arrays.hashCode(new Object[]{times});
    }

    public boolean hasSelectedItem() {
        return selectedIndex != -1;
    }

    public FastPassParkTime getSelectedItem() {
        // With selectedIndex at -1 this throws IndexOutOfBoundsException, so check hasSelectedItem
        // first.
        return times.get(selectedIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectedIndex);
        dest.writeTypedList(times);
        dest.writeByte((byte) (timesReadyToShow.get() ? 1 : 0));
    }

    public static final Parcelable.Creator<FastPassParkAvailableTimes> CREATOR = new Parcelable.Creator<FastPassParkAvailableTimes>() {
        @Override
        public FastPassParkAvailableTimes createFromParcel(Parcel in) {
            return new FastPassParkAvailableTimes(in);
        }

        @Override
        public FastPassParkAvailableTimes[] newArray(int size) {
            return new FastPassParkAvailableTimes[size];
        }
    };
}
