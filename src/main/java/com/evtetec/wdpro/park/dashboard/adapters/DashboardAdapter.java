/*
 * Builds and keeps the flat row list that a RecyclerView dashboard shows, and leaves the drawing
 * of each view type to the delegate adapters injected as a map. init turns each section
 * configuration into a DashboardSectionViewModel kept in dashboardConfigViewModels, appends that
 * section's static rows and places its dynamic controls right after them; any other item is
 * appended as it is. Positions are always worked out from the list itself: a section's controls
 * start after its last static row, and its dynamic content starts after the controls.
 * loadSectionItems shows a loader and starts the section's command, and insertSectionDynamicRows
 * later puts the real rows in place of the loader. Each change to items is paired with the
 * matching notify call so the RecyclerView stays in step.
 */
package com.evtetec.wdpro.park.dashboard.adapters;

import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.park.dashboard.Dashboard;
import com.evtetec.wdpro.park.dashboard.DashboardSectionViewModel;
import com.evtetec.wdpro.park.dashboard.commons.InnerCardLoader;
import com.evtetec.wdpro.park.dashboard.commons.SwipeableAdapter;
import com.evtetec.wdpro.park.dashboard.models.AnchorPointItem;
import com.evtetec.wdpro.park.dashboard.models.LoaderItem;
import com.evtetec.wdpro.park.dashboard.models.RefreshItem;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Dashboard data adapter for RecyclerView
 */

public final class DashboardAdapter extends SwipeableAdapter {

    /**
     * Linked map, so iteration follows the order in which init met the sections. It is keyed by
     * the configuration object, so lookups depend on that class's equals and hashCode.
     */
    public Map<DashboardSectionConfiguration, DashboardSectionViewModel> dashboardConfigViewModels = Maps.newLinkedHashMap();

    @Inject
    public DashboardAdapter(@Named("dash_adapters") Map<Integer, DelegateAdapter> adaptersMap) {
        // delegateAdapters is inherited; copying the injected map into it keys each delegate by
        // its integer view type.
        delegateAdapters = new SparseArrayCompat<>();
        for (Map.Entry<Integer, DelegateAdapter> entry : adaptersMap.entrySet()) {
            delegateAdapters.put(entry.getKey(), entry.getValue());
        }
    }


    /**
     * Appends to items without clearing them first, so it expects an empty list; a second call
     * would add every row again.
     */
    public void init(Dashboard dashboard) {

        for(RecyclerViewType recyclerViewItem : dashboard.dashboardSections){

            //expand sections (view type of a section configuration)
            if (15014 == recyclerViewItem.getViewType()) {

                // The cast relies on that view type being used only by
                // DashboardSectionConfiguration; any other class reporting it would throw
                // ClassCastException here.
                DashboardSectionConfiguration config  = (DashboardSectionConfiguration) recyclerViewItem;
                DashboardSectionViewModel viewModel = new DashboardSectionViewModel(config);
                dashboardConfigViewModels.put(config, viewModel);

                //insert static rows
                List<RecyclerViewType> sectionRows = viewModel.initialRows;

                if (!CollectionsUtils.isNullOrEmpty(sectionRows)) {
                    // The old size is taken before addAll because it is the first inserted
                    // position: with 3 items and 2 static rows, the range notified is 3..4.
                    int dest = items.size();
                    items.addAll(sectionRows);
                    notifyItemRangeInserted(dest, sectionRows.size());
                }

                //insert dynamic controls
                if(!CollectionsUtils.isNullOrEmpty(viewModel.dynamicRowsControls)){
                    // Worked out after the static rows are added, so the controls land just after
                    // the section's last static row; a section with no static rows gets 0 and its
                    // controls go to the top of the list.
                    int start = getDynamicControlsStartPositionInSection(viewModel);
                    items.addAll(start, viewModel.dynamicRowsControls);
                    notifyItemRangeInserted(start, viewModel.dynamicRowsControls.size());
                }

            } else {
                items.add(recyclerViewItem);
                notifyItemInserted(items.indexOf(recyclerViewItem));
            }
        }
    }

    public List<RecyclerViewType> getRows() {
        return items;
    }

