/*
 * Implements the async API-call contract by running each UserApiClient request right away on the
 * calling thread and wrapping its value or exception in an already-completed Guava Future. The two
 * affiliation lookups go through the client's noCache() view. The avatar list is requested
 * directly with the destination taken from ProfileConfiguration. Because the work finishes before
 * each method returns, the Futures only standardise how success and failure are handed back.
 */
package com.evtetec.wdpro.profile_ui.manager;

import com.evtetec.wdpro.profile_ui.ProfileConfiguration;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.business.UserApiClient;
import com.evtetec.wdpro.service.model.Affiliations;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.ManagedGuestAffiliation;
import com.google.common.util.concurrent.Futures;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import javax.inject.Inject;

/**
 * Async calls to retrieve halfs and skeletons of entire entity calls
 */
public final class ProfileManagerAsyncApiCallsImpl implements ProfileManagerAsyncApiCalls {

    final UserApiClient userApiClient;
    private final PaymentApiClient paymentApiClient;
    final ProfileConfiguration profileConfiguration;

    @Inject
    public ProfileManagerAsyncApiCallsImpl(final UserApiClient userApiClient,
                                           final PaymentApiClient paymentApiClient,
                                           ProfileConfiguration profileConfiguration) {
        this.userApiClient = userApiClient;
        this.paymentApiClient = paymentApiClient;
        this.profileConfiguration = profileConfiguration;
    }

    @Override
    public final Future<Affiliations> getAffiliations(final String swid, final String host) {
        // The anonymous Callable captures the final swid and host parameters, which is why they
        // are declared final.
        return execute(new Callable<Affiliations>() {
            @Override
            public Affiliations call() throws Exception {
                return userApiClient.noCache().getAffiliations(swid, host);
            }
        });
    }

    @Override
    public final Future<List<ManagedGuestAffiliation>> getManagedGuestsAffiliations(final String swid, final String host) {
        return execute(new Callable<List<ManagedGuestAffiliation>>() {
            @Override
            public List<ManagedGuestAffiliation> call() throws Exception {
                return userApiClient.noCache().getManagedGuestsAffiliations(swid, host);
            }
        });
    }

    @Override
    public final Future<List<Avatar>> getAllAvatars() {
        return execute(new Callable<List<Avatar>>() {
            @Override
            public List<Avatar> call() throws Exception {
                return userApiClient.getAllAvatars(profileConfiguration.getDestination());
            }
        });
    }

    /**
     * Runs the callable synchronously before returning, so the caller blocks for the whole request
     * and gets a future that is already done. Any exception becomes a failed future. For example,
     * an IOException thrown by the client later makes future.get() throw an ExecutionException
     * whose cause is that IOException.
     */
    private static <T> Future<T> execute(final Callable<T> callable) {
        Future<T> future;
        try {
            future = Futures.immediateFuture(callable.call());
        } catch (Exception e) {
            future = Futures.immediateFailedFuture(e);
        }
        return future;
    }
}
