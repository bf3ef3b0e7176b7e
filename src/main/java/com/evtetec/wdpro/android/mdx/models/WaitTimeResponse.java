package com.evtetec.wdpro.android.mdx.models;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The wait times of one theme park as the facility service returns them: one entry per facility,
 * and the links of the response, among them the park's own under "themePark". Field names match
 * the JSON keys for Gson.
 */
public class WaitTimeResponse {

	private List<WaitTimeModelGson> entries;

	private Map<String, Link> links;

	/**
	 * @return the entries, empty when the response has none
	 */
	public List<WaitTimeModelGson> getEntries() {
		return entries != null ? entries : Collections.<WaitTimeModelGson> emptyList();
	}

	public Map<String, Link> getLinks() {
		return links;
	}

	/**
	 * A link of the response, such as the park's.
	 */
	public static class Link {

		private String href;

		public String getHref() {
			return href;
		}
	}
}
