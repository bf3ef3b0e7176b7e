/*
 * Fetches the managed band selections for a string of xids from the assembly service, using guest
 * authentication. Each returned entry is wrapped as a MagicBandOrder. The outcome is always handed
 * back inside a MagicBandOrdersRetrieved event rather than thrown: a failure flag for missing ids,
 * the list of orders on success, or the IOException on a network failure.
 */
package com.evtetec.wdpro.android.mdx.business.magicband;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.google.common.base.Strings;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

public final class MagicBandsOrdersApiClientImpl implements MagicBandsOrdersApiClient {

    private final OAuthApiClient client;

    private final ProfileEnvironment profileEnvironment;

    @Inject
    public MagicBandsOrdersApiClientImpl(OAuthApiClient client, ProfileEnvironment profileEnvironment) {
        this.client = client;
        this.profileEnvironment = profileEnvironment;
    }

    @Override
    public MagicBandsOrdersApiClient.MagicBandOrdersRetrieved getMagicBandOrders(String xids) {
        MagicBandsOrdersApiClient.MagicBandOrdersRetrieved retrievalEvent = new MagicBandsOrdersApiClient.MagicBandOrdersRetrieved();
        try {

            // A null or empty id string sends no request; the event comes back with success false
            // and no result set.
            if (Strings.isNullOrEmpty(xids)) {
                retrievalEvent.success = false;
            } else {

                final HttpApiClient.RequestBuilder<MagicBandOrder.MBXBandIdItem> builder = client.get(profileEnvironment.getAssemblyServiceUrl(),
                        MagicBandOrder.MBXBandIdItem.class).withGuestAuthentication().appendEncodedPath(
                        "managed-xband-selections").withParam("id-type", "xid").withParam("ids", xids).acceptsJson();

                final MagicBandOrder.MBXBandIdItem result = builder.execute().payload;
                final ArrayList<MagicBandOrder> magicBandOrders = new ArrayList<MagicBandOrder>();
                // A payload with no entries yields an empty list rather than null, so callers
                // still receive a result.
                if (result.entries != null) {
                    for (MagicBandOrder.Entries entry : result.entries) {
                        MagicBandOrder magicBandOrder = new MagicBandOrder(entry);
                        magicBandOrders.add(magicBandOrder);
                    }
                }
                retrievalEvent.setResult(magicBandOrders);
            }
        } catch (IOException e) {
            // Only I/O errors are caught here; they are logged and stored on the event, so the
            // caller checks the event instead of handling an exception.
            DLog.e(e, "Error while fetching MagicBand orders.");
            retrievalEvent.setException(e);
        }
        return retrievalEvent;
    }
}
