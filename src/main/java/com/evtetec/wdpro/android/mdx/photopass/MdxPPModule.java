/*
 * Holds the provider methods that wire the MDX PhotoPass classes into the PhotoPass library. The
 * factory classes either call its static methods or read its application field to build each
 * object.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.photopasslib.PPLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.host.PPLastCachedMediaProviderImpl;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.ui.view.ViewFactoryProvider;
import com.evtetec.wdpro.photopasslib.util.PPCachedMediaProvider;
import com.squareup.otto.Bus;

/**
 * Configure PPLib
 */
public class MdxPPModule {

    /**
     * Package-visible so the factories can reach the application, its config and its components.
     */
    final MdxApplication application;

    public MdxPPModule(MdxApplication application) {
        this.application = application;
    }

    static PPLastCachedMediaProviderImpl provideLastCachedMediaProvider
            (Context context, ImageProvider imageProvider, Bus bus) {
        return new MdxPhotoPassCachedMediaProvider(context, imageProvider, bus);
    }

    /**
     * This method and the updater provider below return the same object they receive, so one
     * cached-media provider fills both the read role and the update role.
     */
    static PPCachedMediaProvider providePPCachedMediaProvider
            (PPLastCachedMediaProviderImpl lastCachedMediaProvider) {
        return lastCachedMediaProvider;
    }

    static PPLastCachedMediaUpdater providePPCachedMediaUpdater
            (PPLastCachedMediaProviderImpl lastCachedMediaProvider) {
        return lastCachedMediaProvider;
    }

    static ViewFactoryProvider provideViewFactoryProvider() {
        return new MdxViewFactoryProvider();
    }

    static MdxAuthenticationEventManager provideMdxAuthenticationEventManager(Context context,
                                                      Bus bus,
                                                      MdxSession session) {
        return new MdxAuthenticationEventManager(context, bus, session);
    }
}
