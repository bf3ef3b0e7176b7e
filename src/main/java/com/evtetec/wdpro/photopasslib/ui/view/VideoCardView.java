package com.evtetec.wdpro.photopasslib.ui.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.host.Navigation;
import com.evtetec.wdpro.photopasslib.ui.ErrorBanner;
import com.evtetec.wdpro.photopasslib.ui.ErrorBannerDelegate;
import com.evtetec.wdpro.photopasslib.ui.playback.VideoCardListener;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Video card view: shows play and pause badges, shows an error banner when there is no network on play, plays the
 * video and notifies registered listeners of preparation, playback and error events.
 */

public class VideoCardView extends RelativeLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {

    /**
     * Generic media error reported when the media source can't be set up.
     */
    public static final int PP_MEDIA_ERROR = -501;

    /**
     * Preparation of a media source has failed
     */
    public static final int PP_MEDIA_ERROR_PREPARE = -5001;

    /**
     * Tag handed to ErrorBanner.ErrorBannerBuilder together with the network error message.
     */
    private static final String TAG_VIDEO_PLAYBACK_NETWORK_ERROR = "pp_video_playback_network_error";

    private Context context;

    private VideoTextureView videoView;

    private ImageView artCard;
    private ImageView playButton;
    private ImageView pauseButton;

    private View progressSpinner;

    private Uri videoURI;

    /**
     * Package-visible so VideoControlsView can clear it in removeVideoCard. Listeners are called
     * in the order they were added, and adding the same listener twice makes it get called twice.
     */
    List<VideoCardListener> registeredListeners = new ArrayList<VideoCardListener>();

    /**
     * Package-visible so VideoControlsView can seek the prepared player directly while the seek
     * bar is dragged. It is created in init, released on detach and created again on the next attach.
     */
    MediaPlayer mediaPlayer;

    /**
     * Set when the player has been released on detach.
     */
    private boolean released = false;

    /**
     * Surface built on the current texture, released when the texture is destroyed or replaced.
     */
    private Surface videoSurface;

    /**
     * Current position in millis to jump to on play; use this to resume play for pause.
     */
    int seekToPositionOnPlay;

    /**
     * Local state- is MediaPlayer::prepare complete?
     */
    boolean prepared = false;

    /**
     * Local state- should play be skipped when MediaPlayer::prepare completes? Set when pause or detach happens
     * before preparation is complete.
     */
    private boolean skipPlayOnPrepared = false;

    private String playbackNetworkErrorMessage;

    /**
     * Cached visibility of the pause badge, applied when playback starts.
     */
    private int metaDataState = VISIBLE;

    private ErrorBannerDelegate errorBannerDelegate;

    /**
     * Video length in milliseconds, taken in onPrepared. It stays 0 until then, and
     * VideoControlsView treats 0 as an unknown duration.
     */
    private int duration;

    public VideoCardView(Context context) {
        super(context);
        init(context);
    }

