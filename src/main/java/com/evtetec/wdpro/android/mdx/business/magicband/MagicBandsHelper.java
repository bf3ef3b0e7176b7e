/*
 * Keeps MagicBand data in an MdxSession and sorts bands and friends for display. The MagicBandType
 * enum maps a product code to a color code and to active and inactive image and icon drawables,
 * falling back to GRAY or CH0200 for unknown codes. Instance methods read or clear the session's
 * managed bands, friends' bands and MEP bands. The static updateBand writes a replacement band
 * into the session's lists in place. The filter methods split bands on
 * MagicBand.isMainEntranceOrGuestPass through isMainEntranceOrGuestPassPredicate and the two
 * predicate classes, and each returns a new list, empty for null input.
 */
package com.evtetec.wdpro.android.mdx.business.magicband;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithMBC;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBand;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to handle MagicBand session related updates
 */
public final class MagicBandsHelper {
    /**
     * Public and mutable, so callers can switch which session this helper reads, counts and clears
     * after construction.
     */
    public MdxSession session;

    public MagicBandsHelper(final MdxSession session) {
        this.session = session;
    }

    public static final int DEFAULT_NUMBER_OF_CUSTOMIZABLE_MAGICBAND_ORDERS = -1;

    /**
     * getBandByProductCode scans the constants in declaration order, so the first constant whose
     * productCode matches wins. Constants share some color codes, and GRAY and the CH constants
     * pass an empty one.
     */
    public enum MagicBandType {
        FROZEN_ANNA("B1I4104", "f769ac", R.drawable.magic_band_frozen_anna_image, R.drawable.magic_band_frozen_anna_image_inactive, R.drawable.magic_band_frozen_anna_icon, R.drawable.magic_band_frozen_anna_icon_inactive),
        FROZEN_ELSA("B1I4204", "3781f0", R.drawable.magic_band_frozen_elsa_image, R.drawable.magic_band_frozen_elsa_image_inactive, R.drawable.magic_band_frozen_elsa_icon, R.drawable.magic_band_frozen_elsa_icon_inactive),
        FROZEN_OLAF("B1I4304", "3781f0", R.drawable.magic_band_frozen_olaf_image, R.drawable.magic_band_frozen_olaf_image_inactive, R.drawable.magic_band_frozen_olaf_icon, R.drawable.magic_band_frozen_olaf_icon_inactive),
        FROZEN_OLAF_LE_CHILLIN("B1I4404", "6ece10", R.drawable.magic_band_frozen_olaf_le_chillin_image, R.drawable.magic_band_frozen_olaf_le_chillin_image_inactive, R.drawable.magic_band_frozen_olaf_le_chillin_icon, R.drawable.magic_band_frozen_olaf_le_chillin_icon_inactive),
        VADER("B1I4004", "de1010", R.drawable.magic_band_vader_image, R.drawable.magic_band_vader_image_inactive, R.drawable.magic_band_vader_icon, R.drawable.magic_band_vader_icon_inactive),
        YODA("B1I3904", "6ece10", R.drawable.magic_band_yoda_image, R.drawable.magic_band_yoda_image_inactive, R.drawable.magic_band_yoda_icon, R.drawable.magic_band_yoda_icon_inactive),
        YELLOW("B10104", "f3c115", R.drawable.magic_band_yellow_image, R.drawable.magic_band_yellow_image_inactive, R.drawable.magic_band_yellow_icon, R.drawable.magic_band_yellow_icon_inactive),
        GREEN("B10204", "6ece10", R.drawable.magic_band_green_image, R.drawable.magic_band_green_image_inactive, R.drawable.magic_band_green_icon, R.drawable.magic_band_green_icon_inactive),
        BLUE("B10304", "3781f0", R.drawable.magic_band_blue_image, R.drawable.magic_band_blue_image_inactive, R.drawable.magic_band_blue_icon, R.drawable.magic_band_blue_icon_inactive),
        RED("B10504", "de1010", R.drawable.magic_band_red_image, R.drawable.magic_band_red_image_inactive, R.drawable.magic_band_red_icon, R.drawable.magic_band_red_icon_inactive),
        PINK("B10604", "f769ac", R.drawable.magic_band_pink_image, R.drawable.magic_band_pink_image_inactive, R.drawable.magic_band_pink_icon, R.drawable.magic_band_pink_icon_inactive),
        ORANGE("B10704", "f45b08", R.drawable.magic_band_orange_image, R.drawable.magic_band_orange_image_inactive, R.drawable.magic_band_orange_icon, R.drawable.magic_band_orange_icon_inactive),
        GRAY("B10904", "", R.drawable.magic_band_gray_image, R.drawable.magic_band_gray_image_inactive, R.drawable.magic_band_gray_icon, R.drawable.magic_band_gray_icon_inactive),
        CH0200("CH0200", "", R.drawable.magic_band_ch0200_image, R.drawable.magic_band_ch0200_image, R.drawable.magic_band_ch0200_icon, R.drawable.magic_band_ch0200_icon),
        CH0300("CH0300", "", R.drawable.magic_band_ch0300_image, R.drawable.magic_band_ch0300_image, R.drawable.magic_band_ch0300_icon, R.drawable.magic_band_ch0300_icon),
        CH0700("CH0700", "", R.drawable.magic_band_ch0700_image, R.drawable.magic_band_ch0700_image, R.drawable.magic_band_ch0700_icon, R.drawable.magic_band_ch0700_icon),
        CH0800("CH0800", "", R.drawable.magic_band_ch0800_image, R.drawable.magic_band_ch0800_image, R.drawable.magic_band_ch0800_icon, R.drawable.magic_band_ch0800_icon),
        CH1100("CH1100", "", R.drawable.magic_band_ch1100_image, R.drawable.magic_band_ch1100_image, R.drawable.magic_band_ch1100_icon, R.drawable.magic_band_ch1100_icon),
        CH1300("CH1300", "", R.drawable.magic_band_ch1300_image, R.drawable.magic_band_ch1300_image, R.drawable.magic_band_ch1300_icon, R.drawable.magic_band_ch1300_icon),
        CH1400("CH1400", "", R.drawable.magic_band_ch1400_image, R.drawable.magic_band_ch1400_image, R.drawable.magic_band_ch1400_icon, R.drawable.magic_band_ch1400_icon),
        CH5800("CH5800", "", R.drawable.magic_band_ch5800_image, R.drawable.magic_band_ch5800_image, R.drawable.magic_band_ch5800_icon, R.drawable.magic_band_ch5800_icon),
        CH5900("CH5900", "", R.drawable.magic_band_ch5900_image, R.drawable.magic_band_ch5900_image, R.drawable.magic_band_ch5900_icon, R.drawable.magic_band_ch5900_icon),
        CH6000("CH6000", "", R.drawable.magic_band_ch6000_image, R.drawable.magic_band_ch6000_image, R.drawable.magic_band_ch6000_icon, R.drawable.magic_band_ch6000_icon),
        CH6100("CH6100", "", R.drawable.magic_band_ch6100_image, R.drawable.magic_band_ch6100_image, R.drawable.magic_band_ch6100_icon, R.drawable.magic_band_ch6100_icon),
        CH6200("CH6200", "", R.drawable.magic_band_ch6200_image, R.drawable.magic_band_ch6200_image, R.drawable.magic_band_ch6200_icon, R.drawable.magic_band_ch6200_icon),
        CH6300("CH6300", "", R.drawable.magic_band_ch6300_image, R.drawable.magic_band_ch6300_image, R.drawable.magic_band_ch6300_icon, R.drawable.magic_band_ch6300_icon);

