package com.evtetec.wdpro.android.mdx.models.fastpass;

import java.io.Serializable;

public class TimeAvailability implements Serializable, Comparable<TimeAvailability> {

    private static final long serialVersionUID = -2689654223295443657L;

    private String offersetid;

    /**
     * The getter multiplies this stored value by 1000, so 5 is returned as 5000.
     */
    private long starttime;
    private String start;
    private String end;
    private long endtime;

    public String getOffersetid() {
        return offersetid;
    }

    public void setOffersetid(String offersetid) {
        this.offersetid = offersetid;
    }

    public long getStarttime() {
        return starttime * 1000;
    }

    public void setStarttime(long starttime) {
        this.starttime = starttime;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * Returns 0 when offersetid is null, which agrees with equals, since such an instance equals
     * only itself.
     */
    @Override
    public int hashCode() {
        int hashCode = 0;
        if (this.offersetid != null) {
            hashCode = offersetid.hashCode();
        }
        return hashCode;
    }

    /**
     * uses the offersetid to test equality
     */
    @Override
    public boolean equals(Object other) {

        boolean isEqual = false;

        if (other != null && other instanceof TimeAvailability) {

            TimeAvailability otherTime = (TimeAvailability) other;

            // Only offersetid decides equality, and the times are ignored. A null offersetid is
            // equal only to the same instance.
            if (this == otherTime || (this.offersetid != null && this.offersetid.equals(otherTime.getOffersetid()))) {
                isEqual = true;
            } else {
                isEqual = false;
            }
        }
        return isEqual;
    }

    @Override
    public int compareTo(TimeAvailability another) {
        // Orders by the scaled start time returned by getStarttime, earliest first.
        return Long.compare(this.getStarttime(), another.getStarttime()); // current - another
    }

}
