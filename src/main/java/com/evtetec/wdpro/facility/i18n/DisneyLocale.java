/*
 * Holds a fixed language and region pair, compares it by value with null-tolerant field checks,
 * and renders it as "language_region".
 */
package com.evtetec.wdpro.facility.i18n;

import java.io.Serializable;

/**
 * The language and region of the content the services send, such as "en" and "us".
 */
public final class DisneyLocale implements Serializable {

	private static final long serialVersionUID = 1L;

	public final String language;
	public final String region;

	public DisneyLocale(String language, String region) {
		this.language = language;
		this.region = region;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof DisneyLocale)) {
			return false;
		}
		DisneyLocale that = (DisneyLocale) o;
		// Through equal, two null fields match, so two locales with a null language and the same
		// region are equal.
		return equal(language, that.language) && equal(region, that.region);
	}

	@Override
	public int hashCode() {
		// A null field adds 0; with a null region, for example, the hash is 31 times the language
		// hash. Equal locales get equal hashes.
		return 31 * (language != null ? language.hashCode() : 0) + (region != null ? region.hashCode() : 0);
	}

	/**
	 * "language_region", for example "en_us".
	 */
	@Override
	public String toString() {
		// A null field prints as "null", giving for example "en_null".
		return language + "_" + region;
	}

	private static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
