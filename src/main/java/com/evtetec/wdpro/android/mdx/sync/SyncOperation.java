package com.evtetec.wdpro.android.mdx.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.sync.event.SyncOperationFailureEvent;
import com.evtetec.wdpro.android.mdx.sync.exception.SyncOperationException;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.android.util.CrashHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Bus;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Base for sync jobs. A subclass supplies performSync, and this class decides whether to run it
 * based on the TTL and a CacheInfo stored in shared preferences under the subclass's class name.
 */
public abstract class SyncOperation {
	public abstract void performSync(Intent intent) throws SyncOperationException;

	/**
	 * The type token keeps the generic map type, which erasure would otherwise lose. The same type
	 * is used for both reading and writing the preference.
	 */
	private static final Type CACHE_INFO_TYPE = new TypeToken<Map<String, CacheInfo>>() {
	}.getType();

	public static final String SHARED_PREF_SYNC_CACHE_INFO = "SHARED_PREF_SYNC_CACHE_INFO";

	//sync request (via intent) includes this TTL flag (extra)
	public static final String INTENT_SYNCOP_OVERRIDE_TTL_KEY = "intent_syncop_override_ttl_key";

	protected Context context;

	protected CacheInfo cacheInfo;

	protected long ttl;

	protected Bus bus;


	public SyncOperation(Context context) {
		this.context = context;
		// Called from the constructor. getClass() already reports the concrete subclass here, so
		// each subclass reads and creates its own entry.
		Map<String, CacheInfo> cacheInfoMap = prepareCacheInfoMapFromSharedPref(context);
		// The map always holds an entry for this class name at this point, because
		// prepareCacheInfoMapFromSharedPref inserts one when it is missing.
		this.cacheInfo = cacheInfoMap.get(getClass().getName());
		this.bus = MdxApplication.getGlobalContext().getBus();
	}

	/**
	 * Gets the cache info from shared preferences, given the sync operation
	 * class name key.
	 *
	 * @param syncOpClassNameKey The name of the sync operation class name.
	 * @return cacheInfo the cache information saved in shared preferences.
	 */
	public static CacheInfo getCacheInfoFromSharedPref(String syncOpClassNameKey, Context context) {
		Preconditions.checkNotNull(syncOpClassNameKey);
		Preconditions.checkNotNull(context);

		CacheInfo cacheInfo = null;
		Map<String, CacheInfo> cacheInfoMap = SharedPreferenceUtility.getObject(context, SHARED_PREF_SYNC_CACHE_INFO,
				"", CACHE_INFO_TYPE);
		if (cacheInfoMap != null) {
			cacheInfo = cacheInfoMap.get(syncOpClassNameKey);
		}
		return cacheInfo;
	}

