/*
 * Holds a legal document code and whether it was accepted; Gson reads the accepted flag from the
 * JSON key "accepted".
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support.model;

import com.google.gson.annotations.SerializedName;

public class LegalDocument {
	private final String code;
	@SerializedName("accepted")
	private final boolean isAccepted;

	public LegalDocument(String code, boolean isAccepted) {
		this.code = code;
		this.isAccepted = isAccepted;
	}

	public String getCode() {
		return code;
	}

	public boolean isAccepted() {
		return isAccepted;
	}

	public boolean isTermsAndConditions() {
		// True when the code ends with "TOU". A null code throws here.
		return code.endsWith("TOU");
	}

	public boolean hasTermsAndConditionsBeenUpdated() {
		// Always returns false.
		return false;
	}
}
