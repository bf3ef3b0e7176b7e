package com.evtetec.wdpro.opp.dine.product.adapter;

import android.support.v4.util.SparseArrayCompat;

import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.opp.dine.ui.model.OptionalModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductCustomizationsHeaderRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductUpsellRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.RequiredModifierRecyclerModel;

import java.util.List;

/**
 * Adapter to present Inline upsell, required modifiers, Customizations header and optional modifiers sections.
 */
public final class ProductDetailsAdapter extends BaseRecyclerViewAdapter {

    /**
     * Indicates the start position of the customizations section.
     */
    public int customizationSectionPositionStart = -1;

    /**
     * Initialize a ProductDetailsAdapter
     *
     * @param customizationsListener         ProductCustomizationsHeaderDA.ActionsListener
     * @param modifierListener                 ProductModifierViewHolder.ActionsListener
     * @param singleRequiredModifiersListener SingleRequiredModifiersDA.ActionsListener
     * @param optionalModifiersListener       OptionalModifiersDA.ActionsListener
     * @param upsellListener                  ProductModifierViewHolder.ActionsListener
     */
    public ProductDetailsAdapter(ProductCustomizationsHeaderDA.ActionsListener customizationsListener,
                                 ProductModifierViewHolder.ActionsListener modifierListener,
                                 SingleRequiredModifiersDA.ActionsListener singleRequiredModifiersListener,
                                 OptionalModifiersDA.ActionsListener optionalModifiersListener,
                                 ProductModifierViewHolder.ActionsListener upsellListener) {
        super();
        // Each view type key maps to one delegate. Accessibility adapters use the same keys, so a
        // new row type needs both entries.
        delegateAdapters = new SparseArrayCompat<>();
        accessibilityDelegateAdapters = new SparseArrayCompat<>();

        delegateAdapters.put(InlineUpsellDA.VIEW_TYPE, new InlineUpsellDA(upsellListener));
        // Keys 2014 and 2017 must match the accessibility registrations below for the same rows.
        delegateAdapters.put(2014, new RequiredModifiersDA(modifierListener));
        delegateAdapters.put(2017,
                new SingleRequiredModifiersDA(singleRequiredModifiersListener));
        delegateAdapters.put(OptionalModifiersDA.VIEW_TYPE, new OptionalModifiersDA(optionalModifiersListener));
        delegateAdapters.put(ProductCustomizationsHeaderDA.VIEW_TYPE,
                new ProductCustomizationsHeaderDA(customizationsListener));

        accessibilityDelegateAdapters.put(2014, new ModifierAccessibilityDA());
        accessibilityDelegateAdapters.put(OptionalModifiersDA.VIEW_TYPE, new OptionalModifierAccessibilityDA());
        accessibilityDelegateAdapters.put(ProductCustomizationsHeaderDA.VIEW_TYPE,
                new ProductCustomizationsHeaderAccessibilityDA());
        // The upsell reuses ModifierAccessibilityDA because its holder extends
        // ProductModifierViewHolder.
        accessibilityDelegateAdapters.put(InlineUpsellDA.VIEW_TYPE, new ModifierAccessibilityDA());
        accessibilityDelegateAdapters.put(
                2017, new SingleModifierAccessibilityDA());
    }

    /**
     * Adds an Inline Upsell item.
     *
     * @param item Inline Upsell
     */
    public final void setInlineUpsell(ProductUpsellRecyclerModel item) {
        // A null upsell adds nothing. No notification is sent here; setRequiredModifiers notifies
        // a full data change.
        if (null != item) {
            items.add(item);
        }
    }

    /**
     * Adds required modifiers to this Adapter.
     *
     * @param requiredModifiersItems required modifiers
     */
    public final void setRequiredModifiers(List<RequiredModifierRecyclerModel> requiredModifiersItems) {
        // A null or empty list adds nothing but still triggers a full data change notification.
        if (requiredModifiersItems != null && !requiredModifiersItems.isEmpty()) {
            items.addAll(requiredModifiersItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the customization state item.
     */
    public final void addCustomizationsHeader() {
        // No notification is sent here.
        items.add(new ProductCustomizationsHeaderRecyclerModel());
    }

    /**
     * Adds the optional modifiers section. Each will be presented as an expandable view.
     *
     * @param optionalModifiersItems optional modifiers
     */
    public final void openCustomizationsSection(List<OptionalModifierRecyclerModel> optionalModifiersItems) {
        // The list must not be null. The section starts just after the current last item, and the
        // item before it is refreshed so the header arrow can redraw. Example: with 3 items and 4
        // optional modifiers, the start is 3, position 2 is refreshed and positions 3 to 6 are
        // inserted.
        int sectionSize = optionalModifiersItems.size();

        // An empty list keeps the previous start value and sends no notification.
        if (sectionSize > 0) {
            customizationSectionPositionStart = items.size();

            for (OptionalModifierRecyclerModel item : optionalModifiersItems) {
                items.add(item);
            }

            notifyItemChanged(customizationSectionPositionStart - 1);
            notifyItemRangeInserted(customizationSectionPositionStart, sectionSize);
        }
    }

    /**
     * Removes the optional modifiers section.
     */
    public final void closeCustomizationsSection() {
        // Expects the start to have been set by openCustomizationsSection. Removing from the end
        // backwards keeps lower indexes valid. Example: with 7 items and a start of 3, indexes 6,
        // 5, 4 and 3 are removed, position 2 is refreshed and 4 removals are reported from 3.
        int sectionSize = items.size();
        for (int index = sectionSize - 1; index >= customizationSectionPositionStart; index--) {
            items.remove(index);
        }
        notifyItemChanged(customizationSectionPositionStart - 1);
        notifyItemRangeRemoved(customizationSectionPositionStart, sectionSize - customizationSectionPositionStart);
        // reset index
        customizationSectionPositionStart = -1;
    }

    /**
     * Forces an update of the Inline Upsell current state.
     *
     * @param upsellModel Inline Upsell
     */
    public final void updateUpsellSelectedModifier(ProductUpsellRecyclerModel upsellModel) {
        // indexOf matches by the model's equals. A model that is not in the list is ignored.
        final int index = items.indexOf(upsellModel);
        if (index != -1) {
            notifyItemChanged(index);
        }
    }
}
