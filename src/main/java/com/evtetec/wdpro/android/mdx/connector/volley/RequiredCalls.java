package com.evtetec.wdpro.android.mdx.connector.volley;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks pending named calls and fires the handler once none remain, unless error() was called
 * first.
 */
public class RequiredCalls {
	
	public interface RequiredCallsHandler {
		void onComplete();
	}

	private List<String> calls = new ArrayList<String>();
	private RequiredCallsHandler handler;
	private boolean isError = false;

	/**
	 * Add a required call
	 * @param name - unique call name
	 */
	public void require(String name) {
		
		if (calls.contains(name))
			throw new IllegalArgumentException(String.format("Unique names must be used with RequiredCalls. %s is a duplicate name.", name));
		
		calls.add(name);
	}
	
	/**
	 * Complete a required call
	 * @param name - unique call name
	 */
	public void complete(String name) {
		
		if (handler == null)
			throw new IllegalStateException("RequiredCallHandler must be set prior to calling complete");
		
		// Removing an unknown name changes nothing, but the handler still fires if the list is
		// empty.
		calls.remove(name);
		
		if (calls.size() == 0 && !isError)
			handler.onComplete();
	}
	
	/**
	 * Error out regardless of the number of calls remaining
	 */
	public synchronized void error() {
		// Clearing first makes complete("") fire the handler. isError is set afterwards, so this
		// call notifies the handler and later complete calls do not.
		calls.clear();
		complete("");	
		isError = true;
	}

	/**
	 * Set the call back
	 * @param handler
	 */
	public void onComplete(RequiredCallsHandler handler) {
		this.handler = handler;
	}
	
}
