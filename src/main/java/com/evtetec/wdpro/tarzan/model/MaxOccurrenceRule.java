/*
 * Shared limit logic for occurrence rules: subclasses pick which counters from the context to pass
 * into the daily and all-time checks.
 */
package com.evtetec.wdpro.tarzan.model;

public abstract class MaxOccurrenceRule implements Rule {

    protected final int maxAllTimeCount;
    protected final int maxDailyCount;

    public MaxOccurrenceRule(int maxAllTimeCount, int maxDailyCount) {
        this.maxAllTimeCount = maxAllTimeCount;
        this.maxDailyCount = maxDailyCount;
    }

    protected final boolean validateMaxAllTimeCount(int currentAllTimeCount) {
        return validateCount(currentAllTimeCount, maxAllTimeCount);
    }

    protected final boolean validateMaxDailyCount(int currentDailyCount) {
        return validateCount(currentDailyCount, maxDailyCount);
    }

    private static boolean validateCount(int currentCount, int maxCount) {
        // A maximum of zero or less means no limit. Otherwise the bound is exclusive; with a
        // maximum of 3, counts 0 to 2 pass and 3 fails.
        return (maxCount <= 0) || (currentCount < maxCount);
    }

}
