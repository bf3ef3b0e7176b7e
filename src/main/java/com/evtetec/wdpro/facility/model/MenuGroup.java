/*
 * Holds one menu group for reading. Its defaults make an unset type read as absent and an unset
 * item list read as empty.
 */
package com.evtetec.wdpro.facility.model;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * A group of a menu, such as the entrees or the beverages.
 */
public final class MenuGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private Optional<String> menuGroupType = Optional.absent();
	/**
	 * Has no default, so this field may be null.
	 */
	private MenuItem.Names names;
	/**
	 * The default is an immutable empty list; adding to it throws UnsupportedOperationException.
	 */
	private List<MenuItem> menuItems = Collections.emptyList();

	public final Optional<String> getMenuGroupType() {
		return menuGroupType;
	}

	public final MenuItem.Names getNames() {
		return names;
	}

	public final List<MenuItem> getMenuItems() {
		return menuItems;
	}
}
