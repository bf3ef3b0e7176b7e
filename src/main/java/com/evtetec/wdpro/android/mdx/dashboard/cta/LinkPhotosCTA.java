/*
 * Dashboard action that opens the photo-linking QR code screen, supplying its icon and title
 * resources and a slide-up navigation entry for that activity.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.photopass.MdxPhotoPassQRCodeGeneratorActivity;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.views.CallToAction;

public final class LinkPhotosCTA extends CallToAction {

    final private Context context;

    /**
     * Package-private, so only classes in this package, such as its factory, can create it.
     */
    LinkPhotosCTA(Context context) {
        this.context = context;
    }

    public int getId() {
        return 0;
    }

    @Override
    public int iconResource() {
        return R.drawable.mtb_dashboard_link_photos;
    }

    @Override
    public int textResource() {
        return R.string.link_photos_title;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // Plain explicit intent with no extras, so the QR code activity starts in its default
        // state each time.
        Intent intent = new Intent(context, MdxPhotoPassQRCodeGeneratorActivity.class);
        return new IntentNavigationEntry.Builder(intent)
                .withAnimations(new SlidingUpAnimation())
                .build();
    }
}
