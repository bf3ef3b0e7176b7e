package com.evtetec.wdpro.android.mdx.business;

import android.widget.TextView;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Groups rules per view. Views sit in a HashMap, so the order of views, and of collected messages,
 * is unspecified.
 */
public final class Rules {

    List<String> mErrorMessages;
    Map<TextView, List<Rule>> mRulesMap;

    public Rules() {
        mErrorMessages = new ArrayList<String>();
        mRulesMap = Maps.newHashMap();
    }

    /**
     * Not meant for public use. Use default constructor and use {@link #addRule} instead
     *
     * @param errorMessages List to store error messages
     */
    @Deprecated
    public Rules(List<String> errorMessages) {
        // The caller's list is cleared on every validate().
        mRulesMap = Maps.newHashMap();
        mErrorMessages = errorMessages;
    }

    /**
     * Adds a rule to a view
     *
     * @param view View to be validated
     * @param rule Rule for validation
     */
    public Rules addRule(TextView view, Rule rule) {
        // Adding the same rule twice makes it run twice.
        List<Rule> rules = mRulesMap.get(view);
        if (rules == null) {
            rules = new ArrayList<Rule>();
            mRulesMap.put(view, rules);
        }
        rules.add(rule);

        return this;
    }

    public boolean validate() {
        for (TextView view : mRulesMap.keySet()) {
            // Clears errors left on the views from an earlier run. This class itself sets none.
            view.setError(null);
        }

        mErrorMessages.clear();

        boolean valid = true;
        for (Map.Entry<TextView, List<Rule>> viewRules : mRulesMap.entrySet()) {

            List<Rule> rules = viewRules.getValue();
            for (Rule rule : rules) {
                if (!rule.validate(viewRules.getKey())) {
                    valid = false;
                    mErrorMessages.add(rule.mMessage);
                    // Only the first failing rule per view is reported, and the rest for that view
                    // are skipped. Every view is still checked.
                    break;
                }
            }
        }
        return valid;
    }
}
