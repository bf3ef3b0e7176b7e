/*
 * Holds the UI data for a friend identified by a swid, adding access, group and photo-share
 * classifications to the UIFriend fields. Instances come either from Builder, which wraps a
 * UIFriend.Builder together with the swid, or from a Parcel through CREATOR. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, after the superclass has
 * handled its own.
 */
package com.evtetec.wdpro.family_and_friends_ui.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.friendsservices.model.AccessClassificationType;
import com.evtetec.wdpro.friendsservices.model.GroupClassificationType;
import com.evtetec.wdpro.friendsservices.model.SharePhotoPassClassificationType;

import java.util.ArrayList;
import java.util.List;

/**
 * UI model object for registered friend user.
 */
public class UIRegisterFriend extends UIFriend {
	
	/**
	 * Android calls this to rebuild instances that crossed a Parcel; each call goes to the Parcel
	 * constructor below.
	 */
	public static final Parcelable.Creator<UIRegisterFriend> CREATOR = new Parcelable.Creator() {
		@Override
		public UIRegisterFriend createFromParcel(Parcel in) {
			return new UIRegisterFriend(in);
		}
		
		@Override
		public UIRegisterFriend[] newArray(int size) {
			return new UIRegisterFriend[size];
		}
	};
	
	public final String swid;
	
	public AccessClassificationType accessClassification;
	
	public GroupClassificationType groupClassification;
	
	private ArrayList<SharePhotoPassClassificationType> shareClassification;
	
	/**
	 * Reached through Builder.build(). The share list is copied into a fresh ArrayList, so later
	 * changes to the builder's list do not reach this object, and a null list becomes an empty
	 * one.
	 */
	protected UIRegisterFriend(Builder builder) {
		super(builder.friendBuilder);
		this.swid = builder.swid;
		this.accessClassification = builder.accessClassification;
		this.groupClassification = builder.groupClassification;
		
		List<SharePhotoPassClassificationType> shareClassificationAux = builder.shareClassification;
		ArrayList<SharePhotoPassClassificationType> shareClassification = new ArrayList<SharePhotoPassClassificationType>();

		if(shareClassificationAux != null){
			shareClassification.addAll(shareClassificationAux);
		}
		this.shareClassification = shareClassification;
	}
	
	/**
	 * Reads in the exact order writeToParcel writes: superclass fields, swid, access, group, then
	 * the share list. The list is read back as a Serializable ArrayList, which is why the field is
	 * declared as ArrayList rather than List.
	 */
	public UIRegisterFriend(Parcel in) {
		super(in);
		swid = in.readString();
		accessClassification = (AccessClassificationType) in.readSerializable();
		groupClassification = (GroupClassificationType) in.readSerializable();
		shareClassification = (ArrayList<SharePhotoPassClassificationType>) in.readSerializable();
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(swid);
		dest.writeSerializable(accessClassification);
		dest.writeSerializable(groupClassification);
		// The list is written whole as one Serializable, so the read side gets it back with a
		// single readSerializable call.
		dest.writeSerializable(shareClassification);
	}
	
	/**
	 * The swid and the wrapped UIFriend.Builder are fixed when the builder is created. The
	 * classification fields are optional and stay null unless a caller sets them.
	 */
	public static final class Builder {
		
		final UIFriend.Builder friendBuilder;
		
		final String swid;
		
		public AccessClassificationType accessClassification;
		
		public GroupClassificationType groupClassification;
		
		public List<SharePhotoPassClassificationType> shareClassification;
		
		public Builder(UIFriend.Builder friendBuilder, String swid) {
			this.friendBuilder = friendBuilder;
			this.swid = swid;
		}
		
		public final UIRegisterFriend build() {
			return new UIRegisterFriend(this);
		}
	}
}
