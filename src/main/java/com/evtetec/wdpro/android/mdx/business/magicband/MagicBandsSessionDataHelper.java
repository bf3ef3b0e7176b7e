package com.evtetec.wdpro.android.mdx.business.magicband;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithManagedBand;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBandManaged;

import java.util.Arrays;
import java.util.List;

/**
 * Helper class for session data for managed magic bands
 *
 */
public class MagicBandsSessionDataHelper {

	/**
	 * clears the managed magic bands of the user and of the managed friends
	 *
	 * @param mdxSession
	 */
	public static void clearAllMagicBandBandData(MdxSession mdxSession) {
		// Null, not an empty list, marks the data as cleared. fetchBand then returns null and
		// updateBand does nothing.
		mdxSession.setManagedFriendsBands(null);
		mdxSession.setManagedMagicBands(null);
	}

	/**
	 * clears all data related to magic band orders
	 *
	 * @param mdxSession
	 */
	public static void clearMagicBandOrderData(MdxSession mdxSession) {
		// -1 is the cleared value for the order count, kept apart from a real count of zero.
		setMagicBandOrdersSharedData(mdxSession, -1);
	}

	/**
	 * returns the number of magic bands that can be customized.
	 *
	 * @param mdxSession
	 * @return number of magic bands that can be customized
	 */
	public static int getNumberofCustomizableMagicBands(MdxSession mdxSession) {
		return mdxSession.getNumberOfCustomizableMagicBands();
	}

	/**
	 * Sets the number of customizable magic band orders.
	 *
	 * @param mdxSession
	 * @param numberOfOrders
	 */
	public static void setMagicBandOrdersSharedData(MdxSession mdxSession,
			int numberOfOrders) {
		mdxSession.setNumberOfCustomizableMagicBandOrders(numberOfOrders);
	}

	/**
	 * get the index of country from the string array
	 *
	 * @param country
	 * @return index of the country
	 */
	public static int getCountryHelper(String country) {
		// Arrays.binarySearch needs this resource array sorted ascending, or even a listed code
		// can map to a wrong index.
		String[] country_keys = MdxApplication.getGlobalResources()
				.getStringArray(R.array.country_codes);
		// Result is -1 for null or empty input, 0 for a code not in the list (it falls back to the
		// first entry), else the code's index.
		int selectedIndex = -1;
		if (country != null && !country.isEmpty()) {
			selectedIndex = Arrays.binarySearch(country_keys, country);
			if (selectedIndex < 0) {
				selectedIndex = 0;
			}
		}
		return selectedIndex;
	}

	/**
	 * get the index of state from the string array
	 *
	 * @param state
	 * @return index of the state
	 */
	public static int getStateHelper(String state) {
		// Same rules as getCountryHelper: the array must be sorted, null or empty gives -1, and an
		// unknown state gives 0.
		String[] stateKeys = MdxApplication.getGlobalResources()
				.getStringArray(R.array.us_state_codes);
		int selectedIndex = -1;
		if (state != null && !state.isEmpty()) {
			selectedIndex = Arrays.binarySearch(stateKeys, state);
			if (selectedIndex < 0) {
				selectedIndex = 0;
			}
		}
		return selectedIndex;
	}

	/**
	 * fetch the magicband from correct data-structure based on the profile and
	 * the position
	 * 
	 * @param mdxSession
	 *            user-session
	 * @param mode
	 *            mode - self/managed
	 * @param position
	 *            position of the band
	 * @param xid
	 *            xid of the managed profile
	 * @return fetched band
	 */
	public static MagicBandManaged fetchBand(final MdxSession mdxSession,
			final String mode, final int position, final String xid) {
		List<MagicBandManaged> selfBands = (List<MagicBandManaged>) mdxSession.getSharedData(SharedData.MAGIC_BANDS_SELF_MANAGED_BANDS_CARDS);
		List<FriendWithManagedBand> managedBands = (List<FriendWithManagedBand>) mdxSession
				.getSharedData(SharedData.MAGIC_BANDS_MANAGED_GUESTS_BANDS_CARDS);
		MagicBandManaged band = null;

		// mode is compared ignoring case and must not be null. Any value other than "self" or
		// "managed" returns null. position is not range-checked, so an index outside the list
		// throws IndexOutOfBoundsException.
		if (mode.equalsIgnoreCase("self")) {
			if (selfBands != null && !selfBands.isEmpty()) {
				band = selfBands.get(position);
			}
		} else if (mode.equalsIgnoreCase("managed")) {
			if (managedBands != null && !managedBands.isEmpty()) {
				// There is no break, so if several friends share the xid the band comes from the
				// last one. An xid with no match returns null.
				for (FriendWithManagedBand bandFriend : managedBands) {
					if (bandFriend.getXid().equals(xid)) {
						band = bandFriend.getBands().get(position);
					}
				}
			}
		}
		return band;
	}

	/**
	 * update the magicband at the correct data-structure based on profile and
	 * the position.
	 * 
	 * @param mdxSession
	 *            user-session
	 * @param mode
	 *            mode - self/managed
	 * @param position
	 *            position of the band
	 * @param xid
	 *            xid of the managed profile
	 * @param updatedBand
	 *            band that needs to updated
	 */
	public static void updateBand(final MdxSession mdxSession,
			final String mode, final int position, final String xid,
			final MagicBandManaged updatedBand) {

		List<MagicBandManaged> selfBands = (List<MagicBandManaged>) mdxSession.getSharedData(SharedData.MAGIC_BANDS_SELF_MANAGED_BANDS_CARDS);
		List<FriendWithManagedBand> managedBands = (List<FriendWithManagedBand>) mdxSession
				.getSharedData(SharedData.MAGIC_BANDS_MANAGED_GUESTS_BANDS_CARDS);

		if (mode.equalsIgnoreCase("self")) {
			if (selfBands != null && !selfBands.isEmpty()) {
				// Replaces the band inside the session's own list. With a null or empty list the
				// update is dropped, not added.
				selfBands.set(position, updatedBand);
			}
		} else if (mode.equalsIgnoreCase("managed")) {
			if (managedBands != null && !managedBands.isEmpty()) {
				for (FriendWithManagedBand bandFriend : managedBands) {
					// Every friend whose xid matches gets updatedBand set at position.
					if (bandFriend.getXid().equals(xid)) {
						bandFriend.getBands().set(position, updatedBand);
					}
				}
			}
		}
	}
}
