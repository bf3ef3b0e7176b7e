package com.evtetec.wdpro.android.mdx.sync;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.SystemClock;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.CharactersApiClient;
import com.evtetec.wdpro.android.mdx.contentprovider.datasource.MainSqliteOpenHelper;
import com.evtetec.wdpro.android.mdx.contentprovider.model.parser.CharacterAppearanceParser;
import com.evtetec.wdpro.android.mdx.dao.CharacterDAO;
import com.evtetec.wdpro.android.mdx.service.SyncOperationIntentService;
import com.evtetec.wdpro.android.mdx.sync.exception.SyncOperationException;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Response;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * <p>
 * Purpose: Performs the network call and updates the database.
 * 
 */
public class CharacterSyncOperation extends SyncOperation {

  public static final String TABLE_CHARACTERS = "Characters";
  public static final String TABLE_APPEARANCES = "Appearances";

  public static final String CHARACTER_SYNC_OVERRIDE_HTTP_CACHE_INTENT_KEY = "character_sync_override_http_cache_intent_key";

  private static final long UPDATE_PERIOD = TimeUtility.minutes(15);

  @Inject
  CharactersApiClient charactersApiClient;

  /**
   * Start the synchronization operation
   * 
   * @param context
   */
  public static void startSync(final Context context) {
    DLog.i("CharacterSyncOperation startSync");
    Intent intent = new Intent(context, SyncOperationIntentService.class);
    intent.setAction(CharacterSyncOperation.class.getName());
    // Both start methods set the TTL-override extra with this literal key. The string must stay in
    // step with wherever the key is read.
    intent.putExtra("intent_syncop_override_ttl_key", true);
    context.startService(intent);
  }

  /**
   * start the sync operation, but make sure to bypass the http cache
   * 
   * @param context
   */
  public static void startSyncOverrideHttpCache(final Context context) {
    DLog.i("CharacterSyncOperation startSync");
    Intent intent = new Intent(context, SyncOperationIntentService.class);
    intent.setAction(CharacterSyncOperation.class.getName());
    intent.putExtra("intent_syncop_override_ttl_key", true);
    intent.putExtra(CHARACTER_SYNC_OVERRIDE_HTTP_CACHE_INTENT_KEY, true);
    context.startService(intent);
  }

  /**
   * @param context
   */
  public CharacterSyncOperation(Context context) {
    super(context);
    // This operation's ttl is 15 minutes.
    ttl = UPDATE_PERIOD;
    ((MdxApplication) context).inject(this);
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.evtetec.wdpro.android.mdx.sync.SyncOperation#performSync(android.content.Intent)
   */
  @Override
  public void performSync(Intent intent) throws SyncOperationException {
    DLog.i("CharacterSyncOperation performSync");

    // Defaults to false, so plain startSync calls go through the HTTP cache.
    boolean bustHttpCache = intent.getBooleanExtra(CHARACTER_SYNC_OVERRIDE_HTTP_CACHE_INTENT_KEY, false);

    try {
      // Old rows are deleted before the fetch. A failed fetch or parse leaves both tables empty
      // until a later successful sync.
      deleteCharacterData();
      loadCharacterAppearance(bustHttpCache);
    } catch (RuntimeException e) {
      throw new SyncOperationException(this.getClass().getName(), e,
          MdxApplication.getGlobalResources().getString(R.string.character_sync_error_message));
    }
  }

  /**
   * Delete old character data
   */
  private void deleteCharacterData() {
    MainSqliteOpenHelper helper = MainSqliteOpenHelper.getInstance(getContext());
    SQLiteDatabase db = helper.getWritableDatabase();
    db.delete(TABLE_APPEARANCES, null, null);
    db.delete(TABLE_CHARACTERS, null, null);
  }

  /**
   * given bustHttpCache flag, sequence of events to do the network call
   * 
   * @param bustHttpCache bypass the http cache
   * 
   */
  private void loadCharacterAppearance(boolean bustHttpCache) {
    DLog.i("Retrieving Character Appearance");
    try {
      Response<JSONObject> response;
      if (bustHttpCache) {
        // noCache() returns a CharactersApiClient that skips the HTTP cache, on which
        // getCharactersJSON is called.
        final Response<JSONObject> noCacheResponse = charactersApiClient.noCache()
            .getCharactersJSON();
        response = noCacheResponse;
      } else {
        response = charactersApiClient.getCharactersJSON();
      }

      // Process the response
      CharacterAppearanceParser characterAppearanceParser = new CharacterAppearanceParser();

      // Parse and insert errors are logged and rethrown. The last-modified time below is then not
      // updated, so the sync does not count as done.
      try {
        characterAppearanceParser.parse(response);
        CharacterDAO dao = ((MdxApplication) context).getDataRegistry().getCharacterDAO();
        // Characters are inserted before their appearances.
        int rows = dao.insertCharacters(characterAppearanceParser.getCharacters());
        DLog.d("Inserted %d characters", rows);
        rows = dao.insertAppearances(characterAppearanceParser.getAppearances());
        DLog.d("Inserted %d appearances", rows);
      } catch (Exception e) {
        DLog.e(e, "Character Appearance", e.getMessage());
        throw new RuntimeException(e);
      }

      // Update Last Modified
      cacheInfo.setLastModified(SystemClock.elapsedRealtime());
    } catch (Throwable e) {
      DLog.e(e, "Error while retrieving Character Appearance");
      throw new RuntimeException(e);
    }
  }
}
