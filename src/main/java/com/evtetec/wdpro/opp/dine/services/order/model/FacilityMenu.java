/*
 * Describes a facility's menu: meal period name, start and end times as strings, a maximum total
 * price, an alcohol count limit, product categories, whether orders are enabled, and a Menu
 * object. It is built only through the nested Builder, whose public fields build copies field by
 * field. No parsing or range check is applied to any value here.
 */
package com.evtetec.wdpro.opp.dine.services.order.model;

import com.cynetor.vnfmdata.data.Menu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Model object representing a facility's menu which contains a list of menu categories.
 *
 */
public final class FacilityMenu implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Private with no getters, so id, startTime and alcoholMaxCount cannot be read outside this
     * class.
     */
    private final String id;
    private final String startTime;
    public final String endTime;
    public final String mealPeriodName;
    public final int maxTotalPrice;
    private final int alcoholMaxCount;
    /**
     * The same list instance the builder held, not a copy, so later changes made through the
     * builder's list show here.
     */
    public final List<MenuCategory> menuCategories;
    public final boolean ordersEnabled;
    public final Menu vnMenu;

    private FacilityMenu(String id,
                         String startTime,
                         String endTime,
                         String mealPeriodName,
                         int maxTotalPrice,
                         int alcoholMaxCount,
                         List<MenuCategory> menuCategories,
                         boolean ordersEnabled,
                         Menu vnMenu) {
        this.id = id;
        this.mealPeriodName = mealPeriodName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.maxTotalPrice = maxTotalPrice;
        this.alcoholMaxCount = alcoholMaxCount;
        this.menuCategories = menuCategories;
        this.ordersEnabled = ordersEnabled;
        this.vnMenu = vnMenu;
    }

    //region Nested Builder subclass

    public static final class Builder {

        public String id;
        public String startTime;
        public String endTime;
        public String mealPeriodName;
        public int maxTotalPrice;
        public int alcoholMaxCount;
        public List<MenuCategory> menuCategories;
        public boolean ordersEnabled;
        public Menu vnMenu;

        public Builder() {
            // Starts as an empty list, so a menu built without categories has an empty list rather
            // than null.
            this.menuCategories = new ArrayList<>();
        }

        public FacilityMenu build() {
            // Every menu built from one builder shares that builder's current category list.
            return new FacilityMenu(this.id,
                    this.startTime,
                    this.endTime,
                    this.mealPeriodName,
                    this.maxTotalPrice,
                    this.alcoholMaxCount,
                    this.menuCategories,
                    this.ordersEnabled,
                    this.vnMenu);
        }
    }

    //endregion
}
