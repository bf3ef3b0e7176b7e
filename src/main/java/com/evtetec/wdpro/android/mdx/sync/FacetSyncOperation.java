/*
 * Fetches the facility facet finder data as a sync job and stores it as the facets file. startSync
 * queues the intent for SyncOperationIntentService, and performSync gets a public auth token and
 * issues a streaming GET with this object as the response handler. On success, successHandler
 * writes the body to a temp file and checks that it parses as JSON with a finder object. It then
 * moves the file over the facets file, saves the ETag and last-modified time in cacheInfo, and
 * reloads the facet tree; errorHandler only logs.
 */
package com.evtetec.wdpro.android.mdx.sync;

import android.accounts.AuthenticatorException;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.connector.StreamRequest;
import com.evtetec.wdpro.android.mdx.dao.FacetDAO;
import com.evtetec.wdpro.android.mdx.models.FacetItemManager;
import com.evtetec.wdpro.android.mdx.service.SyncOperationIntentService;
import com.evtetec.wdpro.android.mdx.utils.IOUtility;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.collect.ImmutableMap;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         Purpose: Performs the network call and updates the database.
 */
public class FacetSyncOperation extends SyncOperation implements StreamRequest.StreamResponseHandler {

  private static final long UPDATE_PERIOD = TimeUtility.hours(6);

  /**
   * Start the synchronization operation
   * 
   * @param context
   */
  public static void startSync(final Context context) {
    DLog.i("FacetSyncOperation startSync");
    Intent intent = new Intent(context, SyncOperationIntentService.class);
    intent.setAction(FacetSyncOperation.class.getName());
    context.startService(intent);
  }

  /**
   * @param context
   */
  public FacetSyncOperation(Context context) {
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
    DLog.i("FacetSyncOperation performSync");
    executeRequest();
  }

  /**
   * Sets up the request to be executed using {@link com.evtetec.wdpro.android.mdx.connector.StreamRequest
   * StreamRequest}
   * 
   */
  private boolean executeRequest() {
    // The application context must be an MdxApplication to supply both the config and the API
    // client registry.
    MdxApplication application = (MdxApplication) context.getApplicationContext();
    MdxConfig mdxConfig = application.getMdxConfig();
    String stringUrl = mdxConfig.getServiceBaseUrl() + "/facility-service/facets/finder";
    DLog.d("Calling FacilityService %s", stringUrl);
    long startTime = SystemClock.elapsedRealtime();
    String authToken = null;
    try {
      // An AuthenticatorException logs and returns false, so no request is sent and cacheInfo is
      // left untouched.
      authToken = application.getApiClientRegistry().getAuthenticationManager()
          .getAuthToken("com.evtetec.wdpro.android.mdx.public", null, false);

      // If-None-Match carries the stored ETag, so the server can answer not-modified instead of
      // sending the full body.
      Map<String, String> headers = ImmutableMap.of("If-None-Match", cacheInfo.geteTag(),
          "Authorization", "BEARER " + authToken,
          "Content-Type", "text/plain");

      StreamRequest streamRequest = new StreamRequest();
      streamRequest.executeStreamRequest("GET", stringUrl, null, headers, this);
    } catch (AuthenticatorException e) {
      DLog.e(e, "AuthenticationFailure with token %s", authToken);
      return false;
    }
    long currTime = SystemClock.elapsedRealtime();
    DLog.d("FacetSyncOperation completed successfully with execution time %s", (currTime - startTime));
    return true;
  }

  /**
   * Input stream is written to a temporary file, checked to be JSON with a "finder" object, and then moved to the
   * facets file.
   * 
   * @param in InputStream
   */
  @Override
  public void successHandler(InputStream in, HttpURLConnection urlConnection) {

    File tempFile = null;
    String finderJSON = null;
    try {
      // Writing to a temp file first means a truncated or invalid download never replaces the
      // existing facets file.
      tempFile = File.createTempFile("MDX", null);
      IOUtility.writeToFile(in, tempFile);
      finderJSON = IOUtility.readFromFile(tempFile);
      final JSONObject rootObject = new JSONObject(finderJSON);
      // This lookup serves only as a validity check: a missing finder key throws JSONException and
      // aborts before the move.
      final JSONObject finderObject = rootObject.getJSONObject("finder");
      Files.move(tempFile, FacetDAO.getFacetFile(context));

    } catch (JSONException e) {
      DLog.e(e, "Could not write to the facets.json");
      return;
    } catch (IOException e) {
      DLog.e(e, "Could not write to the facets.json");
      return;
    } finally {
      // After a successful move the temp file no longer exists, so this deletes it only when an
      // earlier step failed.
      if (tempFile != null && tempFile.exists()) {
        tempFile.delete();
      }
    }

    // The ETag and last-modified time are saved only after the move succeeded, so a failed write
    // keeps the old cache metadata.
    String eTag = urlConnection.getHeaderField("ETag");
    if (eTag != null) {
      cacheInfo.seteTag(eTag);
      DLog.d("ETag is %s", eTag);
    }

    // Update Last Modified
    cacheInfo.setLastModified(SystemClock.elapsedRealtime());

    // The tree is reloaded after the move, so it reads the newly written facets file.
    FacetItemManager.loadFacetItemsTree(context);
  }

  /**
   * Error condition for the call
   */
  @Override
  public void errorHandler() {
    DLog.e("Failed to run FacilitySyncOperation");
  }

}
