package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.ticketsandpasses.data.EntitlementsDataEvent;

/**
 * Keeps the last fetched entitlements of a guest on disk, so they can be shown offline.
 */
public interface PersistenceManager {

  /**
   * Reads the copy saved for the guest.
   *
   * @param swid logged-in user swid
   * @return the saved copy, or null when there is none for this guest
   */
  EntitlementsDataEvent retrieveEntitlementsFromDisk(String swid);

  /**
   * Saves the copy for the guest, in place of any earlier copy.
   *
   * @param swid logged-in user swid
   * @param entitlementsDataEvent the entitlements to save
   */
  void writeEntitlementsToDisk(String swid, EntitlementsDataEvent entitlementsDataEvent);
}
