/*
 * Holds a reference name and value pair, parceled as two strings with the name first.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class ExternalReference implements Parcelable {

    public String referenceName;
    public String referenceValue;

    public static final Creator<ExternalReference> CREATOR = new Creator<ExternalReference>() {
        @Override
        public ExternalReference createFromParcel(Parcel in) {
            return new ExternalReference(in);
        }

        @Override
        public ExternalReference[] newArray(int size) {
            return new ExternalReference[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields are strings, so reading them in the opposite order would exchange name and
        // value with no error. Keep this order in step with the constructor; a null string reads
        // back as null.
        dest.writeString(this.referenceName);
        dest.writeString(this.referenceValue);
    }

    public ExternalReference() {
    }

    protected ExternalReference(Parcel in) {
        this.referenceName = in.readString();
        this.referenceValue = in.readString();
    }

}
