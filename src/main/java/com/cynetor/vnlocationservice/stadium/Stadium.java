/*
 * Keeps the user's chosen seat as a singleton data activity. The seat is read back from Settings
 * on activate. setSeat stores it there as a JSON string, posts it to the server when an event uuid
 * is given, and fires onSeatChanged on the UI thread. A Venues listener clears the seat whenever
 * Venues has no current venue, so activate needs the Venues singleton to exist first. activate and
 * deactivate add and remove the same two listener objects and are meant to be called in pairs.
 */
package com.cynetor.vnlocationservice.stadium;

import android.app.Application;

import com.android.volley.Response;
import com.cynetor.vncoredata.data.DataActivity;
import com.cynetor.vncoredata.data.Settings;
import com.cynetor.vncoredata.data.User;
import com.cynetor.vncoredata.data.WebSocketActivity;
import com.cynetor.vncoredata.data.http.Http;
import com.cynetor.vncoredata.data.http.Requests;
import com.cynetor.vncoredata.utils.Utils;
import com.cynetor.vnlocationservice.venues.Venue;
import com.cynetor.vnlocationservice.venues.Venues;

import org.json.JSONObject;

public class Stadium extends DataActivity {
	
	protected static Stadium g_Instance = null;

	protected Seat m_Seat;
	protected WebSocketActivity.Listener m_GameListner = new WebSocketActivity.Listener()
	{
		public void onSocketStatusChanged()
		{

		}
		public void onOrdersUpdated(JSONObject order)
		{

		}
	};
	private Venues.Listener venuesListener = new Venues.Listener() {
		@Override
		public void onVenueChanged() {
			Venue venue = Venues.getInstance().getCurrentVenue();
			// getCurrentVenue already falls back to the default venue, so null here means neither
			// a current nor a default venue is known.
			if (venue == null) {
				// Clear the current seat
				setSeat(null);
			}
		}
	};
	
	public Stadium(Application context) {
		super(context);
	}
	
	@Override
	protected Class<Listener> getListenerClass()
	{
		return Listener.class;
	}

	@Override
	public void activate() {
		super.activate();
		// Each activate replaces the in-memory seat with the one persisted by the last setSeat
		// call.
		m_Seat = Seat.fromJSONString(Settings.getInstance().getUserStadiumSeat());
		WebSocketActivity.getInstance().addListener(m_GameListner);
		Venues.getInstance().addListener(venuesListener);
	}
	
	@Override
	public void deactivate() {
		super.deactivate();
		WebSocketActivity.getInstance().removeListener(m_GameListner);
		Venues.getInstance().removeListener(venuesListener);
	}
	
	@Override
	public void initFromStorage() {
		super.initFromStorage();
	}

	@Override
	public void initOnline(boolean restore) {
		super.initOnline(restore);
	}

	@Override
	public void refresh() {
		super.refresh();
	}
	
	public void clear() {
		super.clear();
	}

	@Override
	public void reload() {
		super.reload();
	}

	public Seat getSeat() {
		return m_Seat;
	}
	
	public void setSeat(Seat m_Seat) {
		setSeat(m_Seat, null, null);
	}

	/**
	 * The field is assigned before persisting and notifying, so listeners calling getSeat see the
	 * new seat. The server is told only when the seat is non-null and event_uuid is non-empty, so
	 * clearing a seat is stored locally only.
	 */
	public void setSeat(Seat m_Seat, String event_uuid, String name ) {
		this.m_Seat = m_Seat;
		if (this.m_Seat!=null && Utils.Str.lenght(event_uuid)>0)
		{
			sendSeatToServer(event_uuid, this.m_Seat.getSeatUuid(), name);
		}
		Settings.getInstance().setUserStadiumSeat(m_Seat != null ? m_Seat.toJSONString() : null);
		notifyListenersOnUiThread("onSeatChanged");
	}
	
    protected Http.StatusRequest m_SeatRequest = null;
	protected void sendSeatToServer( String event_uuid, String seat_uuid, String name )
	{
		User user = User.getInstance();
		if ( user != null )
		{
			// name is sent as seat_type. A null name is sent as JSON null.
			String postData = String.format( "{\"event_uuid\":%s, \"seat_uuid\":%s, \"seat_type\":%s}", JSONObject.quote(event_uuid), JSONObject.quote(seat_uuid), name != null ? JSONObject.quote(name) : "null" );

            // With event "e1", seat "s1" and no name, the body is {"event_uuid":"e1",
            // "seat_uuid":"s1", "seat_type":null}. Nothing is sent when there is no User instance,
            // and the queued request stays in m_SeatRequest until its response arrives.
            Requests.getInstance().getQueue().add((m_SeatRequest = new Http.StatusRequest(user.getReportSeatUrl(), postData, user.getUserAuthProvider(), new Response.Listener<Integer>() {

                @Override
                public void onResponse(Integer response) {
                    doResponse( response );
                }
            })));
        }
    }

	/**
	 * This only drops the reference to the finished request; the status code is not used.
	 */
	public void doResponse( int code )
	{
		m_SeatRequest = null;
	}
	
	public static class Listener extends DataActivity.Listener {
		public void onSeatChanged() {}
	}
	
	/**
	 * This replaces any earlier instance without deactivating it. getInstance returns null until
	 * this runs, and again after clearInstance.
	 */
	public static Stadium initInstance(Application context) {
		g_Instance = new Stadium(context);
		return g_Instance;
	}
	
	public static void clearInstance() {
		g_Instance = null;
	}
	
	static public Stadium getInstance() {
		return g_Instance;
	}
}
