package com.evtetec.wdpro.park.distinctly;

import com.evtetec.wdpro.support.views.AnimatedViewHolder;

/**
 * Decides when a dashboard card plays its animation, and starts it.
 */
public interface DistinctlyDashboardAnimationRules {

    /**
     * Posted on the bus when a card's animation starts playing.
     */
    final class PlayDistinctlyAnimationEvent {
    }

    /**
     * Posted on the bus when a card's animation has played to its end, so the dashboard can look
     * for the next card to animate.
     */
    final class DashboardAnimationEnded {
    }

    /**
     * Starts the animation of the card when the rules allow it.
     *
     * @param animatedViewHolder the card
     * @return true when the animation was asked to play
     */
    boolean animate(AnimatedViewHolder animatedViewHolder);
}
