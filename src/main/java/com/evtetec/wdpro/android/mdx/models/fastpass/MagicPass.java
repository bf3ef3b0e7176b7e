/*
 * Describes one park day: the park's id and name, its date as both a Date and a preformatted
 * string, and the MagicPassSchedule entries for that day. Equality and hashing cover all five
 * fields. Two instances therefore match only when their schedule lists hold equal entries in the
 * same order.
 */
package com.evtetec.wdpro.android.mdx.models.fastpass;

import com.google.common.base.Objects;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Class represents magic pass data
 */
public class MagicPass implements Serializable {

    private static final long serialVersionUID = 4490543468990453436L;

    /**
     * The Gson annotations map the JSON keys id, dateformatted and park onto differently named
     * fields. The date and schedules fields carry no annotation, so Gson reads them from keys with
     * the same names as the fields.
     */
    @SerializedName("id")
    private String parkId;

    @SerializedName("dateformatted")
    private String formattedDate;

    @SerializedName("park")
    private String parkName;

    private Date date;

    private List<MagicPassSchedule> schedules;

    public String getParkId() {
        return parkId;
    }

    public void setParkId(String parkId) {
        this.parkId = parkId;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public void setFormattedDate(String formattedDate) {
        this.formattedDate = formattedDate;
    }

    public String getParkName() {
        return parkName;
    }

    /**
     * Setter method for parkName.
     * 
     * @param parkName the parkName to set
     */

    public void setParkName(String parkName) {
        this.parkName = parkName;
    }

    /**
     * Method for handling the collections of MagicPassSchedule
     * 
     * @param schedule
     */

    public void addSchedule(MagicPassSchedule schedule) {
        // Appends only when a list already exists. While schedules is null the call is ignored,
        // and getSchedule keeps returning null.
        if (schedules != null) {
            schedules.add(schedule);
        }
    }

    /**
     * Getter method for schedules.
     * 
     * @return the schedules
     */

    public List<MagicPassSchedule> getSchedule() {
        return schedules;
    }

    /**
     * Getter method for date.
     * 
     * @return the date
     */

    public Date getDate() {
        return date;
    }

    /**
     * overrides the equals method
     */
    @Override
    public boolean equals(Object obj) {
        // Using getClass rather than instanceof means a subclass instance never equals a
        // MagicPass, which keeps equals symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final MagicPass other = (MagicPass) obj;
        return Objects.equal(this.parkId, other.parkId) && Objects.equal(this.formattedDate, other.formattedDate)
                && Objects.equal(this.parkName, other.parkName) && Objects.equal(this.date, other.date)
                && Objects.equal(this.schedules, other.schedules);
    }

    /**
     * overrides the hashcode
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(this.parkId, this.formattedDate, this.parkName, this.date, this.schedules);
    }
}
