package com.evtetec.wdpro.facility.model;

import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * One item of a menu group with its names, descriptions and prices.
 */
public final class MenuItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private Names names;
	private Optional<Descriptions> descriptions = Optional.absent();
	private Optional<Prices> prices = Optional.absent();

	public final Names getNames() {
		return names;
	}

	public final Optional<Descriptions> getDescriptions() {
		return descriptions;
	}

	public final Optional<Prices> getPrices() {
		return prices;
	}

	/**
	 * The short and long names of an item or group for mobile screens.
	 */
	public static final class Names implements Serializable {

		private static final long serialVersionUID = 1L;

		private Optional<String> mobileShort = Optional.absent();
		private Optional<String> mobileLong = Optional.absent();

		public final Optional<String> getMobileShort() {
			return mobileShort;
		}

		public final Optional<String> getMobileLong() {
			return mobileLong;
		}
	}

	/**
	 * The descriptions of an item for mobile screens.
	 */
	public static final class Descriptions implements Serializable {

		private static final long serialVersionUID = 1L;

		private Optional<DescriptionItem> mobileShort = Optional.absent();

		public final Optional<DescriptionItem> getMobileShort() {
			return mobileShort;
		}
	}
}
