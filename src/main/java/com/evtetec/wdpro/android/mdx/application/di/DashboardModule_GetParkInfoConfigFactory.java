/*
 * Turns DashboardModule.getParkInfoConfig into a Factory of DashboardSection that a component can
 * call on demand. The factory holds the module plus seven providers: a Context, five
 * call-to-action types and an MdxConfig. On each get it resolves every provider in declaration
 * order, passes the results to the module and refuses a null section. Nothing is cached here, so
 * whether values are reused across calls depends on how the supplied providers are scoped.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardSection;
import com.evtetec.wdpro.android.mdx.dashboard.cta.AnnualPassBlockoutCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.BuyTicketsCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.MyTicketsCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.ParkHoursCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.ShowTimesCTA;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds nothing but final references, so one instance can serve repeated get calls.
 */
public final class DashboardModule_GetParkInfoConfigFactory implements Factory<DashboardSection> {
    private final DashboardModule module;
    private final Provider<Context> contextProvider;
    private final Provider<ShowTimesCTA> showTimesCTAProvider;
    private final Provider<ParkHoursCTA> parkHoursCTAProvider;
    private final Provider<MyTicketsCTA> myTicketsCTAProvider;
    private final Provider<BuyTicketsCTA> buyTicketsCTAProvider;
    private final Provider<AnnualPassBlockoutCTA> annualPassBlockoutCTAProvider;
    /**
     * Read last in get, after the Context and all five call-to-action providers.
     */
    private final Provider<MdxConfig> mdxConfigProvider;

    private DashboardModule_GetParkInfoConfigFactory(DashboardModule module, Provider<Context> contextProvider,
                                                    Provider<ShowTimesCTA> showTimesCTAProvider, Provider<ParkHoursCTA> parkHoursCTAProvider,
                                                    Provider<MyTicketsCTA> myTicketsCTAProvider, Provider<BuyTicketsCTA> buyTicketsCTAProvider,
                                                    Provider<AnnualPassBlockoutCTA> annualPassBlockoutCTAProvider, Provider<MdxConfig> mdxConfigProvider) {
        // Each assert guards one argument only when assertions are enabled; the order of the
        // checks mirrors the parameter list.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert showTimesCTAProvider != null;
        this.showTimesCTAProvider = showTimesCTAProvider;
        assert parkHoursCTAProvider != null;
        this.parkHoursCTAProvider = parkHoursCTAProvider;
        assert myTicketsCTAProvider != null;
        this.myTicketsCTAProvider = myTicketsCTAProvider;
        assert buyTicketsCTAProvider != null;
        this.buyTicketsCTAProvider = buyTicketsCTAProvider;
        assert annualPassBlockoutCTAProvider != null;
        this.annualPassBlockoutCTAProvider = annualPassBlockoutCTAProvider;
        assert mdxConfigProvider != null;
        this.mdxConfigProvider = mdxConfigProvider;
    }

    @Override
    public DashboardSection get() {
        // Argument order must match getParkInfoConfig's signature: Context first, then show times,
        // park hours, my tickets, buy tickets and annual-pass blockout, with MdxConfig last. Each
        // provider is invoked once per get, and a null section triggers a NullPointerException
        // with the message shown.
        return Preconditions.checkNotNull(
                module.getParkInfoConfig(contextProvider.get(),
                        showTimesCTAProvider.get(),
                        parkHoursCTAProvider.get(),
                        myTicketsCTAProvider.get(),
                        buyTicketsCTAProvider.get(),
                        annualPassBlockoutCTAProvider.get(),
                        mdxConfigProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Callers must pass the providers in this same order; it differs from the
     * anonymous-configuration factory, where Context comes last.
     */
    public static Factory<DashboardSection> create(DashboardModule module, Provider<Context> contextProvider,
                                                   Provider<ShowTimesCTA> showTimesCTAProvider, Provider<ParkHoursCTA> parkHoursCTAProvider,
                                                   Provider<MyTicketsCTA> myTicketsCTAProvider, Provider<BuyTicketsCTA> buyTicketsCTAProvider,
                                                   Provider<AnnualPassBlockoutCTA> annualPassBlockoutCTAProvider, Provider<MdxConfig> mdxConfigProvider) {
        return new DashboardModule_GetParkInfoConfigFactory(module, contextProvider, showTimesCTAProvider, parkHoursCTAProvider,
                myTicketsCTAProvider, buyTicketsCTAProvider, annualPassBlockoutCTAProvider, mdxConfigProvider);
    }

}
