package com.evtetec.wdpro.android.mdx.business.magicband;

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
    public MdxSession session;

    public MagicBandsHelper(final MdxSession session) {
        this.session = session;
    }

    public static final int DEFAULT_NUMBER_OF_CUSTOMIZABLE_MAGICBAND_ORDERS = -1;

    public enum MagicBandType {
        FROZEN_ANNA("B1I4104", "f769ac", 2130838625, 2130838651, 2130838631, 2130838657),
        FROZEN_ELSA("B1I4204", "3781f0", 2130838628, 2130838654, 2130838634, 2130838660),
        FROZEN_OLAF("B1I4304", "3781f0", 2130838644, 2130838670, 2130838637, 2130838663),
        FROZEN_OLAF_LE_CHILLIN("B1I4404", "6ece10", 2130838645, 2130838671, 2130838638, 2130838664),
        VADER("B1I4004", "de1010", 2130838627, 2130838653, 2130838633, 2130838659),
        YODA("B1I3904", "6ece10", 2130838650, 2130838676, 2130838643, 2130838669),
        YELLOW("B10104", "f3c115", 2130838649, 2130838675, 2130838642, 2130838668),
        GREEN("B10204", "6ece10", 2130838630, 2130838656, 2130838636, 2130838662),
        BLUE("B10304", "3781f0", 2130838626, 2130838652, 2130838632, 2130838658),
        RED("B10504", "de1010", 2130838648, 2130838674, 2130838641, 2130838667),
        PINK("B10604", "f769ac", 2130838647, 2130838673, 2130838640, 2130838666),
        ORANGE("B10704", "f45b08", 2130838646, 2130838672, 2130838639, 2130838665),
        GRAY("B10904", "", 2130838629, 2130838655, 2130838635, 2130838661),
        CH0200("CH0200", "", 2130838677, 2130838677, 2130838690, 2130838690),
        CH0300("CH0300", "", 2130838678, 2130838678, 2130838691, 2130838691),
        CH0700("CH0700", "", 2130838679, 2130838679, 2130838692, 2130838692),
        CH0800("CH0800", "", 2130838680, 2130838680, 2130838693, 2130838693),
        CH1100("CH1100", "", 2130838681, 2130838681, 2130838694, 2130838694),
        CH1300("CH1300", "", 2130838682, 2130838682, 2130838695, 2130838695),
        CH1400("CH1400", "", 2130838683, 2130838683, 2130838696, 2130838696),
        CH5800("CH5800", "", 2130838684, 2130838684, 2130838697, 2130838697),
        CH5900("CH5900", "", 2130838685, 2130838685, 2130838698, 2130838698),
        CH6000("CH6000", "", 2130838686, 2130838686, 2130838699, 2130838699),
        CH6100("CH6100", "", 2130838687, 2130838687, 2130838700, 2130838700),
        CH6200("CH6200", "", 2130838688, 2130838688, 2130838701, 2130838701),
        CH6300("CH6300", "", 2130838689, 2130838689, 2130838702, 2130838702);

        public final String productCode;
        public final int activeIconCode, activeImageCode, inactiveIconCode, inactiveImageCode;
        private final String colorCode;

        /**
         * Arguments come in this order: active image, inactive image, active icon, inactive icon.
         * This differs from the field declaration order, and every constant above lists its ints
         * in argument order.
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

        /**
         * An exact productCode match wins. Otherwise a code starting with b or B falls back to
         * GRAY, and any other code, including null or empty, falls back to CH0200.
         */
        public static MagicBandType getBandByProductCode(String productCode) {
            for (MagicBandType band : MagicBandType.values()) {
                if (band.productCode.equals(productCode)) {
                    return band;
                }
            }
            return productCode != null && !productCode.isEmpty() && productCode.toLowerCase().charAt(0) == 'b' ? MagicBandType.GRAY : MagicBandType.CH0200;
        }
    };

    /**
     * Removes all Magic Band and User related information from the system.
     */
    public void clearAllMagicBandData() {
        // After this the session getters may return null, so readers of these lists must handle
        // null, as updateBand does.
        session.setManagedFriendsBands(null);
        session.setManagedMagicBands(null);
        session.setMepBands(null);
    }

    /**
     * Updates a band in the cached session data.
     */
    public static void updateBand(MdxSession session, String viewMode, int bandPosition, String xid,
                                  MagicBand newBand) {
        // viewMode is matched case-insensitively, and anything other than self or managed changes
        // nothing. The cached lists are changed in place, so they must be mutable and bandPosition
        // must be a valid index, or List.set throws.
        List<MagicBand> userMagicBands = session.getManagedMagicBands();
        List<FriendWithMBC> friendMagicBands = session.getManagedFriendsBands();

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
                    // Every friend whose xid equals xid is updated, not only the first. A friend
                    // with a null xid throws NullPointerException.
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
        return bands == null ? 0 : bands.size();
    }

    /**
     * Returns the bands and cards of the list that are neither a main entrance nor a guest pass,
     * or an empty list if it is null.
     */
    public List<MagicBand> filterJustBands(List<MagicBand> magicBands) {
        return magicBands == null ? new ArrayList<MagicBand>()
                : Lists.newArrayList(Collections2.filter(magicBands, new NotMainEntranceOrGuestPassPredicate(this)));
    }

    /**
     * Returns the friends of the list that are not tertiary and hold no main entrance or guest
     * pass, or an empty list if it is null.
     */
    public List<FriendWithMBC> filterFriendsJustBands(List<FriendWithMBC> friends) {
        return friends == null ? new ArrayList<FriendWithMBC>()
                : Lists.newArrayList(Collections2.filter(friends, new FriendWithoutMainEntrancePredicate(this)));
    }

    /**
     * Returns the main entrance or guest pass bands of the passed in list, or an empty list if it
     * is null.
     */

    public List<MagicBand> filterMEPs(List<MagicBand> magicBands) {
        // The filtered view is copied into a new list, so later changes to magicBands do not
        // affect the result.
        List<MagicBand> meps = magicBands == null ? new ArrayList<MagicBand>() : Lists.newArrayList(Collections2.filter(magicBands,
                isMainEntranceOrGuestPassPredicate));
        return meps;
    }

    /**
     * This instance field is shared with FriendWithoutMainEntrancePredicate through the helper. A
     * null band in the list throws NullPointerException.
     */
    Predicate<MagicBand> isMainEntranceOrGuestPassPredicate = new Predicate<MagicBand>() {
        @Override
        public boolean apply(MagicBand mb) {
            return mb.isMainEntranceOrGuestPass();
        }
    };
}
