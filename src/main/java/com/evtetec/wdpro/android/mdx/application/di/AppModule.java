/*
 * Binds Context to the Application passed at construction, so every Context injected from this
 * graph is that application-wide object.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.app.Application;
import android.content.Context;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the application to the graph as its Context.
 */
@Module
public final class AppModule {

    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideAppContext() {
        return application;
    }
}
