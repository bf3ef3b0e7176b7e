package com.evtetec.wdpro.opp.dine.order.details.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailStatusRecyclerModel;
import com.evtetec.wdpro.opp_animations.SnowballStatusBar;

/**
 * Status row of the order detail screen: the order's status title and text above a status bar
 * whose phase follows the order state (1 placed, 2 being prepared, 3 ready).
 */
public final class OrderDetailStatusDA implements DelegateAdapter {

    public static final int VIEW_TYPE = 2400;

    /**
     * The holder created last; the screen has a single status row.
     */
    OrderDetailStatusViewHolder viewHolder;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        viewHolder = new OrderDetailStatusViewHolder(parent);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType item) {
        ((OrderDetailStatusViewHolder) holder).bind((OrderDetailStatusRecyclerModel) item);
    }

    /**
     * Moves the bar on to phase 2 (being prepared) and then shows the model's title and status
     * text, which tell the time estimate. Does nothing before the row exists.
     */
    public final void startAnimAndShowTimeEstimatePhase2(final OrderDetailStatusRecyclerModel statusRecyclerModel) {
        if (viewHolder != null) {
            statusRecyclerModel.isAnimationShown = true;
            viewHolder.statusProgressBar.startAnimPhase2();
            viewHolder.itemView.post(new OrderDetailStatusDA$1(this, statusRecyclerModel));
        }
    }

    public final class OrderDetailStatusViewHolder extends RecyclerView.ViewHolder {

        final TextView orderStatusTitle;
        final TextView orderStatusSubtitle;
        final SnowballStatusBar statusProgressBar;

        public OrderDetailStatusViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.opp_dine_order_detail_status_view, parent, false));
            orderStatusTitle = (TextView) itemView.findViewById(R.id.opp_dine_order_detail_status_title);
            orderStatusSubtitle = (TextView) itemView.findViewById(R.id.opp_dine_order_detail_status_subtitle);
            statusProgressBar = (SnowballStatusBar) itemView.findViewById(R.id.opp_dine_order_detail_status_bar);
        }

        /**
         * The bar animates into the order's phase only once per model, when the model asks for it;
         * otherwise it is placed in that phase at once. A state outside 1 to 3 shows phase 1.
         */
        final void bind(final OrderDetailStatusRecyclerModel model) {
            orderStatusTitle.setText(model.orderTitle);
            orderStatusSubtitle.setText(model.orderStatusText);

            final boolean animate = model.animateProgressBar && !model.isAnimationShown;
            switch (model.orderState) {
                case 2:
                    if (animate) {
                        statusProgressBar.post(new OrderDetailStatusDA$OrderDetailStatusViewHolder$2(this));
                    } else {
                        statusProgressBar.initInPhase2();
                    }
                    break;
                case 3:
                    if (animate) {
                        statusProgressBar.post(new OrderDetailStatusDA$OrderDetailStatusViewHolder$3(this));
                    } else {
                        statusProgressBar.initInPhase3();
                    }
                    break;
                case 1:
                    if (animate) {
                        statusProgressBar.post(new OrderDetailStatusDA$OrderDetailStatusViewHolder$1(this));
                    } else {
                        statusProgressBar.initInPhase1();
                    }
                    break;
                default:
                    statusProgressBar.initInPhase1();
                    break;
            }
            model.isAnimationShown = model.isAnimationShown || animate;
        }
    }
}
