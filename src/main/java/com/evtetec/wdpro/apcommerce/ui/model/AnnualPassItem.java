/*
 * Immutable-looking but field-public list item describing one annual pass offer, built through the
 * nested Builder and ordered by its numeric subtotal price. Builder collects the values, then
 * build copies them onto a fresh item. compareTo uses the ascending price comparator, and
 * getReversePriceComparator gives the descending order. Both comparators parse subtotalPrice with
 * Double.valueOf on every call, so the field must hold a decimal string before any sort.
 */
package com.evtetec.wdpro.apcommerce.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class AnnualPassItem implements RecyclerViewType, Comparable {

  public String productInstanceId;
  public String name;
  private String sku;
  public String productTypeId;
  public String pricePerMonth;
  public String subtotalPrice;
  public String fullPaymentDescription;
  public String discountPercentage;
  public String admissionDays;
  public List<String> admissionBenefits;
  public String disclaimersAndPolicies;
  public boolean blockoutDates;
  public int annualPassIconResId;
  public boolean flipped;
  public boolean monthlyPaymentElegible;

  /**
   * Only the product instance id is required up front; every other value is assigned through the
   * public fields or setAdmissionBenefits before calling build.
   */
  public static final class Builder {
    private String productInstanceId;
    public String name;
    public String productTypeId;
    public String pricePerMonth;
    public String subtotalPrice;
    public String fullPaymentDescription;
    public String discountPercentage;
    public String admissionDays;
    public boolean monthlyPaymentElegible;
    private List<String> admissionBenefits = new ArrayList<>();

    public String disclaimersAndPolicies;
    public boolean blockoutDates;
    public int annualPassIconResId;

    private boolean flipped;

    public Builder(String productInstanceId) {
      this.productInstanceId = productInstanceId;
    }

    /**
     * Appends to the builder's list instead of replacing it, so calling this twice keeps both sets
     * of benefits.
     */
    public final Builder setAdmissionBenefits(List<String> admissionBenefits) {
      this.admissionBenefits.addAll(admissionBenefits);
      return this;
    }

    /**
     * Each call creates a new item, but all items built from one builder share that builder's
     * admissionBenefits list, so later setAdmissionBenefits calls also change items already built.
     */
    public final AnnualPassItem build() {
      AnnualPassItem annualPassItem = new AnnualPassItem();
      annualPassItem.productInstanceId = this.productInstanceId;
      annualPassItem.name = this.name;
      annualPassItem.productTypeId = this.productTypeId;
      annualPassItem.pricePerMonth = this.pricePerMonth;
      annualPassItem.subtotalPrice = this.subtotalPrice;
      annualPassItem.fullPaymentDescription = this.fullPaymentDescription;
      annualPassItem.discountPercentage = this.discountPercentage;
      annualPassItem.blockoutDates = this.blockoutDates;
      annualPassItem.admissionDays = this.admissionDays;
      annualPassItem.admissionBenefits = this.admissionBenefits;
      annualPassItem.disclaimersAndPolicies = this.disclaimersAndPolicies;
      annualPassItem.monthlyPaymentElegible = this.monthlyPaymentElegible;
      annualPassItem.annualPassIconResId = this.annualPassIconResId;
      return annualPassItem;
    }

  }

  @Override
  public final int getViewType() {
    return 201;
  }

  /**
   * Delegates to the ascending price comparator, so natural ordering sorts the cheapest pass
   * first.
   */
  @Override
  public final int compareTo(Object o) {
    final Comparator comparator = getPriceComparator();
    return comparator.compare(this, o);
  }

  /**
   * Compares parsed subtotal prices: for "12.5" against "9" it returns 1, and for "9" against
   * "12.5" it returns -1. A null subtotal throws NullPointerException and a non-numeric one throws
   * NumberFormatException.
   */
  public static Comparator<AnnualPassItem> getPriceComparator() {
    return new Comparator() {
      @Override
      public int compare(Object o1, Object o2) {
        AnnualPassItem c1 = (AnnualPassItem) o1;
        AnnualPassItem c2 = (AnnualPassItem) o2;
        return Double.valueOf(c1.subtotalPrice) > Double.valueOf(c2.subtotalPrice) ? 1
            : Double.valueOf(c1.subtotalPrice) < Double.valueOf(c2.subtotalPrice) ? -1
                : 0;
      }
    };
  }

  /**
   * Same parsing as the ascending comparator with the signs swapped, so "12.5" against "9" gives
   * -1 and the most expensive pass sorts first.
   */
  public static Comparator<AnnualPassItem> getReversePriceComparator() {
    return new Comparator() {
      @Override
      public int compare(Object o1, Object o2) {
        AnnualPassItem c1 = (AnnualPassItem) o1;
        AnnualPassItem c2 = (AnnualPassItem) o2;
        return Double.valueOf(c1.subtotalPrice) > Double.valueOf(c2.subtotalPrice) ? -1
            : Double.valueOf(c1.subtotalPrice) < Double.valueOf(c2.subtotalPrice) ? 1
                : 0;
      }
    };
  }
}
