/*
 * Serializable holder for one link's href, used as the value type of the links maps.
 */
package com.evtetec.wdpro.service.dto;

import java.io.Serializable;

public final class LinkDTO implements Serializable {
	public String href;
}
