package com.evtetec.wdpro.reservations_linking_ui.model;

import java.io.Serializable;

/**
 * Serializable value holding guest counts per age category; the serialVersionUID below must stay
 * fixed for stored copies to deserialize.
 */
public final class PartyMix implements Serializable {

	private static final long serialVersionUID = 7039603844543655559L;
	public int mNumberOfAdult = 0;
	public int mNumberOfChild = 0;
	public int mNumberOfInfant = 0;
	public int mNumberOfJunior = 0;
	public int mNumberOfSenior = 0;

	/**
	 * Sum of all five counts. For example, 2 adults and 1 infant give 3.
	 */
	public final int getNumberOfGuests() {
		return mNumberOfAdult + mNumberOfChild + mNumberOfInfant + mNumberOfJunior + mNumberOfSenior;
	}

	/**
	 * A category with a zero count is left out, and all zeros give an empty string. A count above
	 * 1 takes the plural label, so 2 adults read "2 Adults".
	 */
	@Override
	public final String toString() {
		StringBuilder strBuilder = new StringBuilder();

		if (mNumberOfAdult > 0) {
			if (mNumberOfAdult > 1) {
				strBuilder.append(String.format("%s Adults", mNumberOfAdult));
			}
			else {
				strBuilder.append(String.format("%s Adult", mNumberOfAdult));
			}
		}

		if (mNumberOfChild > 0) {
			if (strBuilder.length() > 0) strBuilder.append(", ");
			if (mNumberOfChild > 1) {
				strBuilder.append(String.format("%s Children", mNumberOfChild));
			}
			else {
				strBuilder.append(String.format("%s Child", mNumberOfChild));
			}
		}

		if (mNumberOfInfant > 0) {
			if (strBuilder.length() > 0) strBuilder.append(", ");
			if (mNumberOfInfant > 1) {
				strBuilder.append(String.format("%s Infants", mNumberOfInfant));
			}
			else {
				strBuilder.append(String.format("%s Infant", mNumberOfInfant));
			}
		}

		if (mNumberOfJunior > 0) {
			if (strBuilder.length() > 0) strBuilder.append(", ");
			if (mNumberOfJunior > 1) {
				strBuilder.append(String.format("%s Juniors", mNumberOfJunior));
			}
			else {
				strBuilder.append(String.format("%s Junior", mNumberOfJunior));
			}
		}

		if (mNumberOfSenior > 0) {
			if (strBuilder.length() > 0) strBuilder.append(", ");
			if (mNumberOfSenior > 1) {
				strBuilder.append(String.format("%s Seniors", mNumberOfSenior));
			}
			else {
				strBuilder.append(String.format("%s Senior", mNumberOfSenior));
			}
		}
		return strBuilder.toString();
	}
}
