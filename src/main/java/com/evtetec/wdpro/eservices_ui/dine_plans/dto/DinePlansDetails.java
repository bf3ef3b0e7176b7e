package com.evtetec.wdpro.eservices_ui.dine_plans.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DinePlansDetails {

  /**
   * Gson fills this from the JSON couponDetails field; it stays null when that field is absent.
   */
  @SerializedName("couponDetails")
  public List<Entitlement> entitlements;

  /**
   * Also null when the response omits generalInfo.
   */
  public GeneralInfo generalInfo;

  /**
   * Count fields default to 0 when absent from the JSON.
   */
  public static final class Entitlement {

    @SerializedName("couponDescription")
    public String entitlementDescription;

    @SerializedName("couponCode")
    public String entitlementCode;

    // Quantity of this entitlement that may be redeemed
    public int issued;

    // Quantity of this entitlement that has been redeemed
    public int redeemed;

    // Quantity of this entitlement that has expired
    private int expired;

    // Quantity of this entitlement that is currently available to redeem
    public int available;
  }

  public static final class GeneralInfo {

    private String disclaimerType;

    private String disclaimerVersion;

    public String disclaimerText;
  }

}
