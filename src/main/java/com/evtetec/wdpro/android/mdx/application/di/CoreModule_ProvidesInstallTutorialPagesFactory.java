/*
 * Supplies the install tutorial pages as an ArrayList<TutorialPage> from the static, parameterless
 * CoreModule.providesInstallTutorialPages. It therefore takes no providers, only the module.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.park.fragments.tutorial.TutorialPage;

import dagger.internal.Factory;

import java.util.ArrayList;

public final class CoreModule_ProvidesInstallTutorialPagesFactory implements Factory<ArrayList<TutorialPage>> {
    private final CoreModule module;

    private CoreModule_ProvidesInstallTutorialPagesFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ArrayList<TutorialPage> get() {
        // Each get() calls the module method again; whether it returns the same list or a new one
        // is up to that method.
        ArrayList<TutorialPage> provided = CoreModule.providesInstallTutorialPages();
        // A null list throws NullPointerException here instead of being injected.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ArrayList<TutorialPage>> create(CoreModule module) {
        return new CoreModule_ProvidesInstallTutorialPagesFactory(module);
    }
}
