/*
 * Builds the JSON request body for an online check-in. The caller gives the Builder the room
 * check-in details, the guest's check-in choices, a billing address, a card, the SWID and the
 * profile environment. build() turns these into six final sections (general info, pre-arrival
 * info, profile infos, address, charge accounts, settlement) and hands them to the private
 * constructor. getLoggedGuest matches the SWID to a guest in the accommodations, and that guest
 * supplies the ids for the address section and the last name for the settlement section. Absent
 * inputs lead to null sections or an empty profile list.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto.post;

import static com.evtetec.wdpro.eservices_ui.olci.utils.ListUtils.isEmpty;
import static com.google.common.collect.Iterables.find;

import com.evtetec.wdpro.eservices_ui.olci.domain.CheckInData;
import com.evtetec.wdpro.eservices_ui.olci.domain.Pin;
import com.evtetec.wdpro.eservices_ui.olci.dto.Accommodation;
import com.evtetec.wdpro.eservices_ui.olci.dto.AccommodationProfile;
import com.evtetec.wdpro.eservices_ui.olci.dto.AccountDetailGuest;
import com.evtetec.wdpro.eservices_ui.olci.dto.Card;
import com.evtetec.wdpro.eservices_ui.olci.dto.GeneralInfo;
import com.evtetec.wdpro.eservices_ui.olci.dto.Guest;
import com.evtetec.wdpro.eservices_ui.olci.dto.GuestReference;
import com.evtetec.wdpro.eservices_ui.olci.dto.PreArrivalDepartureInfo;
import com.evtetec.wdpro.eservices_ui.olci.dto.RoomCheckInDetails;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.google.common.base.Predicate;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *  Add guest check in request, this represents the body payload needed to perform a check in
  */
public class GuestCheckInDetails {

    /**
     * Reference source sent with the travel plan id in the settlement section.
     */
    private static final String DREAMS_TP = "DREAMS_TP";
    /**
     * Reference key sent with each accommodation id in the profile infos.
     */
    private static final String DREAMS_TC = "DREAMS_TC";
    /**
     * Type given to every selected request value.
     */
    private static final String PROFILE = "profile";
    /**
     * Guest id reference type that marks the entry compared with the builder's SWID.
     */
    private static final String SWID = "SWID";

    private final GeneralInfo generalInfo;
    /**
     * Serialized under the JSON key "prearrivalInfo", which differs from the field name.
     */
    @SerializedName("prearrivalInfo")
    private final PreArrivalInformation preArrivalInfo;
    private final List<ProfileInfo> profileInfos;
    private final UserAddress address;
    private final ChargeAccountDetails chargeAccountDetails;
    private final SettlementMethods settlementMethods;

    /**
     * Only copies the builder's section fields, so build() must derive them before calling this;
     * no reference to the builder is kept.
     */
    private GuestCheckInDetails(Builder builder) {
        this.generalInfo = builder.generalInfo;
        this.preArrivalInfo = builder.preArrivalInfo;
        this.profileInfos = builder.profileInfos;
        this.address = builder.address;
        this.chargeAccountDetails = builder.chargeAccountDetails;
        this.settlementMethods = builder.settlementMethods;
    }

    /**
     * The caller sets the inputs through the with methods (or the public fields); build() derives
     * the six request fields from them and checks nothing.
     */
    public static final class Builder {
        public String arrivalTime;
        public GeneralInfo generalInfo;
        public PreArrivalInformation preArrivalInfo;
        /**
         * Source of the general info, accommodations, folio and existing charge accounts; most
         * derivations skip their part when it is null.
         */
        public RoomCheckInDetails roomCheckInDetails;
        public List<ProfileInfo> profileInfos;
        public Address userAddress;
        public UserAddress address;
        public ChargeAccountDetails chargeAccountDetails;
        public SettlementMethods settlementMethods;
        /**
         * The guest's choices: notification contacts, room requests and PINs.
         */
        public CheckInData checkInData;
        public ProfileEnvironment environment;
        public String swid;
        public Card card;

        public Builder() {
            //default empty constructor
        }

        public Builder withBillingAddress(final Address billingAddress) {
            this.userAddress = billingAddress;
            return this;
        }

        public Builder withCard(final Card card) {
            this.card = card;
            return this;
        }

        public Builder withCheckInData(final CheckInData checkInData) {
            this.checkInData = checkInData;
            return this;
        }

        public Builder withEnvironment(final ProfileEnvironment environment) {
            this.environment = environment;
            return this;
        }

        public Builder withArrivalTime(final String arrivalTime) {
            this.arrivalTime = arrivalTime;
            return this;
        }

        public Builder withRoomCheckInDetails(final RoomCheckInDetails roomCheckInDetails) {
            this.roomCheckInDetails = roomCheckInDetails;
            return this;
        }

        public Builder withSwid(final String swid) {
            this.swid = swid;
            return this;
        }

