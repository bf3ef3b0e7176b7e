/*
 * Holds a list of Entitlement objects that Gson maps to the JSON key "entitlements".
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EntitlementsCollection {

  @SerializedName("entitlements")
  private final List<Entitlement> entitlementsCollection;

  public EntitlementsCollection(final List<Entitlement> entitlementsCollection) {
    this.entitlementsCollection = entitlementsCollection;
  }

  public List<Entitlement> getEntitlements() {
    // A null list yields a new empty ArrayList on every call, so items added to that returned list
    // are not kept.
    return entitlementsCollection != null ? entitlementsCollection : new ArrayList<>();
  }

}
