/*
 * Collects validation rules per TextView in a hash map, and addRule returns the same object so
 * calls can be chained.
 */
package com.evtetec.wdpro.dine.model.rule;

import android.widget.TextView;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rules Map
 */
public final class Rules {

    public Map<TextView, List<Rule>> mRulesMap = Maps.newHashMap();

    public List<String> mErrorMessages = new ArrayList<>();

    public Rules addRule(final TextView textView, final Rule rule) {
        // The first rule for a view creates its list. Later rules are appended in order, and
        // adding the same rule twice keeps both entries.
        List<Rule> rules = mRulesMap.get(textView);
        if (rules == null) {
            rules = new ArrayList<>();
            mRulesMap.put(textView, rules);
        }
        rules.add(rule);
        return this;
    }
   
}
