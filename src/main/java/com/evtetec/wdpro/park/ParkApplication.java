/*
 * Forces an environment locale on the app, installs custom fonts and an HTTP response cache, and
 * wires up lifecycle and AB testing callbacks, all in onCreate. Subclasses supply the injection
 * component and the push setup through the two abstract methods, which onCreate calls right after
 * super.onCreate. The component then supplies the AppConfiguration kept in appConfiguration, the
 * lifecycle callbacks to register, and the AB testing helper. getVersionName reads
 * appConfiguration, so it works only once onCreate has run.
 */
package com.evtetec.wdpro.park;

import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.http.HttpResponseCache;
import android.os.Build;

import com.evtetec.wdpro.analytics.ABTestingHelper;
import com.evtetec.wdpro.commons.di.CommonsComponentProvider;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.support.font.DisneyFonts;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ParkApplication extends Application implements CommonsComponentProvider,
		FacilityUIComponentProvider, ParkLibComponentProvider, ProfileUIComponentProvider {

	/**
	 * Null until onCreate assigns it from the component.
	 */
	public AppConfiguration appConfiguration;
	public boolean databaseInitialized;
	/**
	 * Used to keep track if we have shown the initial splash screen or not.
	 */
	private AtomicBoolean showSplashScreen = new AtomicBoolean(true);
	protected Locale originalDeviceLocale;

	@Override
	public void onCreate() {
		// Keep the original device locale before the environment locale is forced
		originalDeviceLocale = getResources().getConfiguration().locale;
		
		// The locale becomes both the JVM default and the resources' configuration. Both happen
		// before super.onCreate and the component is built, so objects created later see the
		// forced locale. The device locale was read first for the same reason: reading it
		// afterwards would return the forced one.
		Locale newLocale = new Locale(getString(R.string.environment_locale_language),
				getString(R.string.environment_locale_country));
		Locale.setDefault(newLocale);
		Configuration config = new Configuration(getResources().getConfiguration());
		config.locale = newLocale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());

		super.onCreate();
		
		createDaggerComponent();
		initPushNotification();
		
		Typeface serifTypeFace = DisneyFonts.getTypeface(this, "fonts/avenir-55-roman-latin-1.ttf");
		Typeface sansTypeFace = DisneyFonts.getTypeface(this, "fonts/avenir-85-heavy-latin-1.ttf");
		Typeface monoTypeFace = DisneyFonts.getTypeface(this, "fonts/avenir-45-book-latin-1.ttf");
		
		DisneyFonts.overrideFont("SERIF", serifTypeFace);
		DisneyFonts.overrideFont("SANS_SERIF", sansTypeFace);
		DisneyFonts.overrideFont("MONOSPACE", monoTypeFace);

		// On Lollipop and later, the serif and sans faces are also added through reflection to
		// Typeface's system font map, keyed by family names from support string resources. The
		// mono face is not added. If the field is missing or inaccessible, the error is logged and
		// startup continues with the overrides alone.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Map<String, Typeface> newMap = Maps.newHashMap();
			newMap.put(getString(com.evtetec.wdpro.support.R.string.serif_typeface_font_family), serifTypeFace);
			newMap.put(getString(com.evtetec.wdpro.support.R.string.sans_typeface_font_family), sansTypeFace);
			try {
				// Register the custom fonts in the system font map by reflection
				final Field staticField = Typeface.class.getDeclaredField("sSystemFontMap");
				staticField.setAccessible(true);
				Map<String, Typeface> staticMap = (Map<String, Typeface>) staticField.get(null);
				if (staticMap != null) {
					staticMap.putAll(newMap);
				} else {
					// When there is no existing map, the two-entry map becomes the whole system
					// map once it is set below.
					staticMap = newMap;
				}
				staticField.set(null, staticMap);
				staticField.setAccessible(false);
			} catch (final NoSuchFieldException e) {
				DLog.e("Can not set custom fonts, NoSuchFieldException");
			} catch (final IllegalAccessException e) {
				DLog.e("Can not set custom fonts, IllegalAccessException");
			}
		}
		
		// DEFAULT gets the same face as SERIF, and DEFAULT_BOLD the same face as SANS_SERIF.
		DisneyFonts.overrideFont("DEFAULT", serifTypeFace);
		DisneyFonts.overrideFont("DEFAULT_BOLD", sansTypeFace);

		ParkLibComponent libComponent = getParkLibComponent();

		try {
			// 25 * 1024 * 1024 is 26,214,400 bytes, stored under the app cache directory. A
			// failure is only logged, and the app then runs without this cache.
			HttpResponseCache.install(new File(getCacheDir(), "http-cache"), 25 * 1024 * 1024); // 25MB
		} catch (IOException e) {
			DLog.e(e, "Error setting up HttpResponseCache for https (for maps)");
		}

		appConfiguration = libComponent.getAppConfig();
		ParkActivityLifecycleCallbacks parkActivityLifecycleCallbacks = libComponent.getActivityLifecycleCallbacks();
		registerActivityLifecycleCallbacks(parkActivityLifecycleCallbacks);

		// Initialise the AB testing library
		final ABTestingHelper abTestingHelper = getParkLibComponent().getABTestingHelper();
		abTestingHelper.init(this);
		
		// Send the start-up request to the AB testing library
		Map<String, Object> additionalParams = new HashMap<>();
		// Tags the start-up request with the app's destination code. The second argument is an
		// empty string, and the callback ignores the reply.
		additionalParams.put("parkApp", appConfiguration.getAppDestinationCode());
		abTestingHelper.executeRequest("Mobile_Android_app_startup_Mbox", "", additionalParams,
				new ABTestingHelper.ABTestingCallback() {
					
			@Override
			public void processResponse() {
				// The response is not processed
			}
			
		});
		
	}

	public final String getVersionName() {
		return appConfiguration.getAppVersionName();
	}

	/**
	 * getAndSet returns the old value and clears it in one atomic step. Only the first caller in
	 * the process sees true, and every later or concurrent caller sees false.
	 */
	public boolean getShowSplashScreen() {
		return showSplashScreen.getAndSet(false);
	}

	/**
	 * Create the Dagger component to provide the different ParkLibComponent components to specific activities.
	 */
	public abstract void createDaggerComponent();

	/**
	 * Initialize push notification library.
	 */
	public abstract void initPushNotification();

}
