/*
 * Lays out an order detail screen as one flat list of row models and keeps that list in step with
 * later order updates. Each row's view type key picks a delegate from the inherited delegate map,
 * and some keys also have an accessibility delegate. setOrderDetails builds the whole list from a
 * wrapper and keeps that wrapper. The update methods then find their rows by identity in the list,
 * replace, insert or remove them, send the matching fine-grained notification, and write the new
 * model back to the wrapper so later lookups still find it. Every update method does nothing until
 * setOrderDetails has produced a non-empty list.
 */
package com.evtetec.wdpro.opp.dine.order.details.adapter;

import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.GenericDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.review.adapter.PaymentSummaryAccessibilityDA;
import com.evtetec.wdpro.opp.dine.review.adapter.PaymentSummaryDA;
import com.evtetec.wdpro.opp.dine.review.adapter.ProductInCartDA;
import com.evtetec.wdpro.opp.dine.review.adapter.ProductInCartSummaryAccessibilityDA;
import com.evtetec.wdpro.opp.dine.review.adapter.ProductInCartSummaryDA;
import com.evtetec.wdpro.opp.dine.review.adapter.ProductInCartTitleAccessibilityDA;
import com.evtetec.wdpro.opp.dine.review.adapter.ProductInCartTitleDA;
import com.evtetec.wdpro.opp.dine.review.adapter.ReviewOptionalModifierAccessibilityDA;
import com.evtetec.wdpro.opp.dine.review.adapter.ReviewOptionalModifierDA;
import com.evtetec.wdpro.opp.dine.review.adapter.ReviewRequiredModifierDA;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;
import com.evtetec.wdpro.opp.dine.ui.model.CartEntryRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.CartEntrySummaryRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.CartEntryTitleRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.CtaAndLoaderRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailStatusRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailViewModelWrapper;
import com.evtetec.wdpro.opp.dine.ui.model.ReceiptModifierRecyclerModel;

import java.util.List;

public final class OrderDetailViewAdapter extends BaseRecyclerViewAdapter {

    /**
     * The tutorial row has no model of its own: this one shared constant is the list item, so
     * indexOf can find it and its key 2406 picks the layout-only delegate registered in the
     * constructor.
     */
    private static final RecyclerViewType ORDER_DETAIL_TUTORIAL_VIEW_TYPE = new RecyclerViewType() {
        @Override
        public int getViewType() {
            return 2406;
        }
    };

    /**
     * Kept as a field, unlike most delegates, so showOrderBeingPrepared can start its animation
     * directly.
     */
    private final OrderDetailStatusDA orderDetailStatusDA;
    public final OrderDetailCtaAndLoaderDA orderDetailCtaAndLoaderDA;
    /**
     * Stays null until setOrderDetails runs, and isAdapterReady checks it. The update methods both
     * read and change its row models.
     */
    private OrderDetailViewModelWrapper orderDetailViewModelWrapper;

