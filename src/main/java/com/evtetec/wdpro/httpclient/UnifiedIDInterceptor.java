package com.evtetec.wdpro.httpclient;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.dlog.DLog;

/**
 * Adds tracking, app identity and per-profile test headers to every outgoing request. Responses
 * pass through untouched and never cause a retry.
 */
public final class UnifiedIDInterceptor implements Interceptor {
   /**
    * Value to use if we can't find the version name because of a package name not found exception
    */
   private static final String UNDEFINED_VERSION_NAME = "UNDEFINED";

   /**
    * Used for request tracking
    */
   private static final String X_CORRELATION_ID = "X-Correlation-ID";

   /**
    * Conversation ID
    */
   private static final String X_CONVERSATION_ID = "X-Conversation-Id";

   /**
    * App ID
    */
   private static final String X_APP_ID = "X-App-Id";

   /**
    * Used for softlaunch testing
    */
   private static final String X_DISNEY_INTERNAL_POOLOVERRIDE_WDPROAPI = "X-Disney-Internal-PoolOverride-WDPROAPI";

   private static final String X_PREREL_ITINERARY_WEBAPI_ID = "X-PREREL-ITINERARY-WEBAPI";

   private static final String X_PREREL_ROOMCHECKIN_WEBAPI_ID = "X-PREREL-ROOMCHECKIN-WEBAPI";

   private static final String X_PREREL_DINE_WEBAPI_ID = "X-PREREL-DINE-WEBAPI";

   private static final String X_PREREL_FOLIO_WEBAPI_ID = "X-PREREL-FOLIO-WEBAPI";

   @Override
   public void intercept(final Request<?> request) {
      // Creating a unique correlation ID for each request.
      // Since this is time dependent, if there is a chance that two requests can start at the same millisecond it
      // should be updated
      request.putHeader(X_CORRELATION_ID, Long.toString(System.currentTimeMillis()));

      // Application instance ID
      request.putHeader(X_CONVERSATION_ID, MdxApplication.getGlobalContext().appInstanceId);

      // Cross App ID
      request.putHeader(X_APP_ID, getCrossAppId());

      // A missing preference key reads as false, so a fresh install sends none of the optional
      // headers below.
      final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MdxApplication
         .getGlobalContext());

      // notice if the current profile for soft launch sets the override header
      if (settings.getBoolean("use_softlaunch", false)) {
         request.putHeader(X_DISNEY_INTERNAL_POOLOVERRIDE_WDPROAPI,
            "YYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYYY");
      }

      // notice if the current profile sets the pre-release flag for the itinerary web API
      if (settings.getBoolean("use_pre_release_itinerary_web_api", false)) {
         // Each pre-release header is sent, as "true", only when its own preference is set.
         request.putHeader(X_PREREL_ITINERARY_WEBAPI_ID, Boolean.TRUE.toString());
      }

      // notice if the current profile sets the pre-release flag for the room check-in web API
      if (settings.getBoolean("use_pre_release_room_check_in_web_api", false)) {
         request.putHeader(X_PREREL_ROOMCHECKIN_WEBAPI_ID, Boolean.TRUE.toString());
      }

      // notice if the current profile sets the pre-release flag for the dining web API
      if (settings.getBoolean("use_pre_release_dine_web_api", false)) {
         request.putHeader(X_PREREL_DINE_WEBAPI_ID, Boolean.TRUE.toString());
      }

      // notice if the current profile sets the pre-release flag for the folio web API
      if (settings.getBoolean("use_pre_release_folio_web_api", false)) {
         request.putHeader(X_PREREL_FOLIO_WEBAPI_ID, Boolean.TRUE.toString());
      }
   }

   @Override
   public void intercept(final Response<?> response) throws InterceptException {
      // Not intercepting the response
      return;
   }

   @Override
   public boolean interceptResponse(final int statusCode) {
      // False for every status code, so this interceptor never claims a response.
      return false;
   }

   @Override
   public boolean shouldRetryRequest() {
      return false;
   }

   private static String getCrossAppId() {
      // Stays UNDEFINED when the package lookup throws or returns null. A null versionName formats
      // as "null".
      String versionName = UNDEFINED_VERSION_NAME;
      final PackageInfo pInfo;
      PackageManager pm = MdxApplication.getGlobalContext().getPackageManager();
      try {
         pInfo = pm.getPackageInfo(MdxApplication.getGlobalContext().getPackageName(), 0);
         if (pInfo != null) {
            versionName = pInfo.versionName;
         }
      } catch (final PackageManager.NameNotFoundException e) {
         DLog.e(e,
            "Package name is not found");
      }
      // For example, version name 4.2 gives "WDW-MDX-ANDROID-4.2".
      return String.format("WDW-MDX-ANDROID-%s", versionName);
   }
}
