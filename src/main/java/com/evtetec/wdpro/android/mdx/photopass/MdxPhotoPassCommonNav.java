/*
 * Holds shared PhotoPass navigation constants and a helper that sets a pending transition on the
 * given activity.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import android.app.Activity;

import com.evtetec.wdpro.park.R;

public final class MdxPhotoPassCommonNav {
    /**
     * Intent extra key for the AssociationResponse passed to the gallery.
     */
    public static final String PHOTO_PASS_LINK_RESULT = "MediaLinkId";
    public static final int PHOTO_PASS_LINK_REQUEST = 65280;
    public static final int PHOTO_PASS_PURCHASE_ENTITLEMENT_REQUEST = 65398;

    public static void slideNextActivityUp(Activity mdxPhotoPassClaimPhotosActivity) {
        mdxPhotoPassClaimPhotosActivity.overridePendingTransition(R.anim.do_not_move, R.anim.slide_down);
    }
}
