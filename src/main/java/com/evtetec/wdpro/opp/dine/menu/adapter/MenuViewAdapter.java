/*
 * Builds the row list for a menu screen and maps each row's view type number to a delegate adapter
 * that creates and binds the row's view, plus an accessibility delegate for most types. setMenu,
 * displayLoadingState and displayErrorMsg each rebuild the shared items list from scratch.
 * removeLoader and removePaymentMethodsMessageView drop a single row in place. The categories list
 * kept by setMenu drives the sticky header lookups, so headers can only be resolved for categories
 * from the last menu set.
 */
package com.evtetec.wdpro.opp.dine.menu.adapter;

import android.content.Context;
import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.RecyclerView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.GenericDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.adapter.VnInitErrorMessageDA;
import com.evtetec.wdpro.opp.dine.ui.model.MenuCategoryProductPredicate;
import com.evtetec.wdpro.opp.dine.ui.model.MenuCategoryRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.MenuCategoryViewTypePredicate;
import com.evtetec.wdpro.opp.dine.ui.model.MenuErrorRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.MenuProductRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.MenuRecyclerModel;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;
import com.evtetec.wdpro.support.sticky_header.StickyHeadersAdapter;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;

import java.util.ArrayList;
import java.util.List;

public final class MenuViewAdapter extends BaseRecyclerViewAdapter implements StickyHeadersAdapter {
    /**
     * Marker row appended after the last category, with fixed view type 300; the same instance is
     * both added to items and later looked up by indexOf.
     */
    private static final RecyclerViewType MENU_FOOTER_VIEW_TYPE = new RecyclerViewType() {
        @Override
        public int getViewType() {
            return 300;
        }
    };

    /**
     * Spinner row shown by displayLoadingState, with view type 400; removeLoader finds it by this
     * same instance.
     */
    private static final RecyclerViewType MENU_LOADER_VIEW_TYPE = new RecyclerViewType() {
        @Override
        public int getViewType() {
            return 400;
        }
    };

    /**
     * Categories of the last menu passed to setMenu, searched by the header methods; only setMenu
     * changes it, so loading and error states keep the old categories.
     */
    private final List<MenuCategoryRecyclerModel> categories = new ArrayList<>();

    public MenuViewAdapter(Context context, Time time, MenuProductDA.MenuItemActions menuItemActions,
                           OppPaymentMethodsMessageDA.OppPaymentMethodsMessageViewActions payMethodsActions,
                           MenuErrorMessageDA.MenuErrorMessageActions menuErrorMessageActions) {

        // Fixed view types live in one sparse array, so a category view type equal to 100, 300,
        // 400, 500, 600, 2501 or 2600 would overwrite that row's delegate when setMenu registers
        // it; no accessibility delegate is registered for 400 or 600.
        delegateAdapters = new SparseArrayCompat<>();
        delegateAdapters.put(OppPaymentMethodsMessageDA.VIEW_TYPE, new OppPaymentMethodsMessageDA(payMethodsActions));
        delegateAdapters.put(2600, new FacilityPickUpTimeDA(time));
        delegateAdapters.put(100, new MenuProductDA(menuItemActions, context));
        delegateAdapters.put(MENU_FOOTER_VIEW_TYPE.getViewType(), new GenericDelegateAdapter<>(R.layout.opp_dine_menu_footer));
        delegateAdapters.put(MENU_LOADER_VIEW_TYPE.getViewType(), new GenericDelegateAdapter<>(R.layout.opp_dine_menu_spinner));
        delegateAdapters.put(500, new MenuErrorMessageDA(menuErrorMessageActions));
        delegateAdapters.put(600, new VnInitErrorMessageDA());
        accessibilityDelegateAdapters = new SparseArrayCompat<>();
        accessibilityDelegateAdapters.put(2600, new FacilityPickUpTimeAccessibilityDA());
        accessibilityDelegateAdapters.put(100, new MenuProductAccessibilityDA());
        accessibilityDelegateAdapters.put(MENU_FOOTER_VIEW_TYPE.getViewType(), new MenuFooterAccessibilityDA<>());
        accessibilityDelegateAdapters.put(OppPaymentMethodsMessageDA.VIEW_TYPE, new OppPaymentMethodsMessageAccessibilityDA());
        accessibilityDelegateAdapters.put(500, new MenuErrorMessageAccessibilityDA());
    }

