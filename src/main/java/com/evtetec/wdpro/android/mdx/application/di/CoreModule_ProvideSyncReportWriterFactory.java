/*
 * Supplies a ReportWriter by passing a Context to the static CoreModule.provideSyncReportWriter.
 * There is one fresh call per get(), and a null result throws NullPointerException rather than
 * reaching the caller.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.facility.business.ReportWriter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvideSyncReportWriterFactory implements Factory<ReportWriter> {
    private final CoreModule module;
    /**
     * Asked for a Context on each get(), so the writer is built against whatever Context that
     * provider returns at that moment.
     */
    private final Provider<Context> contextProvider;

    private CoreModule_ProvideSyncReportWriterFactory(CoreModule module,
                                                     Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public final ReportWriter get() {
        ReportWriter provided = CoreModule.provideSyncReportWriter(contextProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Private constructor means this is the only entry point; every call returns a separate
     * factory.
     */
    public static Factory<ReportWriter> create(CoreModule module, Provider<Context> contextProvider) {
        return new CoreModule_ProvideSyncReportWriterFactory(module, contextProvider);
    }
}
