package com.evtetec.wdpro.facility.model;

import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * The prices of a menu item: per serving, or per glass and per bottle.
 */
public final class Prices implements Serializable {

	private static final long serialVersionUID = 1L;

	private Optional<Price> perServing = Optional.absent();
	private Optional<Price> perGlass = Optional.absent();
	private Optional<Price> perBottle = Optional.absent();

	public final Optional<Price> getPerServing() {
		return perServing;
	}

	public final Optional<Price> getPerGlass() {
		return perGlass;
	}

	public final Optional<Price> getPerBottle() {
		return perBottle;
	}

	/**
	 * One price, without and with tax.
	 */
	public static final class Price implements Serializable {

		private static final long serialVersionUID = 1L;

		private double withoutTax;
		private double withTax;

		public final double getWithoutTax() {
			return withoutTax;
		}

		public final double getWithTax() {
			return withTax;
		}
	}
}
