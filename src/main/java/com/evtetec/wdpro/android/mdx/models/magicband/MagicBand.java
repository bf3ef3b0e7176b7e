package com.evtetec.wdpro.android.mdx.models.magicband;

import android.content.res.Resources;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsHelper;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.util.Comparator;

/**
 * Several flags here are derived and not set directly: isMainEntranceOrGuestPass comes from
 * setProductCode and isActive from setPrimaryState.
 */
public class MagicBand {

	private String printedName;
	private boolean isFriendsBand;
	private boolean isCard;
	private boolean isMainEntranceOrGuestPass;
	private boolean isMep;
	private boolean isActive;

	private MagicBandState primaryState;
	private MagicBandSecondaryState secondaryState;

	private String externalId;
	private String ownerName;
	private String productCode;
	private String mepSerialNumber;
	private String xBandPackagingId;
	private String xid;

	/**
	 * Getter for the product code of this band
	 * 
	 * @return this band's productCode
	 */
	public String getProductCode() {
		return productCode;
	}

	/**
	 * Setter for product code
	 * 
	 * @param productCode
	 *            this band's product code
	 */
	public void setProductCode(String productCode) {
		this.productCode = productCode;
		// Recomputed on every call, so passing a different code can clear the flag. Only these
		// four product codes count as entrance or guest passes.
		this.isMainEntranceOrGuestPass = MagicBandsHelper.MagicBandType.CH1300.productCode.equals(productCode)
				|| MagicBandsHelper.MagicBandType.CH6100.productCode.equals(productCode) || MagicBandsHelper.MagicBandType.CH5900.productCode.equals(productCode)
				|| MagicBandsHelper.MagicBandType.CH6000.productCode.equals(productCode);
	}

	public void setIsMep(boolean isMep) {
		this.isMep = isMep;
	}

	/**
	 * Getter for is a card this band
	 * 
	 * @return true if this band is a card and false otherwise
	 */
	public boolean isCard() {
		return isCard;
	}

	/**
	 * Setter for if this band is a card
	 * 
	 * @param isACard
	 *            boolean for if this band is a card
	 */
	public void setIsCard(Boolean isACard) {
		this.isCard = isACard;
	}

	/**
	 * Getter for the activity state of this band.
	 * 
	 * @return the activity state of this band
	 */
	public boolean isActive() {
		return isActive;
	}

	/**
	 * Setter for this band's active flag
	 * 
	 * @param isActive
	 *            active flag for this band
	 */
	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	/**
	 * Getter for this band's Primary State
	 * 
	 * @return the primary state of this band
	 */
	public MagicBandState getPrimaryState() {
		return primaryState;
	}

	/**
	 * Setter for this band's primary state
	 * 
	 * @param primaryState
	 *            the primary state of this band
	 */
	public void setPrimaryState(MagicBandState primaryState) {
		this.primaryState = primaryState;
		// Keeps isActive in step with the primary state. A later setActive call can still override
		// it.
		this.setActive(MagicBandState.ACTIVE == primaryState);
	}

	/**
	 * Getter for this bands secondary state
	 * 
	 * @return this magic bands secondary state
	 */
	public MagicBandSecondaryState getSecondaryState() {
		return secondaryState;
	}

	/**
	 * Setter for this band's secondary state
	 * 
	 * @param secondaryState
	 *            this band's secondary state
	 */
	public void setSecondaryState(MagicBandSecondaryState secondaryState) {
		this.secondaryState = secondaryState;
	}

	/**
	 * Getter for this bands xid
	 * 
	 * @return this band's xid
	 */
	public String getXid() {
		return xid;
	}

	/**
	 * Setter for this band's xid
	 * 
	 * @param xid
	 *            the person's xid this band belongs to
	 */
	public void setXid(String xid) {
		this.xid = xid;
	}

	/**
	 * Getter for this band's packaging id
	 * 
	 * @return xband packaging id for this band
	 */
	public String getxBandPackagingId() {
		return xBandPackagingId;
	}

	/**
	 * Setter for this band's packaging id
	 * 
	 * @param xBandPackagingId
	 *            xband packaging id
	 */
	public void setxBandPackagingId(String xBandPackagingId) {
		this.xBandPackagingId = xBandPackagingId;
	}

	/**
	 * getter for this band's external id
	 * 
	 * @return the external id for this band if available else null
	 */
	public String getExternalId() {
		return externalId;
	}

	/**
	 * Setter for this band's external id
	 * 
	 * @param externalId
	 *            the external id for this band
	 */
	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	/**
	 * returns the printed name this band was tagged with.
	 * Generates the name for entrance and guest passes, or when there is none
	 * 
	 * @return the printed name of this band
	 */
	public String getPrintedName(Resources res) {

		// This overwrites the stored printedName, and pass names are always regenerated. The
		// no-arg getter and the comparator see the generated value only after this method has run.
		if (this.isMainEntranceOrGuestPass()) {

			if (this.isFriendsBand()) {
				if (this.mepSerialNumber != null) {
					this.printedName = res.getString(R.string.mynumber, mepSerialNumber);
				} else {
					// With no serial number and no owner name set, the result is null.
					this.printedName = this.ownerName;
				}
			} else if (Type.MAIN_ENTRANCE_PASS == this.getType()) {
				this.printedName = res.getString(R.string.magicband_main_entrance_pass);
			} else {
				this.printedName = res.getString(R.string.magicband_guest_pass);
			}
		} else if (this.printedName == null || this.printedName.isEmpty()) {
			if (this.isCard()) {
				this.printedName = res.getString(R.string.card_no_name);
			} else {
				this.printedName = res.getString(R.string.magicband_no_name);
			}
		}
		return printedName;
	}

