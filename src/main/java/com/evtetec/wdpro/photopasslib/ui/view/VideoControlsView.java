package com.evtetec.wdpro.photopasslib.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.ui.playback.VideoCardListener;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;
import com.google.common.base.Preconditions;

import java.lang.ref.WeakReference;

/**
 * Play/pause button, seek bar and time labels for one VideoCardView. It listens to that card and
 * refreshes the progress every UPDATE_INTERVAL_MILLIS while the video plays.
 */
public class VideoControlsView extends LinearLayout implements SeekBar.OnSeekBarChangeListener, VideoCardListener {

    private static final int ACTION_UPDATE_PROGRESS = 1;
    private static final int UPDATE_INTERVAL_MILLIS = 1000;

    /**
     * The seek bar runs from 0 to 100, so progress is a percentage of the duration.
     */
    private static final int SEEK_BAR_MAX_VALUE = 100;

    private Context context;

    private ImageButton playPause;
    private TextView currentTime;
    private TextView duration;

    private SeekBar seekBar;

    private boolean seekBarDragging;

    private boolean pausedForSeek;

    /**
     * Package-visible for UpdateHandler. It is null before setVideoCardView and after
     * removeVideoCard, and the play/pause click and seek bar callbacks expect it to be set.
     */
    VideoCardView videoCardView;

    public VideoControlsView(Context context) {
        super(context);
        init(context);
    }

    public VideoControlsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoControlsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.video_controls_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setBackgroundResource(R.color.pp_white);

