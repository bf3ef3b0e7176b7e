package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.util.OppOrderUtils;

import java.util.List;

public final class OrderDetailViewModelWrapper {

    public OrderDetailStatusRecyclerModel orderDetailStatusRecyclerModel;
    public OrderDetailFacilityRecyclerModel orderDetailFacilityRecyclerModel;
    public List<CartEntryRecyclerModel> cartEntryRecyclerModelList;
    /**
     * Not set by the constructor; it is filled on the first get or on a refresh.
     */
    private CtaAndLoaderRecyclerModel orderDetailImHereRecyclerModel;
    public OrderDetailPaymentSummaryRecyclerModel orderDetailPaymentSummaryRecyclerModel;
    public PaymentSummaryRecyclerModel paymentSummaryRecyclerModel;
    public OrderDetailRecyclerModel orderDetailRecyclerModel;
    private OrderNotificationWarningRecyclerModel orderNotificationWarningRecyclerModel;
    public boolean showNotificationWarningMessage;

    public OrderDetailViewModelWrapper(OrderDetailStatusRecyclerModel orderDetailStatusRecyclerModel,
                                       OrderDetailFacilityRecyclerModel orderDetailFacilityRecyclerModel,
                                       List<CartEntryRecyclerModel> cartEntryRecyclerModelList,
                                       OrderDetailPaymentSummaryRecyclerModel orderDetailPaymentSummaryRecyclerModel,
                                       PaymentSummaryRecyclerModel paymentSummaryRecyclerModel,
                                       OrderDetailRecyclerModel orderDetailRecyclerModel,
                                       boolean showNotificationWarningMessage) {
        this.orderDetailStatusRecyclerModel = orderDetailStatusRecyclerModel;
        this.orderDetailFacilityRecyclerModel = orderDetailFacilityRecyclerModel;
        this.cartEntryRecyclerModelList = cartEntryRecyclerModelList;
        this.orderDetailPaymentSummaryRecyclerModel = orderDetailPaymentSummaryRecyclerModel;
        this.paymentSummaryRecyclerModel = paymentSummaryRecyclerModel;
        this.orderDetailRecyclerModel = orderDetailRecyclerModel;
        this.showNotificationWarningMessage = showNotificationWarningMessage;
    }

    public boolean hasToShowImHereButton() {
        return orderDetailStatusRecyclerModel.orderState == 1;
    }

    /**
     * Builds the row only on the first call. Later calls return the cached row even if the status
     * model has since been replaced, until refresh is called.
     */
    public CtaAndLoaderRecyclerModel getOrderDetailImHereRecyclerModel() {
        if (orderDetailImHereRecyclerModel == null) {
            refreshOrderDetailImHereRecyclerModel();
        }
        return orderDetailImHereRecyclerModel;
    }

    /**
     * Always replaces the cached row. Call it after changing orderDetailStatusRecyclerModel so the
     * row picks up the current orderId and showDoubleConfirm.
     */
    public CtaAndLoaderRecyclerModel refreshOrderDetailImHereRecyclerModel() {
        orderDetailImHereRecyclerModel = new CtaAndLoaderRecyclerModel(orderDetailStatusRecyclerModel.orderId,
                orderDetailStatusRecyclerModel.showDoubleConfirm);
        return orderDetailImHereRecyclerModel;
    }

    /**
     * Created once and then reused, since the row carries no state besides its view type.
     */
    public OrderNotificationWarningRecyclerModel getOrderNotificationWarningRecyclerModel() {
        if (orderNotificationWarningRecyclerModel == null) {
            orderNotificationWarningRecyclerModel = new OrderNotificationWarningRecyclerModel();
        }
        return orderNotificationWarningRecyclerModel;
    }

    public boolean hasToShowTutorial() {
        return OppOrderUtils.getOrderGroupType(orderDetailStatusRecyclerModel.orderState) == 0;
    }

    public static final class OrderNotificationWarningRecyclerModel implements RecyclerViewType {

        @Override
        public int getViewType() {
            return 2405;
        }
    }
}
