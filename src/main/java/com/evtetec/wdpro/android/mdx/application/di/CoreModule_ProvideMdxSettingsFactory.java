package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfigHandler;
import com.evtetec.wdpro.android.mdx.application.Settings;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is was automatically generated to provide a Dagger2 {@link Factory} instance channeling the
 * annotations from {@link CoreModule#provideMdxSettings(MdxConfigHandler)}  to this one.
 * Please refer to the Dagger 2 documentation on how this factory works.
 *
 * @see {@link CoreModule#provideMdxSettings(MdxConfigHandler)}
 */
public final class CoreModule_ProvideMdxSettingsFactory implements Factory<Settings> {
    private final CoreModule module;

    private final Provider<MdxConfigHandler> configHandlerProvider;

    private final Provider<Gson> gsonProvider;

    /**
     * The asserts guard the arguments only when assertions are enabled.
     */
    private CoreModule_ProvideMdxSettingsFactory(
            CoreModule module,
            Provider<MdxConfigHandler> configHandlerProvider,
            Provider<Gson> gsonProvider) {
        assert module != null;
        this.module = module;
        assert configHandlerProvider != null;
        this.configHandlerProvider = configHandlerProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Settings get() {
        // The handler is resolved before the Gson provider. Any failure or side effect in
        // producing Gson therefore happens after the handler exists and before the settings are
        // built.
        MdxConfigHandler configHandler = configHandlerProvider.get();
        // The Gson instance is still requested, but the settings only need the config handler.
        gsonProvider.get();
        // Only the handler reaches provideMdxSettings. A null Settings throws NullPointerException
        // here, so consumers never receive null.
        Settings result =
                Preconditions.checkNotNull(
                        CoreModule.provideMdxSettings(configHandler),
                        "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<Settings> create(
            CoreModule module,
            Provider<MdxConfigHandler> configHandlerProvider,
            Provider<Gson> gsonProvider) {
        return new CoreModule_ProvideMdxSettingsFactory(module, configHandlerProvider, gsonProvider);
    }
}
