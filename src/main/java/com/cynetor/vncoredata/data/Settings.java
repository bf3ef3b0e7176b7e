/*
 * Keeps the app's settings in one in-memory JSON object that is saved whole through Storage under
 * the SETTINGS type. Typed get and put helpers load that object lazily on first access, prefix
 * each key, and commit only when a stored value actually changes. If Storage has nothing on the
 * first load, the default shared preferences are copied in as the starting data. A static instance
 * is built by reflection from a configured class name, and some setters notify Listener subclasses
 * by passing the callback's method name.
 */
package com.cynetor.vncoredata.data;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.cynetor.vncoredata.CoreDataModule;
import com.cynetor.vncoredata.utils.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Named accessors each wrap one fixed key, so renaming a key string hides values already saved
 * under the old name.
 */
public class Settings extends DataActivity {
	protected Context 		m_Context;
	protected String		m_ApplicationName;
	protected String		m_ApplicationVersion;
	protected String		m_KeyPrefix;
	/**
	 * Null until the first accessor calls load(), and replaced wholesale by reset(); every typed
	 * get and put reads and writes this object.
	 */
	protected JSONObject	m_Data;

	/**
	 * Shared instance; getInstance returns null before initInstance runs and after clearInstance.
	 */
	protected static Settings g_Instance = null;

	/**
	 * Nothing is read from storage here; loading waits for the first get or put.
	 */
	public Settings(Application app, String applicationName, String applicationVersion) {
		super(app);
		m_Context = app;
		m_ApplicationName = applicationName;
		m_ApplicationVersion = applicationVersion;
		m_KeyPrefix = null;
		m_Data = null;
	}

	@Override
	protected Class<Settings.Listener> getListenerClass() {
		return Listener.class;
	}

	@Override
	public Context getContext() {
		return m_Context;
	}

	// Instantiates the configured Settings subclass, falling back to the base class on any failure.
	public static Settings initInstance(Application app, String applicationName, String applicationVersion) {
		try {
			// The configured class must be a Settings subclass with a public (Application, String,
			// String) constructor. Otherwise the lookup, the cast or the construction throws and
			// the catch below is used.
			g_Instance = (Settings)(Class.forName(CoreDataModule.getInstance().getCoreDataService().settingsClassName)).getConstructor(new Class[]{Application.class, String.class, String.class}).newInstance(app, applicationName, applicationVersion);
		} catch (Exception e) {
			// Any failure, including a null or unknown class name, falls back to the plain base
			// class, so the instance is never null after this call.
			g_Instance = new Settings(app, applicationName, applicationVersion);
		}
		return g_Instance;
	}

	public static void clearInstance() {
		g_Instance = null;
	}

	public static Settings getInstance() {
		return g_Instance;
	}

	public String getApplicationName() {
		return m_ApplicationName;
	}

	public String getApplicationVersion() {
		return m_ApplicationVersion;
	}

	public String getSettingKeyPrefix() {
		return m_KeyPrefix;
	}

	public void setSettingKeyPrefix(String value) {
		// Changing the prefix moves every later get and put to a new namespace. Values written
		// under an earlier prefix stay stored but are no longer visible.
		m_KeyPrefix = value;
	}

	public String getCachedAppName() {
		return getString("app_name");
	}

	public void setCachedAppName(String value) {
		putString("app_name", value);
	}

	public String getEnvironment() {
		return getString("environment");
	}

	public void setEnvironment(String value) {
		putString("environment", value);
	}

	public String getReportedAvailAppVersion() {
		// Unlike most getters here, this one returns an empty string rather than null when nothing
		// is stored.
		return getString("reported_avail_app_version", "");
	}

	public void setReportedAvailAppVersion(String value) {
		putString("reported_avail_app_version", value);
	}

	/**
	 * Stores the location as Gson JSON, which getLastKnownLocation parses back into a Location.
	 */
	public void setLastKnownLocation(Location location) {
		Gson gson = new Gson();
		location = Utils.Location.getJsonFriendlyLocation(location);
		String json = gson.toJson(location);
		putString("last_known_location", json);
	}

	public Location getLastKnownLocation() {
		Location location = null;
		Gson gson = new Gson();
		String json = getString("last_known_location");
		if (json != null) {
			// Gson rebuilds the Location from the stored JSON fields; a missing entry leaves the
			// result null.
			location = gson.fromJson(json, Location.class);
		}
		return location;
	}

	public int getEventStatus() {
		return getInt("event_status", 0);
	}

	public String getEventStatusStr() {
		return getString("event_status_str");
	}