    /**
     * loads data for a section
     *
     * It inserts a dynamic loader item in the middle if needed
     *
     */
    public void loadSectionItems(DashboardSectionViewModel viewModel) {

        //if the section is hidden or has no command -> do nothing
        if (!viewModel.hasCommand() || viewModel.hidden) {
            return;
        }

        // INNER means the loaders inside existing cards are switched on; NORMAL means a separate
        // loader row is inserted.
        DashboardSectionViewModel.LoaderType loaderType = DashboardSectionViewModel.LoaderType.INNER;

        if(viewModel.dynamicRows != null && !viewModel.dynamicRows.isEmpty()) {
            loaderType = DashboardSectionViewModel.LoaderType.INNER;
        }else{
            // The loader row is kept in dynamicRows as well, so the code that later removes this
            // section's dynamic rows or hides loaders finds it there too.
            viewModel.dynamicRows.add(viewModel.loader);
            loaderType = DashboardSectionViewModel.LoaderType.NORMAL;
        }

        if(loaderType == DashboardSectionViewModel.LoaderType.INNER) {
            showInnerLoaders(viewModel, true);
        }else{
            //insert new item
            LoaderItem loaderItem = viewModel.loader;
            // The loader goes after the static rows and the controls: if the last static row is at
            // 4 and there are 2 controls at 5 and 6, the loader is inserted at 7.
            int start = getDynamicContentStartPositionInSection(viewModel);
            items.add(start, loaderItem);
            notifyItemInserted(items.indexOf(loaderItem));
        }

        if(viewModel.hasCommand()) {
            // The command is started only after the loader is in place, so the loader is already
            // showing while the data is fetched.
            viewModel.dashboardSectionConfig.getCommand().retrieveInfo(viewModel.dashboardSectionConfig);
        }

    }

    /**
     * Remove the static rows of a section
     *
     */
    public void removeConfiguredRow(DashboardSectionViewModel sectionViewModel) {

        List<RecyclerViewType> staticRows = sectionViewModel.initialRows;

        //hide configured rows
        if (!CollectionsUtils.isNullOrEmpty(staticRows)) {

            // The rows are assumed to sit together, starting at the first static row; if that row
            // is no longer in items, nothing is removed.
            int startPos = items.indexOf(staticRows.get(0));

            if(startPos != -1) {
                items.removeAll(staticRows);
                notifyItemRangeRemoved(startPos, staticRows.size());
            }
        }

        // Set even when no rows were removed, so any later loadSectionItems call for this section
        // returns at once.
        sectionViewModel.hidden = true;
    }

    /**
     * Linear scan in list order; returns the first match, or null when no row has that view type.
     */
    public RecyclerViewType getFirstItemByViewType(int viewType) {

        if(items != null){

            for(RecyclerViewType recyclerViewType : items){
                if(recyclerViewType.getViewType() == viewType){
                    return recyclerViewType;
                }
            }
        }

        return null;
    }

    public AnchorPointItem getAnchorPointItem(){

        if(items != null){
            for(RecyclerViewType recyclerViewType : items){
                if(recyclerViewType instanceof AnchorPointItem){
                    return (AnchorPointItem) recyclerViewType;
                }
            }
        }

        return null;
    }

    /**
     * Returns -1 both when the list is null or empty and when the item is not found.
     */
    public int getItemPosition(RecyclerViewType recyclerViewItem){

        if(!CollectionsUtils.isNullOrEmpty(items)){
            return items.indexOf(recyclerViewItem);
        }

        return -1;
    }

    /**
     * Only items changes here; the section's dynamicRows list is left as it was, so callers can
     * still use it to find the old rows before replacing it.
     */
    public void removeDynamicRowInSection(DashboardSectionViewModel updatedSection) {

        List<RecyclerViewType> dynamicRows = updatedSection.dynamicRows;

        //if the section had previous dynamic items -> hide them
        if (!CollectionsUtils.isNullOrEmpty(dynamicRows)) {

            int dynamicContentPositon = items.indexOf(dynamicRows.get(0));

            if(dynamicContentPositon != -1) {

                //clear previous items
                items.removeAll(dynamicRows);
                notifyItemRangeRemoved(dynamicContentPositon, dynamicRows.size());
            }
        }
    }

