/*
 * Turns one serialized menu from the fragment arguments into a flat list of rows for a
 * RecyclerView with pinned headers. onCreate reads the meal type and menu, and onCreateView builds
 * the rows once per view through getMenusItemModel. Each menu group gives one header row, followed
 * by one row per item carrying its description, name and formatted prices. Rows appear only when
 * the menu's type matches the meal, ignoring case; otherwise the list is empty.
 */
package com.evtetec.wdpro.facilityui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.facility.model.DescriptionItem;
import com.evtetec.wdpro.facility.model.Menu;
import com.evtetec.wdpro.facility.model.MenuGroup;
import com.evtetec.wdpro.facility.model.MenuItem;
import com.evtetec.wdpro.facility.model.Prices;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.adapters.MenuSelectorListRecycleAdapter;
import com.evtetec.wdpro.facilityui.model.MenuItemModel;
import com.evtetec.wdpro.facilityui.util.Price;
import com.evtetec.wdpro.support.sticky_header.PinnedHeaderItemDecoration;
import com.google.common.base.Preconditions;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public final class MenuListFragment extends BaseFragment {
    public static final String ARG_MEAL = "meal";
    public static final String MENU = "menu";
    private static final String ALCOHOLIC_BEVERAGE = "Alcoholic Beverage";
    private String meal;
    private MenuSelectorListRecycleAdapter adapter;
    private Menu menu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The meal is required, but the menu may be absent; a null menu simply yields an empty
        // list later.
        meal = getArguments().getString(ARG_MEAL);
        menu = (Menu) getArguments().getSerializable(MENU);

        // Throws NullPointerException when the meal argument is missing.
        Preconditions.checkNotNull(meal, "Meal cannot be null");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.menu_list_layout, container, false);
        RecyclerView mMenusRecyclerView = (RecyclerView) root.findViewById(R.id.menu_list);
        // Depends on meal and menu having been set in onCreate, which runs before this.
        adapter = new MenuSelectorListRecycleAdapter(getMenusItemModel(meal), getContext());
        mMenusRecyclerView.setAdapter(adapter);
        mMenusRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mMenusRecyclerView.addItemDecoration(new PinnedHeaderItemDecoration());

        return root;
    }


    /**
     * Returns an empty list when menu is null or its type differs from meal. For example, a
     * "Dinner" menu with meal "dinner" passes.
     */
    private List<MenuItemModel> getMenusItemModel(String meal) {
        List<MenuItemModel> menuItemModelList = new ArrayList<>();
        if (menu != null && menu.getMenuType().equalsIgnoreCase(meal)) {
            for (MenuGroup menuGroup : menu.getMenuGroups()) {
                String menuGroupName = "";
                if (menuGroup.getNames() != null) {
                    // Falls back from the short name to the long name, then to "".
                    menuGroupName = menuGroup.getNames().getMobileShort().or(menuGroup.getNames().getMobileLong().or(""));
                }
                // A header row sets only the last argument (the group name), while item rows set
                // the first three and pass null for the last.
                menuItemModelList.add(new MenuItemModel(null, null, null, menuGroupName));
                for (MenuItem menuItem : menuGroup.getMenuItems()) {
                    String description = "";
                    if (menuItem.getDescriptions().isPresent()) {
                        // When no short description is present, the text of a freshly built
                        // DescriptionItem is used.
                        description = menuItem.getDescriptions().get().getMobileShort().or(new DescriptionItem()).getText();
                    }
                    List<Price> priceList = new ArrayList<>();
                    // Exact, case-sensitive match. A group with no type compares "" and is treated
                    // as non-alcoholic, and every item in the group shares this flag.
                    boolean isAlcoholic = TextUtils.equals(menuGroup.getMenuGroupType().or(""), ALCOHOLIC_BEVERAGE);

                    // With no grouping and optional integer digits, 12.5 gives "$12.50", 1234.5
                    // gives "$1234.50" and 0.5 gives "$.50". The separator follows the default
                    // locale.
                    NumberFormat formatter = new DecimalFormat("$###.00");
                    if (menuItem.getPrices().isPresent()) {
                        // Extract Prices.
                        // * If <perServing> only - > Serving
                        // * If <perGlass> only -> Glass
                        // * If <perBottle> only -> Bottle Price
                        // * If perGlass & perBottle -> Use these two entries for Price (perGlass & perBottle).
                        // * priceWithoutTax is the one to be shown.

                        Prices prices = menuItem.getPrices().get();

                        // A per-serving price wins outright, and any glass or bottle prices are
                        // then ignored. An item with none of the three gets an empty price list.
                        if (prices.getPerServing().isPresent()) {
                            priceList.add(new Price(formatter.format(prices.getPerServing().get().getWithoutTax()), Price.PriceType.SERVING, isAlcoholic));
                        } else if (prices.getPerBottle().isPresent() && prices.getPerGlass().isPresent()) {
                            // When both exist, the glass price goes first and the bottle price
                            // second.
                            priceList.add(new Price(formatter.format(prices.getPerGlass().get().getWithoutTax()), Price.PriceType.GLASS, isAlcoholic));
                            priceList.add(new Price(formatter.format(prices.getPerBottle().get().getWithoutTax()), Price.PriceType.BOTTLE, isAlcoholic));
                        } else if (prices.getPerBottle().isPresent()) {
                            priceList.add(new Price(formatter.format(prices.getPerBottle().get().getWithoutTax()), Price.PriceType.BOTTLE, isAlcoholic));
                        } else if (prices.getPerGlass().isPresent()) {
                            priceList.add(new Price(formatter.format(prices.getPerGlass().get().getWithoutTax()), Price.PriceType.GLASS, isAlcoholic));
                        }
                    }
                    String menuItemName = "";
                    if (menuItem.getNames() != null) {
                        menuItemName = menuItem.getNames().getMobileShort().or(menuItem.getNames().getMobileLong().or(""));
                    }
                    MenuItemModel menuItemModel = new MenuItemModel(description, menuItemName, priceList, null);
                    menuItemModelList.add(menuItemModel);
                }
            }
        }
        return menuItemModelList;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }


}
