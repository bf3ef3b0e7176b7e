package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is was automatically generated to provide a Dagger2 {@link Factory} instance channeling the
 * annotations from {@link CoreModule#provideMdxConfig(Context)} to this one. Please refer to the Dagger 2
 * documentation on how this factory works.
 *
 * @see {@link CoreModule#provideMdxConfig(Context)}
 */
public final class CoreModule_ProvideMdxConfigFactory implements Factory<MdxConfig> {
    private final CoreModule module;

    private final Provider<Context> contextProvider;

    private CoreModule_ProvideMdxConfigFactory(CoreModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public MdxConfig get() {
        // Every call to get() resolves the context again and calls provideMdxConfig again, so
        // nothing is cached here. A null return throws NullPointerException with the message below
        // rather than being injected.
        MdxConfig result =
                Preconditions.checkNotNull(
                        CoreModule.provideMdxConfig(contextProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    /**
     * This is the only way to build the factory, because the constructor is private. The null
     * checks on the arguments run only when assertions are enabled.
     */
    public static Factory<MdxConfig> create(CoreModule module, Provider<Context> contextProvider) {
        return new CoreModule_ProvideMdxConfigFactory(module, contextProvider);
    }
}
