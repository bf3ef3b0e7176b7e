package com.evtetec.wdpro.support.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.support.R;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A view that displays a static image or an animation (GIF, Lottie or video)
 */
public class AnimatedImageView extends FrameLayout {

    /**
     * Used both as the duration reported to onBeforeStartAnimation for GIFs and as the delay
     * before GifLoopRestarter is run.
     */
    private static final int GIF_DURATION_ANIMATION = 5000;
    private static final int CONNECT_TIME_OUT = 15;
    private static final int READ_TIME_OUT = 20;
    private static final int WRITE_TIME_OUT = 20;
    /**
     * 5 * 1024 * 1024 = 5,242,880 bytes of HTTP response cache in the app cache directory.
     */
    private static final int MAX_CACHE_SPACE = 5 * 1024 * 1024;

    /**
     * Options to tweak the image display
     */
    public static final class Options {
        /**
         * 0 means no placeholder is applied.
         */
        public int placeholderImage;
        public boolean centerCrop;
        public boolean looping;
        public AnimatedImageViewListener animatedImageViewListener;
    }

    /**
     * Listener to customize the behavior of the playback
     */
    public abstract static class AnimatedImageViewListener {
        /**
         * Called before starting the animation. When true is returned, playback will start.
         *
         * @param duration The duration of the animation
         * @return true to start playing, false to abort.
         */
        public abstract boolean onBeforeStartAnimation(long duration);

        /**
         * Called when the animation ended. Will not be called if the animation was not played entirely (e.g. looping was set to true)
         */
        public void onAnimationEnded() {
        }
    }

    private CroppableVideoView videoView;
    ImageView gifImageView;
    LottieAnimationView lottieAnimationView;
    private ImageView staticImageView;
    /**
     * Shared by every instance and built by the first one constructed outside edit mode.
     * LottieAnimationLoader reads it from a background thread, so a view must exist before a
     * Lottie url is loaded.
     */
    static HttpApiClient httpApiClient;

    public AnimatedImageView(final Context context) {
        this(context, null);
    }

