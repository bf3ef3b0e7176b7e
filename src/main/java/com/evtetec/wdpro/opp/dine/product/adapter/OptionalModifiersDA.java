/*
 * Displays optional modifiers as rows that show either a price or detail line when collapsed or
 * the modifier buttons when expanded. The holder builds the title and buttons through
 * ProductModifierViewHolder.bind, then sets visibility from the model's expanded flag. A row click
 * only reports the item to ActionsListener.onItemClick; the holder never changes expanded itself,
 * so the row's look changes only when it is bound again.
 */
package com.evtetec.wdpro.opp.dine.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.OptionalModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierRecyclerModel;

/**
 * Uses expandable item view for displaying optional modifiers.
 */
public final class OptionalModifiersDA implements DelegateAdapter {

    /**
     * Key used by ProductDetailsAdapter for this delegate and for OptionalModifierAccessibilityDA.
     */
    public static final int VIEW_TYPE = 2015;


    /**
     * Provides a reusable ViewHolder for optional product modifiers.
     */
    public static final class ViewHolder extends ProductModifierViewHolder {

        /**
         * The same listener also goes to super as a ProductModifierViewHolder.ActionsListener,
         * which this interface extends, so it gets both button clicks and row clicks.
         */
        private OptionalModifiersDA.ActionsListener actionsListener;
        private TextView textPrice;

        /**
         * Initialize a new Instance of ViewHolder.
         * 
         * @param parent parent of this ViewHolder's itemView
         * @param actionsListener OptionalModifiersDA.ActionsListener
         */
        public ViewHolder(ViewGroup parent, OptionalModifiersDA.ActionsListener actionsListener) {
            super(parent, R.layout.opp_dine_optional_modifier_item, actionsListener);
            textPrice = (TextView) itemView.findViewById(R.id.text_price);
            this.actionsListener = actionsListener;
        }

        protected final void bind(final ProductModifierRecyclerModel modelItem) {
            super.bind(modelItem);

            final OptionalModifierRecyclerModel item = (OptionalModifierRecyclerModel) modelItem;

            Context context = textPrice.getContext();
            String detail = item.getPriceOrDetail(context);
            textPrice.setText(detail);
            boolean expanded = item.expanded;
            // The two views are mutually exclusive: expanded true hides the price and shows the
            // buttons, false does the reverse.
            textPrice.setVisibility(expanded ? View.GONE : View.VISIBLE);
            containerModifiers.setVisibility(expanded ? View.VISIBLE : View.GONE);

            // Replaced on each bind so a click reports the item currently bound, not one from an
            // earlier bind of this recycled holder.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    actionsListener.onItemClick(item);
                }
            });
        }
    }

    /**
     * Provides button click notification so the Presenter can se in charge of selecting a new modifier.
     */
    public interface ActionsListener extends ProductModifierViewHolder.ActionsListener {

        /**
         * Optional modifier header click event handler.
         * 
         * @param item Expandable item
         */
        void onItemClick(OptionalModifierRecyclerModel item);
    }


    /**
     * Shared by every ViewHolder this delegate creates.
     */
    private ActionsListener actionsListener;

    public OptionalModifiersDA(ActionsListener listener) {
        actionsListener = listener;
    }

    
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ((ViewHolder) holder).bind((OptionalModifierRecyclerModel) item);
    }

    
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent, actionsListener);
    }
}
