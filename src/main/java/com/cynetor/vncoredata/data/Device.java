/*
 * Keeps one application-wide Device object that fetches the device's IP address from the secure
 * user host and tells listeners when that address, Bluetooth state or location-provider state
 * changes. activate() hooks the connectivity and user listeners, and these call loadIpAddress(),
 * which queues one OAuth request at a time; didLoadDeviceIPAddresses() feeds the result into
 * setIpAddress(), which sets the status and notifies listeners. onStart/onStop register and
 * unregister the two broadcast receivers against a single owning activity. The nested static
 * helpers all read the static application context set by the constructor, so initInstance() must
 * run before any of them.
 */
package com.cynetor.vncoredata.data;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cynetor.vncoredata.data.http.OAuth;
import com.cynetor.vncoredata.data.http.OAuthJsonObjectRequest;
import com.cynetor.vncoredata.data.http.Requests;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONObject;

public class Device extends DataActivity {

////////////////////////////////////////////////////////////////////////////////////////////////////

	//
	// Class attributes:
	//
	
	/** Instance of the app context. */
	protected static Application m_Context = null;

// Public methods ---------------------------------------------------------------------------------

	/**
	 * Sets the @p context of the application.
	 *
	 * @static
	 * @param context - Reference to the application's singleton.
	 */

	public static Device initInstance(Application context) {
		// Each call builds a new Device and replaces the previous singleton; through the
		// constructor it also resets the static context shared by the nested helper classes.
		return (g_Instance = new Device(context));
	}
	
// Attributes -------------------------------------------------------------------------------------

	/** Local Singleton */
	protected static Device g_Instance = null;
	
// Public methods ---------------------------------------------------------------------------------

	/**
	 * Clears the @g_Instance singleton.
	 * @static
	 */

	public static void clearInstance() {
		// Only the singleton is dropped; m_Context keeps the last application, so the static
		// helpers still work after this.
		g_Instance = null;
	}
	
	/**
	 * Returns the @g_Instance Singleton.
	 * @static
	 * @returns the @g_Instance Singleton.
	 */

	public static Device getInstance() {
		return g_Instance;
	}
	
// Construction -----------------------------------------------------------------------------------
	
	/**
	 * Simple constructor that sets the default state of the object.
	 * @param context Reference to the application context. 
	 */
	public Device(Application context) {
		super(context);
		// Stored statically so the nested static classes, which have no Device instance, can reach
		// system services.
		m_Context = context;
	}

////////////////////////////////////////////////////////////////////////////////////////////////////

///
/// UI notifications - specific for this class
///
// Connectivity listener --------------------------------------------------------------------------

	
	private DataActivity.Listener connectivityListener = new DataActivity.Listener() {
		
		@Override
		public void onStatusChanged() {
			// Fires on every connectivity change; loadIpAddress() itself checks that the device is
			// online, so going offline queues nothing.
			loadIpAddress();
		};
	}; 

// User listener ----------------------------------------------------------------------------------


	private DataActivity.Listener userActivityListener = new DataActivity.Listener() {
		
		@Override
		public void onStatusChanged() {
			// Only a user status of exactly 3 triggers a reload; every other user status change is
			// ignored.
			if (User.getInstance().getStatus() == 3) {
				loadIpAddress();
			}
		};
	}; 

	@Override
	public void activate() {
		super.activate();
		// Listeners are attached here and removed in deactivate(), so a Device that is never
		// activated never loads the address on its own.
		Connectivity.getInstance().addListener(connectivityListener);
		User.getInstance().addListener(userActivityListener);
	}
	@Override
	public void deactivate() {
		super.deactivate();
		Connectivity.getInstance().removeListener(connectivityListener);
		User.getInstance().removeListener(userActivityListener);
	}
	
	// DataActivity methods 
	
	@Override
	protected Class<Listener> getListenerClass() {
		// Device.Listener declares the callback names passed to notifyListenersOnUiThread in this
		// class.
		return Listener.class;
	}
	
	/**
	 * Listener method called when the @p online status can be determined.
	 * This allows these objects to determine if the initial status is indeed
	 * offline, or whether the method was just called before the status was 
	 * determined.
	 *  
	 * @param on - The @p online status.
	 */
	@Override
	public void initOnline(boolean on) {
		// Once setIpAddress has set status 3 or 4, this skips the load, so an address already
		// resolved is not fetched again on startup.
		if (on && (getStatus() <= 1)) {
			loadIpAddress();
		}
	}
	
