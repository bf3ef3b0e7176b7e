/*
 * Holds a text value paired with an int resource id and lets the pair travel through an Android
 * Parcel; CREATOR rebuilds instances on the receiving side through the protected Parcel
 * constructor.
 */
package com.evtetec.wdpro.android.mdx.models;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessibilityDetail implements Parcelable {

    public static final Creator<AccessibilityDetail> CREATOR = new Creator<AccessibilityDetail>() {
        @Override
		public AccessibilityDetail createFromParcel(Parcel source) {
            return new AccessibilityDetail(source);
        }

        @Override
		public AccessibilityDetail[] newArray(int size) {
            return new AccessibilityDetail[size];
        }
    };

    private final String value;
	private final int resId;

	public AccessibilityDetail(String value, int resId) {
		this.value = value;
		this.resId = resId;
	}

    /**
     * Reads the string and then the int, the exact order writeToParcel writes them; changing the
     * order on one side only would misread the fields.
     */
    protected AccessibilityDetail(Parcel in) {
        this.value = in.readString();
		this.resId = in.readInt();
    }

	public String getValue() {
		return value;
	}

	public int getResId() {
		return resId;
	}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeInt(this.resId);
    }
}
