/*
 * Presents a Character as a Facility so that character entries can pass through code that works on
 * facilities. The character's appearance at the given location is looked up once, at construction,
 * through Character.getAppearanceInPark. When no appearance was found, the location-related
 * overrides fall back to an empty string or Double.MIN_VALUE. Name, id, description and detail
 * image come straight from the wrapped Character.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.base.Preconditions;

import java.text.ParseException;
import java.util.Date;

/**
 * Wrapper for Character that makes it look like a Facility
 */
public class CharacterFacilityWrapper extends Facility {

	private static final long serialVersionUID = 1L;
	private Character mCharacter;
	private Appearance mAppearance;
	private String mCharacterLocationId;
	
	public static CharacterFacilityWrapper newInstance(Context context, Character character, String characterLocationId){
		// Guava's checkNotNull throws NullPointerException with the given message, so a null
		// argument fails here before any query runs.
		Preconditions.checkNotNull(context, "context is required");
		Preconditions.checkNotNull(character, "character is required");
		Preconditions.checkNotNull(characterLocationId, "locationId is required");
		
		CharacterFacilityWrapper wrapper = new CharacterFacilityWrapper(context, character, characterLocationId);
		
		return wrapper;
	}
	
	private CharacterFacilityWrapper(Context context, Character character, String characterLocationId){
		mCharacter = character;
		// May query the provider if the character's appearances aren't cached yet; the result,
		// possibly null, is fixed for the wrapper's lifetime.
		mAppearance = character.getAppearanceInPark(context, characterLocationId);
		mCharacterLocationId = characterLocationId;
	}

	@Override
	public String getName() {
		return mCharacter.getName();
	}

	@Override
	public double getPrimaryLocationLatitude() {
		// Double.MIN_VALUE is the smallest positive double, not a negative number, so a missing
		// appearance reads as a coordinate just above zero.
		return mAppearance == null ? Double.MIN_VALUE : mAppearance.getLatitude();
	}

	@Override
	public double getPrimaryLocationLongitude() {
		return mAppearance == null ? Double.MIN_VALUE : mAppearance.getLongitude();
	}

	@Override
	public String getId() {
		return mCharacter.getId();
	}

	@Override
	public FacilityType getFacilityType() {
		return FacilityType.CHARACTERS;
	}

	@Override
	public String getDetailImageUrl() {
		return mCharacter.getBannerUrl();
	}

	@Override
	public String getDescription() {
		return mCharacter.getDescription();
	}

	public String getAppearanceTime() throws ParseException {

		String timeRange;
		
		if(mAppearance == null) {
			timeRange = "";
		} else {
			// Both times are parsed with the character-service format and reformatted as short
			// times joined by a hyphen; a string that doesn't parse throws ParseException to the
			// caller.
			Date startTime = TimeUtility.getCharacterServiceTimeFormatter().parse(mAppearance.getStartTime());
			Date endTime = TimeUtility.getCharacterServiceTimeFormatter().parse(mAppearance.getEndTime());
			String startTimeStr = TimeUtility.getShortTimeFormatter().format(startTime); 
			String endTimeStr = TimeUtility.getShortTimeFormatter().format(endTime);
			timeRange = startTimeStr + " - " + endTimeStr;
		}
		
		return timeRange;
	}

    /**
     * @return the mCharacter
     */
    public Character getCharacter() {
        return mCharacter;
    }

    /**
     * @return the mCharacterLocationId
     */
    public String getCharacterLocationId() {
        return mCharacterLocationId;
    }

    public boolean hasAppearance() {
    	return mAppearance != null;
    }
    
    @Override
    public String getType() {
    	return getFacilityType().getType();
    }

    @Override
    public String getAncestorFacilityName(Facility.Ancestor.AncestorType ancestorType) {
        // The ancestor type is not consulted: every type yields the appearance's location name, or
        // an empty string when there is no appearance.
        return mAppearance == null ? "" : mAppearance.getLocationName();
    }

    @Override
    public String getLevel3AncestorFacilityId() {
        // Returns the location id passed at construction only when an appearance was found there.
        return mAppearance == null ? "" : mCharacterLocationId;
    }

    @Override
    public String getImmediateAncestorFacilityName() {
        return mAppearance == null ? "" : mAppearance.getLocationName();
    }

}
