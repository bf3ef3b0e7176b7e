/*
 * Reports FastPass landing-page analytics through the inherited AnalyticsHelper. trackPageLoad
 * counts the listed selections in several ways: by FastPass type (standard, non-standard, DAS), by
 * entity type, by whether the logged user or other guests hold entitlements, by date groups, and
 * in total. It fills a TrackStateBuilder that starts from the base class's default context. It
 * then sends the resulting map as the page state together with the screen's simple class name.
 * trackLoadTimeAction reports the experience-list load time along with the total result count.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.landing;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassNonStandardPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModelGroupByDate;
import com.evtetec.wdpro.service.model.NonStandardParty;
import com.evtetec.wdpro.service.model.StandardEntitlement;
import com.evtetec.wdpro.service.model.StandardParty;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The helper class for the fastpass landing page analytics.
 */
@SuppressWarnings("PMD.ExcessiveMethodLength")
@Singleton
public final class FastPassLandingAnalyticsHelper extends FastPassBaseAnalytics {

    public static final String PAGE_NAME = "tools/fastpassplus/selections/landing";

    // Token for Analytics
    public static final String KEY_FASTPASS_STORE = "store";
    public static final String KEY_FAST_PASS_RESULTS_FP_TYPES = "fastpass.results.type";
    public static final String KEY_FASTPASS_RESULTS_ENTITY_TYPE = "fastpass.results.entitytype";
    public static final String KEY_FASTPASS_RESULTS_GUESTS = "fastpass.results.guests";
    public static final String KEY_FASTPASS_RESULTS_TOTAL = "fastpass.results.total";
    public static final String KEY_FASTPASS_RESULTS_DATES = "fastpass.results.dates";
    /**
     * trackPageLoad fills this format in order: standard count, non-DAS non-standard count, DAS
     * count.
     */
    public static final String MESSAGE_FASTPASS_TYPE_COUNT = "Standard:%d,NonStandard:%d,DAS:%d";
    /**
     * The first number is parties matched for the logged user, the second is parties matched for
     * the other guests.
     */
    public static final String MESSAGE_ME_AND_GUESTS_EXP_COUNT = "self:%d,others:%d";

    // ACTIONS
    public static final String ACTION_CARD_TAP = "Experience Card Tap";
    public static final String ACTION_PTR = "pull.refresh";

    public static final String ACTION_LOADTIME_EXP = "LoadTime_ExperienceList";
    public static final String ACTION_BOOK_NEW = "Book New";
    public static final String ACTION_BOOK_NEW_GET_STARTED = "GetStarted";
    public static final String ACTION_VIEW_FAQ = "View FAQ";
    private static final String ACTION_ADDTIONAL_FASTPASS_PICK = "AdditionalFastPass";

    public static final String PAGE_NAME_FAQ_STATE = "tools/helpcenter/fastpass";
    private static final String VALUE_ADDITIONAL_FASTPASS = "Additional FastPass";

    public static final String KEY_FASTPASS_DATES = "fastpass.date";
    public static final String KEY_FASTPASS_WINDOW = "fastpass.window";
    public static final String KEY_FASTPASS_PRODUCT_STRING = "&&products";

