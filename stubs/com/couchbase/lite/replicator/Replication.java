/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.replicator.Replication. The served library
 * stores through its own native SQLite build, which has no Java build for every machine the tests
 * run on (none for Linux Arm), so a plain stand-in replaces it. A pull replication pulls over HTTP
 * from the sync gateway's REST API, as the library does: the changes feed of its channels
 * (GET _changes with the sync_gateway/bychannel filter), then each changed document at its
 * revision (GET <doc id>?rev=), sent with the replication's basic authenticator, and stores them
 * in the local database as external changes. It keeps no checkpoint: each start reads the feed
 * from the beginning, and the revisions the database already holds are skipped. A continuous one
 * stays idle once caught up, until it is stopped, and does not follow later changes (the app
 * builds and starts a new one each time it comes to the foreground).
 */
package com.couchbase.lite.replicator;

import com.couchbase.lite.CouchbaseLiteException;
import com.couchbase.lite.Database;
import com.couchbase.lite.auth.Authenticator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A pull replication from a sync gateway into a local database.
 */
public class Replication {

    public enum ReplicationStatus {
        REPLICATION_STOPPED,
        REPLICATION_OFFLINE,
        REPLICATION_IDLE,
        REPLICATION_ACTIVE
    }

    public interface ChangeListener {
        void changed(ChangeEvent event);
    }

    /**
     * Sent when the status changes.
     */
    public static class ChangeEvent {
        private final Replication source;

        ChangeEvent(Replication source) {
            this.source = source;
        }

        public Replication getSource() {
            return source;
        }
    }

    private static final Logger LOG = Logger.getLogger("CouchbaseLite");
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final int TIMEOUT_MS = 30000;

    private final Database localDatabase;
    private final URL remoteUrl;
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean continuous;
    private List<String> channels = new ArrayList<>();
    private Authenticator authenticator;
    private ReplicationStatus status = ReplicationStatus.REPLICATION_STOPPED;
    private volatile int changesCount;

    public Replication(Database localDatabase, URL remoteUrl) {
        this.localDatabase = localDatabase;
        this.remoteUrl = remoteUrl;
    }

    public Database getLocalDatabase() {
        return localDatabase;
    }

    public void setContinuous(boolean continuous) {
        this.continuous = continuous;
    }

    public void setChannels(List<String> channels) {
        this.channels = new ArrayList<>(channels);
    }

    public void setAuthenticator(Authenticator authenticator) {
        this.authenticator = authenticator;
    }

    public void addChangeListener(ChangeListener listener) {
        listeners.add(listener);
    }

    public synchronized ReplicationStatus getStatus() {
        return status;
    }

    /**
     * @return the number of changes of the feed that this replication has handled
     */
    public int getChangesCount() {
        return changesCount;
    }

    /**
     * Starts the replication: it becomes active and pulls on a thread of its own. Once caught up a
     * continuous one goes idle, a one-shot one stops; where the sync gateway can't be reached, a
     * continuous one goes offline, a one-shot one stops.
     */
    public void start() {
        synchronized (this) {
            if (status != ReplicationStatus.REPLICATION_STOPPED) {
                return;
            }
        }
        changeStatus(ReplicationStatus.REPLICATION_ACTIVE);
        Thread puller = new Thread(new Runnable() {
            @Override
            public void run() {
                ReplicationStatus end = ReplicationStatus.REPLICATION_STOPPED;
                try {
                    pull();
                    if (continuous) {
                        end = ReplicationStatus.REPLICATION_IDLE;
                    }
                } catch (Refused | CouchbaseLiteException | RuntimeException e) {
                    LOG.log(Level.WARNING, "Pull from " + remoteUrl + " failed", e);
                } catch (IOException e) {
                    LOG.log(Level.WARNING, "Sync gateway " + remoteUrl + " can't be reached", e);
                    if (continuous) {
                        end = ReplicationStatus.REPLICATION_OFFLINE;
                    }
                }
                synchronized (Replication.this) {
                    if (status != ReplicationStatus.REPLICATION_ACTIVE) {
                        return; // stopped meanwhile
                    }
                    status = end;
                }
                tellListeners();
            }
        }, "CBL pull " + localDatabase.getName());
        puller.setDaemon(true);
        puller.start();
    }

