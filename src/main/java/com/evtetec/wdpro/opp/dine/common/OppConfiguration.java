/*
 * Host-supplied settings for the dine feature. It provides intents for the restaurant detail, list
 * and map screens. It also exposes feature switches, the beacon ranging duration in milliseconds,
 * notification setting strings and the activity class used for notifications.
 */
package com.evtetec.wdpro.opp.dine.common;

import android.app.Activity;
import android.content.Intent;

import com.evtetec.wdpro.facility.model.Facility;

public interface OppConfiguration {
    Intent getRestaurantDetailsIntent(Facility facility);

    Intent getRestaurantListIntent();

    Intent getRestaurantListMapViewIntent();

    boolean isHowToMessagingEnabled();

    boolean isMobileOrderJwtTokenEnabled();

    long getBeaconRangingDurationMillis();

    boolean isOppBeaconDetectionEnabled();

    boolean isMobileAwarenessCampaignEnabled();

    String getNotificationWarningMessageStates();

    boolean isPrepareOrderDoubleConfirmEnabled();

    String getNotificationIntentProviderSettings();

    Class<? extends Activity> getBaseActivityForNotification();
}
