/*
 * Process-wide holder of the Volley network setup: one request queue, an in-memory bitmap cache
 * and an image loader built on both. It also keeps the User-Agent, session id, and HTTP staleness
 * and timeout settings that OAuthRequest reads for its headers. initInstance builds it from a
 * Context and stores it statically; activate starts the queue, deactivate stops it, and
 * clearInstance cancels every queued request, stops the queue and drops the instance. Cache sizes
 * scale with the screen, so Screen must be initialised before the instance is built.
 */
package com.cynetor.vncoredata.data.http;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.LruCache;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.cynetor.vncoredata.R;
import com.cynetor.vncoredata.data.AppActivity;
import com.cynetor.vncoredata.data.Environments;
import com.cynetor.vncoredata.utils.Screen;
import com.cynetor.vncoredata.utils.Utils;

import java.io.File;

public class Requests implements AppActivity
{
	private static final int m_ThreadPoolSize = 8;
	protected static Requests g_Instance = null;

	private StadiumRequestQueue m_Queue;
	private ImageLoader m_ImageLoader;
	private BitmapLruCache m_Cache;
	private String m_Agent;
	private String m_SessionId;
	private Integer m_httpRequestStaleInSecs;
	private Integer m_httpRequestTimeoutInSecs;

	public StadiumRequestQueue getQueue()
	{
		return( m_Queue );
	}

	public ImageLoader getImageLoader()
	{
		return( m_ImageLoader );
	}

	public BitmapLruCache getImageCache()
	{
		return( m_Cache );
	}

	public String getAgent()
	{
		return( m_Agent );
	}

	public String getSessionId() { return (m_SessionId); }

	public void setSessionId(String value) { m_SessionId = value; }

	/**
	 * Builds the User-Agent from the app name, app version and the system http.agent property,
	 * with non-ASCII characters removed, then picks a transport by API level and sizes both caches
	 * from the screen.
	 */
	private Requests( Context context )
	{
		File cache = context.getCacheDir();
		File diskCache = new File( cache, "cynetor" );
		HttpStack stack;

		m_Agent = Utils.Str.removeNonAsciiChars( context.getResources().getString( R.string.app_name ) + "/" + context.getResources().getString( R.string.app_version ) + " " + System.getProperty( "http.agent" ) );

		// On API 9 and up the HttpURLConnection-based stack is used; older releases get an
		// AndroidHttpClient that carries the agent string.
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD )
		{
			stack = new HurlStack();
		} else
		{
			AndroidHttpClient client = AndroidHttpClient.newInstance( m_Agent );
			stack = new HttpClientStack( client );
		}

		Network network = new BasicNetwork( stack );
		// Sizes derive from the pixel count: a 1080 x 1920 screen gives 2,073,600, a bitmap cache
		// of 12 times that (24,883,200 bytes) and a disk cache four times larger again (99,532,800
		// bytes).
		int memClass = Screen.width() * Screen.height();
		int appMemClass = memClass * ( 4 * 3 );
		int diskClass = appMemClass * 4;

