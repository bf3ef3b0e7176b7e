/*
 * Receives gallery item clicks with their encounter and item indices, and metadata toggle
 * requests.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery;

import com.evtetec.wdpro.photopasslib.data.MediaListItem;

public interface MediaListItemViewCallback {

    void onItemClicked(MediaListItem mediaItemForUi, int encounterIndex, int itemIndex);

    void toggleMetaData();
}
