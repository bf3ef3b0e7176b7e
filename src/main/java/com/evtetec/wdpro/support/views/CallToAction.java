package com.evtetec.wdpro.support.views;

import com.evtetec.wdpro.aligator.NavigationEntry;

/**
 * Abstract class to use for implementors that have call-to-actions in any view
 */
public abstract class CallToAction {

    /**
     * Text resource that will be displayed
     *
     * @return text resource int that will be displayed in the view
     */
    public abstract int textResource();

    /**
     * icon resource that will be displayed
     *
     * @return icon resource int that will be displayed in the view
     */
    public abstract int iconResource();

    /**
     * content description resource to set in the view, by default redirects to the text representation
     *
     * @return content description int that will be displayed in the accessibility content description of the view.
     */
    public int contentDescriptionResource() {
        // Defaults to the visible text. Override it when the spoken label must differ from what is
        // shown.
        return textResource();
    }

    /**
     * If there is a implementation of a {@link NavigationEntry} it can be used when this item is clicked
     *
     * @return NavigationEntry to use when this CallToAction is clicked
     */
    public abstract NavigationEntry getNavigationEntry();
}
