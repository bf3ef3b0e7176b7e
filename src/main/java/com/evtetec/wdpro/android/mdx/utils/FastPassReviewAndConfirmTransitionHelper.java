/*
 * Sets the enter, return and shared-element transitions of a review-and-confirm fragment that is
 * reached from an experience selection screen. The constructor reads two durations from integer
 * resources once. setTransitionFromSelectExperience then builds slide and transform transitions
 * from those durations and hands them to the fragment. Below API 21 it does nothing, and the
 * fragment keeps its defaults.
 */
package com.evtetec.wdpro.android.mdx.utils;

import android.content.res.Resources;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.transition.ChangeTransform;
import android.transition.Slide;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

import com.evtetec.wdpro.my_plans_ui.R;

public final class FastPassReviewAndConfirmTransitionHelper {
    private final int LENGTH_SHORT;
    private final int LENGTH_MEDIUM;
    private Fragment fragment;

    public FastPassReviewAndConfirmTransitionHelper(Fragment fragment, Resources res) {
        this.fragment = fragment;
        // These two values are used as transition durations in milliseconds, and LENGTH_SHORT is
        // also used as a start delay.
        LENGTH_SHORT = res.getInteger(R.integer.fast_pass_anim_duration_medium);
        LENGTH_MEDIUM = res.getInteger(R.integer.fast_pass_review_and_confirm_transition_duration);
    }

    public final void setTransitionFromSelectExperience() {
        // The android.transition classes exist only from API 21, so both blocks check for it.
        if (Build.VERSION.SDK_INT >= 21) {
            TransitionSet enterTransitionSet = new TransitionSet();

            // Views other than the excluded ids, TableLayouts and RelativeLayouts slide in from
            // the right after a delay equal to their duration. For a short length S, they move
            // from S to 2S after the enter starts.
            Slide slideRightTransition = new Slide(Gravity.RIGHT);
            slideRightTransition.excludeTarget(R.id.fp_review_and_confirm_button, true);
            slideRightTransition.setDuration(LENGTH_SHORT);
            slideRightTransition.setStartDelay(LENGTH_SHORT);
            slideRightTransition.excludeTarget(R.id.fps_review_confirm_detail_table, true);
            slideRightTransition.excludeTarget(TableLayout.class, true);
            slideRightTransition.excludeTarget(R.id.fast_pass_review_and_confirm_transition_helper_set_transition_from_select_experience_3, true);
            slideRightTransition.excludeTarget(R.id.fast_pass_review_and_confirm_transition_helper_set_transition_from_select_experience_4, true);
            slideRightTransition.excludeTarget(R.id.fast_pass_review_and_confirm_transition_helper_set_transition_from_select_experience_5, true);
            slideRightTransition.excludeTarget(R.id.fast_pass_review_and_confirm_transition_helper_set_transition_from_select_experience_6, true);
            slideRightTransition.excludeTarget(R.id.fast_pass_review_and_confirm_transition_helper_set_transition_from_select_experience, true);
            slideRightTransition.excludeTarget(R.id.fast_pass_review_and_confirm_transition_helper_set_transition_from_select_experience_2, true);

            // The button and detail table slide up from the bottom with no delay, running from 0
            // to the medium length. They start moving while the right-hand slide is still waiting
            // out its delay.
            Slide slideBottomTransition = new Slide(Gravity.BOTTOM);
            slideBottomTransition.setDuration(LENGTH_MEDIUM);
            slideBottomTransition.addTarget(R.id.fp_review_and_confirm_button);
            slideBottomTransition.addTarget(R.id.fps_review_confirm_detail_table);
            enterTransitionSet.setOrdering(TransitionSet.ORDERING_TOGETHER);
            enterTransitionSet.addTransition(slideBottomTransition);
            enterTransitionSet.addTransition(slideRightTransition);

            enterTransitionSet.excludeTarget(RelativeLayout.class, true);

            fragment.setEnterTransition(enterTransitionSet);

            Slide slideOutTransition = new Slide(Gravity.RIGHT);
            slideOutTransition.setDuration(LENGTH_MEDIUM);
            // On return, only the container slides out to the right, and its children move with
            // it.
            slideOutTransition.addTarget(R.id.fps_review_confirm_container);
            fragment.setReturnTransition(slideOutTransition);
        }

        if (Build.VERSION.SDK_INT >= 21) {
            ChangeTransform sharedEnterChange = new ChangeTransform();
            sharedEnterChange.setDuration(LENGTH_MEDIUM);

            fragment.setSharedElementEnterTransition(sharedEnterChange);
            // A null shared-element return transition means no shared-element animation runs when
            // going back.
            fragment.setSharedElementReturnTransition(null);
            // With overlap disallowed, the transitions of the fragment coming back wait until this
            // return slide has finished.
            fragment.setAllowReturnTransitionOverlap(false);
        }
    }

}
