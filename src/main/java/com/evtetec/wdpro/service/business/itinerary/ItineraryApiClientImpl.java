/*
 * Builds a guest-authenticated GET to the itinerary-items endpoint for one guest, sends it through
 * the injected OAuthApiClient and turns the decoded ItineraryDTO into ItineraryItem models. Both
 * request-building overloads take the same path. They validate arguments, append path and query
 * parameters, register a DateDeserializer on a fresh Gson decoder and execute. They then map each
 * ItemDTO through a type switch and drop facility or resort items that have no facility id. The
 * four-argument overload delegates to the five-argument one with no locator groups.
 */
package com.evtetec.wdpro.service.business.itinerary;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.service.business.GuestRole;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.service.dto.FriendDTO;
import com.evtetec.wdpro.service.dto.ItineraryDTO;
import com.evtetec.wdpro.service.dto.ProfileDTO;
import com.evtetec.wdpro.service.deserializer.DateDeserializer;
import com.evtetec.wdpro.service.model.dining.BookingEnvironment;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.evtetec.wdpro.service.model.itinerary.ItineraryFacilityItem;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.non_bookable.NonBookableItem;
import com.evtetec.wdpro.service.model.non_bookable.PersonalScheduleItem;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * API client that retrieves itinerary items via OAuthApiClient.
 */
public final class ItineraryApiClientImpl implements ItineraryApiClient {

	/**
	 * Set once by the injected constructor and shared by every call; environment supplies the base
	 * URL and time supplies formatting and the current date.
	 */
	private OAuthApiClient client;
	private BookingEnvironment environment;
	private Time time;

	@Inject
	public ItineraryApiClientImpl(OAuthApiClient client, BookingEnvironment environment, Time time) {

		this.client = client;
		this.environment = environment;
		this.time = time;
	}

	@Override
	public List<ItineraryItem> retrieveItineraryItems(final String swid, final List<String> xids, final Date startDate,
			final Date endDate, final List<ItineraryType> types, final GuestRole role, final DestinationCode dest)
			throws IOException {
		// An empty or null swid throws IllegalArgumentException before any request is built; dest
		// is dereferenced for the destination parameter, so it must also be non-null.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(swid), "User swid must not be null or empty");
		Preconditions.checkNotNull(xids);
		Preconditions.checkNotNull(types);
		String url = environment.getServiceBaseUrl();
		HttpApiClient.RequestBuilder<ItineraryDTO> requestBuilder = client.get(url, ItineraryDTO.class)
				.withGuestAuthentication();
		// The path ends in reservation-service/itinerary-items followed by the swid as its own
		// segment.
		requestBuilder.appendEncodedPath("reservation-service/itinerary-items");
		requestBuilder.appendPath(swid);

		// A null start or end date is still sent, as an empty parameter value; a given date
		// becomes a four-digit year, two-digit month and two-digit day joined by dashes.
		SimpleDateFormat dateFormat = time.createFormatter("yyyy-MM-dd");
		String convertedStartDate = "";
		if (startDate != null) {
			convertedStartDate = dateFormat.format(startDate);
		}
		String convertedEndDate = "";
		if (endDate != null) {
			convertedEndDate = dateFormat.format(endDate);
		}

		// Each xid becomes its own repeated guest-locators parameter with ";type=xid" appended, so
		// two xids give two parameters and an empty list gives none.
		for (String xid : xids) {
			requestBuilder.withParam("guest-locators", xid + ";type=xid");
		}

		// item-types repeats once per requested type, in list order.
		for (ItineraryType type : types) {
			requestBuilder.withParam("item-types", type.itemType);
		}
		requestBuilder.withParam("start-date", convertedStartDate);
		requestBuilder.withParam("end-date", convertedEndDate);
		// guest-role is added only when a role is given, while destination is always added.
		if (role != null) {
			requestBuilder.withParam("guest-role", role.role);
		}
		requestBuilder.withParam("destination", dest.destCode);

		// A new decoder is built per call, so the adapter registered on it affects only this
		// request.
		Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
		// Date fields in the payload are parsed by DateDeserializer instead of Gson's default date
		// handling, those without a zone in the park's.
		decoder.builder.registerTypeAdapter(Date.class, new DateDeserializer(time));
		requestBuilder.withResponseDecoder(decoder);

		// An IOException from execute() propagates to the caller; the payload's items feed the
		// mapping, and its assets, profiles and friends maps are shared by every item's builder.
		ItineraryDTO itineraryItemDTO = requestBuilder.execute().payload;

		// Each ItemDTO is mapped by type, then facility and resort items whose facility id is null
		// are dropped; every other item type passes the filter.
		FluentIterable<ItineraryItem> transform = FluentIterable //
				.from(itineraryItemDTO.items) //
				.transform(getTransformItineraryDTOsFunction(itineraryItemDTO)) //
				.filter(new Predicate<ItineraryItem>() {
					@Override
					public boolean apply(ItineraryItem item) {
						boolean hasFacilityId = true;
						if (item instanceof ItineraryFacilityItem) {
							hasFacilityId = ((ItineraryFacilityItem) item).getFacilityId() != null;
						} else if (item instanceof ResortItem) {
							hasFacilityId = ((ResortItem) item).getFacilityId() != null;
						}
						return hasFacilityId;
					}
				});

		// copyOf runs the lazy chain at once, so a mapping exception surfaces here and the caller
		// gets an immutable snapshot.
		return ImmutableList.copyOf(transform);
	}

	@Override
	public FluentIterable<ItineraryItem> retrieveItineraryItems(final String swid, final Set<String> locators,
			GuestRole guestRole, DestinationCode dest) throws IOException {
		// A null locator-group set means no guest-locator-groups parameter is added.
		return this.retrieveItineraryItems(swid, locators, null, guestRole, dest);
	}

