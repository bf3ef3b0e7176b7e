/*
 * Sorts finder items into a new list by a normalized name and leaves the input list unchanged.
 * Each name has the text matched by a regex from a string resource removed, and is then
 * lowercased, trimmed and stripped of accent marks. Items whose normalized names are equal are
 * then ordered by a second key built from the name and the item's ancestor names. Each call to
 * sort builds a new comparator, so the resource regex is read and compiled again for every sort.
 */
package com.evtetec.wdpro.android.mdx.models;

import android.content.Context;

import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.FinderItemSorter;
import com.evtetec.wdpro.park.R;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.text.Normalizer;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class MdxFinderItemSorter implements FinderItemSorter {
	/**
	 * After NFD decomposition an accented letter splits into a base letter plus combining marks;
	 * this class matches those marks so they can be removed.
	 */
	public static final String REGEX_IN_COMBINING_DIACRITICAL_MARKS = "[\\p{InCombiningDiacriticalMarks}]";
	private Context context;

	@Inject
	public MdxFinderItemSorter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public List<FinderItem> sort(List<FinderItem> finderItems) {
	
		return Ordering.from(new Comparator<FinderItem>() {
			
			private String sortingRegex = context.getString(R.string.finder_list_sorter_english_regex);
			
			private Pattern pattern = Pattern.compile(sortingRegex, Pattern.CASE_INSENSITIVE);
			
			private Pattern accentsPattern = Pattern.compile(REGEX_IN_COMBINING_DIACRITICAL_MARKS, Pattern.CASE_INSENSITIVE);
			
			@Override
			public int compare(FinderItem item1, FinderItem item2) {
				// The name is normalized before comparing, so case, surrounding spaces and the
				// text matched by the resource regex do not affect order.
				String item1Name = pattern.matcher(item1.getName()).replaceAll("").toLowerCase().trim();
				String item2Name = pattern.matcher(item2.getName()).replaceAll("").toLowerCase().trim();
				// For a name the regex leaves alone, " Épcot " becomes "épcot" after lowercasing
				// and trimming, then "epcot" once the accent is removed.
				item1Name = removeAccents(item1Name);
				item2Name = removeAccents(item2Name);
				String item1AncestorName = getCompareValue(item1Name, item1);
				String item2AncestorName = getCompareValue(item2Name, item2);

				// The normalized name is the primary key; the value from getCompareValue only
				// decides between items whose names are equal.
				return ComparisonChain.start()
						.compare(item1Name, item2Name, Ordering.natural().nullsLast())
						.compare(item1AncestorName, item2AncestorName, Ordering.natural())
				.result();
			}

			// Passes FinderAdapterUtils.either the normalized name and one string made by joining
			// the ancestor facility, theme park and entertainment venue names in that order, with
			// each null part treated as empty.
			private String getCompareValue(String itemName, FinderItem finderItem) {
				final String itemAncestorName = FinderAdapterUtils.either(new String[]{itemName,
						(finderItem.getAncestorFacilityName() == null ? ""
								: finderItem.getAncestorFacilityName()) + (finderItem.getAncestorThemePark() == null ? ""
								: finderItem.getAncestorThemePark()) + (finderItem.getAncestorEntertainmentVenue() == null ? ""
								: finderItem.getAncestorEntertainmentVenue())});
				return itemAncestorName;
			}
			
			// NFD first separates accents from their letters, then the combining marks are
			// deleted; a null input is returned as is.
			private String removeAccents(String item) {
				return item != null ? accentsPattern.matcher(Normalizer
                        .normalize(item, Normalizer.Form.NFD)).replaceAll("")
                        : item;
				}
		}).sortedCopy(finderItems);
	}
}
