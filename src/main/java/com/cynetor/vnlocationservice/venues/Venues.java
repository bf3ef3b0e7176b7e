/*
 * Singleton that owns the venue list and decides which venue the device is in. The list comes from
 * storage at startup or from the venue service over an OAuth request, which also caches the raw
 * array in Storage. Each load picks the default venue and reruns the inside-venue check. The check
 * also reruns on location, IP-address and resume events and takes the first venue whose
 * isInVenueZone is true. That venue becomes both the inside and the current venue, so listeners
 * get onInsideVenueChanged and then onVenueChanged.
 */
package com.cynetor.vnlocationservice.venues;

import android.app.Activity;
import android.app.Application;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.cynetor.vncoredata.CoreDataModule;
import com.cynetor.vncoredata.data.DataActivity;
import com.cynetor.vncoredata.data.Device;
import com.cynetor.vncoredata.data.Environments;
import com.cynetor.vncoredata.data.Storage;
import com.cynetor.vncoredata.data.User;
import com.cynetor.vncoredata.data.WebSocketActivity;
import com.cynetor.vncoredata.data.http.OAuth;
import com.cynetor.vncoredata.data.http.OAuthJsonArrayRequest;
import com.cynetor.vncoredata.data.http.Requests;
import com.cynetor.vnlocationservice.CoreLocationManager;

import java.lang.reflect.Constructor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* Venues activity singleton.
*/
public class Venues extends DataActivity {
	
	/**
	 * Set to null when no venue matches; getCurrentVenue then falls back to defaultVenue.
	 */
	protected Venue currentVenue;
	protected Venue insideVenue;
	protected Venue defaultVenue;
	protected Venue.List allVenues;
	/**
	 * Non-null while a load is in flight. loadVenues starts no new request until didLoadVenues or
	 * deactivate resets it.
	 */
	private Request<?> venuesRequest;
	private String reasonInsideVenueDetected;

	private CoreLocationManager.Listener coreLocationListener = new CoreLocationManager.Listener() {
		@Override
		public void onLocationChanged() {
			checkIsInVenueZone();
		}
	};

	private Device.Listener deviceListener = new Device.Listener() {
		@Override
		public void onIPAddressChanged() {
			checkIsInVenueZone();
		}
	};

	/**
	 * A server-side venues push triggers a full reload; the payload itself is not read.
	 */
	private WebSocketActivity.Listener venuesListener = new WebSocketActivity.Listener() {
		@Override
		public void onVenuesChanged(JSONObject venuesData) {
			loadVenues(); // check if there's any server-side change on venues
		}
	};

	public Venues(Application context) {
		super(context);
	}

	static protected Venues g_Instance = null;

