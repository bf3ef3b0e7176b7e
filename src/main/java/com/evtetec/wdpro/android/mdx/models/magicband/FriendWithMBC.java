package com.evtetec.wdpro.android.mdx.models.magicband;

import com.evtetec.wdpro.friendsservices.model.Friend;

import java.util.ArrayList;
import java.util.List;

/**
 * A Friend plus the bands and cards owned by that friend, built by
 * MagicBandMapper.convertToFriendWithMBC.
 */
public class FriendWithMBC extends Friend {

	private List<MagicBand> bands;
	private String avatarURL;

	/**
	 * Maps the shared Friend model to this model, copying the first and last
	 * name, xid, group classification and avatar link.
	 * 
	 * @param friend
	 *            the Friend object that will be used as a source of information
	 */
	public FriendWithMBC(Friend friend) {
		setFirstName(friend.getFirstName());
		setLastName(friend.getLastName());
		setXid(friend.getXid());
		setGroupClassification(friend.getGroupClassification());
		// With no avatar link, avatarURL stays null.
		if (friend.getAvatarLink() != null) {
			avatarURL = friend.getAvatarLink();
		}
	}

	/**
	 * Getter for the Magic Bands and cards of this friend; creates an empty
	 * list if none were set.
	 * 
	 * @return the magicBands of this friend.
	 */
	public List<MagicBand> getMagicBandsAndCards() {
		// Lazy creation means callers never get null, even after setBands(null). The returned list
		// is the stored one, so adding to it changes this friend.
		if (this.bands == null) {
			this.bands = new ArrayList<MagicBand>();
		}
		return this.bands;
	}

	/**
	 * @param bands
	 *            the magic bands and cards of this friend.
	 */
	public void setBands(List<MagicBand> bands) {
		this.bands = bands;
	}

	public String getAvatarURL() {
		return avatarURL;
	}

}