        public GuestCheckInDetails build() {
            // Each step here overwrites the matching public field, so a value assigned to any of
            // the six section fields before build() is replaced; general info is taken straight
            // from the room details, or null without them.
            generalInfo = roomCheckInDetails != null ? roomCheckInDetails.generalInfo : null;
            preArrivalInfo = getPreArrivalInformation();
            profileInfos = getProfileInfos();
            address = getUserAddress();
            // Charge accounts are sent only when check-in data holds at least one PIN, and each
            // build gets a new guest list.
            chargeAccountDetails = checkInData != null && !isEmpty(checkInData.pins)
                    ? getChargeAccountDetailsWithGuests(new ArrayList<ChargeAccountDetailGuest>()) : null;
            settlementMethods = getSettlementMethods();
            return new GuestCheckInDetails(this);
        }

        /**
         * The arrival time and the notification contacts the guest chose.
         */
        private PreArrivalInformation getPreArrivalInformation() {
            // Always returns an object, even without check-in data, so the request always carries
            // an arrival time, possibly null.
            PreArrivalInformation information = new PreArrivalInformation();
            if (checkInData != null) {
                information.emailAddress = checkInData.emailNotification;
                information.mobilePhoneNumber = checkInData.mobileNotification;
            }
            information.departureInfo = new PreArrivalDepartureInfo();
            information.departureInfo.arrivalTime = arrivalTime;
            return information;
        }

        /**
         * One entry per accommodation, keyed by its id, listing the room requests the guest chose.
         */
        private List<ProfileInfo> getProfileInfos() {
            // Returns an empty list, never null, when the room details, the segment, its
            // accommodations or the check-in data are missing.
            List<ProfileInfo> infos = new ArrayList<>();
            if (roomCheckInDetails == null || roomCheckInDetails.travelPlanSegmentDetails == null
                    || isEmpty(roomCheckInDetails.travelPlanSegmentDetails.accommodation) || checkInData == null) {
                return infos;
            }
            List<SelectedListValue> selectedList = new ArrayList<>();
            // The first and second requests are added unless absent or marked none, giving the
            // order first, second, then room-ready location.
            for (AccommodationProfile request : Arrays.asList(checkInData.firstRequest, checkInData.secondRequest)) {
                if (request != null && !request.isNoneField()) {
                    selectedList.add(getSelectedListValue(request));
                }
            }
            // The room-ready location is added only when its selected flag is set.
            if (checkInData.roomReadyOverLocation != null && checkInData.roomReadyOverLocation.selected) {
                selectedList.add(getSelectedListValue(checkInData.roomReadyOverLocation));
            }
            // All entries share one selectedList instance. For example, accommodation ids 101 and
            // 102, with a first request and a selected room-ready location, give two entries keyed
            // "101" and "102", each listing those two values.
            for (Accommodation accommodation : roomCheckInDetails.travelPlanSegmentDetails.accommodation) {
                ProfileInfo profileInfo = new ProfileInfo();
                profileInfo.referenceKey = DREAMS_TC;
                profileInfo.referenceValue = String.valueOf(accommodation.accommodationId);
                profileInfo.selectedList = selectedList;
                infos.add(profileInfo);
            }
            return infos;
        }

        /**
         * The billing address with the logged guest's ids; null without an address.
         */
        private UserAddress getUserAddress() {
            if (userAddress == null) {
                return null;
            }
            UserAddress userAddress = new UserAddress();
            userAddress.addressLineOne = this.userAddress.getLine1();
            userAddress.addressLineTwo = this.userAddress.getLine2();
            userAddress.postalCode = this.userAddress.getPostalCode();
            userAddress.state = this.userAddress.getStateOrProvince();
            userAddress.city = this.userAddress.getCity();
            userAddress.country = this.userAddress.getCountry();
            userAddress.swid = swid;
            // The client id comes from the environment's authorization client id, and is null
            // without an environment.
            userAddress.clientId = environment != null ? environment.getAuthzClientId() : null;
            // getLoggedGuest needs the room details and the segment to be non-null, hence this
            // guard; partyId and guestId stay 0 when there is no segment or no guest matches the
            // SWID.
            Guest loggedGuest = roomCheckInDetails != null && roomCheckInDetails.travelPlanSegmentDetails != null
                    ? getLoggedGuest() : null;
            if (loggedGuest != null) {
                userAddress.partyId = loggedGuest.partyId;
                userAddress.guestId = loggedGuest.guestId;
            }
            return userAddress;
        }

