package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;
import com.evtetec.wdpro.android.mdx.contentprovider.model.NotificationMessagesModel;

import java.util.Date;
import java.util.List;

/**
 * Contract for notification messages. It checks whether notifications are due, reads and writes
 * the date notifications were last shown under a key, and fetches received messages
 * asynchronously.
 */
public interface NotificationMessageManager {

    /**
     * Keeps a notificationEntries list in its own field, beside the result it inherits from
     * ResponseEvent.
     */
    public static class RetrieveReceivedMessageEvent extends
            ResponseEvent<List<NotificationMessagesModel.NotificationItem>> {
        private List<NotificationMessagesModel.NotificationItem> notificationEntries;

        public List<NotificationMessagesModel.NotificationItem> getNotificationEntries() {
            return notificationEntries;
        }

        public void setNotificationEntries(
                List<NotificationMessagesModel.NotificationItem> notificationEntries) {
            this.notificationEntries = notificationEntries;
        }
    }

    boolean checkIfItIsNotificationTime();

    Date getDateLastNotificationsDisplayed(String dbKey);

    void setDateLastNotificationsDisplayed(String dbKey, Date value);

    @AsyncMethod
    RetrieveReceivedMessageEvent getNotificationMessagesList();

}
