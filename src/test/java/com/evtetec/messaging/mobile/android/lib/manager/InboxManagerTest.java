/*
 * Checks, under Robolectric against a local frontier, that the inbox manager pages through the
 * selected guest's inbox and marks a message read. The static inbox handler answers every POST
 * with "marked", any other path outside the message list with 404, and a message-list GET with a
 * JSON page sliced from the query's offset and limit. Each test selects guest g1 through the guest
 * manager and takes its result before the inbox calls. It then checks the requests the frontier
 * recorded under g1's path.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import android.app.Application;

import com.evtetec.messaging.mobile.android.lib.GuestsRoute;
import com.evtetec.messaging.mobile.android.lib.LocalFrontier;
import com.evtetec.messaging.mobile.android.lib.model.guest.Guest;
import com.evtetec.messaging.mobile.android.lib.model.inbox.InboxMessage;
import com.evtetec.messaging.mobile.android.lib.model.inbox.InboxPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.evtetec.messaging.mobile.android.lib.config")
public class InboxManagerTest {

    /**
     * With the page size of 20 this gives pages of 20, 20 and 5, so exactly three list requests,
     * the last answered with hasMoreRecords false.
     */
    private static final int MESSAGES = 45;
    /**
     * Used with matches(), so only the exact list path passes; a message's read path would not,
     * which is why POSTs are answered first.
     */
    private static final Pattern INBOX = Pattern.compile("/UMFrontier/guests/g1/inboxes/news/messages/");

    /** The inbox of guest g1 in domain "news": MESSAGES messages m0, m1, ... paged by offset and limit. */
    private static LocalFrontier.Reply inbox(LocalFrontier.Request request) {
        // Answered before the path check, so the mark request to .../messages/m3/read gets 200
        // whatever its path.
        if (request.method.equals("POST")) {
            return new LocalFrontier.Reply(200, "\"marked\"");
        }
        if (!INBOX.matcher(request.path).matches()) {
            return new LocalFrontier.Reply(404, "{\"message\":\"unknown path\"}");
        }
        Matcher offset = Pattern.compile("offset=(\\d+)").matcher(request.query);
        Matcher limit = Pattern.compile("limit=(\\d+)").matcher(request.query);
        // The query is expected to carry both parameters; group(1) throws IllegalStateException
        // when find() found nothing.
        offset.find();
        limit.find();
        int from = Integer.parseInt(offset.group(1));
        // Clamped to the message count: offset 40 with limit 20 gives min(45, 60) = 45, so records
        // m40 to m44.
        int to = Math.min(MESSAGES, from + Integer.parseInt(limit.group(1)));
        StringBuilder records = new StringBuilder();
        for (int i = from; i < to; i++) {
            // A comma goes before every record but the first; each date is 1500000000000 plus the
            // index, so dates rise with the ids.
            records.append(i > from ? "," : "").append("{\"id\":\"m").append(i).append("\",\"subject\":\"Subject ").append(i)
                    .append("\",\"date\":").append(1500000000000L + i).append("}");
        }
        // hasMoreRecords is true while the slice ends before message 45: true for offsets 0 and
        // 20, false for 40.
        return new LocalFrontier.Reply(200, "{\"records\":[" + records + "],\"hasMoreRecords\":" + (to < MESSAGES) + "}");
    }

    @Test
    public void pagesThroughTheSelectedGuestsInbox() throws Exception {
        // The frontier is closed when each test ends, even when an assertion fails.
        try (LocalFrontier frontier = new LocalFrontier(new GuestsRoute(InboxManagerTest::inbox).withGuest("g1"))) {
            LocalFrontier.Result<Guest> selected = new LocalFrontier.Result<>();
            UmManagerProvider.getUmGuestManager().selectGuest("g1", selected);
            assertEquals("g1", selected.get().externalId);

            UmInboxManager inboxManager = UmManagerProvider.getUmInboxManager();
            List<String> ids = new ArrayList<>();
            InboxPage page;
            // The next offset is the count of ids collected so far (0, 20, 40), and the loop stops
            // at the first page without more records.
            do {
                LocalFrontier.Result<InboxPage> result = new LocalFrontier.Result<>();
                inboxManager.fetchInboxList("news", ids.size(), result);
                page = result.get();
                for (InboxMessage message : page.records) {
                    ids.add(message.id);
                }
            } while (page.hasMoreRecords);

            assertEquals(MESSAGES, ids.size());
            for (int i = 0; i < MESSAGES; i++) {
                assertEquals("m" + i, ids.get(i));
            }
            // the page size comes from defaultInboxListPageSize
            List<LocalFrontier.Request> inboxRequests = frontier.requestsTo("/UMFrontier/guests/g1/inboxes/");
            // Only list requests are made in this test, so the prefix matches exactly the three
            // pages.
            assertEquals(3, inboxRequests.size());
            // Either order of the two query parameters is accepted.
            assertTrue(inboxRequests.get(0).query.matches("(offset=0&limit=20|limit=20&offset=0)"));
            assertTrue(inboxRequests.get(1).query.matches("(offset=20&limit=20|limit=20&offset=20)"));
            assertTrue(inboxRequests.get(2).query.matches("(offset=40&limit=20|limit=20&offset=40)"));
            // Every recorded request, including the guest selection, must carry the bearer token;
            // the request's text is the failure message.
            for (LocalFrontier.Request request : frontier.requests) {
                assertEquals(request.toString(), "Bearer " + LocalFrontier.TOKEN, request.authorization);
            }
        }
    }

    @Test
    public void markMessageMarksTheMessageRead() throws Exception {
        try (LocalFrontier frontier = new LocalFrontier(new GuestsRoute(InboxManagerTest::inbox).withGuest("g1"))) {
            LocalFrontier.Result<Guest> selected = new LocalFrontier.Result<>();
            UmManagerProvider.getUmGuestManager().selectGuest("g1", selected);
            // The guest is taken but not checked; the mark call comes after the selection's
            // result.
            selected.get();

            LocalFrontier.Result<Void> marked = new LocalFrontier.Result<>();
            UmManagerProvider.getUmInboxManager().markMessage("news", "m3", marked);
            marked.get();
            // Exactly one request falls under the inbox prefix: the POST to the message's read
            // path.
            assertEquals("[POST /UMFrontier/guests/g1/inboxes/news/messages/m3/read]",
                    frontier.requestsTo("/UMFrontier/guests/g1/inboxes/").toString());
        }
    }
}
