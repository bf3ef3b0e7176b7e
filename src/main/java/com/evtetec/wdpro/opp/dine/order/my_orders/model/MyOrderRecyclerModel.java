package com.evtetec.wdpro.opp.dine.order.my_orders.model;

import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.google.common.base.Strings;

import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Model to represent a My Orders list item
 */
public final class MyOrderRecyclerModel extends OrderCardRecyclerModel {
  public final String secondaryStatus;
  /**
   * Package-private so the comparator below can read it; build() guarantees it is non-null.
   */
  final Date date;
  public final OppOrder oppOrder;
  public final boolean showImHereButton;

  /**
   * This is the only field that is not final, so the animation flag can be changed after the model
   * is built.
   */
  public boolean showAnimation;

  private MyOrderRecyclerModel(String name, String locationLandArea, String locationParkResort,
                               int state, String primaryStatus, String secondaryStatus, Date date, OppOrder oppOrder, boolean showAnimation) {

    // The order id comes from oppOrder, so the builder must be given an order before build(); a
    // null order throws NullPointerException here.
    super(oppOrder.id, name, locationLandArea, locationParkResort, state, primaryStatus);
    this.secondaryStatus = secondaryStatus;
    this.date = date;
    this.oppOrder = oppOrder;
    // The button is shown only for state 1; states 2 and 3 share that card layout but have no
    // button.
    showImHereButton = 1 == state;
    this.showAnimation = showAnimation;
  }


  @Override
  public final int getViewType() {
    final int viewType;

    // For example, state 1, 2 or 3 gives 2202, while state 0, the builder default, or 4 gives
    // 2201.
    switch (state) {
      case 1:
      case 2:
      case 3:
        viewType = 2202;
        break;

      default:
        viewType = 2201;
        break;
    }
    return viewType;
  }

  public final String getDateWithFormat() {
    // A new formatter is made on each call. "MMMM dd" yields the full month name followed by a
    // two-digit day.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault());
    return simpleDateFormat.format(date);
  }

  @Override
  public final int getState() {
    return state;
  }

  public static final class Builder {

    public String name;
    public String locationLandArea;
    public String locationParkResort;
    private int state;
    private String primaryStatus;
    private String secondaryStatus;
    public Date date;
    public OppOrder oppOrder;
    public boolean showAnimation;

    /**
     * Sets the state and both statuses together. If this is never called, state stays 0 and both
     * statuses stay null, which gives view type 2201 and no button.
     */
    public final MyOrderRecyclerModel.Builder setStatus(int state, String primaryStatus, String secondaryStatus) {
      this.state = state;
      this.primaryStatus = primaryStatus;
      this.secondaryStatus = secondaryStatus;
      return this;
    }

    public final MyOrderRecyclerModel build() {
      // Only these four values are checked, and an empty string counts as missing. The statuses
      // and oppOrder pass through unchecked.
      if (Strings.isNullOrEmpty(name) ||
          Strings.isNullOrEmpty(locationLandArea) ||
          Strings.isNullOrEmpty(locationParkResort) ||
          date == null) {

        // InvalidParameterException extends IllegalArgumentException, so callers are not forced to
        // catch it.
        throw new InvalidParameterException(
            "Name, Location, primary status, secondary status" +
                " and Date must have a value set."
        );
      }
      return new MyOrderRecyclerModel(
          name,
          locationLandArea,
          locationParkResort,
          state,
          primaryStatus,
          secondaryStatus,
          date,
          oppOrder,
          showAnimation
      );
    }

    public final Builder setName(final String name) {
      this.name = name;
      return this;
    }

    public final Builder setShowAnimation(final boolean showAnimation) {
      this.showAnimation = showAnimation;
      return this;
    }

    public final Builder setLocationLandArea(final String locationLandArea) {
      this.locationLandArea = locationLandArea;
      return this;
    }

    public final Builder setLocationParkResort(final String locationParkResort) {
      this.locationParkResort = locationParkResort;
      return this;
    }

    public final Builder setOppOrder(final OppOrder oppOrder) {
      this.oppOrder = oppOrder;
      return this;
    }

    public final Builder setMyOrderDate(final Date date) {
      this.date = date;
      return this;
    }
  }

  /**
   * Orders models by date, newest first.
   */
  public static final class NewestFirstComparator implements Comparator {
    /**
     * This is a raw Comparator, so any argument that is not a MyOrderRecyclerModel throws
     * ClassCastException.
     */
    @Override
    public final int compare(Object o1, Object o2) {
      MyOrderRecyclerModel l = (MyOrderRecyclerModel)o1;
      MyOrderRecyclerModel r = (MyOrderRecyclerModel)o2;
      // The operands are swapped to get descending order. If l is earlier than r, the result is
      // positive, so r, the newer one, sorts first.
      return r.date.compareTo(l.date);
    }
  }
}
