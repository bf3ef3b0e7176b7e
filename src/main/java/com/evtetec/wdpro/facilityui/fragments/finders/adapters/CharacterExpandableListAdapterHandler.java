/*
 * Feeds the finder's expandable list, with characters as its groups and their spots as its rows.
 * setContents copies the characters and, for each character, sorts its spots by the index of their
 * park in themeParks. Every count, bind and expand method then reads those copies by group
 * position. A character with one spot has no rows and shows that spot's location and times on its
 * group row. A character with several spots shows a count on its group row and expands into one
 * row per spot. Expanding notifies onExpandListener. When a screen reader is on, the listener is
 * also told, for focus handling.
 */
package com.evtetec.wdpro.facilityui.fragments.finders.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.facility.model.Appearance;
import com.evtetec.wdpro.facility.model.Character;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.adapters.FinderListViewHolder;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.fragments.finders.ExpandableListAdapterHandler;
import com.evtetec.wdpro.facilityui.fragments.finders.OnExpandListener;
import com.evtetec.wdpro.facilityui.model.CharacterFinderItem;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.ParkHourEntry;
import com.evtetec.wdpro.facilityui.util.DateTimeUtil;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.google.common.base.Function;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Ordering;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Shows one group per character. A character seen at one spot is a single row that opens its
 * detail screen; a character seen at several spots is a group whose rows are the spots, ordered
 * by park as the park list gives them.
 */
public final class CharacterExpandableListAdapterHandler extends ExpandableListAdapterHandler<Character> {

    /**
     * This is the form in which appearance start and end times arrive. It is parsed with the US
     * locale so the device's language cannot change how it is read.
     */
    private static final String APPEARANCE_TIME_FORMAT = "HH:mm:ss";

    private final OnExpandListener onExpandListener;
    private final FacilityType characterFacilityType;
    private final List<ParkHourEntry> themeParks;
    private final FacilityLocationRule facilityLocationRule;
    private final RecyclerViewExpandableItemManager expandableItemManager;

    /**
     * Starts empty, so the counts are zero, not a crash, if the list asks before setContents runs.
     */
    private List<Character> characters = Collections.emptyList();
    private ArrayListMultimap<String, FinderItem> characterItems = ArrayListMultimap.create();

    public CharacterExpandableListAdapterHandler(OnExpandListener onExpandListener, FacilityType characterFacilityType,
            List<ParkHourEntry> themeParks, FacilityLocationRule facilityLocationRule,
            RecyclerViewExpandableItemManager expandableItemManager) {
        this.onExpandListener = onExpandListener;
        this.characterFacilityType = characterFacilityType;
        this.themeParks = themeParks;
        this.facilityLocationRule = facilityLocationRule;
        this.expandableItemManager = expandableItemManager;
    }

    /**
     * Replaces the characters and their spots. Null values show an empty list.
     */
    @Override
    public void setContents(List<Character> characters, ArrayListMultimap<String, FinderItem> characterItems) {
        // The list is copied, so later changes to the caller's list cannot move groups under
        // positions the adapter has already handed out.
        this.characters = characters == null ? Collections.<Character>emptyList() : new ArrayList<>(characters);
        // A fresh multimap on each call drops every spot from the previous contents. Spots for
        // characters missing from the new list are kept but never read.
        this.characterItems = ArrayListMultimap.create();
        if (characterItems != null) {
            // Orders spots by park index. sortedCopy is a stable sort, so spots in the same park
            // keep their incoming order. With parks [A, B], spots in B, an unlisted park, and A
            // come out as A(0), B(1), then unlisted (MAX_VALUE).
            Ordering<FinderItem> byPark = Ordering.natural().onResultOf(new Function<FinderItem, Integer>() {
                @Override
                public Integer apply(FinderItem item) {
                    return parkIndex(item);
                }
            });
            for (String characterId : characterItems.keySet()) {
                this.characterItems.putAll(characterId, byPark.sortedCopy(characterItems.get(characterId)));
            }
        }
    }

    /**
     * The position of the item's park in the park list; parks not in it come last.
     */
    private int parkIndex(FinderItem item) {
        String parkId = item.getAncestorThemeParkId();
        if (themeParks != null && parkId != null) {
            for (int i = 0; i < themeParks.size(); i++) {
                // Park ids are compared without regard to case, and the first match wins.
                if (parkId.equalsIgnoreCase(themeParks.get(i).getFacilityId())) {
                    return i;
                }
            }
        }
        // Ordering compares the two ints rather than subtracting them, so MAX_VALUE cannot
        // overflow. It simply sorts last.
        return Integer.MAX_VALUE;
    }

    private List<FinderItem> getItems(int groupPosition) {
        // ArrayListMultimap.get returns an empty list, never null, for a character with no spots.
        // Callers can therefore always call size().
        return characterItems.get(characters.get(groupPosition).getCharacterId());
    }

