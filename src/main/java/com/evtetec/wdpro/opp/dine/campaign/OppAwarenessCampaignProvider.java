/*
 * Turns configured awareness campaigns into rule-driven notification campaigns for the campaign
 * library and reports when one fires. getCampaignsByRegionId filters the manager's configured
 * campaigns by region and drops incomplete ones. It builds each remaining campaign with rules from
 * createRules and a listener that, once the rules pass, shows a local notification and sends a
 * GeoFenceSent analytics event. getFeatureRules adds feature-wide checks backed by the rules API
 * client, while campaign state is read and counts are incremented under one shared awareness
 * group. When the configuration switch is off, no campaigns are produced.
 */
package com.evtetec.wdpro.opp.dine.campaign;

import static com.google.common.base.Strings.isNullOrEmpty;
import static com.google.common.collect.Lists.newArrayList;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.geofence.util.CollectionUtils;
import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClient;
import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClientException;
import com.evtetec.wdpro.opp.dine.campaign.model.DateRange;
import com.evtetec.wdpro.opp.dine.campaign.model.DiningPlanRule;
import com.evtetec.wdpro.opp.dine.campaign.model.DiningReservationInMealPeriodRule;
import com.evtetec.wdpro.opp.dine.campaign.model.OppCampaignGeofenceConfig;
import com.evtetec.wdpro.opp.dine.campaign.model.OppConfigCampaign;
import com.evtetec.wdpro.opp.dine.campaign.model.OppOrderPlacedRule;
import com.evtetec.wdpro.opp.dine.campaign.model.UserAuthenticatedRule;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.util.NotificationAnalyticsAction;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.ref_unify_messaging.model.LocalNotification;
import com.evtetec.wdpro.ref_unify_messaging.model.NotificationData;
import com.evtetec.wdpro.tarzan.CampaignProvider;
import com.evtetec.wdpro.tarzan.CampaignStateProvider;
import com.evtetec.wdpro.tarzan.model.Campaign;
import com.evtetec.wdpro.tarzan.model.CampaignMaxOccurrenceRule;
import com.evtetec.wdpro.tarzan.model.CampaignState;
import com.evtetec.wdpro.tarzan.model.DateTimeRangeRule;
import com.evtetec.wdpro.tarzan.model.FeatureMaxOccurrenceRule;
import com.evtetec.wdpro.tarzan.model.NotificationCampaign;
import com.evtetec.wdpro.tarzan.model.OrRule;
import com.evtetec.wdpro.tarzan.model.Rule;
import com.evtetec.wdpro.tarzan.model.RuleCampaign;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * This class is designed to provide campaigns to the tarzan library and to analytics events based on that
 * campaign.  It does this by:
 * 1. Retrieving a campaign matching a specific regionId
 * 2. Fetching any feature-level rules (e.g. authentication, placed orders, dining reservations and plans)
 * 3. Providing a mechanism to increase the occurrence count for a campaign
 */
public final class OppAwarenessCampaignProvider implements CampaignProvider {
  /**
   * The campaign group id used to group all mobile awareness campaigns together (for rule enforcement)
   */
  private static final String OPP_AWARENESS_GROUP_ID = "OPP_AWARENESS_GROUP_ID";

  /**
   * Passed to the local notification builder each time a campaign listener fires.
   */
  final Context context;
  private final OppCampaignManager oppCampaignManager;
  /**
   * Holds campaign state and occurrence counts, always addressed with the awareness group id.
   */
  private final CampaignStateProvider campaignStateProvider;
  /**
   * Shared by the listener's dining lookups and by each of the four client-backed rules built in
   * getFeatureRules.
   */
  final OppRulesInfoApiClient oppRulesInfoApiClient;
  final OppCampaignDeepLinkRouter oppCampaignDeepLinkRouter;
  final OppAnalyticsHelper oppAnalyticsHelper;
  /**
   * Consulted only for the switch that turns every region lookup into an empty result.
   */
  private final OppConfiguration oppConfiguration;


