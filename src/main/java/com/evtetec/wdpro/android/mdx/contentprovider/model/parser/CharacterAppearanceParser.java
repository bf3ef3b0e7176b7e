/*
 * Turns a bulk HTTP response into lists of Character and Appearance models. parse() resets both
 * lists, walks the payload's "responses" array, and hands each element to parseIndividualResponse,
 * which reads the element's "body" string with Gson into a CharacterDTO. characterMapper then
 * builds one Character per DTO entry and, when a location with guest-entrance GPS exists, one
 * Appearance. The lists are instance state filled by parse and read back through the getters, so
 * parse must run first, and a second call discards the earlier results.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model.parser;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Appearance;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Character;
import com.evtetec.wdpro.facility.dto.CharacterDTO;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Response;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Jsonobject parser for the Character Appearance bulk response JsonObject
 */

public class CharacterAppearanceParser extends Processor {

	/**
	 * Keys of the bulk payload: RESPONSES names the top-level array, and BODY names the field in
	 * each element that holds the character JSON.
	 */
	private static final String RESPONSES = "responses";
	private static final String BODY = "body";
	private static final String CHARACTER = "character";
	private static final String ENTRIES = "entries";
	private static final String APPEARANCES = "appearances";
	/**
	 * Filled by parse(); null until the first call unless set through the setter.
	 */
	private ArrayList<Character> characters;
	private ArrayList<Appearance> appearances;

	public ArrayList<Character> getCharacters() {
		return characters;
	}

	public void setCharacters(ArrayList<Character> characters) {
		this.characters = characters;
	}

	public ArrayList<Appearance> getAppearances() {
		return appearances;
	}

	public void setAppearances(ArrayList<Appearance> appearances) {
		this.appearances = appearances;
	}

	public CharacterAppearanceParser() {
	}


	/**
	 * This method converts response to Json and DTO for Character and Appearance
	 *
	 * @param bulkResponse
	 */
	public void parse(Response<JSONObject> bulkResponse) {
		// Fresh lists on every call, so results never mix between responses, and a failed or
		// non-200 response leaves empty lists rather than null.
		this.characters = new ArrayList<Character>();
		this.appearances = new ArrayList<Appearance>();
		try {
			// Any status other than 200 is ignored silently, leaving both lists empty.
			if (bulkResponse.getStatusCode() == 200) {
				JSONObject payload = bulkResponse.getPayload();
				if (payload != null && payload.has(RESPONSES)) {
					JSONArray responses = payload.getJSONArray(RESPONSES);
					for (int i = 0; i < responses.length(); i++) {
						JSONObject response = responses.getJSONObject(i);
						parseIndividualResponse(response);
					}
				}
			}
		} catch (JSONException e) {
			// A JSONException here stops the remaining elements, but entries already mapped stay
			// in the lists.
			DLog.e(e, "Unable to parse bulk Character Appearance:");
		}
	}


	/**
	 * This is process method which is overriding the Processor method
	 */
	@Override
	public Object process() {
		return null;
	}

	/**
	 * This is Individual response method which will map Json to DTO
	 *
	 * @param response
	 */
	private void parseIndividualResponse(JSONObject response) {
		try {
			if (response != null && response.has(BODY)) {
				// The body is read as a string with getString and then parsed a second time by
				// Gson into the DTO.
				String stringBody = response.getString(BODY);
				if (!TextUtils.isEmpty(stringBody)) {
					Gson gson = new Gson();
					CharacterDTO characterDTO = gson.fromJson(stringBody, CharacterDTO.class);
					characterMapper(characterDTO);
				}
			}
		} catch (JSONException exception) {
			// Catches only this element's JSONException, so parse() carries on with the next
			// element.
			DLog.e(exception, "Unable to parse individual Character Appearance:");
		}
	}


