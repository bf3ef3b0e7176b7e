package com.evtetec.wdpro.park;

import com.evtetec.wdpro.analytics.ABTestingHelper;
import com.evtetec.wdpro.park.activities.AboutActivity;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.park.activities.PrivacyAndLegalSecondLevelActivity;
import com.evtetec.wdpro.park.activities.SplashActivity;
import com.evtetec.wdpro.park.activities.TutorialSecondLevelActivity;
import com.evtetec.wdpro.park.fragments.AboutFragment;
import com.evtetec.wdpro.park.fragments.DashboardAnonymousFragment;
import com.evtetec.wdpro.park.fragments.PrivacyAndLegalViewFragment;
import com.evtetec.wdpro.park.fragments.SettingsFragment;
import com.evtetec.wdpro.park.httpclient.authentication.ParkAuthenticationService;
import com.evtetec.wdpro.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.wdpro.support.fragments.CarouselFragment;

import java.util.ArrayList;

import javax.inject.Singleton;

@Singleton
public interface ParkLibComponent {

	/**
	 * This method is used to expose the AppConfiguration to classes depending on ParkLibComponent component.
	 * 
	 * @return A {@link AppConfiguration}
	 */
	AppConfiguration getAppConfig();

	/**
	 * Exposes the tracker to classes that depend on this component.
	 */
	AnalyticsAccessibilityTracker getAnalyticsAccessibilityTracker();

	/**
	 * Exposes the items for the carousel.
	 * 
	 * @return an ArrayList with the carousel items.
	 */
	ArrayList<CarouselFragment.CarouselItem> getCarouselItems();

	/**
	 * This method is used to expose the ABTestingHelper to classes depending on ParkLibComponent component.
	 * 
	 * @return A {@link ABTestingHelper}
	 */
	ABTestingHelper getABTestingHelper();

	/**
	 * Each inject method fills the injectable members of the given object. Only the members of the
	 * declared parameter type are filled, so a subclass passed here gets none of its own fields.
	 */
	void inject(FinderActivity activity);

	/**
	 * This method is used to provide the ParkActivityLifecycleCallbacks.
	 * 
	 * @return A {@link ParkActivityLifecycleCallbacks}
	 */
	ParkActivityLifecycleCallbacks getActivityLifecycleCallbacks();

	void inject(SplashActivity splashActivity);

	void inject(TutorialSecondLevelActivity tutorialSecondLevelActivity);

	void inject(ParkAuthenticationService parkAuthenticationService);

	void inject(SettingsFragment settingsFragment);

	void inject(PrivacyAndLegalSecondLevelActivity secondLevelActivity);
	
	void inject(PrivacyAndLegalViewFragment fragment);
	
	void inject(AboutFragment aboutFragment);

	void inject(AboutActivity aboutActivity);

	void inject(DashboardAnonymousFragment dashboardAnonymousFragment);

}
