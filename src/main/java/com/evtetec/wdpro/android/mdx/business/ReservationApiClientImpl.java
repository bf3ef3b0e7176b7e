/*
 * Implements ReservationApiClient on top of an injected OAuthApiClient, and every request goes to
 * the assembly service URL from MdxConfig with guest authentication. The two check methods send
 * GETs, decode the JSON payload with a Gson decoder and turn it into the app's reservation detail
 * models. The resort check does its mapping inline and looks up each resort facility synchronously
 * through the application's facility manager. The resort link sends one form-encoded POST per
 * guest pair, while the dining link sends one JSON POST. Resort calls choose the id type from the
 * id's length, and dining calls always send dining-reservation-number.
 */
package com.evtetec.wdpro.android.mdx.business;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.Guest;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyDiningReservationDetails;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservationAccommodation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservationDetails;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.dto.DiningReservationDTO;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.dto.GuestDTO;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.dto.LinkDTO;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.dto.ResortReservationDTO;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.mapper.DiningReservationMapper;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.mapper.PartyMixMapper;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.mapper.ResortReservationMapper;
import com.evtetec.wdpro.android.util.FacilityUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Actual implementation for calling against apis for any reservations related activities
 */
public final class ReservationApiClientImpl implements ReservationApiClient {

	/**
	 * These are the two values sent as reservation-id-type for resort calls; getReservationIdType
	 * picks one by id length.
	 */
	private static final String RESERVATION_ID_TYPE = "reservation-id";
	private static final String RESERVATION_ID_TYPE_EXTERNAL = "external-reservation-id";
	/**
	 * All three are set once by the injected constructor; client and mdxConfig decide where and
	 * how every request below is sent.
	 */
	private final OAuthApiClient client;
	private final MdxConfig mdxConfig;
	private final AvatarApiClient avatarApiClient;

	@Inject
	public ReservationApiClientImpl(final OAuthApiClient client, final MdxConfig mdxConfig, AvatarApiClient avatarApiClient) {
		this.client = client;
		this.mdxConfig = mdxConfig;
		this.avatarApiClient = avatarApiClient;
	}

	/**
	 * Each usable entry of assignMap maps a transactional guest id (key) to an active guest xid
	 * (value) and gets its own assign-resort-reservation-guest POST. The method returns true once
	 * at least one POST has finished. It returns false for an empty map, and also when every entry
	 * has an empty key or value. A failing POST throws IOException out of the loop, so entries
	 * already sent stay assigned and later ones are never sent.
	 */
	@Override
	public boolean linkResortReservation(final String reservationId, final String resortId, final String dateFormatted,
										 final String primaryGuest, final Map<String, String> assignMap) throws IOException {
		// An empty id keeps its value. Otherwise the upper-cased id is used for both the id-type
		// choice and the value sent.
		String reservationIdUpper = reservationId;
		if (!TextUtils.isEmpty(reservationId)) {
			reservationIdUpper = reservationId.toUpperCase();
		}

		boolean result = false;
		// With an empty map no request is made at all.
		if (assignMap.isEmpty()) {
			DLog.d("MatchedResult is empty");
			return false;
		} else {
			// assign each matched transactional guest to its active guest
			for (Map.Entry<String, String> pair : assignMap.entrySet()) {
				// Entries with an empty key or value are skipped and do not change result. For
				// example, {"t1":"x1", "":"x2"} sends one POST and returns true.
				if (TextUtils.isEmpty(pair.getKey()) || TextUtils.isEmpty(pair.getValue())) {
					continue;
				}

				String transactionalGuestId = pair.getKey();
				String activeGuestXID = pair.getValue();

				// Form-encoded body, each supplied value URL-encoded; the active guest goes in as a
				// profile path, e.g. xid "abc" gives guest/id;xid=abc/online-profile.
				String body = "reservation-id-type=" + getReservationIdType(reservationIdUpper) +
						"&reservation-id-value=" + encodeFormValue(reservationIdUpper)
						+ "&resort-id=" + encodeFormValue(resortId)
						+ "&arrival-date=" + encodeFormValue(dateFormatted)
						+ "&primary-guest-last-name=" + encodeFormValue(primaryGuest)
						+ "&transactional-guest=" + encodeFormValue(transactionalGuestId)
						+ "&active-guest=guest/id;xid=" + encodeFormValue(activeGuestXID) + "/online-profile";
				// Requests run one after another in the map's iteration order. Void.class means no
				// response payload is read.
				client.post(mdxConfig.getAssemblyServiceUrl(), Void.class)
						.withGuestAuthentication()
						.appendEncodedPath("assign-resort-reservation-guest")
						.withBody(body)
						.setUrlEncodedContentType()
						.execute();
				// This is reached only after execute returns without throwing.
				result = true;
			}
		}

		return result;
	}

