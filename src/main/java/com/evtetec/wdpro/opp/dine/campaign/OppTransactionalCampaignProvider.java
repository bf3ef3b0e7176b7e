/*
 * Supplies location-triggered order campaigns: for an entered region it looks up the facility,
 * picks the oldest stored order campaign for that facility and wraps it as a notification campaign
 * limited by occurrence and meal-period rules. Region-to-facility pairs come from the manager's
 * geofence configuration and are cached in a static map shared by all instances. When the
 * campaign's rules pass, its listener shows a local notification that deep links to the order
 * detail, records an analytics event and asks the manager to delete the stored campaign. Counts go
 * through the injected state provider under the campaign id plus one shared group key.
 */
package com.evtetec.wdpro.opp.dine.campaign;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.geofence.util.CollectionUtils;
import com.evtetec.wdpro.opp.dine.activity.OppDeepLinkDispatcherActivity;
import com.evtetec.wdpro.opp.dine.campaign.model.OppCampaignGeofenceConfig;
import com.evtetec.wdpro.opp.dine.campaign.model.OppGeofence;
import com.evtetec.wdpro.opp.dine.campaign.model.OppOrderCampaign;
import com.evtetec.wdpro.opp.dine.campaign.model.OrderMealPeriodEndRule;
import com.evtetec.wdpro.opp.dine.util.NotificationAnalyticsAction;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.ref_unify_messaging.model.LocalNotification;
import com.evtetec.wdpro.tarzan.CampaignProvider;
import com.evtetec.wdpro.tarzan.CampaignStateProvider;
import com.evtetec.wdpro.tarzan.model.Campaign;
import com.evtetec.wdpro.tarzan.model.CampaignMaxOccurrenceRule;
import com.evtetec.wdpro.tarzan.model.CampaignState;
import com.evtetec.wdpro.tarzan.model.NotificationCampaign;
import com.evtetec.wdpro.tarzan.model.Rule;
import com.evtetec.wdpro.tarzan.model.RuleCampaign;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * {@link CampaignProvider} implementation that provides transactional campaigns for Mobile Order.
 *
 * @see CampaignProvider
 */
public final class OppTransactionalCampaignProvider implements CampaignProvider {

	/**
	 * Passed as the feature key to the state provider, so all transactional campaigns share one
	 * feature-level count besides their own per-campaign counts.
	 */
	private final static String OPP_TRANSACTIONAL_GROUP_ID = "OPP_TRANSACTIONAL_GROUP_ID";
	/**
	 * Passed as both arguments of the CampaignMaxOccurrenceRule built for each campaign.
	 */
	private final static int TRANSACTIONAL_MAX_OCCURRENCE = 1;
	/**
	 * Maps geofence region id to facility id; being static, it is filled once per process, unless
	 * the configuration yields no entries, in which case it stays empty and the configuration is
	 * fetched again on the next call.
	 */
	private static final Map<String, String> FACILITY_GEOFENCE_MAP = new HashMap<>();
	final Context context;
	final OppCampaignManager oppCampaignManager;
	private final CampaignStateProvider campaignStateProvider;
	final OppAnalyticsHelper oppAnalyticsHelper;

	@Inject
	public OppTransactionalCampaignProvider(final Context context, final OppCampaignManager oppCampaignManager,
	                                        final CampaignStateProvider campaignStateProvider,
	                                        final OppAnalyticsHelper analyticsHelper) {
		this.context = context;
		this.oppCampaignManager = oppCampaignManager;
		this.campaignStateProvider = campaignStateProvider;
		this.oppAnalyticsHelper = analyticsHelper;
	}