	public void setEventStatus(int status, String statusStr) {
		// A status of 0 clears both keys, so getEventStatus falls back to 0 and getEventStatusStr
		// to null, the same as when nothing was ever set.
		if (status != 0) {
			putInt("event_status", status);
			putString("event_status_str", statusStr);
		} else {
			remove("event_status");
			remove("event_status_str");
		}
	}

	public String getDeviceName() {
		// Lookup order is the cached field, then the stored value, then a name built from the
		// build properties; only a built name is written back.
		if (m_DeviceName == null || m_DeviceName.length() == 0) {
			m_DeviceName = getString("device_name");
			if (m_DeviceName == null || m_DeviceName.length() == 0) {
				String manufacturer = android.os.Build.MANUFACTURER;
				String model = android.os.Build.MODEL;
				// This avoids repeating the maker. For example, manufacturer "acme" with model
				// "Acme X1" gives "Acme X1", while model "X1" gives "acme X1", which is then
				// capitalised to "Acme X1".
				if (model.toUpperCase().startsWith(manufacturer.toUpperCase())) {
					m_DeviceName = model;
				} else {
					m_DeviceName = manufacturer + " " + model;
				}
				if (m_DeviceName != null && m_DeviceName.length() > 0) {
					char ch = m_DeviceName.charAt(0);
					if (!Character.isUpperCase(ch)) {
						m_DeviceName = Character.toUpperCase(ch) + m_DeviceName.substring(1);
					}
					putString("device_name", m_DeviceName);
				}
			}
		}
		return m_DeviceName;
	}

	private String m_DeviceName = null;

	public String getDeviceMacAddress() {
		// Uses the same cache, stored-value and device fallback order as getDeviceName. The result
		// is null when Wi-Fi info gives no address, and nothing is stored in that case.
		if (m_DeviceMacAddress == null || m_DeviceMacAddress.length() == 0) {
			m_DeviceMacAddress = getString("device_mac_address");
			if (m_DeviceMacAddress == null || m_DeviceMacAddress.length() == 0) {
				WifiManager wifiMan = (WifiManager)m_Context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInf = (wifiMan == null ? null : wifiMan.getConnectionInfo());
				String macAddress = (wifiInf == null ? null : wifiInf.getMacAddress());
				if (macAddress != null && macAddress.length() > 0) {
					m_DeviceMacAddress = macAddress;
					putString("device_mac_address", m_DeviceMacAddress);
				}
			}
		}
		return m_DeviceMacAddress;
	}

	public void setDeviceMacAddress(String macAddress) {
		// Null, empty or unchanged addresses are ignored, so a valid stored address is never
		// cleared through this setter.
		if (macAddress != null && macAddress.length() > 0 && !Utils.Str.equals(m_DeviceMacAddress, macAddress)) {
			m_DeviceMacAddress = macAddress;
			putString("device_mac_address", m_DeviceMacAddress);
		}
	}

	private String m_DeviceMacAddress = null;

	public String getTicketmasterUserEmail() {
		return getString("ticketmaster_email");
	}

	public void setTicketmasterUserEmail(String email) {
		putString("ticketmaster_email", email);
		// Listeners are notified on every call, even when putString found the value unchanged and
		// skipped the commit.
		notifyListeners("onTMUserEmailChanged");
	}

	public String getTicketmasterUserAccountNumber() {
		return getString("ticketmaster_account_number");
	}

	public void setTicketmasterUserAccountNumber(String userAccountNumber) {
		putString("ticketmaster_account_number", userAccountNumber);
	}

	public JSONObject getTMAccount() {
		JSONObject jsonObject;
		String jsonData = getString("tm_account");
		try {
			// Never returns null: a missing entry or text that fails to parse both yield an empty
			// JSONObject.
			jsonObject = (jsonData != null ? new JSONObject(jsonData) : new JSONObject());
		} catch (JSONException e) {
			jsonObject = new JSONObject();
		}
		return jsonObject;
	}

	public void setTMAccount(JSONObject account) {
		// A null account becomes a null string, and putString then removes the key.
		String jsonData = (account != null ? account.toString() : null);
		putString("tm_account", jsonData);
		notifyListeners("onTMAccountChanged");
	}

	public String getNinersUserEmail() {
		return getString("niners_email");
	}

	public void setNinersUserEmail(String email) {
		putString("niners_email", email);
	}

	public String getLoyaltyWalkupCode() {
		return getString("loyalty_walkup");
	}

	public void setLoyaltyWalkupCode(String loyaltyWalkupCode) {
		putString("loyalty_walkup", loyaltyWalkupCode);
	}

	public String getProfilePic() {
		return getString("profile_pic");
	}

