/*
 * Models one guest in a FastPass flow: identity and age, a notification, out-of-magic state, the
 * guest's magic passes by date, and flags that track selection, trades, replaced schedules and
 * conflict resolution. Lookups by Date first format the date as a display string, then match it
 * against each pass's formatted date. A schedule belongs to a guest when its booking guest id
 * equals that guest's xid, and xid alone also decides equality and hash. Trade and replacement
 * data are stored through setters and read back by the matching has methods.
 */
package com.evtetec.wdpro.android.mdx.models.fastpass;

import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastPassMember implements Serializable {

    private static final long serialVersionUID = -3007065187050740982L;

    /**
     * Value put in place of both the width and the height placeholder in the character thumbnail
     * template.
     */
    private static final String THUMBNAIL_SIZE = "140";
    /**
     * Age bounds: an age under 7 counts as minor and 14 or above as adult, so ages 7 to 13 are
     * neither.
     */
    private static final int MINOR_AGE = 7;
    private static final int ADULT_AGE = 14;

    @SerializedName("id")
    private String xid;
    @SerializedName("firstname")
    private String firstName;
    @SerializedName("lastname")
    private String lastName;
    private String notification;
    private String type;
    private int age;
    @SerializedName("character")
    private String characterThumbnail;
    /**
     * Cached result of the out-of-magic check; it stays null until it is computed from the tickets
     * map or set directly.
     */
    private Boolean outOfMagicStatus;
    private Map<String, Boolean> outofmagictickets;
    private List<MagicPass> magicpasses;
    private boolean isSelected;
    private boolean isTradeADay;
    private List<MagicPassSchedule> replacedSchedules;
    private MagicPass tradedMagicPass;
    private List<MagicPassSchedule> tradedSchedules;
    private boolean hasAllConflictsResolved;
    private boolean isAddedParkAdmission;
    private boolean isRemovedFromParty;
    private boolean hasRedeemedFastPass;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Fills in the size placeholders, so a template ending in {width}x{height} ends in 140x140; a
     * null thumbnail returns null.
     */
    public String getCharacterThumbnail() {
        return characterThumbnail != null ? characterThumbnail.replace("{width}", THUMBNAIL_SIZE).replace("{height}",
                THUMBNAIL_SIZE) : characterThumbnail;
    }

    /**
     * Type "0" marks the member as the current user; a null type gives false because the literal
     * is the receiver.
     */
    public boolean isMySelf() {
        return "0".equals(type);
    }

    public void setCharacterThumbnail(String charactertThumbnail) {
        this.characterThumbnail = charactertThumbnail;
    }

    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    /**
     * Tells whether the guest is out of magic, i.e. any entry of the out-of-magic tickets is true. <br/>
     * <br/>
     * 
     * @return True if any out-of-magic ticket is flagged, or if no status is known.
     */
    public boolean isOutOfMagicStatus() {
        // Computed at most once: the first call that finds tickets stores whether any ticket value
        // is true, and later calls reuse that cache even if the map changes. A value set through
        // the setter takes priority over the map.
        if (outOfMagicStatus == null && outofmagictickets != null) {
            outOfMagicStatus = Iterables.any(outofmagictickets.entrySet(), new Predicate<Map.Entry<String, Boolean>>() {

                @Override
                public boolean apply(Map.Entry<String, Boolean> entry) {
                    return entry.getValue();
                }
            });
        }
        // With neither a cached status nor a tickets map, the guest is treated as out of magic.
        return outOfMagicStatus != null ? outOfMagicStatus : true;
    }

    public void setOutOfMagicStatus(Boolean outOfMagicStatus) {
        this.outOfMagicStatus = outOfMagicStatus;
    }

    public MagicPass getMagicPass(Date date) {
        // Converts the date to the US-locale display string so that it can be matched against each
        // pass's formatted date.
        return getMagicPass(TimeUtility.getDisplayDateFormatterUSLocale().format(date));
    }

    public MagicPass getMagicPass(final String displayDate) {
        MagicPass magicPass = null;

        if (magicpasses != null) {
            // Returns the first pass whose formatted date equals the string, or null when none
            // matches; a null display date never matches.
            magicPass = Iterables.find(magicpasses, new Predicate<MagicPass>() {

                @Override
                public boolean apply(MagicPass pass) {
                    return displayDate != null && displayDate.equals(pass.getFormattedDate());
                }
            }, null);
        }

        return magicPass;
    }

    public List<MagicPass> getMagicPasses() {
        return magicpasses;
    }

    public boolean isTradeADay() {
        return isTradeADay;
    }

    public void setTradeADay(boolean isTradeADay) {
        this.isTradeADay = isTradeADay;
    }

    public boolean hasMagicPass(String displayDate) {

        boolean magicPassAvailable = false;

        // True only when a pass exists for the date and its schedule has at least one entry; a
        // missing pass or a null or empty schedule gives false.
        MagicPass magicPass = getMagicPass(displayDate);
        if (magicPass != null) {
            List<MagicPassSchedule> schedule = magicPass.getSchedule();
            if (schedule != null && !schedule.isEmpty()) {
                magicPassAvailable = true;
            } else {
                magicPassAvailable = false;
            }
        }
        return magicPassAvailable;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FastPassMember) {
            if (this == obj) {
                return true;
            }
            FastPassMember other = (FastPassMember) obj;
            // Members are equal when their xids match, two null xids included; all other fields
            // are ignored.
            if (xid == null ? other.xid == null : xid.equals(other.xid)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // The hash is 31 plus the xid hash, so a null xid gives 31. It depends only on xid,
        // matching equals.
        int result = 31;
        result += (xid == null) ? 0 : xid.hashCode();
        return result;
    }

    public boolean isNeedValidParkAdmission() {
        // Compared case-insensitively against fixed notification texts.
        return notification.equalsIgnoreCase("Needs Valid Park Admission");
    }

    public boolean isFastPassLimitReached() {
        return notification.equalsIgnoreCase("FastPass+ Limit Reached");
    }

    public boolean isMinor() {
        return age < MINOR_AGE;
    }

    public boolean isAdult() {
        return age >= ADULT_AGE;
    }

    @Override
    public String toString() {
        return firstName + " " + lastName;
    }

    public boolean hasAllConflictsResolved() {
        return hasAllConflictsResolved;
    }

    public void setHasAllConflictsResolved(boolean hasAllConflictsResolved) {
        this.hasAllConflictsResolved = hasAllConflictsResolved;
    }

    public List<Date> getBookedDates() {

        // One entry per pass, in list order, with duplicates kept; the list is empty when the
        // member has no passes.
        List<Date> bookedDates = new ArrayList<Date>();

        if (magicpasses != null) {
            for (MagicPass magicPass : magicpasses) {
                bookedDates.add(magicPass.getDate());
            }
        }

        return bookedDates;
    }

    public boolean isBookingGuestId(MagicPassSchedule schedule) {
        return xid.equals(schedule.getBookingGuestId());
    }

    /**
     * For each of the member's passes that has a schedule, keeps the schedules booked by the given
     * guest; a pass goes into the map only if at least one of its schedules matches. If the member
     * has two passes and the guest booked one schedule on the second, the map holds one entry.
     */
    public static HashMap<MagicPass, List<MagicPassSchedule>> getSharedFastPassSet(final FastPassMember guest,
            FastPassMember member) {

        HashMap<MagicPass, List<MagicPassSchedule>> sharedFastPassSet = Maps.newHashMap();

        if (member.getMagicPasses() == null) {
            return sharedFastPassSet;
        }

        for (MagicPass memberMagicPass : member.getMagicPasses()) {

            if (memberMagicPass.getSchedule() == null) {
                continue;
            }

            Iterable<MagicPassSchedule> filtered = Iterables.filter(memberMagicPass.getSchedule(),
                    new Predicate<MagicPassSchedule>() {

                        @Override
                        public boolean apply(MagicPassSchedule memberSchedule) {
                            return guest.isBookingGuestId(memberSchedule);
                        }
                    });

            List<MagicPassSchedule> sharedSchedules = Lists.newArrayList(filtered);

            if (!sharedSchedules.isEmpty()) {
                sharedFastPassSet.put(memberMagicPass, sharedSchedules);
            }
        }

        return sharedFastPassSet;
    }

    public void setTradedFastPassSet(MagicPass tradedMagicPass, List<MagicPassSchedule> tradedSchedules) {
        this.tradedMagicPass = tradedMagicPass;
        this.tradedSchedules = tradedSchedules;
    }

    public MagicPass getTradedMagicPass() {
        return tradedMagicPass;
    }

    public List<MagicPassSchedule> getTradedSchedules() {
        return tradedSchedules;
    }

    public boolean hasTradedFastPassSet() {
        // A traded set counts only when a traded pass is set and its schedule list is non-empty.
        return tradedMagicPass != null && !tradedSchedules.isEmpty();
    }

    /**
     * Returns null when the member has no pass for the date or the pass has no schedule, and an
     * empty list when the pass has schedules but the guest booked none of them.
     */
    public List<MagicPassSchedule> getBookingGuestSchedules(final FastPassMember guest, String displayDate) {

        MagicPass magicPass = getMagicPass(displayDate);
        List<MagicPassSchedule> bookingGuestSchedules = null;

        if (magicPass != null && magicPass.getSchedule() != null) {
            Iterable<MagicPassSchedule> filtered = Iterables.filter(magicPass.getSchedule(),
                    new Predicate<MagicPassSchedule>() {

                        @Override
                        public boolean apply(MagicPassSchedule memberSchedule) {
                            return guest.isBookingGuestId(memberSchedule);
                        }
                    });
            bookingGuestSchedules = Lists.newArrayList(filtered);
        }

        return bookingGuestSchedules;
    }

    public List<MagicPassSchedule> getBookingGuestSchedules(FastPassMember guest, Date date) {
        return getBookingGuestSchedules(guest, TimeUtility.getDisplayDateFormatterUSLocale().format(date));
    }

    public void setBookingGuestSchedules(List<MagicPassSchedule> bookingGuestSchedules) {
        // Stored as the replaced schedules, which hasReplacedFastPassSet then checks.
        this.replacedSchedules = bookingGuestSchedules;
    }

    public boolean hasReplacedFastPassSet() {
        return replacedSchedules != null && !replacedSchedules.isEmpty();
    }

    public boolean isAddedParkAdmission() {
        return isAddedParkAdmission;
    }

    public void setAddedParkAdmission(boolean isAddedParkAdmission) {
        this.isAddedParkAdmission = isAddedParkAdmission;
    }

    public boolean isRemovedFromParty() {
        return isRemovedFromParty;
    }

    public void setRemovedFromParty(boolean isRemovedFromParty) {
        this.isRemovedFromParty = isRemovedFromParty;
    }

    public boolean hasRedeemedFastPass() {
        return hasRedeemedFastPass;
    }

    public void setHasRedeemedFastPass(boolean hasRedeemedFastPass) {
        this.hasRedeemedFastPass = hasRedeemedFastPass;
    }

}
