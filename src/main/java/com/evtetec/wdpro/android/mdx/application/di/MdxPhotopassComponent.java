/*
 * Singleton-scoped component that injects the application and exposes the PhotoPass component and
 * its authentication event manager.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.photopasslib.PhotoPassComponent;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassAuthenticationEventManager;

import javax.inject.Singleton;

@Singleton
public interface MdxPhotopassComponent {
    void inject(MdxApplication application);

    PhotoPassComponent getMdxPhotoPassComponent();

    PhotoPassAuthenticationEventManager getPhotoPassAuthenticationEventManager();
}
