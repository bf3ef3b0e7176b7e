/*
 * Enumerates named attribute keys, each flagged as client-cachable or not, and maps a key string
 * back to its constant.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model.constants;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public enum Attribute {
   /**
    * Every constant except SCHEDULE is client-cachable.
    */
   ALTERNATE_IDENTIFIERS("alternateIdentifiers", true), FACETS("facets", true), MEDIA("media", true), DESCRIPTIONS(
         "descriptions", true), PRIMARY_LOCATION_LINKS("primaryLocationLinks", true), SCHEDULE("schedule", false);

   private String key;

   private boolean clientCachable;

   private static final Set<Attribute> CLIENT_CACHABLE_ATTRIBUTES;
   static {
      // The static block runs after all constants exist, so values() is complete. The
      // LinkedHashSet keeps declaration order, giving the five cachable constants from
      // ALTERNATE_IDENTIFIERS to PRIMARY_LOCATION_LINKS.
      Set<Attribute> attributes = new LinkedHashSet<Attribute>();
      for (Attribute attribute : Attribute.values()) {
         if (attribute.isClientCachable()) {
            attributes.add(attribute);
         }
      }
      CLIENT_CACHABLE_ATTRIBUTES = Collections.unmodifiableSet(attributes);
   }

   public static Set<Attribute> getClientCachableAttributes() {
      return CLIENT_CACHABLE_ATTRIBUTES;
   }

   public static Attribute lookup(String keyValue) {
      Attribute attribute = null;
      for (Attribute candidate : Attribute.values()) {
         // Exact, case-sensitive match on the key; an unknown or null keyValue returns null.
         if (candidate.key.equals(keyValue)) {
            attribute = candidate;
            break;
         }
      }
      return attribute;
   }

   private Attribute(String key, boolean clientCachable) {
      this.key = key;
      this.clientCachable = clientCachable;
   }

   public boolean isClientCachable() {
      return clientCachable;
   }

   public String getKey() {
      return key;
   }
}