        playPause = (ImageButton) findViewById(R.id.play_pause);
        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoCardView.isPlaying()) {
                    videoCardView.pause(true);
                } else {
                    videoCardView.play();
                }
            }
        });
        currentTime = (TextView) findViewById(R.id.current_time);
        duration = (TextView) findViewById(R.id.duration);

        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        seekBar.setMax(SEEK_BAR_MAX_VALUE);
    }

    public void setVideoCardView(VideoCardView videoCardView) {
        this.videoCardView = videoCardView;
        // Every call registers this view as a listener once more.
        this.videoCardView.addListener(this);

        playPause.setEnabled(true);

        // Reads the card's package-visible prepared flag, because duration and position are only
        // meaningful after preparation.
        if (videoCardView.prepared) {
            seekBar.setEnabled(true);
            updateProgressControls();
        } else {
            // disable since video is not prepared yet
            seekBar.setEnabled(false);
            seekBar.setProgress(0);

            currentTime.setText(DateTimeFormatUtils.formatTime(context, 0));
            duration.setText(DateTimeFormatUtils.formatTime(context, 0));
        }
    }

    public VideoCardView getVideoCardView() {
        return videoCardView;
    }

    /**
     * Disables the play/pause button and seek bar, pauses the attached VideoCardView, clears its listeners and
     * detaches it.
     */
    public final void removeVideoCard() {
        playPause.setEnabled(false);
        seekBar.setEnabled(false);
        if (videoCardView != null) {
            videoCardView.pause(true);
            // Removes every listener on the card, not only this view.
            videoCardView.registeredListeners.clear();
            videoCardView = null;
        }
    }

    /**
     * Pauses the attached video card, if any.
     */
    public final void pauseVideoCard() {
        if (videoCardView != null) {
            videoCardView.pause(true);
        }
    }

    /**
     * Shows the play icon, enables the play/pause button and refreshes the progress controls.
     */
    private void setUIToPausedPlayback() {
        playPause.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play));
        playPause.setEnabled(true);
        updateProgressControls();
    }

    /**
     * If the duration is known, sets the seek bar progress (0 to SEEK_BAR_MAX_VALUE) and the current time and
     * duration labels; always clears the secondary progress.
     */
    private void updateProgressControls() {

        int currentPosition = videoCardView.getCurrentPosition();
        int duration = videoCardView.getDuration();

        // The duration stays 0 until the card is prepared. In that case the labels keep their
        // previous text.
        if (duration > 0) {
            // set progress
            float timePercentage = 1.0f * currentPosition / duration;
            int progress = (int) (timePercentage * 100);
            seekBar.setProgress(progress);

            // set time
            currentTime.setText(DateTimeFormatUtils.formatTime(context, currentPosition));
            this.duration.setText(DateTimeFormatUtils.formatTime(context, duration));

        }

        seekBar.setSecondaryProgress(0);
    }

    /**
     * Passes the pause badge visibility to the attached VideoCardView, if any.
     *
     * @param state View.VISIBLE or View.INVISIBLE
     * @throws IllegalArgumentException if state is neither View.VISIBLE nor View.INVISIBLE
     */
    public void setMetaDataViewViz(int state) {
        Preconditions.checkArgument((state == View.VISIBLE || state == View.INVISIBLE),
                "Visibility must be either VISIBLE or INVISIBLE");

        if (videoCardView != null) {
            videoCardView.setMetaDataViewViz(state);
        }
    }

    /**
     * On ACTION_UPDATE_PROGRESS, refreshes the progress controls and reschedules itself every UPDATE_INTERVAL_MILLIS
     * while the video is playing and the seek bar isn't being dragged.
     */
    private static final class UpdateHandler extends Handler {
        /**
         * A weak reference, so delayed messages don't keep a detached view alive.
         */
        private final WeakReference<VideoControlsView> videoControlsViewWeakReference;

        UpdateHandler(VideoControlsView videoControlsView) {
            videoControlsViewWeakReference = new WeakReference<VideoControlsView>(videoControlsView);
        }

        @Override
        public final void handleMessage(Message msg) {
            VideoControlsView videoControlsView = videoControlsViewWeakReference.get();
            if (videoControlsView != null) {
                switch (msg.what) {
                    case ACTION_UPDATE_PROGRESS:
                        // The loop stops by itself once playback stops or dragging begins.
                        // onVideoStart and onStopTrackingTouch restart it.
                        if (videoControlsView.videoCardView != null && videoControlsView.videoCardView.isPlaying()
                                && !videoControlsView.seekBarDragging) {
                            videoControlsView.updateProgressControls();
                            sendMessageDelayed(obtainMessage(ACTION_UPDATE_PROGRESS), UPDATE_INTERVAL_MILLIS);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private final UpdateHandler updateHandler = new UpdateHandler(this);

    /**
     * Starts the periodic progress updates and shows the pause icon.
     */
    @Override
    public final void onVideoStart() {
        updateHandler.sendMessage(updateHandler.obtainMessage(ACTION_UPDATE_PROGRESS));
        playPause.setImageDrawable(playPause.getContext().getResources().getDrawable(R.drawable.icon_pause));
    }

    @Override
    public final void onVideoPause() {
        setUIToPausedPlayback();
    }

    @Override
    public final void onVideoStop() {
        setUIToPausedPlayback();
    }

    @Override
    public final void onCardTapped() {
    }

    @Override
    public final void onVideoComplete() {
        setUIToPausedPlayback();
    }

    /**
     * Returns the controls to the paused state on a playback error.
     */
    @Override
    public final void onVideoError() {
        setUIToPausedPlayback();
    }

    /**
     * While Video preparation disables play button clicking
     */
    @Override
    public final void onVideoPreparing() {
        playPause.setEnabled(false);
    }

    /**
     * After video prepared, enables use-able UI state and updates the screen state.
     */
    @Override
    public final void onVideoPrepared() {
        playPause.setEnabled(true);
        playPause.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_play));
        seekBar.setEnabled(true);
        updateProgressControls();
    }

    /**
     * When the user moves the seek bar, converts the progress (0 to SEEK_BAR_MAX_VALUE) into a position in the video
     * and stores it as the position to seek to on play.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // seek the prepared player right away only on every 10th millisecond value, to avoid seeking too often
            int seekTime = (int) ((progress / (float) SEEK_BAR_MAX_VALUE) * videoCardView.getDuration());
            if (seekTime % 10 == 0) {
                VideoCardView card = videoCardView;
                if (card.prepared) {
                    DLog.v("Seeking to %s now", seekTime);
                    card.seekToPositionOnPlay = -1;
                    card.mediaPlayer.seekTo(seekTime);
                }
            }
            // Stored in every case, so play() seeks here whether the player was already prepared
            // or prepares first.
            videoCardView.setSeekToPositionOnPlay(seekTime);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekBarDragging = true;
        if (videoCardView.isPlaying()) {
            // Passing false keeps the play badge hidden while dragging. pausedForSeek records that
            // playback should resume afterwards.
            videoCardView.pause(false);
            pausedForSeek = true;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekBarDragging = false;
        // Restarts the progress loop, which stopped when dragging began.
        updateHandler.sendMessage(updateHandler.obtainMessage(ACTION_UPDATE_PROGRESS));
        if (pausedForSeek) {
            videoCardView.play();
            pausedForSeek = false;
        }
    }

    /**
     * Stops the pending progress updates.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the pending update so the handler doesn't keep posting after detach.
        updateHandler.removeMessages(ACTION_UPDATE_PROGRESS);
    }
}
