/*
 * Builds an analytics product string by appending fields, each followed by ";", to one shared
 * StringBuilder. Every method returns this, so calls chain, and the order of calls sets the order
 * of fields. Nested builders are added after a ",", and joinProducts joins finished strings with
 * ",".
 */
package com.evtetec.wdpro.opp.dine.util;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import java.util.List;

/**
 * This class creates the concatenate string containing a list of pdt (product
 * string) using ";" and "," to separate them.
 */
public final class ProductAnalyticsStringBuilder {

	private static final String STRING_SEPARATOR = ",";
	private static final String VARIABLE_SEPARATOR = ";";
	private static final String START_SEPARATOR = "pre";
	private static final String END_SEPARATOR = ";;";
	private static final String EVAR_36 = "eVar36=";
	private static final String EVAR_67 = "|eVar67=";
	public final StringBuilder builder;

	public ProductAnalyticsStringBuilder() {
		this.builder = new StringBuilder();
	}

	/**
	 * Null or empty text adds nothing, not even its ";".
	 */
	public ProductAnalyticsStringBuilder append(final String productAnalytics) {
		if (!Strings.isNullOrEmpty(productAnalytics)) {
			this.builder.append(productAnalytics).append(VARIABLE_SEPARATOR);
		}

		return this;
	}

	public ProductAnalyticsStringBuilder append(final int intVariable) {
		this.builder.append(intVariable).append(VARIABLE_SEPARATOR);
		return this;
	}

	public ProductAnalyticsStringBuilder append(final ProductAnalyticsStringBuilder productAnalyticsStringBuilder) {
		// The "," goes before the other builder's text, so on an empty builder the result starts
		// with ",".
		this.builder.append(STRING_SEPARATOR).append(productAnalyticsStringBuilder.builder.toString());
		return this;
	}

	public ProductAnalyticsStringBuilder start() {
		append(START_SEPARATOR);
		return this;
	}

	public ProductAnalyticsStringBuilder end(final String categoryId) {
		// No separator follows, so start().append(2).end("c") gives "pre;2;c".
		this.builder.append(categoryId);
		return this;
	}

	public ProductAnalyticsStringBuilder appendParentId(final String parentId) {
		if (!Strings.isNullOrEmpty(parentId)) {
			// Adds ";;eVar36=" and the id, or nothing when the id is null or empty.
			this.builder.append(END_SEPARATOR).append(EVAR_36).append(parentId);
		}
		return this;
	}

	public ProductAnalyticsStringBuilder appendSelectedModifierId(final String selectedModifierId) {
		if (!Strings.isNullOrEmpty(selectedModifierId)) {
			this.builder.append(EVAR_67).append(selectedModifierId);
		}
		return this;
	}

	/**
	 * joins the product list as a string attaching the ',' (comma) between the
	 * items.
	 */
	public static String joinProducts(List<String> products) {
		// Nulls are dropped, but empty strings stay, so ["a", "", "b"] gives "a,,b".
		return Joiner.on(STRING_SEPARATOR).skipNulls().join(products);

	}

}
