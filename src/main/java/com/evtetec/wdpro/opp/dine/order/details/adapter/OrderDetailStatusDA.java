/*
 * Shows the order status row: the title and status text, and a status bar whose phase follows the
 * order state, either set at once or animated. The adapter keeps the last holder it created, so
 * startAnimAndShowTimeEstimatePhase2 can drive the row from outside a bind. The model's
 * isAnimationShown flag is shared by both paths, so a model animates at most once: bind sets it
 * after choosing to animate, and the phase 2 start sets it before animating. Animations and the
 * delayed texts are posted to the views, so they run on a later turn of the UI message queue.
 */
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
        // Overwritten on every creation, so if the list creates a second holder the field points
        // to the newer one.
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
            // Set first, so a later bind of this same model places the bar in its phase at once
            // instead of animating it again.
            statusRecyclerModel.isAnimationShown = true;
            viewHolder.statusProgressBar.startAnimPhase2();
            // Posted, so the new texts are set on a later turn of the message queue, after the bar
            // animation has started.
            viewHolder.itemView.post(new ShowStatusTextsRunnable(this, statusRecyclerModel));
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

            // Example: animateProgressBar true, isAnimationShown false and state 3 give animate
            // true, so the phase 3 animation is posted; the flag then becomes true, and binding
            // the same model again calls initInPhase3 instead.
            final boolean animate = model.animateProgressBar && !model.isAnimationShown;
            switch (model.orderState) {
                case 2:
                    if (animate) {
                        // Posted rather than run now, so the animation starts after this bind has
                        // returned.
                        statusProgressBar.post(new AnimatePhase2Runnable(this));
                    } else {
                        statusProgressBar.initInPhase2();
                    }
                    break;
                case 3:
                    if (animate) {
                        statusProgressBar.post(new AnimatePhase3Runnable(this));
                    } else {
                        statusProgressBar.initInPhase3();
                    }
                    break;
                case 1:
                    if (animate) {
                        statusProgressBar.post(new AnimatePhase1Runnable(this));
                    } else {
                        statusProgressBar.initInPhase1();
                    }
                    break;
                default:
                    statusProgressBar.initInPhase1();
                    break;
            }
            // Once true it stays true; it only turns true here when this bind chose to animate,
            // including for a state outside 1 to 3.
            model.isAnimationShown = model.isAnimationShown || animate;
        }

        private static final class AnimatePhase1Runnable implements Runnable {
            final OrderDetailStatusDA.OrderDetailStatusViewHolder viewHolder;

            AnimatePhase1Runnable(final OrderDetailStatusDA.OrderDetailStatusViewHolder viewHolder) {
                this.viewHolder = viewHolder;
            }

            public void run() {
                this.viewHolder.statusProgressBar.startAnimPhase1();
            }
        }

        /**
         * Each animation starts from the phase before it: phase 2 places the bar in phase 1 first,
         * phase 3 places it in phase 2 first, so the bar moves one step whatever it showed before.
         */
        private static final class AnimatePhase2Runnable implements Runnable {
            final OrderDetailStatusDA.OrderDetailStatusViewHolder viewHolder;

            AnimatePhase2Runnable(final OrderDetailStatusDA.OrderDetailStatusViewHolder viewHolder) {
                this.viewHolder = viewHolder;
            }

            public void run() {
                this.viewHolder.statusProgressBar.initInPhase1();
                this.viewHolder.statusProgressBar.startAnimPhase2();
            }
        }

        private static final class AnimatePhase3Runnable implements Runnable {
            final OrderDetailStatusDA.OrderDetailStatusViewHolder viewHolder;

            AnimatePhase3Runnable(final OrderDetailStatusDA.OrderDetailStatusViewHolder viewHolder) {
                this.viewHolder = viewHolder;
            }

            public void run() {
                this.viewHolder.statusProgressBar.initInPhase2();
                this.viewHolder.statusProgressBar.startAnimPhase3();
            }
        }
    }

    /**
     * Sets the texts from the model it was given, not from the holder's last bind.
     */
    private static final class ShowStatusTextsRunnable implements Runnable {
        final OrderDetailStatusDA statusDA;
        final OrderDetailStatusRecyclerModel statusRecyclerModel;

        ShowStatusTextsRunnable(final OrderDetailStatusDA statusDA, final OrderDetailStatusRecyclerModel statusRecyclerModel) {
            this.statusDA = statusDA;
            this.statusRecyclerModel = statusRecyclerModel;
        }

        public void run() {
            // Reads the adapter's holder field when it runs, so the texts go to the newest holder
            // at that moment, which may differ from the one whose bar was animated.
            this.statusDA.viewHolder.orderStatusTitle.setText(this.statusRecyclerModel.orderTitle);
            this.statusDA.viewHolder.orderStatusSubtitle.setText(this.statusRecyclerModel.orderStatusText);
        }
    }
}
