/*
 * Holds the fields shared by order cards: order id, name, two location strings, numeric state and
 * primary status, all fixed at construction. Subclasses such as MyOrderRecyclerModel may override
 * the view type and state accessors. Equality and hashing cover every field except the analytics
 * string.
 */
package com.evtetec.wdpro.opp.dine.order.my_orders.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public class OrderCardRecyclerModel implements RecyclerViewType {

  protected final String orderId;
  protected final String name;
  protected final String locationLandArea;
  protected final String locationParkResort;
  protected final int state;
  protected final String primaryStatus;
  /**
   * Set to null in the constructor and, being final, it stays null.
   */
  protected final String productAnalyticsString;

  protected OrderCardRecyclerModel(final String mOrderId, final String name, final String locationLandArea,
                                   final String locationParkResort, final int mState, final String mPrimaryStatus) {

    orderId = mOrderId;
    this.name = name;
    this.locationLandArea = locationLandArea;
    this.locationParkResort = locationParkResort;
    state = mState;
    primaryStatus = mPrimaryStatus;
    productAnalyticsString = null;
  }

  /**
   * Default view type; MyOrderRecyclerModel overrides it with 2201 or 2202.
   */
  @Override
  public int getViewType() {
    return 2500;
  }

  public final String getName() {
    return name;
  }

  public final String getLocationLandArea() {
    return locationLandArea;
  }

  public final String getLocationParkResort() {
    return locationParkResort;
  }

  public final String getPrimaryStatus() {
    return primaryStatus;
  }

  public int getState() {
    return state;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing runtime classes means a base card never equals a subclass card, even when all
    // their fields match.
    if (o == null || getClass() != o.getClass()) return false;

    OrderCardRecyclerModel model = (OrderCardRecyclerModel) o;

    // orderId, name and both locations must be non-null here, while primaryStatus may be null on
    // either side.
    return state == model.state
        && orderId.equals(model.orderId)
        && name.equals(model.name)
        && locationLandArea.equals(model.locationLandArea)
        && locationParkResort.equals(model.locationParkResort)
        && (primaryStatus == null ? model.primaryStatus == null : primaryStatus.equals(model.primaryStatus));
  }

  @Override
  public int hashCode() {
    // Combines the same fields that equals compares, using the usual factor of 31, so equal models
    // hash alike.
    int result = orderId.hashCode();
    result = 31 * result + name.hashCode();
    result = 31 * result + locationLandArea.hashCode();
    result = 31 * result + locationParkResort.hashCode();
    result = 31 * result + state;
    result = 31 * result + primaryStatus.hashCode();
    return result;
  }
}
