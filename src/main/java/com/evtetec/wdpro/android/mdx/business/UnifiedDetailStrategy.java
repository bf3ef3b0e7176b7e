/*
 * Works out the text and visibility flags for one facility's detail screen, with branches chosen
 * by the facility's FacilityType. The constructor caches the facility's type and facet map and
 * takes the menu and dining DAOs from the data registry. Later calls read these cached fields, the
 * facility itself and the feature toggles. Schedule text is filtered by schedule type and date and
 * joined into lines. Facet values are found through the FacetType enum's id lists, and the
 * visibility methods return View.VISIBLE or View.GONE for the caller to apply.
 */
package com.evtetec.wdpro.android.mdx.business;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.apiclient.ApiClientRegistry;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.model.CharacterFacilityWrapper;
import com.evtetec.wdpro.android.mdx.contentprovider.model.DiningFacilityDAO;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facet;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.MenuDAO;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterators;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Business logic specific to unified detail screens.
 *
 */
public class UnifiedDetailStrategy {

	public static final String ENTERTAINMENT_TYPE = "entertainmentType";
	public static final String CHARACTER_EXPERIENCES = "character-experiences";
	public static final String DASH = "-";

	private Context mContext;
	private Facility mFacility;
	private FacilityType mType;
	private MenuDAO mMenuDAO;
	private DiningFacilityDAO mDiningFacilityDAO;
	/**
	 * Reference taken from the facility once at construction; getFacetValuesForType allows it to
	 * be null, while isCharacterAppearanceEntertainmentType dereferences it directly.
	 */
	private final Map<String, List<Facet>> mFacetsMap;
	private DetailActivity.DetailFeatureToggles mToggles;
	private DataRegistry mDataRegistry;
	private ApiClientRegistry mClientRegistry;

	public UnifiedDetailStrategy(Context context, DataRegistry dataRegistry, ApiClientRegistry clientRegistry,
			Facility facility, DetailActivity.DetailFeatureToggles toggles) {
		Preconditions.checkNotNull(context, "Context is required");
		Preconditions.checkNotNull(dataRegistry, "MenuDAO is required");
		Preconditions.checkNotNull(facility, "Facility is required");

		mContext = context;

		mDataRegistry = dataRegistry;
		mClientRegistry = clientRegistry;

		// The DAOs are fetched once here, so displayMenu and displayTable use these instances
		// rather than asking the registry again.
		mMenuDAO = mDataRegistry.getMenuDAO();
		mDiningFacilityDAO = mDataRegistry.getDiningFacilityDAO();
		mFacility = facility;
		// Type is read once; every visibility and label method branches on this cached value.
		mType = mFacility.getFacilityType();
		mFacetsMap = mFacility.getFacets();
		mToggles = toggles;
	}

	/**
	 * Gets schedule based on type for the currently selected date. Returns '-' if no schedule is found.
	 */
	public String getSchedule(Context context, Date selectedDate, Schedule.ScheduleType scheduleType) {
		Preconditions.checkNotNull(context, "Context is required");
		Preconditions.checkNotNull(selectedDate, "SelectedDate is required");
		Preconditions.checkNotNull(scheduleType, "ScheduleType is required");

		List<String> schedules = new ArrayList<>();
		// Schedules store their date as a string, so the selected date is formatted with the same
		// service formatter before the string comparison below.
		String selectedDateStr = TimeUtility.getServiceDateFormatter().format(selectedDate);

		Collection<Schedule> scheduleList = mFacility.getSchedules(context);

		if (scheduleList != null) {
			for (Schedule schedule : scheduleList) {
				if (TextUtils.equals(schedule.getType(), scheduleType.getType()) &&
						TextUtils.equals(schedule.getDate(), selectedDateStr)) {

					String start = TimeUtility.getShortTimeFormatter().format(new Date(schedule.getStartTime()));
					String end = TimeUtility.getShortTimeFormatter().format(new Date(schedule.getEndTime()));

					// A single time is shown when start and end format the same, or when the end
					// formats empty; for example 7:00 PM to 7:00 PM yields just the start time.
					if ((start != null && (TextUtils.equals(start, end))) || TextUtils.isEmpty(end)) {
						schedules.add(start);

					} else {
						String times = String.format(Locale.US, "%s - %s", start, end);
						// An all-day range is recognised only by this exact formatted text and is
						// replaced with the localized open-24-hours string.
						if ("12:00 AM - 11:59 PM".equals(times)) {
							schedules.add(MdxApplication.getGlobalResources().getString(R.string.common_open_24_hours));
						} else {
							schedules.add(times);
						}
					}
				}
			}
		}

		// Fallback when nothing matched; for example two matches of 9:00 AM to 5:00 PM and 7:00 PM
		// to 7:00 PM instead give two lines joined by a newline.
		String scheduleString = "-";

		if (schedules.size() > 0) {
			scheduleString = Joiner.on("\n").join(schedules);
		}

		return scheduleString;
	}

