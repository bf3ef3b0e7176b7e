/*
 * Supplies a PhotoPassActivationHelper on demand: each get() reads a Context from the injected
 * provider and wraps it in a new helper, so nothing is cached here. The factory itself is obtained
 * only through the static create method, as the constructor is private.
 */
package com.evtetec.wdpro.photopasslib;

import android.content.Context;

import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassActivationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoPassLibraryDaggerModule_ProvideActivationHelperFactory implements Factory<PhotoPassActivationHelper> {
    private final PhotoPassLibraryDaggerModule module;
    private final Provider<Context> contextProvider;

    @Override
    public final PhotoPassActivationHelper get() {
        // The Context is fetched when get() runs rather than at construction, so each helper gets
        // whatever the provider returns at that moment.
        Context context = this.contextProvider.get();
        return Preconditions.checkNotNull(new PhotoPassActivationHelper(context),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private PhotoPassLibraryDaggerModule_ProvideActivationHelperFactory(
            PhotoPassLibraryDaggerModule module, Provider<Context> contextProvider) {
        // Plain asserts: these null checks run only when the JVM has assertions enabled.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<PhotoPassActivationHelper> create(
            PhotoPassLibraryDaggerModule module, Provider<Context> contextProvider) {
        return new PhotoPassLibraryDaggerModule_ProvideActivationHelperFactory(module, contextProvider);
    }
}
