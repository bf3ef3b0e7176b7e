/*
 * Holds the label text and drawable resource id for one profile menu row; ProfileFragment builds
 * one per section and hands the list to its renderer.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile;

public class ProfileItem {
	
	String listItemText;
	int imageResourceId;
	
	 public ProfileItem(String listItemText, int imageResourceId) {
		this.imageResourceId = imageResourceId;
		this.listItemText = listItemText;
	}
	public int getImageResourceId() {
		return imageResourceId;
	}
	public void setImageResourceId(int imageResourceId) {
		this.imageResourceId = imageResourceId;
	}
	public String getListItemText() {
		return listItemText;
	}
	public void setListItemText(String listItemText) {
		this.listItemText = listItemText;
	}
}
