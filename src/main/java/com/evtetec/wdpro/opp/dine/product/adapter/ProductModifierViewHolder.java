package com.evtetec.wdpro.opp.dine.product.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.avenir_everywhere.AvenirEverywhere;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierItemRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.widget.ExpandableFlowLayout;

import java.util.Map;

/**
 * Base ViewHolder for product modifier items.
 */
public class ProductModifierViewHolder extends RecyclerView.ViewHolder {

    protected TextView textTitle;
    /**
     * Public so the accessibility adapters can describe the modifier buttons.
     */
    public ExpandableFlowLayout containerModifiers;
    ActionsListener actionsListener;
    private Typeface avenirHeavyTypeFace;
    private Typeface avenirRomanTypeFace;

    /**
     * Inflate a modifier layout from the RecyclerView.
     *
     * @param parent           parent of this ViewHolder's itemView
     * @param modifierLayoutId layout res to inflate for modifiers
     * @param actionsListener  notify action events
     */
    public ProductModifierViewHolder(ViewGroup parent, int modifierLayoutId, ActionsListener actionsListener) {
        super(LayoutInflater.from(parent.getContext()).inflate(modifierLayoutId, parent, false));
        textTitle = (TextView) itemView.findViewById(R.id.text_title);
        containerModifiers = (ExpandableFlowLayout) itemView.findViewById(R.id.container_modifiers);
        // The flow layout is forced expanded once. Subclasses show or hide the whole container
        // instead.
        containerModifiers.setExpanded(true);
        this.actionsListener = actionsListener;
        avenirHeavyTypeFace= AvenirEverywhere.getHeavyTypeFace();
        avenirRomanTypeFace= AvenirEverywhere.getRomanTypeFace();
    }

    /**
     * Rebuilds every button on each bind, in the map's iteration order. The map must not be null.
     */
    protected void bind(final ProductModifierRecyclerModel item) {
        textTitle.setText(item.title);

        Map<String, ProductModifierItemRecyclerModel> modifierItemMap = item.getModifierMap();

        // Clearing first keeps buttons from a recycled row out of this one.
        containerModifiers.removeAllViews();
        if (!modifierItemMap.isEmpty()) {
            Context context = containerModifiers.getContext();
            for (final ProductModifierItemRecyclerModel modifierItem : modifierItemMap.values()) {
                LayoutInflater inflater = LayoutInflater.from(context);

                View modifierItemView = inflater.inflate(
                        R.layout.opp_dine_product_modifier_button, containerModifiers, false);
                final TextView modifierButton = (TextView) modifierItemView;
                modifierButton.setText(modifierItem.getDisplayLabel(context));
                // Each modifier id must be non-null. A null selectedModifierId leaves every button
                // unselected.
                boolean selected = modifierItem.id.equals(item.selectedModifierId);
                modifierButton.setSelected(selected);
                // The selected button gets the heavy typeface and the others get roman.
                if(modifierButton.isSelected()){
                    modifierButton.setTypeface(avenirHeavyTypeFace);
                }else{
                    modifierButton.setTypeface(avenirRomanTypeFace);
                }
                modifierItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionsListener != null) {
                            // The position is read at click time, so it reflects moves since
                            // binding. It can be RecyclerView.NO_POSITION (-1) while the row is
                            // being removed.
                            actionsListener.onButtonClick(getAdapterPosition(), item, modifierItem);
                        }
                    }
                });

                // modifierButton is the same view as modifierItemView, only cast to TextView.
                containerModifiers.addView(modifierButton);
            }

        }
    }

    /**
     * Provides button click notification so the item view Controller can be in charge of selecting through the button.
     */
    public interface ActionsListener {

        /**
         * Handles a click on a modifier button.
         *
         * @param adapterPosition this view holder adapter position.
         * @param item            Required Modifiers
         * @param modifierItem    selected modifier button
         */
        void onButtonClick(int adapterPosition, ProductModifierRecyclerModel item,
                           ProductModifierItemRecyclerModel modifierItem);
    }

    /**
     * Gets the textTitle.
     */
    final TextView getTextTitle() {
        return textTitle;
    }

}