  @Inject
  public OppAwarenessCampaignProvider(final Context context, final OppCampaignManager oppCampaignManager,
                                      final CampaignStateProvider campaignStateProvider,
                                      final OppRulesInfoApiClient oppRulesInfoApiClient,
                                      final OppCampaignDeepLinkRouter oppCampaignDeepLinkRouter,
                                      final OppAnalyticsHelper oppAnalyticsHelper,
                                      final OppConfiguration oppConfiguration) {
    this.context = context;
    this.oppCampaignManager = oppCampaignManager;
    this.campaignStateProvider = campaignStateProvider;
    this.oppRulesInfoApiClient = oppRulesInfoApiClient;
    this.oppCampaignDeepLinkRouter = oppCampaignDeepLinkRouter;
    this.oppAnalyticsHelper = oppAnalyticsHelper;
    this.oppConfiguration = oppConfiguration;
  }

  @Override
  public List<Campaign> getCampaignsByRegionId(final String regionId) {
    // The disabled path returns a mutable empty list, whereas the normal path returns an immutable
    // one.
    if(!oppConfiguration.isMobileAwarenessCampaignEnabled()) {
      DLog.d("Mobile Awareness is disabled. Returning no campaigns.");
      return new ArrayList<>();
    }

    // Check for a campaign relevant to the regionId
    FluentIterable<OppConfigCampaign> matchingConfigCampaigns =
              oppCampaignManager.getConfigCampaignsFluentIterable()
                  .filter(new Predicate<OppConfigCampaign>() {
                      @Override
                      public boolean apply(OppConfigCampaign configCampaign) {
                          // Null entries are skipped; regionId must be non-null, since equals is
                          // called on it for each non-null config campaign.
                          return configCampaign != null && regionId.equals(configCampaign.regionId);
                      }
                  });

    // The FluentIterable chain is lazy; copyOf runs the filter and transform once, here, so
    // createCampaign is called once per matching valid config.
    return ImmutableList.copyOf(
        matchingConfigCampaigns.transform(new Function<OppConfigCampaign, Campaign>() {
          @Override
          public Campaign apply(@Nullable final OppConfigCampaign configCampaign) {
            if (isConfigCampaignValid(configCampaign)) {
              RuleCampaign campaign = createCampaign(configCampaign);
              DLog.d("Created Campaign with id %s", campaign.id);
              return campaign;
            }
            // Invalid configs map to null and the notNull filter removes them; without that filter
            // copyOf would throw, because ImmutableList rejects null elements.
            return null;
          }
        }).filter(Predicates.<Campaign>notNull()));
  }

  /**
   * A campaign qualifies only with a non-empty default header and a non-empty region id; a missing
   * default body is allowed because determineCopy turns it into an empty string.
   */
  private static boolean isConfigCampaignValid(@Nullable final OppConfigCampaign configCampaign) {
    boolean hasCopy =
        configCampaign != null
            && configCampaign.copy != null
            && configCampaign.copy.defaultCopy != null
            && !isNullOrEmpty(configCampaign.copy.defaultCopy.header);
    boolean hasRegionId = configCampaign != null && !isNullOrEmpty(configCampaign.regionId);
    return hasCopy && hasRegionId;
  }

