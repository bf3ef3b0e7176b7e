package com.evtetec.wdpro.opp.dine.order.details.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.CtaAndLoaderRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.widget.CtaButtonWithConfirmationAlert;

/**
 * The "I'm here" row of a placed order: a button that asks to have the order prepared, and a
 * loader shown in its place while that request runs. When the model asks for a double confirm,
 * the button first opens a confirmation alert.
 */
public final class OrderDetailCtaAndLoaderDA implements DelegateAdapter {

    public static final int VIEW_TYPE = 2404;

    final OrderBeingPrepareViewActions actions;

    /**
     * The holder created last; the screen has a single "I'm here" row.
     */
    public OrderDetailCtaAndLoaderViewHolder viewHolder;

    /**
     * The actions may be null; a confirmed tap is then ignored.
     */
    public OrderDetailCtaAndLoaderDA(final OrderBeingPrepareViewActions actions) {
        this.actions = actions;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        viewHolder = new OrderDetailCtaAndLoaderViewHolder(parent);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType item) {
        final OrderDetailCtaAndLoaderViewHolder ctaViewHolder = (OrderDetailCtaAndLoaderViewHolder) holder;
        final CtaAndLoaderRecyclerModel model = (CtaAndLoaderRecyclerModel) item;
        ctaViewHolder.orderActionButton.setShowConfirmation(model.showDoubleConfirm);
        ctaViewHolder.orderActionButton.setVisibility(model.showLoader ? View.INVISIBLE : View.VISIBLE);
        ctaViewHolder.loader.setVisibility(model.showLoader ? View.VISIBLE : View.GONE);
    }

    public interface OrderBeingPrepareViewActions {
        /**
         * The user confirmed that the order can be prepared.
         */
        void onClickPrepareOrder();
    }

    public final class OrderDetailCtaAndLoaderViewHolder extends RecyclerView.ViewHolder
            implements CtaButtonWithConfirmationAlert.OnConfirmActionListener {

        public final CtaButtonWithConfirmationAlert orderActionButton;
        final View loader;

        public OrderDetailCtaAndLoaderViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.opp_dine_order_detail_cta_and_loader_view, parent, false));
            orderActionButton = (CtaButtonWithConfirmationAlert) itemView.findViewById(R.id.opp_dine_order_detail_im_here_button);
            loader = itemView.findViewById(R.id.opp_dine_order_detail_im_here_loader);
            orderActionButton.setConfirmActionListener(this);
        }

        @Override
        public final void onActionConfirmed() {
            if (actions != null) {
                actions.onClickPrepareOrder();
            }
        }
    }
}
