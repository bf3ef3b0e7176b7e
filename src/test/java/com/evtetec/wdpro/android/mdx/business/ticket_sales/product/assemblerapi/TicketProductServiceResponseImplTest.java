/*
 * Decodes a fixed assembler JSON with the mobile decoder, wraps it in
 * TicketProductServiceResponseImpl and checks what the response answers for given ticket
 * parameters: which product instance each age group gets, the combined and per-ticket prices, the
 * policies listed once each, the supported day counts and the price per day. Every test builds its
 * JSON with product and usd and its parameters with parameters, always in the STD_GST discount
 * group. The last test checks that decode throws JsonParseException on input that is ambiguous or
 * incomplete.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.evtetec.wdpro.android.mdx.business.ticket_sales.WebStoreId;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.Policy;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.PricePerDay;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.SelectedTicketProducts;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketProductParameters;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketProductType;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi.model.TicketAssemblerResponse;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AddOnOption;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.PolicyGroup;
import com.google.common.base.Charsets;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * The loaded ticket products answer the ticket selection of the older ticket sales screen: the
 * product instance of each age group with its code and prices, the combined prices, the matching
 * policies, the sold numbers of days and the price per day.
 */
public class TicketProductServiceResponseImplTest {

    /**
     * Four STD_GST products all last two days: a plain adult, a plain child, a park-hopper adult
     * and a water-parks adult, so a selection must tell them apart by age group and add-ons; the
     * OTHER_GROUP product is never asked for. availableNumDays lists 2 twice and lists 3 although
     * no product lasts three days, and p-terms is held by two products.
     */
    private static final String PRODUCTS = "{\"storeId\": \"dti-9\", \"availableNumDays\": [1, 2, 3, 2],"
            + " \"policies\": {"
            + "  \"p-terms\": {\"group\": \"Terms of Use\", \"subgroup\": \"Match All\","
            + "   \"descriptions\": {\"mobileDescription\": {\"text\": \"Tickets expire\"}, \"webDescription\": {\"text\": \"web\"}}},"
            + "  \"p-guest\": {\"group\": \"Guest Policy\", \"subgroup\": \"Mobile Restriction\","
            + "   \"descriptions\": {\"mobileDescription\": {\"text\": \"Guest policy\"}}}},"
            + " \"discountGroups\": {\"STD_GST\": ["
            + product("pi-a2", "adult", 2, "", "ATS-A2", "200.00", "13.00", "213.00", "\"p-terms\", \"p-guest\"")
            + ", " + product("pi-c2", "child", 2, "", "ATS-C2", "150.00", "9.75", "159.75", "\"p-terms\"")
            + ", " + product("pi-a2h", "adult", 2, "\"parkHopper\"", "ATS-A2H", "260.00", "16.90", "276.90", "")
            + ", " + product("pi-a2x", "adult", 2, "\"waterParks\"", "ATS-A2X", "1.00", "0.00", "1.00", "")
            + "], \"OTHER_GROUP\": [" + product("pi-o", "adult", 2, "", "ATS-O", "1.00", "0.00", "1.00", "") + "]}}";

