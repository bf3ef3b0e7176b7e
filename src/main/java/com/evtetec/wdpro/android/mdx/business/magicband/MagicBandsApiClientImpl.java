/*
 * Implements the MagicBand REST calls on an OAuthApiClient. The two retrieval methods place an
 * assembly-service URL inside a request to the APIM expand service, then map the returned
 * MagicBandDTO with MagicBandMapper into MagicBand or FriendWithMBC lists. The band state change
 * instead posts directly to the assembly service. Every request is built with guest
 * authentication. Base URLs come from the injected ProfileEnvironment, and the user's swid or xid
 * comes from AuthenticationManager, all read at call time, so both must be ready before any method
 * runs.
 */
package com.evtetec.wdpro.android.mdx.business.magicband;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithMBC;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBand;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBandMapper;
import com.evtetec.wdpro.android.mdx.models.magicband.dto.MagicBandDTO;
import com.evtetec.wdpro.service.util.URLUtils;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

/**
 * Implementation of the MagicBandsApiClient
 * 
 */
public final class MagicBandsApiClientImpl implements MagicBandsApiClient {

    private final OAuthApiClient client;

    /**
     * Shared value of the expand parameter in both retrieval requests, so changing it alters what
     * both expanded responses contain.
     */
    private static final String ENTRIES = "entries(.(productSetLink))";

    private final ProfileEnvironment profileEnvironment;

    private final AuthenticationManager authenticationManager;

    @Inject
    public MagicBandsApiClientImpl(OAuthApiClient client, ProfileEnvironment profileEnvironment,
            AuthenticationManager authenticationManager) {
        this.client = client;
        this.profileEnvironment = profileEnvironment;
        this.authenticationManager = authenticationManager;
    }

    @Override
    public List<MagicBand> retrieveManagedBandData(FriendEntries friendEntries, boolean isMep) throws IOException {
        Preconditions.checkNotNull(friendEntries, "Friends cannot be null");

        // The swid is URL-encoded because it sits inside the inner URL as a matrix parameter
        // (;swid=). The whole inner URL then travels as the url query parameter of the expand
        // call.
        String innerUrl = String.format("%s/guest/id;swid=%s/managed-xbands",
                profileEnvironment.getAssemblyServiceUrl(), URLUtils.urlEncode(authenticationManager
                        .getUserSwid()));

        Response<MagicBandDTO> response = client.get(profileEnvironment
                .getApimExpandServiceUrl(), MagicBandDTO.class)
                .withGuestAuthentication()
                .appendEncodedPath("expand")
                .withParam("url", innerUrl)
                .withParam("expand", ENTRIES)
                .withParam("ignoreMissingLinks", "true")
                .acceptsJson()
                .execute();


        // Every mapped band gets the caller's flag, so the flag marks the whole batch rather than
        // being read from the response.
        List<MagicBand> magicBandList = new MagicBandMapper().map(response.payload);
        for (MagicBand mb: magicBandList) {
            mb.setIsMep(isMep);
        }
        return magicBandList;
    }

    @Override
    public List<FriendWithMBC> retrieveFriendMagicBands(String xidList, FriendEntries friendEntries) throws IOException {
        // Before any network call, a null friendEntries or xidList throws NullPointerException. A
        // friend whose xid is null or empty makes checkState throw IllegalStateException.
        Preconditions.checkNotNull(friendEntries, "Friends cannot be null");
        Preconditions.checkNotNull(xidList, "Users xid cannot be null");
        // check for not empty xid
        boolean validXid = true;
        for (Friend f : friendEntries.friends) {
            if (TextUtils.isEmpty(f.getXid())) {
                validXid = false;
                break;
            }
        }
        Preconditions.checkState(validXid);
        UserMinimumProfile profile = (UserMinimumProfile) authenticationManager.getUserData();
        // Unlike the swid above, the user's xid and the comma-separated xidList go into the inner
        // URL unencoded. The xid comes from the logged-in user's data, cast to UserMinimumProfile.
        String innerUrl = String.format("%s/guest/id;xid=%s/managed-xbands?id-type=xid&ids=%s",
                profileEnvironment.getAssemblyServiceUrl(), profile.getXid(), xidList);

        MagicBandDTO dto;

        Response<MagicBandDTO> response = client.get(profileEnvironment.getApimExpandServiceUrl(),
                MagicBandDTO.class).withGuestAuthentication()
                .appendEncodedPath("expand")
                .withParam("url", innerUrl)
                .withParam("expand", ENTRIES)
                .withParam("ignoreMissingLinks", "true")
                .acceptsJson()
                .execute();
        dto = response.payload;

        MagicBandMapper mapper = new MagicBandMapper();
        // Friend mode is switched on before mapping. convertToFriendWithMBC then receives the
        // friends, the mapped bands and the user's swid and builds the returned FriendWithMBC
        // list.
        mapper.setIsFriendsBands(true);
        return mapper.convertToFriendWithMBC(friendEntries.friends, mapper.map(dto), authenticationManager.getUserSwid());
    }


    @Override
    public void changeManagedBandState(String xBandPackagingId, MagicBandsManager.ManagedBandAction state) throws IOException {
        // The body's secondaryState is chosen from the action: ACTIVATE sends ORIGINAL, DEACTIVATE
        // sends KEEPSAKE and REPORT_AS_LOST sends GUEST_LOST_OR_STOLEN. It is posted as JSON to
        // xband/{xBandPackagingId} under the assembly service URL.
        MagicBandsManager.ChangeManagedBandStateBody body = new MagicBandsManager.ChangeManagedBandStateBody(state);
        HttpApiClient.RequestBuilder<Void> requestBuilder = client
                .post(profileEnvironment.getAssemblyServiceUrl(), Void.class)
                .withGuestAuthentication().appendPath("xband").appendPath(xBandPackagingId).setJsonContentType().acceptsJson();

        requestBuilder.withBody(body);

        // The response is typed Void and discarded, so success simply means execute returned
        // without an IOException.
        requestBuilder.execute();
    }


}
