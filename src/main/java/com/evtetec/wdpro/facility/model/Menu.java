package com.evtetec.wdpro.facility.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * One menu of a dining facility, for one meal type, in groups of items.
 */
public final class Menu implements Serializable {

	private static final long serialVersionUID = 1L;

	private String menuType;
	private List<MenuGroup> menuGroups = Collections.emptyList();

	public final String getMenuType() {
		return menuType;
	}

	public final List<MenuGroup> getMenuGroups() {
		return menuGroups;
	}
}
