/*
 * Dagger Factory for BookingApiSessionStore. Each get() builds a new store from the context that
 * the provider returns at that moment, so the factory itself never shares a store between calls.
 */
package com.evtetec.wdpro.ticket_sales_managers;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BookingApiSessionStore_Factory implements Factory<BookingApiSessionStore> {
    private final Provider<Context> appContextProvider;

    public BookingApiSessionStore_Factory(Provider<Context> appContextProvider) {
        // The assertion runs only when Java assertions are enabled.
        assert appContextProvider != null;
        this.appContextProvider = appContextProvider;
    }

    @Override
    public BookingApiSessionStore get() {
        return new BookingApiSessionStore(appContextProvider.get());
    }

    /**
     * Shortcut for the constructor, returned as the Factory interface.
     */
    public static Factory<BookingApiSessionStore> create(Provider<Context> appContextProvider) {
        return new BookingApiSessionStore_Factory(appContextProvider);
    }
}
