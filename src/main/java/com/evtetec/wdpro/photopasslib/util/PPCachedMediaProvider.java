/*
 * Describes a source of one cached dashboard image. getCachedImage hands back its title, subtitle,
 * URL and entitlement flag bundled in PhotoPassDashboardImage. loadCachedImage fills an image view
 * and two text views, and handleClick reacts to a tap. Both of those receive an AnalyticsHelper.
 */
package com.evtetec.wdpro.photopasslib.util;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

public interface PPCachedMediaProvider {
   public final class PhotoPassDashboardImage {

      public String title;
      public String subTitle;
      public String url;
      public boolean isGuestEntitledToMedia;

      public PhotoPassDashboardImage(String title, String subTitle, String url, boolean isGuestEntitledToMedia) {
         this.title = title;
         this.subTitle = subTitle;
         this.url = url;
         this.isGuestEntitledToMedia = isGuestEntitledToMedia;
      }
   }

   PhotoPassDashboardImage getCachedImage();

   void loadCachedImage(ImageView targetView, TextView titleTextView, TextView subTitleTextView,
                        AnalyticsHelper analyticsHelper);

   void handleClick(Context context, AnalyticsHelper analyticsHelper);
}