    /**
     * Constructor.
     * 
     * @param analyticsHelper
     */
    @Inject
    public FastPassLandingAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        super(analyticsHelper);
    }

    /**
     * Tracks the experience list load time action.
     * 
     * @param FastPassResultTotalCount
     */
    public void trackLoadTimeAction(int FastPassResultTotalCount) {
        // Delegates to the inherited three-argument overload, pairing the experience-list action
        // with the results-total key.
        trackLoadTimeAction(ACTION_LOADTIME_EXP, KEY_FASTPASS_RESULTS_TOTAL, FastPassResultTotalCount);
    }

    /**
     * Tracks the landing state with the counts of the listed selections: by FastPass type, by
     * entity type, for the logged user and for the other guests, and the number of dates.
     */
    public void trackPageLoad(List<FastPassPartyModelGroupByDate> groupsByDate, List<StandardParty> standardParties,
            List<NonStandardParty> nonStandardParties, String loggedXid, Class<?> screen) {
        // DAS.equals(reason) is used, so a party with a null reason is counted as not DAS rather
        // than throwing.
        int dasCount = FluentIterable.from(nonStandardParties).filter(new Predicate<NonStandardParty>() {
            @Override
            public boolean apply(NonStandardParty input) {
                return FastPassNonStandardPartyModel.DAS.equals(input.getReason());
            }
        }).size();

        TrackStateBuilder builder = new TrackStateBuilder(getDefaultFastPassContext());
        // DAS parties are subtracted from the non-standard count so the three numbers add up to
        // the total. For example, 3 standard and 4 non-standard parties with 1 DAS give
        // "Standard:3,NonStandard:3,DAS:1".
        builder.fastPassResultsFpType = String.format(MESSAGE_FASTPASS_TYPE_COUNT, standardParties.size(),
                nonStandardParties.size() - dasCount, dasCount);
        // toSet removes duplicates, so each entity type name appears once, in order of first
        // appearance. Three parties of types A, B, A give "A,B", and an empty list gives an empty
        // string.
        builder.fastPassResultsEntityType = Joiner.on(',').join(FluentIterable.from(standardParties)
                .transform(new StandardPartyEntityTypeFunction()).toSet());
        // A party whose entitlements cover both the logged user and guests matches both predicates
        // and is counted in both numbers. A party with no entitlements matches neither. So self
        // plus others need not equal the standard count.
        builder.addFastPassResultsGuests(
                FluentIterable.from(standardParties).filter(getStandardPartyFilterPredicateByXid(loggedXid, true)).size(),
                FluentIterable.from(standardParties).filter(getStandardPartyFilterPredicateByXid(loggedXid, false)).size());
        // This is the number of date groups the caller passed in; dates are not recomputed from
        // the parties here.
        builder.fastPassResultsDates = groupsByDate.size();
        // The total includes DAS parties, so it equals the sum of the three type counts.
        builder.fastPassResultTotal = standardParties.size() + nonStandardParties.size();

        analyticsHelper.trackStateWithSTEM(PAGE_NAME, screen.getSimpleName(), builder.build());
    }

    /**
     * Returns a predicate that is true when at least one entitlement's party member id equals xid
     * (countLoggedUser true) or differs from xid (false). With a null xid, no party matches in the
     * first mode, and every party with any entitlement matches in the second.
     */
    public static Predicate<StandardParty> getStandardPartyFilterPredicateByXid(final String xid,
            final boolean countLoggedUser) {
        return new Predicate<StandardParty>() {

            @Override
            public boolean apply(StandardParty input) {
                FluentIterable<StandardEntitlement> standardEntitlements = FluentIterable
                        .from(input.getStandardEntitlements());
                // The filter is lazy, so isEmpty stops at the first matching entitlement; the
                // negation turns "no match" into false.
                return !standardEntitlements.filter(new Predicate<StandardEntitlement>() {

                    @Override
                    public boolean apply(StandardEntitlement standardEntitlement) {
                        if (countLoggedUser) { // filtering only standard party entitlement from the logged user
                            return standardEntitlement.getPartyMember().getId().equals(xid);
                        } else { // filtering only standard parties entitlements from the guests
                            return !standardEntitlement.getPartyMember().getId().equals(xid);
                        }
                    }
                }).isEmpty();
            }
        };
    }

    /**
     * Collects optional analytics values and writes them into the default context map given at
     * construction. The constructor is private, so only the enclosing class creates builders.
     */
    public static final class TrackStateBuilder {
        private static final String ERROR_DEFAULT_CONTEXT = "Default Context cannot be null."
                + " Please use 'addAnalyticsHelper()'.";

        /**
         * build() adds its keys to this very map and returns it, rather than a new one.
         */
        public Map<String, Object> defaultContext;
        public String fastPassResultsEntityType;
        public String fastPassResultsFpType;
        public String fastPassResultsGuests;
        /**
         * These are boxed Integers so that an unset count stays null and build() leaves its key
         * out.
         */
        public Integer fastPassResultsDates;
        public Integer fastPassResultTotal;

        private TrackStateBuilder(Map<String, Object> defaultContext) {
            this.defaultContext = defaultContext;
        }

        /**
         * Adds the number of cards by logged user or others.
         * 
         * @param numberOfCardsLoggedIn
         * @param numberOfCardsOthers
         * @return
         */
        public TrackStateBuilder addFastPassResultsGuests(int numberOfCardsLoggedIn, int numberOfCardsOthers) {
            // For example, 2 and 3 give "self:2,others:3". Returning this allows chained calls.
            this.fastPassResultsGuests = String
                    .format(MESSAGE_ME_AND_GUESTS_EXP_COUNT, numberOfCardsLoggedIn, numberOfCardsOthers);
            return this;
        }

        /**
         * The default context with every value that was set, under its analytics key.
         */
        public Map<String, Object> build() {
            // Fails with a NullPointerException carrying this message when the builder was given
            // no context.
            Preconditions.checkNotNull(defaultContext, ERROR_DEFAULT_CONTEXT);
            putIfSet(KEY_FASTPASS_RESULTS_ENTITY_TYPE, fastPassResultsEntityType);
            putIfSet(KEY_FAST_PASS_RESULTS_FP_TYPES, fastPassResultsFpType);
            putIfSet(KEY_FASTPASS_RESULTS_GUESTS, fastPassResultsGuests);
            putIfSet(KEY_FASTPASS_RESULTS_DATES, fastPassResultsDates);
            putIfSet(KEY_FASTPASS_RESULTS_TOTAL, fastPassResultTotal);
            return defaultContext;
        }

        /**
         * A null value leaves the map untouched, so any entry already under that key is kept.
         */
        private void putIfSet(String key, Object value) {
            if (value != null) {
                defaultContext.put(key, value);
            }
        }
    }
}