	/**
	 * This method will Map DTO to Character and Appearance
	 *
	 * @param characterDto
	 */
	private void characterMapper(CharacterDTO characterDto) {
		if (characterDto != null && characterDto.entries != null) {
			if (characterDto != null && characterDto.entries != null) {
				// Each entry always yields a Character, even an empty one when entry.character is
				// null; an Appearance is added only if a usable location is found below.
				for (CharacterDTO.Entry entry : characterDto.entries) {
					Character character = new Character();
					if (entry.character != null) {
						character.setName(entry.character.name);
						if (!TextUtils.isEmpty(entry.character.id)) {
							// Ids carry a suffix after ';', so "17;entityType=Character" becomes
							// "17"; the Appearance below takes the same first part so the two can
							// be joined on characterId.
							String[] characterIdSplit = entry.character.id.split(";");
							character.setCharacterId(characterIdSplit[0]);
						}
						if ((entry.character.descriptions != null) && (entry.character.descriptions.shortDescriptionMobile != null)) {
							character.setDescription(entry.character.descriptions.shortDescriptionMobile.text);
						}
						// Each image URL is set only when present and non-empty, so missing media
						// leave that Character field unset.
						if (entry.character.media != null && entry.character.media.finderListMobileSquare != null) {
							if (!TextUtils.isEmpty(entry.character.media.finderListMobileSquare.url)) {
								character.setThumbnailUrl(entry.character.media.finderListMobileSquare.url);
							}
						}
						if (entry.character.media != null && entry.character.media.finderDetailMobileHero != null) {
							if (!TextUtils.isEmpty(entry.character.media.finderDetailMobileHero.url)) {
								character.setBannerUrl(entry.character.media.finderDetailMobileHero.url);
							}
						}
						if (entry.character.media != null && entry.character.media.characterLarge != null) {
							if (!TextUtils.isEmpty(entry.character.media.characterLarge.url)) {
								character.setAvatarLarge(entry.character.media.characterLarge.url);
							}
						}
						if (entry.character.media != null && entry.character.media.characterSmall != null) {
							if (!TextUtils.isEmpty(entry.character.media.characterSmall.url)) {
								character.setAvatarSmall(entry.character.media.characterSmall.url);
							}
						}
					}
					Appearance appearance;
					// Prefers an appearance whose window contains the current time, otherwise the
					// first one listed; with no appearances, start and end become null. For
					// windows 09:00:00–10:00:00 and 14:00:00–15:00:00, the time 14:30 picks the
					// second and 12:00 falls back to the first.
					CharacterDTO.CharacterAppearance appearanceFromBestTime = entry.appearances != null ? findNextBestTime(entry.appearances) : null;
					CharacterDTO.CharacterAppearance appearanceObject = appearanceFromBestTime != null ? appearanceFromBestTime : (entry.appearances != null && !entry.appearances.isEmpty() ? entry.appearances.get(0) : null);
					appearance = new Appearance();
					appearance.setStartTime(appearanceObject != null ? appearanceObject.startTime : null);
					appearance.setEndTime(appearanceObject != null ? appearanceObject.endTime : null);
					List<CharacterDTO.Location> locationArray = appearanceObject != null ? appearanceObject.locations : null;
					// Only the first location is used; later ones are ignored.
					CharacterDTO.Location locationObject = (locationArray != null && !locationArray.isEmpty()) ? locationArray.get(0) : null;
					// Without guest-entrance GPS the Appearance is dropped entirely, while the
					// Character is still added below.
					if ((locationObject != null) && (locationObject.coordinates != null) && (locationObject.coordinates.guestEntrance != null) && (locationObject.coordinates.guestEntrance.gps != null)) {
						appearance.setLatitude(locationObject.coordinates.guestEntrance.gps.latitude);
						appearance.setLongitude(locationObject.coordinates.guestEntrance.gps.longitude);
						appearance.setLocationName(locationObject.name);
						// Both facility ids are set only when both ancestor links exist; a link
						// ending in ".../theme-parks/5" becomes "5;entityType=theme-park".
						if ((locationObject.links != null) && (locationObject.links.ancestorLand != null) && (locationObject.links.ancestorThemePark != null)) {
							appearance.setFacilityId(generateFacilityIdFromHref(locationObject.links.ancestorThemePark.href));
							appearance.setLandFacilityId(generateFacilityIdFromHref(locationObject.links.ancestorLand.href));
						}
						appearance.setCharacterId(entry.character != null && entry.character.id != null ? entry.character.id.split(";")[0] : null);
						appearances.add(appearance);
					}
					characters.add(character);
				}
			}

		}
	}

	/**
	 * Returns the first appearance happening right now, or null if there is none.
	 */
	private CharacterDTO.CharacterAppearance findNextBestTime(List<CharacterDTO.CharacterAppearance> appearanceArray) {
		String startTime;
		String endTime;
		// Returns the first match in list order; an appearance whose times fail to parse is logged
		// and skipped rather than ending the search.
		for (CharacterDTO.CharacterAppearance appearance : appearanceArray) {
			startTime = appearance.startTime;
			endTime = appearance.endTime;
			try {
				if (isNowBetweenHours(startTime, endTime)) {
					return appearance;
				}
			} catch (ParseException e) {
				DLog.e(e, "Error in parsing date:");
			}
		}
		return null;
	}

	/**
	 * Both times are placed on the same fixed date, so only the time of day is compared. The
	 * comparison is strict: a time exactly at start or end gives false, and a window crossing
	 * midnight (start later than end) never matches. Times are expected as HH:mm:ss; other shapes
	 * throw ParseException.
	 */
	public static boolean isNowBetweenHours(String startTime, String endTime) throws ParseException {
		DateFormat formatter = new SimpleDateFormat("yyyy-mm-dd HH:mm:ss", Locale.US);
		Date timeBoundary1 = formatter.parse("1970-01-01 " + startTime);
		Date timeBoundary2 = formatter.parse("1970-01-01 " + endTime);
		DateFormat extract_time_formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
		String now = extract_time_formatter.format(new Date());
		Date time = formatter.parse("1970-01-01 " + now);
		return time.after(timeBoundary1) && time.before(timeBoundary2);
	}
}