  /**
   * Creates a fully configured mobile awareness campaign.
   *
   * @param configCampaign
   * contains the campaign configuration to use
   *
   * @return
   * the newly built campaign
   */
  private RuleCampaign createCampaign(final OppConfigCampaign configCampaign) {
    // Title and body are fixed when the campaign is built and captured by the listener, so every
    // notification from this campaign shows the same text.
    final String[] accuracyCopy = determineCopy(configCampaign.copy);
    final String deeplink = configCampaign.link;
    final String campaignId = configCampaign.id;
    final String title = accuracyCopy[0];
    final String body = accuracyCopy[1];

    NotificationCampaign.Builder campaignBuilder = new NotificationCampaign.Builder();
    // Id and region come straight from the config; campaignId holds the same id, captured
    // separately for the listener.
    campaignBuilder.id = configCampaign.id;
    campaignBuilder.regionId = configCampaign.regionId;
    campaignBuilder.ruleList = createRules(configCampaign);
    campaignBuilder.listener = new NotificationCampaign.Listener() {
      @Override public void onRulesPassed() {
        // The deep link is resolved to an intent only when the rules pass, not when the campaign
        // is built.
        Intent intent = oppCampaignDeepLinkRouter.mapCampaignLinkToIntent(deeplink);

        sendNotification(context, campaignId, title, body, intent);

        DLog.d("Notification sent for campaign id: %s", campaignId);

        // Boxed so a failed lookup leaves the builder's flags at their defaults, which the event
        // reports as 0.
        Boolean hasDiningPlan = null;
        Boolean hasDiningInMealPeriod = null;

        // Both lookups share one try, so if hasDiningPlan throws neither flag is set; if only the
        // second call throws, the dining plan flag is still reported.
        try {
          hasDiningPlan = oppRulesInfoApiClient.hasDiningPlan();
          hasDiningInMealPeriod = oppRulesInfoApiClient.hasDiningReservationInCurrentMealPeriod();
        } catch (OppRulesInfoApiClientException e) {
          // Failures are logged and swallowed so the analytics event still goes out after the
          // notification has been shown.
          DLog.e(e, e.getMessage());
        }

        // Track that the notification was shown.
        NotificationAnalyticsAction.Builder builder = new NotificationAnalyticsAction.Builder();
        builder.campaignId = campaignId;
        builder.deeplink = deeplink;
        builder.title = title;
        builder.message = body;
        // The geofence reported is the config's region id, read from the captured config when the
        // listener fires.
        builder.geofenceId = configCampaign.regionId;
        if (hasDiningPlan != null) {
          builder.diningPlan = hasDiningPlan;
        }
        if (hasDiningInMealPeriod != null) {
          builder.diningReservation = hasDiningInMealPeriod;
        }
        trackGeofenceSent(oppAnalyticsHelper, builder.build());
      }
    };
    return campaignBuilder.build();
  }

  private static void sendNotification(final Context context, final String campaignId, final String title,
                                       final String body, final Intent intent) {
    NotificationData.BaseBuilder builder = LocalNotification.from(context);
    // The broadcast id is the hash of the campaign id, so notifications for the same campaign
    // always carry the same id, and two different ids can hash alike.
    builder.broadcastId = campaignId.hashCode();
    builder.title = title;
    builder.message = body;
    // Assumes LocalNotification.from returns a LocalNotification.Builder; any other builder type
    // fails this cast with ClassCastException.
    LocalNotification.Builder localBuilder = (LocalNotification.Builder) builder;
    localBuilder.intent = intent;
    localBuilder.show();
  }

  private static void trackGeofenceSent(final OppAnalyticsHelper oppAnalyticsHelper,
                                        final NotificationAnalyticsAction action) {
    // The event carries link, geofence, campaign, alert text and the dining plan and reservation
    // flags under fixed keys; renaming a key changes what analytics receives.
    Map<String, Object> defaultContext = oppAnalyticsHelper.analyticsHelper.getDefaultContext();
    // The link category is MobileOrder for every campaign.
    defaultContext.put("link.category", "MobileOrder");
    defaultContext.put("deeplink", action.deeplink);
    defaultContext.put("geofence", action.geofenceId);
    defaultContext.put("campaign", action.campaignId);
    defaultContext.put("alert.title", action.title);
    defaultContext.put("alert.message", action.message);
    defaultContext.put("diningplan", action.hasDiningPlan());
    defaultContext.put("diningres", action.hasDiningReservation());
    // The entries are added to the map returned by getDefaultContext, and that whole map is sent
    // under the GeoFenceSent action name.
    oppAnalyticsHelper.analyticsHelper.trackAction("GeoFenceSent", defaultContext);
  }

    /**
     * Requires copy and copy.defaultCopy to be non-null, which isConfigCampaignValid has checked
     * before createCampaign calls this.
     */
    private static String[] determineCopy(final OppConfigCampaign.Copy copy) {
        String[] copyArr =  new String[] {
                copy.defaultCopy.header,
                copy.defaultCopy.body
        };

        // Medium-accuracy copy replaces the default only when both its header and body are
        // non-empty; e.g. default header A with a null body, plus medium header B with an empty
        // body, yields title A and an empty body.
        if(copy.mediumAccuracy != null && !isNullOrEmpty(copy.mediumAccuracy.header)
                && !isNullOrEmpty(copy.mediumAccuracy.body)) {
            copyArr[0] = copy.mediumAccuracy.header;
            copyArr[1] = copy.mediumAccuracy.body;
        }

        // Nulls become empty strings, so the notification and the analytics event get a non-null
        // title and body.
        copyArr[0] = copyArr[0] == null ? "" : copyArr[0];
        copyArr[1] = copyArr[1] == null ? "" : copyArr[1];

        return copyArr;
    }

