package com.evtetec.wdpro.android.mdx.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.google.common.base.Preconditions;
import com.squareup.otto.Bus;

/**
 * BatteryMonitor contains all the logic and can post some events for the battery
 * to the bus. These events include:
 * The BatteryChangedEvent that is posted every time the battery changes 
 * and it contains information about the battery level and if the phone is charging. 
 * 
 * Another event is the BatteryLowEvent which is posted if the application detects 
 * that the battery is less than 15%. It is needed to unregister it for events 
 * manually.
 * 
 */
public class BatteryMonitor {

	private Bus mBus;
	
	private Context mContext;
	
	/**
	 * Receiver that gets called every time the phone detects that the battery 
	 * has changed.
	 *
	 */
	private BroadcastReceiver mBatteryChangedReceiver = new BroadcastReceiver() {
		// ACTION_BATTERY_CHANGED is sticky, so this also runs once right after registering, with
		// the current state.
		public void onReceive(Context ctxt, Intent intent) {
			final int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS,
					-1);
			// A full battery counts as charging. A missing status (-1) counts as not charging.
			boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING
					|| status == BatteryManager.BATTERY_STATUS_FULL;

			mBus.post(new BatteryChangedEvent(isCharging, calculateBatteryLevel(intent)));
		}
	};

	/**
	 * Receiver that gets called every time the phone detects a decrease 
	 * in the battery level.
	 * It will only trigger the BatteryLowEvent if the battery is less 
	 * than 15%
	 */
	private BroadcastReceiver mBatteryLowReceiver = new BroadcastReceiver() {
		public void onReceive(Context ctxt, Intent intent) {

			float batteryLevel = calculateBatteryLevel(intent);

			// batteryLevel is a fraction between 0 and 1
			if (batteryLevel <= (0.15f)) {
				mBus.post(new BatteryLowEvent());
			}
		}
	};

	public BatteryMonitor(Bus bus) {
		// Fails at construction instead of on the first broadcast.
		Preconditions.checkNotNull(bus);
		mBus = bus;
	}

	public void registerForBatteryChangedEvent(Context context) {
		// The receiver is bound to the application context, not the caller. It keeps posting until
		// the matching unregister call, and unregistering one that is not registered throws
		// IllegalArgumentException.
		context.getApplicationContext().registerReceiver(
				mBatteryChangedReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	public void unregisterForBatteryChangedEvent(Context context) {
		context.getApplicationContext().unregisterReceiver(
				mBatteryChangedReceiver);
	}

	public void registerForLowBatteryEvent(Context context) {
		context.getApplicationContext().registerReceiver(mBatteryLowReceiver,
				new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	public void unregisterForLowBatteryEvent(Context context) {
		context.getApplicationContext().unregisterReceiver(mBatteryLowReceiver);
	}

	/**
	 * Event fired every time battery level changes (see mBatteryChangedReceiver) 
	 * and contains the information about the battery level and charging state.
	 *
	 */
	public static class BatteryChangedEvent {
		private boolean isCharging = false;
		private float batteryLevel = -1;

		public BatteryChangedEvent(boolean isCharging, float batteryLevel) {
			this.isCharging = isCharging;
			this.batteryLevel = batteryLevel;
		}

		public boolean isCharging() {
			return isCharging;
		}

		public float getBatteryLevel() {
			return batteryLevel;
		}

	}

	/**
	 * Event fired every time battery level decrease. And it only gets fired if 
	 * the battery goes below 15%
	 * 
	 */
	public static class BatteryLowEvent {

	}

	/**
	 * Uses the given Intent to get information about the battery level of the device
	 */
	private float calculateBatteryLevel(Intent intent) {
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		// Level 42 with scale 100 gives 0.42. If both extras are missing, -1 / -1 gives 1.0, so no
		// low-battery event fires. If only one is missing, the result is negative.
		return (float) level / scale;
	}

}
