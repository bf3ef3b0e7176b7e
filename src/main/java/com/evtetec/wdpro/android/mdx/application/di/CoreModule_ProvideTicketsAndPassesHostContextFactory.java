/*
 * Supplies a TicketsAndPassesConfiguration from an MdxConfig. get() resolves the config and hands
 * it to the static CoreModule.provideTicketsAndPassesHostContext, which despite its name returns
 * the configuration type this factory implements. A null return is turned into a
 * NullPointerException so it cannot reach an injection site.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvideTicketsAndPassesHostContextFactory implements Factory<TicketsAndPassesConfiguration> {
    private final CoreModule module;
    /**
     * Resolved afresh on each get(), never at construction time.
     */
    private final Provider<MdxConfig> mdxConfigProvider;

    private CoreModule_ProvideTicketsAndPassesHostContextFactory(CoreModule module,
                                                                Provider<MdxConfig> mdxConfigProvider) {
        assert module != null;
        this.module = module;
        assert mdxConfigProvider != null;
        this.mdxConfigProvider = mdxConfigProvider;
    }

    @Override
    public TicketsAndPassesConfiguration get() {
        // The module method runs on every get(); reuse of one configuration depends on how this
        // factory is wrapped by its caller.
        TicketsAndPassesConfiguration provided = CoreModule.provideTicketsAndPassesHostContext(mdxConfigProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Returns a separate factory per call; arguments are checked only by the asserts.
     */
    public static Factory<TicketsAndPassesConfiguration> create(
            CoreModule module, Provider<MdxConfig> mdxConfigProvider) {
        return new CoreModule_ProvideTicketsAndPassesHostContextFactory(module, mdxConfigProvider);
    }
}
