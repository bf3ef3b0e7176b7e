/*
 * Declares the contract for fetching magic bands managed by the signed-in guest or by their
 * friends, and for changing a band's state. Each call returns a response event that holds either a
 * result or an exception. The nested event classes fix the result type of each call: a list of the
 * user's own bands, a list of friends paired with their bands, or the action that was applied.
 * MagicBandType maps a product code to a color hex string and four drawable resource ids, and
 * falls back to GRAY for any code it does not know.
 */
package com.evtetec.wdpro.android.mdx.business.magicband;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;
import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithManagedBand;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBandManaged;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;

import java.util.List;

public interface MagicBandsManagedApiClient {

    /**
     * The implementation reads the cached list of the user's own bands and returns -1 when nothing
     * is cached yet, so -1 means "not fetched" and 0 means "fetched, none found".
     */
    int getNumberOfManagedBands();

    /**
     * On success the event's result is the same action that was passed in; a failed request leaves
     * the exception on the event instead.
     */
    @AsyncMethod
    ManagedBandChangeEvent changeManagedBandState(String xBandPackgingID, ManagedBandAction action);

    /**
     * The friend entries are used only to match returned bands to friends; the user's own bands
     * become the result and are also cached in the session.
     */
    @AsyncMethod
    ManagedBandDataRetrievedEvent retrieveManagedBandData(FriendEntries friendEntries);

    /**
     * Every friend passed in must have a non-empty xid, or the implementation throws before any
     * request is sent.
     */
    @AsyncMethod
    ManagedFriendsBandsDataRetrievedEvent retrieveFriendsBandData(FriendEntries friendsEntries);

    /**
     * An empty xid gives an unsuccessful event without sending a request.
     */
    @AsyncMethod
    ManagedFriendsBandsDataRetrievedEvent retrieveFriendMagicBands(String xid, FriendEntries friendEntries);

    public class ManagedBandDataRetrievedEvent extends ResponseEvent<List<MagicBandManaged>> {
    }

    public class ManagedFriendsBandsDataRetrievedEvent extends ResponseEvent<List<FriendWithManagedBand>> {
    }

    public class ManagedBandChangeEvent extends ResponseEvent<ManagedBandAction> {
    }

    /**
     * The implementation maps each action to a secondary-state string in the request body:
     * ACTIVATE to ORIGINAL, DEACTIVATE to KEEPSAKE, REPORT_AS_LOST to GUEST_LOST_OR_STOLEN.
     */
    public enum ManagedBandAction {
        ACTIVATE, DEACTIVATE, REPORT_AS_LOST
    }

    public enum MagicBandType {

        /**
         * Several constants share a color value, so colors are not unique keys; only product codes
         * are used for lookup, and GRAY is the lookup fallback.
         */
        FROZEN_ANNA("B1I4104", "f769ac", R.drawable.magicband_band_active_anna,
                R.drawable.magicband_band_inactive_anna, R.drawable.magicband_band_active_icon_anna,
                R.drawable.magicband_band_inactive_icon_anna), FROZEN_ELSA("B1I4204", "3781f0",
                R.drawable.magicband_band_active_elsa, R.drawable.magicband_band_inactive_elsa,
                R.drawable.magicband_band_active_icon_elsa,
                R.drawable.magicband_band_inactive_icon_elsa), FROZEN_OLAF("B1I4304", "3781f0",
                R.drawable.magicband_band_active_olaf, R.drawable.magicband_band_inactive_olaf,
                R.drawable.magicband_band_active_icon_olaf,
                R.drawable.magicband_band_inactive_icon_olaf), FROZEN_OLAF_LE_CHILLIN("B1I4404", "6ece10",
                R.drawable.magicband_band_active_olaf_le, R.drawable.magicband_band_inactive_olaf_le,
                R.drawable.magicband_band_active_icon_olaf_le,
                R.drawable.magicband_band_inactive_icon_olaf_le), VADER("B1I4004", "de1010",
                R.drawable.magicband_band_active_darth, R.drawable.magicband_band_inactive_darth,
                R.drawable.magicband_band_active_icon_darth,
                R.drawable.magicband_band_inactive_icon_darth), YODA("B1I3904", "6ece10",
                R.drawable.magicband_band_active_yoda, R.drawable.magicband_band_inactive_yoda,
                R.drawable.magicband_band_active_icon_yoda,
                R.drawable.magicband_band_inactive_icon_yoda), YELLOW("B10104", "f3c115",
                R.drawable.magicband_band_active_yellow, R.drawable.magicband_band_inactive_yellow,
                R.drawable.magicband_band_active_icon_yellow,
                R.drawable.magicband_band_inactive_icon_yellow), GREEN("B10204", "6ece10",
                R.drawable.magicband_band_active_green, R.drawable.magicband_band_inactive_green,
                R.drawable.magicband_band_active_icon_green,
                R.drawable.magicband_band_inactive_icon_green), BLUE("B10304", "3781f0",
                R.drawable.magicband_band_active_blue, R.drawable.magicband_band_inactive_blue,
                R.drawable.magicband_band_active_icon_blue,
                R.drawable.magicband_band_inactive_icon_blue), RED("B10504", "de1010",
                R.drawable.magicband_band_active_red, R.drawable.magicband_band_inactive_red,
                R.drawable.magicband_band_active_icon_red,
                R.drawable.magicband_band_inactive_icon_red), PINK("B10604", "f769ac",
                R.drawable.magicband_band_active_pink, R.drawable.magicband_band_inactive_pink,
                R.drawable.magicband_band_active_icon_pink,
                R.drawable.magicband_band_inactive_icon_pink), ORANGE("B10704", "f45b08",
                R.drawable.magicband_band_active_orange, R.drawable.magicband_band_inactive_orange,
                R.drawable.magicband_band_active_icon_orange,
                R.drawable.magicband_band_inactive_icon_orange), GRAY("B10904", "",
                R.drawable.magicband_band_active_gray, R.drawable.magicband_band_inactive_gray,
                R.drawable.magicband_band_active_icon_gray, R.drawable.magicband_band_inactive_icon_gray);

        private final String productCode;
        private final String colorCode;
        private final int activeIconCode;
        private final int activeImageCode;
        private final int inactiveIconCode;
        private final int inactiveImageCode;

        /**
         * The argument order is active image, inactive image, active icon, inactive icon, which
         * differs from the field order; each constant lists its four drawables in this argument
         * order.
         */
        private MagicBandType(String productCode, String colorCode, int activeMC, int inactiveMC, int activeIC,
                int inactiveIC) {
            this.colorCode = colorCode;
            this.productCode = productCode;
            this.activeIconCode = activeIC;
            this.activeImageCode = activeMC;
            this.inactiveIconCode = inactiveIC;
            this.inactiveImageCode = inactiveMC;
        }

        public int getActiveIconImageID() {
            return activeIconCode;
        }

        public int getInactiveIconImageID() {
            return inactiveIconCode;
        }

        public int getActiveImageID() {
            return activeImageCode;
        }

        public int getInactiveImageID() {
            return inactiveImageCode;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getColorHexValue() {
            return colorCode;
        }

        /**
         * Linear scan with a case-sensitive exact match, so the first constant whose code matches
         * wins. A null or unknown code never matches, because equals(null) is false, and it yields
         * GRAY; for example "B10304" gives BLUE and "b10304" gives GRAY.
         */
        public static MagicBandType getBandByProductCode(String productCode) {
            for (MagicBandType band : values()) {
                if (band.productCode.equals(productCode)) {
                    return band;
                }
            }
            return GRAY;
        }

    }

}
