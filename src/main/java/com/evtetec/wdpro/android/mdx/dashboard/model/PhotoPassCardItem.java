package com.evtetec.wdpro.android.mdx.dashboard.model;

/**
 * A special version of the {@link ImageCardItem} with additional information
 * about the entitlement state of a PhotoPass.
 */
public final class PhotoPassCardItem extends ImageCardItem {
    /**
     * True if the guest is entitled to the media.
     */
    public final boolean guestEntitledToMedia;

    /**
     * Constructor for External Images.
     *
     * @param title the title on the card.
     * @param subtitle subtitle on the card.
     * @param imageUrl URL of the image.
     * @param guestEntitledToMedia True if the guest is entitled to the media.
     */
    public PhotoPassCardItem(final String title,
                             final String subtitle,
                             final String imageUrl,
                             final boolean guestEntitledToMedia) {
        // Uses the external-image constructor, so imageDrawable stays 0. guestEntitledToMedia is
        // not part of the inherited equals, so cards differing only in entitlement compare equal.
        super(title, subtitle, imageUrl);
        this.guestEntitledToMedia = guestEntitledToMedia;
    }

    @Override
    public int getViewType() {
        // Own view type for a separate layout. It also makes these cards unequal to plain
        // ImageCardItem instances.
        return 15012;
    }
}
