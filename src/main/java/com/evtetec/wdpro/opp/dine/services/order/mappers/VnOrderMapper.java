/*
 * Turns a Venue Next order into the app's OppOrder. It copies the header fields, translates the
 * numeric order state, fills the status texts and maps each purchasable line item with its
 * modifiers. Status texts pass through mapOrderStatusText, which uses replaceTokens to substitute
 * ${order} with the submission result's order number. Special, discount, service-fee and tax items
 * are skipped. The remaining items become OrderProducts whose modifiers, each with at most one
 * sub-modifier, are mapped by a recursive helper. The user id and card brand are read from the
 * order's JSON user attributes, with a fallback value when a key is missing.
 */
package com.evtetec.wdpro.opp.dine.services.order.mappers;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.services.order.model.OrderProduct;
import com.evtetec.wdpro.opp.dine.services.order.model.OrderProductModifier;
import com.evtetec.wdpro.opp.dine.services.util.CollectionUtils;
import com.cynetor.vnfmdata.data.Order;
import com.cynetor.vnfmdata.data.Stand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * This class will hold the business logic to map to the purchase flow model.
 */
public final class VnOrderMapper {

	/**
	 * Token name replaced in status texts; it matches ${order}.
	 */
	private static final String ORDER_KEY = "order";

	/**
	 * Map the VnOrder to a simpler version.
	 *
	 * @param vnOrder
	 *            venue next order
	 * @return map Venue Next order to OppOrder
	 */
	public static OppOrder mapVnOrderToOppOrder(final Order vnOrder) {
		// Stays -1 when the Venue Next state has no mapping; the unknown value is logged in the
		// default branch.
		int state = -1;

		final Order.SubmissionResult vnSubmissionResult = vnOrder.getSubmissionResult();
		// Left null when the order carries no submission result.
		OppOrder.SubmissionResult oppSubmissionResult = null;
		if (vnSubmissionResult != null) {
			oppSubmissionResult = new OppOrder.SubmissionResult(vnSubmissionResult.getSuccess(),
															vnSubmissionResult.getOrderNumber(),
															vnSubmissionResult.getConfirmNumber());
		}

		final OppOrder.Builder oppOrderBuilder = new OppOrder.Builder();

		oppOrderBuilder.id = vnOrder.getOrderUuid();
		oppOrderBuilder.userId = getVnOrderUserId(vnOrder);
		oppOrderBuilder.dateCreated = vnOrder.getDateCreated();
		oppOrderBuilder.dateUpdated = vnOrder.getDateUpdated();
		oppOrderBuilder.standName = vnOrder.getStandName();
		oppOrderBuilder.menuStartTime = vnOrder.getMenuStartTime();
		oppOrderBuilder.menuEndTime = vnOrder.getMenuEndTime();
		oppOrderBuilder.menuStartTimeDateObj = vnOrder.getMenuStartDateTime();
		oppOrderBuilder.menuEndTimeDateObj = vnOrder.getMenuEndDateTime();
		oppOrderBuilder.totalPrice = vnOrder.getTotalPriceInCents();
		oppOrderBuilder.taxAmount = vnOrder.getTaxInCents();
		oppOrderBuilder.lastFourDigitsOfPayCard = vnOrder.getLastFour();
		oppOrderBuilder.cardType = vnOrder.getCardType();

		// Map the Venue Next order state to the OppOrder state
		switch (vnOrder.getOrderState()) {
			case 1:
				state = 1;
				break;
			case 4:
				state = 2;
				break;
			case 5:
				state = 3;
				break;
			case 8:
			case 14:
			case 15:
				state = 4;
				break;
			case 12:
				state = 5;
				break;
			case 16:
				state = 10;
				break;
			case 17:
				state = 6;
				break;
			case 18:
				state = 7;
				break;
			case 19:
				state = 8;
				break;
			case 20:
				state = 9;
				break;
			default:
				DLog.e("This is an unknown state. Int state value: " + vnOrder.getOrderState());
				break;
		}
		oppOrderBuilder.orderState = state;

		oppOrderBuilder.submissionResult = oppSubmissionResult;
		oppOrderBuilder.orderVisibleUntil = vnOrder.getOrderVisibleUntil();
		oppOrderBuilder.isOrderCancellable = vnOrder.getIsOrderCancellable();
		oppOrderBuilder.isOrderModifiable = vnOrder.isModifyable();
		oppOrderBuilder.submittable = vnOrder.isSubmittable();
		oppOrderBuilder.serviceTypeName = vnOrder.getServiceTypeName();
		oppOrderBuilder.serviceTypeDisplayName = vnOrder.getServiceTypeDisplayName();

		// Both status texts get the same substitution, so ${order} in either becomes the order
		// number.
		oppOrderBuilder.primaryStatus = mapOrderStatusText(vnOrder.getStateDescription(), vnOrder);
		oppOrderBuilder.secondaryStatus = mapOrderStatusText(vnOrder.getStateInstructions(), vnOrder);

		final Order.Item.List vnOrderItems = vnOrder.getItems();
		if (!CollectionUtils.isNullOrEmpty(vnOrderItems)) {
			for (final Order.Item vnOrderItem : vnOrderItems) {
                // Only real products are listed; special, discount, service-fee and tax items are
                // dropped.
                if (!vnOrderItem.isSpecialType() && !vnOrderItem.isDiscount()
                        && !vnOrderItem.isServiceFee() && !vnOrderItem.isTax()) {
                    final OrderProduct orderProduct = mapVnOrderProductToOpp(vnOrderItem);
                    oppOrderBuilder.orderProductList.add(orderProduct);
                }
			}
		}

		// Location fields are set only when the order carries a stand, and the park name is
		// shortened the same way as for facilities.
		Stand vnStand = vnOrder.getStand();
		if (vnStand != null) {
			oppOrderBuilder.standAncestorLocationParkResort = VnMenuMapper
					.removeWaterOrThemeParkFromParkName(vnStand.getAncestorLocationParkResort());
			oppOrderBuilder.standAncestorLocationLandArea = vnStand.getAncestorLocationLandArea();
		}


		// The card brand falls back to null when missing, unlike the user id, which falls back to
		// an empty string.
		oppOrderBuilder.cardBrandName = getUserAttribute(vnOrder, "card_brand_name", null);
		return oppOrderBuilder.build();
	}

