/*
 * Shows or hides an inner container, either instantly or with a fade, and tells registered
 * listeners when the container has been shown. Construction inflates a layout and reads
 * expandedInInitialState into expandedState. It then finds the container and applies the initial
 * state without animation. Later toggles come from a click listener set by
 * setViewToFireExpandCollapseActions, which flips expandedState after each toggle. An optional
 * BeforeStartAnimationListener can supply extra animators that play together with the fade in the
 * same set.
 */
package com.evtetec.wdpro.opp.dine.ui.widget.expandable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evtetec.wdpro.opp.dine.R;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class CommonExpandableLayout extends FrameLayout {

    /**
     * In milliseconds; it is set on the AnimatorSet, so it applies to every animator played in it,
     * including those a BeforeStartAnimationListener adds.
     */
    public static final int DEFAULT_ANIMATION_DURATION = 600;

    public interface BeforeStartAnimationListener {
        /**
         * fadeAnim is appended to the returned list, so the list must be modifiable.
         */
        List<Animator> addPropertiesToAnimate(final boolean willBeExpanding);
    }

    public interface OnExpandableViewToggleListener {
        void onExpanded(final boolean firstTime);
    }


    /**
     * Registrations accumulate; each call adds another entry, and duplicates are kept.
     */
    private final List<OnExpandableViewToggleListener> expandableViewToggleListeners = new ArrayList<>();

    protected LayoutInflater inflaterService;
    /**
     * True means shown, while toggleExpandedView takes the opposite, a collapsed flag.
     */
    protected boolean expandedState;
    protected FrameLayout expandableContainer;

    protected Animator fadeAnim;
    protected AnimatorSet animatorSet;

    protected BeforeStartAnimationListener beforeStartAnimationListenerListener;

    public CommonExpandableLayout(final Context context) {
        super(context);
        init(context, null, 0);
    }


    public CommonExpandableLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CommonExpandableLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Order matters: inflateView supplies inflaterService and the views found below, and
     * extractArgs must set expandedState before the initial toggle reads it.
     */
    protected void init(final Context context, final AttributeSet attrs, final int defStyle) {
        inflateView(context);
        extractArgs(context, attrs);

        expandableContainer = (FrameLayout) findViewById(R.id.expandable_layout_container);

        // Passes collapsed = !expandedState with no animation; for example, expandedInInitialState
        // false gives collapsed true, so the container starts GONE.
        toggleExpandedView(!expandedState, true);

    }

    protected void extractArgs(final Context context, final AttributeSet attrs) {
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CommonExpandableLayout, 0, 0);
        try {
            // If the attribute is absent, the value is false and the layout starts collapsed.
            expandedState =  attributes.getBoolean(R.styleable.CommonExpandableLayout_expandedInInitialState, false);
        } finally {
            attributes.recycle();
        }
    }

    protected void inflateView(Context context) {
        inflaterService = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflaterService.inflate(R.layout.common_custom_expandable_layout, this, true);
    }

    public void setOnExpandableViewToggleListener(final OnExpandableViewToggleListener listener) {
        expandableViewToggleListeners.add(listener);
    }

    protected void setBeforeStartAnimationListener(final BeforeStartAnimationListener listener) {
        this.beforeStartAnimationListenerListener = listener;
    }

    protected void setViewToFireExpandCollapseActions(final View view) {
        // Fails at once with a NullPointerException for a null view instead of failing later.
        Preconditions.checkNotNull(view);
        final View.OnClickListener onClickListener = getOnClickListener();
        view.setOnClickListener(onClickListener);
    }

    private View.OnClickListener getOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A shown container (expandedState true) is passed as collapsed and so collapses,
                // and a hidden one expands; the flag flips right away, not when the animation
                // ends.
                toggleExpandedView(expandedState, false);
                expandedState = !expandedState;
            }
        };
    }

    public final void toggleExpandedView(final boolean collapsed, final boolean withoutAnimation) {
        // A fresh set on each call, so animators from an earlier toggle are not replayed.
        animatorSet = new AnimatorSet();

        animatorSet.setDuration(DEFAULT_ANIMATION_DURATION);

        // Stops a fade left running by a previous toggle before a new one is built.
        if (fadeAnim != null && fadeAnim.isRunning()) {
            fadeAnim.cancel();
        }

        if (collapsed) {
            if (withoutAnimation) {
                whenAnimationCollapse();
            } else { // animate the collapse
                // The container stays visible while alpha goes from 1 to 0; GONE is applied only
                // when the fade ends.
                fadeAnim = ObjectAnimator.ofFloat(expandableContainer, "alpha", 1f, 0f);
                fadeAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        whenAnimationCollapse();
                    }
                });

                // With a listener, its animators and the fade play together; otherwise only the
                // fade plays.
                if(beforeStartAnimationListenerListener != null) {
                    playTogetherAllValueAnimators(false);
                } else {
                    animatorSet.play(fadeAnim);
                }
                animatorSet.start();
            }
        }  else { // Expandable view will being expanding
            if (withoutAnimation) {
                whenAnimationExpand(withoutAnimation);
            } else {
                // Alpha goes from 0 to 1, the reverse of the collapse fade.
                fadeAnim = ObjectAnimator.ofFloat(expandableContainer, "alpha", 0f, 1f);
                fadeAnim.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // withoutAnimation is false on this path, so listeners are told the
                        // expansion was animated.
                        whenAnimationExpand(withoutAnimation);
                    }
                });

                if(beforeStartAnimationListenerListener != null) {
                    playTogetherAllValueAnimators(true);
                } else {
                    animatorSet.play(fadeAnim);
                }
                animatorSet.start();
            }
        }
    }

    private void playTogetherAllValueAnimators(final boolean willBeExpanding) {
        // Needs a non-null listener; both callers check for this before calling.
        final List<Animator> valueAnimators = beforeStartAnimationListenerListener.addPropertiesToAnimate(willBeExpanding);
        valueAnimators.add(fadeAnim);
        animatorSet.playTogether(valueAnimators);
    }

    private void whenAnimationCollapse() {
        expandableContainer.setVisibility(View.GONE);

        for (final OnExpandableViewToggleListener expandableViewToggleListener : expandableViewToggleListeners) {
        }
    }


    private void whenAnimationExpand(final boolean withoutAnimation) {
        // Listeners receive the withoutAnimation flag, which is true for the initial and any other
        // instant expansion.
        expandableContainer.setVisibility(View.VISIBLE);
        for (final OnExpandableViewToggleListener expandableViewToggleListener : expandableViewToggleListeners) {
            expandableViewToggleListener.onExpanded(withoutAnimation);
        }
    }

}
