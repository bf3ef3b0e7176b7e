/*
 * Button list item that adds an affiliation text to the button label and always reports view type
 * 205.
 */
package com.evtetec.wdpro.apcommerce.ui.model;

public final class AffiliationButtonItem extends ButtonItem {

  public String affiliationText;

  public AffiliationButtonItem(String buttonText, String affiliationText) {
    super(205, buttonText);
    this.affiliationText = affiliationText;
  }
}
