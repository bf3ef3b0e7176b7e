package com.evtetec.wdpro.eservices_ui.resort.mvp.view;

/**
 * Views changes from OlciWidgetExternalPresenter
 */
public interface OlciWidgetExternalView extends OlciWidgetView {

    /**
     * Shows the room / guest details CTA
     *
     * @param isPrimaryViewType
     *         is CTA primary view type
     * @param isCTAlink
     *         is CTA labeled in link or clickable area instead of actual button
     */
    void showRoomDetailsCTA(boolean isPrimaryViewType, boolean isCTAlink);
}