    @Test
    public void answersASelectionWithTheProductsAndCombinedPricesOfEachAgeGroup() throws IOException {
        TicketProductServiceResponseImpl response = new TicketProductServiceResponseImpl(decode(PRODUCTS));

        // Two days, two adults, one child and no add-on option must pick the plain products, not
        // the park-hopper or water-parks adult.
        SelectedTicketProducts selected = response.getSelectedTicketProducts(parameters(2, 2, 1, false));

        assertEquals("pi-a2", selected.getAdultProductInstanceId().get());
        assertEquals("pi-c2", selected.getChildProductInstanceId().get());
        assertEquals("ATS-A2", selected.getAdultATSCode().get());
        assertEquals("dti-9", selected.getDtiStoreId());
        assertEquals(WebStoreId.WDW_MOBILE, selected.getWebStoreId());
        // Amounts scale with the ticket counts: adult subtotal 2 × 200.00 = 400.00; combined
        // subtotal 400.00 + 150.00 = 550.00; tax 2 × 13.00 + 9.75 = 35.75; total 2 × 213.00 +
        // 159.75 = 585.75.
        assertEquals("$400.00", selected.getAdultCombinedSubtotal().get().getDisplayPrice());
        assertEquals("$550.00", selected.getCombinedSubtotal().get().getDisplayPrice());
        assertEquals("$35.75", selected.getCombinedTax().get().getDisplayPrice());
        assertEquals("$585.75", selected.getCombinedTotal().get().getDisplayPrice());
        // The per-ticket price is one adult total, 213.00, not multiplied by the two adults.
        assertEquals("$213.00", selected.getPricePerTicket().getAdultPricePerTicket().get().getDisplayPrice());
        // The display name comes from the adult product's names; the child-only case below gets
        // the child product's name instead.
        assertEquals("Two Day", selected.getTicketDisplayNameMap().get().getName("wdproMobileName", DisplayNameMap.Type.PLAIN_TEXT));

        // both products hold the terms; they are listed once
        ImmutableList<Policy> terms = selected.getMatchingPolicies(ImmutableSet.of(PolicyGroup.TERMS_OF_USE),
                ImmutableSet.of(PolicyGroup.PolicySubGroup.MATCH_ALL));
        assertEquals(1, terms.size());
        // The policy text is looked up by description key, so the mobileDescription of p-terms is
        // returned, not its web one.
        assertEquals("Tickets expire", terms.get(0).getText("mobileDescription"));
        // With the MATCH_ALL group the guest policy joins the terms, giving 2.
        assertEquals(2, selected.getMatchingPolicies(ImmutableSet.of(PolicyGroup.MATCH_ALL),
                ImmutableSet.of(PolicyGroup.PolicySubGroup.MATCH_ALL)).size());
    }

    @Test
    public void aProductThatIsNotSoldStaysAbsentAndAgeGroupsWithoutTicketsAreLeftOut() throws IOException {
        TicketProductServiceResponseImpl response = new TicketProductServiceResponseImpl(decode(PRODUCTS));

        // With the park-hopper option the adult gets pi-a2h; no child product has that add-on, so
        // the child slot stays empty instead of falling back to pi-c2, and the total is just 1 ×
        // 276.90.
        SelectedTicketProducts hopper = response.getSelectedTicketProducts(parameters(2, 1, 1, true));
        assertEquals("pi-a2h", hopper.getAdultProductInstanceId().get());
        assertFalse(hopper.getChildProductInstanceId().isPresent());
        assertEquals("$276.90", hopper.getCombinedTotal().get().getDisplayPrice());

        // With zero adults the adult slot is empty although an adult product exists; two children
        // give 2 × 159.75 = 319.50.
        SelectedTicketProducts childOnly = response.getSelectedTicketProducts(parameters(2, 0, 2, false));
        assertFalse(childOnly.getAdultProductInstanceId().isPresent());
        assertEquals("ATS-C2", childOnly.getChildATSCode().get());
        assertEquals("$319.50", childOnly.getCombinedTotal().get().getDisplayPrice());
        assertEquals("Child Two Day", childOnly.getTicketDisplayNameMap().get().getName("wdproMobileName", DisplayNameMap.Type.PLAIN_TEXT));
    }

    @Test
    public void listsTheSoldDaysOnceAndPricesOneDayOfEachAgeGroup() throws IOException {
        TicketProductServiceResponseImpl response = new TicketProductServiceResponseImpl(decode(PRODUCTS));

        // The duplicate 2 collapses into the set, and 3 stays although no product lasts three
        // days.
        assertEquals(ImmutableSet.of(1, 2, 3), response.getNumberOfSupportedDays());
        // The price per day ignores the ticket counts, both zero here, and divides the subtotal by
        // the days: 200.00 / 2 = 100.00 adult and 150.00 / 2 = 75.00 child; the totals 213.00 and
        // 159.75 would not give these.
        PricePerDay pricePerDay = response.getPricePerDay(parameters(2, 0, 0, false));
        assertEquals("$100.00", pricePerDay.getAdultPricePerDay().get().getDisplayPrice());
        assertEquals("$75.00", pricePerDay.getChildPricePerDay().get().getDisplayPrice());
        // For three days no product matches, so the adult price is absent rather than an error.
        assertFalse(response.getPricePerDay(parameters(3, 0, 0, false)).getAdultPricePerDay().isPresent());
    }

