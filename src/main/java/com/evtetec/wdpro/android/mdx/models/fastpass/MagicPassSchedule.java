/*
 * Describes one booked experience: its attraction, land, type and booking guest, and its time
 * window as both strings and Dates. Instances sort by startTime, while equals and hashCode use
 * every field. generatePartyHashCode hashes only the attraction and the two times, so entries for
 * different booking guests in the same window get the same value.
 */
package com.evtetec.wdpro.android.mdx.models.fastpass;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * Class represents magic pass schedule data
 */
public class MagicPassSchedule implements  Serializable, Comparable<MagicPassSchedule>{

    private static final long serialVersionUID = 7963008088426253207L;

    /**
     * These annotations bind lowercase JSON keys such as xpassid and starttime. The land, start,
     * end and bookingGuestXid fields have no annotation and bind to keys of the same name.
     */
    @SerializedName("xpassid")
    private String xPassId;

    @SerializedName("attractionid")
    private String attractionId;

    @SerializedName("attractionname")
    private String attractionName;

    private String land;
    private String start;
    private String end;
    private String bookingGuestXid;

    @SerializedName("typecode")
    private TypeCode typeCode;

    @SerializedName("starttime")
    private Date startTime;

    @SerializedName("endtime")
    private Date endTime;


    public String getxPassId() {
        return xPassId;
    }

    public String getAttractionId() {
        return attractionId;
    }

    /**
     * Getter method for attractionName.
     * 
     * @return the attractionName
     */

    public String getAttractionName() {
        return attractionName;
    }

    /**
     * Getter method for land.
     * 
     * @return the land
     */

    public String getLand() {
        return land;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getBookingGuestId() {
        return bookingGuestXid;
    }

    /**
     * Getter method for typeCode.
     * 
     * @return the typeCode
     */

    public TypeCode getTypeCode() {
        return typeCode;
    }

    /**
     * Getter method for startTime.
     * 
     * @return the startTime
     */

    public Date getStartTime() {
        return startTime;
    }

    /**
     * Getter method for endTime.
     * 
     * @return the endTime
     */

    public Date getEndTime() {
        return endTime;
    }

    /**
     * Each constant carries an int code that is not its ordinal: Entertainment is 1 and Attraction
     * is 2, although they are declared in the opposite order. Convert codes with getValue and
     * valueOf(int), not with ordinal().
     */
    public enum TypeCode {
        Unknown(-1), Restaurant(0), Attraction(2), Entertainment(1);

        private int value;

        private TypeCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * Overloads the generated valueOf(String) with a linear search over the int codes. For
         * example, valueOf(1) returns Entertainment, while a code that no constant holds, such as
         * 5, throws EnumConstantNotPresentException instead of returning null.
         */
        public static TypeCode valueOf(int value) {
            for (TypeCode type : TypeCode.values()) {
                if (type.value == value) {
                    return type;
                }
            }
            throw new EnumConstantNotPresentException(TypeCode.class, String.valueOf(value));
        }

    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final MagicPassSchedule other = (MagicPassSchedule) obj;
        return Objects.equal(this.xPassId, other.xPassId) && Objects.equal(this.attractionId, other.attractionId)
                && Objects.equal(this.attractionName, other.attractionName) && Objects.equal(this.land, other.land)
                && Objects.equal(this.start, other.start) && Objects.equal(this.end, other.end)
                && Objects.equal(this.bookingGuestXid, other.bookingGuestXid)
                && Objects.equal(this.typeCode, other.typeCode) && Objects.equal(this.startTime, other.startTime)
                && Objects.equal(this.endTime, other.endTime);
    }

    /**
     * overrides the hashcode
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(this.xPassId, this.attractionId, this.attractionName, this.land, this.start, this.end,
                this.bookingGuestXid, this.typeCode, this.startTime, this.endTime);
    }
    
    /**
     * Combines only attractionId, startTime and endTime and ignores xPassId, bookingGuestXid and
     * the other fields. Its result therefore differs from hashCode whenever those other fields
     * differ.
     */
    public int generatePartyHashCode() {
        return Objects.hashCode(this.getAttractionId(), this.getStartTime(), this.getEndTime());
    }

    /**
     * This is useful for ordering.
     * 
     * @param another
     * @return int
     */
    @Override
    public int compareTo(MagicPassSchedule another) {
        // Orders by startTime in ascending order; for example, a 10:00 entry compared with an
        // 11:00 one gives a negative value. If either start time is null the method returns 0 and
        // treats the pair as equal.
        int retValue = 0; // assuming that both are equal

        if(startTime != null && another.getStartTime() != null) {
            retValue = this.startTime.compareTo(another.getStartTime());
        }

        return retValue;
    }
}
