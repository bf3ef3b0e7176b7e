package com.evtetec.wdpro.opp.dine.product;

import com.evtetec.wdpro.opp.dine.common.MvpPresenter;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntry;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.ui.model.OptionalModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierItemRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductModifierRecyclerModel;

/**
 * Presents data from an instance of {@link com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct} onto a {@link com.evtetec.wdpro.opp.dine.product.ProductView}.
 */
public interface ProductPresenter extends MvpPresenter<ProductView> {

    void setProduct(MenuProduct product);

    void setEditingProduct(CartEntry cartEntry);

    void addCartHeaderButton();

    /**
     * @param isVisible true when cart button is visible to the customer
     */
    void onCartButtonClicked(boolean isVisible);

    /**
     * Selection inside a required modifier card. ProductPresenterImpl redraws the row at position
     * afterwards.
     */
    void onRequiredModifierSelected(int position, ProductModifierRecyclerModel modifier, ProductModifierItemRecyclerModel selectedModifierItem);

    /**
     * Selection inside a required modifier with a single choice. The beverage presenter keeps the
     * chosen item's name as the flavor subtitle.
     */
    void onSingleRequiredModifierSelected(int position,
                                                     ProductModifierRecyclerModel modifier,
                                                     ProductModifierItemRecyclerModel selectedModifierItem);

    /**
     * It means the user has clicked on the button to expand/collapse the customizations section.
     * @param optionalModifierSectionCollapsingOrExpanding indicates if it is expanding or collapsing the section.
     */
    void onCustomizationsHeaderClicked(boolean optionalModifierSectionCollapsingOrExpanding);

    /**
     * It means the user has selected/unselected an optional modifier item.
     * @param position The position of the optional modifier item within the section
     * @param modifier that's parent
     * @param selectedModifierItem that has been selected/unselected.
     */
    void onOptionalModifierSelected(int position,
                                    ProductModifierRecyclerModel modifier,
                                    ProductModifierItemRecyclerModel selectedModifierItem);

    /**
     * Selection of a whole optional modifier container at position, rather than of an item inside
     * it.
     */
    void onOptionalModifierContainerSelected(final int position,
        final OptionalModifierRecyclerModel container);

    /**
     * Syncs the product subtitle with the current state. Implementations differ in what they show
     * when the product is not customized.
     */
    void showOrHideCustomizationLabel();

    void onUpsellModifierSelected(ProductModifierRecyclerModel modifier,
                                         ProductModifierItemRecyclerModel selectedModifierItem);
    /**
     * It means the user has clicked on the plus button to increase the quantity of the product.
     */
    void onPlusSelected();

    void analyticsTrackStateItemDetail(final String category, final String itemName, final boolean mustClear);
}
