/*
 * Downloads a bulk snapshot of character appearances for one site and rebuilds the local
 * characters and appearances tables from it. A Gson deserializer registered on the response
 * decoder turns each bulk sub-response body into a CharacterDTO. loadCharacters clears both tables
 * and hands each payload to storeCharacterInDB inside one SQLite transaction. storeCharacterInDB
 * maps each entry to a Character row plus one Appearance row per appearance, using
 * generateFacilityIdFromHref to turn link hrefs into ids. All writes fetch the database from the
 * same DAO helper while that transaction is open.
 */
package com.evtetec.wdpro.facility.business;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.CharacterDAO;
import com.evtetec.wdpro.facility.dto.CharacterDTO;
import com.evtetec.wdpro.facility.model.Appearance;
import com.evtetec.wdpro.facility.model.Character;
import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.BulkResponse;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.common.base.Strings;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

public final class CharactersApiClientImpl implements CharactersApiClient {

	/**
	 * Issues the snapshot GET; the service base URL comes from environment.
	 */
	private OAuthApiClient httpClient;
	private FacilityEnvironment environment;
	/**
	 * Only its sqliteOpenHelper and static putValue are used here, for all table writes.
	 */
	private CharacterDAO dao;
	
	public CharactersApiClientImpl(OAuthApiClient httpApiClient, CharacterDAO dao, FacilityEnvironment environment) {
		this.httpClient = httpApiClient;
		this.environment = environment;
		this.dao = dao;
	}

	@Override
	public void loadCharacters(final String site) throws IOException {
		// A fresh decoder per call, so the custom body adapter stays local to this request.
		final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
		// Without this adapter, bulk bodies would not be turned into CharacterDTO, and the cast in
		// the loop below relies on that type.
		decoder.builder.registerTypeAdapter(BulkResponse.BulkResponseBody.class, new CharacterBulkResponseBodyDeserializer());
		
		// The path is built from the site code; for example, "WDW" gives
		// bulk-service/snapshot/WDW-mobile-character-appearances under the service base URL.
		final BulkHttpApiClient.BulkRequestResponses response = httpClient.get(environment.getServiceBaseUrl(), BulkHttpApiClient.BulkRequestResponses.class)
				.withPublicAuthentication()
				.appendEncodedPath("bulk-service/snapshot")
				.appendEncodedPath(site + "-mobile-character-appearances")
				.acceptsAll()
				.setJsonContentType()
				.withResponseDecoder(decoder)
				.execute().payload;
				
		// If any sub-response failed, nothing is deleted or written and no exception is raised, so
		// the previously stored data stays in place.
		if (response.isCompleteBulkSuccess()) {
			// Clear out appearances and characters tables
			SQLiteDatabase database = dao.sqliteOpenHelper.getWritableDatabase();
			// Deletes and inserts form one unit: if storeCharacterInDB throws,
			// setTransactionSuccessful is skipped and endTransaction rolls everything back,
			// restoring the old rows.
			database.beginTransaction();
			try {
			// A null where-clause removes every row, and delete returns the number of rows
			// removed, which is logged.
			int deleteCount = database.delete(TableDefinition.Tables.APPEARANCES.name, null, null);
			DLog.d("Deleted %d rows from Appearances.", deleteCount);
			deleteCount = database.delete(TableDefinition.Tables.CHARACTERS.name, null, null);
			DLog.d("Deleted %d rows from Characters.", deleteCount);
			// for each in the bulk response
			for (BulkResponse dto : response.responses) {
				//store character in db
				storeCharacterInDB((CharacterDTO) dto.getPayload());
			}
			// Must come after all inserts; only then does endTransaction commit instead of rolling
			// back.
			database.setTransactionSuccessful();
			} finally {
				// Runs on success and on failure, so the transaction is always closed.
				database.endTransaction();
			}
		}
	}

