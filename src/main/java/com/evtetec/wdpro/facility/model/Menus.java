/*
 * Holds a dining facility's list of menus, read through a single getter.
 */
package com.evtetec.wdpro.facility.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * The menus of a dining facility.
 */
public final class Menus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, not null.
	 */
	private List<Menu> menus = Collections.emptyList();

	public final List<Menu> getMenus() {
		return menus;
	}
}
