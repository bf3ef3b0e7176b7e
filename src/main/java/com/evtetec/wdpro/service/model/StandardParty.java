package com.evtetec.wdpro.service.model;

import java.util.Date;
import java.util.List;

/**
 * A Party indicates that a group of individuals have Entitlements to an {@link Experience}.
 * <p/>
 * Dates are defensively copied on the way in and out.
 */
public final class StandardParty extends BaseModel {

	private static final long serialVersionUID = 1L;

	private final String parkId;
	private final String operationalDate;
	private final List<StandardEntitlement> standardEntitlements;
	private final Experience experience;

	private Date showTime;

	private Date showStartTime;
	private Date showEndTime;
	private final boolean bonus;
	private final boolean viewArea;

	/**
	 * Creates a party. When no show start time is given, the show time is used as the show start time.
	 *
	 * @param experience
	 * @param standardEntitlements
	 * @param parkId
	 * @param operationalDate
	 * @param showTime
	 * @param startDateTime
	 * @param endDateTime
	 * @param bonus
	 * @param showStartTime
	 * @param showEndTime
	 */
	public StandardParty(final Experience experience, final List<StandardEntitlement> standardEntitlements,
			final String parkId, final String operationalDate, final Date showTime, final Date startDateTime,
			final Date endDateTime, final boolean bonus, final Date showStartTime, final Date showEndTime) {
		// The start and end times are handed to BaseModel unchanged.
		super(startDateTime, endDateTime);
		// The list is stored and returned by reference.
		this.standardEntitlements = standardEntitlements;
		this.parkId = parkId;
		this.operationalDate = operationalDate;
		// showTime seeds showStartTime using a separate copy, so the two fields never share a Date
		// instance.
		if (showTime != null) {
			this.showTime = new Date(showTime.getTime());
			this.showStartTime = new Date(showTime.getTime());
		}

		// Must run after the showTime step so that an explicit start time wins. For example,
		// showTime 10:00 with showStartTime 10:15 gives a start of 10:15.
		if (showStartTime != null) {
			this.showStartTime = new Date(showStartTime.getTime());
		}

		// There is no fallback for the end time; it stays null when absent.
		if (showEndTime != null) {
			this.showEndTime = new Date(showEndTime.getTime());

		}

		// experience must be non-null, because the view-area check below dereferences it. With a
		// null facility id, viewArea is false.
		this.experience = experience;
		this.bonus = bonus;

		// A view area exists when the facility differs from the experience's location.
		this.viewArea = experience.getFacilityId() != null && !experience.getFacilityId()
				.equals(experience.getLocationId());
	}

	public final Date getShowTime() {
		return showTime != null ? new Date(showTime.getTime()) : null;
	}

	public final Date getShowStartTime() {
		return showStartTime != null ? new Date(showStartTime.getTime()) : null;
	}

	public final Date getShowEndTime() {
		return showEndTime != null ? new Date(showEndTime.getTime()) : null;
	}

	public final String getOperationalDate() {
		return operationalDate;
	}

	public final List<StandardEntitlement> getStandardEntitlements() {
		return standardEntitlements;
	}

	public final Experience getExperience() {
		return experience;
	}

	public final boolean isBonus() {
		return bonus;
	}

	public final boolean hasViewArea() {
		return viewArea;
	}

	public final String getParkId() {
		return parkId;
	}
}
