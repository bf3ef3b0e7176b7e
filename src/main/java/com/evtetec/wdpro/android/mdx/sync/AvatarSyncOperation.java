/*
 * Downloads the avatar list from the facility service and stores it through AvatarDAO, as a job
 * run by SyncOperationIntentService. startAvatarSync queues the intent, and performSync builds an
 * OAuth client with guest authentication, fetches and filters the entries, and inserts them. It
 * then records the response ETag and the last-modified time in cacheInfo. An IOException is logged
 * and swallowed, so a failed fetch leaves that metadata unchanged.
 */
package com.evtetec.wdpro.android.mdx.sync;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.dao.AvatarDAO;
import com.evtetec.wdpro.android.mdx.models.user.Avatar;
import com.evtetec.wdpro.android.mdx.models.user.AvatarEntries;
import com.evtetec.wdpro.android.mdx.service.SyncOperationIntentService;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.google.common.collect.Lists;
import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.List;

/**
 * 
 *         Purpose: Performs the network call and updates the database.
 * 
 */
public class AvatarSyncOperation extends SyncOperation {

  private static final long UPDATE_PERIOD = TimeUtility.hours(12);

  /**
   * Start the synchronization operation
   * 
   * @param context
   */
  public static void startAvatarSync(final Context context) {
    Intent intent = new Intent(context, SyncOperationIntentService.class);
    // The action must be the fully qualified class name, because the service loads it with
    // Class.forName and then calls a public constructor that takes a Context.
    intent.setAction(AvatarSyncOperation.class.getName());
    context.startService(intent);
  }

  /**
   * @param context
   */
  public AvatarSyncOperation(Context context) {
    super(context);
    ttl = UPDATE_PERIOD;
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.evtetec.wdpro.android.mdx.sync.SyncOperation#performSync(android.content.Intent)
   */
  @Override
  public void performSync(Intent intent) {
    DLog.d("AvatarSyncOperation performSync");

    List<Avatar> inserted = Lists.newArrayList();

    try {
      AuthenticationManager authManager = MdxApplication.getGlobalContext().getApiClientRegistry()
          .getAuthenticationManager();

      OAuthApiClient client = new OAuthApiClient(authManager, new HttpApiClient(new OkHttpClientAdapter(
          new OkHttpClient())));

      // context is the application context the service passes in, so this cast holds only while
      // the application class is MdxApplication.
      MdxConfig mdxConfig = ((MdxApplication) context).getMdxConfig();

      HttpApiClient.RequestBuilder<AvatarEntries> builder = client
          .get(mdxConfig.getServiceBaseUrl(), AvatarEntries.class).withGuestAuthentication()
          .appendEncodedPath("facility-service/avatars")
          .withParam("expand", "entries(.(self))")
          .withParam("fields", "entries(.(id,name,media(avatarMobileSquare(url),characterTransparent(url))))")
          .withParam("expandAllowPartialSuccess", "false").setJsonContentType().acceptsJson()
          .withHeader("Cache-Control", "no-cache, max-age=0");

      Response<AvatarEntries> response = builder.execute();

      AvatarEntries avatarEntries = response.getPayload();
      // Entries removed by filterDefaultEmptyAvatars are never inserted; rows is the count the DAO
      // reports back.
      List<Avatar> avatarsList = avatarEntries.filterDefaultEmptyAvatars();
      AvatarDAO dao = ((MdxApplication) context).getDataRegistry().getAvatarDAO();

      int rows = dao.insertAvatars(avatarsList);
      DLog.d("Inserted %d Avatars", rows);

      List<String> eTag = response.getHeader("ETag");
      // Only the first ETag value is kept; a missing or empty header leaves the previously cached
      // ETag in place.
      if (eTag != null && !eTag.isEmpty()) {
        cacheInfo.seteTag(eTag.get(0));
        DLog.d("ETag is %s", eTag.get(0));
      }
      // Update Last Modified
      cacheInfo.setLastModified(SystemClock.elapsedRealtime());

    } catch (IOException e) {
      // Only IOException is caught here; runtime exceptions are not caught and propagate out of
      // performSync.
      DLog.e(e, "Error while doing AvatarSyncOperation");
    }

  }

}
