/*
 * Turns the order, identity, card, shipping and product details of a purchase into the grouped
 * key/value descriptor that the fraud check receives. A Builder gathers the five optional parts,
 * and build() passes them to the constructor. buildFraudDescriptor then reads each part's
 * package-private fields and emits one named parameter group for each part that is present, plus
 * one product_detail group for each product. Groups are added in a fixed order: order_info,
 * identification_info, card_info, shipping_info, then products. A null part is left out. Every
 * price value goes through PaymentPlatformUtils.getPriceString.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

import com.evtetec.wdpro.opp.dine.services.payment.util.PaymentPlatformUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FraudDescriptor {

    /**
     * Fields are public and can be set directly or through chained setters. Any part left unset is
     * null, and its group is then skipped when the descriptor is built.
     */
    public static final class Builder {

        public FraudOrderInfo fraudOrderInfo;
        public FraudIdentificationInfo fraudIdentificationInfo;
        public FraudCardInfo fraudCardInfo;
        public ShippingInfo shippingInfo;
        public List<ProductDetailInfo> productDetailInfoList;

        public final FraudDescriptor build() {
            return new FraudDescriptor(fraudOrderInfo, fraudIdentificationInfo, fraudCardInfo, shippingInfo, productDetailInfoList, (byte) 0);
        }

        public final Builder setFraudCardInfo(final FraudCardInfo fraudCardInfo) {
            this.fraudCardInfo = fraudCardInfo;
            return this;
        }

        public final Builder setFraudIdentificationInfo(final FraudIdentificationInfo fraudIdentificationInfo) {
            this.fraudIdentificationInfo = fraudIdentificationInfo;
            return this;
        }

        public final Builder setFraudOrderInfo(final FraudOrderInfo fraudOrderInfo) {
            this.fraudOrderInfo = fraudOrderInfo;
            return this;
        }

        /**
         * Stores the caller's list itself, so changes made to that list before
         * buildFraudDescriptor runs show up in its output.
         */
        public final Builder setProductDetailInfoList(final List<ProductDetailInfo> productDetailInfoList) {
            this.productDetailInfoList = productDetailInfoList;
            return this;
        }

        public final Builder setShippingInfo(final ShippingInfo shippingInfo) {
            this.shippingInfo = shippingInfo;
            return this;
        }
    }

    private static final String ORDER_INFO = "order_info";
    private static final String IDENTIFICATION_INFO = "identification_info";
    private static final String CARD_INFO = "card_info";
    private static final String SHIP_INFO = "shipping_info";
    private static final String PRODUCT_DETAIL = "product_detail";

    /**
     * Package-private and final. Any of these may be null, which buildFraudDescriptor treats as an
     * instruction to leave that group out.
     */
    final FraudOrderInfo fraudOrderInfo;
    final FraudIdentificationInfo fraudIdentificationInfo;
    final FraudCardInfo fraudCardInfo;
    final ShippingInfo shippingInfo;
    final List<ProductDetailInfo> productDetailInfoList;

    // The trailing byte only distinguishes this accessible overload from the private constructor.
    public FraudDescriptor(final FraudOrderInfo fraudOrderInfo,
                           final FraudIdentificationInfo fraudIdentificationInfo,
                           final FraudCardInfo fraudCardInfo,
                           final ShippingInfo shippingInfo,
                           final List<ProductDetailInfo> productDetailInfoList,
                           final byte ignored) {
        this(fraudOrderInfo, fraudIdentificationInfo, fraudCardInfo, shippingInfo, productDetailInfoList);
    }

    private FraudDescriptor(final FraudOrderInfo fraudOrderInfo,
                            final FraudIdentificationInfo fraudIdentificationInfo,
                            final FraudCardInfo fraudCardInfo,
                            final ShippingInfo shippingInfo,
                            final List<ProductDetailInfo> productDetailInfoList) {
        this.fraudOrderInfo = fraudOrderInfo;
        this.fraudIdentificationInfo = fraudIdentificationInfo;
        this.fraudCardInfo = fraudCardInfo;
        this.shippingInfo = shippingInfo;
        this.productDetailInfoList = productDetailInfoList;
    }

    /**
     * Builds a new FraudDescriptorType from the current inputs on each call; nothing is cached.
     * For example, order info plus two products and no other parts yields three groups in this
     * order: order_info, product_detail, product_detail.
     */
    public FraudDescriptorType buildFraudDescriptor() {

        final FraudDescriptorType fraudDescriptorType = new FraudDescriptorType();

        if (fraudOrderInfo != null) {

            // The keys, the booking source and the currency are constants. Only the values after
            // them come from FraudOrderInfo, and the pairs are sent in the order they are added to
            // the list.
            final List<DescriptorType> orderInfo = new ArrayList<>();

            orderInfo.add(new DescriptorType("booking_source", "Mobile"));

            orderInfo.add(new DescriptorType("currency_code", "USD"));

            orderInfo.add(new DescriptorType("park_location", fraudOrderInfo.companyCode));

            orderInfo.add(new DescriptorType("resort_name", fraudOrderInfo.resortName));

            // The int amount is formatted by PaymentPlatformUtils.getPriceString, the same helper
            // used for handling charges and unit prices, so all prices in the descriptor share one
            // format.
            orderInfo.add(new DescriptorType("total_price", PaymentPlatformUtils.getPriceString(fraudOrderInfo.amount)));

            orderInfo.add(new DescriptorType("reservation_number", fraudOrderInfo.orderId));

            orderInfo.add(new DescriptorType("order_date", fraudOrderInfo.orderDate));

            orderInfo.add(new DescriptorType("order_time", fraudOrderInfo.orderTime));

            orderInfo.add(new DescriptorType("order_time_zone", fraudOrderInfo.timeZone));

            orderInfo.add(new DescriptorType("goregdisid_account_creation_date", fraudOrderInfo.accountCreationDate));

            orderInfo.add(new DescriptorType("goregdisid_account_creation_time", fraudOrderInfo.accountCreationTime));

            // The account-creation time zone reuses the order's timeZone, because FraudOrderInfo
            // has no separate field for it.
            orderInfo.add(new DescriptorType("goregdisid_account_creation_time_zone", fraudOrderInfo.timeZone));

            fraudDescriptorType.addFraudParameter(buildFraudParameter(ORDER_INFO, orderInfo));
        }

        if (fraudIdentificationInfo != null) {

            final List<DescriptorType> identificationInfo = new ArrayList<>();

            // customer_type is set to Guest whatever the identification values are.
            identificationInfo.add(new DescriptorType("customer_type", "Guest"));

            identificationInfo.add(new DescriptorType("tmx_session_id", fraudIdentificationInfo.tmxSessionId));

            identificationInfo.add(new DescriptorType("email_address", fraudIdentificationInfo.emailAddress));

            identificationInfo.add(new DescriptorType("ip_address", fraudIdentificationInfo.ipAddress));

            fraudDescriptorType.addFraudParameter(buildFraudParameter(IDENTIFICATION_INFO, identificationInfo));
        }

        if (fraudCardInfo != null) {

            final List<DescriptorType> cardInfo = new ArrayList<>();

            // The boolean becomes Y when the card was scanned and N otherwise; this group holds
            // only that one pair.
            cardInfo.add(new DescriptorType("scan_prefill", fraudCardInfo.isCardScanned ? "Y" : "N"));

            fraudDescriptorType.addFraudParameter(buildFraudParameter(CARD_INFO, cardInfo));
        }

        if (shippingInfo != null) {

            final List<DescriptorType> shipInfo = new ArrayList<>();

            // location is fixed to PARK. Every other shipping value is copied from ShippingInfo as
            // it is, null values included.
            shipInfo.add(new DescriptorType("location", "PARK"));

            shipInfo.add(new DescriptorType("ship_method", shippingInfo.method));

            shipInfo.add(new DescriptorType("ship_first_name", shippingInfo.firstName));

            shipInfo.add(new DescriptorType("ship_middle_name", shippingInfo.middleName));

            shipInfo.add(new DescriptorType("ship_last_name", shippingInfo.lastName));

            shipInfo.add(new DescriptorType("address_1", shippingInfo.addressLine1));

            shipInfo.add(new DescriptorType("address_2", shippingInfo.addressLine2));

            shipInfo.add(new DescriptorType("city", shippingInfo.city));

            shipInfo.add(new DescriptorType("country", shippingInfo.country));

            shipInfo.add(new DescriptorType("province", shippingInfo.province));

            shipInfo.add(new DescriptorType("state", shippingInfo.state));

            shipInfo.add(new DescriptorType("zip", shippingInfo.zip));

            shipInfo.add(new DescriptorType("day_phone", shippingInfo.dayPhone));

            shipInfo.add(new DescriptorType("handling_charges", PaymentPlatformUtils.getPriceString(shippingInfo.handlingCharges)));

            fraudDescriptorType.addFraudParameter(buildFraudParameter(SHIP_INFO, shipInfo));
        }

        // productDetailInfoList may be null, like every other input, and its groups are then left
        // out. An empty list adds no product groups.
        if (productDetailInfoList != null && !productDetailInfoList.isEmpty()) {

            // Each product becomes its own group, and all of these groups are named
            // product_detail. Two products therefore give two groups that are told apart only by
            // their position.
            for (final ProductDetailInfo productInfo : productDetailInfoList) {

                final List<DescriptorType> productDetailInfo = new ArrayList<>();

                productDetailInfo.add(new DescriptorType("product_id", productInfo.id));

                productDetailInfo.add(new DescriptorType("product_name", productInfo.name));

                // Formats the quantity with Locale.US so the digits don't change with the JVM's
                // default locale; a quantity of 3 becomes "3".
                productDetailInfo.add(new DescriptorType("product_qty", String.format(Locale.US, "%d", productInfo.quantity)));

                productDetailInfo.add(new DescriptorType("unit_price", PaymentPlatformUtils.getPriceString(productInfo.unitPrice)));

                productDetailInfo.add(new DescriptorType("product_type", productInfo.productType));

                fraudDescriptorType.addFraudParameter(buildFraudParameter(PRODUCT_DETAIL, productDetailInfo));
            }
        }

        return fraudDescriptorType;
    }

    /**
     * Stores the given list in the parameter without copying it, so the group and the list that
     * built it are one shared object.
     */
    private static FraudParameterType buildFraudParameter(final String groupName, final List<DescriptorType> descriptor) {

        final FraudParameterType fraudParameterType = new FraudParameterType();

        fraudParameterType.parameterGroupName = groupName;

        fraudParameterType.parameters = descriptor;

        return fraudParameterType;
    }
}
