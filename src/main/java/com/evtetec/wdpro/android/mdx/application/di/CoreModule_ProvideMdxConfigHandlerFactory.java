/*
 * Supplies the app's MdxConfigHandler to Dagger. get() pulls a Gson, a SharedPreferences, a
 * Context and an MdxConfig from the four providers given to create() and passes them to the static
 * CoreModule.provideMdxConfigHandler. Nothing is cached here, so every get() fetches all four
 * dependencies and calls the provide method again; any reuse depends on the providers passed in.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxConfigHandler;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is was automatically generated to provide a Dagger2 {@link Factory} instance channeling the
 * annotations from {@link CoreModule#provideMdxConfigHandler(Gson, SharedPreferences, Context, MdxConfig)}  to this one.
 * Please refer to the Dagger 2 documentation on how this factory works.
 *
 * @see {@link CoreModule#provideMdxConfigHandler(Gson, SharedPreferences, Context, MdxConfig)}
 */
public final class CoreModule_ProvideMdxConfigHandlerFactory implements Factory<MdxConfigHandler> {
    private final CoreModule module;

    private final Provider<Gson> gsonProvider;

    private final Provider<SharedPreferences> preferencesProvider;

    private final Provider<Context> contextProvider;

    private final Provider<MdxConfig> mdxConfigProvider;

    /**
     * The asserts only run when the JVM has assertions enabled. Otherwise a null provider is
     * accepted here and fails later, as a NullPointerException at the first get().
     */
    private CoreModule_ProvideMdxConfigHandlerFactory(
            CoreModule module,
            Provider<Gson> gsonProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<Context> contextProvider,
            Provider<MdxConfig> mdxConfigProvider) {
        assert module != null;
        this.module = module;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert mdxConfigProvider != null;
        this.mdxConfigProvider = mdxConfigProvider;
    }

    @Override
    public MdxConfigHandler get() {
        // The providers are called in argument order, gson first and config last, so any work they
        // do happens in that order. If the provide method returns null, Preconditions.checkNotNull
        // throws a NullPointerException with the message below rather than handing null to the
        // class being injected.
        MdxConfigHandler result =
                Preconditions.checkNotNull(
                        CoreModule.provideMdxConfigHandler(
                                gsonProvider.get(),
                                preferencesProvider.get(),
                                contextProvider.get(),
                                mdxConfigProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    /**
     * Static entry point used in place of the private constructor; it only stores the arguments,
     * so no dependency is fetched until get().
     */
    public static Factory<MdxConfigHandler> create(
            CoreModule module,
            Provider<Gson> gsonProvider,
            Provider<SharedPreferences> preferencesProvider,
            Provider<Context> contextProvider,
            Provider<MdxConfig> mdxConfigProvider) {
        return new CoreModule_ProvideMdxConfigHandlerFactory(
                module, gsonProvider, preferencesProvider, contextProvider, mdxConfigProvider);
    }
}
