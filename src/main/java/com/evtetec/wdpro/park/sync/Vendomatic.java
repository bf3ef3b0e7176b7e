/*
 * Reads feature switches and version gates from a remote configuration that is saved to and read
 * back from shared preferences under one key. Most feature checks pass a configured minimum
 * version name to isLowerOrEqualThanTheAppVersion, which compares it part by part with the running
 * app's version name. performVersionChecks instead compares an integer minimum with the installed
 * version code. When the app is too old, it shows a blocking dialog whose button sends the user to
 * the Play Store. The map tiles version is kept in a public field, seeded from the saved
 * configuration on construction and replaced by setMap.
 */
package com.evtetec.wdpro.park.sync;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.commons.utils.SharedPreferenceUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig.Values;
import com.google.common.primitives.Ints;

import dagger.Lazy;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Vendomatic is the remote configuration utility.
 */
@Singleton
public final class Vendomatic {

	/**
	 * split takes a regular expression, so the dot is escaped to split on a literal dot.
	 */
	private static final String REGEX_DOT = "\\.";
	/**
	 * Removes a build in parentheses and everything else except digits and dots, so "4.10-rn"
	 * becomes "4.10" and the app's "4.9.1 (491)" becomes "4.9.1" before splitting.
	 */
	private static final String REGEX_CLEAR_VERSION_NAME = "(\\s*\\(.*|[^0-9.])";
	/**
	 * Used with matches(), so the whole required version must be at least two dot-separated digit
	 * groups, optionally followed only by '-', 'n' or 'r' characters: "4.10" and "4.10-rn" pass,
	 * while "4" and "4.10b" do not.
	 */
	private static final String VERSION_NAME_STRING_PATTERN = "(?!\\.)(\\d+(\\.\\d+)+)(?:[-nr]+)?(?![\\d.])";
	private static final String EMPTY_STRING = "";

	private static final String OPP_MESSAGE_WARNING_DEFAULT_STATES = "placed|beingPrepared";

	private Lazy<AppConfiguration> appConfiguration;

	private Pattern versionNamePattern;
	private Pattern clearVersionNamePattern;

	/**
	 * Public and mutable; stays null when nothing was saved at construction and setMap is never
	 * called.
	 */
	public String mapTilesVersion;

	public Context context;

	@Inject
	public Vendomatic(Context context, Lazy<AppConfiguration> appConfiguration) {
		this.context = context;
		this.appConfiguration = appConfiguration;
		versionNamePattern = Pattern.compile(VERSION_NAME_STRING_PATTERN);
		clearVersionNamePattern = Pattern.compile(REGEX_CLEAR_VERSION_NAME);

		// Seeds the map tiles version from whatever configuration was stored earlier.
		RemoteConfig remoteConfig = getSavedConfiguration();
		if (remoteConfig != null) {
			mapTilesVersion = remoteConfig.values.mapTilesVersion;
		}
	}

	public boolean isMobileOrderBeaconDetectionEnabled() {
		// Goes through getValues, so without a saved configuration the check runs against a newly
		// created Values.
		return isLowerOrEqualThanTheAppVersion(getValues().minAppVersionForDineMobileOrderBeaconDetection);
	}

	public boolean isMobileOrderFeatureEnabled() {
		Values values = getValues();
		// The Boolean is checked for null before unboxing, so a missing flag reads as disabled.
		return values.enableDineMobileOrderFeature != null && values.enableDineMobileOrderFeature;
	}

	public boolean isFastPassEnabled() {

		boolean result = false;

		// Without a saved configuration FastPass stays off.
		RemoteConfig remoteConfig = getSavedConfiguration();
		if (remoteConfig != null) {

			result = isLowerOrEqualThanTheAppVersion(remoteConfig.values.minAppVersionForFastPass);
		}

		return result;
	}

	public boolean isDistinctlyAnimationsEnabled() {

		// Unlike FastPass, animations default to on when nothing is saved, but a saved
		// configuration with no minimum version turns them off, since a null version yields false.
		boolean result =  true;

		RemoteConfig remoteConfig = getSavedConfiguration();
		if (remoteConfig != null) {

			result = isLowerOrEqualThanTheAppVersion(remoteConfig.values.minAppVersionForDistinctlyDisneyAnimations);
		}

		return result;
	}

	/**
	 * Performs app version check with remote configuration data; if the app is
	 * too old, user will be required to upgrade to a newer version (minimum).
	 */
	public void performVersionChecks(final BaseActivity activity, RemoteConfig remoteConfig) {

		Values values = remoteConfig.values;

		// An empty or missing value skips the check, so the app is not blocked.
		if (TextUtils.isEmpty(values.minAppVersionForceUpgradeAndroid)) {

			DLog.w("No value for minAppVersionForceUpgradeAndroid");
		} else {

			// tryParse returns null rather than throwing for text that is not an integer, such as
			// "4.9", so this value must be a version code, not a version name.
			Integer minReqAppVersion = Ints.tryParse(values.minAppVersionForceUpgradeAndroid);
			if (minReqAppVersion == null) {

				DLog.w("minAppVersionForceUpgradeAndroid could not be converted to int");
			} else if (minReqAppVersion > getInstalledVersionCode()) {

				// The dialog cannot be cancelled and its only button leads to the store; for
				// example a required 500 against an installed code of 491 shows it, while a
				// required 491 does not.
				int title = R.string.force_upgrade_title;
				String content = context.getString(R.string.force_upgrade, appConfiguration.get().getAppVersionName());
				int button = R.string.update_now;

				new AlertDialog.Builder(activity)
						.setMessage(content)
						.setTitle(title)
						.setPositiveButton(button, new UpdateAppAction(activity))
						.setCancelable(false)
						.show();
			}
		}
	}

