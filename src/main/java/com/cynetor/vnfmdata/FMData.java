package com.cynetor.vnfmdata;

import android.app.Application;

import com.cynetor.vncoredata.data.DataActivities;
import com.cynetor.vnfmdata.data.Orders;
import com.cynetor.vnfmdata.data.RequestExecutor;
import com.cynetor.vnfmdata.data.Storage;

/**
 * Food and merchandise data module: holds the service configuration that the requests read and
 * creates the module's singletons. Core data (DataActivities) must be initialized first, so that
 * Orders joins its start-up and lifecycle.
 */
public class FMData {

	/**
	 * Service configuration. Each api version is the path segment put right after the stadium host,
	 * e.g. host "https://h/" and orderApiVersion "v2" post orders to "https://h/v2/orders.json".
	 */
	public static class FBMService {
		/**
		 * Subclass of FMLogicDataManager to create, with a public (Application) constructor; null
		 * creates FMLogicDataManager itself.
		 */
		public String fmLogicClassName = null;
		public String standsApiVersion = "v3";
		public String standMenuesApiVersion = "v5";
		public String orderApiVersion = "v2";
		public String ordersApiVersion = "v2";
		public String totalApiVersion = "v2";
		/**
		 * When true, the orders list is polled while orders are open or the socket is down.
		 */
		public boolean usePollService = true;
	}

	protected static FMData g_Instance = null;

	public Application appContext;
	public FBMService fbmService;

	protected FMData(Application appContext, FBMService fbmService) {
		this.appContext = appContext;
		this.fbmService = fbmService != null ? fbmService : new FBMService();
	}

	/**
	 * Each call replaces the configuration and the Orders singleton. The request executor keeps the
	 * context of its first creation.
	 */
	public static FMData initInstance(Application appContext, FBMService fbmService) {
		g_Instance = new FMData(appContext, fbmService);

		RequestExecutor.getInstance(appContext);
		Storage.initInstance(appContext);
		Orders orders = Orders.initInstance(appContext);
		if (DataActivities.getInstance() != null) {
			DataActivities.getInstance().addActivity(orders);
		}

		return g_Instance;
	}

	public static FMData getInstance() {
		return g_Instance;
	}
}
