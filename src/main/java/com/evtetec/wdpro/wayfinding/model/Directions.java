package com.evtetec.wdpro.wayfinding.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Directions is a model class that is created from a GoogleMaps.Directions object, filtered to
 * remove all routes whose walking steps contain any of the keywords in the list of banned words.
 * 
 *
 */
public final class Directions implements Serializable
{
    public String mStatus;
    public List<Route> mRoutes;

    /**
     * Wraps each Google route in a model Route and keeps it only if no walking step's instructions
     * contain a banned keyword. Kept routes stay in their original order.
     */
    public Directions(com.evtetec.wdpro.wayfinding.googlemaps.model.Directions directions, Set<String> bannedKeywords) {
    	mStatus = directions.status;
        mRoutes = new ArrayList<>();
    	List<com.evtetec.wdpro.wayfinding.googlemaps.model.Route> routes = (directions.routes != null) ? directions.routes : new ArrayList<>();

    	if (routes != null) {

    		for (int i = 0; i < routes.size(); i++) {

    			Route currRoute = new Route(routes.get(i));

    			if (doesNotContainKeyword(currRoute, bannedKeywords)) {
                    // If the Route does not contain any of the banned keywords, then keep it.
    				mRoutes.add(currRoute);
    			}

    		}

    	}

    }

    /**
     * Returns true if the input route contains none of the bannedKeywords in its walking steps,
     * false otherwise.
     * @param r
     * @param keywords
     * @return boolean
     */
    private static boolean doesNotContainKeyword(Route r, Set<String> keywords) {

    	if (keywords == null || keywords.isEmpty()) {
    		return true; // no keywords to check
    	}

    	List<Step> steps = r.mSteps;

    	if (steps == null || steps.isEmpty()) {
    		return true; // no steps to check
    	}

    	for (Step step : steps) {
    		if (TransportType.WALKING == step.mTransportType) {

    			for (String keyword : keywords) {
    				// Instructions are lowercased but keywords are not, so a keyword matches only
    				// if given in lowercase. Matching is by substring, so "bus" also matches
    				// "busy".
    				if (step.mInstructions.toLowerCase().contains(keyword)) {

                        // this Route contains a banned keyword, return false
    					return false;
    				}
    			}
    		}
    	}

    	return true;
    }

    /**
     * Uses the given list as the routes, with no keyword filtering.
     */
    public Directions(String status, List<Route> routes){
    	this.mStatus = status;
    	this.mRoutes = routes;
    }
}
