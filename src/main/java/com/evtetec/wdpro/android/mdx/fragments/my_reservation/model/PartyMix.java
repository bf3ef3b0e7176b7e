package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import java.io.Serializable;

/**
 * Party mix of a reservation
 */
public final class PartyMix implements Serializable {

	private static final long serialVersionUID = 7039603844543655559L;
	public int mNumberOfAdult = 0;
	public int mNumberOfChild = 0;
	public int mNumberOfInfant = 0;
	public int mNumberOfJunior = 0;
	public int mNumberOfSenior = 0;

	/**
	 * This sum of all five categories is the party size sent to analytics.
	 */
	public int getNumberOfGuests() {
		return mNumberOfAdult + mNumberOfChild + mNumberOfInfant + mNumberOfJunior + mNumberOfSenior;
	}

	@Override
	public String toString() {
		// Labels are fixed English text and are joined with no separator, so 2 adults and 1 child
		// give "2 Adults1 Child". All zeros give "". A count of 1 uses the singular form.
		StringBuilder reservationDescription = new StringBuilder();
		if (mNumberOfAdult > 0) {
			if (mNumberOfAdult > 1) {
				reservationDescription.append(String.format("%s Adults", mNumberOfAdult));
			} else {
				reservationDescription.append(String.format("%s Adult", mNumberOfAdult));
			}
		}
		if (mNumberOfChild > 0) {
			if (mNumberOfChild > 1) {
				reservationDescription.append(String.format("%s Children", mNumberOfChild));
			} else {
				reservationDescription.append(String.format("%s Child", mNumberOfChild));
			}
		}
		if (mNumberOfInfant > 0) {
			if (mNumberOfInfant > 1) {
				reservationDescription.append(String.format("%s Infants", mNumberOfInfant));
			} else {
				reservationDescription.append(String.format("%s Infant", mNumberOfInfant));
			}
		}
		if (mNumberOfJunior > 0) {
			if (mNumberOfJunior > 1) {
				reservationDescription.append(String.format("%s Juniors", mNumberOfJunior));
			} else {
				reservationDescription.append(String.format("%s Junior", mNumberOfJunior));
			}
		}
		if (mNumberOfSenior > 0) {
			if (mNumberOfSenior > 1) {
				reservationDescription.append(String.format("%s Seniors", mNumberOfSenior));
			} else {
				reservationDescription.append(String.format("%s Senior", mNumberOfSenior));
			}
		}
		return reservationDescription.toString();
	}
}
