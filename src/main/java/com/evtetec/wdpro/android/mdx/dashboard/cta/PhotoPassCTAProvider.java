/*
 * Supplies a fixed list of three call-to-actions for the dashboard's photo tile, in the order
 * buyMemoryMakerCTA, findPhotographersCTA, linkPhotosCTA, with no conditions applied.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import com.evtetec.wdpro.park.dashboard.ctas.FindPhotographersCTA;
import com.evtetec.wdpro.park.dashboard.ctas.LinkPhotosCTA;
import com.evtetec.wdpro.support.views.CTAProvider;
import com.evtetec.wdpro.support.views.CallToAction;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of {@link com.evtetec.wdpro.support.views.CTAProvider} that provides the CTAs to fill the Disney
 * PhotoPass Tile scrollview on the Dashboard.
 *
 */
@Singleton
public final class PhotoPassCTAProvider implements CTAProvider {

    private final BuyMemoryMakerCTA buyMemoryMakerCTA;
    private final FindPhotographersCTA findPhotographersCTA;
    private final LinkPhotosCTA linkPhotosCTA;

    @Inject
    public PhotoPassCTAProvider(final BuyMemoryMakerCTA buyMemoryMakerCTA,
                                final FindPhotographersCTA findPhotographersCTA,
                                final LinkPhotosCTA linkPhotosCTA) {
        this.buyMemoryMakerCTA = buyMemoryMakerCTA;
        this.findPhotographersCTA = findPhotographersCTA;
        this.linkPhotosCTA = linkPhotosCTA;
    }

    /**
     * Returns a fresh mutable list on every call, so callers may reorder or trim it without
     * altering what later calls receive. The three CTA objects in it are the same injected
     * instances each time.
     */
    @Override
    public List<CallToAction> getCTAs() {
        return Lists.newArrayList(buyMemoryMakerCTA, findPhotographersCTA, linkPhotosCTA);
    }
}
