/*
 * Interface the product presenters drive to render a menu product, extending the buy-flow view.
 * The subtitle methods form one three-way choice: each presenter's showOrHideCustomizationLabel
 * calls exactly one of showProductSubtitleCustomized, showCustomProductSubtitle or
 * hideProductSubtitle. The beverage presenter also calls setBeverageProductDescription on attach,
 * and the default presenter calls notifyChangesToPosition after a required modifier is picked.
 */
package com.evtetec.wdpro.opp.dine.product;

import com.evtetec.wdpro.opp.dine.common.OppSession;
import com.evtetec.wdpro.opp.dine.common.buy_flow.BuyFlowView;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntry;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.services.order.wrapper.VNErrorWrapper;
import com.evtetec.wdpro.opp.dine.ui.model.OptionalModifierRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.ProductUpsellRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.RequiredModifierRecyclerModel;

import java.util.List;

/**
 * Product view: main view for a selected menu product.
 */
public interface ProductView extends BuyFlowView {

  void setUpdateButton();

  void disablePlusButton();

  void enablePlusButton();

  void performAddToCartAnimation(String itemImageUrl, Runnable onAnimationEnd);

  /**
   * Receives the adapter position of the required modifier that was just selected.
   */
  void notifyChangesToPosition(int position);

  void notifyChangesToRangeOfPositions(int startPosition, int distance);

  void updateCartEntry(String entryId, CartEntry cartEntry);

  void performAddItemAnimationEndTask();

  void navigateOneStepBack();

  void navigateToCart();

  void displayMickeyCheck();

  void enableHeaderScroll();

  void disableHeaderScroll();

  void disableScreen();

  boolean isAccessibilityEnabled();

  void displayCustomizationsHeader();

  void updateUpsellSelection(ProductUpsellRecyclerModel upsell);

  void updateCustomizationsSection(boolean show, List<OptionalModifierRecyclerModel> optionalModifiers);

  /**
   * Update the UI to show (or hide) the cart button.
   *
   * @param visible
   *     whether or not the cart button should be shown
   */
  void addCartHeaderButton(final boolean visible);

  void displayErrorBanner(VNErrorWrapper vnErrorWrapper);

  void displayProduct(MenuProduct product,
                               List<RequiredModifierRecyclerModel> requiredModifiers,
                               ProductUpsellRecyclerModel productUpsellRecyclerModel);

  /**
   * Called before any subtitle choice each time the beverage presenter attaches its view.
   */
  void setBeverageProductDescription();

  /**
   * Receives the picked flavor name; the beverage presenter calls it only while the product is not
   * customized.
   */
  void showCustomProductSubtitle(String selectedRequiredFlavor);

  void showProductSubtitleCustomized();

  void hideProductSubtitle();

  void notifyUpsellSelected();

  /**
   * To pass the OppSession from the presenter to the Ui.
   */
  OppSession getOppSession();

  void displayPrice(final MenuProduct product, final int quantity);
}
