/*
 * Holds the details of one dining reservation: number, type, start time, status, party mix, guests
 * and primary guest, contact name, cancel and modify eligibility, pre-order start and eligibility,
 * and the guaranteeing card's type and number. Instances are made only through the nested Builder.
 * Each builder setter stores one value and returns the builder for chaining, and build() copies
 * every builder field into a new object. The party mix can be given ready-made or as a PartyMixDTO
 * converted through PartyMix.Builder, and cardTypeAndCardNumber pulls the card type and number out
 * of transaction details in one call.
 */
package com.evtetec.wdpro.service.model.dining;

import com.evtetec.wdpro.service.dto.DiningReservationDetailsDTO;
import com.evtetec.wdpro.service.dto.PartyMixDTO;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.itinerary.PartyMix;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DiningReservationDetails implements Serializable {
	private static final long serialVersionUID = 1L;

	private String reservationNumber;
	private String type;
	private Date startDateTime;
	private String status;
	private PartyMix partyMix;
	private List<Guest> guests;
	private boolean cancellationAvailable;
	private boolean modificationAvailable;
	private String contactName;
	private Guest primaryGuest;
	private String preOrderStartDateTime;
	private boolean preOrderEligible = false;
	private String cardType;
	private String cardNumber;

	public final String getReservationNumber() {
		return reservationNumber;
	}

	public final String getType() {
		return type;
	}

	public final Date getStartDateTime() {
		return startDateTime;
	}

	public final String getStatus() {
		return status;
	}

	public final PartyMix getPartyMix() {
		return partyMix;
	}

	public final List<Guest> getGuests() {
		return guests;
	}

	public final boolean isCancellationAvailable() {
		return cancellationAvailable;
	}

	public final boolean isModificationAvailable() {
		return modificationAvailable;
	}

	public final String getContactName() {
		return contactName;
	}

	public final Guest getPrimaryGuest() {
		return primaryGuest;
	}

	public final String getPreOrderStartDateTime() {
		return preOrderStartDateTime;
	}

	public final boolean isPreOrderEligible() {
		return preOrderEligible;
	}

	public final String getCardType() {
		return cardType;
	}

	public final String getCardNumber() {
		return cardNumber;
	}

	private DiningReservationDetails(final Builder builder) {
		// The empty list assigned here is replaced below by builder.guests. The built object
		// therefore shares the builder's list instance, and building twice from one builder gives
		// two objects that share one list.
		guests = new ArrayList<Guest>();
		reservationNumber = builder.reservationNumber;
		type = builder.type;
		// The Date is stored as given, not copied, and getStartDateTime returns that same
		// instance, so changing it alters this object.
		startDateTime = builder.startDateTime;
		status = builder.status;
		partyMix = builder.partyMix;
		guests = builder.guests;
		cancellationAvailable = builder.cancellationAvailable;
		modificationAvailable = builder.modificationAvailable;
		contactName = builder.contactName;
		primaryGuest = builder.primaryGuest;
		preOrderStartDateTime = builder.preOrderStartDateTime;
		preOrderEligible = builder.preOrderEligible;
		cardType = builder.cardType;
		cardNumber = builder.cardNumber;
	}

	public static final class Builder {
		private String reservationNumber;
		private String type;
		private Date startDateTime;
		private String status;
		private PartyMix partyMix;
		private List<Guest> guests;
		private boolean cancellationAvailable;
		private boolean modificationAvailable;
		private String contactName;
		private Guest primaryGuest;
		private String preOrderStartDateTime;
		private boolean preOrderEligible;
		private String cardType;
		private String cardNumber;

		/**
		 * Starting with an empty list means guests is non-null after build unless guests(null) is
		 * called.
		 */
		public Builder() {
			guests = new ArrayList<Guest>();
		}

		public final Builder reservationNumber(final String reservationId) {
			this.reservationNumber = reservationId;
			return this;
		}

		public final Builder type(final String type) {
			this.type = type;
			return this;
		}

		public final Builder startDateTime(final Date startDateTime) {
			this.startDateTime = startDateTime;
			return this;
		}

		public final Builder status(final String status) {
			this.status = status;
			return this;
		}

		/**
		 * Converts the DTO through PartyMix.Builder. This method and the partyMix(PartyMix)
		 * overload write the same field, so the last one called wins.
		 */
		public final Builder partyMix(final PartyMixDTO partyMixDTO) {
			PartyMix.Builder builder = new PartyMix.Builder(partyMixDTO);
			partyMix = builder.build();
			return this;
		}

		public final Builder guests(final List<Guest> guests) {
			this.guests = guests;
			return this;
		}

		public final Builder cancellationAvailable(final boolean cancellationAvailable) {
			this.cancellationAvailable = cancellationAvailable;
			return this;
		}

		public final Builder modificationAvailable(final boolean modificationAvailable) {
			this.modificationAvailable = modificationAvailable;
			return this;
		}

		public final Builder contactName(final String contactName) {
			this.contactName = contactName;
			return this;
		}

		public final Builder primaryGuest(final Guest primaryGuest) {
			this.primaryGuest = primaryGuest;
			return this;
		}

		public final Builder preOrderStartDateTime(final String preOrderStartDateTime) {
			this.preOrderStartDateTime = preOrderStartDateTime;
			return this;
		}

		public final Builder preOrderEligible(final boolean preOrderEligible) {
			this.preOrderEligible = preOrderEligible;
			return this;
		}

		public final Builder cardType(final String cardType) {
			this.cardType = cardType;
			return this;
		}

		public final Builder cardNumber(final String cardNumber) {
			this.cardNumber = cardNumber;
			return this;
		}

		public final Builder partyMix(final PartyMix partyMix) {
			this.partyMix = partyMix;
			return this;
		}

		public final Builder cardTypeAndCardNumber(final DiningReservationDetailsDTO.TransactionDetailDTO transactionDetails) {
			// transactionDetails must be non-null. Only the first guaranteed payment is read: with
			// a list of two guarantees, index 0 supplies the card type and number and index 1 is
			// ignored.
			List<DiningReservationDetailsDTO.PaymentsGuaranteed> paymentsGuaranteeds = transactionDetails.paymentsGuaranteed;
			// A null or empty list, or a null first entry, leaves any card type and number already
			// set unchanged. Otherwise both are overwritten, even if cardType or cardNumber was
			// called earlier.
			if (null != paymentsGuaranteeds && !paymentsGuaranteeds.isEmpty()) {
				DiningReservationDetailsDTO.PaymentsGuaranteed paymentsGuaranteed = paymentsGuaranteeds.get(0);
				if (null != paymentsGuaranteed) {
					// The authorized transaction and its payment card must be non-null here, since
					// both are dereferenced without a check.
					cardType = paymentsGuaranteed.authorizedTransaction.paymentCard.cardType;
					cardNumber = paymentsGuaranteed.authorizedTransaction.paymentCard.cardNumber;
				}
			}
			return this;
		}

		public final DiningReservationDetails build() {
			return new DiningReservationDetails(this);
		}

	}

}
