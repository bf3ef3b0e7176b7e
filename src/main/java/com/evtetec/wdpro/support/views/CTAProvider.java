package com.evtetec.wdpro.support.views;

import java.util.List;

/**
 * Provides the calls to action that a {@link CTASection} shows.
 */
public interface CTAProvider {

    /**
     * @return the calls to action, in the order they are shown
     */
    List<CallToAction> getCTAs();
}
