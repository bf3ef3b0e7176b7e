/*
 * Holds a cart cost breakdown as parsed from a server response. The discount, tax, service charge
 * and total are kept as integer cents, the discount and tax rates as doubles, and nutrition totals
 * are optional. formJson is the only parsing path: it builds a Total from a JSON object, and any
 * missing field falls back to zero. The getters then return the values unchanged.
 */
package com.cynetor.vnfmdata.data.cart;

import com.cynetor.vnfmdata.data.NutritionData;

import java.io.Serializable;

import org.json.JSONObject;

public class Total implements Serializable {

    // --------------------------------------------------- Member Variables ---------------------------------------------------

    int discountAmountInCents = 0;

    double discountRate = 0;

    int taxAmountInCents = 0;

    double taxRate = 0;

    int serviceChargeInCents = 0;

    int totalAmountInCents = 0;

    /**
     * Stays null unless the parsed JSON held a nutritional_attributes object.
     */
    NutritionData nutritionData;

    // --------------------------------------------------- Constructors ---------------------------------------------------

    public Total() {

    }

    // --------------------------------------------------- Methods ---------------------------------------------------

    public void setDiscountAmountInCents(int discountAmount) {
        this.discountAmountInCents = discountAmount;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public void setServiceChargeInCents(int serviceAmount) {
        this.serviceChargeInCents = serviceAmount;
    }

    public void setTaxAmountInCents(int taxAmount) {
        this.taxAmountInCents = taxAmount;
    }

    public void setTaxRate(double taxRate) {
        this.taxRate = taxRate;
    }

    public void setTotalAmountInCents(int total) {
        this.totalAmountInCents = total;
    }

    public void setNutritionData(NutritionData nutritionData) {
        this.nutritionData = nutritionData;
    }

    public int getServiceChargeInCents() {
        return serviceChargeInCents;
    }

    public int getTaxAmountInCents() {
        return taxAmountInCents;
    }

    public double getTaxRate() {
        return taxRate;
    }

    public int getTotalAmountInCents() {
        return totalAmountInCents;
    }

    public int getDiscountAmountInCents() {
        return discountAmountInCents;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    /**
     * A null input gives a Total with every amount and rate at zero and no nutrition data. Each
     * key is read with an opt method, so a missing or non-numeric value becomes 0 and no exception
     * is thrown. For example, {"total_amount_in_cents":1250,"tax_rate":0.08} yields a total of
     * 1250, a taxRate of 0.08 and zeros for everything else.
     */
    public static Total formJson(JSONObject responseObject) {
        Total newTotal = new Total();

        if (responseObject != null) {
            // Build Cost Response
            newTotal.setDiscountAmountInCents(responseObject.optInt("discount_amount_in_cents", 0));
            newTotal.setDiscountRate(responseObject.optDouble("discount_rate", 0));
            newTotal.setTaxAmountInCents(responseObject.optInt("tax_amount_in_cents", 0));
            newTotal.setTaxRate(responseObject.optDouble("tax_rate", 0));
            newTotal.setServiceChargeInCents(responseObject.optInt("service_charge_in_cents", 0));
            newTotal.setTotalAmountInCents(responseObject.optInt("total_amount_in_cents", 0));

            // optJSONObject returns null when the key is absent or holds something other than an
            // object, and in that case nutritionData is left null.
            JSONObject nutritionTotalJSON = responseObject.optJSONObject("nutritional_attributes");
            if (nutritionTotalJSON != null) {
                NutritionData nutritionData = new NutritionData(nutritionTotalJSON);
                newTotal.setNutritionData(nutritionData);
            }

        }

        return newTotal;
    }

    public NutritionData getNutritionData() {
        return nutritionData;
    }
}
