/*
 * Enumerates the annual pass categories, each tying a key string to a display-name string resource
 * and a BlockoutType. Because it implements both AnnualPassCategory and the park-hours header
 * Filter, the same constants serve as pass categories and as filters.
 */
package com.evtetec.wdpro.android.mdx.models.park_hours;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.facility.model.Blockout.BlockoutType;
import com.evtetec.wdpro.facilityui.model.AnnualPassCategory;
import com.evtetec.wdpro.facilityui.views.ParkHoursHeader.Filter;

public enum MDXAnnualPass implements AnnualPassCategory<MDXAnnualPass>, Filter {
  GOLD("gold-annual-pass_365_A_0_2_RF_AF_SOF", R.string.annual_pass_gold,
      BlockoutType.BLOCK_OUT_MDX_GOLD),
  SILVER("silver-annual-pass_365_A_0_2_RF_AF_SOF", R.string.annual_pass_silver,
      BlockoutType.BLOCK_OUT_MDX_SILVER),
  WEEKDAY_SELECT("weekday-select-pass_X_A_0_2_RF_AF_SOF", R.string.annual_pass_weekday_select,
      BlockoutType.BLOCK_OUT_MDX_WEEKDAY_SELECT),
  PLATINUM_PLUS("platinum-plus-annual-pass_365_A_0_2_RF_AF_SOF", R.string.annual_pass_platinum_plus,
      BlockoutType.BLOCK_OUT_MDX_PLATINUM_PLUS),
  PLATINUM("platinum-annual-pass_365_A_0_2_RF_AF_SOF", R.string.annual_pass_platinum, BlockoutType.BLOCK_OUT_MDX_PLATINUM),
  EPCOT_AFTER_FOUR("epcot-after4-pass_X_A_0_2_RF_AF_SOF", R.string.annual_pass_epcotAfter4,
      BlockoutType.BLOCK_OUT_MDX_EPCOT_AFTER_FOUR),
  WATER_PARKS_AFTER_TWO("waterparks-after2-pass_X_A_0_2_RF_AF_SOF", R.string.annual_pass_waterparksAfter2,
      BlockoutType.BLOCK_OUT_MDX_WATER_PARKS_AFTER_TWO),
  WATER_PARKS("water-parks-annual_365_A_0_0_RF_AF_SOF", R.string.annual_pass_water_parks,
      BlockoutType.BLOCK_OUT_MDX_WATER_PARKS);

  private int displayNameId;
  private String key;
  private BlockoutType blockoutType;

  /**
   * The displayName argument is a string resource id, stored as displayNameId. getDisplayName
   * returns that id, so callers must resolve it to text themselves.
   */
  private MDXAnnualPass(String key, int displayName, BlockoutType blockoutType) {
    this.displayNameId = displayName;
    this.key = key;
    this.blockoutType = blockoutType;
  }

  public final String getKey() {
    return this.key;
  }

  @Override
  public final int getDisplayName() {
    return this.displayNameId;
  }

  /**
   * Each constant's blockout type is fixed at declaration, so mapping a pass to its blockout data
   * needs no lookup table.
   */
  @Override
  public final BlockoutType getBlockoutType() {
    return this.blockoutType;
  }
}
