package com.evtetec.wdpro.reservations_linking_ui.model.rules;

import android.widget.TextView;

import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Container of "Rule" classes; other classes validate their views by creating an
 * instance of Rules and adding Rule objects to it.
 */
public final class Rules {

    List<String> mErrorMessages;

    /**
     * Rules for one view keep the order they were added in. The HashMap sets no order between
     * views, so messages from different views can be collected in any order.
     */
    Map<TextView, List<Rule>> mRulesMap;

    public Rules() {
        mErrorMessages = new ArrayList<String>();
        mRulesMap = Maps.newHashMap();
    }

    /**
     * Constructor is deprecated, instead of using it use {@link #Rules()} constructor
     * which initializes class member
     * @param errorMessages {@link List} deprecated
     */
    @Deprecated
    public Rules(final List<String> errorMessages) {
        // The caller's list is kept as is, so every validate() call clears and refills that same
        // list.
        mRulesMap = Maps.newHashMap();
        this.mErrorMessages = errorMessages;
    }

    /**
     * Method to add a Rule instance which will validate a {@link TextView} view
     * @param view {@link TextView} view in which rule will be applied
     * @param rule {@link Rule} validation Rules for given view instance.
     * @return this {@link Rules}
     */
    public final Rules addRule(final TextView view, final Rule rule) {
        List<Rule> rules = mRulesMap.get(view);

        if (rules == null) {
            rules = new ArrayList<Rule>();
            mRulesMap.put(view, rules);
        }

        rules.add(rule);

        return this;
    }

    /**
     * Main validator method for {@link TextView} view for which the rule was registered.
     * The implementation of validation takes place in a respective Rule class with implementation of validate() method
     * @return {@link Boolean}
     */
    public final boolean validate() {
        for (final TextView v : mRulesMap.keySet()) {
            // Errors on every view are cleared first, so a view that passes now loses the error
            // left by an earlier run.
            v.setError(null);
        }
        mErrorMessages.clear();

        boolean isValidBool = true;

        for (Map.Entry<TextView, List<Rule>> entry : mRulesMap.entrySet()) {
            for (final Rule rule : entry.getValue()) {
                if (!rule.validate(entry.getKey())) {
                    mErrorMessages.add(rule.mMessage);
                    isValidBool = false;
                    // Checking stops at the first failing rule of each view. Each view therefore
                    // shows and reports at most one message, and later rules on it are not run.
                    break;
                }
            }
        }

        return isValidBool;
    }

}