	public void setProfilePic(String profilePicUrl) {
		putString("profile_pic", profilePicUrl);
	}

	protected void setUserToken(String userToken) {
		putString("user_token", userToken);
	}

	protected String getUserToken() {
		return getString("user_token", null);
	}

	protected void setUserSecret(String userSecret) {
		putString("user_secret", userSecret);
	}

	protected String getUserSecret() {
		return getString("user_secret");
	}

	protected void setUserUUID(String userUUID) {
		putString("user_uuid", userUUID);
	}

	public String getUserUUID() {
		return getString("user_uuid");
	}

	protected void setExternalSecretId(String externalSecretId) {
		putString("external_secret_id", externalSecretId);
	}

	protected String getExternalSecretId() {
		return getString("external_secret_id");
	}

	protected void setExternalUserToken(String externalUserToken) {
		putString("external_user_token", externalUserToken);
	}

	protected String getExternalUserToken() {
		return getString("external_user_token");
	}

	public void setUserEmail(String userEmail) {
		putString("user_email", userEmail);
	}

	/**
	 * Fills the user email only when none is stored, and notifies listeners only in that case.
	 */
	public void populateUserEmailWithTM(String email) {
		String currentEmail = getUserEmail();
		if (currentEmail == null || currentEmail.isEmpty()) {
			putString("user_email", email);
			notifyListeners("onTMAccountChanged");
		}
	}

	public String getUserEmail() {
		return getString("user_email");
	}

	public void setMyInfoFilled(boolean filled) {
		putBoolean("my_info_filled", filled);
		// Unlike notifyListeners, this dispatch goes through the UI thread; it fires even when the
		// flag did not change.
		notifyListenersOnUiThread("onMyInfoDataStatusChanged");
	}

	public boolean isMyInfoFilled() {
		return getBoolean("my_info_filled");
	}

	public void setTrackerOn(boolean on) {
		putBoolean("tracker", on);
	}

	public boolean isTrackerOn() {
		return getBoolean("tracker");
	}

	public void setHasDinePlan(boolean on) {
		putBoolean("has_dine_plan", on);
	}

	public boolean getHasDinePlan() {
		return getBoolean("has_dine_plan");
	}

	public String getUserStadiumSeat() {
		return getString("stadium_seat");
	}

	public void setUserStadiumSeat(String userStadiumSeat) {
		putString("stadium_seat", userStadiumSeat);
	}

	public void setLocationId(String locationId) {
		putString("location_id", locationId);
	}

	public String getLocationId() {
		return getString("location_id");
	}

	public String getUserCCPassword() {
		return getString("cc_password");
	}

	public void setUserCCPassword(String userCCPassword) {
		putString("cc_password", userCCPassword);
	}

	public String getUserCCPin() {
		return getString("cc_pin");
	}

	public void setUserCCPin(String userCCPin) {
		putString("cc_pin", userCCPin);
	}

	public void setLastLocation(String lastLocation) {
		putString("last_location", lastLocation);
	}

	public String getLastLocation() {
		return getString("last_location");
	}

	public String getNavigationStaticOrigin() {
		return getString("navigation_static_origin");
	}

	public void setNavigationStaticOrigin(String navigationStaticOrigin) {
		putString("navigation_static_origin", navigationStaticOrigin);
	}

	public void setFirstLaunchIntroComplete(boolean complete) {
		putBoolean("first_launch_into_complete", complete);
	}

	public boolean isFirstLaunchIntroComplete() {
		return getBoolean("first_launch_into_complete");
	}

	public void setAttendedEvent(String eventUUID) {
		putString("event_attended", eventUUID);
	}

	public String getAttendedEvent() {
		return getString("event_attended");
	}

	public void setTickets(String tickets) {
		putString("tickets", tickets);
	}

	public String getTickets() {
		return getString("tickets");
	}

	public void setParkSpot(String spot) {
		putString("spot", spot);
	}

	public String getParkSpot() {
		return getString("spot");
	}

	public void setUseAccessible(boolean use) {
		putBoolean("accessible", use);
	}

	public boolean getUseAccessible() {
		return getBoolean("accessible");
	}

	public void setGCMRegId(String regId) {
		putString("gcm_reg_id", regId);
		// Records the application version next to the id, so a later read can compare
		// getGCMRegIdAppVersion with getApplicationVersion.
		putString("gcm_reg_id_app_version", getApplicationVersion());
	}

	public String getGCMRegId() {
		return getString("gcm_reg_id");
	}

	public String getGCMRegIdAppVersion() {
		return getString("gcm_reg_id_app_version");
	}

