/*
 * Orders SelectablePassholderItem objects with the logged-in holder first and the rest
 * alphabetically by full name.
 */
package com.evtetec.wdpro.apcommerce.ui.model;

import java.util.Comparator;

public final class PassholderItemComparator implements Comparator {
  @Override
  public int compare(Object o1, Object o2) {
    SelectablePassholderItem passholderItem1 = (SelectablePassholderItem) o1;
    SelectablePassholderItem passholderItem2 = (SelectablePassholderItem) o2;

    // Logged-in beats not logged-in in either direction; when both or neither are logged in, names
    // are compared ignoring case, so "ana ruiz" and "Ana Ruiz" compare equal. Any other object
    // type throws ClassCastException.
    return passholderItem1.getPassHolder().loggedUser &&
        !passholderItem2.getPassHolder().loggedUser ?
        -1 : passholderItem2.getPassHolder().loggedUser &&
        !passholderItem1.getPassHolder().loggedUser ?
            1 : passholderItem1.getPassHolder().getFullName().compareToIgnoreCase(passholderItem2.getPassHolder().getFullName());
  }
}
