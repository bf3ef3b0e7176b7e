package com.evtetec.wdpro.android.mdx.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.text.TextUtils;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.apiclient.ApiClientRegistry;
import com.evtetec.wdpro.android.mdx.apiclient.Invocation;
import com.evtetec.wdpro.android.mdx.business.DataRegistry;
import com.evtetec.wdpro.android.mdx.contentprovider.datasource.MainSqliteOpenHelper;
import com.evtetec.wdpro.android.mdx.fragments.park_hours.thingstodo.home.LocationSelectionFragment;
import com.evtetec.wdpro.android.mdx.sync.CharacterSyncOperation;
import com.evtetec.wdpro.android.mdx.utils.ReachabilityMonitor;
import com.evtetec.wdpro.android.mdx.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.android.util.CrashHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.AnalyticsInterceptor;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.HttpClientAdapter;
import com.evtetec.wdpro.httpclient.Interceptor;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.httpclient.authentication.AuthenticatorListener;
import com.google.common.cache.CacheLoader;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evtetec.wdpro.park.settings.Settings;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Response;
import com.squareup.otto.Bus;

import dagger.Provides;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

@dagger.Module(//
injects = { //
MdxApplication.class,//
OAuthApiClient.class,//
HttpApiClient.class,//
ApiClientRegistry.class,//
DataRegistry.class,//
LocationSelectionFragment.class,//
CharacterSyncOperation.class//
}, library = true, complete = false)
public class MdxModule {

	private final Context context;
	private final MdxConfig mdxConfing;

	public MdxModule(Application appContext) {
		// Every singleton built here shares this application-wide context rather than the object
		// passed in.
		this.context = appContext.getApplicationContext();
		// One MdxConfig instance, the application's, is shared by provideMdxConfig, the config
		// handler, the bulk client and the reachability monitor.
		mdxConfing = ((MdxApplication) context).getMdxConfig();
	}

	@Provides
	@Singleton
	Context provideApplicationContext() {
		return context;
	}

	@Provides
	@Singleton
	SharedPreferences provideSharedPreferences() {
		return SharedPreferenceUtility.getSharedPreferences(context);
	}

	@Provides
	@Singleton
	LocationManager provideLocationManager() {
		return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	@Provides
	@Singleton
	MainSqliteOpenHelper provideSQLiteOpenHelper() {
		return MainSqliteOpenHelper.getInstance(context);
	}

	@Provides
	@Singleton
	Bus provideBus() {
		// The application's bus, so the api clients' events reach the screens subscribed to it.
		return ((MdxApplication) context).getBus();
	}

	@Provides
	@Singleton
	Gson provideGson() {
		return new GsonBuilder().create();
	}

	@Provides
	@Singleton
	MdxConfigHandler provideMdxConfigHandler(Gson gson, SharedPreferences preferences) {
		return new MdxConfigHandler(gson, preferences, context.getResources(), mdxConfing);
	}

	@Provides
	@Singleton
	Settings provideMdxSettings(MdxConfigHandler configHandler, Gson gson) {
		// The environments and the selected one are the application's settings.
		return ((MdxApplication) context).getMdxSettings();
	}

	@Provides
	@Singleton
	MdxConfig provideMdxConfig() {
		return mdxConfing;
	}

	@Provides
	@Singleton
	Cache provideCache(Context context) {
		File cacheDir = new File(context.getCacheDir(), "http_cache");
		// 5 * 1024 * 1024 = 5,242,880 bytes. The product fits in an int before it is widened to
		// long.
		long maxCacheSize = 5 * 1024 * 1024; // 5 MB

		// The cache opens its directory lazily, on its first use.
		return new Cache(cacheDir, maxCacheSize);
	}

	@Provides
	@Singleton
	OkHttpClient provideOkHttpClient(Cache cache) {
		OkHttpClient client = new OkHttpClient();
		// Both timeouts use the same value, read as seconds.
		client.setConnectTimeout(MdxConfig.getDefaultTimeout(), TimeUnit.SECONDS);
		client.setReadTimeout(MdxConfig.getDefaultTimeout(), TimeUnit.SECONDS);

		if (cache != null) {
			client.setCache(cache);
		}
		// The network response is rewritten before the cache stores it, so the cached and the
		// returned responses carry the unquoted ETag.
		client.networkInterceptors().add(new com.squareup.okhttp.Interceptor() {
			@Override
			public Response intercept(Chain chain) throws IOException {
				return removeQuotesFromEtag(chain.proceed(chain.request()));
			}
		});
		return client;
	}

	/**
	 * Creates a new response with the quotes removed from its ETag header.
	 *
	 * @param response
	 *            the response to strip the ETag quotes from, may be null
	 * @return a new {@link Response} with the quotes removed, or the given response if it has no ETag
	 */
	private static Response removeQuotesFromEtag(Response response) {
		if (response != null) {
			String etag = response.header("ETag");
			if (!TextUtils.isEmpty(etag)) {
				// Every double quote is removed, not only the surrounding pair: "abc"
				// becomes abc, and W/"abc" becomes W/abc.
				etag = etag.replace("\"", "");
				Response.Builder builder = response.newBuilder();
				response = builder.header("ETag", etag).build();
			}
		}

		return response;
	}

	@Provides
	@Singleton
	HttpClientAdapter provideHttpClientAdapter(OkHttpClient client) {
		return new OkHttpClientAdapter(client);
	}

	@Provides
	@Singleton
	HttpApiClient provideHttpApiClient(HttpClientAdapter adapter) {
		// Each call to createInterceptors builds a fresh list with a new AnalyticsInterceptor, so
		// no two lists share an interceptor.
		HttpApiClient.InterceptorFactory interceptorFactory = new HttpApiClient.InterceptorFactory() {
			@Override
			public List<Interceptor> createInterceptors() {
				List<Interceptor> interceptors = Lists.newArrayList();
				interceptors.add(new AnalyticsInterceptor());
				return interceptors;
			}

		};
		return new HttpApiClient(adapter, interceptorFactory);
	}

	@Provides
	@Singleton
	BulkHttpApiClient provideBulkHttpClientAdapter(OAuthApiClient client, HttpApiClient httpClient) {

		return new BulkHttpApiClient(client, httpClient, mdxConfing.getServiceBaseUrl());
	}

	@Provides
	@Singleton
	CacheLoader<Invocation, Object> provideApiClientCacheLoader() {
		// Exceptions thrown by invoke() propagate out of load, and the Guava cache wraps them for
		// its caller.
		return new CacheLoader<Invocation, Object>() {

			@Override
			public Object load(Invocation invokation) throws Exception {
				return invokation.invoke();
			}

		};
	}

	@Provides
	@Singleton
	ReachabilityMonitor provideReachabilityMonitor(Bus bus) {
		return new ReachabilityMonitor(bus, mdxConfing);
	}

	@Provides
	@Singleton
	CrashHelper provideCrashHelper() {
		return new CrashHelper(context);
	}

	@Provides
	@Singleton
	AuthenticationManager provideAuthenticationManager() {
		// The application's manager, which holds the signed-in guest, not a second one.
		return ((MdxApplication) context).getApiClientComponent().getAuthenticationManager();
	}

	@Provides
	@Singleton
	AuthenticatorListener provideAuthenticatorListener() {
		// The application object must implement AuthenticatorListener. Otherwise this cast throws
		// ClassCastException when the binding is first requested.
		return (AuthenticatorListener) context;
	}
}