    public AnimatedImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedImageView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In edit mode nothing is inflated and the child views stay null, so the setters must not
        // be called there.
        if (!isInEditMode()) {
            LayoutInflater layoutInflaterAndroid = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutInflaterAndroid.inflate(R.layout.animated_view_layout, this, true);
            staticImageView = findViewById(R.id.animated_view_static_image_view);
            gifImageView = findViewById(R.id.animated_view_gif_image_view);
            lottieAnimationView = findViewById(R.id.animated_view_lottie_view);
            videoView = findViewById(R.id.animated_view_video_view);

            if (httpApiClient == null) {
                OkHttpClient client = new OkHttpClient();
                client.setConnectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
                client.setReadTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
                client.setWriteTimeout(WRITE_TIME_OUT, TimeUnit.SECONDS);
                client.setCache(new Cache(getContext().getCacheDir(), MAX_CACHE_SPACE));
                httpApiClient = new HttpApiClient(new OkHttpClientAdapter(client));
            }
        }
    }

    public ImageView getStaticImageView() {
        return staticImageView;
    }

    /**
     * Start a static image at a given url
     *
     * @param url Full image url
     */
    public void setImage(final String url) {
        setImage(url, new Options());
    }

    /**
     * Start a static image at a given url
     *
     * @param url     Full image url
     * @param options Options to tweak the image display and or receive animation callbacks
     */
    public final void setImage(final String url, final Options options) {
        Glide.with(getContext()).load(url).apply(createGlideRequestOptions(options)).into(staticImageView);
    }

    /**
     * Start a static image from a given resource
     *
     * @param image Image resource
     */
    public void setImage(final int image) {
        Options options = new Options();

        Glide.with(getContext()).asDrawable().load(image).apply(createGlideRequestOptions(options)).into(staticImageView);
    }

    /**
     * Start a gif animation
     *
     * @param resourceId Resource ID for a GIF
     */
    public void setAnimationGif(final int resourceId) {
        Options options = new Options();

        // Clears any pending request and the old drawable first, so a previous GIF neither stays
        // on screen nor lands late over the new one.
        Glide.with(getContext()).clear(gifImageView);
        gifImageView.setImageDrawable(null);
        videoView.setVisibility(View.GONE);
        lottieAnimationView.setVisibility(View.GONE);
        gifImageView.setVisibility(View.VISIBLE);

        Glide.with(getContext()).asGif().apply(createGlideRequestOptions(options)).load(resourceId).listener(new GifRequest(options)).into(gifImageView);
    }

    /**
     * Set a new video animation by resource
     *
     * @param id Resource ID for a Mp4 video
     */
    public void setAnimationVideo(final int id) {
        Options options = new Options();
        setAnimationVideo(id, options);
    }

    /**
     * Set a new video animation by resource
     *
     * @param id      Resource ID for a Mp4 video
     * @param options Options to tweak the image display and or receive animation callbacks.
     */
    public final void setAnimationVideo(final int id, final Options options) {
        lottieAnimationView.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        String videoUrl = String.format("android.resource://%s/%d", getContext().getPackageName(), id);
        setVideoAnimation(videoUrl, options);
    }

    /**
     * Start a new animation at a given url. The url can be a:
     * - Lottie json file url,
     * - GIF file url
     * - Mp4 file url.
     * <p>
     * The format is detected based on the extension
     *
     * @param url Animation url
     */
    public void setAnimationUrl(final String url) {
        Options options = new Options();
        setAnimationUrl(url, options);
    }

    /**
     * Start a new animation at a given url. The url can be a:
     * - Lottie json file url,
     * - GIF file url
     * - Mp4 file url.
     * <p>
     * The format is detected based on the extension
     *
     * @param url     Animation url
     * @param options Options to tweak the image display and or receive animation callbacks.
     */
    public final void setAnimationUrl(final String url, final Options options) {
        // Every animation view is hidden first, so only the one for the detected type is shown. An
        // UNKNOWN url leaves all of them hidden.
        lottieAnimationView.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        videoView.setVisibility(View.GONE);

        AnimationType type = AnimationType.getFromUrl(url);
        switch (type) {
            case GIF:
                Glide.with(getContext()).clear(gifImageView);
                gifImageView.setImageDrawable(null);
                gifImageView.setVisibility(View.VISIBLE);
                Glide.with(getContext()).asGif().apply(createGlideRequestOptions(options)).load(url).listener(new GifRequest(options)).into(gifImageView);
                break;
            case LOTTIE:
                // The JSON is fetched on a new thread because the HTTP call blocks. The loader
                // posts the result back to the main thread.
                new Thread(new LottieAnimationLoader(this, url, options)).start();
                break;
            case VIDEO:
                setVideoAnimation(url, options);
                break;
            case UNKNOWN:
                DLog.i("Unknown animation, no-op");
                break;
            default:
                break;
        }
    }

    private void setVideoAnimation(final String url, final Options options) {
        videoView.setVisibility(VISIBLE);
        try {
            // create the player on first use, otherwise reuse it
            if (videoView.mediaPlayer == null) {
                videoView.mediaPlayer = new MediaPlayer();
                videoView.mediaPlayer.setOnVideoSizeChangedListener(videoView);
                videoView.setSurfaceTextureListener(videoView);
            } else {
                videoView.mediaPlayer.reset();
            }
            videoView.mediaPlayer.setDataSource(getContext(), Uri.parse(url));

            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(final MediaPlayer mediaPlayer) {
                    if (!mediaPlayer.isPlaying()) {
                        videoView.setVisibility(GONE);
                        if (options.animatedImageViewListener != null) {
                            options.animatedImageViewListener.onAnimationEnded();
                        }
                    }
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
                    videoView.setVisibility(GONE);
                    return true;
                }
            });

            videoView.setCenterCrop(options.centerCrop);
            videoView.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(final MediaPlayer mediaPlayer) {
                    // The listener can veto playback. It receives the duration in milliseconds.
                    if (options.animatedImageViewListener == null || options.animatedImageViewListener.onBeforeStartAnimation(mediaPlayer.getDuration())) {
                        mediaPlayer.setLooping(options.looping);
                        mediaPlayer.start();
                    }
                }
            });
            // Returns immediately; playback starts from onPrepared.
            videoView.mediaPlayer.prepareAsync();

        } catch (Exception e) {
            // Any failure while setting up hides the video view without calling the listener.
            videoView.setVisibility(GONE);
        }
    }

    final class GifRequest implements RequestListener<GifDrawable> {
        final Options options;

        private GifRequest(final Options options) {
            this.options = options;
        }

        @Override
        public boolean onLoadFailed(final GlideException e, final Object model, final Target<GifDrawable> target,
                final boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(final GifDrawable resource, final Object model, final Target<GifDrawable> target,
                final DataSource dataSource, final boolean isFirstResource) {
            // Returning false lets Glide put the GIF into the view. Returning true marks the
            // request as handled, so the view is not updated.
            if (options.animatedImageViewListener == null || options.animatedImageViewListener.onBeforeStartAnimation(GIF_DURATION_ANIMATION)) {
                if (options.looping) {
                    resource.setLoopCount(GifDrawable.LOOP_FOREVER);
                } else {
                    // 1 plays the GIF once.
                    resource.setLoopCount(1);
                }
                new Handler().postDelayed(new GifLoopRestarter(this), GIF_DURATION_ANIMATION);
                return false;
            } else {
                return true;
            }
        }
    }

    private static RequestOptions createGlideRequestOptions(final Options options) {
        RequestOptions requestOptions = new RequestOptions();
        if (options.placeholderImage != 0) {
            int placeholderImage = options.placeholderImage;
            requestOptions = requestOptions.placeholder(placeholderImage);
        }
        if (options.centerCrop) {
            // CENTER_OUTSIDE decodes at least as large as the view on both sides, so the center
            // crop fills it.
            requestOptions = requestOptions.downsample(DownsampleStrategy.CENTER_OUTSIDE).transform(new CenterCrop());
        }

        return requestOptions;
    }

    private enum AnimationType {
        LOTTIE, GIF, VIDEO, UNKNOWN;

        private static final Map<String, AnimationType> fileTypes;
        private static final Pattern extensionPattern;

        static {
            fileTypes = new HashMap<String, AnimationType>();
            fileTypes.put("gif", GIF);
            fileTypes.put("json", LOTTIE);
            fileTypes.put("mp4", VIDEO);

            // Matches a dot and 3 or 4 word characters followed by the end or '?', ignoring case.
            // So "a/b.GIF?x=1" gives "gif", while "a/b.webm" or "a/b.mp4#t" end as UNKNOWN.
            extensionPattern = Pattern.compile("\\.(\\w{3,4})($|\\?)", Pattern.CASE_INSENSITIVE);
        }

        public static AnimationType getFromUrl(final String url) {
            if (!TextUtils.isEmpty(url)) {
                Matcher m = extensionPattern.matcher(url);
                if (m.find() && m.groupCount() > 0) {
                    final String urlFileExtension = m.group(1).toLowerCase();
                    if (fileTypes.containsKey(urlFileExtension)) {
                        return fileTypes.get(urlFileExtension);
                    }
                }
            }

            return UNKNOWN;
        }
    }
}