    public void stop() {
        synchronized (this) {
            if (status == ReplicationStatus.REPLICATION_STOPPED) {
                return;
            }
        }
        changeStatus(ReplicationStatus.REPLICATION_STOPPED);
    }

    /**
     * Reads the changes feed of the channels and stores each changed revision that the local
     * database does not hold yet; a revision that the gateway refuses to give is left out.
     */
    @SuppressWarnings("unchecked")
    private void pull() throws IOException, Refused, CouchbaseLiteException {
        StringBuilder changesPath = new StringBuilder("_changes?feed=normal&style=all_docs")
                .append("&filter=").append(encode("sync_gateway/bychannel"));
        if (!channels.isEmpty()) {
            changesPath.append("&channels=").append(encode(String.join(",", channels)));
        }
        Map<String, Object> feed = get(changesPath.toString());
        List<Map<String, Object>> results = (List<Map<String, Object>>) feed.get("results");
        if (results == null) {
            throw new Refused("The changes feed of " + remoteUrl + " has no results");
        }
        for (Map<String, Object> change : results) {
            if (getStatus() != ReplicationStatus.REPLICATION_ACTIVE) {
                return; // stopped
            }
            String documentId = (String) change.get("id");
            List<Map<String, Object>> revisions = (List<Map<String, Object>>) change.get("changes");
            if (documentId == null || revisions == null) {
                continue;
            }
            for (Map<String, Object> revision : revisions) {
                String revId = (String) revision.get("rev");
                if (revId == null || revId.equals(currentRevId(documentId))) {
                    continue;
                }
                Map<String, Object> properties;
                if (Boolean.TRUE.equals(change.get("deleted"))) {
                    properties = new LinkedHashMap<>();
                    properties.put("_id", documentId);
                    properties.put("_rev", revId);
                    properties.put("_deleted", true);
                } else {
                    try {
                        properties = get(encode(documentId) + "?rev=" + encode(revId));
                    } catch (Refused e) {
                        LOG.log(Level.WARNING, "Revision " + revId + " of " + documentId + " left out", e);
                        continue;
                    }
                }
                localDatabase.forceInsert(properties);
            }
            changesCount++;
        }
    }

    private String currentRevId(String documentId) {
        Map<String, Object> current = localDatabase.getDocument(documentId).getProperties();
        return current == null ? null : (String) current.get("_rev");
    }

    /**
     * @return the JSON object that the sync gateway answers to a GET of the path (below its URL)
     * @throws IOException where the gateway can't be reached
     * @throws Refused where it answers with an error
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> get(String path) throws IOException, Refused {
        HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl, path).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestProperty("Accept", "application/json");
            String userInfo = authenticator == null ? null : authenticator.authUserInfo();
            if (userInfo != null) {
                connection.setRequestProperty("Authorization", "Basic "
                        + Base64.getEncoder().encodeToString(userInfo.getBytes(StandardCharsets.UTF_8)));
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Refused("GET " + connection.getURL() + " answered " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return JSON.readValue(in, Map.class);
            } catch (JsonProcessingException e) {
                throw new Refused("GET " + connection.getURL() + " answered no JSON object: " + e.getMessage());
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * The sync gateway answered with an error.
     */
    private static final class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    private static String encode(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
    }

    private void changeStatus(ReplicationStatus newStatus) {
        synchronized (this) {
            status = newStatus;
        }
        tellListeners();
    }

    private void tellListeners() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : listeners) {
            listener.changed(event);
        }
    }

    @Override
    public String toString() {
        return "Replication[pull " + remoteUrl + " channels=" + channels + " continuous=" + continuous
                + " auth=" + authenticator + " " + status + "]";
    }
}
