/*
 * Dagger factory that builds a new BookingApiSessionStore on every get() call, passing it the
 * Context that the injected provider supplies at that moment.
 */
package com.evtetec.wdpro.ticket_sales_ui.checkout.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookingApiSessionStore_Factory implements Factory {
    private final Provider<Context> appContextProvider;

    @Override
    public final Object get() {
        return new BookingApiSessionStore(this.appContextProvider.get());
    }

    private BookingApiSessionStore_Factory(Provider<Context> provider) {
        // This null check runs only when assertions are enabled; otherwise a null provider fails
        // later, on the first get() call.
        assert provider != null;
        this.appContextProvider = provider;
    }

    public static Factory<BookingApiSessionStore> create(Provider<Context> provider) {
        return new BookingApiSessionStore_Factory(provider);
    }
}
