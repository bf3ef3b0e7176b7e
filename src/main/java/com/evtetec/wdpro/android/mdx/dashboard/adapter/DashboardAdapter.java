/*
 * Keeps the dashboard as one flat list of rows built from section view models and reports each
 * insertion, removal or change to the RecyclerView. The constructor registers one delegate per
 * view type constant; setItems appends every section's initial rows, and the header and footer go
 * at the two ends. A section's dynamic rows go straight after its last initial row, which
 * getNextPositionInSection finds. When the section's loader row is in the list,
 * insertSectionDynamicRows and hideLoaders change the list only inside the loader's
 * close-animation callback.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter;

import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfigViewModel;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.CTADelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.DiningDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.FastPassDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.FooterDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.HeaderDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.LoaderDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.NonBookableDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.PhotoPassDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.ResortDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.SubtitleDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.TitleDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.comons.InnerCardLoader;
import com.evtetec.wdpro.android.mdx.dashboard.model.FooterDashboardItem;
import com.evtetec.wdpro.android.mdx.dashboard.model.HeaderDashboardItem;
import com.evtetec.wdpro.park.dashboard.models.LoaderItem;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.park.dashboard.commons.SwipeableAdapter;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import java.util.List;

import static com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewTypeConstants.CLICK_TO_ACTION_SECTION;
import static com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewTypeConstants.DINE_CARD_SECTION;
import static com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewTypeConstants.FAST_PASS_CARD_SECTION;
import static com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewTypeConstants.FOOTER_DASHBOARD;
import static com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewTypeConstants.HEADER_DASHBOARD;
import static com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewTypeConstants.LOADER_SECTION;
import static com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewTypeConstants.MERCHANDISE_CARD_SECTION;
import static com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewTypeConstants.NON_BOOKABLE_CARD_SECTION;
import static com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewTypeConstants.PHOTO_PASS_CARD_SECTION;
import static com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewTypeConstants.RESORT_CARD_SECTION;
import static com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewTypeConstants.SEE_ALL_SECTION;
import static com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardViewTypeConstants.TITLE_SECTION;

public final class DashboardAdapter extends SwipeableAdapter {

    /**
     * Each delegate is stored under its view type constant, so a row renders with the delegate
     * registered for its type. The loader and footer delegates are created here, and the caller
     * passes in the rest.
     */
    public DashboardAdapter(TitleDelegateAdapter titleDelegateAdapter,
                     SubtitleDelegateAdapter subtitleDelegateAdapter,
                     NonBookableDelegateAdapter nonBookableDelegateAdapter,
                     DiningDelegateAdapter diningDelegateAdapter,
                     ResortDelegateAdapter resortDelegateAdapter,
                     PhotoPassDelegateAdapter photoPassDelegateAdapter,
                     DelegateAdapter merchandiseDelegateAdapter,
                     FastPassDelegateAdapter fastPassDelegateAdapter,
                     HeaderDelegateAdapter headerDelegateAdapter,
                     CTADelegateAdapter ctaDelegateAdapter
    ) {
        super();
        delegateAdapters = new SparseArrayCompat<>();
        delegateAdapters.put(TITLE_SECTION, titleDelegateAdapter);
        delegateAdapters.put(SEE_ALL_SECTION, subtitleDelegateAdapter);
        delegateAdapters.put(LOADER_SECTION, new LoaderDelegateAdapter());
        delegateAdapters.put(CLICK_TO_ACTION_SECTION, ctaDelegateAdapter);
        delegateAdapters.put(NON_BOOKABLE_CARD_SECTION, nonBookableDelegateAdapter);
        delegateAdapters.put(DINE_CARD_SECTION, diningDelegateAdapter);
        delegateAdapters.put(FAST_PASS_CARD_SECTION, fastPassDelegateAdapter);
        delegateAdapters.put(RESORT_CARD_SECTION, resortDelegateAdapter);
        delegateAdapters.put(PHOTO_PASS_CARD_SECTION, photoPassDelegateAdapter);
        delegateAdapters.put(MERCHANDISE_CARD_SECTION, merchandiseDelegateAdapter);

        delegateAdapters.put(FOOTER_DASHBOARD, new FooterDelegateAdapter());
        delegateAdapters.put(HEADER_DASHBOARD, headerDelegateAdapter);

    }

    /**
     * Appends rather than replaces: existing rows stay and sections with null or empty initial
     * rows add nothing. For example, with 2 rows present and sections giving 3, 0 and 4 rows, the
     * list grows to 9 and the call is notifyItemRangeInserted(2, 7).
     */
    public final void setItems(List<DashboardConfigViewModel> dashboardConfigs) {
        int currentSize = items.size();
        for (DashboardConfigViewModel model : dashboardConfigs) {
            List<RecyclerViewType> configRows = model.getInitialRows();
            if (!CollectionsUtils.isNullOrEmpty(configRows)) {
                items.addAll(configRows);
            }
        }
        notifyItemRangeInserted(currentSize, items.size() - currentSize);
    }

    /**
     * Puts the header row first.
     */
    public final void addHeader(HeaderDashboardItem header) {
        items.add(0, header);
        notifyItemInserted(0);
    }

    /**
     * Puts the footer row last.
     */
    public final void addFooter(FooterDashboardItem footer) {
        items.add(footer);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Adds one row right after the section's last initial row, then finds its position again with
     * indexOf, which yields the first element equal to the row.
     */
    public final void notifyItemInsertedInSection(DashboardConfigViewModel dashboardSectionViewModel,
                                                        RecyclerViewType viewType) {
        items.add(getNextPositionInSection(dashboardSectionViewModel), viewType);
        notifyItemInserted(items.indexOf(viewType));
    }

    /**
     * The first dynamic row's position is the start of the reported range, so the notification
     * matches only when the section's dynamic rows sit together from there. Nothing happens when
     * dynamicRows is null or empty or that first row is not in the list.
     */
    public final void removeDynamicRowInSection(DashboardConfigViewModel dashboardSectionViewModel) {
        if (!CollectionsUtils.isNullOrEmpty(dashboardSectionViewModel.dynamicRows)) {
            int posToRemove = items.indexOf(dashboardSectionViewModel.dynamicRows.get(0));
            if (posToRemove != -1) {
                items.removeAll(dashboardSectionViewModel.dynamicRows);
                notifyItemRangeRemoved(posToRemove, dashboardSectionViewModel.dynamicRows.size());
            }
        }
    }

    /**
     * This functions insert the dynamic rows of the sections into the adapter
     */
    public final void insertSectionDynamicRows(final DashboardConfigViewModel updatedSection) {
        // Sections without initial rows are ignored even if they have dynamic rows, since the
        // insertion point comes from the last initial row.
        if (!CollectionsUtils.isNullOrEmpty(updatedSection.getInitialRows())) {
            // The index is taken now and reused inside the animation callback for the removal
            // notification.
            final int posLoader = items.indexOf(updatedSection.loader);
            if (posLoader != -1) {
                //The loader is there, we need to remove it
                updatedSection.loader.animateToClose(new LoaderItem.LoaderAnimationListener() {
                    @Override
                    public void onLoaderAnimationFinished() {
                        // The loader is removed and reported before the dynamic rows go in, so the
                        // insertion point is computed after the loader is gone.
                        items.remove(updatedSection.loader);
                        notifyItemRemoved(posLoader);
                        insertAndNotifyDynamicRows(updatedSection);
                    }
                });
            } else {
                // No loader row is present, so the rows go in at once without waiting for an
                // animation.
                insertAndNotifyDynamicRows(updatedSection);
            }
        }
    }

    /**
     * Inserts the whole dynamicRows list as one block after the section's last initial row. With
     * that row at index 5 and four dynamic rows, they occupy 6 to 9 and the call is
     * notifyItemRangeInserted(6, 4).
     */
    final void insertAndNotifyDynamicRows(DashboardConfigViewModel updatedSection) {
        int firstItemOfTheSection = getNextPositionInSection(updatedSection);
        items.addAll(firstItemOfTheSection, updatedSection.dynamicRows);
        notifyItemRangeInserted(firstItemOfTheSection, updatedSection.dynamicRows.size());
    }

    /**
     * This functions hide the Loaders of the section
     */
    public final void hideLoaders(final DashboardConfigViewModel updatedSection) {
        if (!CollectionsUtils.isNullOrEmpty(updatedSection.getInitialRows())) {
            int posLoader = items.indexOf(updatedSection.loader);
            if (posLoader != -1) {
                final int posLoaderHidden = posLoader;
                //The loader is there, we need to close it
                notifyItemChanged(posLoaderHidden);
                updatedSection.loader.animateToClose(new LoaderItem.LoaderAnimationListener() {
                    @Override
                    public synchronized void onLoaderAnimationFinished() {
                        updatedSection.dynamicRows.remove(updatedSection.loader);
                        int newPosLoader = items.indexOf(updatedSection.loader);
                        items.remove(updatedSection.loader);
                        notifyItemRemoved(newPosLoader);
                    }
                });
            } else {
                // With no loader row in the list, the section's inner card loaders are switched
                // off instead.
                showInnerLoaders(updatedSection, false);
            }
        }
    }

    /**
     * Only rows that implement InnerCardLoader are touched; each one gets the flag and a change
     * notification at its current index.
     */
    public final void showInnerLoaders(DashboardConfigViewModel dashboardConfigViewModel, boolean loaderVisible) {
        for (RecyclerViewType item : dashboardConfigViewModel.dynamicRows) {
            if (item instanceof InnerCardLoader) {
                ((InnerCardLoader) item).setDisplayingLoader(loaderVisible);
                notifyItemChanged(items.indexOf(item));
            }
        }
    }

    /**
     * Returns 0 when the section has no initial rows or the list is shorter than them. Otherwise
     * it returns the index after the last initial row; if that row is missing, indexOf gives -1
     * and the result is 0.
     */
    private int getNextPositionInSection(DashboardConfigViewModel updatedSection) {
        if (CollectionsUtils.isNullOrEmpty(updatedSection.getInitialRows()) || items.size() < updatedSection.getInitialRows().size()) {
            return 0;
        } else {
            return items.indexOf(updatedSection.getInitialRows().get(updatedSection.getInitialRows().size() - 1)) + 1;
        }
    }
}
