/*
 * Loads the remote configuration and one category of ticket products, then turns a guest's party
 * and the loaded products into priced ticket selections and calendar legends.
 * loadTicketSalesFragmentData calls fetch against one of two product URLs, and a dated response is
 * wrapped in DatedTicketProductServiceResponseImpl. The other public methods recognise the kind of
 * response by its class: the dated wrapper feeds getSelectedDatedTicketProducts, the calendar and
 * the display prices, and a TicketAssemblerResponse feeds getSelectedTicketProducts. byPrice gives
 * both calendar methods the same cheapest-first order of price ids, so a legend and a day look
 * that share a rank also share a key. The class keeps no state between calls beyond its three
 * collaborators.
 */
package com.evtetec.wdpro.ticket_sales_ui.product.manager;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_lib.business.Pricing;
import com.evtetec.wdpro.ticket_sales_lib.business.httpclient.ConversationIdInterceptor;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.wdpro.ticket_sales_lib.business.product.Policy;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductServiceResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.ProductAssemblerApiClient;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.DatedTicketAssemblerResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.DiscountGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.DiscountGroupForCalendarsMap;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.ProductInstance;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.ProductInstanceKey;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model.TicketAssemblerResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.product.lexvasapi.PriceGrid;
import com.evtetec.wdpro.ticket_sales_lib.business.product.lexvasapi.PriceGridItem;
import com.evtetec.wdpro.ticket_sales_lib.business.product.lexvasapi.PriceGridKey;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Loads the products from the product services and prices the guest's party from them. Dated
 * tickets come from the price grid (LexVAS) service, other tickets from the product assembler
 * service.
 */
public class TicketSalesFragmentDataManagerImpl implements TicketSalesFragmentDataManager {

    /**
     * Header that carries the sellable-on date to the product services; fetch sends it only when
     * the date formatter returns a non-empty string.
     */
    private static final String SYSTEM_DATE_OVERRIDE_HEADER = "X-Disney-Internal-SystemDateOverride";
    /**
     * Order in which both pricing methods visit the age groups. In the dated path, the first age
     * group in this order that lacks a grid drops that number of days.
     */
    private static final AgeGroup[] AGE_GROUPS = {AgeGroup.ADULT, AgeGroup.CHILD, AgeGroup.SENIOR};

    /**
     * Besides its own endpoint, productAssemblerApiClient supplies the product URLs, the HTTP
     * client and the date formatter that fetch uses.
     */
    private final RemoteConfigApiClient remoteConfigApiClient;
    private final ProductAssemblerApiClient productAssemblerApiClient;
    private final CrashHelper crashHelper;

    public TicketSalesFragmentDataManagerImpl(final RemoteConfigApiClient remoteConfigApiClient,
                                              final ProductAssemblerApiClient productAssemblerApiClient,
                                              final CrashHelper crashHelper) {
        this.remoteConfigApiClient = remoteConfigApiClient;
        this.productAssemblerApiClient = productAssemblerApiClient;
        this.crashHelper = crashHelper;
    }

    @Override
    public TicketSalesFragmentDataEvent loadTicketSalesFragmentData(final TicketSalesFragmentDataRequestParameters params) {
        // The event echoes the request id so a subscriber can tell which request an event answers.
        final TicketSalesFragmentDataEvent event = new TicketSalesFragmentDataEvent(params.requestId);
        // The remote configuration has its own try, so failing to read it leaves remoteConfig null
        // but still lets the products load.
        try {
            event.remoteConfig = remoteConfigApiClient.fetchConfiguration();
        } catch (Exception e) {
            // The screen falls back to the stored configuration.
            crashHelper.logHandledException(e);
            DLog.e(e, "Could not fetch the remote configuration");
        }
        try {
            final TicketProductServiceResponse response;
            // The category picks both the URL and the response type. Only dated theme park tickets
            // use the price grid endpoint.
            if (params.productCategoryDetails.productCategoryType == ProductCategoryType.THEME_PARK_DATED_TICKETS) {
                // The dated decoder gets the store and session ids. The decoded response is then
                // wrapped so the later methods can recognise it with instanceof.
                final DatedTicketAssemblerResponse datedResponse = fetch(
                        productAssemblerApiClient.ticketSalesEnvironment.getTicketSalesLexVASUrl(),
                        DatedTicketAssemblerResponse.class, params,
                        new Decoder.GsonDecoder(DatedTicketAssemblerResponse.getGsonBuilder(params.webStoreId, params.sessionId)));
                response = new DatedTicketProductServiceResponseImpl(datedResponse);
            } else {
                // For the other categories the decoder also gets the sellable-on date, and the
                // decoded TicketAssemblerResponse is itself the response.
                response = fetch(productAssemblerApiClient.ticketSalesEnvironment.getTicketSalesProductServiceUrl(),
                        TicketAssemblerResponse.class, params,
                        new Decoder.GsonDecoder(TicketAssemblerResponse.getGsonBuilder(params.webStoreId, params.sessionId,
                                params.sellableOnDate)));
            }
            // A missing payload becomes an exception, so the event carries an exception rather
            // than a null result.
            if (response == null) {
                throw new IOException("No products in the response");
            }
            event.setResult(response);
        } catch (Exception e) {
            crashHelper.logHandledException(e);
            DLog.e(e, "Could not load the ticket products");
            event.setException(e);
        }
        return event;
    }

