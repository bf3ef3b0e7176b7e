package com.evtetec.wdpro.wayfindingui.routing;

import android.location.Location;

import com.evtetec.wdpro.wayfinding.model.Route;

/**
 * A class which is responsible for updating the current user progress through
 * directions provided. It is notifed of the user's current location and state
 * and may notify destination arrival and rerouting as a response.
 * Event notification type can be NewRoute, UpdateStep, Rerouting and Arrived.
 */
public interface RoutingHandler {

	/**
	 * Start Routing along a given route and begin tracking progress along it.
	 * 
	 * @param route the {@link Route} to start routing to
	 */
	void startRouting(final Route route);
	
	
	/**
	 * Stop routing. Will stop routing and progress tracking.
	 */
	void stopRouting();
	
	/**
	 * Whether we are currently routing. If we are the user is being routed along 
	 * the {@link #getRoute()} and is receiving updates else no route is set
	 * and the route will not update and no reroute will be trigger. 
	 * 
	 */
	boolean isRoutingExecuting();
	
   /**
    * RoutingHandler supports receiving events as they pertain to the user movement on the route. In turn it will supply
    * events on initial route, change of route, stop routing and step change.
    * @param tag
    */
   void registerRoutingListener(final String tag);

   /**
    * Unregister a routing listener
    * @param tag
    */
   void unregisterRoutingListener(final String tag);
	
	/**
	 * Returns the current route {@link Route} (concept is to "get the current route description")
	 */
	Route getRoute();
	
	/**
	 * Returns the current location {@link Location} (concept is to "get the current location")
	 */
	Location getCurrentLocation();
	
	/**
	 * Return the current step of the route
	 */
	int getCurrentStep();
	
	
	 /**
	  * Classes nested in an interface are implicitly public and static. They are created and
	  * subscribed to as RoutingHandler.NewRouteEvent and so on, with no outer instance.
	  */
	 final class NewRouteEvent {
	     /**
	      * These event fields are public and mutable. Every subscriber receiving the same event
	      * object sees any change another subscriber makes.
	      */
	     public Route route;
	     
	     public NewRouteEvent(final Route route) {
	         this.route = route;
	     }
	 }
	 
	 final class UpdateStepEvent {
	     public int currentStep;
	     public boolean stepReached;
	     
	     public UpdateStepEvent(final int currentStep, final boolean stepReached) {
	         this.currentStep = currentStep;
	         this.stepReached = stepReached;
	     }
	 }
	 
	 /**
	  * This event and ReroutingEvent carry no data. Subscribers react to the type alone and read
	  * any route state from the handler.
	  */
	 final class DestinationArrivedEvent {
	     
	 }
	 
	 final class ReroutingEvent {
	     
	 }
}