	/**
	 * Finds a mapping between regionID handled by this application and the facilityId it refers to, using the
	 * {@link com.evtetec.wdpro.opp.dine.campaign.model.OppCampaignGeofenceConfig} given.
	 * Then, with the facilityId, takes the earliest created transactional campaign that has the same facilityId.
	 * Only returns a single campaign, per regionId.
	 * The {@link #FACILITY_GEOFENCE_MAP} is only filled from the configuration while it is empty.
	 *
	 * {@inheritDoc}
	 */
	@Override
	public List<Campaign> getCampaignsByRegionId(final String regionId) {
		if (FACILITY_GEOFENCE_MAP.isEmpty()) {
			final OppCampaignGeofenceConfig transactionalConfig = oppCampaignManager.fetchConfiguration();
			// With no configuration nothing is cached, so the next call tries to fetch it again.
			if (transactionalConfig == null) {
				return new ArrayList<Campaign>();
			} else {
				fillFacilityGeofenceMap(transactionalConfig.regions.geofences);
			}
		}

		final List<Campaign> campaignList = new ArrayList<>();
		// A region with no known facility gives null here, and the method returns the empty list.
		final String facilityId = FACILITY_GEOFENCE_MAP.get(regionId);
		if (facilityId != null) {
			// Filters to this facility and sorts by creation date, oldest first;
			// FluentIterable.transform is lazy, so first() builds a campaign only for the earliest
			// match.
			final Optional<Campaign> campaignOptional =
					FluentIterable.from(oppCampaignManager.getOppOrderCampaignFluentIterable()
							.filter(new Predicate<OppOrderCampaign>() {
								@Override
								public boolean apply(final OppOrderCampaign oppOrderCampaign) {
									return facilityId.equals(oppOrderCampaign.facilityId);
								}
							})
							.toSortedList(new Comparator<OppOrderCampaign>() {
								@Override
								public int compare(final OppOrderCampaign o1, final OppOrderCampaign o2) {
									return o1.getCreationDate().compareTo(o2.getCreationDate());
								}
							}))
							.transform(new Function<OppOrderCampaign, Campaign>() {
								@Override
								public Campaign apply(final OppOrderCampaign oppOrderCampaign) {
									// Each campaign gets the occurrence cap plus a rule built from
									// the order campaign's meal period end time.
									final List<Rule> rules = Lists.newArrayList(new CampaignMaxOccurrenceRule(
											TRANSACTIONAL_MAX_OCCURRENCE, TRANSACTIONAL_MAX_OCCURRENCE),
											new OrderMealPeriodEndRule(oppOrderCampaign.mealPeriodEndTime));

									final NotificationCampaign.Builder builder = new NotificationCampaign.Builder();
									builder.id = oppOrderCampaign.id;
									builder.regionId = regionId;
									builder.ruleList = rules;
									// Runs once the campaign's rules pass, reading the captured
									// order campaign and region id.
									builder.listener = new NotificationCampaign.Listener() {
												@Override
												public void onRulesPassed() {
													final String campaignId = oppOrderCampaign.id;
													final Intent intent =
															OppDeepLinkDispatcherActivity.createIntentNavigationToOrderDetail(
																	context, campaignId);

													final LocalNotification.Builder notificationBuilder = LocalNotification.from(context);
													// Deriving the broadcast id from the campaign id
													// means the same campaign id always yields the same
													// notification id.
													notificationBuilder.broadcastId = campaignId.hashCode();
													notificationBuilder.title = oppOrderCampaign.header;
													notificationBuilder.message = oppOrderCampaign.body;
													notificationBuilder.intent = intent;
													notificationBuilder.sound = true;
													notificationBuilder.vibrate = true;
													notificationBuilder.lights = true;
													notificationBuilder.show();

													NotificationAnalyticsAction analyticsAction =
															new NotificationAnalyticsAction.Builder()
																	.setGeofenceId(regionId)
																	.setAlertTitle(oppOrderCampaign.header)
																	.setAlertMessage(oppOrderCampaign.body)
																	.build();
													oppAnalyticsHelper.trackNotificationAction(analyticsAction);
													DLog.d("Notification sent for campaign id: %s", campaignId);

													// Removal is requested last, after the notification
													// has been shown and the analytics event tracked.
													oppCampaignManager.deleteOppOrderCampaign(oppOrderCampaign.id);
												}
											};
									final RuleCampaign ruleCampaign = builder.build();

									DLog.d("Created Campaign with id %s", ruleCampaign.id);
									return ruleCampaign;
								}
							})
							.first();
			// An absent value means no stored order campaign has this facility id.
			if (!campaignOptional.isPresent()) {
				return new ArrayList<>();
			}
			campaignList.add(campaignOptional.get());
		}
		return campaignList;
	}

	/**
	 * Recursively fills the {@link #FACILITY_GEOFENCE_MAP} for every geofence given that has non-null or non-empty facilityId.
	 * The children of each geofence are handled the same way.
	 */
	private void fillFacilityGeofenceMap(final List<OppGeofence> geofences) {
		// Walks the tree depth first; a repeated region id overwrites the earlier entry, and
		// children are visited even when their parent has no facility id.
		if (!CollectionUtils.isNullOrEmpty(geofences)) {
			for (final OppGeofence oppGeofence : geofences) {
				final String facilityId = oppGeofence.facilityId;
				if (!Strings.isNullOrEmpty(facilityId)) {
					FACILITY_GEOFENCE_MAP.put(oppGeofence.regionId, facilityId);
				}
				fillFacilityGeofenceMap(oppGeofence.children);
			}
		}
	}

	/**
	 * @return always <code>null</code>, transactional campaigns have no feature rules.
	 */
	@Override
	public List<Rule> getFeatureRules() {
		return null;
	}

	@Override
	public CampaignState getCampaignState(final String campaignId) {
		// The group key goes in the feature position, so the returned feature counts cover all
		// transactional campaigns together.
		return campaignStateProvider.getCampaignState(OPP_TRANSACTIONAL_GROUP_ID, campaignId);
	}

	@Override
	public void incrementCampaignCount(final String campaignId) {
		// Increments both this campaign's own counts and the shared group counts.
		campaignStateProvider.incrementCount(OPP_TRANSACTIONAL_GROUP_ID, campaignId);
	}

}
