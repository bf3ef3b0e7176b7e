/*
 * Holds one row of a menu list and lets a recycler adapter choose the row's layout from which of
 * its fields are filled.
 */
package com.evtetec.wdpro.facilityui.model;

import android.text.TextUtils;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.util.Price;

import java.util.List;

/**
 * MenuItemModel which holds the fields to be displayed in the Menu Items.
 */
public final class MenuItemModel implements RecyclerViewType {

    public static final int HEADER_MENU_VIEW_TYPE = 0;
    public static final int MENU_CONTENT_VIEW_TYPE = 1;
    public static final int FOOTER_CONTENT_VIEW_TYPE = 2;

    public String menuName;
    public String menuElements;
    public String menuType;
    public List<Price> menuPrices;

    public MenuItemModel(String menuElements, String menuName, List<Price> menuPrices, String menuType) {
        this.menuElements = menuElements;
        this.menuName = menuName;
        this.menuType = menuType;
        this.menuPrices = menuPrices;
    }

    /**
     * The header check runs first: an empty name with null elements and prices gives the header.
     * Failing that, an empty type with the same two nulls gives the footer, and anything else is
     * content. For example, new MenuItemModel(null, "Kids", null, "") fails the header check
     * because the name is set, so it returns FOOTER_CONTENT_VIEW_TYPE.
     */
    @Override
    public int getViewType() {
        if (TextUtils.isEmpty(menuName) && null == menuElements && null == menuPrices) {
            return HEADER_MENU_VIEW_TYPE;
        } else if (TextUtils.isEmpty(menuType) && null == menuElements && null == menuPrices) {
            return FOOTER_CONTENT_VIEW_TYPE;
        } else {
            return MENU_CONTENT_VIEW_TYPE;
        }
    }


}
