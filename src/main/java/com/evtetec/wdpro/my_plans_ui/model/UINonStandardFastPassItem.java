/*
 * FastPass card for DAS and NON_STANDARD subtypes, adding all-day and multiple-experience or
 * multiple-location flags to equality and hashing, with view type 5008 and commitment level 4.
 */
package com.evtetec.wdpro.my_plans_ui.model;

import com.google.common.base.Objects;

import java.util.Arrays;

public final class UINonStandardFastPassItem extends UIFastPassItem {
    private static final int FAST_PASS_NON_STANDARD_COMMITMENT_LEVEL = 4;
    public boolean allDay;
    public boolean multipleExperiences;
    public boolean multipleLocations;

    @Override
    public final int getViewType() {
        return 5008;
    }

    public boolean isDAS() {
        // subType must be non-null; NonDasFastPassPredicate relies on this check to keep only
        // non-DAS cards of this class.
        return this.subType.equals(FastPassSubType.DAS.name());
    }

    @Override
    public boolean equals(Object object) {
        // The cast cannot fail once super.equals is true, because the base check requires the same
        // runtime class.
        return super.equals(object) &&
                    Objects.equal(allDay, ((UINonStandardFastPassItem)object).allDay) &&
                    Objects.equal(multipleExperiences, ((UINonStandardFastPassItem) object).multipleExperiences) &&
                    Objects.equal(multipleLocations, ((UINonStandardFastPassItem) object).multipleLocations);
    }

    @Override
    public int hashCode() {
        // Adds the flag hash to the base hash, so two cards that differ only in a flag usually
        // hash apart; integer overflow just wraps.
        return super.hashCode() +
                Arrays.hashCode(new Object[]{
                        allDay,
                        multipleExperiences,
                        multipleLocations
                });
    }

    @Override
    public int getCommitmentLevel() {
        return FAST_PASS_NON_STANDARD_COMMITMENT_LEVEL;
    }
}
