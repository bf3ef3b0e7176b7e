/*
 * Turns accelerometer and magnetic field readings into a compass heading in degrees and posts it
 * on the bus as a CompassEvent. Sensor listening is tied to the subscriber list: the first
 * register starts both sensors, and the unregister that empties the list stops them.
 */
package com.evtetec.wdpro.android.mdx.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CompassMonitor implements SensorEventListener {

	private SensorManager sensorManager;
	private Sensor accelerometer;
	private Sensor magnetometer;
	private float[] mGravity;
	private float[] mGeomagnetic;

	private Bus bus;
	private List<Object> subscribers;
	/**
	 * Guarded by the subscribers lock, so the sensor listeners are registered once however many
	 * subscribers join.
	 */
	private boolean isRegistered;

	@Inject
	public CompassMonitor(Bus bus, Context context) {
		this.bus = bus;		
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		accelerometer = sensorManager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		subscribers = new ArrayList<Object>();
	}

	public boolean isCompassAvailable() {
		return accelerometer != null && magnetometer != null;
	}
		
	/**
	 * Does nothing when either sensor is missing; adding the same object twice means two
	 * unregister calls are needed to remove it.
	 */
	public void register(Object object) {
		if(isCompassAvailable()) {
			synchronized(subscribers) {
				subscribers.add(object);
				if(!isRegistered) {
					sensorManager.registerListener(this, accelerometer,
				            SensorManager.SENSOR_DELAY_UI);
					sensorManager.registerListener(this, magnetometer,
				            SensorManager.SENSOR_DELAY_UI);
					isRegistered = true;
				}
			}
		}
	}
	
	public void unregister(Object object) {
		if(isCompassAvailable()) {
			synchronized(subscribers) {
				subscribers.remove(object);
				if(subscribers.isEmpty()) {
					// Removes this listener from every sensor it was registered for.
					sensorManager.unregisterListener(this);
					isRegistered = false;
				}
			}
		}		
	}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			mGravity = event.values;
		}
		if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			mGeomagnetic = event.values;
		}
		// A heading needs both a gravity and a magnetic reading; getRotationMatrix returns false
		// when it cannot build a matrix, and then nothing is posted.
		if(mGravity != null && mGeomagnetic != null) {
			float[] R = new float[9];
			float[] I = new float[9];
			boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);
			if (success) {
			  float[] orientation = new float[3];
			  SensorManager.getOrientation(R, orientation);
			  // Azimuth comes in radians from -pi to pi, so the angle ranges from -180 to 180;
			  // pi/2 becomes 90.
			  bus.post( new CompassEvent((float) Math.toDegrees(orientation[0])));
			}
		}
	}
	
	public static class CompassEvent {
		float angle;
		
		public CompassEvent(float angle) {
			this.angle = angle;
		}
		
		public float getAngle() {
			return angle;
		}
	}

}