        public final String productCode;
        public final int activeIconCode, activeImageCode, inactiveIconCode, inactiveImageCode;
        private final String colorCode;

        /**
         * Arguments arrive as active image, inactive image, active icon, inactive icon, which
         * differs from the field declaration order. Keep that order when adding constants. Each CH
         * constant passes the same drawable for active and inactive.
         */
        private MagicBandType(String productCode, String colorCode, int activeImageCode,
                              int inactiveImageCode, int activeIconCode, int inactiveIconCode) {
            this.colorCode = colorCode;
            this.productCode = productCode;
            this.activeIconCode = activeIconCode;
            this.activeImageCode = activeImageCode;
            this.inactiveIconCode = inactiveIconCode;
            this.inactiveImageCode = inactiveImageCode;
        }

        public static MagicBandType getBandByProductCode(String productCode) {
            for (MagicBandType band : MagicBandType.values()) {
                if (band.productCode.equals(productCode)) {
                    return band;
                }
            }
            // Reached only without an exact match; a null code never matches because equals(null)
            // is false. A non-empty code starting with b or B falls back to GRAY, while null,
            // empty or any other code gives CH0200. For example, "B19999" yields GRAY and "XY12"
            // yields CH0200.
            return productCode != null && !productCode.isEmpty() && productCode.toLowerCase().charAt(0) == 'b' ? MagicBandType.GRAY : MagicBandType.CH0200;
        }
    };

