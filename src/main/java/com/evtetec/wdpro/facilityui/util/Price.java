package com.evtetec.wdpro.facilityui.util;

/**
 * Holds information about the price of a menu item
 */

public final class Price {

    // Holds the main portion of the price (no cents)
    public String price;

    // Holds pennies/cents from the price
    public String cents;

    // holds price type
    public PriceType priceType;

    // Whether or not a price is for an Alcoholic item
    public boolean isAlcoholic;

    /**
     * "12.99" gives price "12" and cents ".99". With no dot, or with more than one dot, the whole
     * string stays in price and cents stays null. "12." also keeps "12." whole, because split
     * drops the trailing empty part.
     */
    public Price(String price, PriceType priceType, boolean isAlcoholic) {
        if (price.contains(".")) {
            String[] priceComponents = price.split("\\.");
            if (priceComponents.length == 2) {
                this.price = priceComponents[0];
                this.cents = "." + priceComponents[1];
            } else {
                this.price = price;
            }
        } else {
            this.price = price;
        }
        this.priceType = priceType;
        this.isAlcoholic = isAlcoholic;
    }

    public enum PriceType {
        ALCOHOLIC_BEVERAGE, BOTTLE, GLASS, SERVING
    }
}
