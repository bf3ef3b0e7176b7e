/*
 * Builds the merchandise dashboard section for Dagger. Each get() reads the Context and builds a
 * section with id 4, the analytics id "mymerch", a title from a string resource and no
 * call-to-action buttons. Its content comes from a MerchandiseDashboardCommand, which hands the
 * section's listener one card built from two string resources.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardSection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger2 {@link Factory} that builds the merchandise {@link DashboardSection} of the dashboard.
 */
public final class DashboardModule_GetMerchandiseConfigFactory implements Factory<DashboardSection> {
    private final DashboardModule module;

    private final Provider<Context> contextProvider;

    private DashboardModule_GetMerchandiseConfigFactory(
            DashboardModule module, Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public DashboardSection get() {
        Context context = contextProvider.get();
        DashboardSection.Builder builder = new DashboardSection.Builder();
        builder.id = 4;
        builder.analyticsId = "mymerch";
        DashboardSection.Builder titledBuilder = builder.withTitle(context.getResources().getString(R.string.dashboard_my_merchandise));
        // The command holds the module and the same Context used for the title, so the card text
        // is resolved against that Context.
        titledBuilder.command = new MerchandiseDashboardCommand(module, context);
        // checkNotNull turns a null result from build() into a NullPointerException with the
        // message below.
        DashboardSection result =
                Preconditions.checkNotNull(
                        titledBuilder.build(),
                        "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<DashboardSection> create(
            DashboardModule module, Provider<Context> contextProvider) {
        return new DashboardModule_GetMerchandiseConfigFactory(module, contextProvider);
    }
}