		DiskBasedCache cacheImpl = new DiskBasedCache( diskCache, diskClass );
		m_Queue = new StadiumRequestQueue( cacheImpl, network, m_ThreadPoolSize );
		m_Cache = new BitmapLruCache( appMemClass );
		m_ImageLoader = new ImageLoader( m_Queue, m_Cache );
	}

	@Override
	public void activate()
	{
		m_Queue.start();
	}

	@Override
	public void deactivate()
	{
		m_Queue.stop();
	}

	@Override
	public void initFromStorage()
	{
	}

	@Override
	public void initOnline( boolean reset )
	{
	}

	@Override
	public void clear()
	{
	}

	@Override
	public void refresh()
	{
	}

	@Override
	public void reload()
	{
	}

	@Override
	public void onCreate( Activity activity )
	{
	}

	@Override
	public void onDestroy( Activity activity )
	{
	}

	@Override
	public void onStart( Activity activity )
	{
	}

	@Override
	public void onStop( Activity activity )
	{
	}

	@Override
	public void onPause( Activity activity )
	{
	}

	@Override
	public void onResume( Activity activity )
	{
	}

	@Override
	public void onLowMemory( Activity activity )
	{
		lowMemory();
	}

	@Override
	public void onActivityResult( Activity activity, int requestCode, int resultCode, Intent data )
	{
	}

	@Override
	public void onGCMMessageReceived(Bundle extras)
	{

	}

	/**
	 * Each call replaces the stored instance with a new one; the previous instance is not stopped
	 * here.
	 */
	static public Requests initInstance( Context context )
	{
		g_Instance = new Requests( context );

		return( g_Instance );
	}

	/**
	 * Requires a prior initInstance; afterwards getInstance returns null until initInstance runs
	 * again.
	 */
	static public void clearInstance()
	{
		g_Instance.terminate();
		g_Instance = null;
	}

	static public Requests getInstance()
	{
		return( g_Instance );
	}

	/**
	 * Empties only the in-memory bitmap cache; the disk cache is left untouched.
	 */
	public void lowMemory()
	{
		m_Cache.evictAll();
	}

	///////////////////////////////////////////////////////////////////////////
	//
	public static class StadiumRequestQueue extends RequestQueue
	{
		/**
		 * Zero retries means each request gets a single attempt, bounded by the timeout.
		 */
		public static final int DEFAULT_MAX_RETRIES = 0;
		public static final float DEFAULT_BACKOFF_MULT = 1.0f;

		public StadiumRequestQueue( Cache cache, Network network, int threadPoolSize )
		{
			super( cache, network, threadPoolSize );
		}

		public <T> Request<T> add( Request<T> request )
		{
			// Reads the timeout from the singleton on every add, so the singleton must exist; the
			// 30-second fallback becomes 30000 ms.
			final int psTimeoutMs = Requests.getInstance().getHttpRequestTimeoutInSecs() * 1000;

			request.setRetryPolicy( new DefaultRetryPolicy( psTimeoutMs, DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT ) );

			return( super.add( request ) );
		}

		public <T> Request<T> add( Request<T> request, int timeoutMs, int retries )
		{
			request.setRetryPolicy( new DefaultRetryPolicy( timeoutMs, retries, DEFAULT_BACKOFF_MULT ) );

			return( super.add( request ) );
		}
	}

	///////////////////////////////////////////////////////////////////////////

	public static class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache
	{
		public BitmapLruCache( int sizeInBytes )
		{
			super( sizeInBytes );
		}

		/**
		 * Entries are measured in bytes, so the capacity passed to the constructor is a byte
		 * budget.
		 */
		@Override
		protected int sizeOf( String key, Bitmap val )
		{
			return( getBitmapSize( val ) );
		}

		@Override
		public Bitmap getBitmap( String url )
		{
			return( get( url ) );
		}

		@Override
		public void putBitmap( String url, Bitmap bitmap )
		{
			put( url, bitmap );
		}

		@TargetApi( Build.VERSION_CODES.KITKAT )
		private int getBitmapSize( Bitmap bitmap )
		{
			// Uses the most precise size the running API offers: allocation size on KitKat and up,
			// byte count from API 12, and otherwise row bytes times height.
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
				return( bitmap.getAllocationByteCount() );
			else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 )
				return( bitmap.getByteCount() );

			return( bitmap.getRowBytes() * bitmap.getHeight() );
		}
	}

	///////////////////////////////////////////////////////////////////////////
	//
	public void setHttpRequestStaleInSecs(int _value) {
		// Non-positive values are ignored, which leaves the previous setting or the fallback in
		// place.
		if (_value > 0)
			m_httpRequestStaleInSecs = Integer.valueOf(_value);
	}

    public int getHttpRequestStaleInSecs()
	{
        // The fallback order is the explicit setting, then the current environment's value, then
        // 30 * 60 = 1800 seconds.
        return (m_httpRequestStaleInSecs != null) ? m_httpRequestStaleInSecs.intValue() :
							((Environments.getInstance() != null && Environments.getInstance().getEnvironment() != null) ? Environments.getInstance().getEnvironment().getHttpStale() : 30 * 60);

	}

	public void setHttpRequestTimeoutInSecs(int _value) {
		if (_value > 0)
			m_httpRequestTimeoutInSecs = Integer.valueOf(_value);
	}

	public int getHttpRequestTimeoutInSecs()
	{
        // Same fallback order as the staleness getter, ending at 30 seconds.
        return (m_httpRequestTimeoutInSecs != null) ? m_httpRequestTimeoutInSecs.intValue() :
							((Environments.getInstance() != null && Environments.getInstance().getEnvironment() != null) ? Environments.getInstance().getEnvironment().getHttpTimeout() : 30);
	}

	private void terminate()
	{
		// The filter accepts every request, so all pending requests are cancelled before the queue
		// stops.
		m_Queue.cancelAll( new RequestQueue.RequestFilter()
		{
			@Override
			public boolean apply( Request<?> request )
			{
				return true;
			}
		} );

		m_Queue.stop();
	}
}