    /**
     * Builds a guest-authenticated GET with the store, destination, category and affiliation
     * parameters, adds the optional parts, and returns the decoded payload, which can be null.
     */
    private <T> T fetch(final String url, final Class<T> responseClass, final TicketSalesFragmentDataRequestParameters params,
                        final Decoder decoder) throws IOException {
        // Collects the plain ids of the category's product types for the productTypes parameter.
        final List<String> productIds = new ArrayList<>();
        for (TicketProductType.ProductId productId : params.productCategoryDetails.productIds) {
            productIds.add(productId.id);
        }
        final HttpApiClient.RequestBuilder<T> request = productAssemblerApiClient.httpApiClient.get(url, responseClass)
                .withGuestAuthentication()
                .withParam("storeId", params.webStoreId.webStoreId)
                .withParam("destinationId", params.destinationId.id)
                .withParam("category", params.productCategoryDetails.productCategoryType.id)
                .withParam("affiliation", params.affiliationType.id)
                .acceptsJson()
                .withResponseDecoder(decoder);
        // With no product ids the parameter is left out entirely. For example, ids A and B are
        // sent as "A,B".
        if (!productIds.isEmpty()) {
            request.withParam("productTypes", Joiner.on(',').join(productIds));
        }
        // The conversation id interceptor is added only when the request has a session id.
        if (!Strings.isNullOrEmpty(params.sessionId)) {
            request.withRequestInterceptor(new ConversationIdInterceptor(params.sessionId));
        }
        // When the formatter gives null or an empty string for the sellable-on date, no date
        // override header is sent.
        final String sellableOnDate = productAssemblerApiClient.dateFormatter
                .getZuluDateStringForServiceRequest(params.sellableOnDate);
        if (!Strings.isNullOrEmpty(sellableOnDate)) {
            request.withHeader(SYSTEM_DATE_OVERRIDE_HEADER, sellableOnDate);
        }
        return request.execute().payload;
    }

    @Override
    public Optional<SelectedTicketProducts> getSelectedTicketProducts(final TicketProductParameters params,
                                                                      final TicketProductServiceResponse response) {
        // Dated wrappers, any other response type and an empty party all give absent.
        if (!(response instanceof TicketAssemblerResponse) || params.getTotalNumberOfTickets() == 0) {
            return Optional.absent();
        }
        final TicketAssemblerResponse products = (TicketAssemblerResponse) response;
        // All instances are found before anything is built, so one missing age group returns
        // absent without filling a builder.
        final EnumMap<AgeGroup, ProductInstance> instances = Maps.newEnumMap(AgeGroup.class);
        for (AgeGroup ageGroup : AGE_GROUPS) {
            // Age groups with no tickets are not looked up. For example, 2 adults, 0 children and
            // 1 senior need only the adult and senior instances.
            if (count(params, ageGroup) > 0) {
                // The key combines the product, discount group, age group, number of days, add-on
                // options and tier, so every one of them has to match a loaded instance.
                final ProductInstance instance = products.productInstanceMap.get(new ProductInstanceKey(
                        params.ticketProductType.productId, params.discountGroupType, ageGroup, params.numberOfDays,
                        params.addOnOptionsSet, params.tier));
                if (instance == null) {
                    return Optional.absent();
                }
                instances.put(ageGroup, instance);
            }
        }

        final SelectedTicketProducts.Builder builder = newBuilder(params, products.productCategoryType,
                products.webStoreId, products.sessionId, products.dtiStoreId, products.sellableOnDate);
        builder.destinationId = products.destinationId;
        builder.numberOfSelectedDays = params.numberOfDays;
        // Without a sellable-on date in the response, the start date is today. It is formatted as
        // year-month-day in that calendar's time zone.
        final Calendar startDay = products.sellableOnDate != null ? products.sellableOnDate : Calendar.getInstance();
        builder.startDateTime = new Time(startDay.getTimeZone()).formatDate(startDay.getTime(), "yyyy-MM-dd");
        final EnumMap<AgeGroup, DisplayNameMap> names = Maps.newEnumMap(AgeGroup.class);
        // Each found instance fills its age group's line, gives its names to the display names,
        // and adds all of its policies to the builder.
        for (Map.Entry<AgeGroup, ProductInstance> entry : instances.entrySet()) {
            final ProductInstance instance = entry.getValue();
            setLine(builder, entry.getKey(), instance.productInstanceId, instance.sku, instance.pricing, instance.categoryId);
            names.put(entry.getKey(), instance.names);
            for (Policy policy : instance.policies) {
                builder.addPolicy(policy);
            }
        }
        builder.ticketDisplayNames = getDisplayNames(names);
        return Optional.of(builder.build());
    }

