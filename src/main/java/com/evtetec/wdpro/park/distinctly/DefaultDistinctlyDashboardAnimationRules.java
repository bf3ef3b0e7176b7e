/*
 * Decides whether a dashboard card's animation may play and, when it can, starts the animation and
 * records when it played. A card qualifies only if it has an animation URL, has not played since
 * the most recent reset hour, and its view is visible on screen. Play times per section key come
 * from DistinctlyPreferences. When the animation actually starts, the listener stamps the current
 * time on that key and on every key that begins with it, writes the JSON back, and posts
 * PlayDistinctlyAnimationEvent on the bus.
 */
package com.evtetec.wdpro.park.distinctly;

import android.support.v7.app.AppCompatActivity;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.support.util.ViewUtil;
import com.evtetec.wdpro.support.views.AnimatedImageView;
import com.evtetec.wdpro.support.views.AnimatedViewHolder;
import com.google.common.base.Strings;
import com.squareup.otto.Bus;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

public final class DefaultDistinctlyDashboardAnimationRules implements DistinctlyDashboardAnimationRules {

   private static final int PERCENTAGE_VISIBLE_TO_START_ANIMATION;

   /**
    * Hour of day, in the injected Time's timezone, at which a played animation becomes eligible
    * again.
    */
   private static final int HOUR_TO_RESET_ANIMATION;

   static {
      PERCENTAGE_VISIBLE_TO_START_ANIMATION = 50;
      HOUR_TO_RESET_ANIMATION = 6;
   }

   /**
    * Used here only for its timezone; the current instant comes from new Date().
    */
   private final Time time;

   final Bus bus;

   final DistinctlyPreferences distinctlyPreferences;

   @Inject
   public DefaultDistinctlyDashboardAnimationRules(Time time, Bus bus,
         DistinctlyPreferences distinctlyPreferences) {
      this.time = time;
      this.bus = bus;
      this.distinctlyPreferences = distinctlyPreferences;
   }

   @Override
   public boolean animate(final AnimatedViewHolder animatedViewHolder) {
      boolean result = false;
      // The activity is resolved from the image view's context and reused both for the visibility
      // check and for the listener.
      AppCompatActivity activity = ViewUtil.extractActivityFromContext(animatedViewHolder
            .getAnimatedImageView().getContext());

      if (shouldPlayAnimation(animatedViewHolder, activity)) {
         AnimatedImageView animatedImageView = animatedViewHolder.getAnimatedImageView();
         String animationUrl = animatedViewHolder.getAnimationUrl();
         AnimatedImageView.Options options = new AnimatedImageView.Options();
         options.animatedImageViewListener = new DefaultAnimatedImageViewListener(activity) {
            @Override
            public void onAnimationStarted() {
               String sectionKey = animatedViewHolder.getAnimationSectionKey();
               // The cards here name no widget of their own, so a card's widget is its section.
               String widgetId = sectionKey;
               // Gives a freshly parsed map on each call, so edits here reach storage only through
               // the write below.
               Map<String, Date> distinctlyPreferenceMap = distinctlyPreferences.getMapFromPreferences();
               Date time = new Date();
               for (String key : distinctlyPreferenceMap.keySet()) {
                  // Because widgetId equals sectionKey, this stamps every stored key that has the
                  // section key as a prefix, such as "dining" stamping "dining_1" as well.
                  if (key.startsWith(widgetId) && !key.equals(sectionKey)) {
                     distinctlyPreferenceMap.put(key, time);
                  }
               }
               distinctlyPreferenceMap.put(sectionKey, time);
               String json = distinctlyPreferences.gsonObject.toJson(distinctlyPreferenceMap);
               // Writes to the same preferences file and key that getMapFromPreferences reads
               // from; apply() persists asynchronously.
               distinctlyPreferences.context.getSharedPreferences("default", 0).edit()
                     .putString("DISTINCTLY_SHARED_PREFERENCES", json).apply();

               bus.post(new PlayDistinctlyAnimationEvent());
            }
         };
         animatedImageView.setAnimationUrl(animationUrl, options);
         // True means only that the animation was handed to the view; the preferences are stamped
         // later, when onAnimationStarted fires.
         result = true;
      }

      return result;
   }

   /**
    * Returns false right away for a null or empty URL; otherwise both the rate rule and the
    * visibility rule must hold.
    */
   final boolean shouldPlayAnimation(AnimatedViewHolder animatedViewHolder, AppCompatActivity activity) {
      boolean accomplishRateRule = false;
      boolean accomplishVisibilityRule = false;

      if (!Strings.isNullOrEmpty(animatedViewHolder.getAnimationUrl())) {
         String sectionKey = animatedViewHolder.getAnimationSectionKey();
         Date date = distinctlyPreferences.getMapFromPreferences().get(sectionKey);
         // A section with no stored time has never played, so the rate rule passes.
         if (date == null) {
            accomplishRateRule = true;
         } else {
            Date previousDate = date;
            Date now = new Date();
            Calendar cal = Calendar.getInstance(time.timezone);
            cal.setTime(previousDate);
            // The animation may play again from the next reset hour after it was last shown
            if (cal.get(Calendar.HOUR_OF_DAY) >= HOUR_TO_RESET_ANIMATION) {
               cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Example: last played at 14:30, which is at or after 6, so the next date becomes
            // 06:00 the following day; last played at 03:00 gives 06:00 that same day.
            cal.set(Calendar.HOUR_OF_DAY, HOUR_TO_RESET_ANIMATION);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            Date nextAnimationDate = cal.getTime();

            // The check is strict, so a call exactly at the reset instant still fails the rate
            // rule.
            if (now.after(nextAnimationDate)) {
               accomplishRateRule = true;
            }
         }

         // Visibility is checked even when the rate rule has already failed.
         accomplishVisibilityRule = ViewUtil
               .isViewVisibleInScreen(animatedViewHolder.getAnimatedImageView(), activity);

      }

      return accomplishRateRule && accomplishVisibilityRule;
   }
}
