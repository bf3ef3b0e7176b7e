/*
 * Checks how SelectedTicketProducts.Builder derives ticket counts and prices from the products put
 * into its ticketProductsBuilder. The product helper sets a total equal to subtotal plus tax, or
 * to the subtotal alone when the tax is null. Prices are compared by BigDecimal value, so scale
 * does not matter. The tests cover the sums over a mixed selection, a given combined total taking
 * priority over the computed one, and a null policy text showing as absent.
 */
package com.evtetec.wdpro.ticket_sales_base_lib.business.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evtetec.wdpro.ticket_sales_base_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.Pricing;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;

import org.junit.Test;

import java.math.BigDecimal;

/**
 * The party and the prices an offer shows are counted from its tickets.
 */
public class SelectedTicketProductsTest {

    @Test
    public void partyAndPricesAreCountedFromTheTickets() {
        SelectedTicketProducts.SelectedTicketProduct adult = product("PI-A", AgeGroup.ADULT, "100.00", "6.50");
        SelectedTicketProducts.SelectedTicketProduct child = product("PI-C", AgeGroup.CHILD, "80.00", "5.20");
        SelectedTicketProducts.SelectedTicketProduct upgrade = product("PI-U", null, "20.00", null);
        SelectedTicketProducts.Builder builder = new SelectedTicketProducts.Builder().webStoreId(WebStoreId.WDW_MOBILE);
        // PI-A is put twice and both entries count, so there are 2 adult tickets; the upgrade has
        // no age group.
        builder.ticketProductsBuilder.put("PI-A", adult).put("PI-A", adult).put("PI-C", child).put("PI-U", upgrade);

        SelectedTicketProducts offer = builder.build();

        assertEquals(2, offer.getNumberOfAdultTickets());
        assertEquals(1, offer.getNumberOfChildTickets());
        assertEquals(0, offer.getNumberOfSeniorTickets());
        // The product with a null age group is counted as an all-ages ticket.
        assertEquals(1, offer.getNumberOfAllAgesTickets());
        // Subtotals add up: 100 + 100 + 80 + 20 = 300.
        assertPrice("300.00", offer.combinedSubtotal.get());
        // The upgrade has no tax: the taxes of the others add up.
        assertPrice("18.20", offer.combinedTax.get());
        // The total is the subtotal plus the summed tax: 300.00 + 18.20.
        assertPrice("318.20", offer.combinedTotal.get());
        // Only the two adult tickets count here: 2 × 100.00.
        assertPrice("200.00", offer.adultCombinedSubtotal.get());
        // The price per adult ticket is one adult's total, 100.00 + 6.50.
        assertPrice("106.50", offer.pricePerTicket.adultPricePerTicket.get());
        // With no senior ticket, the senior subtotal is absent, not zero.
        assertFalse(offer.seniorCombinedSubtotal.isPresent());
        assertEquals("PI-C", offer.getChildProductInstanceId().get());
    }

    @Test
    public void givenCombinedPricesWinOverTheSums() {
        SelectedTicketProducts.Builder builder = new SelectedTicketProducts.Builder().webStoreId(WebStoreId.WDW_MOBILE)
                .combinedTotal(new Price(new BigDecimal("99.00"), "USD"));
        builder.ticketProductsBuilder.put("PI-A", product("PI-A", AgeGroup.ADULT, "100.00", "6.50"));

        SelectedTicketProducts offer = builder.build();

        assertPrice("99.00", offer.combinedTotal.get());
        // The subtotal is still summed from the ticket even though the total was given.
        assertPrice("100.00", offer.combinedSubtotal.get());
    }

    @Test
    public void anOfferWithoutAPolicyTextIsBuilt() {
        // A null text for one location does not stop the build; the other location keeps its text.
        SelectedTicketProducts.Builder builder = new SelectedTicketProducts.Builder().webStoreId(WebStoreId.WDW_MOBILE)
                .addPolicyWithLocation(SelectedTicketProducts.PolicyUILocation.ORDER_SUMMARY_IMPORTANT_DETAILS, null)
                .addPolicyWithLocation(SelectedTicketProducts.PolicyUILocation.ORDER_SUMMARY_TERMS_AND_CONDITIONS, "Terms");
        builder.ticketProductsBuilder.put("PI-A", product("PI-A", AgeGroup.ADULT, "100.00", "6.50"));

        SelectedTicketProducts offer = builder.build();

        assertFalse(offer.getPolicyText(SelectedTicketProducts.PolicyUILocation.ORDER_SUMMARY_IMPORTANT_DETAILS).isPresent());
        assertEquals("Terms", offer.getPolicyText(SelectedTicketProducts.PolicyUILocation.ORDER_SUMMARY_TERMS_AND_CONDITIONS).get());
    }

    private static SelectedTicketProducts.SelectedTicketProduct product(String id, AgeGroup ageGroup, String subtotal,
                                                                        String tax) {
        Price subtotalPrice = new Price(new BigDecimal(subtotal), "USD");
        // A null tax stays null, and the total then equals the subtotal.
        Price taxPrice = tax == null ? null : new Price(new BigDecimal(tax), "USD");
        Price total = taxPrice == null ? subtotalPrice : subtotalPrice.add(taxPrice);
        return new SelectedTicketProducts.SelectedTicketProduct.Builder().productInstanceId(id).sku("SKU-" + id)
                .ageGroup(ageGroup).ticketPricing(new Pricing(subtotalPrice, taxPrice, total)).build();
    }

    private static void assertPrice(String expected, Price price) {
        // compareTo ignores scale, so 300.00 matches 300.0; on failure the message shows both
        // values.
        assertEquals(expected + " != " + price.value, 0, new BigDecimal(expected).compareTo(price.value));
    }
}
