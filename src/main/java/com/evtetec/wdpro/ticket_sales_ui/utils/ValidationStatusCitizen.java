/*
 * Holds, once built, the title and color resource ids for the main and confirmation fields plus
 * one error flag. The Builder's package-visible fields are set directly, and build() checks them
 * before copying.
 */
package com.evtetec.wdpro.ticket_sales_ui.utils;

import com.google.common.base.Preconditions;

/**
 * Immutable validation status for citizen id/passport screen.
 */
public final class ValidationStatusCitizen {
    /**
     * The title fields are string resource ids and the color fields are color resource ids; all
     * four are shown by the screen.
     */
    public final int citizenTitle;
    public final int citizenConfirmationTitle;
    public final int citizenTitleColor;
    public final int citizenConfirmationTitleColor;
    /**
     * This is true when either field failed validation.
     */
    public final boolean isErrorState;

    private ValidationStatusCitizen(final Builder builder) {
        this.citizenTitle = builder.citizenTitle;
        this.citizenConfirmationTitle = builder.citizenConfirmationTitle;
        this.citizenTitleColor = builder.citizenTitleColor;
        this.citizenConfirmationTitleColor = builder.citizenConfirmationTitleColor;
        this.isErrorState = builder.isErrorState;
    }

    public static final class Builder {
        int citizenTitle;
        int citizenConfirmationTitle;
        int citizenTitleColor;
        int citizenConfirmationTitleColor;
        boolean isErrorState;

        public ValidationStatusCitizen build() {
            // Each check throws IllegalArgumentException when an id is still zero, which is the
            // default for an unset field. isErrorState is not checked and defaults to false.
            Preconditions.checkArgument(citizenTitle != 0, "Enter a valid string resource");
            Preconditions.checkArgument(citizenTitleColor != 0, "Enter a valid color resource");
            Preconditions.checkArgument(citizenConfirmationTitle != 0, "Enter a valid string resource");
            Preconditions.checkArgument(citizenConfirmationTitleColor != 0, "Enter a valid color resource");
            return new ValidationStatusCitizen(this);
        }
    }
}
