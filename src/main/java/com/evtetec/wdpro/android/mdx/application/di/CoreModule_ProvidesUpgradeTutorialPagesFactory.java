/*
 * Supplies the upgrade tutorial pages from the static, parameterless
 * CoreModule.providesUpgradeTutorialPages. It shares the ArrayList<TutorialPage> type with the
 * install-pages factory, so the two differ only in the module method they call.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.park.fragments.tutorial.TutorialPage;

import dagger.internal.Factory;

import java.util.ArrayList;

public final class CoreModule_ProvidesUpgradeTutorialPagesFactory implements Factory<ArrayList<TutorialPage>> {
    private final CoreModule module;

    private CoreModule_ProvidesUpgradeTutorialPagesFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ArrayList<TutorialPage> get() {
        // Invoked again on every get(); list reuse is up to the module method.
        ArrayList<TutorialPage> provided = CoreModule.providesUpgradeTutorialPages();
        // A null list fails here as a NullPointerException instead of reaching the caller.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ArrayList<TutorialPage>> create(CoreModule module) {
        return new CoreModule_ProvidesUpgradeTutorialPagesFactory(module);
    }
}