    public OrderDetailViewAdapter(OrderDetailCtaAndLoaderDA.OrderBeingPrepareViewActions orderBeingPrepareViewActions,
                                  OrderDetailCancelOrderDA.CancelOrderViewActions cancelOrderViewActions,
                                  OrderDetailNotificationWarningDA.NotificationWarningAction notificationWarningAction) {
        // The same integer keys are used in both maps, so a row type's visual and accessibility
        // delegates stay paired by key.
        delegateAdapters = new SparseArrayCompat<>();
        orderDetailStatusDA = new OrderDetailStatusDA();
        delegateAdapters.put(2400, orderDetailStatusDA);
        orderDetailCtaAndLoaderDA = new OrderDetailCtaAndLoaderDA(orderBeingPrepareViewActions);
        delegateAdapters.put(2404, orderDetailCtaAndLoaderDA);
        delegateAdapters.put(2401, new OrderDetailFacilityDA());
        delegateAdapters.put(2001, new ProductInCartDA());
        delegateAdapters.put(2006, new ProductInCartTitleDA());
        delegateAdapters.put(2012, new ReviewOptionalModifierDA());
        delegateAdapters.put(2013, new ReviewRequiredModifierDA());
        delegateAdapters.put(2007, new ProductInCartSummaryDA());
        delegateAdapters.put(2402, new OrderDetailPaymentSummaryDA());
        delegateAdapters.put(2003, new PaymentSummaryDA());
        delegateAdapters.put(2403, new OrderDetailCancelOrderDA(cancelOrderViewActions));
        delegateAdapters.put(2405, new OrderDetailNotificationWarningDA(notificationWarningAction));
        delegateAdapters.put(ORDER_DETAIL_TUTORIAL_VIEW_TYPE.getViewType(), new GenericDelegateAdapter<>(R.layout.opp_dine_order_detail_tutorial_view)
        );

        // Only eight keys get an accessibility delegate here. Keys 2404, 2013, 2403, 2405 and 2406
        // are registered only above.
        accessibilityDelegateAdapters = new SparseArrayCompat<>();
        accessibilityDelegateAdapters.put(2400, new OrderDetailStatusAccessibilityDA());
        accessibilityDelegateAdapters.put(2401, new OrderDetailFacilityAccessibilityDA());
        accessibilityDelegateAdapters.put(2001, new OrderDetailProductNoModifiersAccessibilityDA());
        accessibilityDelegateAdapters.put(2006, new ProductInCartTitleAccessibilityDA());
        accessibilityDelegateAdapters.put(2012, new ReviewOptionalModifierAccessibilityDA());
        accessibilityDelegateAdapters.put(2007, new ProductInCartSummaryAccessibilityDA());
        accessibilityDelegateAdapters.put(2402, new OrderDetailPaymentSummaryAccessibilityDA());
        accessibilityDelegateAdapters.put(2003, new PaymentSummaryAccessibilityDA());
    }

    public void setOrderDetails(OrderDetailViewModelWrapper orderDetailViewModelWrapper){
        clearItemsAndNotify();
        this.orderDetailViewModelWrapper = orderDetailViewModelWrapper;
        items.add(orderDetailViewModelWrapper.orderDetailStatusRecyclerModel);
        if(orderDetailViewModelWrapper.hasToShowImHereButton()) {
            items.add(orderDetailViewModelWrapper.getOrderDetailImHereRecyclerModel());
        }
        if (orderDetailViewModelWrapper.showNotificationWarningMessage) {
            items.add(orderDetailViewModelWrapper.getOrderNotificationWarningRecyclerModel());
        }
        if(this.orderDetailViewModelWrapper.hasToShowTutorial()){
            items.add(ORDER_DETAIL_TUTORIAL_VIEW_TYPE);
        }
        items.add(orderDetailViewModelWrapper.orderDetailFacilityRecyclerModel);
        // An entry without modifiers is a single row. An entry with two modifiers expands into
        // four rows: title, modifier, modifier, summary.
        for(CartEntryRecyclerModel itemBen : orderDetailViewModelWrapper.cartEntryRecyclerModelList) {
            List<ReceiptModifierRecyclerModel> modifiers = itemBen.modifierRecyclerModelList;
            if(CollectionUtils.isNullOrEmpty(modifiers)){
                items.add(itemBen);
            } else {
                //Add Title
                items.add(new CartEntryTitleRecyclerModel(itemBen.title, itemBen.basePrice, itemBen.hashOptionalModifiers()));

                //Add Modifiers
                for(ReceiptModifierRecyclerModel receiptModifierRecyclerModel : modifiers) {
                    items.add(receiptModifierRecyclerModel);
                }

                //Add Product Summary
                CartEntrySummaryRecyclerModel cartEntrySummaryRecyclerModel =
                        new CartEntrySummaryRecyclerModel(itemBen.quantity, itemBen.totalPrice);
                items.add(cartEntrySummaryRecyclerModel);
            }
        }

        //Add Payment Subtotal
        items.add(orderDetailViewModelWrapper.orderDetailPaymentSummaryRecyclerModel);
        //Add Payment Summary
        items.add(orderDetailViewModelWrapper.paymentSummaryRecyclerModel);
        // This last row is the one updateCancelOrderButtonView and hideCancelButtonLoader look
        // for. When it is null, nothing is added here.
        if(orderDetailViewModelWrapper.orderDetailRecyclerModel != null) {
            items.add(orderDetailViewModelWrapper.orderDetailRecyclerModel);
        }

        notifyDataSetChanged();
    }

