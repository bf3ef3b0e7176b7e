package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import android.content.Context;

import com.evtetec.mdx.wdw.google.R;
import com.google.common.base.Joiner;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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

	public PartyMix() {
	}

	/**
	 * Reads the counts of a partyMix entry (keys adult, child, infant, junior and senior); a null
	 * entry gives an empty party.
	 */
	public PartyMix(JSONObject json) {
		if (json != null) {
			mNumberOfAdult = json.optInt("adult");
			mNumberOfChild = json.optInt("child");
			mNumberOfInfant = json.optInt("infant");
			mNumberOfJunior = json.optInt("junior");
			mNumberOfSenior = json.optInt("senior");
		}
	}

	public int getNumberOfAdult() {
		return mNumberOfAdult;
	}

	public int getNumberOfChild() {
		return mNumberOfChild;
	}

	public int getNumberOfInfant() {
		return mNumberOfInfant;
	}

	public int getNumberOfJunior() {
		return mNumberOfJunior;
	}

	public int getNumberOfSenior() {
		return mNumberOfSenior;
	}

	/**
	 * The party as "2 adults, 1 child": seniors count as adults, juniors and infants as children,
	 * and a group with none is left out.
	 */
	public String getAdultsAndChildren(Context context) {
		int adults = mNumberOfAdult + mNumberOfSenior;
		int children = mNumberOfChild + mNumberOfJunior + mNumberOfInfant;
		StringBuilder text = new StringBuilder();
		if (adults > 0) {
			text.append(context.getResources().getQuantityString(R.plurals.common_adult, adults, adults));
		}
		if (children > 0) {
			if (text.length() > 0) {
				text.append(", ");
			}
			text.append(context.getResources().getQuantityString(R.plurals.common_child, children, children));
		}
		return text.toString();
	}

	/**
	 * This sum of all five categories is the party size sent to analytics.
	 */
	public int getNumberOfGuests() {
		return mNumberOfAdult + mNumberOfChild + mNumberOfInfant + mNumberOfJunior + mNumberOfSenior;
	}

	@Override
	public String toString() {
		// Labels are fixed English text and are joined with ", ", so 2 adults and 1 child
		// give "2 Adults, 1 Child". All zeros give "". A count of 1 uses the singular form.
		List<String> labels = new ArrayList<String>();
		if (mNumberOfAdult > 0) {
			if (mNumberOfAdult > 1) {
				labels.add(String.format("%s Adults", mNumberOfAdult));
			} else {
				labels.add(String.format("%s Adult", mNumberOfAdult));
			}
		}
		if (mNumberOfChild > 0) {
			if (mNumberOfChild > 1) {
				labels.add(String.format("%s Children", mNumberOfChild));
			} else {
				labels.add(String.format("%s Child", mNumberOfChild));
			}
		}
		if (mNumberOfInfant > 0) {
			if (mNumberOfInfant > 1) {
				labels.add(String.format("%s Infants", mNumberOfInfant));
			} else {
				labels.add(String.format("%s Infant", mNumberOfInfant));
			}
		}
		if (mNumberOfJunior > 0) {
			if (mNumberOfJunior > 1) {
				labels.add(String.format("%s Juniors", mNumberOfJunior));
			} else {
				labels.add(String.format("%s Junior", mNumberOfJunior));
			}
		}
		if (mNumberOfSenior > 0) {
			if (mNumberOfSenior > 1) {
				labels.add(String.format("%s Seniors", mNumberOfSenior));
			} else {
				labels.add(String.format("%s Senior", mNumberOfSenior));
			}
		}
		return Joiner.on(", ").join(labels);
	}
}
