/*
 * Holds one park-hours row: a facility's name, type, icon, parent, schedules, the facility ID used
 * for a detail view, and a flag marking header rows. getModifiedName builds the display label by
 * prefixing the parent's name for lands inside a theme park. getSchedule(date) picks that day's
 * operating schedule from the stored collection.
 */
package com.evtetec.wdpro.android.mdx.models;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import java.io.Serializable;
import java.util.Collection;

/**
 * POJO encapsulating park hours information.
 */
public class ParkHours implements Serializable {

    /**
     * Compared with each Schedule's type, ignoring case, in getSchedule(String).
     */
    private static final String OPERATING = "Operating";

    private static final long serialVersionUID = 1L;

    private String facilityType;

	private String id;
	
    private String name;

    private int iconId;

    private Collection<Schedule> schedule;

    private String validDetailViewFacility;
    
    private String parentName;
    
    private String parentType;
    /**
     * Marks the row as a section header rather than a facility entry.
     */
    private boolean isHeader;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }    

    public String getValidDetailViewFacilityId() {
        return validDetailViewFacility;
    }

    public String getFacilityType() {
        return facilityType;
    }

    public void setFacilityType(final String facilityType) {
        this.facilityType = facilityType;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int _iconId) {
        iconId = _iconId;
    }

    public Collection<Schedule> getSchedule() {
        return schedule;
    }

    public void setSchedule(final Collection<Schedule> schedule) {
        this.schedule = schedule;
    }

    public void setValidDetailViewFacilityId(String facilityId) {
        this.validDetailViewFacility = facilityId;
    }

	public void setParentType(String parentType) {
		this.parentType = parentType;
	}

	public String getParentType() {
		return parentType;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getParentName() {
		return parentName;
	}

	/**
	 * Adds the "parent - " prefix only when type, parent type and parent name are all set, the
	 * parent type equals the theme-park ancestor type, and the facility type is exactly "land"
	 * (case-sensitive). Example: "land" in parent "Park A" named "Land B" gives "Park A - Land B".
	 * If the name is null it gives "Park A - ", and with nothing set it gives "".
	 */
	public String getModifiedName()
	{
		String facility = this.getFacilityType();
        String ancestorType = this.getParentType();
        String ancestorName = this.getParentName();
        String facilityName = this.getName();
        String modifiedName = "";
        if (facility != null && ancestorType != null && ancestorName != null)
        {
			if (ancestorType.equals(Facility.Ancestor.AncestorType.ANCESTOR_THEME_PARK.getAncestorType())
					&& facility.equals("land"))
			{
				modifiedName = ancestorName + " - ";

			}

        }

        if (facilityName != null)
        {
        	modifiedName += facilityName;
        }

        return modifiedName;
	}

	/**
	 * Returns the first schedule, in collection order, whose date equals searchDate ignoring case
	 * and whose type is "Operating", or null if none does. The schedule collection must be set
	 * first, since Guava's filter rejects null input.
	 */
	public Schedule getSchedule(final String searchDate) {
        return Iterables.getFirst(Iterables.filter(getSchedule(), new Predicate<Schedule>() {

            @Override
            public boolean apply(final Schedule scheduleToCheck) {
                return scheduleToCheck.getDate().equalsIgnoreCase(searchDate)
                        && scheduleToCheck.getType().equalsIgnoreCase(OPERATING);
            }
        }), null);
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

}
