package com.evtetec.wdpro.facility.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A day on which an annual pass of the given type does not admit its holder.
 */
public final class Blockout implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Date date;
	private final String type;

	public Blockout(Date date, String type) {
		this.date = new Date(date.getTime());
		this.type = type;
	}

	/**
	 * A blockout lasts the whole day, so it starts and ends on the same date.
	 */
	public final Date getStartDate() {
		return new Date(date.getTime());
	}

	public final Date getEndDate() {
		return new Date(date.getTime());
	}

	public final String getType() {
		return type;
	}

	/**
	 * The annual passes with blockout days; the type is the schedule type the calendar service
	 * gives their blockout days.
	 */
	public enum BlockoutType {
		BLOCK_OUT_MDX_GOLD("gold-annual-pass"),
		BLOCK_OUT_MDX_SILVER("silver-annual-pass"),
		BLOCK_OUT_MDX_WEEKDAY_SELECT("weekday-select-pass"),
		BLOCK_OUT_MDX_PLATINUM_PLUS("platinum-plus-annual-pass"),
		BLOCK_OUT_MDX_PLATINUM("platinum-annual-pass"),
		BLOCK_OUT_MDX_EPCOT_AFTER_FOUR("epcot-after4-pass"),
		BLOCK_OUT_MDX_WATER_PARKS_AFTER_TWO("waterparks-after2-pass"),
		BLOCK_OUT_MDX_WATER_PARKS("water-parks-annual");

		private final String type;

		BlockoutType(String type) {
			this.type = type;
		}

		public final String getType() {
			return type;
		}
	}
}
