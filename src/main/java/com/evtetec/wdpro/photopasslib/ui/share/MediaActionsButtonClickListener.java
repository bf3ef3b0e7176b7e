package com.evtetec.wdpro.photopasslib.ui.share;

import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.download.Download;

/**
 * Interface to use callback when actionable items present inside media-actions-fragment is clicked.
 * 
 */
public interface MediaActionsButtonClickListener {
    /**
     * Callback when purchase/buy button is invoked.
     */
    void onPurchaseButtonClicked(final MediaListItem mediaItem);

    /**
     * Callback when share button is invoked
     */
    boolean onShareButtonClicked(Download download);

}
