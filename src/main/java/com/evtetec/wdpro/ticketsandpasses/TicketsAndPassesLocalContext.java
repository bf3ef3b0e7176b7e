/*
 * Holds the Android context, a Gson instance and a Time source passed in at construction. It also
 * has two public slots, for an entitlement list and an entitlements response, which stay null
 * until assigned. Private keys and labels cover ticket captions, names, age groups and categories.
 */
package com.evtetec.wdpro.ticketsandpasses;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.google.gson.Gson;

import java.util.List;

public final class TicketsAndPassesLocalContext {
  private static final String TICKET_KEY_WDPRO_MOBILE_CAPTION = "wdproMobileCaption";
  private static final String TICKET_KEY_WDPRO_MOBILE_SUB_CAPTION = "wdproMobileSubCaption";
  private static final String NAME_KEY_STANDARD_NAME = "standardName";
  private static final String NAME_KEY_WDPRO_MOBILE_NAME = "wdproMobileName";
  private static final String ADULT = "adult";
  private static final String ALL_AGES = "allAges";
  private static final String CHILD = "child";
  /**
   * These are parenthesized forms of the age labels in TicketsAndPassesConstants, for example
   * "(Ages 3+)" rather than "Ages 3+".
   */
  private static final String CHILD_TICKET = "(Ages 3~9)";
  private static final String ALL_AGES_TICKET = "(Ages 3+)";
  private static final String ADULT_TICKET = "(Ages 10+)";
  private static final String AGE_GROUP_OPTION_TYPE = "ageGroup";
  private static final String CATEGORY_ANNUAL_PASS = "AnnualPass";
  private static final String CATEGORY_THEME_PARK_TICKET = "ThemePark";
  /**
   * Two HTML line breaks, which leave a blank line between paragraphs.
   */
  private static final String TICKET_NEW_PARAGRAPH_VALUE = "<br><br>";
  public  List<Entitlement> mockEntitlements;
  Context context;
  Gson gson;
  private Time time;
  public ListOfEntitlementsResponse listOfEntitlementsResponse;

  public TicketsAndPassesLocalContext(Context context, Gson gson, Time time) {
    this.context = context;
    this.gson = gson;
    this.time = time;
  }

}