    @Override
    public ImmutableList<SelectedTicketProducts> getSelectedDatedTicketProducts(final TicketProductParameters params,
            final TicketProductServiceResponse response, final Calendar selectedDate) {
        final ImmutableList.Builder<SelectedTicketProducts> result = ImmutableList.builder();
        // This method returns an empty list rather than absent for a response that is not dated, a
        // missing day or an empty party.
        if (!(response instanceof DatedTicketProductServiceResponseImpl) || selectedDate == null
                || params.getTotalNumberOfTickets() == 0) {
            return result.build();
        }
        final DatedTicketProductServiceResponseImpl datedResponse = (DatedTicketProductServiceResponseImpl) response;
        final DatedTicketAssemblerResponse raw = datedResponse.rawResponse;
        final Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> calendar =
                datedResponse.getDiscountGroupCalendarMap();
        // No calendar, or a day the calendar does not contain, means nothing is sold that day.
        final DiscountGroup discountGroup = calendar.isPresent() ? calendar.get().get(selectedDate) : null;
        if (discountGroup == null) {
            return result.build();
        }
        // The day's discount group names the price grid that prices every number of days on offer
        // from that day.
        final PriceGridItem priceGridItem = raw.priceGrids.get(discountGroup.priceGridId);
        if (priceGridItem == null) {
            DLog.e("Price grid " + discountGroup.priceGridId + " is missing");
            return result.build();
        }
        // Checks that the start date is a date, as the price grids need.
        DatedTicketProductServiceResponseImpl.parseStartDateTimeDate(discountGroup.startDateTime);

        // Builds one selection per number of days the discount group offers, in the group's order.
        // For example, numDays 1, 2 and 3 give up to three selections.
        for (Integer numberOfDays : discountGroup.numDays) {
            // The dated path passes no sellable-on date; the start comes from the discount group's
            // startDateTime instead.
            final SelectedTicketProducts.Builder builder = newBuilder(params, ProductCategoryType.THEME_PARK_DATED_TICKETS,
                    raw.webStoreId, raw.sessionId, raw.dtiStoreId, null);
            builder.destinationId = raw.destinationId;
            builder.isGovIdRequired = raw.isGovIdRequired;
            builder.numberOfSelectedDays = numberOfDays;
            builder.startDateTime = discountGroup.startDateTime;
            builder.oneDayDisplayDate = discountGroup.displayDate;
            final EnumMap<AgeGroup, DisplayNameMap> names = Maps.newEnumMap(AgeGroup.class);
            // Stays true only when every age group the party needs has a grid and its policies
            // could be added.
            boolean complete = true;
            for (AgeGroup ageGroup : AGE_GROUPS) {
                final PriceGridKey key = DatedTicketProductServiceResponseImpl.getKey(params, numberOfDays, ageGroup,
                        count(params, ageGroup));
                // A null key skips that age group, which leaves its line in the builder empty.
                if (key == null) {
                    continue;
                }
                final PriceGrid priceGrid = priceGridItem.priceGridMap.get(key);
                // A missing grid, or addPolicies returning false, drops only this number of days;
                // the loop still tries the next one.
                if (priceGrid == null
                        || !DatedTicketProductServiceResponseImpl.addPolicies(priceGrid, builder, raw.policies)) {
                    complete = false;
                    break;
                }
                // Price grids carry no category id, so dated lines leave it null.
                setLine(builder, ageGroup, priceGrid.productInstanceId, priceGrid.sku, priceGrid.pricing, null);
                names.put(ageGroup, priceGrid.names);
            }
            // If no age group contributed names, getDisplayNames returns null for the display
            // names.
            if (complete) {
                builder.ticketDisplayNames = getDisplayNames(names);
                result.add(builder.build());
            }
        }
        return result.build();
    }

