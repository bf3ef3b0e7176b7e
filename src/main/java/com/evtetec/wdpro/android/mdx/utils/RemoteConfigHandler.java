package com.evtetec.wdpro.android.mdx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.activities.FinalizeActivity;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfig;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;

import java.util.HashSet;
import java.util.Set;

/**
 *  Class to handle the RemoteConfig processing
 */
public final class RemoteConfigHandler {
	/**
	 *  Enum to indicate which type of conflict happened
	 *  during the RemoteConfig processing
	 */
	public enum ConflictType {
		FORCE_UPGRADE,
		KILL_SWITCH_ENABLED,
		SOFT_UPGRADE,
		NONE
	}

	private final StickyEventBus mBus;

	private Set<Integer> osVersionKillSwitches = new HashSet<Integer>();
	private Set<Integer> appVersionKillSwitches = new HashSet<Integer>();

	MdxConfig mMdxConfig;

	private RemoteConfig mRemoteConfig;

	int mVersionCode;

	/**
	 * Posted when the user chooses to postpone a soft upgrade
	 */
	public static final class OnUpgradeLaterEvent {}

	/**
	 * Posted when the remote config values conflict with the running app or OS version
	 * @param conflictType the {@link RemoteConfigHandler.ConflictType} detected
	 */
	public static final class RemoteConfigConflictEvent {
		public ConflictType conflictType;

		public RemoteConfigConflictEvent(ConflictType conflictType) {
			this.conflictType = conflictType;
		}
	}

	/**
	 * Answers of the force upgrade dialog: upgrading closes the app's screens and opens the app's
	 * store page; the other answer only closes them.
	 */
	public static final class ForceUpgradeHandler implements AlertDialogFragment.DialogListener {
		private final Context context;
		private final Navigator navigator;

		public ForceUpgradeHandler(Context context, Navigator navigator) {
			this.context = context;
			this.navigator = navigator;
		}

		@Override
		public void onDialogPositiveAnswer() {
			finalizeAllActivities("market://details?id=com.evtetec.mdx.wdw.google", context, navigator);
		}

		@Override
		public void onDialogNegativeAnswer() {
			finalizeAllActivities(null, context, navigator);
		}
	}

	/**
	 * Answers of the kill switch dialog: both close the app's screens; OK also opens the page
	 * that tells why.
	 */
	public static final class KillSwitchHandler implements AlertDialogFragment.DialogListener {
		private final Context context;
		private final Navigator navigator;

		public KillSwitchHandler(Context context, Navigator navigator) {
			this.context = context;
			this.navigator = navigator;
		}

		@Override
		public void onDialogPositiveAnswer() {
			finalizeAllActivities(context.getString(R.string.app_update_store_url), context, navigator);
		}

		@Override
		public void onDialogNegativeAnswer() {
			finalizeAllActivities(null, context, navigator);
		}
	}

	/**
	 * Answers of the soft upgrade dialog: upgrading opens the app's store page and closes the
	 * screen; "later" keeps the current version from asking again and posts
	 * {@link OnUpgradeLaterEvent}.
	 */
	public static final class SoftUpgradeHandler implements AlertDialogFragment.DialogListener {
		private final Navigator navigator;
		private final Context context;
		private final Bus bus;

		public SoftUpgradeHandler(Navigator navigator, Context context, Bus bus) {
			this.navigator = navigator;
			this.context = context;
			this.bus = bus;
		}

		@Override
		public void onDialogPositiveAnswer() {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setData(Uri.parse("market://details?id=com.evtetec.mdx.wdw.google"));
			navigator.to(intent).navigate();
			if (context instanceof Activity) {
				((Activity) context).finish();
			}
		}

		@Override
		public void onDialogNegativeAnswer() {
			RemoteConfigHandler remoteConfigHandler = new RemoteConfigHandler(context);
			MdxConfig mdxConfig = remoteConfigHandler.mMdxConfig;
			int mVersionCode = remoteConfigHandler.mVersionCode;
			SharedPreferenceUtility.putInt(mdxConfig.context, "min_app_version_soft_upgrade", mVersionCode);
			bus.post(new OnUpgradeLaterEvent());
		}
	}

	/**
	 * Create a new {@link RemoteConfigHandler} this constructor will look for the last 
	 * known values for the remote config in the {@link MdxConfig} object.
	 * To look for fresh values you can use {@link #sync()}
	 */
	public RemoteConfigHandler(Context context) {
		MdxApplication application = (MdxApplication) context.getApplicationContext();
		mMdxConfig = application.mdxConfig;
		mRemoteConfig = mMdxConfig.getRemoteConfig();
		mVersionCode = application.getVersionCode();
		mBus = application.bus;
		sync();
	}

	/**
	 * Create a new {@link RemoteConfigHandler} using "remoteConfig" RemoteConfig
	 * If "remoteConfig" is NULL it will try to the last known version of {@link RemoteConfig}
	 * from {@link MdxConfig} object.
	 */
	public RemoteConfigHandler(Context context, RemoteConfig remoteConfig) {
		MdxApplication application = (MdxApplication) context.getApplicationContext();
		mMdxConfig = application.mdxConfig;
		mRemoteConfig = (remoteConfig == null) ? mMdxConfig.getRemoteConfig() : remoteConfig;
		mVersionCode = application.getVersionCode();
		mBus = application.bus;
		updateValues();
	}

