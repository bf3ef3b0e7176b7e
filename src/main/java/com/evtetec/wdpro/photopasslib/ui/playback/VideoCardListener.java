package com.evtetec.wdpro.photopasslib.ui.playback;

/**
 * Implement these callbacks if you are interested in playback state changes or if you wish to detect tap events.
 */
public interface VideoCardListener {

    /**
     * Triggers if the user taps on the video-card.
     */
    void onCardTapped();

    /* VIDEO PLAYBACK STATE CALLBACKS */
    void onVideoPreparing();

    void onVideoPrepared();

    void onVideoStart();

    void onVideoPause();

    void onVideoStop();

    void onVideoComplete();

    void onVideoError();
    
}
