package com.evtetec.wdpro.park.splash;

import android.content.Context;

import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.activities.TutorialSecondLevelActivity;
import com.evtetec.wdpro.park.sync.Vendomatic;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Picks the {@link SplashAnimationConfig} that applies to the current date.
 *
 * The configuration is only kept when splash animations are enabled and the tutorial is not going to be shown;
 * otherwise it is null.
 */
@Singleton
public final class SplashAnimationHelper {

    protected AppConfiguration appConfig;
    private List<SplashAnimationConfig> splashAnimationConfigs;
    public SplashAnimationConfig splashAnimationConfig;
    public boolean distinctlyEnabled;

    @Inject
    public SplashAnimationHelper(Context context, Vendomatic vendomatic, List<SplashAnimationConfig> splashAnimationConfigs, AppConfiguration appConfig) {
        this.appConfig = appConfig;
        this.splashAnimationConfigs = splashAnimationConfigs;
        // The date is taken once, when this singleton is created, so the choice reflects
        // construction time only.
        splashAnimationConfig = getAnimationForDate(new Date());
        // Enabled only when vendomatic allows the animations, a config matches the date, and the
        // tutorial is not due.
        distinctlyEnabled = vendomatic.isDistinctlyAnimationsEnabled()
                && splashAnimationConfig != null
                && !TutorialSecondLevelActivity.shouldShowTutorial(context, appConfig);
        // Clearing the config lets callers test only for null.
        if (!distinctlyEnabled) {
            splashAnimationConfig = null;
        }
    }

    private SplashAnimationConfig getAnimationForDate(final Date date) {
        for (SplashAnimationConfig animation : splashAnimationConfigs) {
            // Both bounds are exclusive, and the first match in list order wins.
            if (date.after(animation.startDate) && date.before(animation.endDate)) {
                return animation;
            }
        }
        return null;
    }
}