    /**
     * Four cases. If an old row exists and the new model is non-null, it is replaced at the same
     * index with a change notification. If there is no old row, the new model is appended at the
     * end with an insert notification. If an old row exists and the new model is null, the row is
     * removed. If there is neither, nothing happens. In every case the wrapper is given the new
     * model, including null.
     */
    public void updateCancelOrderButtonView(OrderDetailRecyclerModel orderDetailRecyclerModel) {
        if (isAdapterReady()) {
            int cancelBtnPosition = items.indexOf(orderDetailViewModelWrapper.orderDetailRecyclerModel);
            if (cancelBtnPosition != -1) {
                items.remove(cancelBtnPosition);
            }
            if (orderDetailRecyclerModel != null && cancelBtnPosition == -1) {
                items.add(orderDetailRecyclerModel);
                notifyItemInserted(items.size() - 1);
            } else if (orderDetailRecyclerModel != null) {
                items.add(cancelBtnPosition, orderDetailRecyclerModel);
                notifyItemChanged(cancelBtnPosition);
            } else if (cancelBtnPosition != -1) {
                notifyItemRemoved(cancelBtnPosition);
            }
            orderDetailViewModelWrapper.orderDetailRecyclerModel = orderDetailRecyclerModel;
        }
    }

    public void hideCancelButtonLoader() {
        if (isAdapterReady()) {
            // The row is found by identity, so this only works while the wrapper still holds the
            // exact instance that sits in the list.
            OrderDetailRecyclerModel cancelButtonData = orderDetailViewModelWrapper.orderDetailRecyclerModel;
            int cancelBtnPosition = items.indexOf(cancelButtonData);
            if (cancelBtnPosition != -1) {
                // A new instance is built with the same id, state and title, and its fourth
                // constructor argument set to true. The existing object is left unchanged.
                OrderDetailRecyclerModel newCancelBtnRecyclerModel =
                        new OrderDetailRecyclerModel(cancelButtonData.orderId, cancelButtonData.orderState,
                                cancelButtonData.orderTitle, true);
                items.set(cancelBtnPosition, newCancelBtnRecyclerModel);
                // The wrapper is updated as well, otherwise later indexOf calls would look for the
                // old instance and return -1.
                orderDetailViewModelWrapper.orderDetailRecyclerModel = newCancelBtnRecyclerModel;
                notifyItemChanged(cancelBtnPosition);
            }
        }
    }

    public void showOrderBeingPrepared(OrderDetailStatusRecyclerModel statusCartEntryRecyclerModel){
        if (isAdapterReady()) {
            int statusPosition = items.indexOf(orderDetailViewModelWrapper.orderDetailStatusRecyclerModel);
            if (statusPosition != -1) {
                items.remove(statusPosition);
                items.add(statusPosition, statusCartEntryRecyclerModel);
                orderDetailViewModelWrapper.orderDetailStatusRecyclerModel = statusCartEntryRecyclerModel;
                int imHereBhuttonPosition = getImHereButtonPosition();
                if (imHereBhuttonPosition != -1) {
                    items.remove(imHereBhuttonPosition);
                    notifyItemRemoved(imHereBhuttonPosition);
                }
            }
            // Let OrderDetailStatusDA to run its Animator
            orderDetailStatusDA.startAnimAndShowTimeEstimatePhase2(statusCartEntryRecyclerModel);
        }
    }