	void loadIpAddress() {
		// Both conditions must hold; with setMakeAtVenueCalls(false) no request is ever sent.
		if (Connectivity.getInstance().isOnline() && getMakeAtVenueCalls()) {
			loadDeviceIPAddresses();
		}
	}
	
	/** Request for the ip address retrieval request. */
	private Request<?> deviceIPAddressesRequest;
	
	/**
	 * Loads the device ip address. Used for AtVenue.
	 * Provides a flag to turn off making this call
	 * So apps can optionally choose to not have to make these calls
	 */
	private void loadDeviceIPAddresses() {
		// At most one request is in flight; the field is cleared in the callback, so calls made
		// meanwhile are dropped rather than queued.
		if (deviceIPAddressesRequest == null) {
			String host = Environments.getInstance().getEnvironment().getSecureUserHost();
			
			// A missing host or a missing OAuth provider returns quietly with no status change and
			// no notification.
			if (host != null) {
				String url = String.format("%sapi/devices/ip_address.json", host);
				OAuth oAuth = User.getInstance().getUserAuthProvider();
				
				if (oAuth !=null) {
					deviceIPAddressesRequest = new OAuthJsonObjectRequest(
							url,
							oAuth,
							new Response.Listener<JSONObject>() {

								@Override
								public void onResponse(JSONObject response) {
									didLoadDeviceIPAddresses(response);
								}
							}, new Response.ErrorListener() {

								@Override
								public void onErrorResponse(VolleyError error) {
									// Any network or auth error is treated like an empty reply, so
									// the address becomes null and the status becomes 4.
									didLoadDeviceIPAddresses(null);
								}
							});
					
					Requests.getInstance().getQueue().add(deviceIPAddressesRequest);
				}
			}
		}
	}
	/**
	 * Callback method for @p loadDeviceIPAddresses.
	 * @param response - JSON response if successfully, or @p null if failed.
	 */
	private void didLoadDeviceIPAddresses(JSONObject response) {
		String ipAddress = null;
		// Cleared before setIpAddress so that a listener reacting to the change can start a fresh
		// request.
		deviceIPAddressesRequest = null;
		
		if (response!=null) {
			// optString returns "" when the key is absent, so a successful reply without
			// "ip_address" stores an empty string and sets status 3, not 4.
			ipAddress = response.optString("ip_address");
		}
		
		setIpAddress(ipAddress);
	}
	
