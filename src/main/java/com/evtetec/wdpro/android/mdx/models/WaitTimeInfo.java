package com.evtetec.wdpro.android.mdx.models;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.base.MoreObjects;

import java.io.Serializable;

/**
 * Class that represents the Information of a Wait Time
 *
 */
public class WaitTimeInfo implements Serializable, Comparable<WaitTimeInfo> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Negative sentinels stored in place of minutes by WaitTimeMapper. Any value below zero means
	 * "no real wait time", and compareTo and isDisplayable rely on that.
	 */
	public static final int WAIT_TIME_STATUS_OPEN_THROUGHOUT = -1;
	public static final int WAIT_TIME_STATUS_CLOSED_OR_DOWN = -2;
	
	private String mFacilityID;
	private int mFacilityWaitTime;
	private String mStartFastPassTime;
	private String mEndFastPassTime;
	private String mName;
	private String mStatus;
	
	public static final String STATUS_CLOSED = "Closed";
	public static final String STATUS_DOWN = "Down";
	public static final String STATUS_OPERATING = "Operating";
	
	public static final String FASTPASS = "fastPass";
	public static final String NAME = "name";
	public static final String AVAILABLE = "available";
	public static final String START_TIME = "startTime";
	public static final String END_TIME = "endTime";
	public static final String WAIT_TIME = "waitTime";
	public static final String POSTED_WAIT_MINUTES = "postedWaitMinutes";
	public static final String STATUS = "status";
	public static final String DASH = "-";
		
	public WaitTimeInfo(String status, String facilityId, int waitTime, String startFPTime, String endFPTime, String name) {
		super();
		this.mFacilityID = facilityId;
		this.mFacilityWaitTime = waitTime;
		this.mStartFastPassTime = startFPTime;
		this.mEndFastPassTime = endFPTime;
		this.mName = name;
		this.mStatus = status;
		
	}

	public int getWaitTime() {
		return mFacilityWaitTime;
	}

	/**
	 * Returns Fast Pass Time or null String if there is no Fast Pass Info associated with this WaitTime
	 * 
	 * @return Fast Pass Time
	 */
	public String getFPTime() {
		String fastPassTime = null;
		// Only the end time is checked, for null or empty. The mapper defaults both times to empty
		// strings, so mapped instances with no FastPass data return null.
		if (!TextUtils.isEmpty(mEndFastPassTime)) {
			String startFP = mStartFastPassTime;
			String endFP = mEndFastPassTime;
			// Converts a 24-hour time to 12-hour form where h is the hour 1-12. For example,
			// "13:05:00" becomes "1:05 PM" and noon shows as "12:00 PM".
			startFP = TimeUtility.formatDate(startFP, "HH:mm:ss", "h:mm a");
			endFP = TimeUtility.formatDate(endFP, "HH:mm:ss", "h:mm a");

			fastPassTime = startFP + "-" + endFP;
		}

		return fastPassTime;
	}

	public String getDisplayableWaitTime() {
		// Only -1 and Integer.MAX_VALUE become a dash. Every other value, including -2, prints as
		// its number.
		return (mFacilityWaitTime != WAIT_TIME_STATUS_OPEN_THROUGHOUT &&
				mFacilityWaitTime != Integer.MAX_VALUE) ?
				Integer.toString(mFacilityWaitTime) : "-";
	}

	public boolean isClosed() {
		// A null or empty status makes both isClosed and isDown return true.
		return TextUtils.isEmpty(mStatus) || mStatus.equalsIgnoreCase(STATUS_CLOSED);
	}

	public boolean isDown(){
		return TextUtils.isEmpty(mStatus) || mStatus.equalsIgnoreCase(STATUS_DOWN);
	}

	public String getFacilityId() {
		return this.mFacilityID;
	}
	
	public String getStatus() {
		return this.mStatus;
	}
	
	public String getName() {
		return this.mName;
	}

	@Override
	public String toString() {

		return MoreObjects.toStringHelper(this)
				.add("FacilityId", getFacilityId())
				.add("Name", getName())
				.add("Status", getStatus())
				.add("WaitTime", getWaitTime())
				.add("DisplayableWaitTime", getDisplayableWaitTime())
				.add("FPTime", getFPTime())
				.toString();

	}

	@Override
	public int compareTo(WaitTimeInfo another) {

		int comparison = 0;

		// Sorts non-negative waits first in ascending order, then negatives, with those nearer
		// zero first. For example, 20, -2, 5, -1 sorts to 5, 20, -1, -2.
		if (this.mFacilityWaitTime >= 0 && another.getWaitTime() >= 0) {

			// Compare like a normal int

			if (this.mFacilityWaitTime < another.getWaitTime())
				comparison = -1;
			else if (this.mFacilityWaitTime == another.getWaitTime())
				comparison = 0;
			else
				comparison = 1;
		} else if (another.getWaitTime() <= 0 && this.mFacilityWaitTime <= 0) {
			// If both are <= 0 but are not equal then want -3 to be greater
			// than -2

			if (this.mFacilityWaitTime < another.getWaitTime())
				comparison = 1;
			else if (this.mFacilityWaitTime == another.getWaitTime())
				comparison = 0;
			else
				comparison = -1;
		} else {
			// this is > 0 and another is < 0. So this WaitTimeInfo comes first
			if (this.mFacilityWaitTime >= 0 && another.getWaitTime() < 0)
				comparison = -1;
			else
				comparison = 1;
		}

		return comparison;
	}

	public boolean isDisplayable() {

		// Requires a non-empty status that is neither closed nor down, and a wait of zero or more.
		return !isClosed() && !isDown() && getWaitTime() >= 0;
	}

}
