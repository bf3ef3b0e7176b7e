/*
 * Adapts java.util.Observable notifications into three callbacks, one for each
 * MediaListServiceResponse outcome.
 */
package com.evtetec.wdpro.photopasslib.service;

import java.util.Observable;
import java.util.Observer;

public abstract class MediaListObserver implements Observer {

    @Override
    public final void update(final Observable o, final Object data) {
        // The data must be a MediaListServiceResponse: any other object throws ClassCastException,
        // and null throws NullPointerException on the field read.
        final MediaListServiceResponse response = (MediaListServiceResponse) data;

        switch (response.response) {
            case MEDIA_LIST_CHANGED:
                onMediaListUpdated();
                break;
            case MEDIA_LIST_REFRESH_COMPLETE_NO_CHANGE:
                onMediaListRefreshCompleteNoChange();
                break;
            case MEDIA_LIST_ERROR:
                onMediaListLoadError();
                break;
        }
    }

    protected abstract void onMediaListUpdated();
    protected abstract void onMediaListRefreshCompleteNoChange();
    protected abstract void onMediaListLoadError();

}