	@Override
	public FluentIterable<ItineraryItem> retrieveItineraryItems(final String swid, final Set<String> locators,
			final Set<String> locatorGroups, GuestRole role, final DestinationCode dest) throws IOException {
		// Same argument rules as the older overload: an empty swid and null locators are rejected,
		// and dest must be non-null.
		Preconditions.checkArgument(!Strings.isNullOrEmpty(swid), "User swid must not be null or empty");
		Preconditions.checkNotNull(locators, "Xids must not be null");
		String url = environment.getServiceBaseUrl();
		HttpApiClient.RequestBuilder<ItineraryDTO> requestBuilder = client.get(url, ItineraryDTO.class)
				.withGuestAuthentication();
		requestBuilder.appendEncodedPath("reservation-service/itinerary-items");
		requestBuilder.appendPath(swid);

		// Items from today up to one year ahead
		Date startDate = time.getNowTrimedCalendar().getTime();
		// The end is one calendar year after the trimmed current date, computed by Time.addToDate
		// with Calendar.YEAR.
		Date endDate = time.addToDate(startDate, Calendar.YEAR, 1);

		SimpleDateFormat dateFormat = time.createFormatter("yyyy-MM-dd");
		String convertedStartDate = dateFormat.format(startDate);
		String convertedEndDate = dateFormat.format(endDate);

		for (String locator : locators) {
			requestBuilder.withParam("guest-locators", locator + ";type=xid");
		}

		// Every ItineraryType is requested here, so callers of this overload cannot narrow the
		// item types.
		for (ItineraryType type : ItineraryType.values()) {
			requestBuilder.withParam("item-types", type.itemType);
		}

		requestBuilder.withParam("start-date", convertedStartDate);
		requestBuilder.withParam("end-date", convertedEndDate);
		if (role != null) {
			requestBuilder.withParam("guest-role", role.role);
		}
		// Each group adds a repeated guest-locator-groups parameter.
		if (locatorGroups != null) {
			for (String group : locatorGroups) {
				requestBuilder.withParam("guest-locator-groups", group);
			}
		}
		requestBuilder.withParam("destination", dest.destCode);

		// Same per-call decoder and DateDeserializer setup as the older overload.
		Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
		decoder.builder.registerTypeAdapter(Date.class, new DateDeserializer(time));
		requestBuilder.withResponseDecoder(decoder);

		ItineraryDTO itineraryItemDTO = requestBuilder.execute().payload;

		// Same type mapping and facility-id filter as the older overload.
		FluentIterable<ItineraryItem> transform = FluentIterable //
				.from(itineraryItemDTO.items) //
				.transform(getTransformItineraryDTOsFunction(itineraryItemDTO)) //
				.filter(new Predicate<ItineraryItem>() {
					@Override
					public boolean apply(ItineraryItem item) {
						boolean hasFacilityId = true;
						if (item instanceof ItineraryFacilityItem) {
							hasFacilityId = ((ItineraryFacilityItem) item).getFacilityId() != null;
						} else if (item instanceof ResortItem) {
							hasFacilityId = ((ResortItem) item).getFacilityId() != null;
						}
						return hasFacilityId;
					}
				});

		// Returned without copying, so the transform and filter rerun on each iteration and build
		// new item objects each time; a type the switch rejects throws only when the result is
		// iterated.
		return transform;
	}

	@Override
	public final ItineraryApiClient preload() {
		return null;
	}

	@Override
	public final ItineraryApiClient noCache() {
		return null;
	}

	/**
	 * The returned function closes over the whole response, so each item's builder can resolve
	 * references against the shared assets, profiles and friends maps.
	 */
	private static Function<ItineraryDTO.ItemDTO, ItineraryItem> getTransformItineraryDTOsFunction(
			final ItineraryDTO itineraryItemDTO) {
		return new Function<ItineraryDTO.ItemDTO, ItineraryItem>() {
			@Override
			public ItineraryItem apply(ItineraryDTO.ItemDTO itemDTO) {
				// findType turns the item's type string into an enum constant; a null result would
				// make the switch below throw NullPointerException.
				ItineraryType itineraryType = ItineraryType.findType(itemDTO.type);

				ItineraryItem itineraryItem;
				Map<String, ItineraryDTO.AssetDTO> assets = itineraryItemDTO.assets;
				Map<String, ProfileDTO> profiles = itineraryItemDTO.profiles;
				Map<String, FriendDTO> friends = itineraryItemDTO.friends;

				switch (itineraryType) {
				case RESORT_ITINERARY_TYPE:
					itineraryItem = new ResortItem.Builder(itemDTO, assets, profiles, friends).build();
					break;
				case DINING_ITINERARY_TYPE:
					itineraryItem = new DiningItem.Builder(itemDTO, assets, profiles, friends).build();
					break;
				case FASTPASS_ITINERARY_TYPE:
					itineraryItem = new FastPassItem.Builder(itemDTO, assets, profiles, friends).build();
					break;
				case NON_BOOKABLE_ITINERARY_TYPE:
					itineraryItem = new NonBookableItem.Builder(itemDTO, assets, profiles, friends).build();
					break;
				case PERSONAL_SCHEDULE_ITINERARY_TYPE:
					itineraryItem = new PersonalScheduleItem.Builder(itemDTO, assets, profiles, friends).build();
					break;
				// Any type without a case here throws UnsupportedOperationException.
				default:
					throw new UnsupportedOperationException("Type not supported");
				}

				return itineraryItem;
			}
		};
	}

}