    @Override
    public int getGroupCount() {
        return characters.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        List<FinderItem> items = getItems(groupPosition);
        // Only groups of two or more spots have rows. For example, 1 spot gives 0 rows, 3 spots
        // give 3 rows, and 0 spots give 0 rows.
        return items.size() > 1 ? items.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, so they stay the same only until setContents changes the order.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public FinderListViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return new FinderListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_finder_list, parent, false));
    }

    @Override
    public FinderListViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new FinderListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cell_finder_list, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(FinderListViewHolder holder, int groupPosition) {
        Context context = holder.itemView.getContext();
        Character character = characters.get(groupPosition);
        List<FinderItem> items = getItems(groupPosition);
        // A single spot opens the detail screen from the group row itself.
        holder.finderItem = items.size() == 1 ? items.get(0) : null;
        // Group rows show the thumbnail. Child rows use the same layout but set the image
        // INVISIBLE, which keeps its space so the text lines up.
        holder.image.setVisibility(View.VISIBLE);
        Picasso.with(context).load(character.getThumbnailUrl())
                .placeholder(characterFacilityType.getFinderListDefaultIcon()).into(holder.image);
        FinderAdapterUtils.setTextOrHide(holder.title, character.getName());
        if (holder.finderItem != null) {
            FinderAdapterUtils.setTextOrHide(holder.location, facilityLocationRule.getLocationString(holder.finderItem));
            FinderAdapterUtils.setTextOrHide(holder.waitTime, getAppearanceTimes(context, holder.finderItem));
        } else {
            // Also reached for a character with no spots, where items.size() is 0 and the zero
            // plural form is shown.
            FinderAdapterUtils.setTextOrHide(holder.location, context.getResources()
                    .getQuantityString(R.plurals.finder_character_locations, items.size(), items.size()));
            // Clears any times left in the row's text, since a group with several spots has no
            // single time to show.
            FinderAdapterUtils.setTextOrHide(holder.waitTime, null);
        }
    }

    @Override
    public void onBindChildViewHolder(FinderListViewHolder holder, int groupPosition, int childPosition) {
        Context context = holder.itemView.getContext();
        FinderItem item = getItems(groupPosition).get(childPosition);
        holder.finderItem = item;
        holder.image.setVisibility(View.INVISIBLE);
        // Items that are not CharacterFinderItem fall back to their own name as the row title.
        String spot = item instanceof CharacterFinderItem ? ((CharacterFinderItem) item).getCharacterSpot() : item.getName();
        FinderAdapterUtils.setTextOrHide(holder.title, spot);
        FinderAdapterUtils.setTextOrHide(holder.location, facilityLocationRule.getLocationString(item));
        FinderAdapterUtils.setTextOrHide(holder.waitTime, getAppearanceTimes(context, item));
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(FinderListViewHolder holder, int groupPosition, boolean expand) {
        List<FinderItem> items = getItems(groupPosition);
        // Groups with zero or one spot never open or close. This returns before the listener is
        // called, so a tap on a single-spot row only opens its detail.
        if (items.size() <= 1) {
            return false;
        }
        // The listener hears only about opening. Closing a group sends nothing here, apart from
        // the screen reader call below.
        if (expand) {
            onExpandListener.onGroupExpanded(groupPosition, items.get(0));
        }
        if (AccessibilityUtil.getInstance(holder.itemView.getContext()).isVoiceOverEnabled()) {
            // This runs before the manager applies the tap, so isGroupExpanded still gives the
            // state before the change.
            onExpandListener.onGroupExpandedWithAccessibility(holder.itemView,
                    expandableItemManager.isGroupExpanded(groupPosition), holder.getAdapterPosition(),
                    characters.get(groupPosition).getCharacterId());
        }
        return true;
    }

    /**
     * The start and end of the first appearance at the spot, in the device's 12 or 24 hour form;
     * null when the item has no appearance with both times.
     */
    private static String getAppearanceTimes(Context context, FinderItem item) {
        // Only character items carry appearances. Any other item shows no time.
        if (!(item instanceof CharacterFinderItem)) {
            return null;
        }
        List<Appearance> appearances = ((CharacterFinderItem) item).appearances;
        if (appearances == null || appearances.isEmpty()) {
            return null;
        }
        // Only the first appearance is shown, even when an item lists several.
        Appearance appearance = appearances.get(0);
        if (appearance.getStartTime() == null || appearance.getEndTime() == null) {
            return null;
        }
        SimpleDateFormat parser = new SimpleDateFormat(APPEARANCE_TIME_FORMAT, Locale.US);
        // The output pattern follows the device's 12 or 24 hour setting and locale. The separator
        // string joins start and end.
        SimpleDateFormat formatter = new SimpleDateFormat(DateTimeUtil.get12or24HourStringFormat(context),
                Locale.getDefault());
        try {
            return formatter.format(parser.parse(appearance.getStartTime()))
                    + context.getString(R.string.time_separator)
                    + formatter.format(parser.parse(appearance.getEndTime()));
        } catch (ParseException e) {
            // If either time fails to parse, neither is shown, so a half range never appears.
            return null;
        }
    }
}
