/*
 * Gives the web store a fixed string id, and getRequestKey supplies the key to pair with that id.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales;

public enum WebStoreId {
	WDW_MOBILE("wdw_mobile");
	
	private final String webStoreId;
	
	private WebStoreId(final String webStoreId) {
		this.webStoreId = webStoreId;
	}
	
	public String getId() {
		return this.webStoreId;
	}
	
	public static String getRequestKey() {
		return "storeId";
	}
}
