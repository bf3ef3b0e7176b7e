package com.evtetec.wdpro.opp.dine.campaign.model;

import com.evtetec.wdpro.tarzan.model.Rule;
import com.evtetec.wdpro.tarzan.model.RuleContext;

import java.util.Calendar;
import java.util.Date;

/**
 * Campaigns can only be shown while the order meal period end time has not arrived.
 */
public final class OrderMealPeriodEndRule implements Rule {
    private final Date orderMealPeriodEndTime;

    public OrderMealPeriodEndRule(final Date orderMealPeriodEndTime) {
        this.orderMealPeriodEndTime = orderMealPeriodEndTime;
    }

    @Override
    public final boolean validate(final RuleContext ruleContext) {
        // Fails once the current time reaches the end time, so an end time equal to now already
        // fails.
        return Calendar.getInstance().getTime().before(orderMealPeriodEndTime);
    }
}
