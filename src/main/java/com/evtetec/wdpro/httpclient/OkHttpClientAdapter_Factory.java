/*
 * Supplies OkHttpClientAdapter instances to a Dagger object graph. Code outside gets the factory
 * through create, because the constructor is private. The factory builds each adapter around the
 * OkHttpClient its provider gives, then runs member injection on the new object.
 */
package com.evtetec.wdpro.httpclient;

import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OkHttpClientAdapter_Factory implements Factory<OkHttpClientAdapter> {
    private final MembersInjector<OkHttpClientAdapter> membersInjector;
    private final Provider<OkHttpClient> clientProvider;

    private OkHttpClientAdapter_Factory(MembersInjector<OkHttpClientAdapter> membersInjector,
            Provider<OkHttpClient> clientProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    @Override
    public OkHttpClientAdapter get() {
        // The OkHttpClient is passed through the constructor first. The members injector then
        // fills the adapter's injectable members, and that same object is returned.
        return MembersInjectors.injectMembers(membersInjector, new OkHttpClientAdapter(clientProvider.get()));
    }

    public static Factory<OkHttpClientAdapter> create(MembersInjector<OkHttpClientAdapter> membersInjector,
            Provider<OkHttpClient> clientProvider) {
        return new OkHttpClientAdapter_Factory(membersInjector, clientProvider);
    }
}
