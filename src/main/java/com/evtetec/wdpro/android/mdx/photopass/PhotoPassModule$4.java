package com.evtetec.wdpro.android.mdx.photopass;

import com.evtetec.wdpro.photopasslib.host.PhotoPassHostConfig;

/**
 * Only stores the module and delegate references and declares no methods of its own.
 */
final class PhotoPassModule$4 implements PhotoPassHostConfig.FetchingPPGuestAffiliation {
    final PhotoPassModule photoPassModule;
    final PhotoPassEntitlementsDelegate ppEntitlementsDelegate;

    PhotoPassModule$4(PhotoPassModule photoPassModule, PhotoPassEntitlementsDelegate ppEntitlementsDelegate) {
        this.photoPassModule = photoPassModule;
        this.ppEntitlementsDelegate = ppEntitlementsDelegate;
    }
}
