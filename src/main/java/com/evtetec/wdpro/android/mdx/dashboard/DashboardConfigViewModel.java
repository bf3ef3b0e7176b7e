package com.evtetec.wdpro.android.mdx.dashboard;

import com.evtetec.wdpro.park.dashboard.models.LoaderItem;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/*
 * Exposes the rows of a {@link DashboardConfig} and triggers the loading of its
 * dynamic items through the config's {@link DashboardCommand}.
 * */
public final class DashboardConfigViewModel {

    public enum LoaderType {INNER, NORMAL}

    /**
     * This list can hold the loader item, which showLoader adds when the list is empty.
     */
    public List<RecyclerViewType> dynamicRows = new ArrayList<>();

    public DashboardConfig dashboardConfig;

    public LoaderItem loader;

    public DashboardConfigViewModel(DashboardConfig dashboardConfig) {
        this.dashboardConfig = dashboardConfig;
        loader = new LoaderItem();
    }

    /**
     * Returns the initial rows from the model {@link DashboardConfig}
     *
     * @return List of rows for the card dashboard layout
     */
    public List<RecyclerViewType> getInitialRows() {
        return dashboardConfig.getRows();
    }

    public boolean hasCommand() {
        return dashboardConfig.getCommand() != null;
    }

    /**
     * Does nothing when the config has no command.
     */
    public void loadItems() {
        if (hasCommand()) {
            dashboardConfig.getCommand().retrieveInfo(dashboardConfig);
        }
    }

    /**
     * Compares a copy with the loader item removed, so dynamicRows is left untouched. The result
     * is false when both the current rows and the new items are null or empty.
     */
    public boolean haveItemsChanged(List<RecyclerViewType> newItems) {
        List<RecyclerViewType> items = Lists.newArrayList(dynamicRows);
        items.remove(loader);
        if (CollectionsUtils.isNullOrEmpty(items) && CollectionsUtils.isNullOrEmpty(newItems)) {
            return false;
        } else if (items != null) {
            return !items.equals(newItems);
        }
        return !newItems.equals(items);
    }

    /**
     * Only an empty list gets the loader appended, and that call returns NORMAL. A second call
     * then sees a non-empty list and returns INNER, so the loader is never added twice.
     */
    public LoaderType showLoader() {
        // there are no dynamic rows
        if (CollectionsUtils.isNullOrEmpty(dynamicRows)) {
            dynamicRows.add(loader);
            return LoaderType.NORMAL;
        }
        // rows are already present, so show a loader inside the card
        else{
            return LoaderType.INNER;
        }
    }
}
