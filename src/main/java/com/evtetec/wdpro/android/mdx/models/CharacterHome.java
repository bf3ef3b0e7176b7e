/*
 * Plain mutable holder for a theme park name, an int image id and a facility id string; fields
 * stay null or zero until their setters are called.
 */
package com.evtetec.wdpro.android.mdx.models;

public class CharacterHome {

	private String themeParkName;
	private int imageId;
	private String facilityId;
	

	public String getThemeParkName() {
		return themeParkName;
	}
	
	public void setThemeParkName(String theParkName) {
		themeParkName = theParkName;
	}

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

	public String getFacilityId() {
		return facilityId;
	}

	public void setFacilityId(String facilityId) {
		this.facilityId = facilityId;
	}

	
}