	/**
	 * Gets facet values for selected type.
	 */
	public List<String> getFacetValuesForType(FacetType facetType) {
		Preconditions.checkNotNull(facetType, "facetType is required");

		List<String> facetValues = new ArrayList<>();
		String facetTypeName = facetType.getFacetTypeName();

		if (facetTypeName != null) {
			// An empty or null facet map, or no entry for this type name, leaves the result empty
			// rather than throwing.
			Collection<Facet> facetList = mFacetsMap != null && mFacetsMap.size() > 0 ? mFacetsMap.get(facetTypeName) : null;

			if (facetList != null) {
				// Walks the enum's id list, not the facility's facets, so results follow the
				// enum's order and ids the facility lacks are skipped.
				for (String facetId : facetType.getFacetIds()) {
					String value = findFacetValue(facetList, facetId);
					if (value != null) {
						facetValues.add(value);
					}
				}
			}
		}

		return facetValues;
	}

	/**
	 * Gets location name.
	 */
	public String getLocationName(Context context) {
		Preconditions.checkNotNull(context, "Context is required");

		String locationName;

		// Characters take their land ancestor from the facility itself; every other type asks the
		// facility manager in the client registry for the immediate ancestor's name.
		if (mType == FacilityType.CHARACTERS) {
			locationName = mFacility.getAncestorFacilityName(Facility.Ancestor.AncestorType.ANCESTOR_LAND);
		} else {
			locationName = mClientRegistry.getFacilityManager().getImmediateAncestorNameSync(mFacility);
		}

		return locationName;
	}

	/**
	 * Gets location id.
	 */
	public String getLocationId(Context context) {
		// Returns an empty string when the facility has no level-3 ancestor.
		String landId = "";
		Facility.Ancestor immediateAncestor = mFacility.getLevel3AncestorFacility();

		if (immediateAncestor != null)
			landId = immediateAncestor.getId();

		return landId;
	}

	/**
	 * Acquires desired value out of facet object based on friendly id.
	 */
	protected String findFacetValue(Collection<Facet> facetList, String facetFriendlyId) {
		Preconditions.checkNotNull(facetList, "Facets are required");
		Preconditions.checkNotNull(facetFriendlyId, "FacetId is required");

		String facetValue = null;

		// Returns the value of the first facet whose friendly id matches, or null when none does.
		for (Facet f : facetList) {
			if (f.getUrlFriendlyId().equals(facetFriendlyId)) {
				facetValue = f.getValue();
				break;
			}
		}

		return facetValue;
	}

	/**
	 * Determines when Fast Pass Plus banner should be displayed.
	 */
	public int displayFastPassPlus() {
		// All three conditions must hold: attraction type, the facility's fast-pass flag and the
		// toggle.
		boolean displayFastPassBanner = mType.equals(FacilityType.ATTRACTION) && mFacility.isFastPassPlus()
				&& mToggles.fastPassButtonEnabled;
		return displayFastPassBanner ? View.VISIBLE : View.GONE;
	}

	/**
	 * Determines when date button should be displayed.
	 */
	public int getDateButtonVisibility() {
		// Needs the toggle on and one of five types; characters, for example, never get the date
		// button.
		boolean isDateButtonVisible = mToggles.dateButtonEnabled
				&& (mType.equals(FacilityType.ATTRACTION) || mType.equals(FacilityType.RESTAURANT) || mType.equals(FacilityType.ENTERTAINMENT)
						|| mType.equals(FacilityType.EVENT_AND_TOUR) || mType.equals(FacilityType.SHOPPING));

		return isDateButtonVisible ? View.VISIBLE : View.GONE;
	}

	/**
	 * Determines when my plan button should be displayed.
	 */
	public int getMyPlanVisibility() {
		return mType.equals(FacilityType.ENTERTAINMENT) && mToggles.addToPlanButtonEnabled ? View.VISIBLE : View.GONE;
	}

	/**
	 * Determines when table button should be displayed.
	 */
	public int displayTable() {
		// The quick-service lookup runs for every facility type, before the restaurant check.
		boolean isQuickService = mDiningFacilityDAO.isQSR(mFacility.getId());
		return mType.equals(FacilityType.RESTAURANT) && !isQuickService ? View.VISIBLE : View.GONE;
	}

	/**
	 * Determines when menu button should be displayed.
	 */
	public int displayMenu() {
		// The restaurant type is checked first, so hasMenu is queried only for restaurants.
		return mType.equals(FacilityType.RESTAURANT) && mMenuDAO.hasMenu(mFacility.getId()) ? View.VISIBLE : View.GONE;
	}

	/**
	 * For characters, returns the wrapper's appearance time, or DASH if parsing fails; other types
	 * fall back to performance-time schedules for the selected date.
	 */
	public String getAppearanceTime(Context context, Date selectedDate) {
		String appearanceTime;

		if (FacilityType.CHARACTERS.equals(mType)) {
			appearanceTime = DASH;
			try {
				// The cast requires any CHARACTERS facility to be a CharacterFacilityWrapper;
				// otherwise it throws ClassCastException, which the catch does not handle.
				appearanceTime = ((CharacterFacilityWrapper) mFacility).getAppearanceTime();
			} catch (ParseException e) {
				//Do nothing. Use default.
			}
		} else {
			appearanceTime = getSchedule(context, selectedDate, Schedule.ScheduleType.PERFORMANCE_TIME);
		}

		return appearanceTime;
	}

