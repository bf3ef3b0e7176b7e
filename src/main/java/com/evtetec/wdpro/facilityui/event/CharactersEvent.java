/*
 * Turns a live result of characters into finder items grouped by character ID, plus a name-sorted
 * list of the characters that still have items after optional filtering. Only appearances that
 * have not yet ended and that sit at a known property count. The constructor builds both at once
 * and listens on the passed result, so each change rebuilds them and notifies observers on the
 * main thread. refreshLocalInfo works in stages: index properties by facility ID, collect current
 * appearances per character and spot, build finder items, apply the filter, then rebuild the
 * character list.
 */
package com.evtetec.wdpro.facilityui.event;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dash.ChangeListener;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.dash.ResultList;
import com.evtetec.wdpro.facility.model.Appearance;
import com.evtetec.wdpro.facility.model.Character;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManagerImpl;
import com.evtetec.wdpro.facilityui.model.CharacterFinderItem;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.facilityui.observable.BaseObservable;
import com.evtetec.wdpro.facilityui.util.PropertyWrapper;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CharactersEvent extends BaseObservable implements Serializable {

    public ArrayListMultimap<String, FinderItem> groupedCharactersFinderItem;

    private FacilityFilter filter;

    /**
     * Sorts characters by name; characters whose name is null go after all named ones.
     */
    private static final Ordering<Character> ORDER_CHARACTER_BY_NAME = Ordering.natural().nullsLast()
            .onResultOf(new Function<Character, Comparable>() {
                @Override
                public Comparable apply(Character character) {
                    return character.getName();
                }
            }
            );

    /**
     * Multimap key for grouping: two holders are equal when character, property and spot all
     * match. Appearances of one character at one spot of one property therefore collect under a
     * single key.
     */
    private final class CharacterHolder implements Serializable{
        com.evtetec.wdpro.facility.model.Character character;
        Property property;
        private String spot;
        private List<Appearance> appearances;

        public CharacterHolder(com.evtetec.wdpro.facility.model.Character character,
                               Property property, String spot) {
            this.character = character;
            this.property = property;
            this.spot = spot;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CharacterHolder that = (CharacterHolder) o;

            if (!character.equals(that.character)) return false;
            if (!property.equals(that.property)) return false;
            return spot.equals(that.spot);

        }

        @Override
        public int hashCode() {
            int result = character.hashCode();
            result = 31 * result + property.hashCode();
            result = 31 * result + spot.hashCode();
            return result;
        }
    }

    private List<Property> properties;
    private FacilityType facilityType;
    private Time time;
    private Context context;
    /**
     * Each refresh replaces this with a new list holding only the characters that still have
     * finder items, sorted by name. It is not the result passed to the constructor.
     */
    public Result<Character> characterList;

    public CharactersEvent(
            final Result<Character> characterList,
            List<Property> properties,
            FacilityType facilityType,
            Time time,
            Context context,
            FacilityFilter filter) {
        this.characterList = characterList;
        this.properties = properties;
        this.facilityType = facilityType;
        this.time = time;
        this.context = context;
        this.filter = filter;
        refreshLocalInfo();
        notifyPropertyChanged(0);

        // This tests the constructor parameter, which shadows the field that refreshLocalInfo has
        // already replaced. The listener therefore sits on the original result, and a null result
        // gets no listener, leaving the event empty.
        if (characterList != null) {
            characterList.addChangeListener(new ChangeListener<Result<Character>>() {
                @Override
                public void onChange(Result<Character> characters) {
                    // The new result must be stored before refreshing, because refreshLocalInfo
                    // reads this field as its input and then overwrites it with the sorted
                    // characters.
                    CharactersEvent.this.characterList = characters;
                    refreshLocalInfo();
                    notifyPropertyChanged(0);
                }
            });
        }
    }

    private void refreshLocalInfo() {
        ArrayListMultimap<CharacterHolder, Appearance> charactersAndAppearances = ArrayListMultimap.create();
        Map<String, Property> propertyById = new HashMap<>();
        if (characterList == null) {
            characterList = new ResultList<Character>();
        }
        // If two properties share a facility ID, the later one wins. An appearance whose facility
        // ID is missing here is skipped.
        for (Property property : properties) {
            propertyById.put(property.getFacilityId(), property);
        }
        // Total O(C*A) operations. Checking if A is applicable takes constant time O(1).
        for (com.evtetec.wdpro.facility.model.Character character : characterList) {
            List<Appearance> characterAppearances = character.getAppearances();
            List<Appearance> applicableAppearances;
            if (characterAppearances == null) {
                applicableAppearances = Collections.emptyList();
            }
            else {
                // Times are compared as HH:mm:ss strings, and zero-padded 24-hour text sorts like
                // the clock. With now at 09:15:00, an end of 14:30:00 is kept, while an end of
                // 09:00:00 or exactly 09:15:00 is dropped. The start time must be present but is
                // never compared, so appearances that have not begun are kept.
                final String nowTime = time
                        .createFormatter("HH:mm:ss")
                        .format(new Date());
                Iterable<Appearance> appearanceIterable =
                        Iterables.filter(characterAppearances, new Predicate<Appearance>() {
                            @Override
                            public boolean apply(Appearance appearance) {
                                // Filter applicable appearances.
                                // An appearance is applicable if it has not yet passed its EndTime.
                                return appearance != null &&
                                       !Strings.isNullOrEmpty(appearance.getStartTime()) &&
                                       !Strings.isNullOrEmpty(appearance.getEndTime())   &&
                                       appearance.getEndTime().compareTo(nowTime) > 0;
                            }
                        });
                // Iterables.filter returns a lazy view, so it is copied into a list before the
                // emptiness check.
                applicableAppearances = Lists.newArrayList(appearanceIterable);
            }
            if (applicableAppearances.isEmpty()) {
                continue;
            }
            for (Appearance appearance : applicableAppearances) {
                Property property = propertyById.get(appearance.getFacilityId());
                // Appearances without a location name or a known property never produce a finder item.
                if (!TextUtils.isEmpty(appearance.getLocationName()) && property != null) {
                    CharacterHolder holder = new CharacterHolder(character, property, appearance.getLocationName());
                    // Appearances of the same character at the same spot are grouped under one holder.
                    charactersAndAppearances.put(holder, appearance);
                }
            }
        }

        ArrayListMultimap<String, FinderItem> unfilteredCharacterFinderItems = ArrayListMultimap.create();
        Set<Character> characters = new HashSet<>();
        // creating finder items only for facilities which have appearances.
        for (CharacterHolder holder : charactersAndAppearances.keySet()) {
            List<Appearance> appearances = charactersAndAppearances.get(holder);
            if (!appearances.isEmpty()) {
                String characterId = holder.character.getCharacterId();
                // Each finder item holds an immutable copy of its grouped appearances and wraps
                // the property with its localized name and facility ID.
                CharacterFinderItem characterFinderItem = new CharacterFinderItem(holder.character,
                        new PropertyWrapper(holder.property,
                                context.getString(holder.property.getNameResourceId()),
                                holder.property.getFacilityId()), ImmutableList.copyOf(appearances), facilityType);
                // A character seen at several spots or properties gets several finder items under
                // the same ID.
                unfilteredCharacterFinderItems.put(characterId, characterFinderItem);
                characters.add(holder.character);
            }
        }

        groupedCharactersFinderItem = ArrayListMultimap.create();

        // With no filter, the unfiltered multimap is used as is.
        if(filter == null || filter.isEmpty()) {
            groupedCharactersFinderItem = unfilteredCharacterFinderItems;
        } else {

            for(String characterId : unfilteredCharacterFinderItems.keySet()) {
                // Each character's items are filtered as a group. Characters left with none are
                // kept out of the map, and so out of the character list below.
                List<FinderItem> filteredList = FacilityUIManagerImpl
                        .filterFinderItems(unfilteredCharacterFinderItems
                                .get(characterId), filter);
                if(!filteredList
                        .isEmpty()) {
                    groupedCharactersFinderItem
                            .putAll(characterId, filteredList);
                }
            }

        }

        // Characters come from a set, so one with several finder items still appears once.
        List<Character> sortedCharactersList = Lists.newArrayList(Iterables.filter(Lists
                .newArrayList(characters), new Predicate<Character>() {
            @Override public boolean apply(Character character) {
                // Filter applicable characters.
                // A character is applicable if it still has finder items after filtering.
                return character != null &&
                        !character.getCharacterId().isEmpty() &&
                        groupedCharactersFinderItem.containsKey(character.getCharacterId());
            }
        }));
        Collections.sort(sortedCharactersList, ORDER_CHARACTER_BY_NAME);
        characterList = new ResultList<Character>();
        characterList.addAll(sortedCharactersList);
    }

    @Override
    public void notifyPropertyChanged(final int fieldId) {
        // Posting to the main looper makes observers run on the main thread whatever thread the
        // change arrives on. The notification runs after this method returns, not inside it.
        Handler uiThreadHandler = new Handler(Looper.getMainLooper());
        uiThreadHandler.post(new Runnable() {
            @Override public void run() {
                CharactersEvent.super.notifyPropertyChanged(fieldId);
            }
        });
    }
}