    /**
     * Removes all Magic Band and User related information from the system.
     */
    public void clearAllMagicBandData() {
        // After this, getManagedMagicBandCount returns 0 and the filters return empty lists when
        // handed these cleared lists.
        session.setManagedFriendsBands(null);
        session.setManagedMagicBands(null);
        session.setMepBands(null);
    }

    /**
     * Updates a band in the cached session data.
     */
    public static void updateBand(MdxSession session, String viewMode, int bandPosition, String xid,
                                  MagicBand newBand) {
        // Both lists are fetched first and then changed in place with List.set, without being
        // stored back into the session. set throws IndexOutOfBoundsException when bandPosition is
        // outside the target list.
        List<MagicBand> userMagicBands = session.getManagedMagicBands();
        List<FriendWithMBC> friendMagicBands = session.getManagedFriendsBands();

        // viewMode is matched case-insensitively. Any other value, or a missing list, leaves the
        // session untouched. In self mode the xid argument is ignored.
        if ("self".equalsIgnoreCase(viewMode)
                && !CollectionsUtils.isNullOrEmpty(userMagicBands)) {
            // Replace the magic band at bandPosition with newBand
            userMagicBands.set(bandPosition, newBand);
        } else if ("managed".equalsIgnoreCase(viewMode)
                && friendMagicBands != null) {
            // Update friend band
            for (FriendWithMBC friendBands : friendMagicBands) {
                // Search the list for the friend with xid, and replace at bandPosition with newBand.
                if (friendBands.getXid().equals(xid)) {
                    // Every friend whose xid equals the given one is updated, not just the first.
                    // A cached friend with a null xid throws NullPointerException at the equals
                    // call above.
                    friendBands.getMagicBandsAndCards().set(bandPosition, newBand);
                }
            }
        }
    }

    /**
     * @return the number of the guest's own managed bands and cards in the session, 0 when none
     *         are cached
     */
    public int getManagedMagicBandCount() {
        List<MagicBand> bands = session.getManagedMagicBands();
        // A null list and an empty list both count as 0, so callers cannot tell "not loaded" from
        // "none".
        return bands == null ? 0 : bands.size();
    }

    /**
     * Returns the bands and cards of the list that are neither a main entrance nor a guest pass,
     * or an empty list if it is null.
     */
    public List<MagicBand> filterJustBands(List<MagicBand> magicBands) {
        // Collections2.filter returns a live view. Copying it with Lists.newArrayList fixes the
        // result, so later changes to magicBands do not show through.
        return magicBands == null ? new ArrayList<MagicBand>()
                : Lists.newArrayList(Collections2.filter(magicBands, new NotMainEntranceOrGuestPassPredicate(this)));
    }

    /**
     * Returns the friends of the list that are not tertiary and hold no main entrance or guest
     * pass, or an empty list if it is null.
     */
    public List<FriendWithMBC> filterFriendsJustBands(List<FriendWithMBC> friends) {
        // A friend passes only when it is not TERTIARY and none of its bands matches
        // isMainEntranceOrGuestPassPredicate, so a single MEP band excludes the whole friend.
        return friends == null ? new ArrayList<FriendWithMBC>()
                : Lists.newArrayList(Collections2.filter(friends, new FriendWithoutMainEntrancePredicate(this)));
    }

    /**
     * Returns the main entrance or guest pass bands of the passed in list, or an empty list if it
     * is null.
     */

    public List<MagicBand> filterMEPs(List<MagicBand> magicBands) {
        // Complement of filterJustBands: the two split one list into disjoint parts in the same
        // order. For example, three bands including one MEP give two bands here and one there.
        List<MagicBand> meps = magicBands == null ? new ArrayList<MagicBand>() : Lists.newArrayList(Collections2.filter(magicBands,
                isMainEntranceOrGuestPassPredicate));
        return meps;
    }

    /**
     * Instance field set when the helper is constructed. FriendWithoutMainEntrancePredicate reads
     * it through its helper reference. It calls isMainEntranceOrGuestPass on each element, so a
     * null band throws NullPointerException.
     */
    Predicate<MagicBand> isMainEntranceOrGuestPassPredicate = new Predicate<MagicBand>() {
        @Override
        public boolean apply(MagicBand mb) {
            return mb.isMainEntranceOrGuestPass();
        }
    };
}
