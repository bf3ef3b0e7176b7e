/*
 * Supplies TakeOverManager.TakeOverActions from the static, parameterless
 * CoreModule.providesTakeOverActions, so the factory needs no providers besides the module.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.commons.TakeOverManager;

import dagger.internal.Factory;

public final class CoreModule_ProvidesTakeOverActionsFactory implements Factory<TakeOverManager.TakeOverActions> {
    private final CoreModule module;

    private CoreModule_ProvidesTakeOverActionsFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public TakeOverManager.TakeOverActions get() {
        // Called on each get(); a null result is rejected below.
        TakeOverManager.TakeOverActions provided = CoreModule.providesTakeOverActions();
        // Throws rather than let a null TakeOverActions be injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<TakeOverManager.TakeOverActions> create(CoreModule module) {
        return new CoreModule_ProvidesTakeOverActionsFactory(module);
    }
}
