/*
 * Reads the header text and the body format string from Android resources once, at construction,
 * and fills the restaurant name into the body format on each request.
 */
package com.evtetec.wdpro.opp.dine.review.util;

import android.content.Context;
import android.content.res.Resources;

import com.evtetec.wdpro.opp.dine.R;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Implementation class for {@link ImHereCampaignNotificationStrings}
 */
public final class ImHereCampaignNotificationStringsImpl implements ImHereCampaignNotificationStrings {

   private final String notificationHeaderValue;

   private final String notificationBodyFormatValue;

   @Inject
   public ImHereCampaignNotificationStringsImpl(Context context) {
      final Resources resources = context.getResources();
      this.notificationHeaderValue = resources.getString(R.string.opp_dine_rnp_notification_imhere_header);
      this.notificationBodyFormatValue = resources.getString(R.string.opp_dine_rnp_notification_imhere_body);
   }

   @Override
   public String getNotificationHeaderValue() {
      return notificationHeaderValue;
   }

   @Override
   public String getNotificationBodyValue(String restaurantName) {
      // The format string comes from resources, so its placeholders decide where restaurantName
      // lands, and the default locale is read again at each call.
      return String.format(Locale.getDefault(), notificationBodyFormatValue, restaurantName);
   }
}
