package com.evtetec.wdpro.wayfinding.model;

import com.evtetec.wdpro.wayfinding.googlemaps.model.Bound;
import com.evtetec.wdpro.wayfinding.googlemaps.model.Distance;
import com.evtetec.wdpro.wayfinding.googlemaps.model.Leg;
import com.evtetec.wdpro.wayfinding.googlemaps.model.RouteTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Route is a model class that is created from a GoogleMaps.Route object.
 * 
 *
 */
public final class Route implements Serializable {
	public Bound mBounds;
	private String mCopyrights;
	private Distance mDistance;
	public long mDurationInMinutes;
	private RouteTime mArrivalTime;
	private RouteTime mDepartureTime;
	private String mEndAddress;
	public LatLng mEndLocation;

	public List<Step> mSteps;

	private String mStartAddress;
	private LatLng mStartLocation;
	public String mOverviewPolyline;
	public String mSummary;
	public String routeType;
	public int mNumberOfSteps;

	/**
	 * Only the first leg is used. A null or empty legs list makes legs.get(0) throw, and
	 * overviewPolyline and the leg's duration must be non-null.
	 */
	public Route(com.evtetec.wdpro.wayfinding.googlemaps.model.Route route) {

		this.mBounds = route.bounds;
		this.mCopyrights = route.copyrights;
		this.mOverviewPolyline = route.overviewPolyline.points;
		this.mSummary = route.summary;

		List<Leg> legs = (route.legs != null) ? route.legs : new ArrayList<>();
		Leg leg = legs.get(0);

		this.mDistance = leg.distance;
		long duration = leg.duration.value;
		// Seconds are rounded up to whole minutes, with a minimum of 1: 0 to 59 s gives 1, 120 s
		// gives 2, 121 s gives 3.
		if (duration > 59) {
			long remainder = duration % 60;
			if (remainder == 0) {
				this.mDurationInMinutes = duration / 60;
			} else {
				this.mDurationInMinutes = 1 + ((duration - remainder) / 60);
			}
		} else {
			this.mDurationInMinutes = (long) 1;
		}
		this.mArrivalTime = leg.arrivalTime;
		this.mDepartureTime = leg.departureTime;
		this.mEndAddress = leg.endAddress;
		this.mEndLocation = leg.endLocation;
		this.mStartAddress = leg.startAddress;
		this.mStartLocation = leg.startLocation;

		// Nested sub-steps are flattened in order, so mNumberOfSteps counts flattened steps, not
		// the Google steps.
		mSteps = new ArrayList<Step>();
		List<com.evtetec.wdpro.wayfinding.googlemaps.model.Step> googleMapSteps = (leg.steps != null) ? leg.steps : new ArrayList<>();

		for (int i = 0; i < googleMapSteps.size(); i++) {
			mSteps.addAll(createStepList(googleMapSteps.get(i)));
		}

		this.mNumberOfSteps = mSteps.size();

		// Must run after mSteps is filled, since the type is derived from the steps.
		this.routeType = setRouteType();
	}

    /**
     * Get Step at given index.
     * @param s
     * @return Step
     */
	public Step getStep(int s) {
		// Throws IndexOutOfBoundsException unless 0 <= s < mSteps.size().
		return mSteps.get(s);
	}

    /**
     * Return the first step of this route.
     * @return Step
     */
	public Step getFirstStep() {
		return (mSteps.size() > 0) ? mSteps.get(0) : null;
	}

    /**
     * Return the last step of this route.
     * @return Step
     */
	public Step getLastStep() {
		return (mSteps.size() > 0) ? mSteps.get(mSteps.size() - 1) : null;
	}

    /**
     * Set the route type by iterating through all the steps and selecting
     * the highest ranking type of transportation in the order:
     *      monorail > ferry > bus
     * (where monorail is the highest). If none of these is found and there
     * are walking steps, walking is selected as the route type.
     *
     * @return String
     */
	private String setRouteType(){

		// MONORAIL outranks FERRY, which outranks BUS, whatever the step order. Steps WALKING,
		// BUS, FERRY give "FERRY"; only walking gives "WALKING"; no steps give "DEFAULT".
		TransportType minimumTransportType = TransportType.DEFAULT;

		boolean isWalking = false;

		for (Step step : mSteps) {

			if (step.mTransportType == TransportType.WALKING) {
				isWalking = true;
			} else {
				// DEFAULT transit steps match no case and leave the rank unchanged.
				switch (step.mTransportType) {
					case MONORAIL:
						minimumTransportType = TransportType.MONORAIL;
						break;
					case FERRY:
						if (minimumTransportType != TransportType.MONORAIL) {
							minimumTransportType = TransportType.FERRY;
						}
						break;
					case BUS:
						if (minimumTransportType != TransportType.MONORAIL && minimumTransportType != TransportType.FERRY) {
							minimumTransportType = TransportType.BUS;
						}
						break;
				}
			}

		}

		if (minimumTransportType == TransportType.DEFAULT && isWalking) {
			minimumTransportType = TransportType.WALKING;
		}

		// Returns the constant name, such as "MONORAIL", not the lowercase description.
		return minimumTransportType.toString();
	}

    /**
     * Flattens the given step into a list of steps: if it has sub-steps, the sub-steps
     * that have instructions are flattened recursively, otherwise the step itself is used.
     * @param step
     * @return List<Step>
     */
	private List<Step> createStepList(com.evtetec.wdpro.wayfinding.googlemaps.model.Step step) {

		List<Step> stepList = new ArrayList<Step>();

		// should only hit this case if there are sub-steps
		if (step.steps != null && step.steps.size() > 0) {
			
			// A sub-step with null htmlInstructions is dropped along with everything nested under
			// it. A step whose sub-steps all lack instructions contributes no steps.
			for(com.evtetec.wdpro.wayfinding.googlemaps.model.Step s : step.steps) {
				if (s.htmlInstructions != null) {
					stepList.addAll(createStepList(s));
				}
			}

		} else {
            // no sub-steps
			stepList.add(new Step(step));
		}

		return stepList;
	}

}
