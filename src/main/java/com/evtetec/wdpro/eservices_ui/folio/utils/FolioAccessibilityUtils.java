package com.evtetec.wdpro.eservices_ui.folio.utils;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.folio.R;

import javax.inject.Inject;

/**
 * This class acts as a utility class, placing functions and methods used in multiple classes.
 */
public final class FolioAccessibilityUtils {
    private final Context context;

    @Inject
    public FolioAccessibilityUtils(Context context) {
        this.context = context;
    }

    /**
     * Inserts balance into the accessibility string resource as given. Callers format the amount
     * first.
     */
    public final String getBalanceContainerContentDescription(String balance) {
        return context.getString(R.string.folio_current_balance_accessibility, balance);
    }
}
