/*
 * Holds a notification-messages response: a count string, the list of message entries, and
 * optional error and message text. Each entry carries its ids, text and a Link of read and unread
 * hrefs. Read state is derived from whether an entry's links carry a markread link.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationMessagesModel {

   private String itemCount;

   /**
    * Gson fills this from the JSON key "entries"; getEntries returns this same list.
    */
   @SerializedName("entries")
   private List<NotificationItem> notificationItems;

   /**
    * No constructor or setter here assigns error or message, so they stay null unless Gson sets
    * them from same-named payload fields.
    */
   private String error;
   private String message;

   public NotificationMessagesModel(String itemCount, List<NotificationItem> entries) {
      this.itemCount = itemCount;
      this.notificationItems = entries;
   }

   public String getItemCount() {
      return itemCount;
   }

   public List<NotificationItem> getEntries() {
      return notificationItems;
   }

   public String getError() {
      return error;
   }

   public String getMessage() {
      return message;
   }

   public class NotificationItem {

      private final int messageId;

      private final String guestMessage;

      private final String experienceId;

      private final Link links;

      public NotificationItem(int messageId, String guestMessage, String experienceId, Link links) {
         this.messageId = messageId;
         this.guestMessage = guestMessage;
         this.experienceId = experienceId;
         this.links = links;
      }

      public int getMessageId() {
         return messageId;
      }

      public String getGuestMessage() {
         // Swaps each en dash (U+2013) for an ASCII hyphen on every call; the stored text is left
         // unchanged.
         String guestMessageDecoded = guestMessage.replaceAll("\u2013", "-");
         return guestMessageDecoded;
      }

      public String getExperienceId() {
         return experienceId;
      }

      public Link getLinks() {
         return links;
      }

      public Boolean getIsMessageRead() {
         Boolean isMessageRead = false;
         // Reports read when the links carry a markread link, and unread otherwise.
         if (getLinks().markread != null) {
            isMessageRead = true;
         }
         return isMessageRead;
      }

   }

   static class Link {

      private UnreadMessages unreadMessages;

      private ReadMessages markread;

      public UnreadMessages getUnreadMessages() {
         return unreadMessages;
      }

      public ReadMessages getMarkRead() {
         return markread;
      }

      static class UnreadMessages {

         private String href;

         public String getHref() {
            return href;
         }

      }

      static class ReadMessages {

         private String href;

         public String getHref() {
            return href;
         }

      }

   }


}
