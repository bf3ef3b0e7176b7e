/*
 * Builds a column of three children: a message text, a spinner below it, and an empty view below
 * the spinner that reserves distanceToBottom pixels. The layout constructor reads the message,
 * that distance and any padding from attributes. The code constructor takes dp side padding and
 * optional frame drawables. Both constructors end in initialize, which must come after the padding
 * is chosen, because customPadding decides whether the default top-only padding applies.
 * setMessage and the pivot overrides rely on the children that initialize creates.
 */
package com.evtetec.wdpro.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.support.R;

/**
 * The loading indicator of the app's screens: an optional message above a spinner, with room
 * below it. The spinner is a {@link ProgressWheel}, or, when drawables are given, an animation
 * through them.
 */
public class Loader extends RelativeLayout {

    /**
     * Time each drawable of an animated spinner stays on screen.
     */
    private static final int FRAME_DURATION_MS = 100;

    /**
     * Created in initialize; setMessage and the pivot getters depend on them being set.
     */
    private TextView textView;
    private View spinnerView;
    private String message;
    private int distanceToBottom;
    /**
     * True once any padding was given, which makes initialize keep it instead of applying the
     * default top padding.
     */
    private boolean customPadding;

    public Loader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Recycled in finally, so the array is released even if reading an attribute throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Loader, 0, 0);
        try {
            message = typedArray.getString(R.styleable.Loader_loader_message);
            distanceToBottom = typedArray.getDimensionPixelSize(R.styleable.Loader_distance_to_bottom, 0);
            initializeCustomPadding(typedArray);
        } finally {
            typedArray.recycle();
        }
        // No drawables here, so a loader from a layout always uses the ProgressWheel.
        initialize(null);
    }

    /**
     * @param horizontalPaddingInDp padding on the left and the right
     * @param drawableResources     the frames of the spinner, or null or empty for the wheel
     */
    public Loader(Context context, int horizontalPaddingInDp, int[] drawableResources) {
        super(context);
        // Converts dp to pixels with the screen density; 16 dp at density 2 gives 32 pixels.
        int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, horizontalPaddingInDp,
                getResources().getDisplayMetrics());
        setPadding(horizontalPadding, getResources().getDimensionPixelSize(R.dimen.loader_padding_top),
                horizontalPadding, 0);
        // This constructor sets no message and no distanceToBottom, so the text is empty and the
        // space below has zero height.
        customPadding = true;
        initialize(drawableResources);
    }

    private void initializeCustomPadding(TypedArray typedArray) {
        // One padding for all sides wins over the padding of each side.
        if (typedArray.hasValue(R.styleable.Loader_padding)) {
            int padding = typedArray.getDimensionPixelSize(R.styleable.Loader_padding, 0);
            setPadding(padding, padding, padding, padding);
            customPadding = true;
        } else if (typedArray.hasValue(R.styleable.Loader_padding_left)
                || typedArray.hasValue(R.styleable.Loader_padding_top)
                || typedArray.hasValue(R.styleable.Loader_padding_right)
                || typedArray.hasValue(R.styleable.Loader_padding_bottom)) {
            // Sides that are not given become 0.
            setPadding(typedArray.getDimensionPixelSize(R.styleable.Loader_padding_left, 0),
                    typedArray.getDimensionPixelSize(R.styleable.Loader_padding_top, 0),
                    typedArray.getDimensionPixelSize(R.styleable.Loader_padding_right, 0),
                    typedArray.getDimensionPixelSize(R.styleable.Loader_padding_bottom, 0));
            customPadding = true;
        }
    }

    private void initialize(int[] drawableResources) {
        if (!customPadding) {
            // Default: only top padding, with the sides and bottom at zero.
            setPadding(0, getResources().getDimensionPixelSize(R.dimen.loader_padding_top), 0, 0);
        }

        textView = new TextView(getContext());
        // Generated ids let the BELOW rules of the spinner and the space view refer to their
        // sibling above.
        textView.setId(View.generateViewId());
        textView.setGravity(Gravity.CENTER);
        textView.setTextAppearance(getContext(), R.style.Avenir_Roman_B2_D);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        textView.setLayoutParams(textParams);
        // The text view is added even without a message; it is empty and wraps its content, and
        // the spinner is still placed below it.
        if (message != null) {
            textView.setText(message);
        }

        // Each frame shows for 100 ms, so 8 frames make an 800 ms cycle that repeats because the
        // animation is not one-shot.
        if (drawableResources != null && drawableResources.length > 0) {
            AnimationDrawable frames = new AnimationDrawable();
            for (int drawableResource : drawableResources) {
                frames.addFrame(ContextCompat.getDrawable(getContext(), drawableResource), FRAME_DURATION_MS);
            }
            frames.setOneShot(false);
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(frames);
            frames.start();
            spinnerView = imageView;
        } else {
            spinnerView = new ProgressWheel(getContext());
        }
        spinnerView.setId(View.generateViewId());
        int size = getResources().getDimensionPixelSize(R.dimen.loader_width);
        LayoutParams spinnerParams = new LayoutParams(size, size);
        spinnerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        spinnerParams.addRule(RelativeLayout.BELOW, textView.getId());
        // The gap under the message is only added when there is one; setMessage adds it later
        // otherwise.
        if (message != null) {
            spinnerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.loader_image_margin_top);
        }
        spinnerView.setLayoutParams(spinnerParams);

        // Reserves distanceToBottom pixels under the spinner.
        View spaceView = new View(getContext());
        // Only the height matters; a zero width keeps it from taking horizontal room.
        LayoutParams spaceParams = new LayoutParams(0, distanceToBottom);
        spaceParams.addRule(RelativeLayout.BELOW, spinnerView.getId());
        spaceView.setLayoutParams(spaceParams);

        addView(textView);
        addView(spinnerView);
        addView(spaceView);
    }

    /**
     * Shows a message above the spinner. A null message leaves the current one.
     *
     * @param message the message
     */
    public void setMessage(String message) {
        // A gap added here stays, and since null is ignored, a shown message cannot be cleared
        // through this method.
        if (message != null) {
            this.message = message;
            textView.setText(message);
            LayoutParams spinnerParams = (LayoutParams) spinnerView.getLayoutParams();
            spinnerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.loader_image_margin_top);
            spinnerView.setLayoutParams(spinnerParams);
        }
    }

    @Override
    public float getPivotX() {
        // Scaling or turning the loader is centered on its spinner.
        return spinnerView.getX() + spinnerView.getPivotX();
    }

    /**
     * Vertical counterpart: the spinner's y includes the message and margin above it, so the pivot
     * follows the spinner down when a message appears.
     */
    @Override
    public float getPivotY() {
        return spinnerView.getY() + spinnerView.getPivotY();
    }
}