    /**
     * Sets the fields that both pricing paths share: the category, store, session, DTI store,
     * sellable-on date, product type and party counts.
     */
    private static SelectedTicketProducts.Builder newBuilder(final TicketProductParameters params,
            final ProductCategoryType productCategoryType,
            final com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId webStoreId, final String sessionId,
            final String dtiStoreId, final Calendar sellableOnDate) {
        final SelectedTicketProducts.Builder builder = new SelectedTicketProducts.Builder();
        builder.productCategoryType = productCategoryType;
        builder.webStoreId = webStoreId;
        builder.sessionId = sessionId;
        builder.dtiStoreId = dtiStoreId;
        builder.sellableOnDate = sellableOnDate;
        builder.ticketProductType = params.ticketProductType;
        builder.numberOfAdultTickets = params.numAdultTickets;
        builder.numberOfChildTickets = params.numChildTickets;
        builder.numberOfSeniorTickets = params.numSeniorTickets;
        return builder;
    }

    /**
     * Any age group other than adult or child reads the senior count.
     */
    private static int count(final TicketProductParameters params, final AgeGroup ageGroup) {
        switch (ageGroup) {
            case ADULT:
                return params.numAdultTickets;
            case CHILD:
                return params.numChildTickets;
            default:
                return params.numSeniorTickets;
        }
    }

    /**
     * Writes the instance id, the SKU as the ATS code, the pricing and the category id into the
     * fields of one age group; any other group fills the senior fields.
     */
    private static void setLine(final SelectedTicketProducts.Builder builder, final AgeGroup ageGroup,
                                final String productInstanceId, final String sku, final Pricing pricing,
                                final String categoryId) {
        switch (ageGroup) {
            case ADULT:
                builder.adultProductInstanceId = productInstanceId;
                builder.adultATSCode = sku;
                builder.adultPricing = pricing;
                builder.adultCategoryId = categoryId;
                break;
            case CHILD:
                builder.childProductInstanceId = productInstanceId;
                builder.childATSCode = sku;
                builder.childPricing = pricing;
                builder.childCategoryId = categoryId;
                break;
            default:
                builder.seniorProductInstanceId = productInstanceId;
                builder.seniorATSCode = sku;
                builder.seniorPricing = pricing;
                builder.seniorCategoryId = categoryId;
                break;
        }
    }

    /**
     * The title comes from the first age group's names in adult, child, senior order; each group's
     * assignment label from its own names.
     */
    private static DisplayNames getDisplayNames(final EnumMap<AgeGroup, DisplayNameMap> names) {
        // No priced age groups means no display names.
        if (names.isEmpty()) {
            return null;
        }
        final Map<AgeGroup, DisplayNameMap.DisplayName> labels = new EnumMap<>(AgeGroup.class);
        for (Map.Entry<AgeGroup, DisplayNameMap> entry : names.entrySet()) {
            // Groups whose names lack an age group label are left out. If none has a label, the
            // label part is null.
            final DisplayNameMap.DisplayName label = entry.getValue().get(DisplayNames.KEY_AGE_GROUP_LABEL);
            if (label != null) {
                labels.put(entry.getKey(), label);
            }
        }
        return new DisplayNames(new DisplayNames.TicketTitle(names.values().iterator().next()),
                labels.isEmpty() ? null : new DisplayNames.AssignTicketAgeGroupLabels(labels));
    }

    /**
     * Only the dated wrapper has a calendar.
     */
    @Override
    public Optional<DiscountGroupForCalendarsMap.DiscountGroupCalendarMap> getCalendarForDatedTickets(
            final TicketProductServiceResponse response) {
        if (response instanceof DatedTicketProductServiceResponseImpl) {
            return ((DatedTicketProductServiceResponseImpl) response).getDiscountGroupCalendarMap();
        }
        return Optional.absent();
    }