	/**
	 * URL-encodes a value for a form body; null stays null and is sent as the text null.
	 */
	private static String encodeFormValue(final String value) throws UnsupportedEncodingException {
		return value == null ? null : URLEncoder.encode(value, "UTF-8");
	}

	/**
	 * Sends one JSON POST and returns true whenever execute returns; a failure shows up only as an
	 * IOException. primaryGuestId becomes the active guest xid and transactionalGuestId becomes
	 * the transactional guest.
	 */
	@Override
	public boolean linkDiningReservation(final String reservationId,
										 final String lastName,
										 final String primaryGuestId,
										 final String transactionalGuestId) throws IOException {

		// The %s slots are filled in order: transactional guest, last name, reservation id, then
		// active guest xid, and primary-guest-phone is always sent empty. The xid path ends in
		// /profile, unlike the resort link's /online-profile. For example, xid "abc" gives
		// "active-guest":"guest/id;xid=abc/profile".
		String body = String.format("{\"reservation-id-type\":\"" + "dining-reservation-number" +
				"\"," +
				"\"primary-guest-phone\":\"\",\"transactional-guest\":\"%s\"," +
				"\"primary-guest-last-name\":\"%s\"," +
				"\"reservation-id-value\":\"%s\"," +
				"\"active-guest\":\"guest/id;xid=%s/profile\"}",
				transactionalGuestId, lastName, reservationId, primaryGuestId);

		client.post(mdxConfig.getAssemblyServiceUrl(), Void.class).withGuestAuthentication()
				.appendEncodedPath("assign-dining-reservation-guest").setJsonContentType().acceptsJson().withBody(body)
				.execute();

		return true;
	}

