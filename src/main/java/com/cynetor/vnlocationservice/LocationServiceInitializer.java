/*
 * Creates the single initializer, which is this base class or, when FLAVOR is "meridian", a
 * subclass loaded by name through reflection. init creates the module, stadium, location manager,
 * venues and analytics singletons. start then activates the location manager and brings venues and
 * stadium online. start reads those singletons, so init must run first.
 */
package com.cynetor.vnlocationservice;

import android.app.Application;

import com.cynetor.vnlocationservice.stadium.Stadium;
import com.cynetor.vnlocationservice.venues.Venues;

import java.lang.reflect.Constructor;

public class LocationServiceInitializer {
	private static LocationServiceInitializer instance = null;
	public Application appContext;

	public LocationServiceInitializer(Application context) {
		appContext = context;
	}

	public static LocationServiceInitializer initInstance(Application context) {
		
		// Created only once; later calls return the first instance and ignore the new context. If
		// reflection fails, the error is printed and null is returned.
		if(instance == null) {
			try {
				String className = "com.cynetor.vnlocationservice.LocationServiceInitializer";
				if(BuildConfig.FLAVOR.equals("meridian")) {
					className = "com.cynetor.vnlocationservice.MeridianLocationServiceInitializer";
				}
				Class<?> clazz = Class.forName(className);
				Constructor<?> ctor = clazz.getConstructor(Application.class);
				instance = (LocationServiceInitializer)ctor.newInstance(context);

			} catch(Exception e) {
				e.printStackTrace();
			}
		} 
		
		return instance;
	}
	
	public static LocationServiceInitializer getInstance() {
		return instance;
	}
	
	public void init() {
		LocationServiceModule.initInstance(appContext);	
		Stadium.initInstance(appContext);
		CoreLocationManager.initInstance(appContext);
		Venues.initInstance(appContext);

		Analytics.initInstance(appContext);
	}
	
	public void start() {
		CoreLocationManager clm = CoreLocationManager.getInstance();
		Venues v = Venues.getInstance();
		Stadium stadium = Stadium.getInstance();
		
		// The location manager is only activated here; its polling starts later, in onResume or
		// initOnline.
		clm.activate();
	
		v.activate();
		v.initOnline(true);
		stadium.activate();
		stadium.initOnline(true);
	}
}