	/**
	 * Replace the order token in the status text with the order number of the submission result, if any.
	 *
	 * @param text
	 *            status text containing tokens
	 * @param vnOrder
	 *            venue next order
	 * @return status text with the tokens replaced
	 */
	private static String mapOrderStatusText(final String text, final Order vnOrder) {
		// Without a submission result the map stays empty, so every token stays as written in the
		// text.
		Map<String, String> tokensToReplacements = new HashMap<>();
		Order.SubmissionResult vnSubmissionResult = vnOrder.getSubmissionResult();
		if (vnSubmissionResult != null) {
			tokensToReplacements.put(ORDER_KEY, vnSubmissionResult.getOrderNumber());
		}

		return replaceTokens(text, tokensToReplacements);
	}

	/**
	 * Replace tokens with values. Example text: "Order: ${order}" Tokens: "order" Values: "12345" Output: "Order:
	 * 12345"
	 *
	 * @param text
	 *            text containing tokens
	 * @param tokensToReplacements
	 *            map of tokens -> replacements
	 * @return text with the known tokens replaced
	 */
	private static String replaceTokens(final String text, final Map<String, String> tokensToReplacements) {
		// A token is ${, then word characters, then }. For example, "Order: ${order} ready" with
		// {order: 12345} becomes "Order: 12345 ready".
		Pattern pattern = Pattern.compile("\\$\\{(\\w+)\\}");
		Matcher matcher = pattern.matcher(text);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			String replacement = tokensToReplacements.get(matcher.group(1));
			// Unknown tokens are not appended here. The next appendReplacement or the final
			// appendTail copies them later as plain text, so they stay unchanged.
			if (replacement != null) {
				// matcher is over the variable name, replace with the actual value
				matcher.appendReplacement(sb, replacement);
			}
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	private static OrderProductModifier mapVnOrderProductModifierToOpp(final Order.ModifierItem vnOrderModifier,
																	   final boolean isRequired) {
		final OrderProductModifier.Builder orderProductModifierBuilder = new OrderProductModifier.Builder();
		orderProductModifierBuilder.id = vnOrderModifier.getItemUUid();
		orderProductModifierBuilder.menuItemId = vnOrderModifier.getMenuItemUuid();
		orderProductModifierBuilder.name = vnOrderModifier.getName();
		orderProductModifierBuilder.quantity = vnOrderModifier.getQuantity();
		orderProductModifierBuilder.price = vnOrderModifier.getPriceInCents();
		orderProductModifierBuilder.isRequired = isRequired;

		// Only the first element of the first sub-modifier list is mapped, as a non-required
		// modifier; deeper levels follow the same rule through recursion.
		final ArrayList<Order.ModifierItem.List> vnSubModifierItemLists = vnOrderModifier.getSubModifiers();
		if (!CollectionUtils.isNullOrEmpty(vnSubModifierItemLists)) {
			final Order.ModifierItem.List vnSubModifierItemList = vnSubModifierItemLists.get(0);
			if (!CollectionUtils.isNullOrEmpty(vnSubModifierItemList)) {
				final Order.ModifierItem vnSubModifierItem = vnSubModifierItemList.get(0);
				final OrderProductModifier oppSubModifier = mapVnOrderProductModifierToOpp(vnSubModifierItem, false);
				orderProductModifierBuilder.subOrderProductModifierList.add(oppSubModifier);
			}
		}

		return orderProductModifierBuilder.build();
	}

	private static OrderProduct mapVnOrderProductToOpp(final Order.Item vnOrderItem) {
		final OrderProduct.Builder orderProductBuilder = new OrderProduct.Builder();
		orderProductBuilder.id = vnOrderItem.getItemUuid();
		orderProductBuilder.menuProductId = vnOrderItem.getMenuItemUuid();
		orderProductBuilder.name = vnOrderItem.getName();
		orderProductBuilder.productBasePrice = vnOrderItem.getPriceInCents();
		orderProductBuilder.quantity = vnOrderItem.getQuantity();

		final ArrayList<Order.ModifierItem.List> vnModifierItemsList = vnOrderItem.getModifiers();
		int totalModifiersPrice = 0;
		if (!CollectionUtils.isNullOrEmpty(vnModifierItemsList)) {
			// Only the first list of modifiers is mapped
			final Order.ModifierItem.List vnModifierItems = vnModifierItemsList.get(0);
			for (final Order.ModifierItem vnModifierItem : vnModifierItems) {
				// A modifier counts as required when it has no first sub-modifier. One that has a
				// sub-modifier is treated as an optional choice whose price sits on that
				// sub-modifier.
				boolean isRequired = CollectionUtils.isNullOrEmpty(vnModifierItem.getSubModifiers()) ||
						CollectionUtils.isNullOrEmpty(vnModifierItem.getSubModifiers().get(0)) ||
						vnModifierItem.getSubModifiers().get(0).get(0) == null;
				final OrderProductModifier orderProductModifier =
						mapVnOrderProductModifierToOpp(vnModifierItem, isRequired);
				// Only sub-modifier prices are summed, not the top-level modifier's own price.
				// Example: two modifiers whose sub-modifiers cost 50 and 75 cents give 125.
				for (OrderProductModifier optionalModifier : orderProductModifier.subOrderProductModifierList) {
					totalModifiersPrice += optionalModifier.price;
				}
				orderProductBuilder.orderProductModifierList.add(orderProductModifier);

			}

			// Set only when the item has modifier lists; otherwise the builder's value is kept.
			orderProductBuilder.modifiersTotalPrice = totalModifiersPrice;
		}

		return orderProductBuilder.build();
	}
	
	public static String getVnOrderUserId(Order vnOrder) {
		// An order with no attributes, or without this key, yields an empty string.
		return getUserAttribute(vnOrder, "disney_swid", "");
	}

	/**
	 * Returns the default when the order or its attributes are null, or when getString throws
	 * JSONException for a missing key; that failure is logged, not rethrown.
	 */
	private static String getUserAttribute(Order vnOrder, String key, String defaultValue) {
		String value = defaultValue;
		if (vnOrder != null && vnOrder.getUserAttributes() != null) {
			try {
				value = vnOrder.getUserAttributes().getString(key);
			} catch (JSONException ex) {
				DLog.e("Missing " + key + " in user attributes json.");
			}
		}
		return value;
	}
}
