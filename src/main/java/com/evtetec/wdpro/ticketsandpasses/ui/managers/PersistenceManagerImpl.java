/*
 * Keeps a single offline copy of the entitlements in the app's private files: the owner's swid,
 * then the EntitlementsDataEvent, both written with Java serialization. A write replaces the file.
 * A read returns the event only when the stored swid matches, then rebuilds it through
 * EntitlementsDataEvent.Builder and fills its calendar data from the shared CalendarDataManager.
 * Both methods are synchronized on the instance, so a read and a write through the same instance
 * never interleave.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import android.content.Context;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.inject.Inject;

/**
 * Saves one offline copy, of the last guest, in the app's private files. The calendar data is not
 * saved: it is worked out again from the blockout dates of the saved response when read.
 */
public final class PersistenceManagerImpl implements PersistenceManager {

  /**
   * One fixed name, so writing for a second guest replaces the first guest's copy.
   */
  private static final String OFFLINE_COPY_FILE_NAME = "tickets_and_passes_offline_copy";

  private final Context context;
  private final CalendarDataManager calendarDataManager;

  @Inject
  public PersistenceManagerImpl(Context context, CalendarDataManager calendarDataManager) {
    this.context = context;
    this.calendarDataManager = calendarDataManager;
  }

  private File getOfflineCopyFile() {
    return new File(context.getFilesDir(), OFFLINE_COPY_FILE_NAME);
  }

  @Override
  public final synchronized EntitlementsDataEvent retrieveEntitlementsFromDisk(String swid) {
    File file = getOfflineCopyFile();
    // A null swid could never match a saved owner, so it returns before the file is opened.
    if (swid == null || !file.exists()) {
      return null;
    }
    EntitlementsDataEvent savedEvent;
    try (ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file)))) {
      // Reads must follow the write order, the swid first and then the event. A copy saved with a
      // null swid never equals a real swid, so it reads as no copy, and the file is left in place.
      Object owner = in.readObject();
      if (!swid.equals(owner)) {
        return null;
      }
      savedEvent = (EntitlementsDataEvent) in.readObject();
    } catch (IOException | ClassNotFoundException | ClassCastException e) {
      DLog.e(e, "Unable to read the offline copy of the entitlements");
      return null;
    }
    // A saved event without entitlements counts as no copy.
    if (savedEvent.entitlements == null) {
      return null;
    }

    EntitlementsDataEvent.Builder builder = new EntitlementsDataEvent.Builder().setEntitlements(savedEvent.entitlements);
    builder.isContentComplete = savedEvent.isContentComplete;
    builder.isEmptyAccount = savedEvent.isEmptyAccount;
    builder.containsCalendars = savedEvent.containsCalendars;
    builder.isOfflineCopy = savedEvent.isOfflineCopy;
    builder.offlineCopyTimeStamp = savedEvent.offlineCopyTimeStamp;
    builder.error = savedEvent.error;
    builder.listOfEntitlementsResponse = savedEvent.listOfEntitlementsResponse;
    ListOfEntitlementsResponse response = savedEvent.listOfEntitlementsResponse;
    if (response != null) {
      // This fills the manager state that getCalendarDataInstance reads next, so it must run
      // first; with no saved response, the calendar data is whatever the manager already held.
      calendarDataManager.calculateBlockoutDateRanges(response.getBlockoutDates(), response.getBlockoutEndDates());
    }
    builder.calendarData = calendarDataManager.getCalendarDataInstance();
    return builder.build();
  }

  @Override
  public final synchronized void writeEntitlementsToDisk(String swid, EntitlementsDataEvent entitlementsDataEvent) {
    File file = getOfflineCopyFile();
    try (ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
      out.writeObject(swid);
      out.writeObject(entitlementsDataEvent);
    } catch (IOException e) {
      DLog.e(e, "Unable to write the offline copy of the entitlements");
      // Removes a half-written file; had it stayed, a later read would hit a stream error and
      // return null anyway.
      if (!file.delete()) {
        DLog.w("Unable to delete the partial offline copy");
      }
    }
  }
}