    @Test
    public void refusesProductsThatCannotBeToldApartOrLackTheirStore() throws IOException {
        // Two adult two-day products with no add-ons in one group cannot be told apart, so
        // decoding must fail.
        String twice = "{\"storeId\": \"dti-9\", \"availableNumDays\": [2], \"discountGroups\": {\"STD_GST\": ["
                + product("pi-1", "adult", 2, "", "A", "1.00", "0.00", "1.00", "") + ", "
                + product("pi-2", "adult", 2, "", "B", "1.00", "0.00", "1.00", "") + "]}}";
        assertRefused(twice);
        // A response without storeId fails even when it has no discount groups.
        assertRefused("{\"availableNumDays\": [2], \"discountGroups\": {}}");
        // A product naming a policy id that the policies map lacks also fails.
        assertRefused("{\"storeId\": \"dti-9\", \"availableNumDays\": [2], \"discountGroups\": {\"STD_GST\": ["
                + product("pi-1", "adult", 2, "", "A", "1.00", "0.00", "1.00", "\"p-unknown\"") + "]}}");
    }

    /**
     * Passes only when decode throws JsonParseException; fail throws an AssertionError, which this
     * catch does not take, so an input that parses is reported with its JSON.
     */
    private static void assertRefused(String json) throws IOException {
        try {
            decode(json);
            fail("parsed " + json);
        } catch (JsonParseException expected) {
            // refused
        }
    }

    /**
     * Builds multi-day parameters in the STD_GST discount group and affiliation, the group the
     * fixture files its products under; the park hopper is the only add-on option this helper can
     * add.
     */
    private static TicketProductParameters parameters(int days, int adults, int children, boolean parkHopper) {
        TicketProductParameters.Builder builder = TicketProductParameters.builder()
                .setTicketProductType(TicketProductType.ALL_THEME_PARKS_MULTI_DAY)
                .setNumberOfDays(days)
                .setNumAdultTickets(adults)
                .setNumChildTickets(children)
                .setDiscountGroupType(DiscountGroupType.STD_GST)
                .setAffiliationType(AffiliationType.STD_GST);
        if (parkHopper) {
            builder.addAddOnOption(AddOnOption.PARK_HOPPER);
        }
        return builder.build();
    }

    /**
     * Builds one product object of the assembler JSON. addOns and policyIds are pasted in as raw
     * list bodies, so callers pass already-quoted names or an empty string for an empty list. The
     * wdproMobileName text is derived: child with 2 days gives Child Two Day, adult with 3 days
     * gives 3 Day.
     */
    private static String product(String productInstanceId, String ageGroup, int days, String addOns, String sku,
                                  String subtotal, String tax, String total, String policyIds) {
        String name = ("child".equals(ageGroup) ? "Child " : "") + (days == 2 ? "Two Day" : days + " Day");
        return "{\"productInstanceId\": \"" + productInstanceId + "\", \"productId\": \"myw\", \"ageGroup\": \"" + ageGroup
                + "\", \"numDays\": " + days + ", \"addOns\": [" + addOns + "], \"sku\": \"" + sku + "\","
                + " \"pricing\": {\"subtotal\": " + usd(subtotal) + ", \"tax\": " + usd(tax) + ", \"total\": " + usd(total) + "},"
                + " \"names\": {\"wdproMobileName\": {\"text\": \"" + name + "\"}}, \"policyIds\": [" + policyIds + "]}";
    }

    /**
     * Wraps an amount as a USD money object whose value stays a JSON string.
     */
    private static String usd(String value) {
        return "{\"currency\": \"USD\", \"value\": \"" + value + "\"}";
    }

    /**
     * Decodes with the decoder for WDW_MOBILE, the web store id the first test then reads back
     * from the selection; the cast narrows the decoder's result to the response model.
     */
    private static TicketAssemblerResponse decode(String json) throws IOException {
        return (TicketAssemblerResponse) TicketAssemblerResponse.getDecoder(WebStoreId.WDW_MOBILE)
                .decode(new ByteArrayInputStream(json.getBytes(Charsets.UTF_8)), TicketAssemblerResponse.class);
    }
}
