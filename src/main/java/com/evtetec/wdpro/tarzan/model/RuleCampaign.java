package com.evtetec.wdpro.tarzan.model;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.geofence.util.CollectionUtils;

import java.util.List;

/**
 * This class represents a campaign as a pipeline of rules. It means a campaign
 * can be a set of rules executed in an specific order.
 */
public abstract class RuleCampaign implements Campaign {

    public final String id;

    private final String regionId;

    private final List<Rule> ruleList;

    public RuleCampaign(String id, String regionId, List<Rule> ruleList) {
        this.id = id;
        this.regionId = regionId;
        this.ruleList = ruleList;
    }

    @Override
    public final String getId() {
        return id;
    }

    @Override
    public final boolean run(RuleContext ruleContext) {

        boolean passed = true;

        // A null or empty rule list passes, and onRulesPassed still fires.
        if (!CollectionUtils.isNullOrEmpty(ruleList)) {
            for (Rule rule : ruleList) {
                if (!rule.validate(ruleContext)) {
                    passed = false;
                    DLog.d("Campaign Rule %s failed with %s",
                            rule.getClass().getSimpleName(), ruleContext);
                    // Later rules are skipped, so anything they would do does not happen.
                    break;
                }
            }
        }

        if (passed) {
            onRulesPassed();
        }

        return passed;
    }

    /**
     * Called only when every rule passed, once per successful run.
     */
    protected abstract void onRulesPassed();

}