	/**
	 * Characters get the next-appearance label, entertainment tagged as a character experience
	 * gets the appearances label, and everything else gets the show-times label.
	 */
	public String getAppearanceLabel(Context context) {
		Resources resources = context.getResources();

		String label;
		if (FacilityType.CHARACTERS.equals(mType)) {
			label = resources.getString(R.string.detail_view_next_appearance);
		} else if (FacilityType.ENTERTAINMENT.equals(mType) && isCharacterAppearanceEntertainmentType()) {
			label = resources.getString(R.string.detail_view_appearances);
		} else {
			label = resources.getString(R.string.detail_view_show_times);
		}

		return label;
	}

	/**
	 * True only when the entertainmentType facet list contains a facet with the
	 * character-experiences friendly id.
	 */
	private boolean isCharacterAppearanceEntertainmentType() {
		boolean isCharacterAppearance;

		try {
			List<Facet> facets = mFacetsMap.get(ENTERTAINMENT_TYPE);
			if (facets != null) {
				// The found element is ignored; Iterators.find throws NoSuchElementException when
				// nothing matches, and that exception is what gives the false result.
				Iterators.find(facets.iterator(), new Predicate<Facet>() {

					@Override
					public boolean apply(Facet facet) {
						return CHARACTER_EXPERIENCES.equals(facet.getUrlFriendlyId());
					}

				});
				isCharacterAppearance = true;
			} else {
				isCharacterAppearance = false;
			}

		} catch (NoSuchElementException e) {
			isCharacterAppearance = false;
		}

		return isCharacterAppearance;
	}

	public boolean isWaitTimesEnabled() {
		return mType.equals(FacilityType.ATTRACTION) || mType.equals(FacilityType.ENTERTAINMENT);
	}

	public boolean isSchedulesEnabled() {
		return !mType.equals(FacilityType.CHARACTERS);
	}

	public boolean isPricingEnabled() {
		return FacilityType.RESTAURANT.equals(mType);
	}

	/**
	 * Enum defining facet types needed for unified detail screens.
	 */
	public enum FacetType {
		/**
		 * Each constant pairs a view section id with the key into the facility's facet map and the
		 * ordered friendly ids whose values are collected.
		 */
		AGE_INTEREST(R.id.section_age_interests, "age", ImmutableList.of("pre-schoolers", "kids", "teens", "tweens", "adults", "all-ages")),

		HEIGHT(R.id.section_guest_height, "height", ImmutableList.of("32-inches-81-cm-or-taller", "35-inches-89-cm-or-taller",
				"38-inches-97-cm-or-taller", "40-inches-102-cm-or-taller", "42-inches-107-cm-or-taller", "44-inches-112-cm-or-taller", "48-inches-122-cm-or-shorter",
				"48-inches-122-cm-or-taller", "60-inches-152-cm-or-shorter", "any-height")),

		ACCESSIBILITY(R.id.section_accessibility, "mobilityDisabilities", ImmutableList.of("transfer-to-wheelchair", "transfer-to-wheelchair-then-vehicle",
				"ambulatory", "transfer-from-wheelchair-ecv", "wheelchair-access")),

		THRILL(R.id.section_thrill_level, "thrillFactor", ImmutableList.of("facet-test", "big-drops", "slow-rides", "dark", "loud", "scary", "spinning",
				"water-rides", "small-drops", "thrill-rides")),

		CUISINE_TYPE(R.id.section_cuisine, "cuisine", ImmutableList.of("african-cuisine", "american-cuisine", "asian-cuisine", "bakery-cuisine", "british-cuisine",
				"cajun-creole-cuisine", "californian-cuisine", "caribbean-cuisine", "chinese-cuisine", "cuban-cuisine", "french-cuisine", "german-cuisine",
				"greek-cuisine", "indian-cuisine", "international-cuisine", "irish-cuisine", "italian-cuisine", "japanese-cuisine", "latin-cuisine",
				"mediterranean-cuisine", "mexican-cuisine", "moroccan-cuisine", "norwegian-cuisine", "pacific-northwest-cuisine", "polynesian-cuisine", "seafood-cuisine",
				"southern-and-american-cuisine", "steak-cuisine", "steakhouse-cuisine", "sushi-cuisine")),

		EXPERIENCE(R.id.section_dining_experience, "dining", ImmutableList.of("snack", "breakfast", "brunch", "lunch", "dinner", "late-night", "table-service"));

		private String facetType;
		private List<String> facetIds;
		private int sectionId;

		FacetType(int sectionId, String facetType, List<String> facetIds) {
			this.facetType = facetType;
			this.facetIds = facetIds;
			this.sectionId = sectionId;
		}

		public String getFacetTypeName() {
			return facetType;
		}

		public List<String> getFacetIds() {
			return facetIds;
		}

		public int getSectionId() {
			return sectionId;
		}
	}

}