    /**
     * When a loader row is showing, the swap waits for its close animation; if not, the new rows
     * are swapped in at once.
     */
    public void insertSectionDynamicRows(final DashboardSectionViewModel updatedSection,final List<RecyclerViewType> dynamicRows) {

        int posLoader = items.indexOf(updatedSection.loader);

        if (posLoader != -1) {
            //loader is within the number of items
            final int origPos = posLoader;
            LoaderItem.LoaderAnimationListener loaderListener = new LoaderItem.LoaderAnimationListener() {
                @Override
                public void onLoaderAnimationFinished() {

                    items.remove(updatedSection.loader);
                    notifyItemRemoved(origPos);
                    // The section's list is replaced only after the loader is gone, so the
                    // position where the content starts is worked out without the loader row.
                    updatedSection.dynamicRows = dynamicRows;
                    insertAndNotifyDynamicRows(updatedSection);
                }
            };
            updatedSection.loader.animateToClose(loaderListener);
            notifyItemChanged(origPos);
        }else{

            // The old rows are removed while dynamicRows still points to them, because removal
            // finds them through that list; only then is the new list assigned.
            hideLoaders(updatedSection);
            removeDynamicRowInSection(updatedSection);
            updatedSection.dynamicRows = dynamicRows;
            insertAndNotifyDynamicRows(updatedSection);
        }
    }

    /**
     * A loader row is animated closed and then removed. If there is no loader row, the inner card
     * loaders and the refresh item's loader flag are switched off instead.
     */
    public void hideLoaders(final DashboardSectionViewModel updatedSection) {

        //try to remove the loader (if that's the case)
        int posLoader = items.indexOf(updatedSection.loader);

        if (posLoader != -1) {

            final int origPos = posLoader;

            //hide loader
            notifyItemChanged(origPos);
            LoaderItem.LoaderAnimationListener loaderListener = new LoaderItem.LoaderAnimationListener() {
                @Override
                public void onLoaderAnimationFinished() {

                    updatedSection.dynamicRows.remove(updatedSection.loader);

                    // The position is read again when the animation ends, since the list may have
                    // changed while it ran.
                    int posLoader = items.indexOf(updatedSection.loader);
                    items.remove(updatedSection.loader);
                    notifyItemRemoved(posLoader);
                }
            };
            updatedSection.loader.animateToClose(loaderListener);
        } else {

            showInnerLoaders(updatedSection, false);

            RefreshItem refreshSection = (RefreshItem) updatedSection.dashboardSectionConfig.getRefreshSection();
            if(refreshSection != null){
                int position = getItemPosition(refreshSection);

                //if exists, notify to remove the 'loader' from refresh view item
                if (position != -1) {
                    // The flag is cleared only when the refresh item is still in the list, and its
                    // row is rebound so the change shows.
                    refreshSection.isDisplayingLoader = false;
                    notifyItemChanged(position);
                }
            }
        }
    }

    private void showInnerLoaders(DashboardSectionViewModel viewModel, boolean show){

        // Only rows that are InnerCardLoader are changed; every other dynamic row is left as it
        // is.
        for(RecyclerViewType recyclerViewItem : viewModel.dynamicRows){

            //its an inner card loader
            if(recyclerViewItem instanceof InnerCardLoader){

                //show or hide loader
                InnerCardLoader innerCardLoader = (InnerCardLoader) recyclerViewItem;
                innerCardLoader.setDisplayingLoader(show);
                notifyItemChanged(items.indexOf(recyclerViewItem));
            }
        }
    }

    private void insertAndNotifyDynamicRows(DashboardSectionViewModel viewModel){

        //insert dynamic contents
        int start = getDynamicContentStartPositionInSection(viewModel);
        // The rows go after the section's static rows and controls, and the notified range is
        // their count, starting at that position.
        items.addAll(start, viewModel.dynamicRows);
        notifyItemRangeInserted(start, viewModel.dynamicRows.size());
    }


    private int getDynamicContentStartPositionInSection(DashboardSectionViewModel viewModel){
        // Example: if the section's last static row is at 4 and it has 2 controls, the controls
        // start at 5 and the content starts at 7.
        return getDynamicControlsStartPositionInSection(viewModel) + viewModel.dynamicRowsControls.size();
    }

    private int getDynamicControlsStartPositionInSection(DashboardSectionViewModel viewModel){

        int start = 0;
        List<RecyclerViewType> sectionRows = viewModel.initialRows;

        if (!CollectionsUtils.isNullOrEmpty(sectionRows)) {
            // With fewer items than static rows, the section's rows cannot all be present yet, so
            // 0 is kept.
            if(items.size() >= sectionRows.size()){
                // If the last static row is not found, indexOf gives -1 and the start becomes 0.
                start = items.indexOf(sectionRows.get(sectionRows.size() -1)) + 1;

            }
        }

        return start;
    }
}