    @Override
    public DatedTicketAssemblerResponse.DisplayPriceMap getDisplayPriceMap(final TicketProductServiceResponse response) {
        // An empty map is returned instead of null, for other responses and for a dated response
        // without display prices, so callers can iterate it directly.
        if (response instanceof DatedTicketProductServiceResponseImpl
                && ((DatedTicketProductServiceResponseImpl) response).rawResponse.displayPriceMap != null) {
            return ((DatedTicketProductServiceResponseImpl) response).rawResponse.displayPriceMap;
        }
        return new DatedTicketAssemblerResponse.DisplayPriceMap();
    }

    /**
     * The price ids ordered by their display price, cheapest first; that order picks the colours.
     */
    private static List<Map.Entry<String, Price>> byPrice(final DatedTicketAssemblerResponse.DisplayPriceMap displayPriceMap) {
        // Sorts a copy by price value and breaks ties by price id. For example, {b: 100, a: 100,
        // c: 90} sorts to c, a, b, so the order is the same on every call.
        final List<Map.Entry<String, Price>> entries = new ArrayList<>(displayPriceMap.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, Price>>() {
            @Override
            public int compare(final Map.Entry<String, Price> lhs, final Map.Entry<String, Price> rhs) {
                final int byValue = lhs.getValue().value.compareTo(rhs.getValue().value);
                return byValue != 0 ? byValue : lhs.getKey().compareTo(rhs.getKey());
            }
        });
        return entries;
    }

    @Override
    public Map<String, TicketSelectionCalendarLegend> getAvailableDatedCalendarLegend(
            final DatedTicketAssemblerResponse.DisplayPriceMap displayPriceMap) {
        final LinkedHashMap<String, TicketSelectionCalendarLegend> legends = Maps.newLinkedHashMap();
        // The index goes up for every price id, even when no legend is created, so it is the price
        // rank and stays in step with the day drawables.
        int index = 0;
        for (Map.Entry<String, Price> entry : byPrice(displayPriceMap)) {
            final TicketSelectionCalendarLegend legend = TicketSelectionCalendarLegend
                    .createDatedTicketCalendarLegend(index++, null, entry.getValue());
            if (legend != null) {
                legends.put(entry.getKey(), legend);
            }
        }
        // The LinkedHashMap keeps insertion order, so the unavailable legend comes after every
        // priced legend.
        legends.put(DatedCalendarResourceBundle.UNAVAILABE, TicketSelectionCalendarLegend.createUnavailableDatedTicketLegend());
        return legends;
    }

    @Override
    public Map<String, DatedCalendarResourceBundle> getAvailableDatedCalendarResources(
            final DatedTicketAssemblerResponse.DisplayPriceMap displayPriceMap) {
        // The three day drawables are matched by price rank, cheapest first.
        final int[] dayDrawables = {R.drawable.ts_value_calendar_day, R.drawable.ts_regular_calendar_day,
                R.drawable.ts_peak_calendar_day};
        final LinkedHashMap<String, DatedCalendarResourceBundle> resources = Maps.newLinkedHashMap();
        int index = 0;
        for (Map.Entry<String, Price> entry : byPrice(displayPriceMap)) {
            // Only the three cheapest price ids get a day look. With four price ids, the most
            // expensive one gets no entry.
            if (index >= dayDrawables.length) {
                break;
            }
            resources.put(entry.getKey(), new DatedCalendarResourceBundle(dayDrawables[index++],
                    R.style.Avenir_Roman_B2_D, R.style.Avenir_Heavy_B2_D));
        }
        // Unavailable days use the roman style in both style slots, where priced days use heavy
        // for the second.
        resources.put(DatedCalendarResourceBundle.UNAVAILABE, new DatedCalendarResourceBundle(
                R.drawable.ts_unavailable_calendar_day, R.style.Avenir_Roman_B2_D, R.style.Avenir_Roman_B2_D));
        return resources;
    }

    @Override
    public TicketSalesFragmentDataManager noCache() {
        // A proxy around this manager is expected to intercept this call.
        throw new UnsupportedOperationException("Should be handled by proxy");
    }

    /**
     * Like noCache, this throws when it is called on the manager directly.
     */
    @Override
    public TicketSalesFragmentDataManager preload() {
        throw new UnsupportedOperationException("Should be handled by proxy");
    }
}