	/**
	 * Re-sync the last remote configuration settings from {@link MdxConfig}
	 */
	public final void sync() {
		mRemoteConfig = mMdxConfig.getRemoteConfig();
		updateValues();
	}

	/**
	 * This method should be called after {@link MdxConfig} has been updated with new {@link RemoteConfig} values
	 */
	private void updateValues() {
		if (mRemoteConfig != null) {
			Set<Integer> osSwitches = new HashSet<Integer>();
			if (mRemoteConfig.mConfigurationIntPropertiesMap != null) {
				osSwitches.add(mRemoteConfig.mConfigurationIntPropertiesMap.get(RemoteConfig.ConfigurationIntProperty.SPECIFIC_OS_1_VERSION_KILL_SWITCH));
				osSwitches.add(mRemoteConfig.mConfigurationIntPropertiesMap.get(RemoteConfig.ConfigurationIntProperty.SPECIFIC_OS_2_VERSION_KILL_SWITCH));
				osSwitches.add(mRemoteConfig.mConfigurationIntPropertiesMap.get(RemoteConfig.ConfigurationIntProperty.SPECIFIC_OS_3_VERSION_KILL_SWITCH));
				osSwitches.add(mRemoteConfig.mConfigurationIntPropertiesMap.get(RemoteConfig.ConfigurationIntProperty.SPECIFIC_OS_4_VERSION_KILL_SWITCH));
				osSwitches.add(mRemoteConfig.mConfigurationIntPropertiesMap.get(RemoteConfig.ConfigurationIntProperty.SPECIFIC_OS_5_VERSION_KILL_SWITCH));
			}
			osVersionKillSwitches = osSwitches;
			Set<Integer> appSwitches = new HashSet<Integer>();
			if (mRemoteConfig.mConfigurationIntPropertiesMap != null) {
				appSwitches.add(mRemoteConfig.mConfigurationIntPropertiesMap.get(RemoteConfig.ConfigurationIntProperty.SPECIFIC_APP_1_VERSION_KILL_SWITCH));
				appSwitches.add(mRemoteConfig.mConfigurationIntPropertiesMap.get(RemoteConfig.ConfigurationIntProperty.SPECIFIC_APP_2_VERSION_KILL_SWITCH));
				appSwitches.add(mRemoteConfig.mConfigurationIntPropertiesMap.get(RemoteConfig.ConfigurationIntProperty.SPECIFIC_APP_3_VERSION_KILL_SWITCH));
				appSwitches.add(mRemoteConfig.mConfigurationIntPropertiesMap.get(RemoteConfig.ConfigurationIntProperty.SPECIFIC_APP_4_VERSION_KILL_SWITCH));
				appSwitches.add(mRemoteConfig.mConfigurationIntPropertiesMap.get(RemoteConfig.ConfigurationIntProperty.SPECIFIC_APP_5_VERSION_KILL_SWITCH));
			}
			appVersionKillSwitches = appSwitches;
		}
	}

	/**
	 * Return the {@link ConflictType} detected based on the remote config values
	 */
	public final ConflictType getConflictType() {
		if (mRemoteConfig != null && mVersionCode > 0) {
			final int currentApiLevel = Build.VERSION.SDK_INT;				
			if (osVersionKillSwitches.contains(currentApiLevel)) {
				return ConflictType.KILL_SWITCH_ENABLED;
			}

			if (appVersionKillSwitches.contains(mVersionCode)) {
				return ConflictType.KILL_SWITCH_ENABLED;
			}

			if ((mRemoteConfig.getIntProperty(RemoteConfig.ConfigurationIntProperty.MIN_APP_VERSION_FORCE_UPGRADE) > mVersionCode)
					|| (mRemoteConfig.getIntProperty(RemoteConfig.ConfigurationIntProperty.MIN_OS_VERSION_FORCE_UPGRADE) > currentApiLevel)) {			
				return ConflictType.FORCE_UPGRADE;
			}

			if (SharedPreferenceUtility.getInt(mMdxConfig.context,
					"min_app_version_soft_upgrade", 0) < mVersionCode) {
				if ((mRemoteConfig.getIntProperty(RemoteConfig.ConfigurationIntProperty.MIN_APP_VERSION_SOFT_UPGRADE) > mVersionCode)
						|| (mRemoteConfig.getIntProperty(RemoteConfig.ConfigurationIntProperty.MIN_OS_VERSION_SOFT_UPGRADE) > currentApiLevel)) {
					return ConflictType.SOFT_UPGRADE;
				}
			}
		}
		return ConflictType.NONE;
	}

	/**
	 * Posts a {@link RemoteConfigConflictEvent} on the bus when a conflict is detected
	 */
  public final void evaluateLastRemoteConfig() {

		ConflictType conflictType = getConflictType();
		if (conflictType != ConflictType.NONE){
			mBus.post(new RemoteConfigConflictEvent(conflictType));
		}
	}

	/**
	 * Finalize all the MDX Activities and open the {@link FinalizeActivity} with 
	 * the url provided, if the url is null, no url is sent to {@link FinalizeActivity}
	 */
  static void finalizeAllActivities (final String url, Context context, Navigator navigator) {
    Intent finalizeActivities = new Intent();
    finalizeActivities.setClass(context, FinalizeActivity.class);
    if (url != null) {
      finalizeActivities.putExtra("key_url", url);
    }
		navigator.to(finalizeActivities).clearStack().navigate();
	}
}
