/*
 * Assembles two splash screen animation configurations: a seasonal one whose date window is
 * computed from the current time, and a default one that covers every date. Both are built the
 * same way: set resource ids on a Builder, apply the three duration steps, set start and end
 * dates, then call build(). The returned list holds the seasonal config first and the default
 * second.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.park.splash.SplashAnimationConfig;
import com.google.common.collect.Lists;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Provider;

public final class FinderModule_ProvideSplashAnimationConfigsFactory implements Factory<List<SplashAnimationConfig>>  {
  private final FinderModule module;
  private final Provider<Context> contextProvider;
  private final Provider<Time> timeProvider;

  private FinderModule_ProvideSplashAnimationConfigsFactory(
          FinderModule module, 
          Provider<Context> contextProvider, 
          Provider<Time> timeProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public List<SplashAnimationConfig> get() {  
    Context context = contextProvider.get();
    Time time = timeProvider.get();

    // Default animation, valid for all dates
    SplashAnimationConfig.Builder defaultBuilder = new SplashAnimationConfig.Builder(context);
    defaultBuilder.textColor = R.color.splash_animation_text;
    defaultBuilder.animationRaw = R.raw.splash_animation;
    defaultBuilder.logoDrawable = R.drawable.splash_animation_logo;
    defaultBuilder.sponsorDrawable = R.drawable.splash_animation_sponsor;
    defaultBuilder.backgroundDrawable = R.drawable.splash_animation_background;
    SplashAnimationConfig.Builder defaultTimedBuilder = defaultBuilder.withTotalDuration().withFadeInDuration()
        .withFadeOutDuration();
    // Date(0L) is the epoch and Date(Long.MAX_VALUE) the largest representable instant, so the
    // default window spans any date the device can report.
    defaultTimedBuilder.startDate = new Date(0L);
    defaultTimedBuilder.endDate = new Date(Long.MAX_VALUE);
    SplashAnimationConfig defaultConfig = defaultTimedBuilder.build();

    // Index 0 receives the seasonal config and index 1 the default, so the seasonal one comes
    // first in the returned list.
    SplashAnimationConfig[] configs = new SplashAnimationConfig[2];

    // Seasonal animation, shown from November 9 through January 3
    Calendar seasonStart = time.getNowTrimedCalendar();
    // Both window ends start from time.getNowTrimedCalendar(), so they keep whatever year and
    // other fields that calendar holds. Only the month and day are replaced.
    seasonStart.set(Calendar.MONTH, Calendar.NOVEMBER);
    seasonStart.set(Calendar.DAY_OF_MONTH, 9);
    Calendar seasonEnd = time.getNowTrimedCalendar();
    seasonEnd.set(Calendar.MONTH, Calendar.JANUARY);
    seasonEnd.set(Calendar.DAY_OF_MONTH, 3);
    // Calendar months are zero-based, so this test is true only in November and December. Then the
    // window runs from November 9 of the current year to January 3 of the next, e.g. a run on
    // December 20 of year Y gives Nov 9 Y to Jan 3 Y+1. In the other ten months the start moves
    // back a year, so a run on February 5 of Y gives Nov 9 Y-1 to Jan 3 Y.
    if (Calendar.getInstance(time.timezone).get(Calendar.MONTH) >= Calendar.NOVEMBER) {
      seasonEnd.add(Calendar.YEAR, 1);
    } else {
      seasonStart.add(Calendar.YEAR, -1);
    }
    // The seasonal builder uses the same text color and drawables as the default and differs only
    // in its raw animation resource.
    SplashAnimationConfig.Builder seasonalBuilder = new SplashAnimationConfig.Builder(context);
    seasonalBuilder.textColor = R.color.splash_animation_text;
    seasonalBuilder.animationRaw = R.raw.splash_animation_seasonal;
    seasonalBuilder.logoDrawable = R.drawable.splash_animation_logo;
    seasonalBuilder.sponsorDrawable = R.drawable.splash_animation_sponsor;
    seasonalBuilder.backgroundDrawable = R.drawable.splash_animation_background;
    SplashAnimationConfig.Builder seasonalTimedBuilder = seasonalBuilder.withTotalDuration().withFadeInDuration()
        .withFadeOutDuration();
    seasonalTimedBuilder.startDate = seasonStart.getTime();
    seasonalTimedBuilder.endDate = seasonEnd.getTime();
    configs[0] = seasonalTimedBuilder.build();
    configs[1] = defaultConfig;
    // Lists.newArrayList copies the two-element array into a new mutable ArrayList, so callers may
    // reorder or extend it without touching other calls' results.
    return Preconditions.checkNotNull(
        Lists.newArrayList(configs), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<List<SplashAnimationConfig>> create(
      FinderModule module,
      Provider<Context> contextProvider,
      Provider<Time> timeProvider) {  
    return new FinderModule_ProvideSplashAnimationConfigsFactory(module, contextProvider, timeProvider);
  }
};
