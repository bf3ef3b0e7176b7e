/*
 * Converts an app-side cart entry into a Venue Next Cart2 product entry by resolving its product
 * and each chosen modifier against the menu held by the target cart. The public method looks up
 * the product group and product by the entry's product id, then walks the entry's modifiers.
 * Required modifiers are matched first by category id and then by the chosen option id. Other
 * modifiers go through the private helper twice, once for the modifier and once for its
 * sub-modifier, giving a two-level entry. Any lookup that cannot be resolved is logged and ends in
 * an unchecked exception, so a returned entry has every modifier resolved.
 */
package com.evtetec.wdpro.opp.dine.services.order.mappers;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntry;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntryModifier;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;
import com.cynetor.vnfmdata.data.Menu;
import com.cynetor.vnfmdata.data.ModifierCategory;
import com.cynetor.vnfmdata.data.ModifierGroup;
import com.cynetor.vnfmdata.data.Product;
import com.cynetor.vnfmdata.data.ProductGroup;
import com.cynetor.vnfmdata.data.cart.Cart2;
import com.cynetor.vnfmdata.data.cart.Cart2Entry;

import java.util.Collection;
import java.util.UUID;

/**
 * Stateless holder of static mapping methods; it has no fields.
 */
public final class VnCart2Mapper {

    /**
     * Create a Venue Next cart entry based on the given cart entry.
     *
     * @param cartEntry
     *            cart entry to map
     * @param vnCart
     *            venue next cart
     * @return Venue Next cart entry for the given cart entry.
     */
    public static Cart2Entry mapToVnCartEntry(final CartEntry cartEntry, final Cart2 vnCart) {

        // The same product id keys both the product-group lookup and the product lookup. A null
        // product group makes any modifier in the entry fail with IllegalArgumentException below.
        final String productId = cartEntry.product.id;
        Menu vnStandMenu = vnCart.getMenu();
        ProductGroup selectedProductGroup = vnStandMenu.getProductGroups().getProductGroup(productId);
        Product selectedProduct = vnStandMenu.getProduct(productId);

        final Collection<CartEntryModifier> modifiersCollection = cartEntry.getModifiersCollection();

        // Filled in the entry's modifier order. It stays empty when the entry has no modifiers,
        // which still yields a product entry.
        Cart2Entry.ModifierCartEntry.List modifiersCartEntries = new Cart2Entry.ModifierCartEntry.List();
        if (!CollectionUtils.isNullOrEmpty(modifiersCollection)) {
            for (final CartEntryModifier cartEntryModifier : modifiersCollection) {
                // For a required modifier, the modifier's id names a modifier category and its
                // product id names the option chosen within that category.
                if (cartEntryModifier.isRequired) {
                    final String variantCategoryid = cartEntryModifier.id;
                    String selectedModifierId = cartEntryModifier.product.id;

                    ProductGroup selectedModifierProductGroup = null;
                    if (selectedProductGroup != null && selectedProductGroup.getProductInfo() != null &&
                            !CollectionUtils.isNullOrEmpty(selectedProductGroup.getProductInfo().getModifierGroups())) {
                        // Scans the modifier groups in order, searching only those whose category
                        // uuid equals the modifier id; the first one holding the chosen option
                        // wins. Example: with groups for categories A and B, modifier id B and
                        // option X, the loop skips A and returns X's product group from B.
                        for (ModifierGroup modifierGroup : selectedProductGroup.getProductInfo().getModifierGroups()) {
                            ModifierCategory modifierCategory = modifierGroup.getModifierCategory();
                            if (variantCategoryid != null && variantCategoryid.equals(modifierCategory.getCategoryUuid())) {
                                selectedModifierProductGroup = modifierCategory.getProductGroups().getProductGroup(selectedModifierId);
                                if (selectedModifierProductGroup != null) {
                                    break;
                                }
                            }
                        }
                    } else {
                        // Reached when the product group is null or lacks product info or modifier
                        // groups, not when the search simply misses.
                        DLog.e("The given ProductGroup doesn't have all the information to find the modifier.");
                        throw new IllegalArgumentException("The given ProductGroup doesn't have all the information to find the modifier.");
                    }

                    // Null here means either no category matched the id or the matching categories
                    // lacked the chosen option.
                    if (selectedModifierProductGroup == null) {
                        DLog.e("Selected modifier was not found in the VN Product Groups. ID = " + selectedModifierId);
                        throw new IllegalStateException("Selected modifier was not found in the VN Product Groups. ID = " + selectedModifierId);
                    }

                    // A required modifier becomes a single flat entry with no parent.
                    modifiersCartEntries.add(new Cart2Entry.ModifierCartEntry(selectedModifierProductGroup, null, null));
                } else {
                    //get selected modifier product group
                    ProductGroup selectedModifierProductGroup = getProductGroupFromModifierId(selectedProductGroup, cartEntryModifier.id);

                    //get selected sub-modifier product group
                    ProductGroup selectedSubModifierProductGroup = getProductGroupFromModifierId(selectedModifierProductGroup, cartEntryModifier.product.id);

                    // The modifier id resolves to a product group under the main product, and the
                    // product id resolves to a sub-modifier under that group. The sub-entry is
                    // created with the outer entry as its parent and then added to it, so the link
                    // runs both ways; only the outer entry goes into the list.
                    final Cart2Entry.ModifierCartEntry modifierCartEntry = new Cart2Entry.ModifierCartEntry(selectedModifierProductGroup, null, null);
                    final Cart2Entry.ModifierCartEntry subModifierCartEntry = new Cart2Entry.ModifierCartEntry(selectedSubModifierProductGroup, null, modifierCartEntry);
                    modifierCartEntry.addModifier(subModifierCartEntry);

                    modifiersCartEntries.add(modifierCartEntry);
                }
            }
        }

        // Each call draws a new random UUID for the entry, so mapping the same cart entry twice
        // gives two distinct entries.
        return new Cart2Entry.Cart2ProductEntry(UUID.randomUUID().toString(),
                vnCart, selectedProductGroup, selectedProduct, cartEntry.quantity, modifiersCartEntries);
    }

    /**
     * Returns the first product group matching the id across all modifier categories of the given
     * group, without the category-id filter that the required-modifier path applies. Throws
     * IllegalArgumentException when the group lacks product info or modifier groups, and
     * IllegalStateException when no category holds the id; it never returns null.
     */
    private static ProductGroup getProductGroupFromModifierId(final ProductGroup productGroup, final String selectedModifierId) {
        //get selected modifier product group
        ProductGroup selectedModifierProductGroup = null;
        if (productGroup != null && productGroup.getProductInfo() != null
                && !CollectionUtils.isNullOrEmpty(productGroup.getProductInfo().getModifierGroups())) {
            for (ModifierGroup modifierGroup : productGroup.getProductInfo().getModifierGroups()) {
                ModifierCategory modifierCategory = modifierGroup.getModifierCategory();
                selectedModifierProductGroup = modifierCategory.getProductGroups().getProductGroup(selectedModifierId);
                if (selectedModifierProductGroup != null) {
                    break;
                }
            }
        } else {
            DLog.e("The given ProductGroup doesn't have all the information to find the modifier.");
            throw new IllegalArgumentException("The given ProductGroup doesn't have all the information to find the modifier.");
        }

        if (selectedModifierProductGroup == null) {
            DLog.e("Selected modifier was not found in the VN Product Groups. ID = " + selectedModifierId);
            throw new IllegalStateException("Selected modifier was not found in the VN Product Groups. ID = " + selectedModifierId);
        }
        return selectedModifierProductGroup;
    }
}
