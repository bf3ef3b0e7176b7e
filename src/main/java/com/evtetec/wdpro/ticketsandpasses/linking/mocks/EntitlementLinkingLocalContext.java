/*
 * Holds an injected Android Context and Gson instance alongside a package-visible
 * ListOfEntitlementsResponse field; the constructor stores only the two injected values.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.mocks;

import android.content.Context;

import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.google.gson.Gson;

import javax.inject.Inject;

public final class EntitlementLinkingLocalContext {
    ListOfEntitlementsResponse listOfEntitlementsResponse;
    private Context context;
    private Gson gson;

    @Inject
    public EntitlementLinkingLocalContext(Context context, Gson gson) {
        this.context = context;
        this.gson = gson;
    }
}