	// store a character in the db
	private void storeCharacterInDB(CharacterDTO sourceDto) {
		// A null payload or null entries list stores nothing for that sub-response.
		if (sourceDto != null && sourceDto.entries != null) {
			for (CharacterDTO.Entry entry : sourceDto.entries) { // entry node holds Character and Appearances
				CharacterDTO.Character characterDto = entry.character;
				// Stays null when the entry has no character node, and in that case the entry's
				// appearances are skipped as well.
				Character character = null;
				if (characterDto != null) {
					Character.Builder characterBuilder = new Character.Builder();
					characterBuilder.name = characterDto.name;
					// Keeps only the text before the first semicolon; an id with no semicolon is
					// stored whole, and a null or empty id leaves the builder's characterId
					// untouched.
					if (!Strings.isNullOrEmpty(characterDto.id)) { // split e.g. snowWhite;entityType=character
						characterBuilder.characterId = characterDto.id.split(";")[0];
					}
					// The description is taken only from shortDescriptionMobile; a missing node
					// leaves it unset.
					CharacterDTO.Descriptions descriptions = characterDto.descriptions;
					if (descriptions != null) {
						if (descriptions.shortDescriptionMobile != null) {
							characterBuilder.description = descriptions.shortDescriptionMobile.text;
						}
					}
					// Each of the four image URLs is copied only when its node exists and its url
					// is non-empty.
					CharacterDTO.Media media = characterDto.media;
					if (media != null) {
						CharacterDTO.FinderListMobileQuare thumbnail = media.finderListMobileSquare;
						CharacterDTO.FinderDetailMobileHero banner = media.finderDetailMobileHero;
						CharacterDTO.CharacterLarge characterLarge = media.characterLarge;
						CharacterDTO.CharacterSmall characterSmall = media.characterSmall;
						if (thumbnail != null) {
							if (!Strings.isNullOrEmpty(thumbnail.url)) {
								characterBuilder.thumbnailUrl = thumbnail.url;
							}
						}
						if (banner != null) {
							if (!Strings.isNullOrEmpty(banner.url)) {
								characterBuilder.bannerUrl = banner.url;
							}
						}
						if (characterLarge != null) {
							if (!Strings.isNullOrEmpty(characterLarge.url)) {
								characterBuilder.avatarLarge = characterLarge.url;
							}
						}
						if (characterSmall != null) {
							if (!Strings.isNullOrEmpty(characterSmall.url)) {
								characterBuilder.avatarSmall = characterSmall.url;
							}
						}
					}
					character = characterBuilder.build();
				}
				// persist Character
				if (character != null) {
					// Builds one row from the built Character, with each column written through
					// CharacterDAO.putValue.
					SQLiteDatabase database = dao.sqliteOpenHelper.getWritableDatabase();
					final String tableName = TableDefinition.Tables.CHARACTERS.name;
					ContentValues values = new ContentValues();
					CharacterDAO.putValue(values, TableDefinition.Tables.CHARACTERS.COLUMN_BANNER_URL, character.bannerUrl);
					CharacterDAO.putValue(values, TableDefinition.Tables.CHARACTERS.COLUMN_THUMBNAIL_URL, character.thumbnailUrl);
					CharacterDAO.putValue(values, TableDefinition.Tables.CHARACTERS.COLUMN_CHARACTER_ID, character.characterId);
					CharacterDAO.putValue(values, TableDefinition.Tables.CHARACTERS.COLUMN_DESCRIPTION, character.description);
					CharacterDAO.putValue(values, TableDefinition.Tables.CHARACTERS.COLUMN_NAME, character.name);
					CharacterDAO.putValue(values, TableDefinition.Tables.CHARACTERS.COLUMN_AVATAR_SMALL, character.avatarSmall);
					CharacterDAO.putValue(values, TableDefinition.Tables.CHARACTERS.COLUMN_AVATAR_LARGE, character.avatarLarge);
					// replace is insert-or-replace, so if a later entry hits a unique constraint
					// on this table, its row takes the place of the earlier one.
					database.replace(tableName, null, values);
					// for each Appearance associated with Character
					for (CharacterDTO.CharacterAppearance appearanceDto : entry.appearances) {
						Appearance appearance = null;
						String characterID = character.characterId;
						Appearance.Builder appearanceBuilder = new Appearance.Builder();
						appearanceBuilder.startTime = appearanceDto.startTime;
						appearanceBuilder.endTime = appearanceDto.endTime;
						appearanceBuilder.characterId = characterID;
						List<CharacterDTO.Location> locations = appearanceDto.locations;
						// Only the first location is read; an empty list leaves the location name,
						// ids and coordinates unset.
						if (!locations.isEmpty()) {
							CharacterDTO.Location location = locations.get(0); // get first location
							appearanceBuilder.locationName = location.name;
							CharacterDTO.Links links = location.links;
							if (links != null) {
								// Facility and land ids are set together, and only when both links
								// are present.
								if (links.ancestorLand != null && links.ancestorThemePark!=null) {
									appearanceBuilder.facilityId = generateFacilityIdFromHref(links.ancestorThemePark.href);
									appearanceBuilder.ancestorLandId = generateFacilityIdFromHref(links.ancestorLand.href);
								}
							}
							CharacterDTO.Coordinates c = location.coordinates;
							// The coordinates come from the guest-entrance GPS only when both the
							// coordinates and entrance nodes exist.
							if (c != null && c.guestEntrance!=null) {
								CharacterDTO.Gps gps = c.guestEntrance.gps;
								if (gps != null) {
									appearanceBuilder.latitude = gps.latitude;
									appearanceBuilder.longitude = gps.longitude;
								}
							}
						}
						// persist Appearance
						appearance = appearanceBuilder.build();
						SQLiteDatabase appearanceDatabase = dao.sqliteOpenHelper.getWritableDatabase();
						final String appearanceTableName = TableDefinition.Tables.APPEARANCES.name;
						ContentValues appearanceValues = new ContentValues();
						CharacterDAO.putValue(appearanceValues, TableDefinition.Tables.APPEARANCES.COLUMN_FACLITY_ID, appearance.facilityId);
						CharacterDAO.putValue(appearanceValues, TableDefinition.Tables.APPEARANCES.COLUMN_CHARACTER_ID, appearance.characterId);
						CharacterDAO.putValue(appearanceValues, TableDefinition.Tables.APPEARANCES.COLUMN_START_TIME, appearance.startTime);
						CharacterDAO.putValue(appearanceValues, TableDefinition.Tables.APPEARANCES.COLUMN_END_TIME, appearance.endTime);
						CharacterDAO.putValue(appearanceValues, TableDefinition.Tables.APPEARANCES.COLUMN_LOCATION_NAME, appearance.locationName);
						CharacterDAO.putValue(appearanceValues, TableDefinition.Tables.APPEARANCES.COLUMN_LONGITUDE, appearance.longitude);
						CharacterDAO.putValue(appearanceValues, TableDefinition.Tables.APPEARANCES.COLUMN_LATITUDE, appearance.latitude);
						CharacterDAO.putValue(appearanceValues, TableDefinition.Tables.APPEARANCES.COLUMN_ANCESTOR_LAND_ID, appearance.ancestorLandId);
						// Uses plain insert, so each appearance adds a new row rather than
						// replacing one.
						appearanceDatabase.insert(appearanceTableName, null, appearanceValues);
					}
				}
			}
		}
	}
	
