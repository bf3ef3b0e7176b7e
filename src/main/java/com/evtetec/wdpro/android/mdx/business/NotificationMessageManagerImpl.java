package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.contentprovider.model.NotificationMessagesModel;
import com.evtetec.wdpro.service.util.URLUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Fields are set by member injection after the no-arg constructor runs, so no constructor or
 * initializer can use them.
 */
public class NotificationMessageManagerImpl implements NotificationMessageManager {

    @Inject OAuthApiClient client;
    @Inject MdxSession session;
    @Inject MdxConfig mdxConfig;

    @Override
    public RetrieveReceivedMessageEvent getNotificationMessagesList() {
        final RetrieveReceivedMessageEvent recievedMessageEvent = new RetrieveReceivedMessageEvent();
        try {
            // Only IOException is caught here; any other exception from the request or from
            // reading the payload reaches the caller.
            Response<NotificationMessagesModel> response =
                    client.get(getUrl(), NotificationMessagesModel.class).withGuestAuthentication().addAllMediaContentTypeHeader().execute();
            NotificationMessagesModel payload = response.getPayload();
            // An error object in the payload marks the fetch as failed even when the HTTP request
            // itself succeeded.
            if (payload.getError() != null) {
                // Set error
               recievedMessageEvent.success = false;
            } else {
                // Process messages
                recievedMessageEvent.setNotificationEntries(payload.getEntries());
                recievedMessageEvent.setResult(payload.getEntries());
            }
        } catch (IOException e) {
            DLog.e(e, "Trying to fetch notifications");
            recievedMessageEvent.setException(e);
        }
        return recievedMessageEvent;
    }
    private String getUrl() {
        String swid = session.getSwid();
        String urlBasic = mdxConfig.getNotificationsMessageUrls();
        StringBuilder builder = new StringBuilder();
        builder.append(urlBasic);
        // The encoded swid is appended with no separator, so the configured base URL must already
        // end where the id belongs.
        builder.append(URLUtils.urlEncode(swid));
        DLog.d("Url for Notifaction Messages :: %s", builder.toString());
        return builder.toString();
    }

    /**
     * Check if notifications should be fetched for the logged in user.
     * Based on the {@link MdxConfig#getNotificationCheckFrequency()} that is set.
     * @return true if the user is logged in and was never notified or was notified longer ago than the check frequency
     */
    @Override
    public boolean checkIfItIsNotificationTime() {
        boolean isNotificationTime = false;
        // Check if user is logged in, if not logged in we don't need to check for notifications.
        if (session.isUserLoggedIn()) {
            // Get the date the current user was last notified
            Date lastUserNotified = getDateLastNotificationsDisplayed(session.getSwid());
            if (lastUserNotified == null) {
                // Never notified before
                isNotificationTime = true;
            } else {
                // Check if time difference is greater than the frequency retrieved from the config.
                Date currentDate= new Date();
                // Both values are epoch milliseconds, so the frequency is in milliseconds. Last
                // shown at 10:00 with a frequency of 3,600,000 is due only after 11:00:00.000,
                // because equality does not count. A clock set back gives a negative gap and never
                // triggers.
                long timeSinceLastUpdate = currentDate.getTime() - lastUserNotified.getTime();
                if (timeSinceLastUpdate > mdxConfig.getNotificationCheckFrequency()) {
                    isNotificationTime = true;
                }
            }
        }
        return isNotificationTime;
    }

    @Override
    public Date getDateLastNotificationsDisplayed(String swid) {
        Map<String, Date> map = session.getUserLastNotifiedDateMap();
        // Reading also creates an empty map and stores it in the session, so later calls find one.
        if(map == null) {
            map = new HashMap<>();
            session.setUserLastNotifiedDateMap(map);
        }
        Date date = null;
        // Returns null both for an unknown swid and for one stored with a null date, and
        // checkIfItIsNotificationTime treats both as never notified.
        if(map.containsKey(swid)) {
            date = map.get(swid);
        }
        return date;
    }

    @Override
    public void setDateLastNotificationsDisplayed( String swid, Date date) {
        Map<String, Date> map = session.getUserLastNotifiedDateMap();
        if(map == null) {
            map = new HashMap<>();
        }
        map.put(swid,date);
        // Written back every time so a newly created map reaches the session; the put alone would
        // be lost when the session had no map.
        session.setUserLastNotifiedDateMap(map);
    }
}