        /**
         * The chosen card, used for incidental charges on the travel plan's folio; null without a
         * card.
         */
        private SettlementMethods getSettlementMethods() {
            if (card == null) {
                return null;
            }
            SettlementMethods settlement = new SettlementMethods();
            settlement.card = card;
            // Any card given is marked for incidental charges.
            settlement.useForIncidentals = true;
            if (roomCheckInDetails != null) {
                if (roomCheckInDetails.settlementMethods != null) {
                    // The folio id is sent as decimal text, so 12345 becomes "12345"; without
                    // settlement data in the room details it stays null.
                    settlement.folioId = String.valueOf(roomCheckInDetails.settlementMethods.folioId);
                }
                if (roomCheckInDetails.travelPlanSegmentDetails != null) {
                    // The travel plan id goes out as an external reference with source DREAMS_TP,
                    // so plan 987 gives "987"; the last name is null when no guest matches the
                    // SWID.
                    settlement.externalReferenceSource = DREAMS_TP;
                    settlement.externalReferenceValue =
                            String.valueOf(roomCheckInDetails.travelPlanSegmentDetails.travelPlanId);
                    Guest loggedGuest = getLoggedGuest();
                    settlement.lastName = loggedGuest != null ? loggedGuest.lastName : null;
                }
            }
            return settlement;
        }

        /**
         * Adds one guest to the given list for each PIN in the check-in data, then wraps that
         * list. checkInData and roomCheckInDetails must be non-null; build() calls this only when
         * PINs exist.
         */
        public final ChargeAccountDetails getChargeAccountDetailsWithGuests(List<ChargeAccountDetailGuest> guests) {
            for (Pin pin : checkInData.pins) {
                String guestId = pin != null ? pin.guestId : null;
                // Looks up the account guest whose external reference value equals the PIN's guest
                // id; find returns the first match, or the null default.
                AccountDetailGuest accountDetailGuest = roomCheckInDetails.chargeAccountDetails != null && !isEmpty(roomCheckInDetails.chargeAccountDetails.guests) ?
                        find(roomCheckInDetails.chargeAccountDetails.guests, new Predicate<AccountDetailGuest>() {
                            @Override
                            public boolean apply(AccountDetailGuest accountDetailGuest) {
                                return accountDetailGuest.externalReference != null && accountDetailGuest.externalReference.referenceValue.equals(guestId);
                            }
                        }, null) : null;

                ChargeAccountDetailGuest guest = new ChargeAccountDetailGuest();

                guest.pinNumber = pin != null ? pin.pin : null;
                // A charge account id counts only when it is positive.
                Long chargeAccountId = (accountDetailGuest != null && accountDetailGuest.chargeAccountId != null && accountDetailGuest.chargeAccountId.longValue() > 0) ?
                        accountDetailGuest.chargeAccountId : null;

                // Examples: a matched guest with id 0 is sent by external reference and names, a
                // matched guest with id 55 is sent as 55 only, and an unmatched PIN sends its
                // number with a null account id.
                if (chargeAccountId == null && accountDetailGuest != null) {
                    guest.externalReference = accountDetailGuest.externalReference;
                    guest.firstName = accountDetailGuest.firstName;
                    guest.lastName = accountDetailGuest.lastName;
                } else {
                    guest.chargeAccountId = chargeAccountId;
                }
                // Entries are appended to the caller's list, which becomes the result's guest
                // list, so anything already in it is kept.
                guests.add(guest);
            }
            ChargeAccountDetails chargeAccountDetails = new ChargeAccountDetails();
            chargeAccountDetails.guests = guests;
            return chargeAccountDetails;

        }

        /**
         * Maps a room request onto a selected value, copying code, external reference, description
         * and id, with the type fixed to "profile".
         */
        public static SelectedListValue getSelectedListValue(final AccommodationProfile roomLocationRequest) {
            SelectedListValue selectedListValue = new SelectedListValue();
            selectedListValue.code = roomLocationRequest.code;
            selectedListValue.externalReferenceValue = roomLocationRequest.externalReferenceValue;
            selectedListValue.description = roomLocationRequest.description;
            selectedListValue.id = roomLocationRequest.id;
            selectedListValue.type = PROFILE;
            return selectedListValue;
        }

        /**
         * Scans the accommodations in order and returns the first guest whose id reference has
         * type "SWID" and a value equal to the builder's swid, or null if none matches.
         * roomCheckInDetails and its travel plan segment must be non-null.
         */
        public final Guest getLoggedGuest()  {
            List<Accommodation> accommodations = roomCheckInDetails.travelPlanSegmentDetails.accommodation;
            if (isEmpty(accommodations)) {
                return null;
            }
            for (Accommodation accommodation :  accommodations) {
                // Accommodations without guest references are skipped, and a later one can still
                // match.
                if (!isEmpty(accommodation.guestReferences)) {
                    GuestReference reference = find(accommodation.guestReferences, new Predicate<GuestReference>() {
                        @Override
                        public boolean apply(GuestReference guestReference) {
                            return guestReference.guest != null
                                    && guestReference.guest.guestIdReferences != null
                                    && SWID.equals(guestReference.guest.guestIdReferences.type)
                                    && guestReference.guest.guestIdReferences.value.equals(swid);
                        }
                    }, null);
                    Guest guest = reference != null ? reference.guest : null;

                    if (guest != null) {
                        return guest;
                    }
                }
            }
            return null;
        }
    }
}
