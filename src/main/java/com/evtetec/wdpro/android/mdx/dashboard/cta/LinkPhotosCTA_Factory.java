/*
 * Dagger factory returning a new LinkPhotosCTA on each get(), built with whatever Context its
 * provider yields at that moment; create() is the only entry point, and the constructor asserts a
 * non-null provider.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LinkPhotosCTA_Factory implements Factory<LinkPhotosCTA> {
    private final Provider<Context> contextProvider;

    @Override
    public LinkPhotosCTA get() {
        return new LinkPhotosCTA(contextProvider.get());
    }

    public static Factory<LinkPhotosCTA> create(Provider<Context> contextProvider) {
        return new LinkPhotosCTA_Factory(contextProvider);
    }

    private LinkPhotosCTA_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }
}
