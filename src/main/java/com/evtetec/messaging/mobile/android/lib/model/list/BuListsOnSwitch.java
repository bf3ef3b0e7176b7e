package com.evtetec.messaging.mobile.android.lib.model.list;

/**
 * Handed to ListService, which switches the lists of a page on from the guest's subscriptions
 * itself (ListService.switchOn).
 */
public class BuListsOnSwitch {
}
