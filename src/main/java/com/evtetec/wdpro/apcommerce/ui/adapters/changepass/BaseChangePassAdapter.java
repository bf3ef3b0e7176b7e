package com.evtetec.wdpro.apcommerce.ui.adapters.changepass;

import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.apcommerce.R;
import com.evtetec.wdpro.apcommerce.ui.accessibility.adapters.AnnualPassAccessibilityAdapter;
import com.evtetec.wdpro.apcommerce.ui.adapters.ButtonAdapter;
import com.evtetec.wdpro.apcommerce.ui.model.AnnualPassItem;
import com.evtetec.wdpro.apcommerce.ui.model.ButtonItem;
import com.evtetec.wdpro.apcommerce.ui.model.CardItemViewHolder;
import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.EmptyRecyclerViewType;
import com.evtetec.wdpro.commons.adapter.GenericDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.support.accessibility.GroupAccessibilityProvider;

import java.util.List;

/**
 * This is the base adapter that manages the view item types for the Pass Type selection screen
 * during an Annual Pass Type Change.
 */
public abstract class BaseChangePassAdapter extends BaseRecyclerViewAdapter implements ButtonAdapter.ButtonAdapterListener,
        CardAdapter.ChangePassCardListener, GroupAccessibilityProvider<AnnualPassItem> {

    private static final int BASE_VIEW_TYPES_COUNT = 2;

    private BaseChangePassAdapterListener changePassAdapterListener;

    /**
     * Runs before any subclass field initializer or constructor body. getNumberOfDelegateAdapters
     * and initAccessibilityDelegates are called from here, so their overrides must not read
     * subclass instance fields. initChildDelegateAdapters is left for subclasses to call after
     * super().
     */
    public BaseChangePassAdapter(BaseChangePassAdapterListener baseChangePassAdapterListener) {
        // The capacity is only an initial size. For example, ChangePassAdapter starts at 2 + 2 =
        // 4.
        delegateAdapters = new SparseArrayCompat<>(BASE_VIEW_TYPES_COUNT + getNumberOfDelegateAdapters());
        accessibilityDelegateAdapters = new SparseArrayCompat<>();
        changePassAdapterListener = baseChangePassAdapterListener;
        delegateAdapters.put(201, new CardAdapter<CardItemViewHolder, AnnualPassItem>(
                R.layout.item_annual_pass_card, this));
        delegateAdapters.put(203, new GenericDelegateAdapter<>(R.layout.item_need_more_detail));
        delegateAdapters.put(129, new ButtonAdapter<ButtonAdapter.ButtonViewHolder, ButtonItem>(R.layout.item_compare, this));
        initAccessibilityDelegates();
    }

    /**
     * This method will select which type of RecyclerView Delegate Adapter will manage each type
     * of view item inside the screen. A Delegate Adapter is basically a RecyclerView.Adapter that
     * can be added alongside other specific Delegate Adapters inside a BaseRecyclerViewAdapter list.
     * This pattern will allow us to have multiple of View Types inside a single RecyclerView,
     * each type manage by its own Delegate Adapter.
     */
    protected abstract void initChildDelegateAdapters();

    /**
     * This method returns the number of Delegate Adapters that will be managed by this
     * BaseRecyclerViewAdapter.
     */
    protected abstract int getNumberOfDelegateAdapters();

    protected void initAccessibilityDelegates() {
        accessibilityDelegateAdapters.put(201, new AnnualPassAccessibilityAdapter(this));
    }

    /**
     * Removes every item below the given one. Nothing changes when the item isn't shown.
     */
    public void removeItemsAfterAndNotify(RecyclerViewType item) {
        int position = items.indexOf(item);
        if (position >= 0 && position < items.size() - 1) {
            int removedCount = items.size() - position - 1;
            items.subList(position + 1, items.size()).clear();
            notifyItemRangeRemoved(position + 1, removedCount);
        }
    }

    /**
     * This method will add a list of AnnualPassItem to the current items to be displayed.
     */
    public void initAnnualPassItems(List<AnnualPassItem> annualPassItems) {
        // Appends without notifying observers.
        items.addAll(annualPassItems);
    }

    /**
     * These appenders add to the end without notifying observers, so row order follows the order
     * the caller invokes them.
     */
    public final void initNeedDetailsText() {
        items.add(new EmptyRecyclerViewType(203));
    }

    public final void initCompareButton() {
        items.add(new ButtonItem());
    }

    /**
     * This method will be executed when the whole Card View is selected.
     */
    @Override
    public final void onCardPositionClicked(int position) {
        // position must index an AnnualPassItem row, or the cast fails. The same holds for the
        // card callbacks below.
        if (changePassAdapterListener != null) {
            changePassAdapterListener.onPassItemSelected(((AnnualPassItem) items.get(position)));
        }
    }

    /**
     * This method will be executed when the Calendar/Blockout Dates option is selected
     * by a user for this Annual Pass card.
     * The Calendar & Blockout option is presented in 2 ways:
     * 1.- The Calendar & Blockout Dates are not available therefore they're displayed but not
     * enabled to be selected.
     * 2.- The Calendar & Blockout Dates are available to be consulted therefore they're
     * displayed and enabled to be selected.
     */
    @Override
    public final void onCardCalendarClicked(int position) {
        if (changePassAdapterListener != null) {
            // Only the pass's productTypeId is handed on, as the productId argument.
            changePassAdapterListener.onBlockoutCalendarClicked(((AnnualPassItem) items.get(position)).productTypeId);
        }
    }

    /**
     * This method is triggered when the front part of the card was flipped to the back
     * part.
     */
    @Override
    public final void onFrontCardFlipped(int position) {
        if (changePassAdapterListener != null) {
            // true means the front face was flipped to the back.
            changePassAdapterListener.onCardFlipped(true, ((AnnualPassItem) items.get(position)));
        }
    }

    /**
     * This method is triggered when the back part of the card was flipped to the front
     * part.
     */
    @Override
    public final void onBackCardFlipped(int position) {
        if (changePassAdapterListener != null) {
            // false means the back face was flipped to the front.
            changePassAdapterListener.onCardFlipped(false, ((AnnualPassItem) items.get(position)));
        }
    }

    /**
     * This method notifies the listener when the user selects the compare passes button.
     */
    @Override
    public final void onButtonClicked() {
        if (changePassAdapterListener != null) {
            changePassAdapterListener.onComparePassesClicked();
        }
    }

    /**
     * This is the listener that will be executed every time a user interacts with the
     * Pass Type Selection screen during Annual Pass Type Change. Each method represents
     * an interaction with either the front card, back card, or the compare passes button.
     */
    public interface BaseChangePassAdapterListener {

        void onCardFlipped(boolean front, AnnualPassItem item);

        void onPassItemSelected(AnnualPassItem item);

        void onBlockoutCalendarClicked(String productId);

        void onComparePassesClicked();

    }
}