    /**
     * Fetches the claimable resort reservation and copies it into a new
     * MyResortReservationDetails. When the payload is null, an empty details object is returned,
     * not null. The id type is chosen from the id exactly as passed, with no upper-casing, unlike
     * linkResortReservation.
     */
    public final MyResortReservationDetails checkResortReservationClaimable(final String primaryGuestLastName, final String reservationId) throws IOException {
        String idType = getReservationIdType(reservationId);

        // The Gson decoder parses the JSON response into ResortReservationDTO, and payload carries
        // the decoded object.
        final Decoder.GsonDecoder dtoDecoder = new Decoder.GsonDecoder();

        final ResortReservationDTO reservationDTO = client.get(mdxConfig.getAssemblyServiceUrl(), ResortReservationDTO.class)
                .withGuestAuthentication()
                .appendEncodedPath("claimable-resort-reservation")
                .withParam("reservation-id-type", idType)
                .withParam("reservation-id-value", reservationId)
                .withParam("primary-guest-last-name", primaryGuestLastName)
                .setJsonContentType()
                .acceptsJson()
                .withResponseDecoder(dtoDecoder)
                .execute().payload;

        new ResortReservationMapper();

        MyResortReservationDetails reservationDetails = new MyResortReservationDetails();

        if (reservationDTO != null) {
            reservationDetails.reservationNumber = reservationDTO.reservationNumber;
            reservationDetails.arrivalDateTime = reservationDTO.arrivalDateTime;
            reservationDetails.departureDateTime = reservationDTO.departureDateTime;

            // Only the first external reference number is kept; any others are dropped.
            if (reservationDTO.externalReferenceList != null && !reservationDTO.externalReferenceList.isEmpty()) {
                reservationDetails.externalReferenceNumber = reservationDTO.externalReferenceList.get(0).number;
            }

            // Whenever the DTO is non-null, accommodations ends up set, and it is empty when the
            // DTO lists none.
            List<MyResortReservationAccommodation> accommodationList = new ArrayList<>();

            if (reservationDTO.accommodations != null && !reservationDTO.accommodations.isEmpty()) {
                for (ResortReservationDTO.Accommodation accommodationDTO : reservationDTO.accommodations) {
                    MyResortReservationAccommodation roomReservation = new MyResortReservationAccommodation();

                    // map the room type
                    if (accommodationDTO.room != null) {
                        roomReservation.roomType = accommodationDTO.room.typeCode;
                    }

                    // map the list of guests
                    if (accommodationDTO.transactionalGuestList != null) {
                        List<GuestDTO> guestDTOs = accommodationDTO.transactionalGuestList;
                        List<Guest> guestList = new ArrayList<>();

                        if (guestDTOs != null) {
                            for (GuestDTO guestDTO : guestDTOs) {
                                Guest guest = new Guest();

                                if (guestDTO.name != null) {
                                    guest.setFirstName(guestDTO.name.firstName);
                                    guest.setLastName(guestDTO.name.lastName);
                                    guest.setTitle(guestDTO.name.title);
                                }

                                // The profile and self links are optional; a guest missing either
                                // one keeps that href unset.
                                if (guestDTO.links != null && guestDTO.links.get("profile") != null) {
                                    guest.profileHref = guestDTO.links.get("profile").href;
                                }
                                if (guestDTO.links != null && guestDTO.links.get("self") != null) {
                                    guest.selfHref = guestDTO.links.get("self").href;
                                }

                                // Role and age group are copied as given, with no checks.
                                guest.setRoles(guestDTO.role);
                                guest.ageGroup = guestDTO.ageGroup;
                                guestList.add(guest);
                            }
                        }

                        roomReservation.guests = guestList;
                    }

                    // map the party mix
                    if (accommodationDTO.partyMix != null) {
                        roomReservation.partyMix = PartyMixMapper.map(accommodationDTO.partyMix);
                    }

                    // the facility name AND facility id
                    if (accommodationDTO.wdproResort != null && accommodationDTO.wdproResort.links != null
                            && accommodationDTO.wdproResort.links.containsKey("self")) {
                        LinkDTO facilityLink = accommodationDTO.wdproResort.links.get("self");

                        if (facilityLink != null) {
                            String href = facilityLink.href;
                            // The self href is turned into a full facility id, which is both
                            // stored and used as the lookup key below.
                            String fullfacilityid = FacilityUtils.synthesizeFullFacilityId(href);
                            roomReservation.facilityId = fullfacilityid;

                            // The facility manager is reached through the application's global
                            // context, not through injection, and is queried once per
                            // accommodation that has a self link. A null result leaves
                            // facilityName unset.
                            Facility facility = MdxApplication.getGlobalContext().getApiClientComponent()
                                    .getFacilityManager().getSingleFacilitySync(fullfacilityid);

                            if (facility != null) {
                                roomReservation.facilityName = facility.getName();
                            }
                        }
                    }

                    accommodationList.add(roomReservation);
                }
            }

            reservationDetails.accommodations = accommodationList;
        }

        return reservationDetails;
    }

    /**
     * For example, a 9-character id gives reservation-id and an 8-character id gives
     * external-reservation-id. A null id throws NullPointerException when length() is called.
     */
    private static String getReservationIdType(final String reservationId) {
        // ids longer than 8 characters are reservation ids, shorter ones are external reservation ids
        return reservationId.length() > 8 ? RESERVATION_ID_TYPE : RESERVATION_ID_TYPE_EXTERNAL;
    }

    /**
     * Unlike the resort check, this sets no JSON content type and always uses the
     * dining-reservation-number id type. The decoded DTO, which may be null, goes straight to
     * DiningReservationMapper.map, so how null is handled is up to the mapper.
     */
    public final MyDiningReservationDetails checkDiningReservationClaimable(final String primaryGuestLastName, final String reservationId) throws IOException {
        final Decoder.GsonDecoder dtoDecoder = new Decoder.GsonDecoder();
        final DiningReservationDTO reservationDTO = client.get(mdxConfig.getAssemblyServiceUrl(), DiningReservationDTO.class)
                .withGuestAuthentication()
                .appendEncodedPath("claimable-dining-reservation")
                .withParam("reservation-id-type", "dining-reservation-number")
                .withParam("reservation-id-value", reservationId)
                .withParam("primary-guest-last-name", primaryGuestLastName)
                .acceptsJson()
                .withResponseDecoder(dtoDecoder)
                .execute().payload;

        new DiningReservationMapper();
        MyDiningReservationDetails reservationDetails = DiningReservationMapper.map(reservationDTO);
        return reservationDetails;
    }

	/**
	 * Returns null rather than a client variant, and noCache below does the same.
	 */
	@Override
	public final ReservationApiClient preload() {
		return null;
	}

	@Override
	public final ReservationApiClient noCache() {
		return null;
	}

}
