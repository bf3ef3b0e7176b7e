/*
 * Shows the header that opens or closes the customizations section and reports each toggle to a
 * listener. onBindViewHolder stores the model in the holder and picks the up or down arrow from
 * its expanded flag. The click handler flips that same model's flag in place and passes the new
 * value on. ProductDetailsAdapter's open and close methods notify the position just before the
 * section start, which rebinds the header when it is the item right before the section.
 */
package com.evtetec.wdpro.opp.dine.product.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.ProductCustomizationsHeaderRecyclerModel;

/**
 * Provides the customizations header item with an expand indicator.
 */
public final class ProductCustomizationsHeaderDA implements DelegateAdapter {

    /**
     * Key used by ProductDetailsAdapter for this delegate and its accessibility delegate.
     */
    public static final int VIEW_TYPE = 2016;

    private ProductCustomizationsHeaderDA.ActionsListener actionsListener;

    /**
     * Provides a reusable ViewHolder for expandable optional product modifier.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Set on every bind; the click handler changes this instance directly, so anyone holding
         * the same model sees the new flag.
         */
        ProductCustomizationsHeaderRecyclerModel headerItem;
        private ProductCustomizationsHeaderDA.ActionsListener actionsListener;
        ImageView arrowImage;

        /**
         * Initializes a new ViewHolder for optional Modifier expandable header item.
         * 
         * @param listener calls back to the Presenter when the open/close customizations section is clicked.
         */
        public ViewHolder(ViewGroup parent, ProductCustomizationsHeaderDA.ActionsListener listener) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.opp_dine_product_customizations_header_item, parent, false));
            actionsListener = listener;
            arrowImage = (ImageView) itemView.findViewById(R.id.expandable_view_arrow);

            // Registered once per holder but reads headerItem at click time, so a recycled holder
            // acts on the model it was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The flag is flipped before the callback, so the listener gets the new state:
                    // a collapsed header reports true on click.
                    headerItem.expanded = !headerItem.expanded;
                    // With no listener the flag still flips, but the arrow keeps its old image
                    // until the row is rebound.
                    if (actionsListener != null) {
                        actionsListener.onCustomizationsClick(headerItem.expanded);
                    }
                }
            });
        }
    }

    /**
     * Provides open/close section notification so the Presenter can be in charge of adding/removing optional modifiers.
     */
    public interface ActionsListener {
        /**
         * expanded is the header's state after the click's toggle.
         */
        void onCustomizationsClick(boolean expanded);
    }

    public ProductCustomizationsHeaderDA(ProductCustomizationsHeaderDA.ActionsListener actionsListener) {
        this.actionsListener = actionsListener;
    }

    
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        ProductCustomizationsHeaderDA.ViewHolder customizationsHeaderViewHolder =
                (ProductCustomizationsHeaderDA.ViewHolder) holder;
        customizationsHeaderViewHolder.headerItem = (ProductCustomizationsHeaderRecyclerModel) item;
        // Up arrow while expanded, down arrow while collapsed.
        int imageResId =
                customizationsHeaderViewHolder.headerItem.expanded ? R.drawable.ic_det_arrow_up_blue
                        : R.drawable.ic_det_arrow_down_blue;
        customizationsHeaderViewHolder.arrowImage.setImageResource(imageResId);
    }

    
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(parent, actionsListener);
    }
}