	public boolean hasVoiceOverEnabled() {
        AccessibilityManager am = (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // This reports whether accessibility is enabled at all, not whether a particular
        // spoken-feedback service is running.
        return am.isEnabled();
    }

	public class ProviderChangedReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {
				// The receiver is an inner class, so it notifies through the enclosing Device's
				// listeners.
				notifyListenersOnUiThread("onLocationOnOffStatusChanged");
			}
		}

	}
	
	public class BluetoothReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
				notifyListenersOnUiThread("onBluetoothStatusChanged");
			}
		}

	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////
	// attributes

	private String ipAddress;
	/**
	 * Defaults to true, so address calls are made unless an app turns them off.
	 */
	private boolean makeAtVenueCalls = true;
	/**
	 * The two receivers and m_ReceiverActivity are non-null only between registerReceivers and
	 * unregisterReceivers.
	 */
	private BroadcastReceiver m_BluetoothReceiver;
	private BroadcastReceiver m_ProviderChangedReceiver;
	private Activity m_ReceiverActivity;
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////
	// properties
	
	/**
	 * Returns the current ip address of the device.
	 * Requires calling loadDeviceIPAddresses()
	 * @return Returns the current ip address of the device.
	 */
	public String getIpAddress() {
		return ipAddress;
	}

	/**
	 * Sets the current ip address.
	 * @param ipAddress the current ip address.
	 */
	public void setIpAddress(String ipAddress) {
		if(this.ipAddress == null ? ipAddress != null : !this.ipAddress.equals(ipAddress)) {
			this.ipAddress = ipAddress;
			setStatus(this.ipAddress != null? 3: 4);
			notifyListenersOnUiThread("onIPAddressChanged");
		}
	}
	
	/**
	 * Return to see whether ipAddress API calls should be made.
	 * Default: true
	 * 
	 * @return boolean value if ip Address API calls should be made. 
	 */
	public boolean getMakeAtVenueCalls() {
		return makeAtVenueCalls;
	}

	/**
	 * Sets that flag for whether API calls related to this should be made.
	 * @param makeAtVenueCalls Set to false to turn off ipAddress API calls
	 */
	public void setMakeAtVenueCalls(boolean makeAtVenueCalls) {
		this.makeAtVenueCalls = makeAtVenueCalls;
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////
	// static utils

    public static class Result {
        public static int Unknown = -1;
        public static int False = 0;
        public static int True = 1;
    }

	/**
	 *	@return one of:<br><br><ul><li>Result.True</li><li>Result.False</li><li>Result.Unknown</li></ul>
	 */
	@SuppressLint("NewApi")
	public static int hasPermanentMenuKey() {
		// SDK 10 or lower gives True. SDK 14 or higher with a context gives True exactly when
		// ViewConfiguration reports a permanent menu key. SDK 11 to 13, or no context yet, gives
		// Unknown.
		return
			Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1 ? Result.True :
			Build.VERSION_CODES.ICE_CREAM_SANDWICH <= Build.VERSION.SDK_INT && m_Context != null ? !ViewConfiguration.get(m_Context).hasPermanentMenuKey() ? Result.False : Result.True :
			Result.Unknown;
	}

	public static class Bluetooth {

		public static boolean isBluetoothOn() {
			boolean result = false;

			// A device without a Bluetooth adapter reports false instead of failing.
			BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if(mBluetoothAdapter != null) {
				result = mBluetoothAdapter.isEnabled();
			}

			return result;

		}

		public static boolean isBluetoothLESupported() {
			// The short-circuit means the context and package manager are only consulted on
			// Lollipop or later.
			boolean result = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) && m_Context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
			return result;
		}

		public static void openBluetoothSettings() {
			try {
				Intent intentBluetooth = new Intent();
				intentBluetooth.setAction(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
				// NEW_TASK is needed because the activity is started from the application context
				// rather than from an activity.
				intentBluetooth.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				m_Context.startActivity(intentBluetooth);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static class Location {

		public static boolean isLocationServicesOn() {
			try {
				LocationManager locationManager = (LocationManager)m_Context.getSystemService(Context.LOCATION_SERVICE);
				// Only the GPS provider is checked, so network-only location counts as off; any
				// exception also yields false.
				return locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER );
			} catch (Exception ex) { }
			return false;
		}

		public static void openLocationSettings() {
			try {
				Intent intentLocation = new Intent();
				intentLocation.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				intentLocation.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				m_Context.startActivity(intentLocation);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static class SystemSettings {
		public static int getSystemBrightness() {
			int result = -1;
			try {
				// If the brightness setting is missing, the method returns -1.
				result = android.provider.Settings.System.getInt(m_Context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
			} catch (android.provider.Settings.SettingNotFoundException exception) {
			}
			
			return result;
		}
		public static void setWindowBrightness(int value) {
		}
		
		public static boolean isAutomaticBrightness() {
			boolean result = true;
			
			try {
				// If the brightness-mode setting is missing, the method reports automatic
				// brightness.
				result = (android.provider.Settings.System.getInt(m_Context.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE) == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
			} catch (android.provider.Settings.SettingNotFoundException exception) {
			}
			
			return result;
		}

		public static boolean isApplicationEnabled(String packageName) {
			boolean isEnabled = false;

			try {
				int enabledValue =  m_Context.getPackageManager().getApplicationEnabledSetting(packageName);

				// The default and explicitly enabled states both count as enabled; an unknown
				// package throws, which is caught, so it yields false.
				isEnabled=(enabledValue != PackageManager.COMPONENT_ENABLED_STATE_DISABLED && enabledValue != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER);
			} catch (Exception e) {

			}     
			return isEnabled;
		}

		public static void openApplicationDetailSettings(String packageName) {
			try {
			    //Open the specific App Info page:
			    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			    // The "package:" scheme tells the settings screen which app to show.
			    intent.setData(Uri.parse("package:" + packageName));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				m_Context.startActivity(intent);
			} catch ( ActivityNotFoundException e ) {
			    //Open the generic Apps page:
			    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    m_Context.startActivity(intent);

			}
		}
	}
			
	///
	/// Get unique device ID
	///
	
	public static String getDeviceUUID() {
		
		// Both start empty, so any failure below returns "" rather than null.
		String androidID = ""; 
		String deviceUUID = ""; 

		try {
			androidID = android.provider.Settings.Secure.getString(m_Context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		    // nameUUIDFromBytes builds a name-based (MD5, version 3) UUID, so the same ANDROID_ID
		    // always maps to the same UUID string.
		    UUID u = UUID.nameUUIDFromBytes(androidID.getBytes("utf8"));
		    deviceUUID = u.toString();
		} 
		catch (Exception e) {
		    Log.d("ClubApp", "UUID.nameUUIDFromBytes failed: " + e.toString());
		}
		    
		return deviceUUID;
		
	}
	
	@Override
	public void onStart(Activity activity) {
		super.onStart(activity);
		// Receivers follow the activity lifecycle: registered after the base start, and
		// unregistered before the base stop.
		registerReceivers(activity);
	}
	
	@Override
	public void onStop(Activity activity) {
		unregisterReceivers(activity);
		super.onStop(activity);
	}
	
	
	public void registerReceivers(Activity activity) {
		// Only one activity owns the receivers at a time; starting a second activity moves them
		// off the first.
		if (m_ReceiverActivity != null) {
			unregisterReceivers(m_ReceiverActivity);
		}
		m_ReceiverActivity = activity;
		activity.registerReceiver(m_BluetoothReceiver = new BluetoothReceiver(), new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		activity.registerReceiver(m_ProviderChangedReceiver = new ProviderChangedReceiver(), new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
	}
	
	public void unregisterReceivers(Activity activity) {
		// A stop from a non-owning activity is ignored. For example, if A starts, B starts (taking
		// ownership), then A stops, B's receivers stay registered.
		if (activity != m_ReceiverActivity) {
			return;
		}
		try {
			if(m_BluetoothReceiver != null) {
				activity.unregisterReceiver(m_BluetoothReceiver);
			}
			if(m_ProviderChangedReceiver != null) {
				activity.unregisterReceiver(m_ProviderChangedReceiver);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		m_BluetoothReceiver = null;
		m_ProviderChangedReceiver = null;
		m_ReceiverActivity = null;
		
		
	}
	
	public static class Listener extends DataActivity.Listener {

		/**
		 * Each callback is an empty default, so subclasses override only the events they need.
		 */
		public void onIPAddressChanged() { }
		
		public void onBluetoothStatusChanged() { }
		
		public void onLocationOnOffStatusChanged() { }

	};
	
	///
	/// Torch light
	/// 

	public static class Camera {
		
		/**
		 * The camera and timer are shared static state; both methods synchronize on the Camera
		 * class, so the timer thread and callers never interleave.
		 */
		static android.hardware.Camera cam;
		static Timer flashTimer; 

		public static synchronized void turnOnFlashLight(int durationMillis) {
			if(m_Context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {

				// Cancelling the pending timer restarts the duration. For example, a 5000 ms call
				// followed at 2 s by a 1000 ms call turns the light off at 3 s.
				if (flashTimer != null) {
					flashTimer.cancel();
				}
				// Any camera still held is released before it is opened again.
				turnOffFlashLight();

				try {
					cam = android.hardware.Camera.open();
					android.hardware.Camera.Parameters p = cam.getParameters();
					p.setFlashMode(android.hardware.Camera.Parameters.FLASH_MODE_TORCH);
					cam.setParameters(p);
					cam.startPreview();
					
					flashTimer = new Timer();
					flashTimer.schedule(new TimerTask() {  
					    @Override
					    public final void run() {  
					        // This runs on the timer's thread; because turnOffFlashLight is
					        // synchronized, it waits for any turnOnFlashLight call in progress.
					        turnOffFlashLight(); 
					    }; 
					}, durationMillis);
					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		public static synchronized void turnOffFlashLight() {
			// Without a flash feature this does nothing, matching turnOnFlashLight, which never
			// opens the camera in that case.
			if(m_Context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
				try {
					if(cam!=null) {
						cam.stopPreview();
						cam.release();
						cam = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

}
