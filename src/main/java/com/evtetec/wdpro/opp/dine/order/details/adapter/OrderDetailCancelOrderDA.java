package com.evtetec.wdpro.opp.dine.order.details.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.widget.CtaButtonWithConfirmationAlert;

/**
 * The cancel row of a cancellable order: a button that opens a confirmation alert. Once the
 * cancellation is confirmed, a loader takes the button's place until the row is bound again with a
 * model that hides the loader.
 */
public final class OrderDetailCancelOrderDA implements DelegateAdapter {

    public static final int VIEW_TYPE = 2403;

    final CancelOrderViewActions actions;

    /**
     * The actions may be null; a confirmed cancellation is then ignored.
     */
    public OrderDetailCancelOrderDA(final CancelOrderViewActions actions) {
        this.actions = actions;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new OrderDetailCancelOrderViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType item) {
        final OrderDetailCancelOrderViewHolder cancelViewHolder = (OrderDetailCancelOrderViewHolder) holder;
        final OrderDetailRecyclerModel model = (OrderDetailRecyclerModel) item;
        cancelViewHolder.orderId = model.orderId;
        // A model that does not hide the loader keeps the holder's current state, so a request in
        // progress keeps its loader.
        if (model.hideLoader) {
            cancelViewHolder.showLoader(false);
        }
    }

    public interface CancelOrderViewActions {
        /**
         * The user confirmed that the order of that id is to be cancelled.
         */
        void onConfirmCancelOrder(String orderId);

        /**
         * Scrolls the list so that the given view (the opened confirmation) is seen.
         */
        void scrollTo(View view);
    }

    public final class OrderDetailCancelOrderViewHolder extends RecyclerView.ViewHolder
            implements CtaButtonWithConfirmationAlert.OnConfirmActionListener {

        final CtaButtonWithConfirmationAlert cancelButton;
        final View loader;
        String orderId;

        public OrderDetailCancelOrderViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.opp_dine_order_detail_cancel_order_view, parent, false));
            cancelButton = (CtaButtonWithConfirmationAlert) itemView.findViewById(R.id.opp_dine_order_detail_cancel_button);
            loader = itemView.findViewById(R.id.opp_dine_order_detail_cancel_loader);
            cancelButton.setConfirmActionListener(this);
            // The confirmation opens below the button, at the end of the list, so the list is
            // scrolled to it once it has grown.
            cancelButton.fadeOutAndExpandAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (actions != null) {
                        actions.scrollTo(itemView);
                    }
                }
            });
        }

        final void showLoader(final boolean show) {
            cancelButton.setVisibility(show ? View.INVISIBLE : View.VISIBLE);
            loader.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public final void onActionConfirmed() {
            if (actions != null) {
                showLoader(true);
                actions.onConfirmCancelOrder(orderId);
            }
        }
    }
}