	/**
	 * A configured venues class needs a public (Application) constructor and must extend Venues.
	 * On any failure the exception is printed, null is returned and g_Instance keeps its earlier
	 * value.
	 */
	static public Venues initInstance(Application context) {
		Venues venues = null;

		try {
			// See if the app wants a different kind of Venues
			String venuesClassName = CoreDataModule.getInstance().getCoreDataService().venuesClassName;
			if (venuesClassName == null) {
				g_Instance = new Venues(context);
				venues = g_Instance;
			} else {
				Class<?> venuesClass = Class.forName(venuesClassName);
				Constructor<?> ctor = venuesClass.getConstructor(Application.class);
				Object venuesObj = ctor.newInstance(context);
				g_Instance = (Venues) venuesObj;
				venues = g_Instance;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return venues;
	}

	static public void clearInstance() {
		g_Instance = null;
	}

	static public Venues getInstance() {
		return g_Instance;
	}

	public String getReasonInsideVenueDetected() {
		return reasonInsideVenueDetected;
	}

	public void setReasonInsideVenueDetected(String reason) {
		this.reasonInsideVenueDetected = reason;
	}

	public String getCurrentVenueName()
	{
		String result = null;
		Venue venue = getCurrentVenue();
		if ( venue != null )
		{
			result = venue.getVenueName();
		}
		return result;
	}
	
	public static class Listener extends DataActivity.Listener {
		
		public void onVenueChanged() {}
		public void onInsideVenueChanged() {}
	}
	
	@Override
	protected Class<Listener> getListenerClass()
	{
		return Listener.class;
	}
	
	public void setCurrentVenue(Venue venue) {
		currentVenue = venue;
		notifyListeners("onVenueChanged");
	}

	/**
	 * This always notifies, even for an unchanged or null venue. It then passes the same venue to
	 * setCurrentVenue, so a null also clears the current venue.
	 */
	public void setInsideVenue(Venue venue) {
		this.insideVenue = venue;
		this.notifyListeners("onInsideVenueChanged");

		setCurrentVenue(venue);
	}

	/**
	 * With currentVenue null the default venue is returned. Stadium clears its seat only when this
	 * result is null too.
	 */
	public Venue getCurrentVenue() {
		return currentVenue == null ? defaultVenue : currentVenue;
	}

	public Venue getDefaultVenue () { return defaultVenue; }
	public Venue getInsideVenue() {
		return insideVenue;
	}

	public Venue.List getAllVenues() {
		return allVenues;
	}

	@Override
	public void activate() {
		super.activate();
		CoreLocationManager.getInstance().addListener(coreLocationListener);
		Device.getInstance().addListener(deviceListener);
		WebSocketActivity.getInstance().addListener(venuesListener);
	}

	@Override
	public void deactivate() {
		super.deactivate();
		CoreLocationManager.getInstance().removeListener(coreLocationListener);
		Device.getInstance().removeListener(deviceListener);
		WebSocketActivity.getInstance().removeListener(venuesListener);

		// Cancelling the in-flight request and nulling the field lets a later loadVenues start a
		// fresh one.
		if (venuesRequest != null)
		{
			venuesRequest.cancel();
			venuesRequest = null;
		}
	}

	@Override
	public void initFromStorage() {
		super.initFromStorage();

		// m_StorageSucceeded comes from DataActivity. The stored list is read only while it is
		// false, and success is marked only when a list was parsed.
		if ( !m_StorageSucceeded )
		{
			loadVenuesFromStorage();
			m_StorageSucceeded = allVenues != null;
		}
	}
	
	@Override
	public void initOnline(boolean restore) {
		super.initOnline(restore);
		
		// Loads only when restoring and the status is at most 1; loadVenues itself sets status 2.
		if (restore && getStatus() <= 1)
		{
			loadVenues();
		}
	}
	
	private void loadVenuesFromStorage()
	{
		Object venuesObject = Storage.getInstance().getData(Storage.DataType.VENUES);
		// Only a String is parsed. A parse error is printed and leaves allVenues as it was.
		if ( venuesObject!=null && venuesObject instanceof String )
		{
			try
			{
				JSONArray settings = JSONArrayInstrumentation.init(((String)venuesObject));
				allVenues = Venue.List.fromJSON(settings);
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		checkIsInVenueZone();
	}
	
	/**
	 * The host must already carry a query string, because "&active=all" is appended: a host of
	 * "v?k=1" gives "v?k=1&active=all". With no environment or host, nothing is requested and the
	 * status is left unchanged.
	 */
	private void loadVenues() {
		if (venuesRequest == null) {
			Environments.Environment env = Environments.getInstance().getEnvironment();
			if (env != null) {
				String host = env.getVenueServiceHost();
				if (host != null) {
					setStatus(2);

					String standsUrl = String.format("%s&active=all", host);

					OAuth oAuth = User.getInstance().getUserAuthProvider();

					venuesRequest = new OAuthJsonArrayRequest(standsUrl, oAuth, new Response.Listener<JSONArray>() {
						@Override
						public void onResponse(JSONArray response) {
							if (response != null) {
								Venue.List loadedEligibleVenues = Venue.List.fromJSON(response);
								didLoadVenues(loadedEligibleVenues);
								// The raw array is cached so loadVenuesFromStorage can rebuild the
								// list on a later start.
								Storage.getInstance().setData(Storage.DataType.VENUES,
										!(response instanceof JSONArray) ? response.toString() : JSONArrayInstrumentation.toString(response));
							} else {
								didLoadVenues(null);
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							didLoadVenues(null);
						}
					});
					Requests.getInstance().getQueue().add(venuesRequest);
				}
			}
		}
	}
	
	/**
	 * A null result keeps the earlier list, so a failed refresh after a cached load still ends in
	 * status 3. Status 4 happens only when no list was ever loaded.
	 */
	private void didLoadVenues(Venue.List result) {
		venuesRequest = null;
		if ( result != null ) {
			allVenues = result;
		}
		
		if (allVenues != null) {
			setStatus(3);
		} else {
			setStatus(4);
		}

		updateDefaultVenue();
		checkIsInVenueZone();
	}

	/**
	 * Takes the first venue flagged default and notifies onVenueChanged. If none is flagged, the
	 * previous default stays. A null list clears the default without notifying.
	 */
	private void updateDefaultVenue() {
		if (allVenues != null) {
			for (final Venue venue : allVenues) {
				if (venue.isDefault) {
					defaultVenue = venue;
					notifyListeners("onVenueChanged");
					break;
				}
			}
		} else {
			defaultVenue = null;
		}
	}

	/**
	 * Does nothing until a list exists. List order decides between overlapping venues.
	 * setInsideVenue is called even with null, so leaving every venue clears the current one.
	 */
	protected void checkIsInVenueZone() {
		if (allVenues != null) {
			Venue insideVenue = null;
			for (Venue venue : allVenues) {
				if (venue.isInVenueZone()) {
					insideVenue = venue;
					break;
				}
			}
			setInsideVenue(insideVenue);
		}
	}
}
