/*
 * Carries four strings about a standard party so they can travel inside an Android Parcel: a
 * facility id, an experience name, a location name and an entity type. writeToParcel writes the
 * fields and the Parcel constructor reads them back. CREATOR is the hook Android uses to rebuild
 * instances from a Parcel.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view;

import android.os.Parcel;
import android.os.Parcelable;

public final class StandardPartyMapAnalytics implements Parcelable {

    public String facilityId;

    public String experienceName;

    public String experienceLocationName;

    public String standardPartyEntityType;

    public StandardPartyMapAnalytics(final String facilityId, final String experienceName, final String experienceLocationName,
                                     final String standardPartyEntityType) {
        this.facilityId = facilityId;
        this.experienceName = experienceName;
        this.experienceLocationName = experienceLocationName;
        this.standardPartyEntityType = standardPartyEntityType;
    }

    /**
     * Reads must follow the exact order writeToParcel writes: facility id, experience name,
     * location name, entity type. Changing the order or adding a field on one side only shifts the
     * values into the wrong fields.
     */
    protected StandardPartyMapAnalytics(Parcel in) {
        facilityId = in.readString();
        experienceName = in.readString();
        experienceLocationName = in.readString();
        standardPartyEntityType = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(facilityId);
        dest.writeString(experienceName);
        dest.writeString(experienceLocationName);
        dest.writeString(standardPartyEntityType);
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling, so the name and the
     * static modifier must stay.
     */
    public static final Creator<StandardPartyMapAnalytics> CREATOR = new Creator<StandardPartyMapAnalytics>() {
        @Override
        public StandardPartyMapAnalytics createFromParcel(Parcel in) {
            return new StandardPartyMapAnalytics(in);
        }

        @Override
        public StandardPartyMapAnalytics[] newArray(int size) {
            return new StandardPartyMapAnalytics[size];
        }
    };
}
