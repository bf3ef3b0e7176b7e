/*
 * Describes a bookable experience by display name, park resource int, location text and image uri,
 * and can travel through an Android Parcel. A static Guava Function turns service Experience
 * records into these models using preloaded facility and view-area maps. A second Function pulls
 * out the park value so a list of models can be grouped by park. Subclasses extend both the fields
 * and the parcel layout, calling the parent constructor and writeToParcel first.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.DisneyPark;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.ViewArea;
import com.evtetec.wdpro.service.model.Experience;
import com.google.common.base.Function;

import java.util.Map;

public class FastPassBaseExperienceModel implements Parcelable {
    public final String experienceName;
    /**
     * Comes from the resName of the park looked up for the facility. getMultimapByParkFunction
     * uses it as the grouping key.
     */
    public final int experienceParkRes;
    public final String experienceLocation;
    public final String experienceUri;

    public FastPassBaseExperienceModel(String experienceName, int experienceParkRes, String experienceLocation, String experienceUri) {
        this.experienceName = experienceName;
        this.experienceLocation = experienceLocation;
        this.experienceParkRes = experienceParkRes;
        this.experienceUri = experienceUri;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering one side without
     * the other scrambles the fields.
     */
    protected FastPassBaseExperienceModel(Parcel in) {
        experienceName = in.readString();
        experienceParkRes = in.readInt();
        experienceLocation = in.readString();
        experienceUri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(experienceName);
        dest.writeInt(experienceParkRes);
        dest.writeString(experienceLocation);
        dest.writeString(experienceUri);
    }

    public static final Creator<FastPassBaseExperienceModel> CREATOR = new Creator<FastPassBaseExperienceModel>() {
        @Override
        public FastPassBaseExperienceModel createFromParcel(Parcel in) {
            return new FastPassBaseExperienceModel(in);
        }

        @Override
        public FastPassBaseExperienceModel[] newArray(int size) {
            return new FastPassBaseExperienceModel[size];
        }
    };

    /**
     * The Function holds references to both maps, so entries added to them later are seen on later
     * calls. Facilities are keyed by facility DB id and view areas by location DB id.
     */
    public static Function<Experience, FastPassBaseExperienceModel> getTransformExperienceToFastPassBaseExperienceFunction(
            final Map<String, Facility> facilityMap, final Map<String, ViewArea> viewAreaMap) {
        return new Function<Experience, FastPassBaseExperienceModel>() {

            @Override
            public FastPassBaseExperienceModel apply(Experience experience) {
                // Stays null when the facility is not in the map, so transforming many experiences
                // can produce null entries that callers must drop.
                FastPassBaseExperienceModel experienceModel = null;
                if (facilityMap.containsKey(experience.getFacilityDbId())) {
                    Facility experienceFacility = facilityMap.get(experience.getFacilityDbId());

                    // The location defaults to the facility's ancestor land. It is replaced by the
                    // view area name only when the experience has a view area and that area's id
                    // is in viewAreaMap. For example, a facility in land "X" with an unknown view
                    // area id keeps "X".
                    String experienceLocation = experienceFacility.getAncestorLand();
                    if (experience.hasViewArea()){
                        String viewAreaId = experience.getLocationDbId();
                        if (viewAreaMap.containsKey(viewAreaId)){
                            ViewArea viewArea = viewAreaMap.get(viewAreaId);
                            experienceLocation = viewArea.getName();
                        }
                    }

                    // The park is resolved from the facility's ancestor theme park id. The name
                    // and image url also come from the facility, not from the experience.
                    DisneyPark experienceParkEnum = DisneyPark.getDisneyParkByDbId(experienceFacility.getAncestorThemeParkId());
                    experienceModel = new FastPassBaseExperienceModel(experienceFacility.getName(),
                            experienceParkEnum.resName, experienceLocation, experienceFacility.getDetailImageUrl());
                } else {
                    DLog.i("Facility ID " + experience.getFacilityId() + " Not Found in DB");
                }
                return experienceModel;
            }
        };
    }

    /**
     * Returns each model's experienceParkRes, so a list can be turned into a multimap of
     * experiences per park.
     */
    public static Function<FastPassBaseExperienceModel, Integer> getMultimapByParkFunction() {
        return new Function<FastPassBaseExperienceModel, Integer>() {
            @Override
            public Integer apply(FastPassBaseExperienceModel input) {
                return input.experienceParkRes;
            }
        };
    }
}
