/*
 * Turns dine-ordering screens and taps into analytics events sent through the injected
 * AnalyticsHelper. Each track method takes the default context map from that helper and puts its
 * own keys into it. It then sends either a state path with trackStateWithSTEM or an action name
 * with trackAction. Static helpers turn orders, menu products and cart entries into product
 * strings through ProductAnalyticsStringBuilder, and map an order's numeric state to a state path
 * or a title action. The class holds no state besides the AnalyticsHelper, so its methods need no
 * call order.
 */
package com.evtetec.wdpro.opp.dine.util;

import android.text.TextUtils;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.geofence.util.CollectionUtils;
import com.evtetec.wdpro.opp.dine.services.order.model.Cart;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntry;
import com.evtetec.wdpro.opp.dine.services.order.model.CartEntryModifier;
import com.evtetec.wdpro.opp.dine.services.order.model.MenuProduct;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.services.order.model.OrderProduct;
import com.evtetec.wdpro.opp.dine.services.order.model.OrderProductModifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class OppAnalyticsHelper {

  /**
   * Category values go under the link category key to group actions; this one is public.
   */
  public static final String CATEGORY_OPP = "OPP";

  private static final String CATEGORY_MOBILE_ORDER = "MobileOrder";

  private static final String CATEGORY_MENU = "OPPMenu";

  private static final String CATEGORY_DETAIL = "OPPDetail";

  private static final String CATEGORY_CART = "OPPCart";

  private static final String CATEGORY_CART_UPSELL = "OPPCartUpsell";

  private static final String CATEGORY_UPSELL_DETAIL = "OPPCartUpsellDetail";

  private static final String CATEGORY_MY_ORDERS = "OPPMyOrders";

  private static final String CATEGORY_ORDER_DETAIL = "OPPOrderDetail";

  private static final String CATEGORY_UPSELL = "OPPUpsell";

  private static final String CATEGORY_REVIEW = "OPPReview";

  private static final String DINING = "Dining";

  private static final String LINK_CATEGORY_KEY = "link.category";

  /**
   * Action names passed to trackAction.
   */
  private static final String ACTION_VIEW_MENU = "ViewMenu";

  private static final String ACTION_SELECT_ITEM = "SelectItem";

  private static final String ACTION_ADD_ITEM = "AddItem";

  private static final String ACTION_REVIEW_AND_PURCHASE = "ReviewAndPurchase";

  private static final String ACTION_PLACE_ORDER = "PlaceOrder";

  private static final String ACTION_PREPARE_ORDER = "PrepareMyOrder";

  private static final String ACTION_DELETE_ITEM = "DeleteItem";

  private static final String ACTION_CANCEL_ORDER = "CancelMyOrder";

  private static final String ACTION_BACK = "Back";

  private static final String ACTION_EDIT_ITEM = "EditItem";

  private static final String ACTION_ENTER_GEOFENCE = "GeoFence";

  private static final String ACTION_CART = "Cart";

  private static final String ACTION_CHECKOUT = "Checkout";

  private static final String ACTION_CART_UPSELL = "CartUpsell";

  private static final String ACTION_CART_UPSELL_TAP = "CartUpsellTap";

  private static final String ACTION_ADB_INTERNAL = "LifetimeValueIncrease";

  private static final String ACTION_IM_HERE_NOTIFICATION = "GeoFenceImHere";

  private static final String ACTION_AWARENESS_NOTIFICATION = "GeoFenceSent";

  private static final String ACTION_ORDER_TITLE_CANCELLED = "OrderTitleCancelled";

  private static final String ACTION_ORDER_TITLE_PAST = "OrderTitlePast";

  private static final String ACTION_ORDER_TITLE_REFUNDED = "OrderTitleRefunded";

  private static final String ACTION_ORDER_TITLE_UPCOMING = "OrderTitleUpcoming";

  /**
   * State paths passed to trackStateWithSTEM; the order-detail ones are chosen from the order
   * state in trackStateOrderDetail.
   */
  private static final String STATE_OPP_MENU = "tools/mobileorder/menu";

  private static final String STATE_OPP_ITEM_DETAIL = "tools/mobileorder/menu/itemdetail";

  private static final String STATE_OPP_CART_EMPTY = "tools/mobileorder/cart/empty";

  private static final String STATE_OPP_CART_POPULATED = "tools/mobileorder/cart";

  private static final String STATE_OPP_REVIEW_AND_PURCHASE = "tools/mobileorder/reviewandpurchase";

  private static final String STATE_OPP_CONFIRMATION = "tools/mobileorder/confirmation";

  private static final String STATE_OPP_MY_ORDERS = "tools/mobileorder/orders/list";

  private static final String STATE_OPP_ORDER_DETAIL_UNKNOWN = "tools/mobileorder/order/detail/unknown";

  private static final String STATE_OPP_ORDER_DETAIL_ORDERED = "tools/mobileorder/order/detail/ordered";

  private static final String STATE_OPP_ORDER_DETAIL_PREPPING = "tools/mobileorder/order/detail/prepping";

  private static final String STATE_OPP_ORDER_DETAIL_READY = "tools/mobileorder/order/detail/ready";

  private static final String STATE_OPP_ORDER_DETAIL_FULFILLED = "tools/mobileorder/order/detail/fulfilled";

  private static final String STATE_OPP_ORDER_DETAIL_CANCELLED = "tools/mobileorder/order/detail/cancelled";

  private static final String STATE_OPP_ORDER_DETAIL_REFUNDED = "tools/mobileorder/order/detail/refunded";

  private static final String STATE_OPP_ORDER_DETAIL_NOT_COLLECTED = "tools/mobileorder/order/detail/notcollected";

  /**
   * Keys of the context map sent with each event.
   */
  private static final String DEEPLINK_KEY = "deeplink";

  private static final String GEOFENCE_KEY = "geofence";

  private static final String PARK_KEY = "park";

  private static final String STORE_KEY = "store";

  private static final String MEAL_PERIOD_KEY = "mealperiod";

  private static final String DINING_PLAN_KEY = "diningplan";

  private static final String DINING_RES_KEY = "diningres";

  private static final String FOOD_ITEM_KEY = "fooditem";

  private static final String CART_VIEW_KEY = "cart.view";

  private static final String CART_VALUE_KEY = "cart.value";

  private static final String CHECKOUT_KEY = "checkout";

  private static final String MOBILE_ORDER_KEY = "mobileorder";

  private static final String CART_ITEMS_KEY = "cartitems";

  private static final String CART_ADD_KEY = "cartadd";

  private static final String UPSELL_VIEW_KEY = "upsell.view";

  private static final String LOCATION_KEY = "location";

  private static final String LTV_INCREASE_KEY = "ltv.increase";

  private static final String PURCHASE_ID_KEY = "m.purchaseid";

  private static final String CONFIRMATION_KEY = "confirmation";

  private static final String PURCHASE_KEY = "m.purchase";

  private static final String LTTV_AMOUNT_KEY = "lttv.amount";

  private static final String PRODUCTS_KEY = "&&products";

  private static final String CART_OPEN_KEY = "cartopen";

  private static final String CART_REMOVE_KEY = "cartremove";

  private static final String ONE_SOURCE_ID_KEY = "onesourceid";

  private static final String ALERT_TITLE_KEY = "alert.title";

  private static final String ALERT_MESSAGE_KEY = "alert.message";

  private static final String CAMPAIGN_KEY = "campaign";

  private static final String PAGE_DETAIL_NAME_KEY = "page.detailname";

  private static final String ORDERS_TOTAL_KEY = "orders.total";

  private static final String ORDERS_ACTIVE_KEY = "orders.active";

  private static final String ORDERS_LOCATIONS_KEY = "orders.locations";

  private static final String S_LIST_1_KEY = "s.list1";

  /**
   * Passed with every state call as the tracking tag; equals the simple class name.
   */
  public static final String TAG = OppAnalyticsHelper.class.getSimpleName();
  /**
   * Sends every event from this class; set once through the injected constructor.
   */
  public final AnalyticsHelper analyticsHelper;

  @Inject
  public OppAnalyticsHelper(AnalyticsHelper analytics) {
    this.analyticsHelper = analytics;
  }

  /**
   * A null order sends nothing. Otherwise the confirmation number, stand name and product string
   * go into the context, and the state path is picked from the numeric order state.
   */
  public final void trackStateOrderDetail(OppOrder order) {
    if (order != null) {
      Map<String, Object> context = analyticsHelper.getDefaultContext();
      context.put(CONFIRMATION_KEY, OppOrderUtils.getOrderNumber(order));
      context.put(PAGE_DETAIL_NAME_KEY, order.standName);
      context.put(PRODUCTS_KEY, getProductString(order));
      String state;
      // States 4 and 9 both map to fulfilled; any value not listed, such as 7 or 8, falls to the
      // unknown path here.
      switch (order.orderState) {
        case 1:
          state = STATE_OPP_ORDER_DETAIL_ORDERED;
          break;
        case 2:
          state = STATE_OPP_ORDER_DETAIL_PREPPING;
          break;
        case 3:
          state = STATE_OPP_ORDER_DETAIL_READY;
          break;
        case 4:
        case 9:
          state = STATE_OPP_ORDER_DETAIL_FULFILLED;
          break;
        case 5:
          state = STATE_OPP_ORDER_DETAIL_CANCELLED;
          break;
        case 6:
          state = STATE_OPP_ORDER_DETAIL_REFUNDED;
          break;
        case 10:
          state = STATE_OPP_ORDER_DETAIL_NOT_COLLECTED;
          break;
        default:
          state = STATE_OPP_ORDER_DETAIL_UNKNOWN;
          break;

      }
      // Only the state path differs by order state; TAG goes along as the tracking tag.
      analyticsHelper.trackStateWithSTEM(state, TAG, context);
    }
  }

  /**
   * The state of the orders list: how many orders it shows, how many of them are active and the
   * stands of the active ones.
   */
  public final void trackMyOrdersListOrders(int totalOrders, int activeOrders, List<String> activeOrdersLocations) {
    Map<String, Object> context = analyticsHelper.getDefaultContext();
    context.put(ORDERS_TOTAL_KEY, totalOrders);
    context.put(ORDERS_ACTIVE_KEY, activeOrders);
    // A null location list is sent as an empty string; otherwise names are joined with commas, so
    // two stands A and B become A,B.
    context.put(ORDERS_LOCATIONS_KEY, activeOrdersLocations == null ? "" : TextUtils.join(",", activeOrdersLocations));
    analyticsHelper.trackStateWithSTEM(STATE_OPP_MY_ORDERS, TAG, context);
  }

  /**
   * A card of the orders list was tapped; the action names the group of the order's state.
   */
  public final void trackMyOrdersListOrderDetail(OppOrder order) {
    // The order must be non-null, since its stand name and state are read without a check.
    Map<String, Object> context = analyticsHelper.getDefaultContext();
    context.put(LINK_CATEGORY_KEY, CATEGORY_MY_ORDERS);
    context.put(CONFIRMATION_KEY, OppOrderUtils.getOrderNumber(order));
    context.put(PAGE_DETAIL_NAME_KEY, order.standName);
    // The action name comes from getTitleActionForOrderState, so a cancelled order is tracked as
    // the cancelled title action.
    analyticsHelper.trackAction(getTitleActionForOrderState(order), context);
  }

  /**
   * The "I'm here" button of an order card was tapped, to have the order prepared.
   */
  public final void trackClickIAmHere(OppOrder order) {
    // Unlike the detail tap, this also sends the order's product string; the order must be
    // non-null.
    Map<String, Object> context = analyticsHelper.getDefaultContext();
    context.put(LINK_CATEGORY_KEY, CATEGORY_MY_ORDERS);
    context.put(CONFIRMATION_KEY, OppOrderUtils.getOrderNumber(order));
    context.put(PAGE_DETAIL_NAME_KEY, order.standName);
    context.put(PRODUCTS_KEY, getProductString(order));
    analyticsHelper.trackAction(ACTION_PREPARE_ORDER, context);
  }

  /**
   * The "I'm here" notification of an order was shown to the user.
   */
  public final void trackNotificationAction(NotificationAnalyticsAction action) {
    // Only the geofence id, title and message of the action are sent; its other fields are not put
    // into the context.
    Map<String, Object> context = analyticsHelper.getDefaultContext();
    context.put(LINK_CATEGORY_KEY, CATEGORY_MOBILE_ORDER);
    context.put(GEOFENCE_KEY, action.geofenceId);
    context.put(ALERT_TITLE_KEY, action.title);
    context.put(ALERT_MESSAGE_KEY, action.message);
    analyticsHelper.trackAction(ACTION_IM_HERE_NOTIFICATION, context);
  }

  public final void trackActionCard(String eventName) {
    // The caller chooses the action name; only the review category is added.
    Map<String, Object> context = analyticsHelper.getDefaultContext();
    context.put(LINK_CATEGORY_KEY, CATEGORY_REVIEW);
    analyticsHelper.trackAction(eventName, context);
  }

  /**
   * Keeps the part before the first semicolon, so 123;456 gives 123. A value without a semicolon
   * comes back whole, and null gives null.
   */
  public static String getOnesourceId(String oneSourceId) {
    if (oneSourceId != null) {
      return oneSourceId.split(";")[0];
    }
    return null;
  }

  /**
   * Returns an empty string for a null order or an empty product list. The first product's builder
   * becomes the accumulator and each later product's builder is appended to it, so products appear
   * in list order.
   */
  public static String getProductString(OppOrder order) {
    String productString = "";
    if (order != null) {
      ArrayList<OrderProduct> orderProducts = order.orderProductList;
      if (!CollectionUtils.isNullOrEmpty(orderProducts)) {
        ProductAnalyticsStringBuilder productBuilder = null;
        for (OrderProduct product : orderProducts) {
          if (productBuilder == null) {
            productBuilder = getProductStringBuilder(product);
          } else {
            productBuilder.append(getProductStringBuilder(product));
          }
        }
        // productBuilder was set on the first pass, since the list is known to be non-empty here.
        productString = productBuilder.builder.toString();
      }
    }
    return productString;
  }

  /**
   * Builds one entry for the product from its id, quantity and formatted base price. It then adds
   * one entry per modifier, each carrying the product's id as its parent, all appended into the
   * product's builder.
   */
  private static ProductAnalyticsStringBuilder getProductStringBuilder(OrderProduct product) {
    ProductAnalyticsStringBuilder builder = new ProductAnalyticsStringBuilder();
    builder.start().append(product.menuProductId).append(product.quantity).end(
        OppDineUtils.getFormattedPrice(product.productBasePrice));
    List<OrderProductModifier> modifiers = product.orderProductModifierList;
    if (!CollectionUtils.isNullOrEmpty(modifiers)) {
      for (OrderProductModifier modifier : modifiers) {
        ProductAnalyticsStringBuilder modifierBuilder = new ProductAnalyticsStringBuilder();
        modifierBuilder.start().append(modifier.menuItemId)
            .append(modifier.quantity).end(OppDineUtils.getFormattedPrice(modifier.price))
            .appendParentId(product.menuProductId);
        // For a modifier that is not required, the first sub-modifier's id, if any, is added as
        // the selected modifier; further sub-modifiers are left out.
        if (!modifier.isRequired) {
          List<OrderProductModifier> subModifiers = modifier.subOrderProductModifierList;
          if (!CollectionUtils.isNullOrEmpty(subModifiers)) {
            modifierBuilder.appendSelectedModifierId(subModifiers.get(0).menuItemId);
          }
        }
        builder.append(modifierBuilder);
      }
    }
    return builder;
  }

  /**
   * Menu product entries built through this overload always use a quantity of 1.
   */
  public static ProductAnalyticsStringBuilder getProductStringBuilder(MenuProduct product) {
    return getProductStringBuilder(product, 1);
  }

  /**
   * The formatted price is the unit price times the quantity, e.g. a price of 450 and a quantity
   * of 2 pass 900 to the formatter. A null product gives a builder on which start was never
   * called.
   */
  private static ProductAnalyticsStringBuilder getProductStringBuilder(MenuProduct product, int quantity) {
    ProductAnalyticsStringBuilder builder = new ProductAnalyticsStringBuilder();
    if (product != null) {
      builder.start().append(product.id).append(quantity).end(
          OppDineUtils.getFormattedPrice(product.price * quantity));
    }
    return builder;
  }

  /**
   * Lists the entry's product with the entry quantity, then each modifier with a quantity of 1,
   * and joins them with joinProducts. A null entry or a null entry product gives an empty string.
   */
  public static String getProductStringWithModifiers(CartEntry cartEntry) {
    String value = "";
    if (cartEntry != null && cartEntry.product != null) {
      List<String> products = new ArrayList<>();
      MenuProduct product = cartEntry.product;
      ProductAnalyticsStringBuilder productBuilder = getProductStringBuilder(product, cartEntry.quantity);
      products.add(productBuilder.builder.toString());
      for (CartEntryModifier modifier : cartEntry.getModifiersCollection()) {
        ProductAnalyticsStringBuilder builder = getProductStringBuilder(modifier.product, 1);
        MenuProduct modifierProduct = modifier.product;
        // Required modifiers get only the parent id; optional ones also name their own product id
        // as the selected modifier.
        if (modifier.isRequired) {
          builder.appendParentId(product.id);
        } else {
          builder.appendParentId(product.id).appendSelectedModifierId(modifierProduct.id);
        }
        products.add(builder.builder.toString());
      }
      value = ProductAnalyticsStringBuilder.joinProducts(products);
    }
    return value;
  }

  /**
   * Returns an empty string for a null cart or one with no items. Otherwise it joins each entry's
   * string in the order the map's values iterate.
   */
  public static String getProductStringForCart(Cart cart) {
    String value = "";
    if (cart != null && cart.getTotalItemCount() > 0) {
      List<String> products = new ArrayList<>();
      for (CartEntry entry : cart.cartEntryHashMap.values()) {
        products.add(getProductStringWithModifiers(entry));
      }
      value = ProductAnalyticsStringBuilder.joinProducts(products);
    }
    return value;
  }

  /**
   * Checks run in order, so an order in group 0 is upcoming whatever its state. Outside group 0,
   * state 5 is cancelled, states other than 6, 7 and 8 are past, and the rest are refunded. For
   * example, a state of 4 outside group 0 gives the past title action.
   */
  public static String getTitleActionForOrderState(OppOrder order) {
    String titleAction;
    int orderGroupType = OppOrderUtils.getOrderGroupType(order.orderState);
    // Group type 0 is the upcoming group; states 6, 7 and 8 count as refunded
    if (orderGroupType == 0) {
      titleAction = ACTION_ORDER_TITLE_UPCOMING;
    } else if (order.orderState == 5) {
      titleAction = ACTION_ORDER_TITLE_CANCELLED;
    } else if (order.orderState != 6 && order.orderState != 7 && order.orderState != 8) {
      titleAction = ACTION_ORDER_TITLE_PAST;
    } else {
      titleAction = ACTION_ORDER_TITLE_REFUNDED;
    }
    return titleAction;
  }
}