    public void setMenu(MenuRecyclerModel menu, boolean displayPaymentMethodsMessage) {
        // Existing rows are cleared and reported before the new list is built, then the final
        // notifyDataSetChanged reports the full new list.
        clearItemsAndNotify();
        categories.clear();
        categories.addAll(menu.categories);
        // Row order is payment message if requested, pickup time, then each category followed by
        // its products, then the footer; for example two categories A with two products and B with
        // one give eight rows with the message.
        if (displayPaymentMethodsMessage) {
            items.add(OppPaymentMethodsMessageDA.RECYCLER_VIEW_TYPE);
        }
        items.add(menu.facilityPickUpTimeRecyclerModel);
        for (MenuCategoryRecyclerModel category : menu.categories) {
            // Each category registers its header delegates under its own view type, and these
            // entries stay in the arrays after later calls, being replaced only when the same type
            // is put again.
            delegateAdapters.put(category.getViewType(), new MenuCategoryHeaderDA());
            accessibilityDelegateAdapters.put(category.getViewType(), new MenuCategoryHeaderAccessibilityDA());
            items.add(category);
            items.addAll(category.products);
        }
        items.add(MENU_FOOTER_VIEW_TYPE);
        notifyDataSetChanged();
    }

    public void displayLoadingState(boolean displayPaymentMethodsMessage) {
        // Unlike setMenu, this clears items without a separate notify; the single
        // notifyDataSetChanged covers both the removal and the new rows.
        items.clear();
        if (displayPaymentMethodsMessage) {
            items.add(OppPaymentMethodsMessageDA.RECYCLER_VIEW_TYPE);
        }
        items.add(MENU_LOADER_VIEW_TYPE);
        notifyDataSetChanged();
    }

    public void displayErrorMsg(MenuErrorRecyclerModel errorRecyclerModel, boolean displayPaymentMethodsMessage) {
        items.clear();
        if (displayPaymentMethodsMessage) {
            items.add(OppPaymentMethodsMessageDA.RECYCLER_VIEW_TYPE);
        }
        items.add(errorRecyclerModel);
        notifyDataSetChanged();
    }

    public void removeLoader() {
        // indexOf gives -1 when no loader row is present, such as after setMenu, so the call is
        // then a no-op.
        int loaderPosition = items.indexOf(MENU_LOADER_VIEW_TYPE);
        if (loaderPosition != -1) {
            items.remove(loaderPosition);
            notifyItemRangeRemoved(loaderPosition, 1);
        }
    }

    public void removePaymentMethodsMessageView() {
        // Same single-row removal as removeLoader, keyed on the shared payment message instance.
        int payPosition = items.indexOf(OppPaymentMethodsMessageDA.RECYCLER_VIEW_TYPE);
        if (payPosition != -1) {
            items.remove(payPosition);
            notifyItemRangeRemoved(payPosition, 1);
        }
    }

    /**
     * Returns the sticky header type for a row. A category row gives its own view type. A product
     * row gives the type of the first category that holds it. Any other row, or a
     * product with no match, gives -1.
     */
    @Override
    public int getHeaderType(int position) {
        int type = -1;
        RecyclerViewType reycerViewObj = items.get(position);
        if (reycerViewObj instanceof MenuCategoryRecyclerModel) {
            type = reycerViewObj.getViewType();
        } else if (reycerViewObj instanceof MenuProductRecyclerModel) {
            Optional<MenuCategoryRecyclerModel> searchedCategory =
                    FluentIterable.from(categories).firstMatch(new MenuCategoryProductPredicate(reycerViewObj));
            if (searchedCategory.isPresent()) {
                type = searchedCategory.get().getViewType();
            }
        }
        return type;
    }

    @Override
    public boolean isHeader(int position) {
        // A row counts as a header when its view type equals the view type of some stored
        // category, so only category rows from the current menu match.
        return getCategoryByType(items.get(position).getViewType()).isPresent();
    }

    @Override
    public void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder holder, int type) {
        // The delegate for a category type was registered by setMenu and must implement
        // StickyHeaderDelegateAdapter for the cast to hold; a type with no stored category binds
        // nothing.
        Optional<MenuCategoryRecyclerModel> optCategory = getCategoryByType(type);
        if (optCategory.isPresent()) {
            ((StickyHeaderDelegateAdapter) delegateAdapters.get(type)).onBindStickyHeaderViewHolder(holder, optCategory.get());
        }
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int type) {
        onBindStickyHeaderViewHolder(holder, type);
    }

    @Override
    public int getNextHeaderOffset() {
        // A fixed zero offset is reported for every next header.
        return 0;
    }

    private Optional<MenuCategoryRecyclerModel> getCategoryByType(int type) {
        return FluentIterable.from(categories).firstMatch(new MenuCategoryViewTypePredicate(type));
    }

}
