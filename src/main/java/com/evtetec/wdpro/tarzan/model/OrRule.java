package com.evtetec.wdpro.tarzan.model;

import com.evtetec.wdpro.geofence.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes when at least one of its rules passes; an empty rule list throws
 * {@link NoRuleFoundException}.
 */
public final class OrRule implements Rule {

    public List<Rule> ruleList = new ArrayList<>();

    @Override
    public boolean validate(RuleContext ruleContext) {
        if(CollectionUtils.isNullOrEmpty(ruleList)){
            throw new NoRuleFoundException("Rule list is empty.");
        }
        // Stops at the first passing rule, so later rules are not evaluated.
        for(Rule rule : ruleList) {
            if(rule.validate(ruleContext)) {
                return true;
            }
        }
        return false;
    }

}
