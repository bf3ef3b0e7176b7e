/*
 * Count of selections left for one group; remaining reads 0 when absent.
 */
package com.evtetec.wdpro.service.business.model;

public final class SelectionByGroupResponse {
	private String groupId;
	public int remaining;
}
