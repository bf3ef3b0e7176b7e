/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.replicator.Replication. The served library
 * stores through its own native SQLite build, which has no Java build for every machine the tests
 * run on (none for Linux Arm), so a plain stand-in replaces it. THE SYNC GATEWAY IS NOT REBUILT and
 * nothing is sent over the network: a replication keeps its settings, and start() and stop() only
 * move its status (and tell its listeners).
 */
package com.couchbase.lite.replicator;

import com.couchbase.lite.Database;
import com.couchbase.lite.auth.Authenticator;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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

    private final Database localDatabase;
    private final URL remoteUrl;
    private final List<ChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean continuous;
    private List<String> channels = new ArrayList<>();
    private Authenticator authenticator;
    private ReplicationStatus status = ReplicationStatus.REPLICATION_STOPPED;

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
     * @return the number of changes pulled; with no sync gateway, none ever is
     */
    public int getChangesCount() {
        return 0;
    }

    /**
     * Starts the replication: it becomes active and, as no sync gateway can be reached, goes
     * offline (a continuous one, which would keep retrying) or stops (a one-shot one).
     */
    public void start() {
        synchronized (this) {
            if (status != ReplicationStatus.REPLICATION_STOPPED) {
                return;
            }
        }
        changeStatus(ReplicationStatus.REPLICATION_ACTIVE);
        changeStatus(continuous ? ReplicationStatus.REPLICATION_OFFLINE : ReplicationStatus.REPLICATION_STOPPED);
    }

    public void stop() {
        synchronized (this) {
            if (status == ReplicationStatus.REPLICATION_STOPPED) {
                return;
            }
        }
        changeStatus(ReplicationStatus.REPLICATION_STOPPED);
    }

    private void changeStatus(ReplicationStatus newStatus) {
        synchronized (this) {
            status = newStatus;
        }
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
