/*
 * Builds an analytics record of one action name plus string context pairs through a two-step
 * builder. create returns the builder typed as AnalyticsTrackingAction, so withAction must be
 * called before build can be reached. The constructor then copies the collected entries into
 * analyticsContext.
 */
package com.evtetec.wdpro.android.mdx.dashboard.model;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AnalyticsTrackModel {

	public final Map<String, Object> analyticsContext = Maps.newHashMap();

	public final String action;

	public static AnalyticsTrackingAction create(
			final Map.Entry<String, String>... contextEntries) {
		return new Builder(contextEntries);
	}

	private AnalyticsTrackModel(final Builder builder) {

		this.action = builder.action;

		// Entries are put in list order, so a repeated key keeps its last value; a null entry in
		// the list throws here.
		for (final Map.Entry<String, String> each : builder.contextEntries)
			this.analyticsContext.put(each.getKey(), each.getValue());
	}

	public interface AnalyticsTrackingAction {
		Builder withAction(final String action);
	}

	public static final class Builder implements AnalyticsTrackingAction {
		String action;

		List<Map.Entry<String, String>> contextEntries = new ArrayList<>();

		private Builder(
				final Map.Entry<String, String>... contextEntries) {

			// A null varargs array keeps the empty default list.
			if (contextEntries != null)
				this.contextEntries = Lists.newArrayList(contextEntries);
		}

		@Override
		public Builder withAction(final String action) {
			this.action = action;
			return this;
		}

		public AnalyticsTrackModel build() {
			return new AnalyticsTrackModel(this);
		}
	}
}
