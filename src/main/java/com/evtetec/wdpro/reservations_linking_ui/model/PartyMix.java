/*
 * Holds a reservation's guest counts in five age categories and derives a total and a display
 * label from them. The counts start at zero and are public, so callers such as PartyMixMapper set
 * them directly. The total and the label are worked out again from the current counts on every
 * call, and nothing is cached.
 */
package com.evtetec.wdpro.reservations_linking_ui.model;

import com.google.common.base.Joiner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PartyMix implements Serializable {

	private static final long serialVersionUID = 7039603844543655559L;
	public int mNumberOfAdult = 0;
	public int mNumberOfChild = 0;
	public int mNumberOfInfant = 0;
	public int mNumberOfJunior = 0;
	public int mNumberOfSenior = 0;

	/**
	 * Adds the five counts with plain int arithmetic, so 2 adults, 1 child and 1 senior give 4.
	 */
	public final int getNumberOfGuests() {
		return mNumberOfAdult + mNumberOfChild + mNumberOfInfant + mNumberOfJunior + mNumberOfSenior;
	}

	/**
	 * A category with a zero count is left out, and all zeros give an empty string. A count above
	 * 1 takes the plural label, so 2 adults read "2 Adults". The labels are joined with ", ".
	 */
	@Override
	public final String toString() {
		// Labels are added in a fixed order (adults, children, infants, juniors, seniors),
		// whatever order the counts were set in, so 1 senior and 2 adults read "2 Adults, 1
		// Senior".
		List<String> labels = new ArrayList<String>();

		if (mNumberOfAdult > 0) {
			if (mNumberOfAdult > 1) {
				labels.add(String.format("%s Adults", mNumberOfAdult));
			}
			else {
				labels.add(String.format("%s Adult", mNumberOfAdult));
			}
		}

		if (mNumberOfChild > 0) {
			if (mNumberOfChild > 1) {
				labels.add(String.format("%s Children", mNumberOfChild));
			}
			else {
				labels.add(String.format("%s Child", mNumberOfChild));
			}
		}

		if (mNumberOfInfant > 0) {
			if (mNumberOfInfant > 1) {
				labels.add(String.format("%s Infants", mNumberOfInfant));
			}
			else {
				labels.add(String.format("%s Infant", mNumberOfInfant));
			}
		}

		if (mNumberOfJunior > 0) {
			if (mNumberOfJunior > 1) {
				labels.add(String.format("%s Juniors", mNumberOfJunior));
			}
			else {
				labels.add(String.format("%s Junior", mNumberOfJunior));
			}
		}

		if (mNumberOfSenior > 0) {
			if (mNumberOfSenior > 1) {
				labels.add(String.format("%s Seniors", mNumberOfSenior));
			}
			else {
				labels.add(String.format("%s Senior", mNumberOfSenior));
			}
		}
		// With a single label no separator appears, so 1 infant alone reads "1 Infant".
		return Joiner.on(", ").join(labels);
	}
}
