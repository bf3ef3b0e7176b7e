package com.evtetec.wdpro.android.mdx.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.di.DataComponent;
import com.evtetec.wdpro.android.mdx.business.DataRegistry;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Base for managers: holds the application's DataComponent and a shared background executor.
 */
public class BaseManager {
	private static final int IDLE_THREAD_TTL = 1;
	private static final int AVAILABLE_CORES = Runtime.getRuntime()
			.availableProcessors();
	private static final int MIN_THREADS = AVAILABLE_CORES + 1;
	private static final int MAX_THREADS = AVAILABLE_CORES * 2 + 1;
	/**
	 * Bounded to 64 queued tasks. A ThreadPoolExecutor adds threads above MIN_THREADS only once
	 * this queue is full, and rejects tasks once MAX_THREADS are busy and the queue is full.
	 */
	private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<Runnable>(
			64);
	/**
	 * Example with 4 cores: 5 core threads, up to 9 threads, 64 waiting tasks. Extra threads die
	 * after 1 idle second.
	 */
	public static final Executor EXECUTOR = new ThreadPoolExecutor(MIN_THREADS,
			MAX_THREADS,
			IDLE_THREAD_TTL, TimeUnit.SECONDS, WORK_QUEUE);
	
	protected MdxApplication application;
	protected DataComponent dataComponent;
	/**
	 * The older generation's data access objects, set for the managers the older graph builds.
	 */
	protected DataRegistry dataRegistry;
	
    public BaseManager(Context context) {
		application = (MdxApplication)context.getApplicationContext();
		dataComponent = application.getDataComponent();
	}

	/**
	 * For the managers the older graph builds: they reach the application through its global
	 * context.
	 */
	public BaseManager() {
		this(MdxApplication.getGlobalContext());
		dataRegistry = application.getDataRegistry();
	}

	/**
	 * Runs the runnable on the shared background executor.
	 */
	protected static void runInBackground(Runnable runnable) {
		EXECUTOR.execute(runnable);
	}

	/**
	 * Posts to the main looper so the runnable runs on the UI thread, whichever thread calls this.
	 */
	protected static void runInForeground(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

}
