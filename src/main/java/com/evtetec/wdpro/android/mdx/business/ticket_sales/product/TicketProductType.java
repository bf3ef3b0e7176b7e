/*
 * Fixed catalogue of three ticket products, each holding a product id, a display name and an
 * Android drawable resource id. A static map indexes the constants by product id, so
 * findByProductId can turn an id string back into a constant.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.product;

import com.evtetec.mdx.wdw.google.R;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;

import java.util.EnumSet;
import java.util.Map;

public enum TicketProductType {

   MAGIC_KINGDOM_THEME_PARK_SINGLE_DAY("myw-mk", "Magic Kingdom Park", R.drawable.icon_magickingdom_selector),
   NON_MAGIC_KINGDOM_THEME_PARKS_SINGLE_DAY("myw-non-mk", "EPCOT, or Disney's Animal Kingdom Park, or Disney's Hollywood Studios", R.drawable.icon_parks_3parks_selector),
   ALL_THEME_PARKS_MULTI_DAY("myw", "Theme Park", R.drawable.icon_allparks_selector);

   private static final String JSON_KEY = "id";

   private final String productId;

   private final String name;

   private final int iconResId;

   /**
    * Filled once in the static block after all constants exist, and only read after that.
    */
   private static final Map<String, TicketProductType> lookup = Maps.newHashMap();

   static {
      for (TicketProductType ticketProductType : EnumSet.allOf(TicketProductType.class)) {
         // put returns the previous value, so a repeated product id makes class initialisation
         // fail with IllegalStateException.
         Preconditions.checkState(lookup.put(ticketProductType.getProductId(), ticketProductType) == null, "product id needs to be unique");
      }
   }

   TicketProductType(final String id, final String productName, final int icon) {
      productId = id;
      name = productName;
      iconResId = icon;
   }

   public static String getJsonKey() {
      return JSON_KEY;
   }

   public String getProductId() {
      return productId;
   }

   public int getIconResId() {
      return iconResId;
   }

   public String getName() {
      return name;
   }

   /**
    * Returns null when the id matches no constant, including a null id.
    */
   public static TicketProductType findByProductId(final String productId) {
      return lookup.get(productId);
   }

}