	/**
	 * Builds an id from the last two path segments; for example, "/facility-service/lands/123"
	 * gives entityId "123" and type "lands", which is trimmed to "123;entityType=land". The href
	 * needs at least two path segments, or the index below goes out of range.
	 */
	private static String generateFacilityIdFromHref(String href) {
		Uri uri = Uri.parse(href);
		String entityId = uri.getLastPathSegment();
		List<String> pathSegments = uri.getPathSegments();
		String entityType = pathSegments.get(pathSegments.size() - 2);
		
		// The regex must match the whole type, so it only fires when the type ends in "s", and
		// then only that single trailing character is removed.
		if (entityType.matches(".*s")) {
			entityType = entityType.substring(0, entityType.length() - 1);
		}
		
		// Locale.US keeps the formatting independent of the device locale.
		return String.format(Locale.US, "%s;entityType=%s", entityId, entityType);
	}

	// Parses a bulk response body, delivered as a JSON string, into a CharacterDTO
	private static final class CharacterBulkResponseBodyDeserializer implements JsonDeserializer<BulkResponse.BulkResponseBody> {

		/**
		 * The element holds the JSON document as a string, so it is read as text, parsed again,
		 * and the resulting tree is passed to the context as a CharacterDTO wrapped in a
		 * BulkResponseBody.
		 */
		@Override
		public BulkResponse.BulkResponseBody deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
			JsonParser parser = new JsonParser();
			json = parser.parse(json.getAsString());
			return new BulkResponse.BulkResponseBody(context.deserialize(json, CharacterDTO.class));
		}
	}
}
