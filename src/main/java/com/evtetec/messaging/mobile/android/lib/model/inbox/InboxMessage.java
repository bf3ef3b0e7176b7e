package com.evtetec.messaging.mobile.android.lib.model.inbox;

import java.util.Date;

/**
 * A message of a guest's inbox. The list pages carry it without its content; the item detail
 * carries the content too.
 */
public class InboxMessage {
    public String id;
    public String from;
    public String subject;
    public Date date;
    public boolean read;
    public String content;
}
