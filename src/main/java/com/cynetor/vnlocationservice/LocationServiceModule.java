/*
 * Module registered as "locationservice" that routes app events and Activity lifecycle calls to
 * the location-service singletons. initInstance builds either this class or a subclass named in
 * the core data service's configuration. notifyModuleForEvent handles two analytics event names.
 * The lifecycle methods pass the Activity to Stadium, CoreLocationManager, Venues and Analytics in
 * that order, except onCreate, which reaches Analytics only. These methods expect the singletons
 * to exist already, for example after LocationServiceInitializer.init.
 */
package com.cynetor.vnlocationservice;

import android.app.Activity;
import android.app.Application;

import com.cynetor.vncoredata.BaseModule;
import com.cynetor.vncoredata.CoreDataModule;
import com.cynetor.vncoredata.data.DataActivity;
import com.cynetor.vnlocationservice.stadium.Stadium;
import com.cynetor.vnlocationservice.venues.Venues;

import java.lang.reflect.Constructor;
import java.util.Map;

public class LocationServiceModule extends BaseModule {
	
	protected static LocationServiceModule g_Instance = null;
	
	public LocationServiceModule(Application context) {
		super("locationservice", context);
		
	}
	
	/**
	 * Each successful call replaces g_Instance. If loading the named class fails, the error is
	 * printed, null is returned and the previous g_Instance is kept.
	 */
	public static LocationServiceModule initInstance(Application context) {
		LocationServiceModule locationService = null;
		try {
			String className = CoreDataModule.getInstance().getCoreDataService().locationServiceModuleClassName;
			if(className == null) {
				locationService = new LocationServiceModule(context);
				g_Instance = locationService;
			} else {
				Class<?> clazz = Class.forName(className);
				Constructor<?> ctor = clazz.getConstructor(Application.class);
				locationService = (LocationServiceModule)ctor.newInstance(context);
				g_Instance = locationService;
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return locationService;
	}
	
	public static LocationServiceModule getInstance() {
		return g_Instance;
	}
	
	/**
	 * Always returns null. For "send_analytics" the parameter must be a Map with "category",
	 * "action" and an optional "properties" map; the event is dropped unless Analytics exists and
	 * its status is Succeeded.
	 */
	public Object notifyModuleForEvent(String _event, Object _param) {
	    if (_event != null) {
		   	if (_event.equals("send_analytics")) {
		   		if (Analytics.getInstance() != null && Analytics.getInstance().getStatus() == DataActivity.Status.Succeeded) {
		   			Map<String, Object> analyticsParams = (Map<String, Object>)_param;
		   			String category = (String)analyticsParams.get("category");
		   			String action = (String)analyticsParams.get("action");
		   			Map<String, String> properties = null;
		   			if(analyticsParams.containsKey("properties")){
		   				properties = (Map<String, String>)analyticsParams.get("properties");
		   			}
		   			
		   			Analytics.getInstance().send(category, action, properties);
		   		}
		   	} else if(_event.equals("set_analytics_client_code")) {
		   		// Unlike send_analytics, no status check is made here; a null parameter throws
		   		// when it is unboxed to int.
		   		int clientCode = (Integer)_param;
		   		Analytics.getInstance().setClient(clientCode);
		   	}
		}
		return null;
	}
	
	/**
	 * The callback is not called for any event.
	 */
	@Override
	public void notifyModuleForEventAsync(String _event, Object _param, BaseModule.CallbackImpl callback) {
		
	}
	
    /**
     * Only Analytics receives onCreate; the other singletons get no create call from this module.
     */
    public void onCreate(Activity activity) {
    	Analytics.getInstance().onCreate(activity);
    }
    
    public void onDestroy(Activity activity) {
		Stadium.getInstance().onDestroy(activity);
		CoreLocationManager.getInstance().onDestroy(activity);
		Venues.getInstance().onDestroy(activity);
		Analytics.getInstance().onDestroy(activity);
    }
    
    public void onStart(Activity activity) {
		Stadium.getInstance().onStart(activity);
		CoreLocationManager.getInstance().onStart(activity);
		Venues.getInstance().onStart(activity);
		Analytics.getInstance().onStart(activity);
    }
    
    public void onStop(Activity activity) {
		Stadium.getInstance().onStop(activity);
		CoreLocationManager.getInstance().onStop(activity);
		Venues.getInstance().onStop(activity);
		Analytics.getInstance().onStop(activity);
    }
    
    public void onPause(Activity activity) {
		Stadium.getInstance().onPause(activity);
		CoreLocationManager.getInstance().onPause(activity);
		Venues.getInstance().onPause(activity);
		Analytics.getInstance().onPause(activity);
    }
    
    public void onResume(Activity activity) {
		Stadium.getInstance().onResume(activity);
		CoreLocationManager.getInstance().onResume(activity);
		Venues.getInstance().onResume(activity);
		Analytics.getInstance().onResume(activity);
    }

    public void onLowMemory(Activity activity) {
		Stadium.getInstance().onLowMemory(activity);
		CoreLocationManager.getInstance().onLowMemory(activity);
		Venues.getInstance().onLowMemory(activity);
		Analytics.getInstance().onLowMemory(activity);
     }
}
