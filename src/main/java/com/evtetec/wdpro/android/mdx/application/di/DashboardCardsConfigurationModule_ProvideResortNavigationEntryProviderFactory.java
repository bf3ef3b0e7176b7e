/*
 * Supplies the navigation entry provider for resort cards. Each get() makes a new
 * ResortCardNavigationProvider from this factory's module and a context fetched from the provider,
 * so no two calls share an instance.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.my_plans_ui.model.UIResortItem;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardCardsConfigurationModule_ProvideResortNavigationEntryProviderFactory implements Factory {
    private final DashboardCardsConfigurationModule module;
    private final Provider<Context> contextProvider;

    @Override
    public final Object get() {
        DashboardCardsConfigurationModule configurationModule = this.module;
        Context context = contextProvider.get();
        // Type erasure means the cast to the UIResortItem form is not checked at run time. A new
        // object is never null, so checkNotNull always passes.
        return (RecyclerViewNavigationEntryProvider<UIResortItem>) Preconditions.checkNotNull(new DashboardCardsConfigurationModule.ResortCardNavigationProvider(configurationModule,
                context), "Cannot return null from a non-@Nullable @Provides method");
    }

    private DashboardCardsConfigurationModule_ProvideResortNavigationEntryProviderFactory(DashboardCardsConfigurationModule module,
            Provider<Context> contextProvider) {
        // These asserts only run with assertions enabled; otherwise a null is kept until get()
        // uses it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    public static Factory<RecyclerViewNavigationEntryProvider> create(DashboardCardsConfigurationModule module,
            Provider<Context> contextProvider) {
        return new DashboardCardsConfigurationModule_ProvideResortNavigationEntryProviderFactory(module,
                contextProvider);
    }
}