	/**
	 * setter for the printed name of this band. This is used when this band has
	 * a printed name
	 * 
	 * @param printedName
	 *            the printed name assigned to this band
	 */
	public void setPrintedName(String printedName) {
		this.printedName = printedName;
	}

	/**
	 * Getter for if this band belongs to a friend and not to this user
	 * 
	 * @return true if this is a friends band and false otherwise
	 */
	public boolean isFriendsBand() {
		return isFriendsBand;
	}

	/**
	 * Setter for if this band belongs to a friend and not to this user
	 * 
	 * @param isFriendsBand
	 *            flag for friend's band
	 */
	public void setFriendsBand(boolean isFriendsBand) {
		this.isFriendsBand = isFriendsBand;
	}

	/**
	 * This is a wrapper around isCard
	 * Getter for if this is a band
	 * 
	 * @return true if this is a band and false otherwise
	 */
	public boolean isBand() {
		// Defaults to true, because isCard starts out false.
		return !isCard;
	}

	/**
	 * Setter for the owners name of this band. This is applicable only to
	 * friend's bands
	 * 
	 * @param ownerName
	 *            this band's owner's name
	 */
	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	/**
	 * setter for the serial id of the mep - main entrance pass
	 * 
	 * @param mepSerialNumber
	 *            mep serial id
	 */
	public void setMepSerialNumber(String mepSerialNumber) {
		this.mepSerialNumber = mepSerialNumber;
	}

	/**
	 * returns the printed name this band was tagged with
	 * 
	 * @return the printed name of this band
	 */
	public String getPrintedName() {
		return printedName;
	}

	/**
	 * getter for this band's mep serial number
	 * 
	 * @return the mep serial number
	 */
	public String getMepSerialNumber() {
		return mepSerialNumber;
	}

	/**
	 * Getter for this band's owner name
	 * 
	 * @return the owner's name
	 */
	public String getOwnerName() {
		return ownerName;
	}

	/**
	 * Getter for if this band is a MEP - main entrance pass or is a guest pass
	 * 
	 * @return true if this is main entrance pass or guest pass and false
	 *         otherwise
	 */
	public boolean isMainEntranceOrGuestPass() {
		return isMainEntranceOrGuestPass;
	}

	/**
	 * An own pass is MAIN_ENTRANCE_PASS only when isMep is set. A friend's pass is GUEST_PASS when
	 * it has a serial number and SECONDARY_ENTRANCE_PASS when it does not.
	 */
	public Type getType() {
		if (this.isMainEntranceOrGuestPass()) {
			if (this.isFriendsBand()) {
				if (this.mepSerialNumber != null) {
					return Type.GUEST_PASS;
				}
				return Type.SECONDARY_ENTRANCE_PASS;
			}

			if (this.isMep) {
				return Type.MAIN_ENTRANCE_PASS;
			}

			return Type.SECONDARY_ENTRANCE_PASS;
		}

		if (this.isCard) {
			return Type.CARD;
		}
		return Type.MAGIC_BAND;
	}

	/**
	 * MagicBandComparator
	 * 
	 * Comparator to sort a list of Magic Bands based on:
	 * 1. Type: MEP > SECOND EP > BAND > CARD > GUESTPASS 2. Active on top 3. MEP
	 * serial number, ascending order. 4. Printed name, ascending order. 5.
	 * External id, ascending order. Nulls on top.
	 */
	public static class MagicBandComparator implements Comparator<MagicBand> {

		/**
		 * Printed names come from the no-arg getter, so passes sort by whatever
		 * getPrintedName(Resources) last stored, or by null if it was never called.
		 */
		@Override
		public int compare(MagicBand mb1, MagicBand mb2) {

			return ComparisonChain
					.start()
					.compare(mb1.getType().getSortOrder(), mb2.getType().getSortOrder())
					.compareTrueFirst(mb1.isActive(), mb2.isActive())
					.compare(mb1.getMepSerialNumber(), mb2.getMepSerialNumber(), Ordering.natural().nullsFirst())
					.compare(mb1.getPrintedName(), mb2.getPrintedName(), Ordering.natural().nullsFirst())
					.compare(mb1.getExternalId(), mb2.getExternalId(), Ordering.natural().nullsFirst()).result();
		}

	}

	/**
	 * Enum used to tag type of the band.
	 */
	public enum Type {

		/**
		 * Sort key, lowest first. The order is main entrance, secondary entrance, band, card,
		 * guest pass.
		 */
		MAIN_ENTRANCE_PASS("0"), SECONDARY_ENTRANCE_PASS("1"), MAGIC_BAND("2"), CARD("3"), GUEST_PASS("4");

		private String sortOrder;

		public final String getSortOrder() {
			return sortOrder;
		}

		private Type(String sort) {
			this.sortOrder = sort;
		}
	}

	/**
	 * Enum used to tag one of the Primary States of the band.
	 */
	public enum MagicBandState {

		/**
		 * Names must match the service's state strings exactly, because MagicBandMapper parses
		 * them with valueOf.
		 */
		ACTIVE, INACTIVE, VOID
	}

	/**
	 * Enum used to tag one of the Secondary States of the band.
	 */
	public enum MagicBandSecondaryState {

		/**
		 * Names must match the service's secondary state strings exactly, as they are parsed with
		 * valueOf.
		 */
		DAMAGED, RECALL, RETURNED, UNCLAIMED, EOL, GUEST_LOST_OR_STOLEN, INVENTORY_ADJUSTMENT, LOST_IN_DELIVERY, KEEPSAKE, INVENTORY, PURCHASED, BUSINESS_NEED, TRANSFER_READY, INVALID_ASSIGNMENT, INVALID_PIN, ORIGINAL, REPLACEMENT, TRANSFER, EXTERNAL_TRANSFER, OBSOLETE
	}
}
