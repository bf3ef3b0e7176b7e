/*
 * Holds one dated splash animation. It is built through its Builder, which checks the dates and
 * durations before the private constructor resolves the resource ids into a color int and
 * drawables through the builder's context. SplashAnimationHelper reads the fields to pick the
 * config whose date range holds today, and SplashAnimMediator reads them to dress and animate the
 * splash.
 */
package com.evtetec.wdpro.park.splash;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.google.common.base.Preconditions;

import java.util.Date;

/**
 * Value Object class for storing the configuration details of a Splash Animation.
 *
 * @see SplashAnimationHelper
 */
public final class SplashAnimationConfig {

    public Drawable backgroundDrawable;
    public Drawable logoDrawable;
    public Drawable sponsorDrawable;
    public int textColor;
    public int fadeInDuration;
    /**
     * SplashAnimationHelper matches a date strictly between these two, so a date equal to either
     * bound does not select the config.
     */
    Date startDate;
    Date endDate;
    int animationRaw;
    int fadeOutDuration;
    int duration;

    private SplashAnimationConfig(Builder builder) {
        startDate = builder.startDate;
        endDate = builder.endDate;
        // Resources are resolved here, so the ids must be valid for the builder's context or
        // building fails.
        textColor = ContextCompat.getColor(builder.context, builder.textColor);
        backgroundDrawable = ContextCompat.getDrawable(builder.context, builder.backgroundDrawable);
        logoDrawable = ContextCompat.getDrawable(builder.context, builder.logoDrawable);
        sponsorDrawable = ContextCompat.getDrawable(builder.context, builder.sponsorDrawable);
        animationRaw = builder.animationRaw;
        fadeInDuration = builder.fadeInDuration;
        fadeOutDuration = builder.fadeOutDuration;
        // This is the time left for the animation between the fades: with all three with presets,
        // 2000 - 250 - 500 = 1250 ms.
        duration = builder.totalDuration - builder.fadeInDuration - builder.fadeOutDuration;
    }

    public static final class Builder {

        Context context;
        int totalDuration;
        int fadeInDuration;
        int fadeOutDuration;
        public Date startDate;
        public Date endDate;
        public int textColor;
        public int backgroundDrawable;
        public int logoDrawable;
        public int sponsorDrawable;
        public int animationRaw;

        public Builder(final Context context) {
            this.context = context;
        }

        public Builder withTotalDuration() {
            totalDuration = 2_000;
            return this;
        }

        public Builder withFadeInDuration() {
            fadeInDuration = 250;
            return this;
        }

        public Builder withFadeOutDuration() {
            fadeOutDuration = 500;
            return this;
        }

        public SplashAnimationConfig build() {
            Preconditions.checkNotNull(startDate, "StartDate can not be null");
            Preconditions.checkNotNull(endDate, "EndDate can not be null");
            // An end date equal to the start date passes this check.
            Preconditions.checkArgument(!endDate.before(startDate), "EndDate cannot be before StartDate");
            Preconditions.checkArgument(totalDuration >= 0, "TotalDuration must be greater than zero");
            Preconditions.checkArgument(fadeInDuration >= 0, "TotalDuration must be greater than zero");
            Preconditions.checkArgument(fadeOutDuration >= 0, "TotalDuration must be greater than zero");
            // This also keeps duration above zero. Because the fields start at 0, leaving out
            // withTotalDuration makes 0 > 0 fail here.
            Preconditions.checkArgument(totalDuration > (fadeInDuration + fadeOutDuration), "TotalDuration must be " +
                    "greater than the sum of fadeInDuration and fadeOutDuration");

            return new SplashAnimationConfig(this);
        }
    }
}
