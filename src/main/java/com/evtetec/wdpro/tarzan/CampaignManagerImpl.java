/*
 * Runs the campaigns tied to a region id, asking each injected provider in list order for its
 * campaigns. For each campaign it builds a rule context from the provider's stored state and the
 * current time, checks the provider's feature rules against it, runs the campaign, and on success
 * tells the provider to bump that campaign's count.
 */
package com.evtetec.wdpro.tarzan;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.geofence.util.CollectionUtils;
import com.evtetec.wdpro.tarzan.model.Campaign;
import com.evtetec.wdpro.tarzan.model.Rule;
import com.evtetec.wdpro.tarzan.model.RuleContext;
import com.google.common.base.Preconditions;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The entrance for the application to trigger the marketing campaigns.
 */
public final class CampaignManagerImpl implements CampaignManager {

    /**
     * Qualifier name under which the provider list must be bound for injection.
     */
    public static final String CAMPAIGN_PROVIDERS_INJECT_NAME = "CAMPAIGN_PROVIDERS";

    private final List<CampaignProvider> campaignProviderList;

    @Inject
    public CampaignManagerImpl(@Named(CAMPAIGN_PROVIDERS_INJECT_NAME)
                                   List<CampaignProvider> campaignProviderList) {
        this.campaignProviderList = campaignProviderList;
    }

    @Override
    public synchronized void executeCampaign(final String campaignRegionId) {
        for (final CampaignProvider campaignProvider : campaignProviderList) {
            Preconditions.checkNotNull(campaignProvider);
            // Checked inside the loop, so an empty provider list lets a null region id pass
            // without error; otherwise the first pass throws NullPointerException.
            Preconditions.checkNotNull(campaignRegionId);

            String providerClass = campaignProvider.getClass().getSimpleName();
            DLog.d("Executing campaigns. Campaign regionId: \"%s\", Provider class: %s",
                    campaignRegionId, providerClass);

            List<Campaign> campaigns = campaignProvider.getCampaignsByRegionId(campaignRegionId);

            if (CollectionUtils.isNullOrEmpty(campaigns)) {
                DLog.d("No campaign found for campaign regionId \"%s\", Provider class: %s", campaignRegionId, providerClass);
                // A null or empty result skips only this provider; the next one is still asked.
                continue;
            }
            for (Campaign campaign : campaigns) {
                String campaignId = campaign.getId();

                // A fresh context per campaign, so each sees its own state and a new timestamp.
                RuleContext context = new RuleContext.Builder()
                        .setCampaignState(campaignProvider.getCampaignState(campaignId))
                        .setCurrentDateCalendar(Calendar.getInstance())
                        .build();
                DLog.d("Validating campaign \"%s\" RuleContext: %s", campaignId, context);

                // Checks if all defined feature rules are valid before running any campaign. If
                // any rule fails to validate the campaign will not run. A null or empty feature
                // rules is considered valid and the campaign will run.
                List<Rule> featureRules = campaignProvider.getFeatureRules();
                boolean featureRulesValid = true;
                if (!CollectionUtils.isNullOrEmpty(featureRules)) {
                    for (Rule rule : featureRules) {
                        if (!rule.validate(context)) {
                            DLog.d("Feature rule %s failed with %s", rule.getClass().getSimpleName(), context);
                            featureRulesValid = false;
                            break;
                        }
                    }
                }

                if (featureRulesValid) {
                    boolean campaignSuccess = campaign.run(context);
                    // The count grows only when run returns true; a failed run or failed feature
                    // rule leaves it unchanged.
                    if (campaignSuccess) {
                        DLog.d("Successful campaign. id: %s, regionId: %s, ", campaignId, campaignRegionId);
                        campaignProvider.incrementCampaignCount(campaignId);
                    }
                }
            }
        }
    }

}