    /**
   * Creates the list of rules to run against this campaign: a max occurrence rule and, when date
   * ranges are configured, an OR of the valid date-time range rules.
   *
   * @param configCampaign
   * the campaign configuration
   *
   * @return
   * the list of rules to enforce
   */
  private List<Rule> createRules(final OppConfigCampaign configCampaign) {
    final List<DateRange> dateRanges = configCampaign.dateRanges;

      List<Rule> rules = new ArrayList<>();
      // The campaign occurrence rule always comes first, limited by the config's all-time and
      // daily maximums.
      rules.add(new CampaignMaxOccurrenceRule(configCampaign.maxAllTimeOccurrences, configCampaign.maxDailyOccurrences));

      if (!CollectionUtils.isNullOrEmpty(dateRanges)) {
          // Transform the data into DateTimeRangeRules
          final FluentIterable<DateTimeRangeRule> dateTimeRangeRuleFluentIterable = FluentIterable.from(dateRanges)
                  .transform(new Function<DateRange, DateTimeRangeRule>() {
                      @Override
                      public DateTimeRangeRule apply(@Nullable final DateRange dateRange) {
                          DateTimeRangeRule dateTimeRangeRule = null;
                          // A null entry yields no rule rather than an exception.
                          if (dateRange != null) {
                              try {
                                  // The constructor's IllegalArgumentException marks a bad range;
                                  // only that range is dropped and the rest still build.
                                  dateTimeRangeRule = new DateTimeRangeRule(dateRange.startDate, dateRange.endDate,
                                          dateRange.startTime, dateRange.endTime);
                              } catch (IllegalArgumentException e) {
                                  // Invalid ranges are skipped.
                                  DLog.e("Invalid DateTime range rule.");
                              }
                          }
                          return dateTimeRangeRule;
                      }
                  });

          // newArrayList copies eagerly, so each range is converted exactly once here, and the
          // nulls from skipped entries are filtered out.
          final ArrayList<DateTimeRangeRule> dateRangeRules = newArrayList(dateTimeRangeRuleFluentIterable
                  .filter(Predicates.<DateTimeRangeRule>notNull()));
          // The OR rule is added even when every range was dropped, leaving its list empty; with
          // three valid ranges it holds three date-time rules.
          final OrRule orRule = new OrRule();
          orRule.ruleList.addAll(Preconditions.checkNotNull(dateRangeRules));

          rules.add(orRule);
      }

    return rules;
  }

  /**
   * State is keyed by the shared group id plus the campaign id, the same pair that
   * incrementCampaignCount updates, so both methods must keep using the same group constant.
   */
  @Override
  public CampaignState getCampaignState(final String campaignId) {
    // We need to fetch the general group state.
    return campaignStateProvider.getCampaignState(OPP_AWARENESS_GROUP_ID, campaignId);
  }

  /**
   * Increments the occurrence count for this campaign within the awareness group.
   *
   * @param campaignId
   * the id of the campaign whose state to increment
   */
  @Override
  public void incrementCampaignCount(final String campaignId) {
    campaignStateProvider.incrementCount(OPP_AWARENESS_GROUP_ID, campaignId);
  }

  @Override
  public List<Rule> getFeatureRules() {
    final List<Rule> rules = new ArrayList<>();
    // A null configuration yields an empty list rather than any partial set of rules.
    final OppCampaignGeofenceConfig campaignGeofenceConfig = this.oppCampaignManager.fetchConfiguration();

    // The feature-wide occurrence limit comes first, followed by four checks that each query the
    // shared rules API client, always in this order.
    if (campaignGeofenceConfig != null) {
      // Keep the max occurrences here
      rules.add(new FeatureMaxOccurrenceRule(campaignGeofenceConfig.maxAllTimeOccurrences,
              campaignGeofenceConfig.maxDailyOccurrences));

      rules.add(new UserAuthenticatedRule(oppRulesInfoApiClient));
      rules.add(new OppOrderPlacedRule(oppRulesInfoApiClient));
      rules.add(new DiningReservationInMealPeriodRule(oppRulesInfoApiClient));
      rules.add(new DiningPlanRule(oppRulesInfoApiClient));
    }

    return rules;
  }
}