	/**
	 * performSyncAndSaveMetaData takes the sync request (intent) and runs the
	 * performSync operation if it needs to.
	 * <p/>
	 * The request can indicate whether the sync operation's defined TTL should be overridden.
	 *
	 * @param intent the sync request
	 */
	public void performSyncAndSaveMetaData(Intent intent) {
		// A missing extra counts as false, so the TTL check applies.
		boolean overrideTTL = intent.getBooleanExtra(INTENT_SYNCOP_OVERRIDE_TTL_KEY, false);
		boolean doSync = overrideTTL; //start with true if override TTL is set with request
		if (overrideTTL) {
			//TTL override present
			DLog.i("SyncOperation performSyncAndSaveMetaData overrideTTL present, running performSync");
		} else {
			long lastModifiedInMillis = getLastModified();
			// The stored lastModified is compared with SystemClock.elapsedRealtime(), which counts
			// milliseconds since boot.
			long currTimeInMillis = SystemClock.elapsedRealtime();

			DLog.i("SyncOperation performSyncAndSaveMetaData - %s calculated time:%s current time:%s override TTL:%s",
					getClass().getName(),
					(getTtl() + lastModifiedInMillis), currTimeInMillis, overrideTTL);


			// The comparison is strict. With ttl 60000 and lastModified 1000, a sync runs only
			// once the clock passes 61000. A fresh CacheInfo holds Long.MIN_VALUE, so for any
			// non-negative ttl the sum is far below zero and the first request always syncs.
			// A stored time ahead of the clock since boot means the device restarted after it was
			// saved, so the sync runs.
			if (currTimeInMillis > (getTtl() + lastModifiedInMillis) || lastModifiedInMillis > currTimeInMillis) {
				//time since last sync has exceeded TTL - run sync operation
				doSync = true;
				DLog.i("--- sync operation meets run criteria, running performSync");
			} else {
				doSync = false;
				DLog.i("--- sync operation does NOT meet run criteria, skipping performSync");
			}
		}

		if (doSync) {
			try {
				performSync(intent);
				// Runs only when performSync returns normally. It stores this class's entry into
				// the map currently saved under the preference key.
				saveCacheInfoMapIntoSharedPref();
			} catch (SyncOperationException e) {
				// The exception is not rethrown, so callers learn of the failure only through the
				// event posted below.
				new CrashHelper(context).logHandledException(e);
				final String syncOpClassName = e.getSyncOpClassName();
				final String errorMessage = e.getMessage();
				DLog.e(e, "SyncOperation failed for operation %s. Error message: %s \n",
						syncOpClassName, errorMessage);
				// Posting through a main-looper Handler delivers the failure event on the main
				// thread, whatever thread ran the sync.
				Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new Runnable() {
						@Override
						public void run() {
							bus.post(new SyncOperationFailureEvent(syncOpClassName, errorMessage));
						}
					});
			}
			// Logged after both success and failure.
			DLog.i("SyncOperation performSyncAndSaveMetaData completed for %s", getClass().getName());
		}
	}

	public long getTtl() {
		return ttl;
	}

	public Context getContext() {
		return context;
	}

	public CacheInfo getCacheInfo() {
		return this.cacheInfo;
	}

	public long getLastModified() {
		// Returns -1 only when cacheInfo is null. A freshly created entry reports Long.MIN_VALUE
		// instead.
		return cacheInfo == null ? -1 : cacheInfo.getLastModified();
	}

	public String getEtag() {
		// Returns null only when cacheInfo is null. A freshly created entry reports an empty
		// string.
		return cacheInfo == null ? null : cacheInfo.geteTag();
	}

	protected void saveCacheInfoMapIntoSharedPref() {
		Map<String, CacheInfo> latestMap = SharedPreferenceUtility.getObject(getContext(),
				SHARED_PREF_SYNC_CACHE_INFO, "", CACHE_INFO_TYPE);
		if (latestMap == null) {
			latestMap = Maps.newHashMap();
		}
		latestMap.put(getClass().getName(), cacheInfo);
		SharedPreferenceUtility.putObject(getContext(), SHARED_PREF_SYNC_CACHE_INFO, latestMap, CACHE_INFO_TYPE);
	}

	/**
	 * Return the cache info map from shared preferences or create a new
	 * hashmap.
	 */
	private Map<String, CacheInfo> prepareCacheInfoMapFromSharedPref(Context context) {
		Map<String, CacheInfo> cacheInfoMap = SharedPreferenceUtility.getObject(context,
				SHARED_PREF_SYNC_CACHE_INFO, "", CACHE_INFO_TYPE);
		if (cacheInfoMap == null) {
			cacheInfoMap = Maps.newHashMap();
		}
		CacheInfo cacheInfo = cacheInfoMap.get(getClass().getName());

		if (cacheInfo == null) {
			cacheInfo = new CacheInfo();
			cacheInfoMap.put(getClass().getName(), cacheInfo);
		}
		return cacheInfoMap;
	}

	/**
	 * The defaults (empty eTag and Long.MIN_VALUE) make the first TTL check in
	 * performSyncAndSaveMetaData always pass.
	 */
	public static class CacheInfo {
		public CacheInfo() {
			this.eTag = "";
			this.lastModified = Long.MIN_VALUE;
		}

		public CacheInfo(String eTag, long lastModified) {
			this.eTag = eTag;
			this.lastModified = lastModified;
		}

		public String geteTag() {
			return eTag;
		}

		public void seteTag(String eTag) {
			this.eTag = eTag;
		}

		public long getLastModified() {
			return lastModified;
		}

		public void setLastModified(long lastModified) {
			this.lastModified = lastModified;
		}

		private String eTag;
		private long lastModified;
	}
}