    public void updateOrderStatusViews(OrderDetailStatusRecyclerModel statusCartEntryRecyclerModel){
        if (isAdapterReady()) {
            int statusPosition = getStatusPosition();
            if(statusPosition != -1) {
                items.remove(statusPosition);
                items.add(statusPosition, statusCartEntryRecyclerModel);
                orderDetailViewModelWrapper.orderDetailStatusRecyclerModel = statusCartEntryRecyclerModel;
                notifyItemChanged(statusPosition);

                CtaAndLoaderRecyclerModel orderDetailImHereRecyclerModel = orderDetailViewModelWrapper.getOrderDetailImHereRecyclerModel();
                int imHereBtnPosition = items.indexOf(orderDetailImHereRecyclerModel);

                if (orderDetailViewModelWrapper.hasToShowImHereButton() && imHereBtnPosition < 0) {
                    int tempStatusPosition = statusPosition + 1;
                    // The button goes straight under status. With status at 0, it is inserted at
                    // 1.
                    items.add(tempStatusPosition, orderDetailViewModelWrapper.refreshOrderDetailImHereRecyclerModel());
                    notifyItemInserted(tempStatusPosition);
                } else if (imHereBtnPosition >= 0 && !orderDetailViewModelWrapper.hasToShowImHereButton()) {
                    items.remove(imHereBtnPosition);
                    notifyItemRemoved(imHereBtnPosition);
                }

                OrderDetailViewModelWrapper wrapper = orderDetailViewModelWrapper;
                int tutorialPosition = items.indexOf(ORDER_DETAIL_TUTORIAL_VIEW_TYPE);
                if (tutorialPosition == -1 && wrapper.hasToShowTutorial()) {
                    int destinationIndex = getImHereButtonPosition();
                    if (destinationIndex == -1) {
                        destinationIndex = getStatusPosition() + 1;
                    } else {
                        destinationIndex++;
                    }
                    items.add(destinationIndex, ORDER_DETAIL_TUTORIAL_VIEW_TYPE);
                    notifyItemInserted(destinationIndex);
                } else if (tutorialPosition != -1 && !wrapper.hasToShowTutorial()) {
                    items.remove(tutorialPosition);
                    notifyItemRemoved(tutorialPosition);
                }
            }
        }
    }

    private int getStatusPosition() {
        return items.indexOf(orderDetailViewModelWrapper.orderDetailStatusRecyclerModel);
    }

    public int getImHereButtonPosition() {
        // Returns -1 both when the adapter is not ready and when the button row is absent.
        return !isAdapterReady() ? -1 : items.indexOf(orderDetailViewModelWrapper.getOrderDetailImHereRecyclerModel());
    }

    /**
     * Changes the flag on the same object that is already in the list. The remove and re-insert at
     * the same index leaves the list as it was. notifyItemChanged is what makes the row rebind
     * with the new flag.
     */
    public void setShowLoaderAndNotifyChange(boolean showLoader) {
        if (isAdapterReady()) {
            int imHereBtnPosition = getImHereButtonPosition();
            if (imHereBtnPosition != -1) {
                CtaAndLoaderRecyclerModel orderDetailImHereRecyclerModel = orderDetailViewModelWrapper.getOrderDetailImHereRecyclerModel();
                orderDetailImHereRecyclerModel.showLoader = showLoader;
                items.remove(imHereBtnPosition);
                items.add(imHereBtnPosition, orderDetailImHereRecyclerModel);
                notifyItemChanged(imHereBtnPosition);
            }
        }

    }

    public void refreshNotificationWarningMessage(boolean showNotificationWarningMessage) {
        if (isAdapterReady()) {
            RecyclerViewType orderNotificationWarningRecyclerModel =
                    orderDetailViewModelWrapper.getOrderNotificationWarningRecyclerModel();
            int notificationWarningPosition = items.indexOf(orderNotificationWarningRecyclerModel);
            if (showNotificationWarningMessage && notificationWarningPosition == -1) {
                int imHereBtnPosition = getImHereButtonPosition();
                if (imHereBtnPosition > 0) {
                    items.add(imHereBtnPosition + 1, orderDetailViewModelWrapper.getOrderNotificationWarningRecyclerModel());
                    notifyItemInserted(imHereBtnPosition + 1);
                } else {
                    int statusPosition = getStatusPosition();
                    items.add(statusPosition + 1, orderDetailViewModelWrapper.getOrderNotificationWarningRecyclerModel());
                    notifyItemInserted(statusPosition + 1);
                }

            } else if (!showNotificationWarningMessage && notificationWarningPosition != -1) {
                items.remove(notificationWarningPosition);
                notifyItemRemoved(notificationWarningPosition);
            }

            // The flag is stored even when the list did not change, so a later setOrderDetails
            // with this wrapper follows the latest value.
            orderDetailViewModelWrapper.showNotificationWarningMessage = showNotificationWarningMessage;
        }
    }

    /**
     * True only after setOrderDetails has stored a wrapper and the list still holds rows.
     */
    private boolean isAdapterReady() {
        return orderDetailViewModelWrapper != null && !items.isEmpty();
    }

}