	public void setDefaultCamera(int camera) {
		putInt("default_camera", camera);
	}

	public int getDefaultCamera() {
		// Returns -1 when no camera has been stored.
		return getInt("default_camera", -1);
	}

	public void setUserOrdersEmail(String userOrdersEmail) {
		putString("user_orders_email", userOrdersEmail);
	}

	public String getUserOrdersEmail() {
		return getString("user_orders_email");
	}

	public void setUIConfig(String uiConfig) {
		putString("ui_config", uiConfig);
	}

	public String getUIConfig() {
		return getString("ui_config");
	}

	public String UIConfigSpecialModeValue() {
		return getString("ui_config_special_mode_value");
	}

	public void setUIConfigSpecialModeValue(String uiConfigSpecialModeValue) {
		putString("ui_config_special_mode_value", uiConfigSpecialModeValue);
	}

	public String getUIConfigSelectedEntry() {
		return getString("ui_config_selected_entry");
	}

	public void setUIConfigSelectedEntry(String uiConfigSelectedEntry) {
		putString("ui_config_selected_entry", uiConfigSelectedEntry);
	}

	public void setUIConfigDefaultMode(String uiConfigDefaultMode) {
		putString("ui_config_default_mode", uiConfigDefaultMode);
	}

	public String getUIConfigDefaultMode() {
		return getString("ui_config_default_mode");
	}

	/**
	 * This boolean overload writes a different key from the String overload. It is read back
	 * through UIConfigSpecialModeValueBoolean, not UIConfigSpecialModeValue.
	 */
	public void setUIConfigSpecialModeValue(boolean uiConfigSpecialModeBoolean) {
		putBoolean("ui_config_special_mode_value_boolean", uiConfigSpecialModeBoolean);
	}

	public boolean UIConfigSpecialModeValueBoolean() {
		return getBoolean("ui_config_special_mode_value_boolean");
	}

	public void setUIConfigAll(String uiConfigAll) {
		putString("ui_config_all", uiConfigAll);
	}

	public String getUIConfigAll() {
		return getString("ui_config_all");
	}

	public void setPostUIConfigProcessed(boolean postUIConfigProcessed) {
		putBoolean("post_ui_config_processed", postUIConfigProcessed);
	}

	public boolean isPostUIConfigProcessed() {
		return getBoolean("post_ui_config_processed");
	}

	public String getIGData() {
		return getString("instagram_data");
	}

	public void setIGData(String igData) {
		putString("instagram_data", igData);
	}

	public String getFlickrData() {
		return getString("flickr_data");
	}

	public void setFlickrData(String flickrData) {
		putString("flickr_data", flickrData);
	}

	public String getLinkedAccountData(String socialNetwork) {
		// The network name is joined to the suffix with no separator, so "abc" reads the key
		// "abcsocial_network", before the prefix is applied.
		return getString(socialNetwork + "social_network");
	}

	public void setLinkedAccountData(String socialNetwork, String data) {
		putString(socialNetwork + "social_network", data);
	}

	public void setMeetUp(String meetUpSubId) {
		putString("meet_up", meetUpSubId);
	}

	public String getMeetUp() {
		return getString("meet_up");
	}

	public void setUsingTestData(boolean use) {
		putBoolean("use_test_data", use);
	}

	public boolean isUsingTestData() {
		return getBoolean("use_test_data");
	}

	public void setCanopyAuthenticated(boolean canopyAuthenticated) {
		putBoolean("canopy_user_authenticated", canopyAuthenticated);
	}

	public boolean getCanopyAuthenticated() {
		return getBoolean("canopy_user_authenticated");
	}

	public String getFindAndSubscribeEventUuid() {
		return getString("find_and_subscribe_reported_event_uuid");
	}

	public void setFindAndSubscribeEventUuid(String eventUuid) {
		putString("find_and_subscribe_reported_event_uuid", eventUuid);
	}

