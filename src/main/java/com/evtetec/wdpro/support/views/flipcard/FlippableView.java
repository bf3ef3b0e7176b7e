/*
 * Holds two Flippable faces and flips between them when either face is clicked. The faces come
 * from one of two places: the front_layout and back_layout attributes, wrapped in BaseCard, or
 * child views found by id when the view is attached. A click runs a 150 ms animation on this whole
 * view: it rotates to 90 degrees about its centre while scale and alpha fall to 0.4. The animation
 * end is handed to FlipCardAnimationUtils.FlipAnimationListener together with a notifier, which
 * reports to FlipCardListener which face is now visible.
 */
package com.evtetec.wdpro.support.views.flipcard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.util.annimations.FlipCardAnimationUtils;
import com.evtetec.wdpro.support.views.flipcard.interfaces.Flippable;

public class FlippableView extends FrameLayout {

    /**
     * Layout ids read from the XML attributes; each is -1 when its attribute is absent.
     */
    protected int frontLayoutId, backLayoutId;
    /**
     * Both stay null until addCardViews or onAttachedToWindow sets them; initListeners
     * dereferences both, so it may run only after both are set.
     */
    protected Flippable frontView, backView;

    private FlipCardListener listener;

// ------------------------------------------->
// Constructor
// ------------------------------------------->
    public FlippableView(Context context) {
        this(context, null);
    }

    public FlippableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlippableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The styled attributes must be recycled after reading, so recycle sits in finally and
        // also runs if reading throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlippableView, 0, 0);
        try {
            frontLayoutId = a.getResourceId(R.styleable.FlippableView_front_layout, -1);
            backLayoutId = a.getResourceId(R.styleable.FlippableView_back_layout, -1);
        } finally {
            a.recycle();
        }

        // This means that the layout ID was set properly.
        if (frontLayoutId != -1 && backLayoutId != -1) {
            addCardViews(new BaseCard(getContext(), frontLayoutId), new BaseCard(getContext(), backLayoutId));
        }
    }

// ------------------------------------------->
// Override
// ------------------------------------------->
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        View front = findViewById(R.id.flippable_front_card);
        View back = findViewById(R.id.flippable_back_card);

        // Faces found by id replace any faces set earlier, but only when both exist and both
        // implement Flippable; otherwise the current faces and listeners are kept.
        if (isFlippable(front) && isFlippable(back)) {
            frontView = (Flippable) front;
            backView = (Flippable) back;

            initListeners();
        }
    }

    private static boolean isFlippable(View view) {
        return view != null && view instanceof Flippable;
    }

// ------------------------------------------->
// Public Methods
// ------------------------------------------->
    public final void addCardViews(Flippable front, Flippable back) {
        frontView = front;
        backView = back;

        removeAllViews();

        frontView.getView().setVisibility(View.VISIBLE);
        addView(front.getView());

        backView.getView().setVisibility(View.GONE);
        addView(back.getView());

        initListeners();
    }

    private void initListeners() {
        // One listener instance is shared by both faces, so clicking either face runs the same
        // flip.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (frontView != null && backView != null) {
                    // A fresh utils object is built on each click around this view's notifier, and
                    // its notifier is handed to the animation listener below.
                    final FlipCardAnimationUtils flipCardAnimationUtils = new FlipCardAnimationUtils(flippedViewVisibilityNotifier);
                    // The pivot is set to the centre, for example (150, 100) for a 300x200 view.
                    // Scale and rotation are reset so that each flip starts from rest, whatever
                    // state a previous run left behind.
                    float centerX = getMeasuredWidth() / 2.0f;
                    setPivotY(getMeasuredHeight() / 2.0f);
                    setPivotX(centerX);
                    setScaleX(1.0f);
                    setScaleY(1.0f);
                    setRotationY(0f);

                    // The animators target this container rather than a face, so both faces rotate
                    // together. This animation stops edge-on at 90 degrees; what happens when it
                    // ends is left to the attached listener.
                    ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(FlippableView.this, "rotationY", 90f);
                    rotationAnimator.setInterpolator(new LinearInterpolator());

                    ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(FlippableView.this, "scaleX", 0.4f);
                    scaleAnimatorX.setInterpolator(new DecelerateInterpolator());

                    ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(FlippableView.this, "scaleY", 0.4f);
                    scaleAnimatorY.setInterpolator(new DecelerateInterpolator());

                    ObjectAnimator shrinkAnimator = ObjectAnimator.ofFloat(FlippableView.this, "alpha", 0.4f);
                    shrinkAnimator.setInterpolator(new LinearInterpolator());

                    AnimatorSet flipAnimation = new AnimatorSet();
                    flipAnimation.playTogether(rotationAnimator, scaleAnimatorX, scaleAnimatorY, shrinkAnimator);
                    // A single 150 ms duration on the set makes all four animators finish
                    // together.
                    flipAnimation.setDuration(150L)
                            .addListener(new FlipCardAnimationUtils.FlipAnimationListener(FlippableView.this, flipCardAnimationUtils.flippedViewVisibilityNotifier));
                    flipAnimation.start();
                }
            }
        };

        frontView.getRotationView().setOnClickListener(listener);
        backView.getRotationView().setOnClickListener(listener);
    }

    /**
     * Called through FlipCardAnimationUtils. It reads the front face's visibility at that moment:
     * VISIBLE reports onFrontCardFlipped, and anything else reports onBackCardFlipped. With no
     * listener set, nothing is reported.
     */
    private FlipCardAnimationUtils.FlippedViewVisibilityNotifier flippedViewVisibilityNotifier = new FlipCardAnimationUtils.FlippedViewVisibilityNotifier() {
        @Override
        public final void onViewVisibilityChanged(){
            if(listener != null) {
                if (frontView.getView().getVisibility() == View.VISIBLE) {
                    listener.onFrontCardFlipped();
                } else {
                    listener.onBackCardFlipped();
                }
            }
        }
    };

    /**
     * Passing null stops the flip callbacks.
     */
    public void setRotationListener(FlipCardListener listener) {
        this.listener = listener;
    }

    public interface FlipCardListener{
        void onFrontCardFlipped();
        void onBackCardFlipped();
    }
}