	/**
	 * @return a Values object from the saved configuration, empty Values if no configuration is
	 * available.
	 */
	public Values getValues() {
		RemoteConfig remoteConfig = getSavedConfiguration();
		return remoteConfig != null ? remoteConfig.values : new Values();
	}

	/**
	 * @return true if the supplied app version is defined and lower or equal to the actual
	 * app version.
	 */
	public boolean isLowerOrEqualThanTheAppVersion(String requiredAppVersion) {

		String currentAppVersion = appConfiguration.get().getAppVersionName();

		// A missing minimum counts as not satisfied.
		if (requiredAppVersion == null) {

			return false;
		}

		Matcher matcher = versionNamePattern.matcher(requiredAppVersion);
		if (!matcher.matches()) {

			return false;
		}

		// Both strings are cut down to digits and dots before splitting; only the required version
		// was checked against the pattern, not the current one.
		String requiredAppVersionComparator = clearVersionNamePattern.matcher(requiredAppVersion).replaceAll(EMPTY_STRING);
		String currentAppVersionComparator = clearVersionNamePattern.matcher(currentAppVersion).replaceAll(EMPTY_STRING);

		String[] splitRequiredAppVersion = requiredAppVersionComparator.split(REGEX_DOT);
		String[] splitCurrentAppVersion = currentAppVersionComparator.split(REGEX_DOT);

		// Example: required "4.10" against current "4.9.1 (491)" becomes [4,10] and [4,9,1]; the
		// first parts are equal, then 10 against 9 returns false.
		int index = 0;
		while (splitRequiredAppVersion.length > index && splitCurrentAppVersion.length > index) {

			try {
				int parsedRequired = Integer.parseInt(splitRequiredAppVersion[index]);
				int parsedCurrent = Integer.parseInt(splitCurrentAppVersion[index]);

				if (parsedRequired == parsedCurrent) {

					index ++;
				} else {

					return parsedRequired < parsedCurrent;
				}
			} catch (NumberFormatException e) {

				// A part that is empty or too large for an int makes the whole check false.
				DLog.e("Error parsing Vendomatic required version", e);
				return false;
			}
		}

		// With every shared part equal, only the part count decides: required 4.9 against current
		// 4.9.1 gives true, 4.9.1 against 4.9 gives false.
		return splitRequiredAppVersion.length <= splitCurrentAppVersion.length;
	}

	/**
	 * Keeps the configuration, under the key getSavedConfiguration reads.
	 */
	public void storeConfiguration(RemoteConfig remoteConfig) {
		// The key is the simple name of RemoteConfig, the same one getSavedConfiguration reads.
		SharedPreferenceUtility.putObject(context, RemoteConfig.class.getSimpleName(), remoteConfig, RemoteConfig.class);
	}

	/**
	 * Takes the map tiles version of the configuration.
	 */
	public void setMap(RemoteConfig remoteConfig) {
		if (remoteConfig != null && remoteConfig.values != null) {
			mapTilesVersion = remoteConfig.values.mapTilesVersion;
		}
	}

	/**
	 * @return the saved {@link RemoteConfig}.
	 */
	public RemoteConfig getSavedConfiguration() {
		return SharedPreferenceUtility.getObject(context, RemoteConfig.class.getSimpleName(), RemoteConfig.class);
	}

	/**
	 * @return the installed app's version code, or Integer.MAX_VALUE when it cannot be read.
	 */
	private int getInstalledVersionCode() {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			DLog.w(e, "Could not read the installed version code");
			// MAX_VALUE makes the comparison in performVersionChecks false, so an unreadable code
			// never triggers the upgrade dialog.
			return Integer.MAX_VALUE;
		}
	}

	private final class UpdateAppAction implements DialogInterface.OnClickListener {

		private BaseActivity activity;

		public UpdateAppAction(BaseActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String langParam = "&hl=" + context.getString(R.string.environment_language);
			// The language parameter is appended to the package name, so both URLs end in
			// id=<package>&hl=<language>.
			String pkgName = context.getPackageName() + langParam;

			try {
	        	// The market scheme targets the Play Store app; the https address is the fallback
	        	// when no activity handles it.
	        	activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkgName)));
	        } catch (ActivityNotFoundException anfe) {
	        	DLog.w(anfe, "No activity to open play store. Opening in browser...");
	            activity.startActivity(
	            		new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkgName)));
	        }

			// The activity is finished after either route.
			activity.finish();
		}
	}
}