	public JSONObject getLastFanEngagementGame() {
		JSONObject jsonObject = null;
		String json = getString("last_fan_engagement_game");
		if (json != null) {
			try {
				jsonObject = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	public void setLastFanEngagementGame(JSONObject jsonObject) {
		String strValue;
		if (jsonObject == null) {
			// A null object is stored as an empty string. getLastFanEngagementGame then fails to
			// parse it and returns null.
			strValue = "";
		} else {
			strValue = jsonObject.toString();
		}
		putString("last_fan_engagement_game", strValue);
	}

	protected void commit() {
		// Each commit writes the full serialized object, so every changed put costs one complete
		// write to Storage.
		synchronized (m_Data) {
			if (m_Data != null) {
				Storage.getInstance().setData(Storage.DataType.SETTINGS, m_Data.toString());
			}
		}
	}

	// Loads settings from storage, migrating from the default shared preferences on first use.
	protected void load() {
		// Only the first call does any work; later calls keep the object already in memory.
		if (m_Data == null) {
			Object loadedData = Storage.getInstance().getData(Storage.DataType.SETTINGS);
			if (loadedData == null) {
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
				Map<String, ?> values = preferences.getAll();
				// The preference keys are copied as they are, with no prefix added. Committing
				// right away means later launches read from Storage and skip this copy.
				m_Data = new JSONObject(values);
				commit();
			} else {
				try {
					// Unparseable stored text leaves an empty settings object, so any saved values
					// are dropped from memory.
					m_Data = new JSONObject((String)loadedData);
				} catch (JSONException e) {
					m_Data = new JSONObject();
				}
			}
		}
	}

	protected String makeKey(String key) {
		// For example, prefix "p1_" with key "spot" gives "p1_spot"; a null prefix uses the key
		// unchanged.
		return (m_KeyPrefix != null ? m_KeyPrefix.concat(key) : key);
	}

	public String getString(String key, String defVal) {
		if (m_Data == null) {
			load();
		}
		return m_Data.optString(makeKey(key), defVal);
	}

	public String getString(String key) {
		return getString(key, null);
	}

	public void putString(String key, String value) {
		if (m_Data == null) {
			load();
		}
		try {
			key = makeKey(key);
			// optString with a null default tells a missing key apart from a stored value, so
			// clearing an absent key does no commit.
			String oldValue = m_Data.optString(key, null);
			// Passing null is how callers delete a string setting.
			if (value == null) {
				if (oldValue != null) {
					m_Data.remove(key);
					commit();
				}
			} else {
				if (oldValue == null || !oldValue.equals(value)) {
					m_Data.put(key, value);
					commit();
				}
			}
		} catch (JSONException e) {
		}
	}

	public boolean getBoolean(String key) {
		if (m_Data == null) {
			load();
		}
		return m_Data.optBoolean(makeKey(key), false);
	}

	public void putBoolean(String key, boolean value) {
		if (m_Data == null) {
			load();
		}
		try {
			key = makeKey(key);
			// A missing key reads as false, so writing false to a missing key stores nothing.
			// getBoolean still returns false for it.
			boolean oldValue = m_Data.optBoolean(key, false);
			if (oldValue != value) {
				m_Data.put(key, value);
				commit();
			}
		} catch (JSONException e) {
		}
	}

	public long getLong(String key, long defVal) {
		if (m_Data == null) {
			load();
		}
		return m_Data.optLong(makeKey(key), defVal);
	}

	public void putLong(String key, long value) {
		if (m_Data == null) {
			load();
		}
		try {
			key = makeKey(key);
			// optLong with no default reads a missing key as 0.
			long oldValue = m_Data.optLong(key);
			if (oldValue != value) {
				m_Data.put(key, value);
				commit();
			}
		} catch (JSONException e) {
		}
	}

	public int getInt(String key, int defVal) {
		if (m_Data == null) {
			load();
		}
		return m_Data.optInt(makeKey(key), defVal);
	}

	public void putInt(String key, int value) {
		if (m_Data == null) {
			load();
		}
		try {
			key = makeKey(key);
			int oldValue = m_Data.optInt(key);
			// The has() check is needed because optInt reads a missing key as 0. Without it,
			// putInt(key, 0) on a new key would store nothing and getInt would return the caller's
			// default instead.
			if (oldValue != value || !m_Data.has(key)) {
				m_Data.put(key, value);
				commit();
			}
		} catch (JSONException e) {
		}
	}

	public void remove(String key) {
		if (m_Data == null) {
			load();
		}
		key = makeKey(key);
		// Commits only when the key was present, which avoids a storage write for nothing.
		if (m_Data.has(key)) {
			m_Data.remove(key);
			commit();
		}
	}

	public void reset() {
		// Drops every stored value, under any prefix, and saves the empty object at once.
		m_Data = new JSONObject();
		commit();
	}

	/**
	 * Callbacks do nothing by default. The names passed to notifyListeners and
	 * notifyListenersOnUiThread in this class match these methods, so renaming either side breaks
	 * the dispatch.
	 */
	public static class Listener extends DataActivity.Listener {
		public void onTMUserEmailChanged() {}
		public void onSeasonTicketHolderChanged() {}
		public void onMyInfoDataStatusChanged() {}
		public void onTMAccountChanged() {}
	}
}
