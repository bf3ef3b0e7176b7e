package com.evtetec.wdpro.android.mdx.photopass;

import com.evtetec.wdpro.photopasslib.ui.view.MagicBandLinkViewFactory;
import com.evtetec.wdpro.photopasslib.ui.view.ViewFactoryProvider;

final class PhotoPassModule$1 implements ViewFactoryProvider {
    final PhotoPassModule photoPassModule;

    PhotoPassModule$1(PhotoPassModule photoPassModule) {
        this.photoPassModule = photoPassModule;
    }

    @Override
    public final MagicBandLinkViewFactory getMagicBandLinkViewFactory() {
        return new MagicBandLinkViewFactory.DefaultMagicBandLinkViewFactory();
    }
}
