/*
 * Order-status row that adds status text and two display flags to the order-detail row. It always
 * passes false for hideLoader to the parent. It is built only through the nested Builder, whose
 * public fields are copied into the private constructor on build.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

public final class OrderDetailStatusRecyclerModel extends OrderDetailRecyclerModel {

    public final String orderStatusText;
    public final boolean animateProgressBar;
    final boolean showDoubleConfirm;
    /**
     * Mutable, and not set by the builder, so it starts false on every new instance.
     */
    public boolean isAnimationShown;

    private OrderDetailStatusRecyclerModel(String orderId, int orderState, String orderTitle, String orderStatusText,
                                           final boolean animateProgressBar, final boolean showDoubleConfirm) {
        super(orderId, orderState, orderTitle, false);
        this.orderStatusText = orderStatusText;
        this.animateProgressBar = animateProgressBar;
        this.showDoubleConfirm = showDoubleConfirm;
    }

    @Override
    public int getViewType() {
        return 2400;
    }

    public static final class Builder {

        public String orderId;
        public int orderState;
        public String orderStatusText;
        public String orderTitle;
        public boolean animateProgressBar;
        public boolean showDoubleConfirm;

        public OrderDetailStatusRecyclerModel build() {
            return new OrderDetailStatusRecyclerModel(orderId, orderState, orderTitle, orderStatusText,
                    animateProgressBar, showDoubleConfirm);
        }
    }
}