    public VideoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        createMediaPlayer();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_card_view, this);

        playbackNetworkErrorMessage = context.getString(R.string.video_playback_network_error);
    }

    /**
     * Creates the player with the size and error listeners set.
     */
    private void createMediaPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnVideoSizeChangedListener(this);
        // Set here so errors raised before play() are reported too. play() sets it again along
        // with the prepared and completion listeners.
        mediaPlayer.setOnErrorListener(this);
    }

    /**
       * Notifies registered listeners that the card was tapped.
       */
    private OnClickListener metaDataChange = new OnClickListener() {

        @Override
        public void onClick(View v) {
            for (VideoCardListener listener : registeredListeners) {
                listener.onCardTapped();
            }
        }
    };

    /**
     * Sets the card click listener, looks up the texture view (initially invisible), the art card, the play and pause
     * badges and the progress spinner, and wires the badge click listeners.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // A tap on the card that a badge doesn't handle reaches listeners through onCardTapped.
        setOnClickListener(metaDataChange);
        videoView = (VideoTextureView) findViewById(R.id.texture_view);
        videoView.setSurfaceTextureListener(this);
        // Stays hidden until play() starts playback, so the art card shows in its place.
        videoView.setVisibility(View.INVISIBLE);

        playButton = (ImageView) findViewById(R.id.video_badge_play_item);
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isPlaying()) {
                    play();
                }
            }
        });

        pauseButton = (ImageView) findViewById(R.id.video_badge_pause_item);
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    pause(true);
                }
            }
        });

        artCard = (ImageView) findViewById(R.id.art_card);
        progressSpinner = findViewById(R.id.progress_spinner);
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void setVideoURI(Uri videoURI) {
        this.videoURI = videoURI;
    }

    public void setErrorBannerDelegate(ErrorBannerDelegate magicDelegate) {
        errorBannerDelegate = magicDelegate;
    }

    public ImageView getArtCardView() {
        return artCard;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A surface that arrives while nothing is playing leaves the art card in front. Only
        // play() makes the video view visible.
        if (!mediaPlayer.isPlaying()) {
            artCard.setVisibility(VISIBLE);
            videoView.setVisibility(INVISIBLE);
        }
        // Each new texture gets its own Surface, so rendering continues after the texture is
        // recreated.
        if (videoSurface != null) {
            videoSurface.release();
        }
        videoSurface = new Surface(surface);
        mediaPlayer.setSurface(videoSurface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (videoSurface != null) {
            videoSurface.release();
            videoSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Shows a network error banner if the network is unreachable. Otherwise prepares the player if it isn't prepared
     * yet, or, if it is prepared and not playing, seeks to the stored position, starts playback and updates the UI.
     */
    public final void play() {
        boolean showBanner = false;
        // The network check needs the context to implement Navigation and a banner delegate to be
        // set. Without both, play goes straight to playback.
        if (context instanceof Navigation) {
            Navigation navigation = (Navigation) context;
            if (errorBannerDelegate != null && !navigation.isNetworkReachable()) {
                showBanner = true;
                ErrorBanner.ErrorBannerBuilder builder = new ErrorBanner.ErrorBannerBuilder(TAG_VIDEO_PLAYBACK_NETWORK_ERROR,
                        playbackNetworkErrorMessage);
                errorBannerDelegate.showBanner(builder);
            }
        }
        if (!showBanner) {
            // A new play request cancels a pause or detach that happened during preparation.
            skipPlayOnPrepared = false;

            if (!prepared) {
                // an IOException while setting up the source is reported through handleError
                try {
                    // Re-enabled only by onPrepared or handleError, so a badge tap can't call
                    // setDataSource a second time while the player is preparing.
                    playButton.setEnabled(false);
                    mediaPlayer.setDataSource(context, videoURI);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnPreparedListener(this);
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnErrorListener(this);
                    // This is asynchronous. onPrepared calls play() again, and play() then takes
                    // the prepared branch and starts playback.
                    mediaPlayer.prepareAsync();

                    progressSpinner.setVisibility(VISIBLE);

                    // notify state back
                    for (VideoCardListener listener : registeredListeners) {
                        listener.onVideoPreparing();
                    }
                } catch (IOException e) {
                    DLog.e("prepare: %s", e.toString());
                    handleError(PP_MEDIA_ERROR, PP_MEDIA_ERROR_PREPARE);
                }

            } else if (!isPlaying()) {

                // A position of 0, or a negative value, starts playback where the player already
                // is, without seeking.
                if (seekToPositionOnPlay > 0) {
                    mediaPlayer.seekTo(seekToPositionOnPlay);
                }

                DLog.v("Playback play");
                mediaPlayer.start();

                // manage the UI
                playButton.setVisibility(INVISIBLE);
                // The pause badge follows the cached metaDataState instead of always becoming
                // visible.
                pauseButton.setVisibility(metaDataState);
                artCard.setVisibility(GONE);
                videoView.setVisibility(VISIBLE);

                for (VideoCardListener listener : registeredListeners) {
                    listener.onVideoStart();
                }
            }

        }
    }

    /**
     * Method sets the player state to pause only from PLAY state.
     * Checks for prepared state first - when player is preparing it needs to know that pause button was hit and then
     * after preparing done skipPlayOnPrepared flag going to be checked to ignore player starts.
     *
     * @param showPlay whether the play badge is shown after pausing
     */
    public final void pause(boolean showPlay) {
        if (!prepared) {
            skipPlayOnPrepared = true;

        } else if (isPlaying()) {
            DLog.v("Playback pause");
            mediaPlayer.pause();
            // Saved so the next play() resumes here, and so getCurrentPosition still reports it
            // after a reset.
            seekToPositionOnPlay = mediaPlayer.getCurrentPosition();

            playButton.setVisibility(showPlay ? View.VISIBLE : View.INVISIBLE);
            pauseButton.setVisibility(View.INVISIBLE);

            for (VideoCardListener listener : registeredListeners) {
                listener.onVideoPause();
            }
        }
    }

    /**
     * Stores the position in milliseconds to seek to when playback starts.
     */
    public void setSeekToPositionOnPlay(int millis) {
        DLog.v("Seeking to %s on play", millis);
        seekToPositionOnPlay = millis;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Returns the player's current position when prepared, otherwise the stored seek-to position, in milliseconds.
     */
    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : seekToPositionOnPlay;
    }

    public final boolean isPlaying() {
        // Reports false until prepared, so the player isn't queried before onPrepared or after
        // handleError has reset it.
        return prepared ? mediaPlayer.isPlaying() : false;
    }

    public final void addListener(VideoCardListener listener) {
        registeredListeners.add(listener);
    }

    /**
     * Sets the visibility of the pause badge; applied immediately while playing and cached for later playback.
     *
     * @throws IllegalArgumentException if state is neither View.VISIBLE nor View.INVISIBLE
     */
    public void setMetaDataViewViz(int state) {
        // GONE is rejected along with every other value.
        Preconditions.checkArgument((state == View.VISIBLE || state == View.INVISIBLE),
                "Visibility must be either VISIBLE or INVISIBLE");

        metaDataState = state;
        if (isPlaying()) {
            pauseButton.setVisibility(metaDataState);
        }
    }

    /**
     * Updates the texture view's aspect ratio to match the video.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        DLog.d("Video size: %s x %s", width, height);
        // For example, 1920 x 1080 gives about 1.78. Double division never throws, so a height of
        // 0 gives Infinity, or NaN when both sides are 0.
        double aspectRatio = (double) width / (double) height;
        videoView.setAspectRatio(aspectRatio);
    }

    /**
     * Creates a new MediaPlayer if the previous one was released on detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (released) {
            createMediaPlayer();
            if (videoSurface != null) {
                mediaPlayer.setSurface(videoSurface);
            }
            released = false;
        }
    }

    /**
     * Stops playback if playing, or skips the pending play if still preparing, then releases the MediaPlayer.
     */
    @Override
    protected void onDetachedFromWindow() {
        DLog.d("DettachedFromWindow");
        super.onDetachedFromWindow();

        if (!prepared) {
            // If onPrepared still arrives after detach, it will not start playback.
            skipPlayOnPrepared = true;
        } else if (isPlaying()) {
            DLog.v("Playback stop");
            mediaPlayer.stop();
            // After stop, the next start begins at 0.
            seekToPositionOnPlay = 0;

            for (VideoCardListener listener : registeredListeners) {
                listener.onVideoStop();
            }
        }

        // The player is released in every state. prepared is cleared so that isPlaying and
        // getCurrentPosition stop querying it.
        mediaPlayer.release();
        DLog.d("MediaPlayer released");
        released = true;
        prepared = false;
    }

    /**
     * Runs when preparation finishes: hides the progress spinner, notifies listeners, enables the play button and
     * starts playback unless skipPlayOnPrepared is set.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {

        DLog.v("Video prepared");
        // Set before listeners are notified, so their calls to isPlaying, getCurrentPosition and
        // getDuration read the player.
        prepared = true;
        duration = mp.getDuration();

        progressSpinner.setVisibility(GONE);

        for (VideoCardListener listener : registeredListeners) {
            listener.onVideoPrepared();
        }
        playButton.setEnabled(true);
        if (!skipPlayOnPrepared) {
            play();
        }
        // Cleared whether or not play ran, so a later preparation starts playback normally.
        skipPlayOnPrepared = false;
    }

    /**
     * Resets the UI to show the play button and art card and rewinds to the start.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        DLog.v("Video playback Complete");

        playButton.setVisibility(VISIBLE);
        pauseButton.setVisibility(INVISIBLE);
        artCard.setVisibility(VISIBLE);
        // GONE rather than INVISIBLE. onSurfaceTextureAvailable and play() set it back.
        videoView.setVisibility(GONE);

        seekToPositionOnPlay = 0;
        // The next play() starts from the beginning.
        mediaPlayer.seekTo(0);

        for (VideoCardListener listener : registeredListeners) {

            listener.onVideoComplete();
        }
    }

    /**
     * Logs the error and runs handleError(what, extra). What - type of the error that has
     * occurred. Possible values include:<br>
     * MEDIA_ERROR_UNKNOWN<br>
     * MEDIA_ERROR_SERVER_DIED<br>
     *
     * extra - an extra code for specifying the play back error. Possible values include: <br>
     * MEDIA_ERROR_UNSUPPORTED<br>
     * MEDIA_ERROR_IO<br>
     * MEDIA_ERROR_MALFORMED<br>
     * MEDIA_ERROR_TIMED_OUT
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        DLog.e("Video playback error: %s %s", what, extra);

        handleError(what, extra);

        // return true to prevent onCompletion from getting called
        return true;
    }

    /**
     * Called on playback errors and failed preparation: stores the current position, resets the player and
     * returns the UI to its initial state.
     *
     * @param what
     * @param extra
     */
    private void handleError(int what, int extra) {
        DLog.e("handleError: [%d] [%d]", what, extra);
        // Read before reset because reset returns the player to idle. The next play() prepares
        // again and then seeks here.
        seekToPositionOnPlay = mediaPlayer.getCurrentPosition();

        // reset so the next play prepares again
        mediaPlayer.reset();

        // manage the UI
        playButton.setVisibility(VISIBLE);
        playButton.setEnabled(true);
        pauseButton.setVisibility(INVISIBLE);
        progressSpinner.setVisibility(GONE);

        // Cleared after reset, so the next play() goes through setDataSource instead of start().
        prepared = false;
        for (VideoCardListener listener : registeredListeners) {

            listener.onVideoError();
        }
    }

    /**
     * Pauses the video when the window loses focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!hasFocus) {
            // If the player is still preparing, this only sets skipPlayOnPrepared.
            pause(true);
        }
    }

    /**
     * Pauses the video when the screen turns off.
     */
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);

        if (screenState == SCREEN_STATE_OFF) {
            pause(true);
        }
    }

}
