package com.evtetec.wdpro.opp.dine.order.my_orders.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrderRecyclerModel;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp_animations.SnowballStatusBar;

/**
 * The MyOrdersCardWithStatusAndBarDA is responsible for creating a MyOrdersCardViewHolder when ViewType matches to
 * VIEW_TYPE and for binding each item of type MyOrderRecyclerModel with view of the ViewHolder.
 */

public final class MyOrdersCardWithStatusAndBarDA implements DelegateAdapter {

    public static final int VIEW_TYPE = 2202;
    final Listener cardWithStatusBarListener;
    /**
     * Passed to the base bind for taps on the whole card.
     */
    final MyOrdersCardViewHolder.Listener cardListener;

    public MyOrdersCardWithStatusAndBarDA(Listener cardWithStatusBarListener,
                                          MyOrdersCardViewHolder.Listener cardListener) {
        this.cardWithStatusBarListener = cardWithStatusBarListener;
        this.cardListener = cardListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new CardWithStatusAndBarViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType recyclerViewType) {
        CardWithStatusAndBarViewHolder cardWithStatusAndBarViewHolder = (CardWithStatusAndBarViewHolder) holder;
        MyOrderRecyclerModel recyclerModel = (MyOrderRecyclerModel) recyclerViewType;
        cardWithStatusAndBarViewHolder.bind(recyclerModel);
    }

    public interface Listener {
        void onImHereClicked(OppOrder oppOrder);
    }

    final class CardWithStatusAndBarViewHolder extends MyOrdersCardViewHolder {

        private final Button imHereButton;
        final SnowballStatusBar statusBar;

        CardWithStatusAndBarViewHolder(ViewGroup parent) {
            super(parent, R.layout.opp_dine_my_orders_list_card_with_button);
            this.imHereButton = (Button) itemView.findViewById(R.id.opp_dine_my_orders_im_here_button);
            this.statusBar = (SnowballStatusBar) itemView.findViewById(R.id.opp_dine_my_orders_status_bar);
        }

        public final void bind(final MyOrderRecyclerModel recyclerModel) {
            super.bind(recyclerModel, cardListener); // Basic Card Binding will be done in the base holder

            // The button's click listener is replaced on each bind, so a recycled button reports
            // the order of the model it currently shows.
            if (recyclerModel.showImHereButton) {
                imHereButton.setVisibility(View.VISIBLE);
                imHereButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bar starts its phase-2 animation before the listener is told, so it
                        // moves right away; with a null listener neither happens.
                        if (cardWithStatusBarListener != null) {
                            statusBar.startAnimPhase2();
                            cardWithStatusBarListener.onImHereClicked(recyclerModel.oppOrder);
                        }
                    }
                });
            } else {
                imHereButton.setVisibility(View.GONE);
            }

            // Each animated case first sets the earlier phase without animation and then animates
            // into the current one. For example, state 3 with showAnimation jumps to phase 2 and
            // then animates into phase 3, while state 3 without it goes straight to phase 3. State
            // 1 has no earlier phase, so it animates from the start.
            switch (recyclerModel.getState()) {
                case 1:
                    if (recyclerModel.showAnimation) {
                        statusBar.startAnimPhase1();
                    } else {
                        statusBar.initInPhase1();
                    }
                    break;
                case 2:
                    if (recyclerModel.showAnimation) {
                        statusBar.initInPhase1();
                        statusBar.startAnimPhase2();
                    } else {
                        statusBar.initInPhase2();
                    }
                    break;
                case 3:
                    if (recyclerModel.showAnimation) {
                        statusBar.initInPhase2();
                        statusBar.startAnimPhase3();
                    } else {
                        statusBar.initInPhase3();
                    }
                    break;
                // Any state outside 1 to 3 shows phase 1 without animation.
                default:
                    // show phase 1
                    statusBar.initInPhase1();
            }
            // Clears the flag on the shared model, so the animation plays only on the first bind
            // of this model instance. A replacement model passed through updateOrderCard can carry
            // the flag again.
            recyclerModel.showAnimation = false;
        }
    }
}
